package com.draladex.start

import android.app.job.JobScheduler
import android.content.Context
import com.draladex.AppDriver
import com.draladex.DralaDexApplication
import com.draladex.app.firstuse.FirstUseActivity
import com.draladex.applicationmanagement.ApplicationBackgroundJobId
import com.draladex.applicationmanagement.ApplicationManager
import com.draladex.backend.preferences.AppPrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Process start, and the reset of stale state after an upgrade. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppInitTest {
    @Test
    fun startRegistersBackgroundJobsAndRoutesNewUserToWelcome() {
        val d = AppDriver().start()
        d.until { d.activity is FirstUseActivity }
        assertEquals(FirstUseActivity::class.java, d.activity.javaClass)
        // the push catch-up job and the write-back job are registered at start
        val jobs = (d.app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.map { it.id }
        assertTrue(jobs.toString(), jobs.containsAll(listOf(ApplicationBackgroundJobId.PushBackgroundService.jobInfoIntValue, ApplicationBackgroundJobId.WriteBackCache.jobInfoIntValue)))
    }

    @Test
    fun upgradeFromAnOldVersionResetsStaleState() {
        val d = AppDriver().start()
        val prefs = AppPrefsHelper.get(d.app)
        val current = ApplicationManager.get(d.app as android.app.Application).versionCode
        // state an older version left behind
        prefs.putVersionCode(current - 1)
        prefs.edit().setHasSeenPremiumPopupAfterFirstLogin(true).apply()
        d.app.getSharedPreferences("tus", 0).edit().putString("upload", "stale").commit()
        // the check the application runs at each process start
        DralaDexApplication::class.java.getDeclaredMethod("handleVersionUpgrades").apply { isAccessible = true }.invoke(d.app)
        d.until { prefs.versionCode == current }
        assertEquals(current, prefs.versionCode)
        assertTrue(d.app.getSharedPreferences("tus", 0).all.isEmpty())
        assertEquals(false, prefs.hasSeenPremiumPopupAfterFirstLogin)
    }
}
