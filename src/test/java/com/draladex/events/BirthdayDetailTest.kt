package com.draladex.events

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.event.detail.BirthdayDetailActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEventApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Date

/** E10: a birthday opened as the search list opens it: commented on, then shared as an .ics file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BirthdayDetailTest {
    @Test
    fun commentAndShare() {
        val d = AppDriver().signIn()
        // a birthday in the circle's calendar, made with the app's own request
        val request = ApiClientRequestFactory.newRequest()
        val made = request.getStub(IEventApiFutured::class.java).create(EventInputBean().apply {
            text = "Grandpa Joe"; eventType = EventTypeEnum.BIRTHDAY; startDate = Date(); allDay = true
        })
        request.doRequest()
        d.open(IntentUtil.setId(Intent(d.app, BirthdayDetailActivity::class.java), made.result.metaId)).until { "Grandpa Joe" in d.texts().joinToString() }

        d.type("edtAddComment", "Happy birthday!").tap("id/btnAddComment").until { "Happy birthday!" in d.texts() }
        assertTrue(d.texts().toString(), "Happy birthday!" in d.texts())

        d.menu(R.id.action_share)
        val ics = d.app.externalCacheDir!!.walk().firstOrNull { it.name.endsWith(".ics") }
        assertTrue("no .ics written", ics != null && "Grandpa Joe" in ics.readText())
    }
}
