package com.draladex;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.draladex.databinding.ItemTimetableEventSuggestionBindingImpl;
import com.draladex.databinding.ItemTimetableHeaderBindingImpl;
import com.draladex.databinding.ItemTimetableListBindingImpl;
import com.draladex.databinding.LanguageListItemBindingImpl;
import com.draladex.databinding.LayoutMultipleDatePickerBottomsheetBindingImpl;
import com.draladex.databinding.ListMessageReaderItemBindingImpl;
import com.draladex.databinding.ListMessageReadersBottomsheetBindingImpl;
import com.draladex.databinding.ListSharingMemberItemBindingImpl;
import com.draladex.databinding.ListSharingMemberlistBottomsheetBindingImpl;
import com.draladex.databinding.ListSharingTypeBottomsheetBindingImpl;
import com.draladex.databinding.LocationMapBindingImpl;
import com.draladex.databinding.LocationMapBindingW720dpLandImpl;
import com.draladex.databinding.LocationMapContentBindingImpl;
import com.draladex.databinding.LocationMapSharingSettingsBindingImpl;
import com.draladex.databinding.LocationMapSharingSettingsDialogBindingImpl;
import com.draladex.databinding.LocationMapSharingSettingsItemBindingImpl;
import com.draladex.databinding.LoginBindingImpl;
import com.draladex.databinding.MealplannerSettingsBindingImpl;
import com.draladex.databinding.MediaFragmentBindingImpl;
import com.draladex.databinding.MediaPostBindingImpl;
import com.draladex.databinding.MediaPostThumbnailAddBindingImpl;
import com.draladex.databinding.MediaSetDetailPreviewBindingImpl;
import com.draladex.databinding.MemberDetailBindingImpl;
import com.draladex.databinding.MemberEditBindingImpl;
import com.draladex.databinding.MemberEditFieldBindingImpl;
import com.draladex.databinding.NewContactBottomsheetBindingImpl;
import com.draladex.databinding.NewListBottomsheetBindingImpl;
import com.draladex.databinding.NewMemberDetailAvatarBindingImpl;
import com.draladex.databinding.NewMemberDetailBindingImpl;
import com.draladex.databinding.NewRecipeBottomsheetBindingImpl;
import com.draladex.databinding.NewRecipeWebBottomsheetBindingImpl;
import com.draladex.databinding.NewRepeatingTaskBottomsheetBindingImpl;
import com.draladex.databinding.PanicCountdownBindingImpl;
import com.draladex.databinding.PanicOngoingBindingImpl;
import com.draladex.databinding.PlaceDetailBindingImpl;
import com.draladex.databinding.PlaceEditBindingImpl;
import com.draladex.databinding.PlaceListItemBindingImpl;
import com.draladex.databinding.PlacePickHeaderBindingImpl;
import com.draladex.databinding.PlacePickItemBindingImpl;
import com.draladex.databinding.PremiumDetailBindingImpl;
import com.draladex.databinding.PremiumErrorBottomsheetBindingImpl;
import com.draladex.databinding.PremiumRecoveredBottomsheetBindingImpl;
import com.draladex.databinding.RecipeCategoryManagementItemBindingImpl;
import com.draladex.databinding.RecipeCategorySelectionItemBindingImpl;
import com.draladex.databinding.RecipeThumbnailAddBindingImpl;
import com.draladex.databinding.SectionFeedbackBottomsheetBindingImpl;
import com.draladex.databinding.SettingsBindingImpl;
import com.draladex.databinding.SettingsBindingW720dpLandImpl;
import com.draladex.databinding.ShoutDetailBindingImpl;
import com.draladex.databinding.ShoutEditBindingImpl;
import com.draladex.databinding.ShoutOptionsFragmentBindingImpl;
import com.draladex.databinding.SimpleFragmentLoaderActivityBindingImpl;

/**
 * Maps layout ids to generated ViewDataBinding classes for the Android data binding library. Every
 * lookup is a pure function of the id and tag, with no state kept between calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout ids in the range 201 to 250 to their generated view binding classes,
   * checking each layout tag and returning null for unknown ids.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns a binding or throws, so no case falls through to the next one even
    // though none ends with a break.
    switch(internalId) {
          // The case number and the layout named in its tag must stay paired. Moving a label
          // without its tag check makes every lookup for that layout throw, because the incoming
          // tag no longer matches the string tested under the new number.
          case 201: {
            // The literal is on the left, so a null tag fails the match instead of raising
            // NullPointerException. It then ends in the IllegalArgumentException below, whose
            // message reads "Received: null".
            if ("layout/item_timetable_event_suggestion_0".equals(tag)) {
              // A new binding is constructed on every call from the component and view passed in.
              // Nothing is cached here, and the caller holds the only reference to the returned
              // object.
              return new ItemTimetableEventSuggestionBindingImpl(component, view);
            }
            // A known id with a wrong or missing tag throws. An unknown id returns null instead. A
            // root view that does not carry the expected layout tag is reported at once rather
            // than bound with a class whose fields do not fit it.
            throw new IllegalArgumentException("The tag for item_timetable_event_suggestion is invalid. Received: " + tag);
          }
          case 202: {
            if ("layout/item_timetable_header_0".equals(tag)) {
              return new ItemTimetableHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_timetable_header is invalid. Received: " + tag);
          }
          case 203: {
            if ("layout/item_timetable_list_0".equals(tag)) {
              return new ItemTimetableListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_timetable_list is invalid. Received: " + tag);
          }
          case 204: {
            if ("layout/language_list_item_0".equals(tag)) {
              return new LanguageListItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for language_list_item is invalid. Received: " + tag);
          }
          case 205: {
            // The text before the slash is the resource directory and the text after it is the
            // file name. Here the file name itself begins with layout_, which is easy to misread
            // as a doubled prefix.
            if ("layout/layout_multiple_date_picker_bottomsheet_0".equals(tag)) {
              return new LayoutMultipleDatePickerBottomsheetBindingImpl(component, view);
            }
            // The layout name in each message matches the file in the tag check above, so a
            // failure names the layout that was expected, while the received tag shows what the
            // view actually carried.
            throw new IllegalArgumentException("The tag for layout_multiple_date_picker_bottomsheet is invalid. Received: " + tag);
          }
          case 206: {
            if ("layout/list_message_reader_item_0".equals(tag)) {
              return new ListMessageReaderItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_message_reader_item is invalid. Received: " + tag);
          }
          case 207: {
            if ("layout/list_message_readers_bottomsheet_0".equals(tag)) {
              return new ListMessageReadersBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_message_readers_bottomsheet is invalid. Received: " + tag);
          }
          case 208: {
            if ("layout/list_sharing_member_item_0".equals(tag)) {
              return new ListSharingMemberItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_sharing_member_item is invalid. Received: " + tag);
          }
          case 209: {
            if ("layout/list_sharing_memberlist_bottomsheet_0".equals(tag)) {
              return new ListSharingMemberlistBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_sharing_memberlist_bottomsheet is invalid. Received: " + tag);
          }
          case 210: {
            if ("layout/list_sharing_type_bottomsheet_0".equals(tag)) {
              return new ListSharingTypeBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_sharing_type_bottomsheet is invalid. Received: " + tag);
          }
          case 211: {
            // Id 211 covers two resource variants of location_map, one under layout-w720dp-land
            // (landscape, at least 720dp wide) and the default one. Each variant gets its own
            // binding class. The tag on the inflated view records which file was actually used, so
            // the id alone cannot pick the class.
            if ("layout-w720dp-land/location_map_0".equals(tag)) {
              return new LocationMapBindingW720dpLandImpl(component, view);
            }
            // Both checks are exact string matches on different values, so swapping their order
            // gives the same result. A new qualified variant of location_map needs its own branch
            // here; otherwise views inflated from it reach the exception below.
            if ("layout/location_map_0".equals(tag)) {
              return new LocationMapBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for location_map is invalid. Received: " + tag);
          }
          case 212: {
            if ("layout/location_map_content_0".equals(tag)) {
              return new LocationMapContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for location_map_content is invalid. Received: " + tag);
          }
          case 213: {
            if ("layout/location_map_sharing_settings_0".equals(tag)) {
              return new LocationMapSharingSettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for location_map_sharing_settings is invalid. Received: " + tag);
          }
          case 214: {
            if ("layout/location_map_sharing_settings_dialog_0".equals(tag)) {
              return new LocationMapSharingSettingsDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for location_map_sharing_settings_dialog is invalid. Received: " + tag);
          }
          case 215: {
            if ("layout/location_map_sharing_settings_item_0".equals(tag)) {
              return new LocationMapSharingSettingsItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for location_map_sharing_settings_item is invalid. Received: " + tag);
          }
          case 216: {
            // Even a short name such as login must match the full tag string, including the
            // layout/ directory and the _0 suffix. A view tagged only with the bare name fails and
            // throws.
            if ("layout/login_0".equals(tag)) {
              return new LoginBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
          }
          case 217: {
            if ("layout/mealplanner_settings_0".equals(tag)) {
              return new MealplannerSettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for mealplanner_settings is invalid. Received: " + tag);
          }
          case 218: {
            if ("layout/media_fragment_0".equals(tag)) {
              return new MediaFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for media_fragment is invalid. Received: " + tag);
          }
          case 219: {
            if ("layout/media_post_0".equals(tag)) {
              return new MediaPostBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for media_post is invalid. Received: " + tag);
          }
          case 220: {
            if ("layout/media_post_thumbnail_add_0".equals(tag)) {
              return new MediaPostThumbnailAddBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for media_post_thumbnail_add is invalid. Received: " + tag);
          }
          case 221: {
            if ("layout/media_set_detail_preview_0".equals(tag)) {
              return new MediaSetDetailPreviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for media_set_detail_preview is invalid. Received: " + tag);
          }
          case 222: {
            if ("layout/member_detail_0".equals(tag)) {
              return new MemberDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for member_detail is invalid. Received: " + tag);
          }
          case 223: {
            if ("layout/member_edit_0".equals(tag)) {
              return new MemberEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for member_edit is invalid. Received: " + tag);
          }
          case 224: {
            if ("layout/member_edit_field_0".equals(tag)) {
              return new MemberEditFieldBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for member_edit_field is invalid. Received: " + tag);
          }
          case 225: {
            if ("layout/new_contact_bottomsheet_0".equals(tag)) {
              return new NewContactBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_contact_bottomsheet is invalid. Received: " + tag);
          }
          case 226: {
            if ("layout/new_list_bottomsheet_0".equals(tag)) {
              return new NewListBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_list_bottomsheet is invalid. Received: " + tag);
          }
          case 227: {
            if ("layout/new_member_detail_0".equals(tag)) {
              return new NewMemberDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_member_detail is invalid. Received: " + tag);
          }
          case 228: {
            if ("layout/new_member_detail_avatar_0".equals(tag)) {
              return new NewMemberDetailAvatarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_member_detail_avatar is invalid. Received: " + tag);
          }
          case 229: {
            if ("layout/new_recipe_bottomsheet_0".equals(tag)) {
              return new NewRecipeBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_recipe_bottomsheet is invalid. Received: " + tag);
          }
          case 230: {
            if ("layout/new_recipe_web_bottomsheet_0".equals(tag)) {
              return new NewRecipeWebBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_recipe_web_bottomsheet is invalid. Received: " + tag);
          }
          case 231: {
            if ("layout/new_repeating_task_bottomsheet_0".equals(tag)) {
              return new NewRepeatingTaskBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_repeating_task_bottomsheet is invalid. Received: " + tag);
          }
          case 232: {
            if ("layout/panic_countdown_0".equals(tag)) {
              return new PanicCountdownBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for panic_countdown is invalid. Received: " + tag);
          }
          case 233: {
            if ("layout/panic_ongoing_0".equals(tag)) {
              return new PanicOngoingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for panic_ongoing is invalid. Received: " + tag);
          }
          case 234: {
            if ("layout/place_detail_0".equals(tag)) {
              return new PlaceDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_detail is invalid. Received: " + tag);
          }
          case 235: {
            if ("layout/place_edit_0".equals(tag)) {
              return new PlaceEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_edit is invalid. Received: " + tag);
          }
          case 236: {
            if ("layout/place_list_item_0".equals(tag)) {
              return new PlaceListItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_list_item is invalid. Received: " + tag);
          }
          case 237: {
            if ("layout/place_pick_header_0".equals(tag)) {
              return new PlacePickHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_pick_header is invalid. Received: " + tag);
          }
          case 238: {
            if ("layout/place_pick_item_0".equals(tag)) {
              return new PlacePickItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_pick_item is invalid. Received: " + tag);
          }
          case 239: {
            if ("layout/premium_detail_0".equals(tag)) {
              return new PremiumDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for premium_detail is invalid. Received: " + tag);
          }
          case 240: {
            if ("layout/premium_error_bottomsheet_0".equals(tag)) {
              return new PremiumErrorBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for premium_error_bottomsheet is invalid. Received: " + tag);
          }
          case 241: {
            if ("layout/premium_recovered_bottomsheet_0".equals(tag)) {
              return new PremiumRecoveredBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for premium_recovered_bottomsheet is invalid. Received: " + tag);
          }
          case 242: {
            if ("layout/recipe_category_management_item_0".equals(tag)) {
              return new RecipeCategoryManagementItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for recipe_category_management_item is invalid. Received: " + tag);
          }
          case 243: {
            if ("layout/recipe_category_selection_item_0".equals(tag)) {
              return new RecipeCategorySelectionItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for recipe_category_selection_item is invalid. Received: " + tag);
          }
          case 244: {
            if ("layout/recipe_thumbnail_add_0".equals(tag)) {
              return new RecipeThumbnailAddBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for recipe_thumbnail_add is invalid. Received: " + tag);
          }
          case 245: {
            if ("layout/section_feedback_bottomsheet_0".equals(tag)) {
              return new SectionFeedbackBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for section_feedback_bottomsheet is invalid. Received: " + tag);
          }
          case 246: {
            // As with location_map, settings has a w720dp landscape variant and a default one
            // under the same id, and the tag alone chooses between SettingsBindingW720dpLandImpl
            // and SettingsBindingImpl.
            if ("layout-w720dp-land/settings_0".equals(tag)) {
              return new SettingsBindingW720dpLandImpl(component, view);
            }
            if ("layout/settings_0".equals(tag)) {
              return new SettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
          }
          case 247: {
            if ("layout/shout_detail_0".equals(tag)) {
              return new ShoutDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for shout_detail is invalid. Received: " + tag);
          }
          case 248: {
            if ("layout/shout_edit_0".equals(tag)) {
              return new ShoutEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for shout_edit is invalid. Received: " + tag);
          }
          case 249: {
            if ("layout/shout_options_fragment_0".equals(tag)) {
              return new ShoutOptionsFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for shout_options_fragment is invalid. Received: " + tag);
          }
          case 250: {
            if ("layout/simple_fragment_loader_activity_0".equals(tag)) {
              return new SimpleFragmentLoaderActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for simple_fragment_loader_activity is invalid. Received: " + tag);
          }
    }
    // Reached only when internalId lies outside 201 to 250. For such ids the result is null, and
    // nothing is thrown.
    return null;
  }

}
