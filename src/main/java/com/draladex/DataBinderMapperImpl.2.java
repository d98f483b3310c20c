package com.draladex;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.draladex.databinding.ActivityTimetableDialogBindingImpl;
import com.draladex.databinding.ActivityTimetableNotificationsSettingsBindingImpl;
import com.draladex.databinding.ActivityTimetableWizardBindingImpl;
import com.draladex.databinding.ActivityVerifyMailBindingImpl;
import com.draladex.databinding.ActivityWebviewAcceptCancelBindingImpl;
import com.draladex.databinding.AlbumListBindingImpl;
import com.draladex.databinding.AlbumListBindingW720dpLandImpl;
import com.draladex.databinding.AlbumListItemAllPhotosBindingImpl;
import com.draladex.databinding.AlbumListItemBindingImpl;
import com.draladex.databinding.AppObsoleteBindingImpl;
import com.draladex.databinding.BirthdayDetailAvatarBindingImpl;
import com.draladex.databinding.BirthdayDetailBindingImpl;
import com.draladex.databinding.BudgetHomeFragmentBindingImpl;
import com.draladex.databinding.BudgetNotificationsFragmentBindingImpl;
import com.draladex.databinding.BudgetSettingsFragmentBindingImpl;
import com.draladex.databinding.BudgetWizardAllsetBindingImpl;
import com.draladex.databinding.BudgetWizardCategoriesLimitBindingImpl;
import com.draladex.databinding.BudgetWizardOverallLimitBindingImpl;
import com.draladex.databinding.BudgetWizardPeriodBindingImpl;
import com.draladex.databinding.BudgetWizardTitleBindingImpl;
import com.draladex.databinding.BudgetWizardTypeBindingImpl;
import com.draladex.databinding.CalendarDetailsBindingImpl;
import com.draladex.databinding.CategoryColorChooserBindingImpl;
import com.draladex.databinding.ChangeMailAskPasswordFragmentBindingImpl;
import com.draladex.databinding.ChangeMailFragmentBindingImpl;
import com.draladex.databinding.CheckinCreateBindingImpl;
import com.draladex.databinding.CheckinDetailBindingImpl;
import com.draladex.databinding.CheckinPlacePickBindingImpl;
import com.draladex.databinding.ChipItemBindingImpl;
import com.draladex.databinding.ChooseCircleShareBottomsheetBindingImpl;
import com.draladex.databinding.ChooseCircleShareItemBindingImpl;
import com.draladex.databinding.CommentEditBindingImpl;
import com.draladex.databinding.ConnectGoogleCalendarBindingImpl;
import com.draladex.databinding.ContactDetailBindingImpl;
import com.draladex.databinding.ContactEditBindingImpl;
import com.draladex.databinding.ContactsListBindingImpl;
import com.draladex.databinding.CreateChildAccountBirthdayBindingImpl;
import com.draladex.databinding.CreateChildAccountEndBindingImpl;
import com.draladex.databinding.CreateChildAccountIdBindingImpl;
import com.draladex.databinding.CreateChildAccountInfoBindingImpl;
import com.draladex.databinding.CreateChildAccountNameBindingImpl;
import com.draladex.databinding.CreateChildAccountPasswordBindingImpl;
import com.draladex.databinding.DayMonthPickerBindingImpl;
import com.draladex.databinding.DebugBindingImpl;
import com.draladex.databinding.DialogAvatarLargeBindingImpl;
import com.draladex.databinding.DialogChangeLanguageBindingImpl;
import com.draladex.databinding.DialogCreateListBindingImpl;
import com.draladex.databinding.DialogCurrencyChooserBindingImpl;
import com.draladex.databinding.DialogCurrencyChooserItemBindingImpl;
import com.draladex.databinding.DialogDailybriefingChooseDateBindingImpl;
import com.draladex.databinding.DialogDailybriefingChooseTimeBindingImpl;

/**
 * Maps a layout id to the binding class generated for that layout's XML file. Every case follows
 * one rule: check the root view's tag against the tag string expected for that layout, then build
 * that layout's binding. The case number, the tag string and the binding class in each case must
 * stay in step with one another. If any one of them is renamed alone, the mapping for that layout
 * breaks at run time, not at compile time.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Handles internal ids 51 to 100 only. For an id in that range, it either returns a new binding
   * for the view or throws. For any other id, it returns null. The tag is typed as Object. A tag
   * that is not a String never equals a literal, so it is rejected the same way as a wrong string.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each case holds one layout. The ids run one after another from 51 to 100, so a new layout or
    // a removed one shifts which number belongs to which layout. A gap or a duplicate id here
    // would send a view to the wrong binding or to null.
    switch(internalId) {
      case  51: {
        // The literal is the receiver of equals, so a null tag takes no null check. It simply
        // fails the comparison and reaches the throw below, with "Received: null" in the message.
        // The "layout/" prefix names the default resource folder, and the file name follows it.
        if ("layout/activity_timetable_dialog_0".equals(tag)) {
          // A fresh binding is built on every call that matches. Nothing is cached here, so each
          // successful lookup yields its own object.
          return new ActivityTimetableDialogBindingImpl(component, view);
        }
        // A wrong tag means the view was not inflated from this layout, or its tag was changed
        // after inflation. Failing here, with the received value in the message, stops a binding
        // from being wired to views that do not match its fields.
        throw new IllegalArgumentException("The tag for activity_timetable_dialog is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/activity_timetable_notifications_settings_0".equals(tag)) {
          return new ActivityTimetableNotificationsSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable_notifications_settings is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/activity_timetable_wizard_0".equals(tag)) {
          return new ActivityTimetableWizardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable_wizard is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/activity_verify_mail_0".equals(tag)) {
          return new ActivityVerifyMailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_mail is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/activity_webview_accept_cancel_0".equals(tag)) {
          return new ActivityWebviewAcceptCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview_accept_cancel is invalid. Received: " + tag);
      }
      // This layout exists in two resource folders, so both variants share one id. The tag, not
      // the id, decides which binding class is built.
      case  56: {
        if ("layout/album_list_0".equals(tag)) {
          return new AlbumListBindingImpl(component, view);
        }
        // The tag for the w720dp-land variant carries that folder's qualifiers in place of
        // "layout". The tags are distinct strings, so the order of these two checks does not
        // change the result. Any further variant of album_list needs its own tag check in this
        // case. Without one, views inflated from that variant fall through to the throw.
        if ("layout-w720dp-land/album_list_0".equals(tag)) {
          return new AlbumListBindingW720dpLandImpl(component, view);
        }
        // Reached when the tag matches neither the default variant nor the w720dp-land variant,
        // including when the tag is null.
        throw new IllegalArgumentException("The tag for album_list is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/album_list_item_0".equals(tag)) {
          return new AlbumListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for album_list_item is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/album_list_item_all_photos_0".equals(tag)) {
          return new AlbumListItemAllPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for album_list_item_all_photos is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/app_obsolete_0".equals(tag)) {
          return new AppObsoleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_obsolete is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/birthday_detail_0".equals(tag)) {
          return new BirthdayDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for birthday_detail is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/birthday_detail_avatar_0".equals(tag)) {
          return new BirthdayDetailAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for birthday_detail_avatar is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/budget_home_fragment_0".equals(tag)) {
          return new BudgetHomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_home_fragment is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/budget_notifications_fragment_0".equals(tag)) {
          return new BudgetNotificationsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_notifications_fragment is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/budget_settings_fragment_0".equals(tag)) {
          return new BudgetSettingsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_settings_fragment is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/budget_wizard_allset_0".equals(tag)) {
          return new BudgetWizardAllsetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_allset is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/budget_wizard_categories_limit_0".equals(tag)) {
          return new BudgetWizardCategoriesLimitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_categories_limit is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/budget_wizard_overall_limit_0".equals(tag)) {
          return new BudgetWizardOverallLimitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_overall_limit is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/budget_wizard_period_0".equals(tag)) {
          return new BudgetWizardPeriodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_period is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/budget_wizard_title_0".equals(tag)) {
          return new BudgetWizardTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_title is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/budget_wizard_type_0".equals(tag)) {
          return new BudgetWizardTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_type is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/calendar_details_0".equals(tag)) {
          return new CalendarDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_details is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/category_color_chooser_0".equals(tag)) {
          return new CategoryColorChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_color_chooser is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/change_mail_ask_password_fragment_0".equals(tag)) {
          return new ChangeMailAskPasswordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_mail_ask_password_fragment is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/change_mail_fragment_0".equals(tag)) {
          return new ChangeMailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_mail_fragment is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/checkin_create_0".equals(tag)) {
          return new CheckinCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkin_create is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/checkin_detail_0".equals(tag)) {
          return new CheckinDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkin_detail is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/checkin_place_pick_0".equals(tag)) {
          return new CheckinPlacePickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkin_place_pick is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/chip_item_0".equals(tag)) {
          return new ChipItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chip_item is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/choose_circle_share_bottomsheet_0".equals(tag)) {
          return new ChooseCircleShareBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_circle_share_bottomsheet is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/choose_circle_share_item_0".equals(tag)) {
          return new ChooseCircleShareItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_circle_share_item is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/comment_edit_0".equals(tag)) {
          return new CommentEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_edit is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/connect_google_calendar_0".equals(tag)) {
          return new ConnectGoogleCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for connect_google_calendar is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/contact_detail_0".equals(tag)) {
          return new ContactDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_detail is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/contact_edit_0".equals(tag)) {
          return new ContactEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_edit is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/contacts_list_0".equals(tag)) {
          return new ContactsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contacts_list is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/create_child_account_birthday_0".equals(tag)) {
          return new CreateChildAccountBirthdayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_birthday is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/create_child_account_end_0".equals(tag)) {
          return new CreateChildAccountEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_end is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/create_child_account_id_0".equals(tag)) {
          return new CreateChildAccountIdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_id is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/create_child_account_info_0".equals(tag)) {
          return new CreateChildAccountInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_info is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/create_child_account_name_0".equals(tag)) {
          return new CreateChildAccountNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_name is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/create_child_account_password_0".equals(tag)) {
          return new CreateChildAccountPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_password is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/day_month_picker_0".equals(tag)) {
          return new DayMonthPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for day_month_picker is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/debug_0".equals(tag)) {
          return new DebugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for debug is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/dialog_avatar_large_0".equals(tag)) {
          return new DialogAvatarLargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_avatar_large is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/dialog_change_language_0".equals(tag)) {
          return new DialogChangeLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_language is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/dialog_create_list_0".equals(tag)) {
          return new DialogCreateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_list is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/dialog_currency_chooser_0".equals(tag)) {
          return new DialogCurrencyChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_currency_chooser is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/dialog_currency_chooser_item_0".equals(tag)) {
          return new DialogCurrencyChooserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_currency_chooser_item is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/dialog_dailybriefing_choose_date_0".equals(tag)) {
          return new DialogDailybriefingChooseDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dailybriefing_choose_date is invalid. Received: " + tag);
      }
      // Last id this method handles. A layout numbered above 100 gets no case here and takes the
      // null return below.
      case  100: {
        if ("layout/dialog_dailybriefing_choose_time_0".equals(tag)) {
          return new DialogDailybriefingChooseTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dailybriefing_choose_time is invalid. Received: " + tag);
      }
    }
    // Only ids with no case above reach this line. A null result means "not handled here", and the
    // caller must check for it. Ids that have a case never reach this line, because each case
    // either returns or throws.
    return null;
  }
}
