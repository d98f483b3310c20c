package com.draladex;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.databinding.AboutBindingImpl;
import com.draladex.databinding.AccountCreateBindingImpl;
import com.draladex.databinding.ActivityAcceptTermsBindingImpl;
import com.draladex.databinding.ActivityAddDishBindingImpl;
import com.draladex.databinding.ActivityAddDishSearchBindingImpl;
import com.draladex.databinding.ActivityAddIngredientsBindingImpl;
import com.draladex.databinding.ActivityAddInstructionsBindingImpl;
import com.draladex.databinding.ActivityBudgetBindingImpl;
import com.draladex.databinding.ActivityBudgetWizardBindingImpl;
import com.draladex.databinding.ActivityCalendarSuggestCountriesBindingImpl;
import com.draladex.databinding.ActivityChangeMailBindingImpl;
import com.draladex.databinding.ActivityChooseRecipeCategoryBindingImpl;
import com.draladex.databinding.ActivityDailyBriefingSettingsBindingImpl;
import com.draladex.databinding.ActivityDarkmodeBindingImpl;
import com.draladex.databinding.ActivityEditRecipeBindingImpl;
import com.draladex.databinding.ActivityEditSimpleTextBindingImpl;
import com.draladex.databinding.ActivityEventColorSelectorBindingImpl;
import com.draladex.databinding.ActivityFamilyProfileBindingImpl;
import com.draladex.databinding.ActivityFeaturePromotionBindingImpl;
import com.draladex.databinding.ActivityImportFromIcsUrlBindingImpl;
import com.draladex.databinding.ActivityLanguageBindingImpl;
import com.draladex.databinding.ActivityListHistoryBindingImpl;
import com.draladex.databinding.ActivityMealTypeEditBindingImpl;
import com.draladex.databinding.ActivityMealboxBindingImpl;
import com.draladex.databinding.ActivityMealboxsearchSearchBindingImpl;
import com.draladex.databinding.ActivityMealcreateBindingImpl;
import com.draladex.databinding.ActivityMealdetailsBindingImpl;
import com.draladex.databinding.ActivityMealplannerBindingImpl;
import com.draladex.databinding.ActivityMealplannerDialogBindingImpl;
import com.draladex.databinding.ActivityMealplannerMealtypesBindingImpl;
import com.draladex.databinding.ActivityMealplannerReminderBindingImpl;
import com.draladex.databinding.ActivityMealplannerTutorialBindingImpl;
import com.draladex.databinding.ActivityMediaListFullscreenBindingImpl;
import com.draladex.databinding.ActivityMpAddShoppinglistBindingImpl;
import com.draladex.databinding.ActivityPremiumFeatureBindingImpl;
import com.draladex.databinding.ActivityPremiumInfoWithSwitchPlanBindingImpl;
import com.draladex.databinding.ActivityPremiumPopupBindingImpl;
import com.draladex.databinding.ActivityPremiumSuggestAtSubscriptionBindingImpl;
import com.draladex.databinding.ActivityPremiumSuggestSinglePageBindingImpl;
import com.draladex.databinding.ActivityRatingBindingImpl;
import com.draladex.databinding.ActivityRecipeBindingImpl;
import com.draladex.databinding.ActivityRecipeCategoriesBindingImpl;
import com.draladex.databinding.ActivityRecipeCategoriesEditBindingImpl;
import com.draladex.databinding.ActivitySubscribeCalendarBindingImpl;
import com.draladex.databinding.ActivityTaskCategoriesEditBindingImpl;
import com.draladex.databinding.ActivityTaskCategoriesManagementBindingImpl;
import com.draladex.databinding.ActivityTasksWhatsnewBindingImpl;
import com.draladex.databinding.ActivityTemporaryDurationChooserBindingImpl;
import com.draladex.databinding.ActivityThreadListBindingImpl;
import com.draladex.databinding.ActivityTimetableBindingImpl;

/**
 * Maps a layout id and a view tag to the matching generated binding implementation,
 * or null when the id is unknown.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the binding for one layout. internalId picks the layout, and tag must be the exact tag
   * string for that layout; if the two disagree the call throws. Each successful call creates a
   * new binding object around the given view, and nothing is cached or reused here.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // Only ids 1 through 50 have a case. Here they run in alphabetical order of layout name. If a
    // layout's id is moved to a different case, views of that layout meet the wrong tag check and
    // throw.
    switch (internalId) {
      case 1: {
        // Calling equals on the string literal rather than on tag lets a null tag, or a tag of
        // another type, fail the check and reach the throw below instead of raising
        // NullPointerException. The match is exact and case-sensitive, and only the "_0" form of
        // the tag is accepted, so "layout/about_1" is rejected.
        if ("layout/about_0".equals(tag)) {
          return new AboutBindingImpl(component, view);
        }
        // A known id with a wrong tag is a caller error and throws, unlike an unknown id, which
        // yields null. The message names the layout and echoes the received tag, and a null tag
        // prints as "null".
        throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
      }
      case 2: {
        // Every case has the same three parts: an id, a tag literal and a binding class. All three
        // must refer to the same layout. The layout name in the tag and in the error message
        // match, so a failure message points at the layout whose check failed.
        if ("layout/account_create_0".equals(tag)) {
          return new AccountCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for account_create is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_accept_terms_0".equals(tag)) {
          return new ActivityAcceptTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_accept_terms is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_add_dish_0".equals(tag)) {
          return new ActivityAddDishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_dish is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_add_dish_search_0".equals(tag)) {
          return new ActivityAddDishSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_dish_search is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_add_ingredients_0".equals(tag)) {
          return new ActivityAddIngredientsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_ingredients is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_add_instructions_0".equals(tag)) {
          return new ActivityAddInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_instructions is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_budget_0".equals(tag)) {
          return new ActivityBudgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_budget is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_budget_wizard_0".equals(tag)) {
          return new ActivityBudgetWizardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_budget_wizard is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_calendar_suggest_countries_0".equals(tag)) {
          return new ActivityCalendarSuggestCountriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calendar_suggest_countries is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_change_mail_0".equals(tag)) {
          return new ActivityChangeMailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_mail is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_choose_recipe_category_0".equals(tag)) {
          return new ActivityChooseRecipeCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_recipe_category is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_daily_briefing_settings_0".equals(tag)) {
          return new ActivityDailyBriefingSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_briefing_settings is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_darkmode_0".equals(tag)) {
          return new ActivityDarkmodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_darkmode is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_edit_recipe_0".equals(tag)) {
          return new ActivityEditRecipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_recipe is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_edit_simple_text_0".equals(tag)) {
          return new ActivityEditSimpleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_simple_text is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_event_color_selector_0".equals(tag)) {
          return new ActivityEventColorSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_color_selector is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_family_profile_0".equals(tag)) {
          return new ActivityFamilyProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_profile is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_feature_promotion_0".equals(tag)) {
          return new ActivityFeaturePromotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feature_promotion is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_import_from_ics_url_0".equals(tag)) {
          return new ActivityImportFromIcsUrlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_from_ics_url is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_language_0".equals(tag)) {
          return new ActivityLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_list_history_0".equals(tag)) {
          return new ActivityListHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_history is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_meal_type_edit_0".equals(tag)) {
          return new ActivityMealTypeEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meal_type_edit is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/activity_mealbox_0".equals(tag)) {
          return new ActivityMealboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealbox is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_mealboxsearch_search_0".equals(tag)) {
          return new ActivityMealboxsearchSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealboxsearch_search is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_mealcreate_0".equals(tag)) {
          return new ActivityMealcreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealcreate is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/activity_mealdetails_0".equals(tag)) {
          return new ActivityMealdetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealdetails is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/activity_mealplanner_0".equals(tag)) {
          return new ActivityMealplannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/activity_mealplanner_dialog_0".equals(tag)) {
          return new ActivityMealplannerDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_dialog is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/activity_mealplanner_mealtypes_0".equals(tag)) {
          return new ActivityMealplannerMealtypesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_mealtypes is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/activity_mealplanner_reminder_0".equals(tag)) {
          return new ActivityMealplannerReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_reminder is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/activity_mealplanner_tutorial_0".equals(tag)) {
          return new ActivityMealplannerTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_tutorial is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/activity_media_list_fullscreen_0".equals(tag)) {
          return new ActivityMediaListFullscreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_list_fullscreen is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/activity_mp_add_shoppinglist_0".equals(tag)) {
          return new ActivityMpAddShoppinglistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mp_add_shoppinglist is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/activity_premium_feature_0".equals(tag)) {
          return new ActivityPremiumFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_feature is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/activity_premium_info_with_switch_plan_0".equals(tag)) {
          return new ActivityPremiumInfoWithSwitchPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_info_with_switch_plan is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/activity_premium_popup_0".equals(tag)) {
          return new ActivityPremiumPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_popup is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/activity_premium_suggest_at_subscription_0".equals(tag)) {
          return new ActivityPremiumSuggestAtSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_suggest_at_subscription is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/activity_premium_suggest_single_page_0".equals(tag)) {
          return new ActivityPremiumSuggestSinglePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_suggest_single_page is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/activity_rating_0".equals(tag)) {
          return new ActivityRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rating is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/activity_recipe_0".equals(tag)) {
          return new ActivityRecipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/activity_recipe_categories_0".equals(tag)) {
          return new ActivityRecipeCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_categories is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/activity_recipe_categories_edit_0".equals(tag)) {
          return new ActivityRecipeCategoriesEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_categories_edit is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/activity_subscribe_calendar_0".equals(tag)) {
          return new ActivitySubscribeCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscribe_calendar is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/activity_task_categories_edit_0".equals(tag)) {
          return new ActivityTaskCategoriesEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_categories_edit is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/activity_task_categories_management_0".equals(tag)) {
          return new ActivityTaskCategoriesManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_categories_management is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/activity_tasks_whatsnew_0".equals(tag)) {
          return new ActivityTasksWhatsnewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tasks_whatsnew is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/activity_temporary_duration_chooser_0".equals(tag)) {
          return new ActivityTemporaryDurationChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temporary_duration_chooser is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/activity_thread_list_0".equals(tag)) {
          return new ActivityThreadListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_thread_list is invalid. Received: " + tag);
      }
      // This is the highest id handled here. An id of 51 or more, or 0 or a negative value, skips
      // every case.
      case 50: {
        if ("layout/activity_timetable_0".equals(tag)) {
          return new ActivityTimetableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable is invalid. Received: " + tag);
      }
    }
    // Reached only when no case matches internalId. A tag mismatch never gets here, because every
    // case either returns or throws. Callers must treat null as "no binding known for this id".
    return null;
  }
}
