package com.draladex.events

import android.widget.TextView
import com.draladex.R
import com.draladex.app.event.dailybriefing.DailyBriefingSettingsActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.settings.ISettingsApiFutured
import com.dranero.fiz.api.settings.ISettingsPerFamily
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** E12, E21: the calendar drawer's first day of week toggles Monday/Sunday; its daily briefing screen turns the push on. Both are saved for the circle. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarDrawerTest {
    private fun settings(): ISettingsPerFamily {
        val request = ApiClientRequestFactory.newRequest()
        val result = request.getStub(ISettingsApiFutured::class.java).getPerFamily(MetaId.parse(MultiFamilyManager.get().familyScope, false))
        request.doRequest()
        return result.result
    }

    @Test
    fun firstDayAndDailyBriefing() {
        val d = calendar().openDrawer()
        fun firstDay() = d.activity.findViewById<TextView>(R.id.textFirstDayOfWeek)!!.text.toString()
        d.tap("id/btnFirstDay").until { settings().calendarFirstDayOfWeek == 7 }
        assertEquals("Sunday", firstDay())
        assertEquals(7, settings().calendarFirstDayOfWeek)

        d.tap("id/btnDailyBriefing").until { d.activity is DailyBriefingSettingsActivity && "8:00 AM" in d.texts() }
        d.tap("id/switch1").until { settings().dailyBriefPushActivated == true }
        assertTrue(settings().dailyBriefPushActivated)
    }
}
