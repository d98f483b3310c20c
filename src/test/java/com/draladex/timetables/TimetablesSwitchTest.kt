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
class TimetablesSwitchTest {
    @Test
    fun switchToAnotherTimetable() {
        val d = AppDriver().signIn().createTimetable("School")
        d.tap("titleContainer").tap("btnCreate")
        d.createTimetable("Sports", fromWelcome = false)
        assertTrue(d.texts().toString(), d.texts().any { it.contains("Sports") })
        d.tap("titleContainer").tap("School").until { d.texts().any { it.contains("School") } && d.texts().none { it.contains("Sports") } }
        assertTrue(d.texts().toString(), d.texts().any { it.contains("School") } && d.texts().none { it.contains("Sports") })
    }
}

/** Timetables: the create wizard left without saving. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimetablesWizardLeftTest {
    /** Opening the create wizard and leaving it without saving keeps the timetable shown. */
    @Test
    fun wizardLeftUnsavedKeepsTimetableShown() {
        val d = AppDriver().signIn().createTimetable("School")
        d.tap("titleContainer").tap("btnCreate")
        d.createTimetable("Sports", fromWelcome = false)
        d.tap("titleContainer").tap("School").until { d.texts().none { it.contains("Sports") } }
        d.tap("titleContainer").tap("btnCreate")
        d.onPage("text")
        d.back().until { d.activity is TimeTableActivity }.settle(2.0)
        assertTrue(d.texts().toString(), d.texts().any { it.contains("School") } && d.texts().none { it.contains("Sports") })
    }
}
