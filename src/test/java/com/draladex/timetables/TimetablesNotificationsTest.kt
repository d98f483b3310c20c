package com.draladex.timetables

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.app.timetables.TimetableEventDetailActivity
import com.draladex.app.timetables.TimetableNotificationsSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimetablesNotificationsTest {
    @Test
    fun tt10_turnOnTheTimetableNotifications() {
        val d = AppDriver().signIn().createTimetable("School")
        d.menu(R.id.action_settings).settle(2.0)
        println("TT NOTIFS " + d.activity.javaClass.simpleName + " " + d.texts())
        assertTrue(d.activity is TimetableNotificationsSettingsActivity)
        d.tap("switchEventNotifs").settle(3.0).back()
        d.menu(R.id.action_settings).settle(3.0)
        val switch = d.activity.findViewById<CompoundButton>(R.id.switchEventNotifs)!!
        println("TT NOTIFS AGAIN " + switch.isChecked + " " + d.texts())
        assertTrue(switch.isChecked)
    }
}
