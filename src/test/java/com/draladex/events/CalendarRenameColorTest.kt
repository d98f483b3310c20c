package com.draladex.events

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.event.edit.colorselector.RenameColorActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.premium.PremiumTestSupport
import com.dranero.fiz.color.IColorApiFutured
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** the circle's admin renames an event color: the pencil of its row, a new name, the check at the top. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CalendarRenameColorTest {

    private fun serverName(cc: String): String? {
        val request = ApiClientRequestFactory.newRequest()
        val colors = request.getStub(IColorApiFutured::class.java).list()
        request.doRequest()
        return colors.result.first { it.cc.equals(cc, true) }.name
    }

    @Test
    fun renameColor() {
        val d = AppDriver().signIn()
        // the editor's color sheet starts it so for an admin
        d.open(Intent(d.app, RenameColorActivity::class.java))
        val tomato = d.app.getString(R.string.color_tomato)
        val row = PremiumTestSupport.boundsOf(d, tomato)
        PremiumTestSupport.tapClickable(d) { all -> all.filter { it.boundsInWindow.center.y in row.top - 40..row.bottom + 40 }.maxBy { it.boundsInWindow.right } }
        d.type("text", "Soccer").until { d.texts().count { it == "Soccer" } >= 1 }
        PremiumTestSupport.tapClickable(d) { all -> all.filter { it.boundsInWindow.bottom < row.top - 20 && it.boundsInWindow.top < 250 }.maxBy { it.boundsInWindow.right } }
        d.until { serverName("#D50000") == "Soccer" }
        assertEquals("Soccer", serverName("#D50000"))
        // a color left as it was keeps no name of its own
        assertEquals(null, serverName("#E67C73"))
    }
}
