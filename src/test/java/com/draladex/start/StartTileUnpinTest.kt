package com.draladex.start

import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.settings.settingsRow
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.draladex.all

/** unpin a home tile in edit mode (Settings, edit home, change order). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTileUnpinTest {
    @Test
    fun unpinTileInEditMode() {
        val d = settingsRow(R.string.settings_edit_home)
        d.tap(d.app.getString(R.string.settings_edit_home_change_tiles_order_button)).until { d.activity is DashboardActivity }
        val contacts = d.app.getString(R.string.navigation_contacts)
        // in edit mode each tile has its unpin badge: unpin the contacts tile and confirm
        // edit mode shows the badges once the tiles are laid out again
        d.until { runCatching { unpinBadgeOf(d, contacts) }.isSuccess }
        unpinBadgeOf(d, contacts).performClick()
        d.tap(d.app.getString(R.string.tile_confirm_unpin)).until { !d.texts().contains(contacts) }
        assertFalse(d.texts().toString(), d.texts().contains(contacts))
    }

    /** the unpin badge (btnDelete) on the home tile titled [title] */
    private fun unpinBadgeOf(d: AppDriver, title: String): View {
        val text = all(d.activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == title }
        return generateSequence(text.parent as View) { it.parent as? View }.mapNotNull { it.findViewById<View>(R.id.btnDelete) }.first { it.isShown }
    }
}
