/*
 * Builds explicit intents that open other screens directly in a special mode, such as an add form,
 * settings, a given calendar day or the premium showcase, and starts them from the given context.
 * Most launchers pair a target activity with boolean extras keyed by the prefixed constants below,
 * so the receiving activities must read those exact keys. Only the premium launcher needs a
 * BaseActivity, because it starts for a result; all the others use plain startActivity.
 */
package com.draladex.app.dashboard

import android.content.Context
import android.content.Intent

import com.draladex.app.common.base.BaseActivity
import com.draladex.app.contact.draladex.list.ContactListActivity
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.location.LocationMapActivity
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.message.thread.list.ThreadListActivity
import com.draladex.app.photo.album.list.AlbumListActivity
import com.draladex.app.premium.Features
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.timetables.TimeTableActivity

import java.util.Calendar

class DralaDexSpecialActionLaunchHelper {
    companion object {
        /**
         * The key prefix is the fully qualified class name plus a dot, so EXTRA_LAUNCH_ADD becomes
         * "com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper.EXTRA_LAUNCH_ADD", which
         * keeps these keys apart from other extras on the same intent.
         */
        val PREFIX: String = DralaDexSpecialActionLaunchHelper::class.java.name + "."
        /**
         * Every create launcher below sets this to true; the target activity decides what that
         * means.
         */
        val EXTRA_LAUNCH_ADD: String = PREFIX + "EXTRA_LAUNCH_ADD"
        val EXTRA_LAUNCH_SETTINGS: String = PREFIX + "EXTRA_LAUNCH_SETTINGS"
        /**
         * EXTRA_CHECKIN and EXTRA_PLACE both go to LocationMapActivity together with
         * EXTRA_LAUNCH_ADD, and only this second flag tells the check-in and place flows apart.
         */
        val EXTRA_CHECKIN: String = PREFIX + "EXTRA_CHECKIN"
        val EXTRA_PLACE: String = PREFIX + "EXTRA_PLACE"

        /**
         * The feature may be null and is passed unchanged under a literal key. The request code is
         * 61440, so the calling activity's result handling must check that same number to see this
         * screen's outcome.
         */
        fun launchPremiumFeatureScreen(context: BaseActivity, feature: Features.Feature?) {
            val launchIntent = Intent(context, PremiumSuggestSinglePageActivity::class.java)
            launchIntent.putExtra("EXTRA_FEATURE_TO_SHOWCASE", feature)
            context.startActivityForResult(launchIntent, 61440)
        }

        /**
         * The Calendar is stored as a Serializable extra under a literal key rather than a
         * prefixed constant, so EventBrowseActivity must read "FORCE_SHOW_DAYS_IN_MONTHVIEW"
         * exactly.
         */
        fun launchCalendarSpecificDate(context: Context, calendar: Calendar) {
            val launchIntent = Intent(context, EventBrowseActivity::class.java)
            launchIntent.putExtra("FORCE_SHOW_DAYS_IN_MONTHVIEW", calendar)
            context.startActivity(launchIntent)
        }

        /**
         * This opens the same activity as launchCalendarSpecificDate and differs only by the
         * EXTRA_LAUNCH_SETTINGS flag.
         */
        fun launchCalendarSettings(context: Context) {
            val launchIntent = Intent(context, EventBrowseActivity::class.java)
            launchIntent.putExtra(EXTRA_LAUNCH_SETTINGS, true)
            context.startActivity(launchIntent)
        }

        /**
         * No task flags are added to any of these intents, so the context passed in should be an
         * Activity.
         */
        fun launchCreatePhotoInAllPhotos(context: Context) {
            val launchIntent = Intent(context, AlbumListActivity::class.java)
            launchIntent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(launchIntent)
        }

        fun launchCreateContact(context: Context) {
            val launchIntent = Intent(context, ContactListActivity::class.java)
            launchIntent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(launchIntent)
        }

        fun launchCreateMessage(context: Context) {
            val launchIntent = Intent(context, ThreadListActivity::class.java)
            launchIntent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(launchIntent)
        }

        fun launchCreatePlace(context: Context) {
            val launchIntent = Intent(context, LocationMapActivity::class.java)
            launchIntent.putExtra(EXTRA_LAUNCH_ADD, true)
            launchIntent.putExtra(EXTRA_PLACE, true)
            context.startActivity(launchIntent)
        }

        fun launchCreateCheckin(context: Context) {
            val launchIntent = Intent(context, LocationMapActivity::class.java)
            launchIntent.putExtra(EXTRA_LAUNCH_ADD, true)
            launchIntent.putExtra(EXTRA_CHECKIN, true)
            context.startActivity(launchIntent)
        }

        fun launchCreateRecipe(context: Context) {
            val launchIntent = Intent(context, MealBoxActivity::class.java)
            launchIntent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(launchIntent)
        }

        fun launchCreateTimetable(context: Context) {
            val launchIntent = Intent(context, TimeTableActivity::class.java)
            launchIntent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(launchIntent)
        }

        fun launchCreateList(context: Context) {
            val launchIntent = Intent(context, CategoryListActivity::class.java)
            launchIntent.putExtra(EXTRA_LAUNCH_ADD, true)
            context.startActivity(launchIntent)
        }
    }
}
