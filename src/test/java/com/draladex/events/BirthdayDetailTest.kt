package com.draladex.events

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.detail.BirthdayDetailActivity
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.common.ICommentable
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/** E10: this year's birthday of a person, opened as the wall opens it: commented on, then shared as an .ics file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdayDetailTest {
    @Test
    fun commentAndShare() {
        val d = AppDriver().signIn()
        // a birthday in the circle's calendar, made with the app's own request: today, back every year
        val request = ApiClientRequestFactory.newRequest()
        val made = request.getStub(IEventApiFutured::class.java).create(EventInputBean().apply {
            text = "Grandpa Joe"; eventType = EventTypeEnum.BIRTHDAY; allDay = true
            startDate = Calendar.getInstance().time
            recurrencyDescriptor = RecurrencyDescriptor(RecurrencyEnum.YEARLY)
        })
        request.doRequest()
        // the calendar shows it today
        d.open(Intent(d.activity, EventBrowseActivity::class.java)).until { d.texts().any { "Grandpa Joe" in it } }
        // today's birthday, as the wall opens it: the series, and the occurrence shown
        val master = made.result.metaId
        d.open(IntentUtil.setId(Intent(d.app, BirthdayDetailActivity::class.java), master)
            .putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, MetaId(master.type, master.ownerId, master.objectId, 0L)))
            .until { d.texts().any { "Grandpa Joe" in it } }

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
        assertTrue("no .ics written", ics != null && "Grandpa Joe" in ics.readText())
    }
}
