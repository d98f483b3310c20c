package com.draladex;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.draladex.databinding.DialogMealplannerSelectMealtypeBindingImpl;
import com.draladex.databinding.DialogNumberPickerBindingImpl;
import com.draladex.databinding.DialogRadioChooserBindingImpl;
import com.draladex.databinding.DialogRadioChooserItemBindingImpl;
import com.draladex.databinding.DialogResetBudgetBindingImpl;
import com.draladex.databinding.DialogResetTimetableBindingImpl;
import com.draladex.databinding.DialogTaskcategSelectorBindingImpl;
import com.draladex.databinding.DialogTasklistChooseCategBindingImpl;
import com.draladex.databinding.DialogTasklistSortBindingImpl;
import com.draladex.databinding.DialogTimetableChooseDayBindingImpl;
import com.draladex.databinding.DialogTimetableChooseTimetableBindingImpl;
import com.draladex.databinding.DialogTimetableChooseWeekBindingImpl;
import com.draladex.databinding.EditPasswordBindingImpl;
import com.draladex.databinding.EmptyScreenViewBindingImpl;
import com.draladex.databinding.EventBrowseBindingImpl;
import com.draladex.databinding.EventBrowseCalendarScheduleItemBindingImpl;
import com.draladex.databinding.EventBrowseMycalendarItemBindingImpl;
import com.draladex.databinding.EventBrowseRightmenuFragmentBindingImpl;
import com.draladex.databinding.EventBrowseSubcalendarItemBindingImpl;
import com.draladex.databinding.EventCustomRecurrenceBindingImpl;
import com.draladex.databinding.EventDetailBindingImpl;
import com.draladex.databinding.EventEditBindingImpl;
import com.draladex.databinding.EventMemberSelectorBindingImpl;
import com.draladex.databinding.EventParamActivityBindingImpl;
import com.draladex.databinding.EventRecyclerMealplannerBindingImpl;
import com.draladex.databinding.EventSettingsBindingImpl;
import com.draladex.databinding.EventTimetableEditBindingImpl;
import com.draladex.databinding.EventsWeekviewFragmentBindingImpl;
import com.draladex.databinding.EventsWeekviewTimetableFragmentBindingImpl;
import com.draladex.databinding.ExplorePinSuccessBottomsheetBindingImpl;
import com.draladex.databinding.ExploreWelcomeBottomsheetBindingImpl;
import com.draladex.databinding.FamilyCreateBindingImpl;
import com.draladex.databinding.FamilyEditBindingImpl;
import com.draladex.databinding.FamilyListMembersFragmentBindingImpl;
import com.draladex.databinding.FamilyProfileMembersFragmentBindingImpl;
import com.draladex.databinding.FamilyProfileMembersItemBindingImpl;
import com.draladex.databinding.FirstUseBindingImpl;
import com.draladex.databinding.FragmentBudgetPeriodBindingImpl;
import com.draladex.databinding.FragmentBudgetingViewBindingImpl;
import com.draladex.databinding.FragmentCategListBindingImpl;
import com.draladex.databinding.FragmentContentShareBindingImpl;
import com.draladex.databinding.FragmentExploreBindingImpl;
import com.draladex.databinding.FragmentListCategorySelectorBindingImpl;
import com.draladex.databinding.FragmentMealplannerBindingImpl;
import com.draladex.databinding.FragmentMealplannerTutorialPageBindingImpl;
import com.draladex.databinding.FragmentMonthsHolderBindingImpl;
import com.draladex.databinding.FragmentRecipepageAllBindingImpl;
import com.draladex.databinding.FragmentRecipepageBindingImpl;
import com.draladex.databinding.FragmentTaskListHistoryBindingImpl;
import com.draladex.databinding.FragmentTimetableCategorySelectorBindingImpl;

/**
 * Turns a view into its binding class using an internal layout id and the view's layout tag. Each
 * id is tied to exactly one tag string and one binding class. If any one of the three changes
 * without the others, that layout either throws IllegalArgumentException or gets the wrong
 * binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps internal layout ids 101 to 150 to their binding, checking the view's layout tag first.
    private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId,
            Object tag) {
        // Ids outside 101 to 150 match no case and reach the null return at the end. Inside that
        // range, every case either returns a new binding or throws, so no case ever falls through
        // into the next one.
        switch (internalId) {
            // Ids follow the layout names in alphabetical order, from
            // dialog_mealplanner_select_mealtype at 101 to fragment_timetable_category_selector at
            // 150. Nothing checks that an id fits its layout except the tag comparison inside each
            // case.
            case 101: {
                // The literal is the receiver of equals, so a view with a null tag compares as
                // false and reaches the throw instead of raising a NullPointerException. The match
                // is exact: only the tag ending in "_0" is accepted, and any other suffix for the
                // same layout throws.
                if ("layout/dialog_mealplanner_select_mealtype_0".equals(tag)) {
                    // A new binding is built on every call, and nothing here caches or reuses one
                    // for the same view.
                    return new DialogMealplannerSelectMealtypeBindingImpl(component, view);
                }
                // The received tag is added to the message so a mismatch can be traced. A view
                // with no tag gives "Received: null".
                throw new IllegalArgumentException("The tag for dialog_mealplanner_select_mealtype is invalid. Received: " + tag);
            }
            case 102: {
                if ("layout/dialog_number_picker_0".equals(tag)) {
                    return new DialogNumberPickerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_number_picker is invalid. Received: " + tag);
            }
            // Exact equality keeps dialog_radio_chooser apart from dialog_radio_chooser_item at
            // 104, whose name starts with the same text. Matching on the layout name as a prefix
            // would accept the item's tag here and build the wrong binding.
            case 103: {
                if ("layout/dialog_radio_chooser_0".equals(tag)) {
                    return new DialogRadioChooserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_radio_chooser is invalid. Received: " + tag);
            }
            case 104: {
                if ("layout/dialog_radio_chooser_item_0".equals(tag)) {
                    return new DialogRadioChooserItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_radio_chooser_item is invalid. Received: " + tag);
            }
            case 105: {
                if ("layout/dialog_reset_budget_0".equals(tag)) {
                    return new DialogResetBudgetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_reset_budget is invalid. Received: " + tag);
            }
            case 106: {
                if ("layout/dialog_reset_timetable_0".equals(tag)) {
                    return new DialogResetTimetableBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_reset_timetable is invalid. Received: " + tag);
            }
            case 107: {
                if ("layout/dialog_taskcateg_selector_0".equals(tag)) {
                    return new DialogTaskcategSelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_taskcateg_selector is invalid. Received: " + tag);
            }
            case 108: {
                if ("layout/dialog_tasklist_choose_categ_0".equals(tag)) {
                    return new DialogTasklistChooseCategBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_tasklist_choose_categ is invalid. Received: " + tag);
            }
            case 109: {
                if ("layout/dialog_tasklist_sort_0".equals(tag)) {
                    return new DialogTasklistSortBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_tasklist_sort is invalid. Received: " + tag);
            }
            case 110: {
                if ("layout/dialog_timetable_choose_day_0".equals(tag)) {
                    return new DialogTimetableChooseDayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_timetable_choose_day is invalid. Received: " + tag);
            }
            case 111: {
                if ("layout/dialog_timetable_choose_timetable_0".equals(tag)) {
                    return new DialogTimetableChooseTimetableBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_timetable_choose_timetable is invalid. Received: " + tag);
            }
            case 112: {
                if ("layout/dialog_timetable_choose_week_0".equals(tag)) {
                    return new DialogTimetableChooseWeekBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_timetable_choose_week is invalid. Received: " + tag);
            }
            case 113: {
                if ("layout/edit_password_0".equals(tag)) {
                    return new EditPasswordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for edit_password is invalid. Received: " + tag);
            }
            // The same exact match separates fragment_mealplanner from
            // fragment_mealplanner_tutorial_page at 145, which shares its leading name.
            case 114: {
                if ("layout/empty_screen_view_0".equals(tag)) {
                    return new EmptyScreenViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for empty_screen_view is invalid. Received: " + tag);
            }
            case 115: {
                if ("layout/event_browse_0".equals(tag)) {
                    return new EventBrowseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse is invalid. Received: " + tag);
            }
            case 116: {
                if ("layout/event_browse_calendar_schedule_item_0".equals(tag)) {
                    return new EventBrowseCalendarScheduleItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse_calendar_schedule_item is invalid. Received: " + tag);
            }
            case 117: {
                if ("layout/event_browse_mycalendar_item_0".equals(tag)) {
                    return new EventBrowseMycalendarItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse_mycalendar_item is invalid. Received: " + tag);
            }
            case 118: {
                if ("layout/event_browse_rightmenu_fragment_0".equals(tag)) {
                    return new EventBrowseRightmenuFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse_rightmenu_fragment is invalid. Received: " + tag);
            }
            case 119: {
                if ("layout/event_browse_subcalendar_item_0".equals(tag)) {
                    return new EventBrowseSubcalendarItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse_subcalendar_item is invalid. Received: " + tag);
            }
            case 120: {
                if ("layout/event_custom_recurrence_0".equals(tag)) {
                    return new EventCustomRecurrenceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_custom_recurrence is invalid. Received: " + tag);
            }
            case 121: {
                if ("layout/event_detail_0".equals(tag)) {
                    return new EventDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_detail is invalid. Received: " + tag);
            }
            case 122: {
                if ("layout/event_edit_0".equals(tag)) {
                    return new EventEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_edit is invalid. Received: " + tag);
            }
            case 123: {
                if ("layout/event_member_selector_0".equals(tag)) {
                    return new EventMemberSelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_member_selector is invalid. Received: " + tag);
            }
            case 124: {
                if ("layout/event_param_activity_0".equals(tag)) {
                    return new EventParamActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_param_activity is invalid. Received: " + tag);
            }
            case 125: {
                if ("layout/event_recycler_mealplanner_0".equals(tag)) {
                    return new EventRecyclerMealplannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_recycler_mealplanner is invalid. Received: " + tag);
            }
            case 126: {
                if ("layout/event_settings_0".equals(tag)) {
                    return new EventSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_settings is invalid. Received: " + tag);
            }
            case 127: {
                if ("layout/event_timetable_edit_0".equals(tag)) {
                    return new EventTimetableEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_timetable_edit is invalid. Received: " + tag);
            }
            case 128: {
                if ("layout/events_weekview_fragment_0".equals(tag)) {
                    return new EventsWeekviewFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for events_weekview_fragment is invalid. Received: " + tag);
            }
            case 129: {
                if ("layout/events_weekview_timetable_fragment_0".equals(tag)) {
                    return new EventsWeekviewTimetableFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for events_weekview_timetable_fragment is invalid. Received: " + tag);
            }
            case 130: {
                if ("layout/explore_pin_success_bottomsheet_0".equals(tag)) {
                    return new ExplorePinSuccessBottomsheetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for explore_pin_success_bottomsheet is invalid. Received: " + tag);
            }
            case 131: {
                if ("layout/explore_welcome_bottomsheet_0".equals(tag)) {
                    return new ExploreWelcomeBottomsheetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for explore_welcome_bottomsheet is invalid. Received: " + tag);
            }
            case 132: {
                if ("layout/family_create_0".equals(tag)) {
                    return new FamilyCreateBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_create is invalid. Received: " + tag);
            }
            case 133: {
                if ("layout/family_edit_0".equals(tag)) {
                    return new FamilyEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_edit is invalid. Received: " + tag);
            }
            case 134: {
                if ("layout/family_list_members_fragment_0".equals(tag)) {
                    return new FamilyListMembersFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_list_members_fragment is invalid. Received: " + tag);
            }
            case 135: {
                if ("layout/family_profile_members_fragment_0".equals(tag)) {
                    return new FamilyProfileMembersFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_profile_members_fragment is invalid. Received: " + tag);
            }
            case 136: {
                if ("layout/family_profile_members_item_0".equals(tag)) {
                    return new FamilyProfileMembersItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_profile_members_item is invalid. Received: " + tag);
            }
            case 137: {
                if ("layout/first_use_0".equals(tag)) {
                    return new FirstUseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for first_use is invalid. Received: " + tag);
            }
            case 138: {
                if ("layout/fragment_budget_period_0".equals(tag)) {
                    return new FragmentBudgetPeriodBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_budget_period is invalid. Received: " + tag);
            }
            case 139: {
                if ("layout/fragment_budgeting_view_0".equals(tag)) {
                    return new FragmentBudgetingViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_budgeting_view is invalid. Received: " + tag);
            }
            case 140: {
                if ("layout/fragment_categ_list_0".equals(tag)) {
                    return new FragmentCategListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_categ_list is invalid. Received: " + tag);
            }
            case 141: {
                if ("layout/fragment_content_share_0".equals(tag)) {
                    return new FragmentContentShareBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_content_share is invalid. Received: " + tag);
            }
            case 142: {
                if ("layout/fragment_explore_0".equals(tag)) {
                    return new FragmentExploreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
            }
            case 143: {
                if ("layout/fragment_list_category_selector_0".equals(tag)) {
                    return new FragmentListCategorySelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_list_category_selector is invalid. Received: " + tag);
            }
            case 144: {
                if ("layout/fragment_mealplanner_0".equals(tag)) {
                    return new FragmentMealplannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mealplanner is invalid. Received: " + tag);
            }
            case 145: {
                if ("layout/fragment_mealplanner_tutorial_page_0".equals(tag)) {
                    return new FragmentMealplannerTutorialPageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mealplanner_tutorial_page is invalid. Received: " + tag);
            }
            case 146: {
                if ("layout/fragment_months_holder_0".equals(tag)) {
                    return new FragmentMonthsHolderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_months_holder is invalid. Received: " + tag);
            }
            // Exact equality keeps fragment_recipepage apart from fragment_recipepage_all at 148.
            // A prefix test would let the longer tag build this binding instead.
            case 147: {
                if ("layout/fragment_recipepage_0".equals(tag)) {
                    return new FragmentRecipepageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_recipepage is invalid. Received: " + tag);
            }
            case 148: {
                if ("layout/fragment_recipepage_all_0".equals(tag)) {
                    return new FragmentRecipepageAllBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_recipepage_all is invalid. Received: " + tag);
            }
            case 149: {
                if ("layout/fragment_task_list_history_0".equals(tag)) {
                    return new FragmentTaskListHistoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_task_list_history is invalid. Received: " + tag);
            }
            // 150 is the top of this method's range, so an id of 151 or above is not handled here
            // and ends at the null return.
            case 150: {
                if ("layout/fragment_timetable_category_selector_0".equals(tag)) {
                    return new FragmentTimetableCategorySelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_timetable_category_selector is invalid. Received: " + tag);
            }
        }
        // Null means only that the id is outside 101 to 150, not that the tag was wrong. A wrong
        // or missing tag for an id in range always throws before this point.
        return null;
    }

}
