package com.draladex.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.dashboard.explore.ExploreAppsAdapter
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.settings.settingsRow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.draladex.all

/** a tile taken off the home screen is found again in Explore; its feature page pins it back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartExploreTest {
    @Test
    fun exploreAFeatureAndPinIt() {
        val d = settingsRow(R.string.settings_edit_home)
        val contacts = d.app.getString(R.string.navigation_contacts)
        // the contacts tile may sit below the window: a person scrolls the tiles down to it
        d.tap(d.app.getString(R.string.settings_edit_home_change_tiles_order_button)).until { d.activity is DashboardActivity && d.scrolledTo(contacts) }
        // (as in StartTileUnpinTest) the contacts tile is unpinned in edit mode, then edit mode is left
        // edit mode shows the badges once the tiles are laid out again
        d.until { runCatching { unpinBadgeOf(d, contacts) }.isSuccess }
        unpinBadgeOf(d, contacts).performClick()
        d.tap(d.app.getString(R.string.tile_confirm_unpin)).until { !d.texts().contains(contacts) }
        d.back().tap("btnExplore")
        // Explore lists the contacts feature, not pinned: its page opens from there
        fun row(): View? {
            val grid = d.activity.findViewById<RecyclerView>(R.id.recyclerEssentials) ?: return null
            val at = (grid.adapter as? ExploreAppsAdapter)?.apps?.indexOfFirst { it != null && d.app.getString(it.titleResId) == contacts && it.viewModel.tile.isActive() != true } ?: -1
            if (at < 0) return null
            // the grid's rows are screen-high here: a person scrolls down to the tile's row
            return grid.findViewHolderForAdapterPosition(at)?.itemView?.takeIf { it.isShown } ?: run { grid.scrollToPosition(at); null }
        }
        d.until { row() != null }
        row()!!.performClick()
        d.until { d.activity is PremiumFeatureActivity && d.texts().contains(contacts) }
        val pinned = d.app.getString(R.string.explore_success_pin_desc, contacts)
        // the pin bar comes up once a person has scrolled the page half down
        d.activity.findViewById<NestedScrollView>(R.id.nestedScrollView).let { it.scrollTo(0, it.getChildAt(0).height) }
        d.tap("pinButton").until { d.activity is DashboardActivity && d.texts().contains(pinned) }
        assertTrue(d.texts().toString(), d.texts().contains(pinned))
        // the pin is saved: the home screen shows the contacts tile again once it loads the tiles anew, as when a
        // person comes back to it from the lists (the load it makes on its return may have crossed the pin)
        d.tap("btnHome").tap(d.app.getString(R.string.navigation_tasks)).until { d.activity is CategoryListActivity }
        // the tile may sit below the window: a person scrolls the tiles down to it
        d.back().until { d.activity is DashboardActivity && d.scrolledTo(contacts) }
        assertTrue(d.texts().toString(), d.texts().contains(contacts))
    }

    /** the unpin badge (btnDelete) on the home tile titled [title] */
    private fun unpinBadgeOf(d: AppDriver, title: String): View {
        val text = all(d.activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == title }
        return generateSequence(text.parent as View) { it.parent as? View }.mapNotNull { it.findViewById<View>(R.id.btnDelete) }.first { it.isShown }
    }
}

/** Explore's welcome sheet when the phone turns (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "it-w360dp-h640dp-xhdpi")
class StartExploreWelcomeRotateTest {
    /** a person whose phone speaks Italian (the intro video plays only in English, French or German) opens Explore for the first
     *  time and sees its welcome sheet, then turns the phone: the home screen stays, the sheet closes, and Explore opens again */
    @Test
    fun welcomeSheetClosesWhenThePhoneTurns() {
        val d = AppDriver().signIn()
        val welcome = d.app.getString(R.string.explore_welcome_title)
        d.tap("btnExplore").until { d.texts().contains(welcome) }
        assertTrue(d.texts().toString(), d.texts().contains(welcome))
        d.rotate().settle(2.0)
        assertTrue(d.activity.javaClass.simpleName, d.activity is DashboardActivity && !d.texts().contains(welcome))
        d.tap("btnExplore").until { d.activity.findViewById<View>(R.id.recyclerEssentials)?.isShown == true }
        assertTrue(d.texts().toString(), d.activity.findViewById<View>(R.id.recyclerEssentials).isShown && !d.texts().contains(welcome))
    }
}
