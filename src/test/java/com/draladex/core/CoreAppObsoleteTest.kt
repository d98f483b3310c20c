package com.draladex.core

import com.draladex.AppDriver
import com.draladex.app.dashboard.AppObsoleteActivity
import com.draladex.app.dashboard.DashboardActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** the server asks older versions of the app to update (its account state carries a blocked popup). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreAppObsoleteTest {

    @Test
    fun olderAppIsToldToUpdate() {
        val d = AppDriver().signIn()
        standIn("popupBelowVersion" to "1000000", "popupTitle" to "A new version is out", "popupText" to "Update the app to keep using it.",
            "popupButton" to "Update", "popupAction" to "STORE", "popupSkippable" to "true")
        // the home screen loads again (the app is opened again); it shows the popup from the state it reads first, the
        // cached one unless the server's answer came first, so when it has only then got the new state the next opening shows it
        reopenApp(d).until { d.activity is AppObsoleteActivity ||
            (d.activity as? DashboardActivity)?.let { it.getDashboardViewModel(it.initialCacheControl).accountStateBeanLiveData.value?.blockedPopup } != null }
        if (d.activity !is AppObsoleteActivity) reopenApp(d)
        d.until { d.activity is AppObsoleteActivity && d.texts().contains("A new version is out") }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("A new version is out", "Update the app to keep using it.", "Update", "Later")))
        // the popup may be skipped: the person goes on to the home screen
        d.tap("Later").until { d.activity is DashboardActivity }
        assertTrue(d.activity.javaClass.simpleName, d.activity is DashboardActivity)
    }
}
