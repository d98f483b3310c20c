package com.draladex.timetables

import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.app.timetables.TimetableEditSharingActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.dranero.fiz.api.event.IEventApiFutured
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimetablesSharingTest {
    @Test
    fun shareTheTimetableWithChosenMembers() {
        val d = AppDriver().signIn().createTimetable("School")
        d.menu(R.id.actionShare).until { d.activity is TimetableEditSharingActivity }
        d.tap(d.app.getString(R.string.common_save)).until { d.activity is TimeTableActivity }
        // saved: no longer shared with the whole circle, but with the chosen members (the person always among them)
        fun school() = ApiClientRequestFactory.newRequest().let { r ->
            val group = r.getStub(IEventApiFutured::class.java).calList(false, false, false, false, false, false, false)
            r.doRequest()
            group.result.timetables.first { it.name == "School" }.timetable
        }
        d.until { school().isSharedToAll == false }
        val school = school()
        assertEquals(false, school.isSharedToAll)
        assertTrue(school.sharedMemberIds.toString(), AppPrefsHelper.get(d.app).loggedAccountId in school.sharedMemberIds)
    }
}
