/*
 * Answers the welcome dialog for the timetable screen. Going back closes the activity, while
 * getting started launches the timetable creation wizard and awaits its result.
 */
package com.draladex.app.timetables

import android.content.Intent
import com.draladex.app.welcomesectionscreen.WelcomeDialogCallbacks

internal class TimeTableWelcomeCallbacks(private val activity: TimeTableActivity) : WelcomeDialogCallbacks {
    override fun onGoBack() {
        activity.finish()
    }

    override fun onGetStarted() {
        val intentCreateMenuPlan = Intent(activity, TimetableCreateWizard::class.java)
        // 345: request code for the timetable creation wizard
        activity.startActivityForResult(intentCreateMenuPlan, 345)
    }
}
