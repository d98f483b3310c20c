package com.draladex;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * This class subclasses the androidx DataBinderMapper. The key-to-id table lives in a nested
 * static holder class, so the table is built only when that class is first used, not when this
 * outer class loads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource keys, such as "layout/about_0", to their layout resource ids.
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 291 equals the number of put calls below. HashMap rounds it up to a
     * table of 512 buckets, and with the default load factor of 0.75 it resizes only after 384
     * entries. So all 291 entries fit without a rehash, and about 93 more could be added before
     * one happens. If entries are added or removed, lookups stay correct either way; only the
     * pre-sizing drifts. The final modifier fixes the reference only, so the entries can still be
     * changed by anything that reaches this field.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(291);

    static {
      // Every key has the form "<resource folder>/<layout name>_0", and the lookup needs the exact
      // string. A key that is misspelled or missing gets null back from get rather than an
      // exception. A caller that unboxes the result to int without a null check will throw a
      // NullPointerException for any layout not listed here. If the same key were put twice, the
      // later put would silently replace the earlier value. Each int id is autoboxed to an Integer
      // when stored.
      sKeys.put("layout/about_0", com.draladex.R.layout.about);
      sKeys.put("layout/account_create_0", com.draladex.R.layout.account_create);
      sKeys.put("layout/activity_accept_terms_0", com.draladex.R.layout.activity_accept_terms);
      sKeys.put("layout/activity_add_dish_0", com.draladex.R.layout.activity_add_dish);
      sKeys.put("layout/activity_add_dish_search_0", com.draladex.R.layout.activity_add_dish_search);
      sKeys.put("layout/activity_add_ingredients_0", com.draladex.R.layout.activity_add_ingredients);
      sKeys.put("layout/activity_add_instructions_0", com.draladex.R.layout.activity_add_instructions);
      sKeys.put("layout/activity_budget_0", com.draladex.R.layout.activity_budget);
      sKeys.put("layout/activity_budget_wizard_0", com.draladex.R.layout.activity_budget_wizard);
      sKeys.put("layout/activity_calendar_suggest_countries_0", com.draladex.R.layout.activity_calendar_suggest_countries);
      sKeys.put("layout/activity_change_mail_0", com.draladex.R.layout.activity_change_mail);
      sKeys.put("layout/activity_choose_recipe_category_0", com.draladex.R.layout.activity_choose_recipe_category);
      sKeys.put("layout/activity_daily_briefing_settings_0", com.draladex.R.layout.activity_daily_briefing_settings);
      sKeys.put("layout/activity_darkmode_0", com.draladex.R.layout.activity_darkmode);
      sKeys.put("layout/activity_edit_recipe_0", com.draladex.R.layout.activity_edit_recipe);
      sKeys.put("layout/activity_edit_simple_text_0", com.draladex.R.layout.activity_edit_simple_text);
      sKeys.put("layout/activity_event_color_selector_0", com.draladex.R.layout.activity_event_color_selector);
      sKeys.put("layout/activity_family_profile_0", com.draladex.R.layout.activity_family_profile);
      sKeys.put("layout/activity_feature_promotion_0", com.draladex.R.layout.activity_feature_promotion);
      sKeys.put("layout/activity_import_from_ics_url_0", com.draladex.R.layout.activity_import_from_ics_url);
      sKeys.put("layout/activity_language_0", com.draladex.R.layout.activity_language);
      sKeys.put("layout/activity_list_history_0", com.draladex.R.layout.activity_list_history);
      sKeys.put("layout/activity_meal_type_edit_0", com.draladex.R.layout.activity_meal_type_edit);
      sKeys.put("layout/activity_mealbox_0", com.draladex.R.layout.activity_mealbox);
      sKeys.put("layout/activity_mealboxsearch_search_0", com.draladex.R.layout.activity_mealboxsearch_search);
      sKeys.put("layout/activity_mealcreate_0", com.draladex.R.layout.activity_mealcreate);
      sKeys.put("layout/activity_mealdetails_0", com.draladex.R.layout.activity_mealdetails);
      sKeys.put("layout/activity_mealplanner_0", com.draladex.R.layout.activity_mealplanner);
      sKeys.put("layout/activity_mealplanner_dialog_0", com.draladex.R.layout.activity_mealplanner_dialog);
      sKeys.put("layout/activity_mealplanner_mealtypes_0", com.draladex.R.layout.activity_mealplanner_mealtypes);
      sKeys.put("layout/activity_mealplanner_reminder_0", com.draladex.R.layout.activity_mealplanner_reminder);
      sKeys.put("layout/activity_mealplanner_tutorial_0", com.draladex.R.layout.activity_mealplanner_tutorial);
      sKeys.put("layout/activity_media_list_fullscreen_0", com.draladex.R.layout.activity_media_list_fullscreen);
      sKeys.put("layout/activity_mp_add_shoppinglist_0", com.draladex.R.layout.activity_mp_add_shoppinglist);
      sKeys.put("layout/activity_premium_feature_0", com.draladex.R.layout.activity_premium_feature);
      sKeys.put("layout/activity_premium_info_with_switch_plan_0", com.draladex.R.layout.activity_premium_info_with_switch_plan);
      sKeys.put("layout/activity_premium_popup_0", com.draladex.R.layout.activity_premium_popup);
      sKeys.put("layout/activity_premium_suggest_at_subscription_0", com.draladex.R.layout.activity_premium_suggest_at_subscription);
      sKeys.put("layout/activity_premium_suggest_single_page_0", com.draladex.R.layout.activity_premium_suggest_single_page);
      sKeys.put("layout/activity_rating_0", com.draladex.R.layout.activity_rating);
      sKeys.put("layout/activity_recipe_0", com.draladex.R.layout.activity_recipe);
      sKeys.put("layout/activity_recipe_categories_0", com.draladex.R.layout.activity_recipe_categories);
      sKeys.put("layout/activity_recipe_categories_edit_0", com.draladex.R.layout.activity_recipe_categories_edit);
      sKeys.put("layout/activity_subscribe_calendar_0", com.draladex.R.layout.activity_subscribe_calendar);
      sKeys.put("layout/activity_task_categories_edit_0", com.draladex.R.layout.activity_task_categories_edit);
      sKeys.put("layout/activity_task_categories_management_0", com.draladex.R.layout.activity_task_categories_management);
      sKeys.put("layout/activity_tasks_whatsnew_0", com.draladex.R.layout.activity_tasks_whatsnew);
      sKeys.put("layout/activity_temporary_duration_chooser_0", com.draladex.R.layout.activity_temporary_duration_chooser);
      sKeys.put("layout/activity_thread_list_0", com.draladex.R.layout.activity_thread_list);
      sKeys.put("layout/activity_timetable_0", com.draladex.R.layout.activity_timetable);
      sKeys.put("layout/activity_timetable_dialog_0", com.draladex.R.layout.activity_timetable_dialog);
      sKeys.put("layout/activity_timetable_notifications_settings_0", com.draladex.R.layout.activity_timetable_notifications_settings);
      sKeys.put("layout/activity_timetable_wizard_0", com.draladex.R.layout.activity_timetable_wizard);
      sKeys.put("layout/activity_verify_mail_0", com.draladex.R.layout.activity_verify_mail);
      sKeys.put("layout/activity_webview_accept_cancel_0", com.draladex.R.layout.activity_webview_accept_cancel);
      sKeys.put("layout/album_list_0", com.draladex.R.layout.album_list);
      // Both this key and the plain "layout/album_list_0" key map to the same id,
      // R.layout.album_list. Keys are unique per resource folder, but ids are not. A reverse
      // lookup from id to key is therefore not one-to-one, and a layout that has a folder variant
      // needs one entry per folder. The same pairing appears for location_map, settings and
      // task_list_host. As a result, the 291 keys map to 287 distinct ids.
      sKeys.put("layout-w720dp-land/album_list_0", com.draladex.R.layout.album_list);
      sKeys.put("layout/album_list_item_0", com.draladex.R.layout.album_list_item);
      sKeys.put("layout/album_list_item_all_photos_0", com.draladex.R.layout.album_list_item_all_photos);
      sKeys.put("layout/app_obsolete_0", com.draladex.R.layout.app_obsolete);
      sKeys.put("layout/birthday_detail_0", com.draladex.R.layout.birthday_detail);
      sKeys.put("layout/birthday_detail_avatar_0", com.draladex.R.layout.birthday_detail_avatar);
      sKeys.put("layout/budget_home_fragment_0", com.draladex.R.layout.budget_home_fragment);
      sKeys.put("layout/budget_notifications_fragment_0", com.draladex.R.layout.budget_notifications_fragment);
      sKeys.put("layout/budget_settings_fragment_0", com.draladex.R.layout.budget_settings_fragment);
      sKeys.put("layout/budget_wizard_allset_0", com.draladex.R.layout.budget_wizard_allset);
      sKeys.put("layout/budget_wizard_categories_limit_0", com.draladex.R.layout.budget_wizard_categories_limit);
      sKeys.put("layout/budget_wizard_overall_limit_0", com.draladex.R.layout.budget_wizard_overall_limit);
      sKeys.put("layout/budget_wizard_period_0", com.draladex.R.layout.budget_wizard_period);
      sKeys.put("layout/budget_wizard_title_0", com.draladex.R.layout.budget_wizard_title);
      sKeys.put("layout/budget_wizard_type_0", com.draladex.R.layout.budget_wizard_type);
      sKeys.put("layout/calendar_details_0", com.draladex.R.layout.calendar_details);
      sKeys.put("layout/category_color_chooser_0", com.draladex.R.layout.category_color_chooser);
      sKeys.put("layout/change_mail_ask_password_fragment_0", com.draladex.R.layout.change_mail_ask_password_fragment);
      sKeys.put("layout/change_mail_fragment_0", com.draladex.R.layout.change_mail_fragment);
      sKeys.put("layout/checkin_create_0", com.draladex.R.layout.checkin_create);
      sKeys.put("layout/checkin_detail_0", com.draladex.R.layout.checkin_detail);
      sKeys.put("layout/checkin_place_pick_0", com.draladex.R.layout.checkin_place_pick);
      sKeys.put("layout/chip_item_0", com.draladex.R.layout.chip_item);
      sKeys.put("layout/choose_circle_share_bottomsheet_0", com.draladex.R.layout.choose_circle_share_bottomsheet);
      sKeys.put("layout/choose_circle_share_item_0", com.draladex.R.layout.choose_circle_share_item);
      sKeys.put("layout/comment_edit_0", com.draladex.R.layout.comment_edit);
      sKeys.put("layout/connect_google_calendar_0", com.draladex.R.layout.connect_google_calendar);
      sKeys.put("layout/contact_detail_0", com.draladex.R.layout.contact_detail);
      sKeys.put("layout/contact_edit_0", com.draladex.R.layout.contact_edit);
      sKeys.put("layout/contacts_list_0", com.draladex.R.layout.contacts_list);
      sKeys.put("layout/create_child_account_birthday_0", com.draladex.R.layout.create_child_account_birthday);
      sKeys.put("layout/create_child_account_end_0", com.draladex.R.layout.create_child_account_end);
      sKeys.put("layout/create_child_account_id_0", com.draladex.R.layout.create_child_account_id);
      sKeys.put("layout/create_child_account_info_0", com.draladex.R.layout.create_child_account_info);
      sKeys.put("layout/create_child_account_name_0", com.draladex.R.layout.create_child_account_name);
      sKeys.put("layout/create_child_account_password_0", com.draladex.R.layout.create_child_account_password);
      sKeys.put("layout/day_month_picker_0", com.draladex.R.layout.day_month_picker);
      sKeys.put("layout/debug_0", com.draladex.R.layout.debug);
      sKeys.put("layout/dialog_avatar_large_0", com.draladex.R.layout.dialog_avatar_large);
      sKeys.put("layout/dialog_change_language_0", com.draladex.R.layout.dialog_change_language);
      sKeys.put("layout/dialog_create_list_0", com.draladex.R.layout.dialog_create_list);
      sKeys.put("layout/dialog_currency_chooser_0", com.draladex.R.layout.dialog_currency_chooser);
      sKeys.put("layout/dialog_currency_chooser_item_0", com.draladex.R.layout.dialog_currency_chooser_item);
      sKeys.put("layout/dialog_dailybriefing_choose_date_0", com.draladex.R.layout.dialog_dailybriefing_choose_date);
      sKeys.put("layout/dialog_dailybriefing_choose_time_0", com.draladex.R.layout.dialog_dailybriefing_choose_time);
      sKeys.put("layout/dialog_mealplanner_select_mealtype_0", com.draladex.R.layout.dialog_mealplanner_select_mealtype);
      sKeys.put("layout/dialog_number_picker_0", com.draladex.R.layout.dialog_number_picker);
      sKeys.put("layout/dialog_radio_chooser_0", com.draladex.R.layout.dialog_radio_chooser);
      sKeys.put("layout/dialog_radio_chooser_item_0", com.draladex.R.layout.dialog_radio_chooser_item);
      sKeys.put("layout/dialog_reset_budget_0", com.draladex.R.layout.dialog_reset_budget);
      sKeys.put("layout/dialog_reset_timetable_0", com.draladex.R.layout.dialog_reset_timetable);
      sKeys.put("layout/dialog_taskcateg_selector_0", com.draladex.R.layout.dialog_taskcateg_selector);
      sKeys.put("layout/dialog_tasklist_choose_categ_0", com.draladex.R.layout.dialog_tasklist_choose_categ);
      sKeys.put("layout/dialog_tasklist_sort_0", com.draladex.R.layout.dialog_tasklist_sort);
      sKeys.put("layout/dialog_timetable_choose_day_0", com.draladex.R.layout.dialog_timetable_choose_day);
      sKeys.put("layout/dialog_timetable_choose_timetable_0", com.draladex.R.layout.dialog_timetable_choose_timetable);
      sKeys.put("layout/dialog_timetable_choose_week_0", com.draladex.R.layout.dialog_timetable_choose_week);
      sKeys.put("layout/edit_password_0", com.draladex.R.layout.edit_password);
      sKeys.put("layout/empty_screen_view_0", com.draladex.R.layout.empty_screen_view);
      sKeys.put("layout/event_browse_0", com.draladex.R.layout.event_browse);
      sKeys.put("layout/event_browse_calendar_schedule_item_0", com.draladex.R.layout.event_browse_calendar_schedule_item);
      sKeys.put("layout/event_browse_mycalendar_item_0", com.draladex.R.layout.event_browse_mycalendar_item);
      sKeys.put("layout/event_browse_rightmenu_fragment_0", com.draladex.R.layout.event_browse_rightmenu_fragment);
      sKeys.put("layout/event_browse_subcalendar_item_0", com.draladex.R.layout.event_browse_subcalendar_item);
      sKeys.put("layout/event_custom_recurrence_0", com.draladex.R.layout.event_custom_recurrence);
      sKeys.put("layout/event_detail_0", com.draladex.R.layout.event_detail);
      sKeys.put("layout/event_edit_0", com.draladex.R.layout.event_edit);
      sKeys.put("layout/event_member_selector_0", com.draladex.R.layout.event_member_selector);
      sKeys.put("layout/event_param_activity_0", com.draladex.R.layout.event_param_activity);
      sKeys.put("layout/event_recycler_mealplanner_0", com.draladex.R.layout.event_recycler_mealplanner);
      sKeys.put("layout/event_settings_0", com.draladex.R.layout.event_settings);
      sKeys.put("layout/event_timetable_edit_0", com.draladex.R.layout.event_timetable_edit);
      sKeys.put("layout/events_weekview_fragment_0", com.draladex.R.layout.events_weekview_fragment);
      sKeys.put("layout/events_weekview_timetable_fragment_0", com.draladex.R.layout.events_weekview_timetable_fragment);
      sKeys.put("layout/explore_pin_success_bottomsheet_0", com.draladex.R.layout.explore_pin_success_bottomsheet);
      sKeys.put("layout/explore_welcome_bottomsheet_0", com.draladex.R.layout.explore_welcome_bottomsheet);
      sKeys.put("layout/family_create_0", com.draladex.R.layout.family_create);
      sKeys.put("layout/family_edit_0", com.draladex.R.layout.family_edit);
      sKeys.put("layout/family_list_members_fragment_0", com.draladex.R.layout.family_list_members_fragment);
      sKeys.put("layout/family_profile_members_fragment_0", com.draladex.R.layout.family_profile_members_fragment);
      sKeys.put("layout/family_profile_members_item_0", com.draladex.R.layout.family_profile_members_item);
      sKeys.put("layout/first_use_0", com.draladex.R.layout.first_use);
      sKeys.put("layout/fragment_budget_period_0", com.draladex.R.layout.fragment_budget_period);
      sKeys.put("layout/fragment_budgeting_view_0", com.draladex.R.layout.fragment_budgeting_view);
      sKeys.put("layout/fragment_categ_list_0", com.draladex.R.layout.fragment_categ_list);
      sKeys.put("layout/fragment_content_share_0", com.draladex.R.layout.fragment_content_share);
      sKeys.put("layout/fragment_explore_0", com.draladex.R.layout.fragment_explore);
      sKeys.put("layout/fragment_list_category_selector_0", com.draladex.R.layout.fragment_list_category_selector);
      sKeys.put("layout/fragment_mealplanner_0", com.draladex.R.layout.fragment_mealplanner);
      sKeys.put("layout/fragment_mealplanner_tutorial_page_0", com.draladex.R.layout.fragment_mealplanner_tutorial_page);
      sKeys.put("layout/fragment_months_holder_0", com.draladex.R.layout.fragment_months_holder);
      sKeys.put("layout/fragment_recipepage_0", com.draladex.R.layout.fragment_recipepage);
      sKeys.put("layout/fragment_recipepage_all_0", com.draladex.R.layout.fragment_recipepage_all);
      sKeys.put("layout/fragment_task_list_history_0", com.draladex.R.layout.fragment_task_list_history);
      sKeys.put("layout/fragment_timetable_category_selector_0", com.draladex.R.layout.fragment_timetable_category_selector);
      sKeys.put("layout/fragment_transaction_category_details_0", com.draladex.R.layout.fragment_transaction_category_details);
      sKeys.put("layout/fragment_transaction_members_details_0", com.draladex.R.layout.fragment_transaction_members_details);
      sKeys.put("layout/fragment_transaction_payment_method_details_0", com.draladex.R.layout.fragment_transaction_payment_method_details);
      sKeys.put("layout/fragment_transaction_upcoming_0", com.draladex.R.layout.fragment_transaction_upcoming);
      sKeys.put("layout/gallery_swipe_0", com.draladex.R.layout.gallery_swipe);
      sKeys.put("layout/generic_edit_categ_fragment_0", com.draladex.R.layout.generic_edit_categ_fragment);
      sKeys.put("layout/geocoded_address_pick_0", com.draladex.R.layout.geocoded_address_pick);
      sKeys.put("layout/geocoded_address_pick_fragment_0", com.draladex.R.layout.geocoded_address_pick_fragment);
      sKeys.put("layout/hidden_categories_management_fragment_0", com.draladex.R.layout.hidden_categories_management_fragment);
      sKeys.put("layout/ics_receiver_0", com.draladex.R.layout.ics_receiver);
      sKeys.put("layout/import_ics_bottomsheet_0", com.draladex.R.layout.import_ics_bottomsheet);
      sKeys.put("layout/invitation_edit_dialog_0", com.draladex.R.layout.invitation_edit_dialog);
      sKeys.put("layout/invitation_edit_include_0", com.draladex.R.layout.invitation_edit_include);
      sKeys.put("layout/invitation_edit_screen_0", com.draladex.R.layout.invitation_edit_screen);
      sKeys.put("layout/item_budget_0", com.draladex.R.layout.item_budget);
      sKeys.put("layout/item_budget_categories_limit_0", com.draladex.R.layout.item_budget_categories_limit);
      sKeys.put("layout/item_budget_filter_0", com.draladex.R.layout.item_budget_filter);
      sKeys.put("layout/item_budget_header_0", com.draladex.R.layout.item_budget_header);
      sKeys.put("layout/item_budgetingview_category_limits_0", com.draladex.R.layout.item_budgetingview_category_limits);
      sKeys.put("layout/item_carousel_recipe_0", com.draladex.R.layout.item_carousel_recipe);
      sKeys.put("layout/item_checkbox_with_text_0", com.draladex.R.layout.item_checkbox_with_text);
      sKeys.put("layout/item_dashboard_smartcard_0", com.draladex.R.layout.item_dashboard_smartcard);
      sKeys.put("layout/item_dish_category_filter_0", com.draladex.R.layout.item_dish_category_filter);
      sKeys.put("layout/item_explore_apps_0", com.draladex.R.layout.item_explore_apps);
      sKeys.put("layout/item_explore_smartcard_0", com.draladex.R.layout.item_explore_smartcard);
      sKeys.put("layout/item_feature_0", com.draladex.R.layout.item_feature);
      sKeys.put("layout/item_generic_chooser_grid_0", com.draladex.R.layout.item_generic_chooser_grid);
      sKeys.put("layout/item_generic_chooser_list_0", com.draladex.R.layout.item_generic_chooser_list);
      sKeys.put("layout/item_generic_text_emoji_0", com.draladex.R.layout.item_generic_text_emoji);
      sKeys.put("layout/item_grid_recipe_0", com.draladex.R.layout.item_grid_recipe);
      sKeys.put("layout/item_image_fullscreen_0", com.draladex.R.layout.item_image_fullscreen);
      sKeys.put("layout/item_image_recipe_0", com.draladex.R.layout.item_image_recipe);
      sKeys.put("layout/item_mealboxl_recipe_list_0", com.draladex.R.layout.item_mealboxl_recipe_list);
      sKeys.put("layout/item_mealplanner_0", com.draladex.R.layout.item_mealplanner);
      sKeys.put("layout/item_mealplanner_details_0", com.draladex.R.layout.item_mealplanner_details);
      sKeys.put("layout/item_mealplanner_header_0", com.draladex.R.layout.item_mealplanner_header);
      sKeys.put("layout/item_mp_add_to_shopping_list_0", com.draladex.R.layout.item_mp_add_to_shopping_list);
      sKeys.put("layout/item_mp_add_to_shopping_list_group_0", com.draladex.R.layout.item_mp_add_to_shopping_list_group);
      sKeys.put("layout/item_premium_faq_0", com.draladex.R.layout.item_premium_faq);
      sKeys.put("layout/item_premium_feature_0", com.draladex.R.layout.item_premium_feature);
      sKeys.put("layout/item_recipe_add_ingredient_0", com.draladex.R.layout.item_recipe_add_ingredient);
      sKeys.put("layout/item_recipe_carousel_0", com.draladex.R.layout.item_recipe_carousel);
      sKeys.put("layout/item_recipe_ingredient_0", com.draladex.R.layout.item_recipe_ingredient);
      sKeys.put("layout/item_recipe_instruction_0", com.draladex.R.layout.item_recipe_instruction);
      sKeys.put("layout/item_select_mealtype_0", com.draladex.R.layout.item_select_mealtype);
      sKeys.put("layout/item_select_tasklist_sorting_type_0", com.draladex.R.layout.item_select_tasklist_sorting_type);
      sKeys.put("layout/item_sub_calendar_0", com.draladex.R.layout.item_sub_calendar);
      sKeys.put("layout/item_subfeature_0", com.draladex.R.layout.item_subfeature);
      sKeys.put("layout/item_taskcateg_selector_0", com.draladex.R.layout.item_taskcateg_selector);
      sKeys.put("layout/item_timetable_0", com.draladex.R.layout.item_timetable);
      sKeys.put("layout/item_timetable_event_suggestion_0", com.draladex.R.layout.item_timetable_event_suggestion);
      sKeys.put("layout/item_timetable_header_0", com.draladex.R.layout.item_timetable_header);
      sKeys.put("layout/item_timetable_list_0", com.draladex.R.layout.item_timetable_list);
      sKeys.put("layout/language_list_item_0", com.draladex.R.layout.language_list_item);
      sKeys.put("layout/layout_multiple_date_picker_bottomsheet_0", com.draladex.R.layout.layout_multiple_date_picker_bottomsheet);
      sKeys.put("layout/list_message_reader_item_0", com.draladex.R.layout.list_message_reader_item);
      sKeys.put("layout/list_message_readers_bottomsheet_0", com.draladex.R.layout.list_message_readers_bottomsheet);
      sKeys.put("layout/list_sharing_member_item_0", com.draladex.R.layout.list_sharing_member_item);
      sKeys.put("layout/list_sharing_memberlist_bottomsheet_0", com.draladex.R.layout.list_sharing_memberlist_bottomsheet);
      sKeys.put("layout/list_sharing_type_bottomsheet_0", com.draladex.R.layout.list_sharing_type_bottomsheet);
      // The qualified key comes before the plain one here but after it for album_list. The order
      // does not matter because the two strings are different keys, and HashMap iteration order
      // does not follow insertion order anyway.
      sKeys.put("layout-w720dp-land/location_map_0", com.draladex.R.layout.location_map);
      sKeys.put("layout/location_map_0", com.draladex.R.layout.location_map);
      sKeys.put("layout/location_map_content_0", com.draladex.R.layout.location_map_content);
      sKeys.put("layout/location_map_sharing_settings_0", com.draladex.R.layout.location_map_sharing_settings);
      sKeys.put("layout/location_map_sharing_settings_dialog_0", com.draladex.R.layout.location_map_sharing_settings_dialog);
      sKeys.put("layout/location_map_sharing_settings_item_0", com.draladex.R.layout.location_map_sharing_settings_item);
      sKeys.put("layout/login_0", com.draladex.R.layout.login);
      sKeys.put("layout/mealplanner_settings_0", com.draladex.R.layout.mealplanner_settings);
      sKeys.put("layout/media_fragment_0", com.draladex.R.layout.media_fragment);
      sKeys.put("layout/media_post_0", com.draladex.R.layout.media_post);
      sKeys.put("layout/media_post_thumbnail_add_0", com.draladex.R.layout.media_post_thumbnail_add);
      sKeys.put("layout/media_set_detail_preview_0", com.draladex.R.layout.media_set_detail_preview);
      sKeys.put("layout/member_detail_0", com.draladex.R.layout.member_detail);
      sKeys.put("layout/member_edit_0", com.draladex.R.layout.member_edit);
      sKeys.put("layout/member_edit_field_0", com.draladex.R.layout.member_edit_field);
      sKeys.put("layout/new_contact_bottomsheet_0", com.draladex.R.layout.new_contact_bottomsheet);
      sKeys.put("layout/new_list_bottomsheet_0", com.draladex.R.layout.new_list_bottomsheet);
      sKeys.put("layout/new_member_detail_0", com.draladex.R.layout.new_member_detail);
      sKeys.put("layout/new_member_detail_avatar_0", com.draladex.R.layout.new_member_detail_avatar);
      sKeys.put("layout/new_recipe_bottomsheet_0", com.draladex.R.layout.new_recipe_bottomsheet);
      sKeys.put("layout/new_recipe_web_bottomsheet_0", com.draladex.R.layout.new_recipe_web_bottomsheet);
      sKeys.put("layout/new_repeating_task_bottomsheet_0", com.draladex.R.layout.new_repeating_task_bottomsheet);
      sKeys.put("layout/panic_countdown_0", com.draladex.R.layout.panic_countdown);
      sKeys.put("layout/panic_ongoing_0", com.draladex.R.layout.panic_ongoing);
      sKeys.put("layout/place_detail_0", com.draladex.R.layout.place_detail);
      sKeys.put("layout/place_edit_0", com.draladex.R.layout.place_edit);
      sKeys.put("layout/place_list_item_0", com.draladex.R.layout.place_list_item);
      sKeys.put("layout/place_pick_header_0", com.draladex.R.layout.place_pick_header);
      sKeys.put("layout/place_pick_item_0", com.draladex.R.layout.place_pick_item);
      sKeys.put("layout/premium_detail_0", com.draladex.R.layout.premium_detail);
      sKeys.put("layout/premium_error_bottomsheet_0", com.draladex.R.layout.premium_error_bottomsheet);
      sKeys.put("layout/premium_recovered_bottomsheet_0", com.draladex.R.layout.premium_recovered_bottomsheet);
      sKeys.put("layout/recipe_category_management_item_0", com.draladex.R.layout.recipe_category_management_item);
      sKeys.put("layout/recipe_category_selection_item_0", com.draladex.R.layout.recipe_category_selection_item);
      sKeys.put("layout/recipe_thumbnail_add_0", com.draladex.R.layout.recipe_thumbnail_add);
      sKeys.put("layout/section_feedback_bottomsheet_0", com.draladex.R.layout.section_feedback_bottomsheet);
      // As with the other folder variants, this wide-landscape key and "layout/settings_0" both
      // resolve to R.layout.settings. Which of the two strings is used depends on the caller, not
      // on this map.
      sKeys.put("layout-w720dp-land/settings_0", com.draladex.R.layout.settings);
      sKeys.put("layout/settings_0", com.draladex.R.layout.settings);
      sKeys.put("layout/shout_detail_0", com.draladex.R.layout.shout_detail);
      sKeys.put("layout/shout_edit_0", com.draladex.R.layout.shout_edit);
      sKeys.put("layout/shout_options_fragment_0", com.draladex.R.layout.shout_options_fragment);
      sKeys.put("layout/simple_fragment_loader_activity_0", com.draladex.R.layout.simple_fragment_loader_activity);
      sKeys.put("layout/task_categories_tutorial_dialog_0", com.draladex.R.layout.task_categories_tutorial_dialog);
      sKeys.put("layout/task_category_management_item_0", com.draladex.R.layout.task_category_management_item);
      sKeys.put("layout/task_detail_0", com.draladex.R.layout.task_detail);
      sKeys.put("layout/task_list_0", com.draladex.R.layout.task_list);
      // This is the fourth layout with a "layout-w720dp-land" variant. If the variant is removed
      // from the resources, R.layout.task_list_host still exists because of the plain entry below,
      // so only this line would need to go.
      sKeys.put("layout-w720dp-land/task_list_host_0", com.draladex.R.layout.task_list_host);
      sKeys.put("layout/task_list_host_0", com.draladex.R.layout.task_list_host);
      sKeys.put("layout/task_list_item_categ_header_0", com.draladex.R.layout.task_list_item_categ_header);
      sKeys.put("layout/task_list_item_checked_0", com.draladex.R.layout.task_list_item_checked);
      sKeys.put("layout/task_list_item_header_0", com.draladex.R.layout.task_list_item_header);
      sKeys.put("layout/tasklist_detail_0", com.draladex.R.layout.tasklist_detail);
      sKeys.put("layout/temporary_timersettings_view_0", com.draladex.R.layout.temporary_timersettings_view);
      sKeys.put("layout/text_and_emoji_bottomsheet_0", com.draladex.R.layout.text_and_emoji_bottomsheet);
      sKeys.put("layout/thread_toolbar_family_name_0", com.draladex.R.layout.thread_toolbar_family_name);
      sKeys.put("layout/timetable_create_0", com.draladex.R.layout.timetable_create);
      sKeys.put("layout/timetable_edit_0", com.draladex.R.layout.timetable_edit);
      sKeys.put("layout/timetable_event_detail_0", com.draladex.R.layout.timetable_event_detail);
      sKeys.put("layout/timetable_list_bottomsheet_0", com.draladex.R.layout.timetable_list_bottomsheet);
      sKeys.put("layout/timetable_list_item_0", com.draladex.R.layout.timetable_list_item);
      sKeys.put("layout/timetable_wizard_allset_0", com.draladex.R.layout.timetable_wizard_allset);
      sKeys.put("layout/timetable_wizard_import_url_0", com.draladex.R.layout.timetable_wizard_import_url);
      sKeys.put("layout/timetable_wizard_num_weeks_0", com.draladex.R.layout.timetable_wizard_num_weeks);
      sKeys.put("layout/timetable_wizard_start_end_0", com.draladex.R.layout.timetable_wizard_start_end);
      sKeys.put("layout/timetable_wizard_title_0", com.draladex.R.layout.timetable_wizard_title);
      sKeys.put("layout/timetable_wizard_type_0", com.draladex.R.layout.timetable_wizard_type);
      sKeys.put("layout/toolbar_family_name_0", com.draladex.R.layout.toolbar_family_name);
      sKeys.put("layout/transaction_categories_management_fragment_0", com.draladex.R.layout.transaction_categories_management_fragment);
      sKeys.put("layout/transaction_categories_management_subfragment_0", com.draladex.R.layout.transaction_categories_management_subfragment);
      sKeys.put("layout/transaction_create_fragment_0", com.draladex.R.layout.transaction_create_fragment);
      sKeys.put("layout/transaction_details_fragment_0", com.draladex.R.layout.transaction_details_fragment);
      sKeys.put("layout/transaction_numpad_bottomsheet_0", com.draladex.R.layout.transaction_numpad_bottomsheet);
      sKeys.put("layout/transaction_payment_management_fragment_0", com.draladex.R.layout.transaction_payment_management_fragment);
      sKeys.put("layout/video_viewer_0", com.draladex.R.layout.video_viewer);
      sKeys.put("layout/view_rounded_button_with_icon_0", com.draladex.R.layout.view_rounded_button_with_icon);
      sKeys.put("layout/wall_0", com.draladex.R.layout.wall);
      sKeys.put("layout/wall_list_0", com.draladex.R.layout.wall_list);
      sKeys.put("layout/wall_list_item_header_0", com.draladex.R.layout.wall_list_item_header);
      sKeys.put("layout/welcome_screen_dialog_0", com.draladex.R.layout.welcome_screen_dialog);
      // The static block runs exactly once, during JVM class initialization of
      // InnerLayoutIdLookup. Any other thread that touches the class at the same time waits until
      // the block finishes, so no reader sees a half-filled map through normal class
      // initialization. After this point the shown code only fills the map here and never writes
      // to it again.
      sKeys.put("layout/write_back_media_item_0", com.draladex.R.layout.write_back_media_item);
    }
  }

}
