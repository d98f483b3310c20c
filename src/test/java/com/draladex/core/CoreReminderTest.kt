package com.draladex.core

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.draladex.AppDriver
import com.draladex.applicationmanagement.OnBootReceiver
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.AttendeeBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.ReminderBean
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Reminders: after a reboot the app computes the due reminders and shows them as notifications. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreReminderTest {

    @Test
    fun eventReminderIsShownAfterReboot() {
        val driver = AppDriver().signIn()
        val familyId = MetaId.parse(MultiFamilyManager.get().familyScope, false).ownerId
        // the 10-minute reminder falls due a minute from now: later than the pass its saving starts covers (10 s + 30 s)
        val start = System.currentTimeMillis() + 10 * 60_000 + 60_000
        val input = EventInputBean().apply {
            text = "Dentist"
            startDate = Date(start)
            endDate = Date(start + 3_600_000)
            allDay = false
            timeZone = TimeZone.getDefault()
            calendarId = MetaId(MetaIdTypeEnum.calendar, familyId)
            setToAll(true)
            attendee = setOf(AttendeeBean().apply { accountId = AppPrefsHelper.get(driver.app).loggedAccountId })
            reminderList = listOf(ReminderBean().apply { reminderType = ReminderTypeEnum.SNOOZE; reminderUnit = ReminderUnitEnum.MINUTE; reminderValue = 10 })
        }
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().eventCreateOrUpdate(request, null, input, AppPrefsHelper.get(driver.app).loggedAccountId, null, null)
        request.doItAndGet()
        driver.until(10.0) { !DataAccessFactory.getCache().writeBackJobRunner.isTaskAvailableForProcessing }
        // the phone is off a while: the pass the saving started is over (its alarm dies with the reboot)
        driver.until(40.0) { pendingPass() == null && System.currentTimeMillis() > start - 10 * 60_000 - 38_000 }

        OnBootReceiver().onReceive(driver.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        fun shown() = shadowOf(driver.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .map { "${it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)} ${it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)}" }
        driver.until(40.0) { shown().any { it.contains("Dentist") } } // the reminder pass starts 10 s after the boot
        assertTrue(shown().toString(), shown().any { it.contains("Dentist") })
    }

    /** the reminder pass waiting to run (ReminderManager runs one at a time, 10 s after it is asked for) */
    private fun pendingPass(): Thread? = com.draladex.backend.event.ReminderManager::class.java.getDeclaredField("backgroundThread")
        .apply { isAccessible = true }.get(null) as Thread?
}
