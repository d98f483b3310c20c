package com.draladex.events

import android.content.Intent
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.detail.BirthdayDetailActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.dranero.fiz.api.account.ProfileBean
import com.dranero.fiz.api.common.ICommentable
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.profile.IProfileApiFutured
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * a member's birthday set on their profile is in the circle's calendar (the server keeps it there); found by the
 * calendar's search, it opens as a birthday card: commented on, then shared as an .ics file.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdayDetailTest {
    @Test
    fun commentAndShare() {
        val d = AppDriver().signIn()
        // my birthday, 30 years ago today, saved on my profile as the special days screen saves members' birthdays
        val me = MetaId(MetaIdTypeEnum.account, AppPrefsHelper.get(d.app).loggedAccountId)
        val request = ApiClientRequestFactory.newRequest()
        request.getStub(IProfileApiFutured::class.java).update2(null, null, ProfileBean().apply {
            metaId = me; birthDate = Calendar.getInstance().apply { add(Calendar.YEAR, -30) }.time
        }, null)
        val birthday = request.getStub(IEventApiFutured::class.java).getBirthDay(me)
        request.doRequest()
        val master = birthday.result.metaId
        assertTrue(birthday.result.eventType == EventTypeEnum.BIRTHDAY_ACCOUNT)

        // the calendar's search finds it by my name; its row opens the birthday card
        d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { it.startsWith("Event day tomorrow") } }
        val search = d.activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(1)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("Sam", false)
        val row = d.app.getString(R.string.event_eventDay_birthday_title_self, "Sam")
        d.until { row in d.texts() }
        assertTrue(d.texts().toString(), row in d.texts())
        d.tapRow(row).until { d.activity is BirthdayDetailActivity && d.texts().any { "Sam" in it } }

        // the comment is saved on the server, and shown under the birthday
        fun saved() = ApiClientRequestFactory.newRequest().let { r ->
            val got = r.getStub(IMetaApiFutured::class.java).get(master); r.doRequest()
            (got.result as ICommentable).comments.orEmpty().any { it.text == "Happy birthday!" }
        }
        d.type("edtAddComment", "Happy birthday!").tap("id/btnAddComment").until { saved() && d.texts().any { it.endsWith("Happy birthday!") && it != "Happy birthday!" } }
        assertTrue("comment not on the server", saved())
        assertTrue(d.texts().toString(), "Wall comment: Sam, Happy birthday!" in d.texts())

        d.menu(R.id.action_share)
        val ics = d.app.externalCacheDir!!.walk().firstOrNull { it.name.endsWith(".ics") }
        assertTrue("no .ics written", ics != null && "Sam" in ics.readText())
        // a birthday lasts its one day: DTEND, exclusive, is the day after DTSTART
        fun day(name: String) = LocalDate.parse(Regex("$name;VALUE=DATE:(\\d{8})").find(ics!!.readText())!!.groupValues[1], DateTimeFormatter.BASIC_ISO_DATE)
        assertEquals(ics!!.readText(), day("DTSTART").plusDays(1), day("DTEND"))
    }
}
