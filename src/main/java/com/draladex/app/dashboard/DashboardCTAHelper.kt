/*
 * Routes a tapped dashboard card to the screen or action named by its call-to-action type.
 * launchActionForCard first logs a smart-card click if the card has a tagging key. It then stops
 * if the card has no action, and otherwise dispatches on CallToActionTypeEnum. Most branches start
 * one fixed activity from the dashboard activity; premium and create actions go to
 * DralaDexSpecialActionLaunchHelper. Other branches read card fields such as actionMetaId, url or
 * screenSeenKeyEnum, or call back into the dashboard activity. The helper holds no state of its
 * own: everything comes from the card, the activity, and the optional view model and account
 * passed in.
 */
package com.draladex.app.dashboard

import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.contact.draladex.list.ContactListActivity
import com.draladex.app.dashboard.data.DashboardViewModel
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.detail.BirthdayDetailActivity
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.location.LocationMapActivity
import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.member.edit.MemberEditActivity
import com.draladex.app.message.thread.list.ThreadListActivity
import com.draladex.app.photo.album.list.AlbumListActivity
import com.draladex.app.premium.Features
import com.draladex.app.premium.info.PremiumInfoActivity
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import com.draladex.app.settings.SettingsActivity
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.backend.event.Day
import com.draladex.util.IntentUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean

import java.io.Serializable
import java.util.Calendar

/**
 * All members live in the companion object, so callers use DashboardCTAHelper.launchActionForCard
 * without creating an instance.
 */
class DashboardCTAHelper {
    companion object {
        /**
         * This is the entry point for a card tap. viewModel and mLoggedAccount may be null; the
         * INVITE and PROFILE_EDIT branches then do nothing instead of failing.
         */
        fun launchActionForCard(
            card: LaunchpadActivityBean,
            dahboardActivity: DashboardActivity,
            viewModel: DashboardViewModel?,
            mLoggedAccount: IAccount?
        ) {
            // Tracking runs before the action check, so a card with a tagging key but no action is
            // still counted as a click.
            card.taggingKey?.let {
                AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.SMART_CARD, DralaDexEvent.Action.CLIC_ANDROID, it, 1))
            }
            // A card whose action is null ends here, after any tracking has already been sent.
            val action = card.action ?: return
            // Each enum value maps to exactly one branch. EXPLORE_WELCOME, EXPLORE_PINUNPIN,
            // SEND_CARD and SOMETHING_ELSE are listed with an empty body, so they are accepted and
            // do nothing.
            when (action) {
                CallToActionTypeEnum.CONTACT -> onShowContacts(dahboardActivity)
                CallToActionTypeEnum.MESSAGE -> onShowMessages(dahboardActivity)
                CallToActionTypeEnum.LIST -> onShowLists(dahboardActivity)
                CallToActionTypeEnum.MAP -> onShowMap(dahboardActivity)
                CallToActionTypeEnum.MEALPLANNER -> onShowMealPlanner(dahboardActivity)
                // Premium variants open the premium-feature screen for the matching
                // Features.Feature, not the feature itself. For example, PREMIUM_MEALPLANNER
                // passes MEAL_PLANNER, while plain MEALPLANNER starts MealPlannerActivity.
                CallToActionTypeEnum.PREMIUM_MEALPLANNER -> DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.MEAL_PLANNER)
                CallToActionTypeEnum.TIMETABLE -> onShowTimetable(dahboardActivity)
                CallToActionTypeEnum.PREMIUM_TIMETABLE -> DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.TIMETABLE)
                CallToActionTypeEnum.RECIPEBOX -> onShowRecipeBox(dahboardActivity)
                CallToActionTypeEnum.PREMIUM_RECIPE -> DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.RECIPE_BOX)
                CallToActionTypeEnum.PREMIUM_RECURRINGTASKS ->
                    DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.REPEATING_TASKS)
                CallToActionTypeEnum.PREMIUM_CALENDARSYNC -> DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.GOOGLE_CALENDAR)
                CallToActionTypeEnum.PREMIUM_LOCATION -> DralaDexSpecialActionLaunchHelper.launchPremiumFeatureScreen(dahboardActivity, Features.Feature.GEOTRACKING)
                CallToActionTypeEnum.GALLERY -> onShowGallery(dahboardActivity)
                CallToActionTypeEnum.PHOTO_CREATE -> DralaDexSpecialActionLaunchHelper.launchCreatePhotoInAllPhotos(dahboardActivity)
                CallToActionTypeEnum.CALENDAR -> onCalendar(dahboardActivity)
                CallToActionTypeEnum.CALENDAR_SETTINGS -> DralaDexSpecialActionLaunchHelper.launchCalendarSettings(dahboardActivity)
                CallToActionTypeEnum.FAMILY -> onShowFamily(dahboardActivity)
                CallToActionTypeEnum.FAMILY_COVER -> onCover(dahboardActivity)
                CallToActionTypeEnum.FAMILY_CREATE -> onNewFamily(dahboardActivity)
                // WALL_POST and WALL_VIEW share one branch, so both take the same activity-feed
                // route.
                CallToActionTypeEnum.WALL_POST,
                CallToActionTypeEnum.WALL_VIEW -> onWallPost(dahboardActivity)
                CallToActionTypeEnum.CONTACT_CREATE -> DralaDexSpecialActionLaunchHelper.launchCreateContact(dahboardActivity)
                CallToActionTypeEnum.CHECKIN_CREATE -> DralaDexSpecialActionLaunchHelper.launchCreateCheckin(dahboardActivity)
                CallToActionTypeEnum.EVENT_CREATE -> onEventCreate(dahboardActivity)
                CallToActionTypeEnum.TIMETABLE_CREATE -> DralaDexSpecialActionLaunchHelper.launchCreateTimetable(dahboardActivity)
                CallToActionTypeEnum.LIST_CREATE -> DralaDexSpecialActionLaunchHelper.launchCreateList(dahboardActivity)
                CallToActionTypeEnum.MESSAGE_CREATE -> DralaDexSpecialActionLaunchHelper.launchCreateMessage(dahboardActivity)
                CallToActionTypeEnum.RECIPE_CREATE -> DralaDexSpecialActionLaunchHelper.launchCreateRecipe(dahboardActivity)
                CallToActionTypeEnum.PLACE_CREATE -> DralaDexSpecialActionLaunchHelper.launchCreatePlace(dahboardActivity)
                CallToActionTypeEnum.PREMIUM -> onPremium(dahboardActivity)
                // Without a view model there is no canInviteFromCircles value to pass, so the tap
                // is ignored.
                CallToActionTypeEnum.INVITE -> if (viewModel != null) onInvite(dahboardActivity, viewModel)
                CallToActionTypeEnum.BIRTHDAY_VIEW -> onBirthdayView(card, dahboardActivity)
                CallToActionTypeEnum.EVENT_VIEW -> onEventView(card, dahboardActivity)
                // Without a logged account there is no id for the edit screen, so the tap is
                // ignored.
                CallToActionTypeEnum.PROFILE_EDIT -> if (mLoggedAccount != null) onProfileEdit(dahboardActivity, mLoggedAccount)
                CallToActionTypeEnum.SETTINGS -> onShowSettings(dahboardActivity)
                CallToActionTypeEnum.URL -> launchUrl(card, dahboardActivity)
                CallToActionTypeEnum.EXPLORE_WELCOME,
                CallToActionTypeEnum.EXPLORE_PINUNPIN,
                CallToActionTypeEnum.SEND_CARD,
                CallToActionTypeEnum.SOMETHING_ELSE -> {}
            }
        }

        /**
         * This helper and the on* helpers like it each start one fixed activity through an
         * explicit intent with no extras.
         */
        private fun onShowSettings(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, SettingsActivity::class.java))
        }

        private fun onShowTimetable(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, TimeTableActivity::class.java))
        }

        private fun onShowRecipeBox(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, MealBoxActivity::class.java))
        }

        private fun onShowMealPlanner(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, MealPlannerActivity::class.java))
        }

        private fun onShowGallery(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, AlbumListActivity::class.java))
        }

        private fun onShowContacts(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, ContactListActivity::class.java))
        }

        private fun onShowLists(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, CategoryListActivity::class.java))
        }

        private fun onShowMap(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, LocationMapActivity::class.java))
        }

        private fun onShowMessages(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, ThreadListActivity::class.java))
        }

        private fun onShowFamily(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, FamilyProfileActivity::class.java))
        }

        /**
         * The target is chosen at tap time from isPremium. Premium users get PremiumInfoActivity;
         * everyone else gets PremiumSuggestSinglePageActivity.
         */
        private fun onPremium(dahboardActivity: DashboardActivity) {
            dahboardActivity.startActivity(Intent(dahboardActivity, if (dahboardActivity.isPremium) PremiumInfoActivity::class.java else PremiumSuggestSinglePageActivity::class.java))
        }

        /**
         * The logged account's id is attached to the MemberEditActivity intent through
         * IntentUtil.setId, and the intent that call returns is the one started.
         */
        private fun onProfileEdit(dahboardActivity: DashboardActivity, loggedAccount: IAccount) {
            dahboardActivity.startActivity(
                    IntentUtil.setId(
                        Intent(dahboardActivity, MemberEditActivity::class.java),
                        loggedAccount.getAccountId()
                    )
                  )
        }

        /**
         * This opens the event browser, not the editor, with a create flag set to true. Today's
         * date is split into year, month and day under EventEditActivity's extra keys.
         */
        private fun onEventCreate(dahboardActivity: DashboardActivity) {
            val intent = Intent(dahboardActivity, EventBrowseActivity::class.java)
            // The Day is built from the current time at the moment of the tap, not from any date
            // on the card.
            val day = Day(Calendar.getInstance())
            intent.putExtra("EXTRA_CREATE_NEW_EVENT", true)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, day.year)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, day.month)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, day.day)
            dahboardActivity.startActivity(intent)
        }

        private fun onCalendar(dahboardActivity: DashboardActivity) {
            val today = Calendar.getInstance()
            DralaDexSpecialActionLaunchHelper.launchCalendarSpecificDate(dahboardActivity, today)
            // Android applies overridePendingTransition to the most recent activity start, so it
            // is called only after the launch helper returns.
            dahboardActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        /**
         * The birthday detail screen is opened only when the card carries a meta id. The fade
         * override below runs in both cases.
         */
        private fun onBirthdayView(card: LaunchpadActivityBean, dahboardActivity: DashboardActivity) {
            if (card.actionMetaId != null) {
                val i = Intent(dahboardActivity, BirthdayDetailActivity::class.java)
                IntentUtil.setId(i, card.actionMetaId)
                // From this entry point HAS_AVATAR is always passed as false.
                i.putExtra(BirthdayDetailActivity.HAS_AVATAR, false)
                dahboardActivity.startActivity(i)
            }
            dahboardActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        /**
         * With a meta id, this opens that event's detail screen. The meta id is also attached as
         * the occurrence extra, but only when its metaContent is set. Without a meta id, it falls
         * back to the event browser.
         */
        private fun onEventView(card: LaunchpadActivityBean, dahboardActivity: DashboardActivity) {
            if (card.actionMetaId != null) {
                val i = Intent(dahboardActivity, EventDetailActivity::class.java)
                IntentUtil.setId(i, card.actionMetaId)
                // If metaContent is null, only the id set through IntentUtil reaches
                // EventDetailActivity and the occurrence extra is left out.
                if (card.actionMetaId.metaContent != null) {
                    i.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, card.actionMetaId as Serializable?)
                }
                dahboardActivity.startActivity(i)
            } else {
                dahboardActivity.startActivity(Intent(dahboardActivity, EventBrowseActivity::class.java))
            }
            dahboardActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        /**
         * This logs a CARD/ACTIVITY event, separate from the SMART_CARD click already logged in
         * launchActionForCard, then hands off to the dashboard's own onActivityClick.
         */
        private fun onWallPost(dahboardActivity: DashboardActivity) {
            AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.CARD, DralaDexEvent.Action.ACTIVITY, DralaDexEvent.Label.GO_ACTIVITY, 1))
            dahboardActivity.onActivityClick()
        }

        /**
         * Invitation is delegated to FamilyProfileActivity.launchInvite, with a fixed 1 and the
         * view model's canInviteFromCircles flag.
         */
        private fun onInvite(dahboardActivity: DashboardActivity, viewModel: DashboardViewModel) {
            FamilyProfileActivity.launchInvite(dahboardActivity, 1, viewModel.canInviteFromCircles)
        }

        private fun onCover(dahboardActivity: DashboardActivity) {
            // While mUploadingCover is true the tap is ignored, so no second cover picker opens
            // during an upload.
            if (dahboardActivity.mUploadingCover) {
                return
            }
            // This shows a picker dialog titled Wall_dialogTitle_pickCover, whose choices come
            // from the cover_dialog string array.
            AlertDialogFragment.newInstance(
                0
            )
                .title(R.string.Wall_dialogTitle_pickCover)
                .items(R.array.cover_dialog)
                .show(dahboardActivity)
        }

        /**
         * Family creation is left entirely to the dashboard activity.
         */
        private fun onNewFamily(dahboardActivity: DashboardActivity) {
            dahboardActivity.onNewFamily()
        }

        /**
         * Promo tracking and URL opening are independent. A promotion key is tracked even when url
         * is null, and a url opens even when there is no key.
         */
        private fun launchUrl(card: LaunchpadActivityBean, dahboardActivity: DashboardActivity) {
            card.screenSeenKeyEnum?.let {
                // "promotion" has 9 characters, so substring(9) drops exactly that prefix. For
                // example, a key "promotionAbc" is tracked as "Abc".
                if (it.startsWith("promotion")) {
                    // Track with the key stripped of its "promotion" prefix
                    AnalyticsHelperFactory.get().trackEvent(
                        DralaDexEvent(DralaDexEvent.Category.PROMO_CARD, DralaDexEvent.Action.CLIC_ANDROID, card.screenSeenKeyEnum.substring(9), 1)
                    )
                }
            }
            card.url?.let {
                // The URL opens in a Custom Tab built with default builder settings. The url is
                // converted through toString before Uri.parse.
                val intent = CustomTabsIntent.Builder().build()
                intent.launchUrl(dahboardActivity, Uri.parse(card.url.toString()))
            }
        }
    }
}
