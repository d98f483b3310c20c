/*
 * Turns an inflated layout's root view into its generated binding object, and turns tags and
 * property ids back into layout ids and names. getDataBinder maps a layout resource id to a dense
 * internal id from 1 to 291 through INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of six helper
 * methods by (id - 1) / 50, and that helper checks the root view's tag before constructing the
 * binding. getLayoutId maps a tag string back to its resource id through InnerLayoutIdLookup, and
 * convertBrIdToString maps a numeric binding property id to its name through InnerBrLookup. The
 * first table is filled when this class loads and the two nested tables on first use; five layouts
 * also accept a layout-w720dp-land tag.
 */
package com.draladex;

import android.util.SparseArray;
import android.util.SparseIntArray;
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
import com.draladex.databinding.ActivityPartnerOffersBindingImpl;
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
import com.draladex.databinding.ContactListBindingImpl;
import com.draladex.databinding.ContactListBindingW720dpLandImpl;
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
import com.draladex.databinding.FragmentTransactionCategoryDetailsBindingImpl;
import com.draladex.databinding.FragmentTransactionMembersDetailsBindingImpl;
import com.draladex.databinding.FragmentTransactionPaymentMethodDetailsBindingImpl;
import com.draladex.databinding.FragmentTransactionUpcomingBindingImpl;
import com.draladex.databinding.GallerySwipeBindingImpl;
import com.draladex.databinding.GenericEditCategFragmentBindingImpl;
import com.draladex.databinding.GeocodedAddressPickBindingImpl;
import com.draladex.databinding.GeocodedAddressPickFragmentBindingImpl;
import com.draladex.databinding.HiddenCategoriesManagementFragmentBindingImpl;
import com.draladex.databinding.IcsReceiverBindingImpl;
import com.draladex.databinding.ImportIcsBottomsheetBindingImpl;
import com.draladex.databinding.InvitationEditDialogBindingImpl;
import com.draladex.databinding.InvitationEditIncludeBindingImpl;
import com.draladex.databinding.InvitationEditScreenBindingImpl;
import com.draladex.databinding.ItemBudgetBindingImpl;
import com.draladex.databinding.ItemBudgetCategoriesLimitBindingImpl;
import com.draladex.databinding.ItemBudgetFilterBindingImpl;
import com.draladex.databinding.ItemBudgetHeaderBindingImpl;
import com.draladex.databinding.ItemBudgetingviewCategoryLimitsBindingImpl;
import com.draladex.databinding.ItemCarouselRecipeBindingImpl;
import com.draladex.databinding.ItemCheckboxWithTextBindingImpl;
import com.draladex.databinding.ItemDashboardSmartcardBindingImpl;
import com.draladex.databinding.ItemDishCategoryFilterBindingImpl;
import com.draladex.databinding.ItemExploreAppsBindingImpl;
import com.draladex.databinding.ItemExploreSmartcardBindingImpl;
import com.draladex.databinding.ItemFeatureBindingImpl;
import com.draladex.databinding.ItemGenericChooserGridBindingImpl;
import com.draladex.databinding.ItemGenericChooserListBindingImpl;
import com.draladex.databinding.ItemGenericTextEmojiBindingImpl;
import com.draladex.databinding.ItemGridRecipeBindingImpl;
import com.draladex.databinding.ItemImageFullscreenBindingImpl;
import com.draladex.databinding.ItemImageRecipeBindingImpl;
import com.draladex.databinding.ItemMealboxlRecipeListBindingImpl;
import com.draladex.databinding.ItemMealplannerBindingImpl;
import com.draladex.databinding.ItemMealplannerDetailsBindingImpl;
import com.draladex.databinding.ItemMealplannerHeaderBindingImpl;
import com.draladex.databinding.ItemMpAddToShoppingListBindingImpl;
import com.draladex.databinding.ItemMpAddToShoppingListGroupBindingImpl;
import com.draladex.databinding.ItemPremiumFaqBindingImpl;
import com.draladex.databinding.ItemPremiumFeatureBindingImpl;
import com.draladex.databinding.ItemRecipeAddIngredientBindingImpl;
import com.draladex.databinding.ItemRecipeCarouselBindingImpl;
import com.draladex.databinding.ItemRecipeIngredientBindingImpl;
import com.draladex.databinding.ItemRecipeInstructionBindingImpl;
import com.draladex.databinding.ItemSelectMealtypeBindingImpl;
import com.draladex.databinding.ItemSelectTasklistSortingTypeBindingImpl;
import com.draladex.databinding.ItemSubCalendarBindingImpl;
import com.draladex.databinding.ItemSubfeatureBindingImpl;
import com.draladex.databinding.ItemTaskcategSelectorBindingImpl;
import com.draladex.databinding.ItemTimetableBindingImpl;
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
import com.draladex.databinding.TaskCategoriesTutorialDialogBindingImpl;
import com.draladex.databinding.TaskCategoryManagementItemBindingImpl;
import com.draladex.databinding.TaskDetailBindingImpl;
import com.draladex.databinding.TaskListBindingImpl;
import com.draladex.databinding.TaskListHostBindingImpl;
import com.draladex.databinding.TaskListHostBindingW720dpLandImpl;
import com.draladex.databinding.TaskListItemCategHeaderBindingImpl;
import com.draladex.databinding.TaskListItemCheckedBindingImpl;
import com.draladex.databinding.TaskListItemHeaderBindingImpl;
import com.draladex.databinding.TasklistDetailBindingImpl;
import com.draladex.databinding.TemporaryTimersettingsViewBindingImpl;
import com.draladex.databinding.TextAndEmojiBottomsheetBindingImpl;
import com.draladex.databinding.ThreadToolbarFamilyNameBindingImpl;
import com.draladex.databinding.TimetableCreateBindingImpl;
import com.draladex.databinding.TimetableEditBindingImpl;
import com.draladex.databinding.TimetableEventDetailBindingImpl;
import com.draladex.databinding.TimetableListBottomsheetBindingImpl;
import com.draladex.databinding.TimetableListItemBindingImpl;
import com.draladex.databinding.TimetableWizardAllsetBindingImpl;
import com.draladex.databinding.TimetableWizardImportUrlBindingImpl;
import com.draladex.databinding.TimetableWizardNumWeeksBindingImpl;
import com.draladex.databinding.TimetableWizardStartEndBindingImpl;
import com.draladex.databinding.TimetableWizardTitleBindingImpl;
import com.draladex.databinding.TimetableWizardTypeBindingImpl;
import com.draladex.databinding.ToolbarFamilyNameBindingImpl;
import com.draladex.databinding.TransactionCategoriesManagementFragmentBindingImpl;
import com.draladex.databinding.TransactionCategoriesManagementSubfragmentBindingImpl;
import com.draladex.databinding.TransactionCreateFragmentBindingImpl;
import com.draladex.databinding.TransactionDetailsFragmentBindingImpl;
import com.draladex.databinding.TransactionNumpadBottomsheetBindingImpl;
import com.draladex.databinding.TransactionPaymentManagementFragmentBindingImpl;
import com.draladex.databinding.VideoViewerBindingImpl;
import com.draladex.databinding.ViewRoundedButtonWithIconBindingImpl;
import com.draladex.databinding.WallBindingImpl;
import com.draladex.databinding.WallListBindingImpl;
import com.draladex.databinding.WallListItemHeaderBindingImpl;
import com.draladex.databinding.WelcomeScreenDialogBindingImpl;
import com.draladex.databinding.WriteBackMediaItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps a layout id and a view tag to the matching generated binding implementation,
 * or null when the id is unknown.
 *
 * Maps a layout id to the binding class generated for that layout's XML file. Every case follows
 * one rule: check the root view's tag against the tag string expected for that layout, then build
 * that layout's binding. The case number, the tag string and the binding class in each case must
 * stay in step with one another. If any one of them is renamed alone, the mapping for that layout
 * breaks at run time, not at compile time.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * First id past the five blocks written with literals: (251 - 1) / 50 = 5, so getDataBinder
   * hands it to internalGetViewDataBinding5, whose case labels are these named constants instead
   * of bare numbers.
   */
  private static final int LAYOUT_TASKCATEGORIESTUTORIALDIALOG = 251;

  /**
   * 252, also in block 5 since 251 / 50 = 5; the static table pairs it with
   * R.layout.task_category_management_item, and the same constant labels its case.
   */
  private static final int LAYOUT_TASKCATEGORYMANAGEMENTITEM = 252;

  /**
   * 253, used both as the table value for R.layout.task_detail and as the case label that builds
   * its binding, so the two can only change together.
   */
  private static final int LAYOUT_TASKDETAIL = 253;

  /**
   * 254 for R.layout.task_list; (254 - 1) / 50 = 5. Its value must differ from every other id in
   * the table.
   */
  private static final int LAYOUT_TASKLIST = 254;

  /**
   * 255 for R.layout.task_list_host, whose case accepts two tags, a plain one and a
   * layout-w720dp-land one, each building its own binding class.
   */
  private static final int LAYOUT_TASKLISTHOST = 255;

  /**
   * 256 for R.layout.task_list_item_categ_header; 255 / 50 = 5 routes it to the sixth helper.
   */
  private static final int LAYOUT_TASKLISTITEMCATEGHEADER = 256;

  /**
   * 257 for R.layout.task_list_item_checked; any value from 251 to 300 would still fall in block
   * 5, but each value must stay unique within the table.
   */
  private static final int LAYOUT_TASKLISTITEMCHECKED = 257;

  /**
   * 258 for R.layout.task_list_item_header; (258 - 1) / 50 = 5.
   */
  private static final int LAYOUT_TASKLISTITEMHEADER = 258;

  /**
   * 259 for R.layout.tasklist_detail, a separate layout from task_detail at 253, with its own id,
   * tag and binding class.
   */
  private static final int LAYOUT_TASKLISTDETAIL = 259;

  /**
   * 260 for R.layout.temporary_timersettings_view; 259 / 50 = 5.
   */
  private static final int LAYOUT_TEMPORARYTIMERSETTINGSVIEW = 260;

  /**
   * 261 for R.layout.text_and_emoji_bottomsheet, routed to block 5 like every constant in this
   * run.
   */
  private static final int LAYOUT_TEXTANDEMOJIBOTTOMSHEET = 261;

  /**
   * 262 is the one id matched in both getDataBinder overloads: the single-view path wraps its view
   * in an array, and the array path passes the caller's array straight through.
   */
  private static final int LAYOUT_THREADTOOLBARFAMILYNAME = 262;

  /**
   * 263 for R.layout.timetable_create; (263 - 1) / 50 = 5.
   */
  private static final int LAYOUT_TIMETABLECREATE = 263;

  /**
   * 264 for R.layout.timetable_edit, distinct from event_timetable_edit, which is the literal 127
   * in block 2.
   */
  private static final int LAYOUT_TIMETABLEEDIT = 264;

  /**
   * 265 for R.layout.timetable_event_detail; 264 / 50 = 5.
   */
  private static final int LAYOUT_TIMETABLEEVENTDETAIL = 265;

  /**
   * 266 for R.layout.timetable_list_bottomsheet, one of the forty-one ids from 251 to 291 that the
   * sixth helper handles.
   */
  private static final int LAYOUT_TIMETABLELISTBOTTOMSHEET = 266;

  /**
   * 267 for R.layout.timetable_list_item; item_timetable_list is a different layout at 203.
   */
  private static final int LAYOUT_TIMETABLELISTITEM = 267;

  /**
   * 268 for R.layout.timetable_wizard_allset, first of the six timetable_wizard ids running to
   * 273.
   */
  private static final int LAYOUT_TIMETABLEWIZARDALLSET = 268;

  /**
   * 269 for R.layout.timetable_wizard_import_url; (269 - 1) / 50 = 5.
   */
  private static final int LAYOUT_TIMETABLEWIZARDIMPORTURL = 269;

  /**
   * 270 for R.layout.timetable_wizard_num_weeks; 269 / 50 = 5.
   */
  private static final int LAYOUT_TIMETABLEWIZARDNUMWEEKS = 270;

  /**
   * 271 for R.layout.timetable_wizard_start_end; 270 / 50 = 5.
   */
  private static final int LAYOUT_TIMETABLEWIZARDSTARTEND = 271;

  /**
   * 272 for R.layout.timetable_wizard_title; 271 / 50 = 5.
   */
  private static final int LAYOUT_TIMETABLEWIZARDTITLE = 272;

  /**
   * 273 for R.layout.timetable_wizard_type, the last of the wizard step ids.
   */
  private static final int LAYOUT_TIMETABLEWIZARDTYPE = 273;

  /**
   * 274 for R.layout.toolbar_family_name, which unlike thread_toolbar_family_name at 262 is only
   * ever built from a single view.
   */
  private static final int LAYOUT_TOOLBARFAMILYNAME = 274;

  /**
   * 275 for R.layout.transaction_categories_management_fragment; its subfragment layout follows at
   * 276.
   */
  private static final int LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTFRAGMENT = 275;

  /**
   * 276 for R.layout.transaction_categories_management_subfragment; (276 - 1) / 50 = 5.
   */
  private static final int LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTSUBFRAGMENT = 276;

  /**
   * 277 for R.layout.transaction_create_fragment; 276 / 50 = 5.
   */
  private static final int LAYOUT_TRANSACTIONCREATEFRAGMENT = 277;

  /**
   * 278 for R.layout.transaction_details_fragment; 277 / 50 = 5.
   */
  private static final int LAYOUT_TRANSACTIONDETAILSFRAGMENT = 278;

  /**
   * 279 for R.layout.transaction_numpad_bottomsheet; 278 / 50 = 5.
   */
  private static final int LAYOUT_TRANSACTIONNUMPADBOTTOMSHEET = 279;

  /**
   * 280 for R.layout.transaction_payment_management_fragment; (280 - 1) / 50 = 5.
   */
  private static final int LAYOUT_TRANSACTIONPAYMENTMANAGEMENTFRAGMENT = 280;

  /**
   * 281 for R.layout.video_viewer; 280 / 50 = 5.
   */
  private static final int LAYOUT_VIDEOVIEWER = 281;

  /**
   * 282 for R.layout.view_rounded_button_with_icon; 281 / 50 = 5.
   */
  private static final int LAYOUT_VIEWROUNDEDBUTTONWITHICON = 282;

  /**
   * 283 for R.layout.wall; wall_list at 284 has a longer tag, so neither tag matches the other.
   */
  private static final int LAYOUT_WALL = 283;

  /**
   * 284 for R.layout.wall_list; its header item is 285.
   */
  private static final int LAYOUT_WALLLIST = 284;

  /**
   * 285 for R.layout.wall_list_item_header; (285 - 1) / 50 = 5.
   */
  private static final int LAYOUT_WALLLISTITEMHEADER = 285;

  /**
   * 286 for R.layout.welcome_screen_dialog; 285 / 50 = 5.
   */
  private static final int LAYOUT_WELCOMESCREENDIALOG = 286;

  /**
   * 287 for R.layout.write_back_media_item, the last id of the alphabetical run; the four
   * constants below continue the numbering.
   */
  private static final int LAYOUT_WRITEBACKMEDIAITEM = 287;

  /**
   * 288 for R.layout.activity_partner_offers. By name it would sort among the activity_ layouts,
   * but only the number decides routing, and 287 / 50 = 5.
   */
  private static final int LAYOUT_ACTIVITYPARTNEROFFERS = 288;

  /**
   * 289 for R.layout.contact_list, which accepts a plain and a layout-w720dp-land tag;
   * contacts_list is the different layout at 85.
   */
  private static final int LAYOUT_CONTACTLIST = 289;

  /**
   * 290 for R.layout.sharing_options_edit; 289 / 50 = 5.
   */
  private static final int LAYOUT_SHARINGOPTIONSEDIT = 290;

  /**
   * 291 is the highest internal id: (291 - 1) / 50 = 5, so no seventh helper is needed, and it
   * equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_ACTIVITYGREETINGCARD = 291;

  /**
   * Keys are R.layout resource ids, values the dense internal ids 1 to 291 that the helper
   * switches use. SparseIntArray.get returns 0 for a key never put, which is why getDataBinder
   * treats only values above 0 as known. The capacity of 291 equals the number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(291);

  static {
    // Ids 1 to 250 are written as literals here and in the case labels; from 251 the LAYOUT_
    // constants are used. For every layout, the value stored here, the case label that reads it
    // and the tag string in that case must name the same layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.about, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.account_create, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_accept_terms, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_add_dish, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_add_dish_search, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_add_ingredients, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_add_instructions, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_budget, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_budget_wizard, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_calendar_suggest_countries, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_change_mail, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_choose_recipe_category, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_daily_briefing_settings, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_darkmode, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_edit_recipe, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_edit_simple_text, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_event_color_selector, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_family_profile, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_feature_promotion, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_import_from_ics_url, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_language, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_list_history, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_meal_type_edit, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mealbox, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mealboxsearch_search, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mealcreate, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mealdetails, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mealplanner, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mealplanner_dialog, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mealplanner_mealtypes, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mealplanner_reminder, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mealplanner_tutorial, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_media_list_fullscreen, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_mp_add_shoppinglist, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_premium_feature, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_premium_info_with_switch_plan, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_premium_popup, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_premium_suggest_at_subscription, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_premium_suggest_single_page, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_rating, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_recipe, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_recipe_categories, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_recipe_categories_edit, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_subscribe_calendar, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_task_categories_edit, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_task_categories_management, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_tasks_whatsnew, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_temporary_duration_chooser, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_thread_list, 49);
    // 50 is the last id of block 0: (50 - 1) / 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_timetable, 50);
    // 51 opens block 1: (51 - 1) / 50 = 1, so activity_timetable_dialog is built by
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_timetable_dialog, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_timetable_notifications_settings, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_timetable_wizard, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_verify_mail, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_webview_accept_cancel, 55);
    // One key serves both album_list variants, since they share this resource id; the case for 56
    // tells them apart by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.album_list, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.album_list_item, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.album_list_item_all_photos, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.app_obsolete, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.birthday_detail, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.birthday_detail_avatar, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.budget_home_fragment, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.budget_notifications_fragment, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.budget_settings_fragment, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.budget_wizard_allset, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.budget_wizard_categories_limit, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.budget_wizard_overall_limit, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.budget_wizard_period, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.budget_wizard_title, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.budget_wizard_type, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.calendar_details, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.category_color_chooser, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.change_mail_ask_password_fragment, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.change_mail_fragment, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.checkin_create, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.checkin_detail, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.checkin_place_pick, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.chip_item, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.choose_circle_share_bottomsheet, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.choose_circle_share_item, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.comment_edit, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.connect_google_calendar, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.contact_detail, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.contact_edit, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.contacts_list, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.create_child_account_birthday, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.create_child_account_end, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.create_child_account_id, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.create_child_account_info, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.create_child_account_name, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.create_child_account_password, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.day_month_picker, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.debug, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_avatar_large, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_change_language, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_create_list, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_currency_chooser, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_currency_chooser_item, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_dailybriefing_choose_date, 99);
    // 100 closes block 1: 99 / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_dailybriefing_choose_time, 100);
    // 101 opens block 2: 100 / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_mealplanner_select_mealtype, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_number_picker, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_radio_chooser, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_radio_chooser_item, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_reset_budget, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_reset_timetable, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_taskcateg_selector, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_tasklist_choose_categ, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_tasklist_sort, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_timetable_choose_day, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_timetable_choose_timetable, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.dialog_timetable_choose_week, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.edit_password, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.empty_screen_view, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_browse, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_browse_calendar_schedule_item, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_browse_mycalendar_item, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_browse_rightmenu_fragment, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_browse_subcalendar_item, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_custom_recurrence, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_detail, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_edit, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_member_selector, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_param_activity, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_recycler_mealplanner, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_settings, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.event_timetable_edit, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.events_weekview_fragment, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.events_weekview_timetable_fragment, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.explore_pin_success_bottomsheet, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.explore_welcome_bottomsheet, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.family_create, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.family_edit, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.family_list_members_fragment, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.family_profile_members_fragment, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.family_profile_members_item, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.first_use, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_budget_period, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_budgeting_view, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_categ_list, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_content_share, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_explore, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_list_category_selector, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_mealplanner, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_mealplanner_tutorial_page, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_months_holder, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_recipepage, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_recipepage_all, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_task_list_history, 149);
    // 150 closes block 2: 149 / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_timetable_category_selector, 150);
    // 151 opens block 3: 150 / 50 = 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_transaction_category_details, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_transaction_members_details, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_transaction_payment_method_details, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.fragment_transaction_upcoming, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.gallery_swipe, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.generic_edit_categ_fragment, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.geocoded_address_pick, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.geocoded_address_pick_fragment, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.hidden_categories_management_fragment, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.ics_receiver, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.import_ics_bottomsheet, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.invitation_edit_dialog, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.invitation_edit_include, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.invitation_edit_screen, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_budget, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_budget_categories_limit, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_budget_filter, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_budget_header, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_budgetingview_category_limits, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_carousel_recipe, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_checkbox_with_text, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_dashboard_smartcard, 172);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_dish_category_filter, 173);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_explore_apps, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_explore_smartcard, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_feature, 176);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_generic_chooser_grid, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_generic_chooser_list, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_generic_text_emoji, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_grid_recipe, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_image_fullscreen, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_image_recipe, 182);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_mealboxl_recipe_list, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_mealplanner, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_mealplanner_details, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_mealplanner_header, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_mp_add_to_shopping_list, 187);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_mp_add_to_shopping_list_group, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_premium_faq, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_premium_feature, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_recipe_add_ingredient, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_recipe_carousel, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_recipe_ingredient, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_recipe_instruction, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_select_mealtype, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_select_tasklist_sorting_type, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_sub_calendar, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_subfeature, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_taskcateg_selector, 199);
    // 200 closes block 3: 199 / 50 = 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_timetable, 200);
    // 201 opens block 4: 200 / 50 = 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_timetable_event_suggestion, 201);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_timetable_header, 202);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.item_timetable_list, 203);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.language_list_item, 204);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.layout_multiple_date_picker_bottomsheet, 205);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.list_message_reader_item, 206);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.list_message_readers_bottomsheet, 207);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.list_sharing_member_item, 208);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.list_sharing_memberlist_bottomsheet, 209);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.list_sharing_type_bottomsheet, 210);
    // location_map at 211 has two tags but, like album_list, one key here; the tag picks the
    // binding class later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.location_map, 211);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.location_map_content, 212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.location_map_sharing_settings, 213);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.location_map_sharing_settings_dialog, 214);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.location_map_sharing_settings_item, 215);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.login, 216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.mealplanner_settings, 217);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.media_fragment, 218);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.media_post, 219);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.media_post_thumbnail_add, 220);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.media_set_detail_preview, 221);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.member_detail, 222);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.member_edit, 223);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.member_edit_field, 224);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.new_contact_bottomsheet, 225);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.new_list_bottomsheet, 226);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.new_member_detail, 227);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.new_member_detail_avatar, 228);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.new_recipe_bottomsheet, 229);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.new_recipe_web_bottomsheet, 230);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.new_repeating_task_bottomsheet, 231);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.panic_countdown, 232);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.panic_ongoing, 233);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.place_detail, 234);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.place_edit, 235);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.place_list_item, 236);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.place_pick_header, 237);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.place_pick_item, 238);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.premium_detail, 239);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.premium_error_bottomsheet, 240);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.premium_recovered_bottomsheet, 241);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.recipe_category_management_item, 242);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.recipe_category_selection_item, 243);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.recipe_thumbnail_add, 244);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.section_feedback_bottomsheet, 245);
    // settings at 246, again one key for two tags, both resolved in internalGetViewDataBinding4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.settings, 246);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.shout_detail, 247);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.shout_edit, 248);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.shout_options_fragment, 249);
    // 250 is the last literal value; (250 - 1) / 50 = 4 keeps it in block 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.simple_fragment_loader_activity, 250);
    // From here every value is a LAYOUT_ constant, starting at 251, the first id of block 5.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.task_categories_tutorial_dialog, LAYOUT_TASKCATEGORIESTUTORIALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.task_category_management_item, LAYOUT_TASKCATEGORYMANAGEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.task_detail, LAYOUT_TASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.task_list, LAYOUT_TASKLIST);
    // task_list_host, 255: one key, two tags, resolved in internalGetViewDataBinding5.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.task_list_host, LAYOUT_TASKLISTHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.task_list_item_categ_header, LAYOUT_TASKLISTITEMCATEGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.task_list_item_checked, LAYOUT_TASKLISTITEMCHECKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.task_list_item_header, LAYOUT_TASKLISTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.tasklist_detail, LAYOUT_TASKLISTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.temporary_timersettings_view, LAYOUT_TEMPORARYTIMERSETTINGSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.text_and_emoji_bottomsheet, LAYOUT_TEXTANDEMOJIBOTTOMSHEET);
    // thread_toolbar_family_name, 262, is the only layout the View[] overload of getDataBinder can
    // build.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.thread_toolbar_family_name, LAYOUT_THREADTOOLBARFAMILYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_create, LAYOUT_TIMETABLECREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_edit, LAYOUT_TIMETABLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_event_detail, LAYOUT_TIMETABLEEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_list_bottomsheet, LAYOUT_TIMETABLELISTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_list_item, LAYOUT_TIMETABLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_wizard_allset, LAYOUT_TIMETABLEWIZARDALLSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_wizard_import_url, LAYOUT_TIMETABLEWIZARDIMPORTURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_wizard_num_weeks, LAYOUT_TIMETABLEWIZARDNUMWEEKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_wizard_start_end, LAYOUT_TIMETABLEWIZARDSTARTEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_wizard_title, LAYOUT_TIMETABLEWIZARDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.timetable_wizard_type, LAYOUT_TIMETABLEWIZARDTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.toolbar_family_name, LAYOUT_TOOLBARFAMILYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.transaction_categories_management_fragment, LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.transaction_categories_management_subfragment, LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTSUBFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.transaction_create_fragment, LAYOUT_TRANSACTIONCREATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.transaction_details_fragment, LAYOUT_TRANSACTIONDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.transaction_numpad_bottomsheet, LAYOUT_TRANSACTIONNUMPADBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.transaction_payment_management_fragment, LAYOUT_TRANSACTIONPAYMENTMANAGEMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.video_viewer, LAYOUT_VIDEOVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.view_rounded_button_with_icon, LAYOUT_VIEWROUNDEDBUTTONWITHICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.wall, LAYOUT_WALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.wall_list, LAYOUT_WALLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.wall_list_item_header, LAYOUT_WALLLISTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.welcome_screen_dialog, LAYOUT_WELCOMESCREENDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.write_back_media_item, LAYOUT_WRITEBACKMEDIAITEM);
    // These last four puts follow write_back_media_item out of alphabetical order and take 288 to
    // 291; only their values decide routing, so their place in this list has no effect.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_partner_offers, LAYOUT_ACTIVITYPARTNEROFFERS);
    // contact_list at 289 carries two tags under this single key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.contact_list, LAYOUT_CONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.sharing_options_edit, LAYOUT_SHARINGOPTIONSEDIT);
    // 291, the last put and the highest internal id; after this block the array holds exactly 291
    // entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draladex.R.layout.activity_greetingcard, LAYOUT_ACTIVITYGREETINGCARD);
  }

  /**
   * Handles internal ids 1 to 50, the block getDataBinder picks when (id - 1) / 50 is 0. Each case
   * tests the tag against one expected string and, on a match, constructs that layout's binding
   * from the caller's component and the single root view. A mismatch throws
   * IllegalArgumentException carrying the layout name and the received tag. The tag is never null
   * here, because getDataBinder throws before calling. An id with no case in this switch drops out
   * to the null at the end.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // Every case below ends in return or throw, so no case runs into the next one and none needs a
    // break.
    switch (internalId) {
      // about is 1, the lowest internal id; (1 - 1) / 50 = 0 sends it here. No layout uses 0,
      // because the table's 0 stands for a missing key.
      case 1: {
        // Calling equals on the literal accepts a tag of any type: a non-String tag, or a String
        // naming another layout, fails the test and reaches the throw.
        if ("layout/about_0".equals(tag)) {
          return new AboutBindingImpl(component, view);
        }
        // Nothing in this mapper catches this exception, so a view whose tag names another layout
        // than the id claims makes getDataBinder throw to its caller, with the received tag in the
        // message.
        throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
      }
      // Internal id 2 for account_create; 1 / 50 = 0. A root view tagged for any other layout
      // makes this case throw rather than return null.
      case 2: {
        if ("layout/account_create_0".equals(tag)) {
          return new AccountCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for account_create is invalid. Received: " + tag);
      }
      // Id 3, activity_accept_terms; (3 - 1) / 50 = 0. The case ends in return or throw, so
      // control never reaches case 4.
      case 3: {
        if ("layout/activity_accept_terms_0".equals(tag)) {
          return new ActivityAcceptTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_accept_terms is invalid. Received: " + tag);
      }
      // Id 4, activity_add_dish. Its tag is a prefix of the tag for activity_add_dish_search at 5,
      // but equals compares whole strings, so the two never cross.
      case 4: {
        if ("layout/activity_add_dish_0".equals(tag)) {
          return new ActivityAddDishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_dish is invalid. Received: " + tag);
      }
      // Id 5, activity_add_dish_search; 4 / 50 = 0. The tag for id 4 fails here and throws.
      case 5: {
        if ("layout/activity_add_dish_search_0".equals(tag)) {
          return new ActivityAddDishSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_dish_search is invalid. Received: " + tag);
      }
      // Id 6: R.layout.activity_add_ingredients maps to 6 in the static table, and 5 / 50 = 0
      // keeps it in this first helper.
      case 6: {
        if ("layout/activity_add_ingredients_0".equals(tag)) {
          return new ActivityAddIngredientsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_ingredients is invalid. Received: " + tag);
      }
      // Id 7 for activity_add_instructions; the tag, this case number and the table entry must all
      // name the same layout.
      case 7: {
        if ("layout/activity_add_instructions_0".equals(tag)) {
          return new ActivityAddInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_instructions is invalid. Received: " + tag);
      }
      // Id 8, activity_budget; (8 - 1) / 50 = 0. activity_budget_wizard at 9 has its own tag and
      // binding.
      case 8: {
        if ("layout/activity_budget_0".equals(tag)) {
          return new ActivityBudgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_budget is invalid. Received: " + tag);
      }
      // Id 9, activity_budget_wizard; 8 / 50 = 0. A view tagged for activity_budget arriving with
      // this id throws here.
      case 9: {
        if ("layout/activity_budget_wizard_0".equals(tag)) {
          return new ActivityBudgetWizardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_budget_wizard is invalid. Received: " + tag);
      }
      // Id 10 for activity_calendar_suggest_countries; 9 / 50 = 0 routes it to this helper.
      case 10: {
        if ("layout/activity_calendar_suggest_countries_0".equals(tag)) {
          return new ActivityCalendarSuggestCountriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calendar_suggest_countries is invalid. Received: " + tag);
      }
      // Id 11, activity_change_mail; the change-mail fragment layouts are the separate ids 73 and
      // 74 in block 1.
      case 11: {
        if ("layout/activity_change_mail_0".equals(tag)) {
          return new ActivityChangeMailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_mail is invalid. Received: " + tag);
      }
      // Id 12, activity_choose_recipe_category; (12 - 1) / 50 = 0. The binding receives the same
      // component the caller passed to getDataBinder.
      case 12: {
        if ("layout/activity_choose_recipe_category_0".equals(tag)) {
          return new ActivityChooseRecipeCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_recipe_category is invalid. Received: " + tag);
      }
      // Id 13 for activity_daily_briefing_settings; 12 / 50 = 0. The error message names the
      // layout and embeds the tag received.
      case 13: {
        if ("layout/activity_daily_briefing_settings_0".equals(tag)) {
          return new ActivityDailyBriefingSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_briefing_settings is invalid. Received: " + tag);
      }
      // Id 14, activity_darkmode; 13 / 50 = 0. A mismatched tag ends in IllegalArgumentException,
      // which getDataBinder does not catch.
      case 14: {
        if ("layout/activity_darkmode_0".equals(tag)) {
          return new ActivityDarkmodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_darkmode is invalid. Received: " + tag);
      }
      // Id 15 for activity_edit_recipe; 14 / 50 = 0 places it in this block of fifty.
      case 15: {
        if ("layout/activity_edit_recipe_0".equals(tag)) {
          return new ActivityEditRecipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_recipe is invalid. Received: " + tag);
      }
      // Id 16, activity_edit_simple_text; equals is case-sensitive, so only the tag with exactly
      // these characters matches.
      case 16: {
        if ("layout/activity_edit_simple_text_0".equals(tag)) {
          return new ActivityEditSimpleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_simple_text is invalid. Received: " + tag);
      }
      // Id 17 for activity_event_color_selector; (17 - 1) / 50 = 0.
      case 17: {
        if ("layout/activity_event_color_selector_0".equals(tag)) {
          return new ActivityEventColorSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_color_selector is invalid. Received: " + tag);
      }
      // Id 18, activity_family_profile; family_profile_members_fragment is the separate id 135 in
      // block 2.
      case 18: {
        if ("layout/activity_family_profile_0".equals(tag)) {
          return new ActivityFamilyProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_profile is invalid. Received: " + tag);
      }
      // Id 19 for activity_feature_promotion; 18 / 50 = 0 routes here.
      case 19: {
        if ("layout/activity_feature_promotion_0".equals(tag)) {
          return new ActivityFeaturePromotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feature_promotion is invalid. Received: " + tag);
      }
      // Id 20, activity_import_from_ics_url; 19 / 50 = 0. A matching tag yields a newly
      // constructed binding on every call.
      case 20: {
        if ("layout/activity_import_from_ics_url_0".equals(tag)) {
          return new ActivityImportFromIcsUrlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_from_ics_url is invalid. Received: " + tag);
      }
      // Id 21 for activity_language; dialog_change_language has its own id, 95.
      case 21: {
        if ("layout/activity_language_0".equals(tag)) {
          return new ActivityLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      }
      // Id 22, activity_list_history; 21 / 50 = 0.
      case 22: {
        if ("layout/activity_list_history_0".equals(tag)) {
          return new ActivityListHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_history is invalid. Received: " + tag);
      }
      // Id 23 for activity_meal_type_edit; (23 - 1) / 50 = 0.
      case 23: {
        if ("layout/activity_meal_type_edit_0".equals(tag)) {
          return new ActivityMealTypeEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meal_type_edit is invalid. Received: " + tag);
      }
      // Id 24, activity_mealbox; activity_mealboxsearch_search is the separate id 25.
      case 24: {
        if ("layout/activity_mealbox_0".equals(tag)) {
          return new ActivityMealboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealbox is invalid. Received: " + tag);
      }
      // Id 25 for activity_mealboxsearch_search; 24 / 50 = 0.
      case 25: {
        if ("layout/activity_mealboxsearch_search_0".equals(tag)) {
          return new ActivityMealboxsearchSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealboxsearch_search is invalid. Received: " + tag);
      }
      // Id 26, activity_mealcreate; 25 / 50 = 0 selects this first helper.
      case 26: {
        if ("layout/activity_mealcreate_0".equals(tag)) {
          return new ActivityMealcreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealcreate is invalid. Received: " + tag);
      }
      // Id 27 for activity_mealdetails; the tag must match exactly, trailing _0 included.
      case 27: {
        if ("layout/activity_mealdetails_0".equals(tag)) {
          return new ActivityMealdetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealdetails is invalid. Received: " + tag);
      }
      // Id 28, activity_mealplanner; ids 29 to 32 have longer tags of their own, so this tag never
      // builds them.
      case 28: {
        if ("layout/activity_mealplanner_0".equals(tag)) {
          return new ActivityMealplannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner is invalid. Received: " + tag);
      }
      // Id 29 for activity_mealplanner_dialog; (29 - 1) / 50 = 0.
      case 29: {
        if ("layout/activity_mealplanner_dialog_0".equals(tag)) {
          return new ActivityMealplannerDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_dialog is invalid. Received: " + tag);
      }
      // Id 30, activity_mealplanner_mealtypes; 29 / 50 = 0.
      case 30: {
        if ("layout/activity_mealplanner_mealtypes_0".equals(tag)) {
          return new ActivityMealplannerMealtypesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_mealtypes is invalid. Received: " + tag);
      }
      // Id 31 for activity_mealplanner_reminder; 30 / 50 = 0.
      case 31: {
        if ("layout/activity_mealplanner_reminder_0".equals(tag)) {
          return new ActivityMealplannerReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_reminder is invalid. Received: " + tag);
      }
      // Id 32, activity_mealplanner_tutorial; its page layout fragment_mealplanner_tutorial_page
      // is 145 in block 2.
      case 32: {
        if ("layout/activity_mealplanner_tutorial_0".equals(tag)) {
          return new ActivityMealplannerTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mealplanner_tutorial is invalid. Received: " + tag);
      }
      // Id 33 for activity_media_list_fullscreen; 32 / 50 = 0.
      case 33: {
        if ("layout/activity_media_list_fullscreen_0".equals(tag)) {
          return new ActivityMediaListFullscreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_list_fullscreen is invalid. Received: " + tag);
      }
      // Id 34, activity_mp_add_shoppinglist; (34 - 1) / 50 = 0.
      case 34: {
        if ("layout/activity_mp_add_shoppinglist_0".equals(tag)) {
          return new ActivityMpAddShoppinglistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mp_add_shoppinglist is invalid. Received: " + tag);
      }
      // Id 35, activity_premium_feature; the activity_premium ids run on through 39, each with its
      // own tag.
      case 35: {
        if ("layout/activity_premium_feature_0".equals(tag)) {
          return new ActivityPremiumFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_feature is invalid. Received: " + tag);
      }
      // Id 36 for activity_premium_info_with_switch_plan; 35 / 50 = 0.
      case 36: {
        if ("layout/activity_premium_info_with_switch_plan_0".equals(tag)) {
          return new ActivityPremiumInfoWithSwitchPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_info_with_switch_plan is invalid. Received: " + tag);
      }
      // Id 37, activity_premium_popup; 36 / 50 = 0.
      case 37: {
        if ("layout/activity_premium_popup_0".equals(tag)) {
          return new ActivityPremiumPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_popup is invalid. Received: " + tag);
      }
      // Id 38 for activity_premium_suggest_at_subscription; (38 - 1) / 50 = 0.
      case 38: {
        if ("layout/activity_premium_suggest_at_subscription_0".equals(tag)) {
          return new ActivityPremiumSuggestAtSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_suggest_at_subscription is invalid. Received: " + tag);
      }
      // Id 39, activity_premium_suggest_single_page; 38 / 50 = 0.
      case 39: {
        if ("layout/activity_premium_suggest_single_page_0".equals(tag)) {
          return new ActivityPremiumSuggestSinglePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_suggest_single_page is invalid. Received: " + tag);
      }
      // Id 40 for activity_rating; 39 / 50 = 0.
      case 40: {
        if ("layout/activity_rating_0".equals(tag)) {
          return new ActivityRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rating is invalid. Received: " + tag);
      }
      // Id 41, activity_recipe; activity_recipe_categories at 42 starts with the same text, but
      // equals compares full strings.
      case 41: {
        if ("layout/activity_recipe_0".equals(tag)) {
          return new ActivityRecipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe is invalid. Received: " + tag);
      }
      // Id 42 for activity_recipe_categories; 41 / 50 = 0.
      case 42: {
        if ("layout/activity_recipe_categories_0".equals(tag)) {
          return new ActivityRecipeCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_categories is invalid. Received: " + tag);
      }
      // Id 43, activity_recipe_categories_edit; (43 - 1) / 50 = 0.
      case 43: {
        if ("layout/activity_recipe_categories_edit_0".equals(tag)) {
          return new ActivityRecipeCategoriesEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_categories_edit is invalid. Received: " + tag);
      }
      // Id 44 for activity_subscribe_calendar; 43 / 50 = 0.
      case 44: {
        if ("layout/activity_subscribe_calendar_0".equals(tag)) {
          return new ActivitySubscribeCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscribe_calendar is invalid. Received: " + tag);
      }
      // Id 45, activity_task_categories_edit; 44 / 50 = 0.
      case 45: {
        if ("layout/activity_task_categories_edit_0".equals(tag)) {
          return new ActivityTaskCategoriesEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_categories_edit is invalid. Received: " + tag);
      }
      // Id 46 for activity_task_categories_management; 45 / 50 = 0.
      case 46: {
        if ("layout/activity_task_categories_management_0".equals(tag)) {
          return new ActivityTaskCategoriesManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_categories_management is invalid. Received: " + tag);
      }
      // Id 47, activity_tasks_whatsnew; (47 - 1) / 50 = 0.
      case 47: {
        if ("layout/activity_tasks_whatsnew_0".equals(tag)) {
          return new ActivityTasksWhatsnewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tasks_whatsnew is invalid. Received: " + tag);
      }
      // Id 48 for activity_temporary_duration_chooser; 47 / 50 = 0.
      case 48: {
        if ("layout/activity_temporary_duration_chooser_0".equals(tag)) {
          return new ActivityTemporaryDurationChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temporary_duration_chooser is invalid. Received: " + tag);
      }
      // Id 49, activity_thread_list; 48 / 50 = 0.
      case 49: {
        if ("layout/activity_thread_list_0".equals(tag)) {
          return new ActivityThreadListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_thread_list is invalid. Received: " + tag);
      }
      // Id 50, activity_timetable, is the last id this helper owns: 49 / 50 = 0, while 51 gives 1
      // and goes to internalGetViewDataBinding1.
      case 50: {
        if ("layout/activity_timetable_0".equals(tag)) {
          return new ActivityTimetableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. getDataBinder picks the block from the same id, so
    // each id from 1 to 50 finds a case and this null is a fallback, not a normal result.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, chosen when (id - 1) / 50 is 1, with the same tag check as the
   * first helper. It holds the first layout with two accepted tags, album_list at 56, where a
   * layout-w720dp-land tag builds a separate binding class for the same resource id. Known ids
   * with a wrong tag throw; ids outside the block return null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51, activity_timetable_dialog, opens this block: (51 - 1) / 50 = 1.
      case  51: {
        if ("layout/activity_timetable_dialog_0".equals(tag)) {
          return new ActivityTimetableDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable_dialog is invalid. Received: " + tag);
      }
      // Id 52 for activity_timetable_notifications_settings; 51 / 50 = 1.
      case  52: {
        if ("layout/activity_timetable_notifications_settings_0".equals(tag)) {
          return new ActivityTimetableNotificationsSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable_notifications_settings is invalid. Received: " + tag);
      }
      // Id 53, activity_timetable_wizard; the timetable_wizard step layouts sit at 268 to 273 in
      // block 5.
      case  53: {
        if ("layout/activity_timetable_wizard_0".equals(tag)) {
          return new ActivityTimetableWizardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable_wizard is invalid. Received: " + tag);
      }
      // Id 54 for activity_verify_mail; (54 - 1) / 50 = 1.
      case  54: {
        if ("layout/activity_verify_mail_0".equals(tag)) {
          return new ActivityVerifyMailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_mail is invalid. Received: " + tag);
      }
      // Id 55, activity_webview_accept_cancel; 54 / 50 = 1.
      case  55: {
        if ("layout/activity_webview_accept_cancel_0".equals(tag)) {
          return new ActivityWebviewAcceptCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview_accept_cancel is invalid. Received: " + tag);
      }
      // Id 56, album_list, accepts two tags for one resource id: the plain tag builds
      // AlbumListBindingImpl and the layout-w720dp-land tag builds AlbumListBindingW720dpLandImpl.
      // The strings differ, so the order of the two checks never changes the result.
      case  56: {
        if ("layout/album_list_0".equals(tag)) {
          return new AlbumListBindingImpl(component, view);
        }
        // Tested only when the plain tag failed.
        if ("layout-w720dp-land/album_list_0".equals(tag)) {
          return new AlbumListBindingW720dpLandImpl(component, view);
        }
        // Thrown only after both album_list tags fail; the message names album_list without saying
        // which variant was expected.
        throw new IllegalArgumentException("The tag for album_list is invalid. Received: " + tag);
      }
      // Id 57 for album_list_item; 56 / 50 = 1. Unlike album_list it has a single tag.
      case  57: {
        if ("layout/album_list_item_0".equals(tag)) {
          return new AlbumListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for album_list_item is invalid. Received: " + tag);
      }
      // Id 58, album_list_item_all_photos; (58 - 1) / 50 = 1.
      case  58: {
        if ("layout/album_list_item_all_photos_0".equals(tag)) {
          return new AlbumListItemAllPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for album_list_item_all_photos is invalid. Received: " + tag);
      }
      // Id 59 for app_obsolete; 58 / 50 = 1.
      case  59: {
        if ("layout/app_obsolete_0".equals(tag)) {
          return new AppObsoleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_obsolete is invalid. Received: " + tag);
      }
      // Id 60, birthday_detail; birthday_detail_avatar at 61 has a longer tag, and the two never
      // match each other.
      case  60: {
        if ("layout/birthday_detail_0".equals(tag)) {
          return new BirthdayDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for birthday_detail is invalid. Received: " + tag);
      }
      // Id 61 for birthday_detail_avatar; 60 / 50 = 1.
      case  61: {
        if ("layout/birthday_detail_avatar_0".equals(tag)) {
          return new BirthdayDetailAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for birthday_detail_avatar is invalid. Received: " + tag);
      }
      // Id 62, budget_home_fragment; (62 - 1) / 50 = 1.
      case  62: {
        if ("layout/budget_home_fragment_0".equals(tag)) {
          return new BudgetHomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_home_fragment is invalid. Received: " + tag);
      }
      // Id 63 for budget_notifications_fragment; 62 / 50 = 1.
      case  63: {
        if ("layout/budget_notifications_fragment_0".equals(tag)) {
          return new BudgetNotificationsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_notifications_fragment is invalid. Received: " + tag);
      }
      // Id 64, budget_settings_fragment; 63 / 50 = 1.
      case  64: {
        if ("layout/budget_settings_fragment_0".equals(tag)) {
          return new BudgetSettingsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_settings_fragment is invalid. Received: " + tag);
      }
      // Id 65 for budget_wizard_allset, first of the budget_wizard ids 65 to 70.
      case  65: {
        if ("layout/budget_wizard_allset_0".equals(tag)) {
          return new BudgetWizardAllsetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_allset is invalid. Received: " + tag);
      }
      // Id 66, budget_wizard_categories_limit; 65 / 50 = 1.
      case  66: {
        if ("layout/budget_wizard_categories_limit_0".equals(tag)) {
          return new BudgetWizardCategoriesLimitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_categories_limit is invalid. Received: " + tag);
      }
      // Id 67 for budget_wizard_overall_limit; (67 - 1) / 50 = 1.
      case  67: {
        if ("layout/budget_wizard_overall_limit_0".equals(tag)) {
          return new BudgetWizardOverallLimitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_overall_limit is invalid. Received: " + tag);
      }
      // Id 68, budget_wizard_period; 67 / 50 = 1.
      case  68: {
        if ("layout/budget_wizard_period_0".equals(tag)) {
          return new BudgetWizardPeriodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_period is invalid. Received: " + tag);
      }
      // Id 69 for budget_wizard_title; 68 / 50 = 1.
      case  69: {
        if ("layout/budget_wizard_title_0".equals(tag)) {
          return new BudgetWizardTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_title is invalid. Received: " + tag);
      }
      // Id 70, budget_wizard_type, the last budget_wizard id; 69 / 50 = 1.
      case  70: {
        if ("layout/budget_wizard_type_0".equals(tag)) {
          return new BudgetWizardTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for budget_wizard_type is invalid. Received: " + tag);
      }
      // Id 71 for calendar_details; (71 - 1) / 50 = 1.
      case  71: {
        if ("layout/calendar_details_0".equals(tag)) {
          return new CalendarDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_details is invalid. Received: " + tag);
      }
      // Id 72, category_color_chooser; 71 / 50 = 1.
      case  72: {
        if ("layout/category_color_chooser_0".equals(tag)) {
          return new CategoryColorChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_color_chooser is invalid. Received: " + tag);
      }
      // Id 73 for change_mail_ask_password_fragment; 72 / 50 = 1.
      case  73: {
        if ("layout/change_mail_ask_password_fragment_0".equals(tag)) {
          return new ChangeMailAskPasswordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_mail_ask_password_fragment is invalid. Received: " + tag);
      }
      // Id 74, change_mail_fragment; 73 / 50 = 1.
      case  74: {
        if ("layout/change_mail_fragment_0".equals(tag)) {
          return new ChangeMailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_mail_fragment is invalid. Received: " + tag);
      }
      // Id 75 for checkin_create; (75 - 1) / 50 = 1.
      case  75: {
        if ("layout/checkin_create_0".equals(tag)) {
          return new CheckinCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkin_create is invalid. Received: " + tag);
      }
      // Id 76, checkin_detail; 75 / 50 = 1.
      case  76: {
        if ("layout/checkin_detail_0".equals(tag)) {
          return new CheckinDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkin_detail is invalid. Received: " + tag);
      }
      // Id 77 for checkin_place_pick; place_pick_item is the different id 238.
      case  77: {
        if ("layout/checkin_place_pick_0".equals(tag)) {
          return new CheckinPlacePickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checkin_place_pick is invalid. Received: " + tag);
      }
      // Id 78, chip_item; 77 / 50 = 1.
      case  78: {
        if ("layout/chip_item_0".equals(tag)) {
          return new ChipItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chip_item is invalid. Received: " + tag);
      }
      // Id 79 for choose_circle_share_bottomsheet; (79 - 1) / 50 = 1.
      case  79: {
        if ("layout/choose_circle_share_bottomsheet_0".equals(tag)) {
          return new ChooseCircleShareBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_circle_share_bottomsheet is invalid. Received: " + tag);
      }
      // Id 80, choose_circle_share_item; 79 / 50 = 1.
      case  80: {
        if ("layout/choose_circle_share_item_0".equals(tag)) {
          return new ChooseCircleShareItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_circle_share_item is invalid. Received: " + tag);
      }
      // Id 81 for comment_edit; 80 / 50 = 1.
      case  81: {
        if ("layout/comment_edit_0".equals(tag)) {
          return new CommentEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_edit is invalid. Received: " + tag);
      }
      // Id 82, connect_google_calendar; 81 / 50 = 1.
      case  82: {
        if ("layout/connect_google_calendar_0".equals(tag)) {
          return new ConnectGoogleCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for connect_google_calendar is invalid. Received: " + tag);
      }
      // Id 83 for contact_detail; (83 - 1) / 50 = 1.
      case  83: {
        if ("layout/contact_detail_0".equals(tag)) {
          return new ContactDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_detail is invalid. Received: " + tag);
      }
      // Id 84, contact_edit; 83 / 50 = 1.
      case  84: {
        if ("layout/contact_edit_0".equals(tag)) {
          return new ContactEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_edit is invalid. Received: " + tag);
      }
      // Id 85, contacts_list with an s; contact_list without it is 289 in block 5, with a
      // different tag and two variants.
      case  85: {
        if ("layout/contacts_list_0".equals(tag)) {
          return new ContactsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contacts_list is invalid. Received: " + tag);
      }
      // Id 86 for create_child_account_birthday, first of the create_child_account ids 86 to 91.
      case  86: {
        if ("layout/create_child_account_birthday_0".equals(tag)) {
          return new CreateChildAccountBirthdayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_birthday is invalid. Received: " + tag);
      }
      // Id 87, create_child_account_end; 86 / 50 = 1.
      case  87: {
        if ("layout/create_child_account_end_0".equals(tag)) {
          return new CreateChildAccountEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_end is invalid. Received: " + tag);
      }
      // Id 88 for create_child_account_id; (88 - 1) / 50 = 1.
      case  88: {
        if ("layout/create_child_account_id_0".equals(tag)) {
          return new CreateChildAccountIdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_id is invalid. Received: " + tag);
      }
      // Id 89, create_child_account_info; 88 / 50 = 1.
      case  89: {
        if ("layout/create_child_account_info_0".equals(tag)) {
          return new CreateChildAccountInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_info is invalid. Received: " + tag);
      }
      // Id 90 for create_child_account_name; 89 / 50 = 1.
      case  90: {
        if ("layout/create_child_account_name_0".equals(tag)) {
          return new CreateChildAccountNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_name is invalid. Received: " + tag);
      }
      // Id 91, create_child_account_password; 90 / 50 = 1.
      case  91: {
        if ("layout/create_child_account_password_0".equals(tag)) {
          return new CreateChildAccountPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_child_account_password is invalid. Received: " + tag);
      }
      // Id 92 for day_month_picker; (92 - 1) / 50 = 1.
      case  92: {
        if ("layout/day_month_picker_0".equals(tag)) {
          return new DayMonthPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for day_month_picker is invalid. Received: " + tag);
      }
      // Id 93, debug; 92 / 50 = 1.
      case  93: {
        if ("layout/debug_0".equals(tag)) {
          return new DebugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for debug is invalid. Received: " + tag);
      }
      // Id 94 for dialog_avatar_large; 93 / 50 = 1.
      case  94: {
        if ("layout/dialog_avatar_large_0".equals(tag)) {
          return new DialogAvatarLargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_avatar_large is invalid. Received: " + tag);
      }
      // Id 95, dialog_change_language; 94 / 50 = 1.
      case  95: {
        if ("layout/dialog_change_language_0".equals(tag)) {
          return new DialogChangeLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_language is invalid. Received: " + tag);
      }
      // Id 96 for dialog_create_list; (96 - 1) / 50 = 1.
      case  96: {
        if ("layout/dialog_create_list_0".equals(tag)) {
          return new DialogCreateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_list is invalid. Received: " + tag);
      }
      // Id 97, dialog_currency_chooser; its item layout is the separate id 98.
      case  97: {
        if ("layout/dialog_currency_chooser_0".equals(tag)) {
          return new DialogCurrencyChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_currency_chooser is invalid. Received: " + tag);
      }
      // Id 98 for dialog_currency_chooser_item; 97 / 50 = 1.
      case  98: {
        if ("layout/dialog_currency_chooser_item_0".equals(tag)) {
          return new DialogCurrencyChooserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_currency_chooser_item is invalid. Received: " + tag);
      }
      // Id 99, dialog_dailybriefing_choose_date; 98 / 50 = 1.
      case  99: {
        if ("layout/dialog_dailybriefing_choose_date_0".equals(tag)) {
          return new DialogDailybriefingChooseDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dailybriefing_choose_date is invalid. Received: " + tag);
      }
      // Id 100, dialog_dailybriefing_choose_time, closes this block: 99 / 50 = 1, while 101 gives
      // 2.
      case  100: {
        if ("layout/dialog_dailybriefing_choose_time_0".equals(tag)) {
          return new DialogDailybriefingChooseTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dailybriefing_choose_time is invalid. Received: " + tag);
      }
    }
    // As in the other helpers, null here means the id lies outside 51 to 100, which the routing in
    // getDataBinder never sends.
    return null;
  }

    // Maps internal layout ids 101 to 150 to their binding, checking the view's layout tag first.
    private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId,
            Object tag) {
        // Case labels here are literals from 101 to 150; (101 - 1) / 50 = 2 and (150 - 1) / 50 = 2
        // mark the two ends. No layout in this range has a second tag, so each case makes exactly
        // one comparison.
        switch (internalId) {
            // Id 101, dialog_mealplanner_select_mealtype, opens block 2: (101 - 1) / 50 = 2.
            case 101: {
                if ("layout/dialog_mealplanner_select_mealtype_0".equals(tag)) {
                    return new DialogMealplannerSelectMealtypeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_mealplanner_select_mealtype is invalid. Received: " + tag);
            }
            // Id 102 for dialog_number_picker; 101 / 50 = 2.
            case 102: {
                if ("layout/dialog_number_picker_0".equals(tag)) {
                    return new DialogNumberPickerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_number_picker is invalid. Received: " + tag);
            }
            // Id 103, dialog_radio_chooser; its item layout is 104.
            case 103: {
                if ("layout/dialog_radio_chooser_0".equals(tag)) {
                    return new DialogRadioChooserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_radio_chooser is invalid. Received: " + tag);
            }
            // Id 104 for dialog_radio_chooser_item; 103 / 50 = 2.
            case 104: {
                if ("layout/dialog_radio_chooser_item_0".equals(tag)) {
                    return new DialogRadioChooserItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_radio_chooser_item is invalid. Received: " + tag);
            }
            // Id 105, dialog_reset_budget; (105 - 1) / 50 = 2.
            case 105: {
                if ("layout/dialog_reset_budget_0".equals(tag)) {
                    return new DialogResetBudgetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_reset_budget is invalid. Received: " + tag);
            }
            // Id 106 for dialog_reset_timetable; 105 / 50 = 2.
            case 106: {
                if ("layout/dialog_reset_timetable_0".equals(tag)) {
                    return new DialogResetTimetableBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_reset_timetable is invalid. Received: " + tag);
            }
            // Id 107, dialog_taskcateg_selector; item_taskcateg_selector is the separate id 199.
            case 107: {
                if ("layout/dialog_taskcateg_selector_0".equals(tag)) {
                    return new DialogTaskcategSelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_taskcateg_selector is invalid. Received: " + tag);
            }
            // Id 108 for dialog_tasklist_choose_categ; 107 / 50 = 2.
            case 108: {
                if ("layout/dialog_tasklist_choose_categ_0".equals(tag)) {
                    return new DialogTasklistChooseCategBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_tasklist_choose_categ is invalid. Received: " + tag);
            }
            // Id 109, dialog_tasklist_sort; (109 - 1) / 50 = 2.
            case 109: {
                if ("layout/dialog_tasklist_sort_0".equals(tag)) {
                    return new DialogTasklistSortBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_tasklist_sort is invalid. Received: " + tag);
            }
            // Id 110 for dialog_timetable_choose_day; 109 / 50 = 2.
            case 110: {
                if ("layout/dialog_timetable_choose_day_0".equals(tag)) {
                    return new DialogTimetableChooseDayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_timetable_choose_day is invalid. Received: " + tag);
            }
            // Id 111, dialog_timetable_choose_timetable; 110 / 50 = 2.
            case 111: {
                if ("layout/dialog_timetable_choose_timetable_0".equals(tag)) {
                    return new DialogTimetableChooseTimetableBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_timetable_choose_timetable is invalid. Received: " + tag);
            }
            // Id 112 for dialog_timetable_choose_week; 111 / 50 = 2.
            case 112: {
                if ("layout/dialog_timetable_choose_week_0".equals(tag)) {
                    return new DialogTimetableChooseWeekBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_timetable_choose_week is invalid. Received: " + tag);
            }
            // Id 113, edit_password; (113 - 1) / 50 = 2.
            case 113: {
                if ("layout/edit_password_0".equals(tag)) {
                    return new EditPasswordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for edit_password is invalid. Received: " + tag);
            }
            // Id 114 for empty_screen_view; 113 / 50 = 2.
            case 114: {
                if ("layout/empty_screen_view_0".equals(tag)) {
                    return new EmptyScreenViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for empty_screen_view is invalid. Received: " + tag);
            }
            // Id 115, event_browse; the four event_browse layouts after it share the prefix but
            // have ids 116 to 119 and tags of their own.
            case 115: {
                if ("layout/event_browse_0".equals(tag)) {
                    return new EventBrowseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse is invalid. Received: " + tag);
            }
            // Id 116 for event_browse_calendar_schedule_item; 115 / 50 = 2.
            case 116: {
                if ("layout/event_browse_calendar_schedule_item_0".equals(tag)) {
                    return new EventBrowseCalendarScheduleItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse_calendar_schedule_item is invalid. Received: " + tag);
            }
            // Id 117, event_browse_mycalendar_item; (117 - 1) / 50 = 2.
            case 117: {
                if ("layout/event_browse_mycalendar_item_0".equals(tag)) {
                    return new EventBrowseMycalendarItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse_mycalendar_item is invalid. Received: " + tag);
            }
            // Id 118 for event_browse_rightmenu_fragment; 117 / 50 = 2.
            case 118: {
                if ("layout/event_browse_rightmenu_fragment_0".equals(tag)) {
                    return new EventBrowseRightmenuFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse_rightmenu_fragment is invalid. Received: " + tag);
            }
            // Id 119, event_browse_subcalendar_item; 118 / 50 = 2.
            case 119: {
                if ("layout/event_browse_subcalendar_item_0".equals(tag)) {
                    return new EventBrowseSubcalendarItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_browse_subcalendar_item is invalid. Received: " + tag);
            }
            // Id 120 for event_custom_recurrence; 119 / 50 = 2.
            case 120: {
                if ("layout/event_custom_recurrence_0".equals(tag)) {
                    return new EventCustomRecurrenceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_custom_recurrence is invalid. Received: " + tag);
            }
            // Id 121, event_detail; (121 - 1) / 50 = 2.
            case 121: {
                if ("layout/event_detail_0".equals(tag)) {
                    return new EventDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_detail is invalid. Received: " + tag);
            }
            // Id 122 for event_edit; 121 / 50 = 2.
            case 122: {
                if ("layout/event_edit_0".equals(tag)) {
                    return new EventEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_edit is invalid. Received: " + tag);
            }
            // Id 123, event_member_selector; 122 / 50 = 2.
            case 123: {
                if ("layout/event_member_selector_0".equals(tag)) {
                    return new EventMemberSelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_member_selector is invalid. Received: " + tag);
            }
            // Id 124 for event_param_activity; 123 / 50 = 2.
            case 124: {
                if ("layout/event_param_activity_0".equals(tag)) {
                    return new EventParamActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_param_activity is invalid. Received: " + tag);
            }
            // Id 125, event_recycler_mealplanner; (125 - 1) / 50 = 2.
            case 125: {
                if ("layout/event_recycler_mealplanner_0".equals(tag)) {
                    return new EventRecyclerMealplannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_recycler_mealplanner is invalid. Received: " + tag);
            }
            // Id 126 for event_settings; 125 / 50 = 2.
            case 126: {
                if ("layout/event_settings_0".equals(tag)) {
                    return new EventSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_settings is invalid. Received: " + tag);
            }
            // Id 127, event_timetable_edit; timetable_edit alone is 264 in block 5.
            case 127: {
                if ("layout/event_timetable_edit_0".equals(tag)) {
                    return new EventTimetableEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for event_timetable_edit is invalid. Received: " + tag);
            }
            // Id 128 for events_weekview_fragment, spelled with events; 127 / 50 = 2.
            case 128: {
                if ("layout/events_weekview_fragment_0".equals(tag)) {
                    return new EventsWeekviewFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for events_weekview_fragment is invalid. Received: " + tag);
            }
            // Id 129, events_weekview_timetable_fragment; (129 - 1) / 50 = 2.
            case 129: {
                if ("layout/events_weekview_timetable_fragment_0".equals(tag)) {
                    return new EventsWeekviewTimetableFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for events_weekview_timetable_fragment is invalid. Received: " + tag);
            }
            // Id 130 for explore_pin_success_bottomsheet; 129 / 50 = 2.
            case 130: {
                if ("layout/explore_pin_success_bottomsheet_0".equals(tag)) {
                    return new ExplorePinSuccessBottomsheetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for explore_pin_success_bottomsheet is invalid. Received: " + tag);
            }
            // Id 131, explore_welcome_bottomsheet; 130 / 50 = 2.
            case 131: {
                if ("layout/explore_welcome_bottomsheet_0".equals(tag)) {
                    return new ExploreWelcomeBottomsheetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for explore_welcome_bottomsheet is invalid. Received: " + tag);
            }
            // Id 132 for family_create; 131 / 50 = 2.
            case 132: {
                if ("layout/family_create_0".equals(tag)) {
                    return new FamilyCreateBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_create is invalid. Received: " + tag);
            }
            // Id 133, family_edit; (133 - 1) / 50 = 2.
            case 133: {
                if ("layout/family_edit_0".equals(tag)) {
                    return new FamilyEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_edit is invalid. Received: " + tag);
            }
            // Id 134 for family_list_members_fragment; 133 / 50 = 2.
            case 134: {
                if ("layout/family_list_members_fragment_0".equals(tag)) {
                    return new FamilyListMembersFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_list_members_fragment is invalid. Received: " + tag);
            }
            // Id 135, family_profile_members_fragment; its item layout is 136.
            case 135: {
                if ("layout/family_profile_members_fragment_0".equals(tag)) {
                    return new FamilyProfileMembersFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_profile_members_fragment is invalid. Received: " + tag);
            }
            // Id 136 for family_profile_members_item; 135 / 50 = 2.
            case 136: {
                if ("layout/family_profile_members_item_0".equals(tag)) {
                    return new FamilyProfileMembersItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for family_profile_members_item is invalid. Received: " + tag);
            }
            // Id 137, first_use; (137 - 1) / 50 = 2.
            case 137: {
                if ("layout/first_use_0".equals(tag)) {
                    return new FirstUseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for first_use is invalid. Received: " + tag);
            }
            // Id 138 for fragment_budget_period; 137 / 50 = 2.
            case 138: {
                if ("layout/fragment_budget_period_0".equals(tag)) {
                    return new FragmentBudgetPeriodBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_budget_period is invalid. Received: " + tag);
            }
            // Id 139, fragment_budgeting_view; 138 / 50 = 2.
            case 139: {
                if ("layout/fragment_budgeting_view_0".equals(tag)) {
                    return new FragmentBudgetingViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_budgeting_view is invalid. Received: " + tag);
            }
            // Id 140 for fragment_categ_list; 139 / 50 = 2.
            case 140: {
                if ("layout/fragment_categ_list_0".equals(tag)) {
                    return new FragmentCategListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_categ_list is invalid. Received: " + tag);
            }
            // Id 141, fragment_content_share; (141 - 1) / 50 = 2.
            case 141: {
                if ("layout/fragment_content_share_0".equals(tag)) {
                    return new FragmentContentShareBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_content_share is invalid. Received: " + tag);
            }
            // Id 142 for fragment_explore; 141 / 50 = 2.
            case 142: {
                if ("layout/fragment_explore_0".equals(tag)) {
                    return new FragmentExploreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
            }
            // Id 143, fragment_list_category_selector; 142 / 50 = 2.
            case 143: {
                if ("layout/fragment_list_category_selector_0".equals(tag)) {
                    return new FragmentListCategorySelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_list_category_selector is invalid. Received: " + tag);
            }
            // Id 144 for fragment_mealplanner; activity_mealplanner is 28 in block 0.
            case 144: {
                if ("layout/fragment_mealplanner_0".equals(tag)) {
                    return new FragmentMealplannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mealplanner is invalid. Received: " + tag);
            }
            // Id 145, fragment_mealplanner_tutorial_page; (145 - 1) / 50 = 2.
            case 145: {
                if ("layout/fragment_mealplanner_tutorial_page_0".equals(tag)) {
                    return new FragmentMealplannerTutorialPageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mealplanner_tutorial_page is invalid. Received: " + tag);
            }
            // Id 146 for fragment_months_holder; 145 / 50 = 2.
            case 146: {
                if ("layout/fragment_months_holder_0".equals(tag)) {
                    return new FragmentMonthsHolderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_months_holder is invalid. Received: " + tag);
            }
            // Id 147, fragment_recipepage; fragment_recipepage_all is the next id, 148, with a
            // longer tag.
            case 147: {
                if ("layout/fragment_recipepage_0".equals(tag)) {
                    return new FragmentRecipepageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_recipepage is invalid. Received: " + tag);
            }
            // Id 148 for fragment_recipepage_all; 147 / 50 = 2.
            case 148: {
                if ("layout/fragment_recipepage_all_0".equals(tag)) {
                    return new FragmentRecipepageAllBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_recipepage_all is invalid. Received: " + tag);
            }
            // Id 149, fragment_task_list_history; (149 - 1) / 50 = 2.
            case 149: {
                if ("layout/fragment_task_list_history_0".equals(tag)) {
                    return new FragmentTaskListHistoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_task_list_history is invalid. Received: " + tag);
            }
            // Id 150, fragment_timetable_category_selector, is the last of block 2: 149 / 50 = 2,
            // and 151 gives 3.
            case 150: {
                if ("layout/fragment_timetable_category_selector_0".equals(tag)) {
                    return new FragmentTimetableCategorySelectorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_timetable_category_selector is invalid. Received: " + tag);
            }
        }
        // Null only for an id outside 101 to 150; every id in that range returns a binding or
        // throws above.
        return null;
    }

  /*
   * Maps a layout id and its view tag to the matching generated binding class
   * for layouts 151 through 200, returning null for any other id.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Labels run from 151 to 200: (151 - 1) / 50 = 3 and (200 - 1) / 50 = 3. As in block 2, each
    // layout here has exactly one tag, and most of the block is the item_ layouts from 165 on.
    switch(internalId) {
          // Id 151, fragment_transaction_category_details, opens block 3: (151 - 1) / 50 = 3.
          case 151: {
            if ("layout/fragment_transaction_category_details_0".equals(tag)) {
              return new FragmentTransactionCategoryDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_transaction_category_details is invalid. Received: " + tag);
          }
          // Id 152 for fragment_transaction_members_details; 151 / 50 = 3.
          case 152: {
            if ("layout/fragment_transaction_members_details_0".equals(tag)) {
              return new FragmentTransactionMembersDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_transaction_members_details is invalid. Received: " + tag);
          }
          // Id 153, fragment_transaction_payment_method_details; 152 / 50 = 3.
          case 153: {
            if ("layout/fragment_transaction_payment_method_details_0".equals(tag)) {
              return new FragmentTransactionPaymentMethodDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_transaction_payment_method_details is invalid. Received: " + tag);
          }
          // Id 154 for fragment_transaction_upcoming; 153 / 50 = 3.
          case 154: {
            if ("layout/fragment_transaction_upcoming_0".equals(tag)) {
              return new FragmentTransactionUpcomingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_transaction_upcoming is invalid. Received: " + tag);
          }
          // Id 155, gallery_swipe; (155 - 1) / 50 = 3.
          case 155: {
            if ("layout/gallery_swipe_0".equals(tag)) {
              return new GallerySwipeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for gallery_swipe is invalid. Received: " + tag);
          }
          // Id 156 for generic_edit_categ_fragment; 155 / 50 = 3.
          case 156: {
            if ("layout/generic_edit_categ_fragment_0".equals(tag)) {
              return new GenericEditCategFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for generic_edit_categ_fragment is invalid. Received: " + tag);
          }
          // Id 157, geocoded_address_pick; its fragment layout is the separate id 158.
          case 157: {
            if ("layout/geocoded_address_pick_0".equals(tag)) {
              return new GeocodedAddressPickBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for geocoded_address_pick is invalid. Received: " + tag);
          }
          // Id 158 for geocoded_address_pick_fragment; 157 / 50 = 3.
          case 158: {
            if ("layout/geocoded_address_pick_fragment_0".equals(tag)) {
              return new GeocodedAddressPickFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for geocoded_address_pick_fragment is invalid. Received: " + tag);
          }
          // Id 159, hidden_categories_management_fragment; (159 - 1) / 50 = 3.
          case 159: {
            if ("layout/hidden_categories_management_fragment_0".equals(tag)) {
              return new HiddenCategoriesManagementFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for hidden_categories_management_fragment is invalid. Received: " + tag);
          }
          // Id 160 for ics_receiver; 159 / 50 = 3.
          case 160: {
            if ("layout/ics_receiver_0".equals(tag)) {
              return new IcsReceiverBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for ics_receiver is invalid. Received: " + tag);
          }
          // Id 161, import_ics_bottomsheet; 160 / 50 = 3.
          case 161: {
            if ("layout/import_ics_bottomsheet_0".equals(tag)) {
              return new ImportIcsBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for import_ics_bottomsheet is invalid. Received: " + tag);
          }
          // Id 162 for invitation_edit_dialog; the invitation_edit ids run from 162 to 164.
          case 162: {
            if ("layout/invitation_edit_dialog_0".equals(tag)) {
              return new InvitationEditDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for invitation_edit_dialog is invalid. Received: " + tag);
          }
          // Id 163, invitation_edit_include; (163 - 1) / 50 = 3.
          case 163: {
            if ("layout/invitation_edit_include_0".equals(tag)) {
              return new InvitationEditIncludeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for invitation_edit_include is invalid. Received: " + tag);
          }
          // Id 164 for invitation_edit_screen; 163 / 50 = 3.
          case 164: {
            if ("layout/invitation_edit_screen_0".equals(tag)) {
              return new InvitationEditScreenBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for invitation_edit_screen is invalid. Received: " + tag);
          }
          // Id 165, item_budget, first of the item_ run that fills most of this block.
          case 165: {
            if ("layout/item_budget_0".equals(tag)) {
              return new ItemBudgetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budget is invalid. Received: " + tag);
          }
          // Id 166 for item_budget_categories_limit; 165 / 50 = 3.
          case 166: {
            if ("layout/item_budget_categories_limit_0".equals(tag)) {
              return new ItemBudgetCategoriesLimitBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budget_categories_limit is invalid. Received: " + tag);
          }
          // Id 167, item_budget_filter; (167 - 1) / 50 = 3.
          case 167: {
            if ("layout/item_budget_filter_0".equals(tag)) {
              return new ItemBudgetFilterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budget_filter is invalid. Received: " + tag);
          }
          // Id 168 for item_budget_header; 167 / 50 = 3.
          case 168: {
            if ("layout/item_budget_header_0".equals(tag)) {
              return new ItemBudgetHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budget_header is invalid. Received: " + tag);
          }
          // Id 169, item_budgetingview_category_limits; 168 / 50 = 3.
          case 169: {
            if ("layout/item_budgetingview_category_limits_0".equals(tag)) {
              return new ItemBudgetingviewCategoryLimitsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_budgetingview_category_limits is invalid. Received: " + tag);
          }
          // Id 170 for item_carousel_recipe; item_recipe_carousel is the different id 192.
          case 170: {
            if ("layout/item_carousel_recipe_0".equals(tag)) {
              return new ItemCarouselRecipeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_carousel_recipe is invalid. Received: " + tag);
          }
          // Id 171, item_checkbox_with_text; (171 - 1) / 50 = 3.
          case 171: {
            if ("layout/item_checkbox_with_text_0".equals(tag)) {
              return new ItemCheckboxWithTextBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_checkbox_with_text is invalid. Received: " + tag);
          }
          // Id 172 for item_dashboard_smartcard; 171 / 50 = 3.
          case 172: {
            if ("layout/item_dashboard_smartcard_0".equals(tag)) {
              return new ItemDashboardSmartcardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dashboard_smartcard is invalid. Received: " + tag);
          }
          // Id 173, item_dish_category_filter; 172 / 50 = 3.
          case 173: {
            if ("layout/item_dish_category_filter_0".equals(tag)) {
              return new ItemDishCategoryFilterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dish_category_filter is invalid. Received: " + tag);
          }
          // Id 174 for item_explore_apps; 173 / 50 = 3.
          case 174: {
            if ("layout/item_explore_apps_0".equals(tag)) {
              return new ItemExploreAppsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_explore_apps is invalid. Received: " + tag);
          }
          // Id 175, item_explore_smartcard; (175 - 1) / 50 = 3.
          case 175: {
            if ("layout/item_explore_smartcard_0".equals(tag)) {
              return new ItemExploreSmartcardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_explore_smartcard is invalid. Received: " + tag);
          }
          // Id 176 for item_feature; item_premium_feature is 190 and item_subfeature 198.
          case 176: {
            if ("layout/item_feature_0".equals(tag)) {
              return new ItemFeatureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_feature is invalid. Received: " + tag);
          }
          // Id 177, item_generic_chooser_grid; the list form is 178.
          case 177: {
            if ("layout/item_generic_chooser_grid_0".equals(tag)) {
              return new ItemGenericChooserGridBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_generic_chooser_grid is invalid. Received: " + tag);
          }
          // Id 178 for item_generic_chooser_list; 177 / 50 = 3.
          case 178: {
            if ("layout/item_generic_chooser_list_0".equals(tag)) {
              return new ItemGenericChooserListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_generic_chooser_list is invalid. Received: " + tag);
          }
          // Id 179, item_generic_text_emoji; (179 - 1) / 50 = 3.
          case 179: {
            if ("layout/item_generic_text_emoji_0".equals(tag)) {
              return new ItemGenericTextEmojiBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_generic_text_emoji is invalid. Received: " + tag);
          }
          // Id 180 for item_grid_recipe; 179 / 50 = 3.
          case 180: {
            if ("layout/item_grid_recipe_0".equals(tag)) {
              return new ItemGridRecipeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_grid_recipe is invalid. Received: " + tag);
          }
          // Id 181, item_image_fullscreen; 180 / 50 = 3.
          case 181: {
            if ("layout/item_image_fullscreen_0".equals(tag)) {
              return new ItemImageFullscreenBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_image_fullscreen is invalid. Received: " + tag);
          }
          // Id 182 for item_image_recipe; 181 / 50 = 3.
          case 182: {
            if ("layout/item_image_recipe_0".equals(tag)) {
              return new ItemImageRecipeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_image_recipe is invalid. Received: " + tag);
          }
          // Id 183, item_mealboxl_recipe_list; (183 - 1) / 50 = 3. The tag is compared character
          // for character with the layout name as written.
          case 183: {
            if ("layout/item_mealboxl_recipe_list_0".equals(tag)) {
              return new ItemMealboxlRecipeListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mealboxl_recipe_list is invalid. Received: " + tag);
          }
          // Id 184 for item_mealplanner; 183 / 50 = 3.
          case 184: {
            if ("layout/item_mealplanner_0".equals(tag)) {
              return new ItemMealplannerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mealplanner is invalid. Received: " + tag);
          }
          // Id 185, item_mealplanner_details; (185 - 1) / 50 = 3.
          case 185: {
            if ("layout/item_mealplanner_details_0".equals(tag)) {
              return new ItemMealplannerDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mealplanner_details is invalid. Received: " + tag);
          }
          // Id 186 for item_mealplanner_header; 185 / 50 = 3.
          case 186: {
            if ("layout/item_mealplanner_header_0".equals(tag)) {
              return new ItemMealplannerHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mealplanner_header is invalid. Received: " + tag);
          }
          // Id 187, item_mp_add_to_shopping_list; its group layout is 188.
          case 187: {
            if ("layout/item_mp_add_to_shopping_list_0".equals(tag)) {
              return new ItemMpAddToShoppingListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mp_add_to_shopping_list is invalid. Received: " + tag);
          }
          // Id 188 for item_mp_add_to_shopping_list_group; 187 / 50 = 3.
          case 188: {
            if ("layout/item_mp_add_to_shopping_list_group_0".equals(tag)) {
              return new ItemMpAddToShoppingListGroupBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_mp_add_to_shopping_list_group is invalid. Received: " + tag);
          }
          // Id 189, item_premium_faq; (189 - 1) / 50 = 3.
          case 189: {
            if ("layout/item_premium_faq_0".equals(tag)) {
              return new ItemPremiumFaqBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_premium_faq is invalid. Received: " + tag);
          }
          // Id 190 for item_premium_feature; 189 / 50 = 3.
          case 190: {
            if ("layout/item_premium_feature_0".equals(tag)) {
              return new ItemPremiumFeatureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_premium_feature is invalid. Received: " + tag);
          }
          // Id 191, item_recipe_add_ingredient; item_recipe_ingredient is 193.
          case 191: {
            if ("layout/item_recipe_add_ingredient_0".equals(tag)) {
              return new ItemRecipeAddIngredientBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recipe_add_ingredient is invalid. Received: " + tag);
          }
          // Id 192 for item_recipe_carousel; 191 / 50 = 3.
          case 192: {
            if ("layout/item_recipe_carousel_0".equals(tag)) {
              return new ItemRecipeCarouselBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recipe_carousel is invalid. Received: " + tag);
          }
          // Id 193, item_recipe_ingredient; (193 - 1) / 50 = 3.
          case 193: {
            if ("layout/item_recipe_ingredient_0".equals(tag)) {
              return new ItemRecipeIngredientBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recipe_ingredient is invalid. Received: " + tag);
          }
          // Id 194 for item_recipe_instruction; 193 / 50 = 3.
          case 194: {
            if ("layout/item_recipe_instruction_0".equals(tag)) {
              return new ItemRecipeInstructionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recipe_instruction is invalid. Received: " + tag);
          }
          // Id 195, item_select_mealtype; 194 / 50 = 3.
          case 195: {
            if ("layout/item_select_mealtype_0".equals(tag)) {
              return new ItemSelectMealtypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_select_mealtype is invalid. Received: " + tag);
          }
          // Id 196 for item_select_tasklist_sorting_type; 195 / 50 = 3.
          case 196: {
            if ("layout/item_select_tasklist_sorting_type_0".equals(tag)) {
              return new ItemSelectTasklistSortingTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_select_tasklist_sorting_type is invalid. Received: " + tag);
          }
          // Id 197, item_sub_calendar; (197 - 1) / 50 = 3.
          case 197: {
            if ("layout/item_sub_calendar_0".equals(tag)) {
              return new ItemSubCalendarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_sub_calendar is invalid. Received: " + tag);
          }
          // Id 198 for item_subfeature; 197 / 50 = 3.
          case 198: {
            if ("layout/item_subfeature_0".equals(tag)) {
              return new ItemSubfeatureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_subfeature is invalid. Received: " + tag);
          }
          // Id 199, item_taskcateg_selector; 198 / 50 = 3.
          case 199: {
            if ("layout/item_taskcateg_selector_0".equals(tag)) {
              return new ItemTaskcategSelectorBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_taskcateg_selector is invalid. Received: " + tag);
          }
          // Id 200, item_timetable, ends block 3: 199 / 50 = 3, while
          // item_timetable_event_suggestion at 201 goes to block 4.
          case 200: {
            if ("layout/item_timetable_0".equals(tag)) {
              return new ItemTimetableBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_timetable is invalid. Received: " + tag);
          }
    }
    // Null only for an id outside 151 to 200, which getDataBinder never routes here.
    return null;
  }

  /**
   * Maps layout ids in the range 201 to 250 to their generated view binding classes,
   * checking each layout tag and returning null for unknown ids.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Labels run from 201 to 250; (201 - 1) / 50 = 4 and (250 - 1) / 50 = 4. Two layouts in this
    // block, location_map at 211 and settings at 246, accept a second, layout-w720dp-land tag,
    // each mapped to its own binding class.
    switch(internalId) {
          // Id 201, item_timetable_event_suggestion, opens block 4: (201 - 1) / 50 = 4.
          case 201: {
            if ("layout/item_timetable_event_suggestion_0".equals(tag)) {
              return new ItemTimetableEventSuggestionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_timetable_event_suggestion is invalid. Received: " + tag);
          }
          // Id 202 for item_timetable_header; 201 / 50 = 4.
          case 202: {
            if ("layout/item_timetable_header_0".equals(tag)) {
              return new ItemTimetableHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_timetable_header is invalid. Received: " + tag);
          }
          // Id 203, item_timetable_list, the last item_ layout; 202 / 50 = 4.
          case 203: {
            if ("layout/item_timetable_list_0".equals(tag)) {
              return new ItemTimetableListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_timetable_list is invalid. Received: " + tag);
          }
          // Id 204 for language_list_item; (204 - 1) / 50 = 4.
          case 204: {
            if ("layout/language_list_item_0".equals(tag)) {
              return new LanguageListItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for language_list_item is invalid. Received: " + tag);
          }
          // Id 205, layout_multiple_date_picker_bottomsheet; its tag still starts with the same
          // layout/ prefix as the rest.
          case 205: {
            if ("layout/layout_multiple_date_picker_bottomsheet_0".equals(tag)) {
              return new LayoutMultipleDatePickerBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_multiple_date_picker_bottomsheet is invalid. Received: " + tag);
          }
          // Id 206 for list_message_reader_item; the bottom sheet list_message_readers_bottomsheet
          // is 207.
          case 206: {
            if ("layout/list_message_reader_item_0".equals(tag)) {
              return new ListMessageReaderItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_message_reader_item is invalid. Received: " + tag);
          }
          // Id 207, list_message_readers_bottomsheet; 206 / 50 = 4.
          case 207: {
            if ("layout/list_message_readers_bottomsheet_0".equals(tag)) {
              return new ListMessageReadersBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_message_readers_bottomsheet is invalid. Received: " + tag);
          }
          // Id 208 for list_sharing_member_item; (208 - 1) / 50 = 4.
          case 208: {
            if ("layout/list_sharing_member_item_0".equals(tag)) {
              return new ListSharingMemberItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_sharing_member_item is invalid. Received: " + tag);
          }
          // Id 209, list_sharing_memberlist_bottomsheet; 208 / 50 = 4.
          case 209: {
            if ("layout/list_sharing_memberlist_bottomsheet_0".equals(tag)) {
              return new ListSharingMemberlistBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_sharing_memberlist_bottomsheet is invalid. Received: " + tag);
          }
          // Id 210 for list_sharing_type_bottomsheet; 209 / 50 = 4.
          case 210: {
            if ("layout/list_sharing_type_bottomsheet_0".equals(tag)) {
              return new ListSharingTypeBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for list_sharing_type_bottomsheet is invalid. Received: " + tag);
          }
          // Id 211, location_map, has two tags for one resource id. Here the layout-w720dp-land
          // check comes first, the reverse of album_list, but since the strings differ the order
          // never changes which binding is built.
          case 211: {
            if ("layout-w720dp-land/location_map_0".equals(tag)) {
              return new LocationMapBindingW720dpLandImpl(component, view);
            }
            // Plain tag, tested only after the land tag failed.
            if ("layout/location_map_0".equals(tag)) {
              return new LocationMapBindingImpl(component, view);
            }
            // Thrown once neither location_map tag matched.
            throw new IllegalArgumentException("The tag for location_map is invalid. Received: " + tag);
          }
          // Id 212 for location_map_content; one tag only, unlike location_map at 211.
          case 212: {
            if ("layout/location_map_content_0".equals(tag)) {
              return new LocationMapContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for location_map_content is invalid. Received: " + tag);
          }
          // Id 213, location_map_sharing_settings; its dialog and item forms follow at 214 and
          // 215.
          case 213: {
            if ("layout/location_map_sharing_settings_0".equals(tag)) {
              return new LocationMapSharingSettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for location_map_sharing_settings is invalid. Received: " + tag);
          }
          // Id 214 for location_map_sharing_settings_dialog; (214 - 1) / 50 = 4.
          case 214: {
            if ("layout/location_map_sharing_settings_dialog_0".equals(tag)) {
              return new LocationMapSharingSettingsDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for location_map_sharing_settings_dialog is invalid. Received: " + tag);
          }
          // Id 215, location_map_sharing_settings_item; 214 / 50 = 4.
          case 215: {
            if ("layout/location_map_sharing_settings_item_0".equals(tag)) {
              return new LocationMapSharingSettingsItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for location_map_sharing_settings_item is invalid. Received: " + tag);
          }
          // Id 216 for login; 215 / 50 = 4.
          case 216: {
            if ("layout/login_0".equals(tag)) {
              return new LoginBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
          }
          // Id 217, mealplanner_settings; (217 - 1) / 50 = 4.
          case 217: {
            if ("layout/mealplanner_settings_0".equals(tag)) {
              return new MealplannerSettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for mealplanner_settings is invalid. Received: " + tag);
          }
          // Id 218 for media_fragment; 217 / 50 = 4.
          case 218: {
            if ("layout/media_fragment_0".equals(tag)) {
              return new MediaFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for media_fragment is invalid. Received: " + tag);
          }
          // Id 219, media_post; media_post_thumbnail_add is 220.
          case 219: {
            if ("layout/media_post_0".equals(tag)) {
              return new MediaPostBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for media_post is invalid. Received: " + tag);
          }
          // Id 220 for media_post_thumbnail_add; 219 / 50 = 4.
          case 220: {
            if ("layout/media_post_thumbnail_add_0".equals(tag)) {
              return new MediaPostThumbnailAddBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for media_post_thumbnail_add is invalid. Received: " + tag);
          }
          // Id 221, media_set_detail_preview; (221 - 1) / 50 = 4.
          case 221: {
            if ("layout/media_set_detail_preview_0".equals(tag)) {
              return new MediaSetDetailPreviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for media_set_detail_preview is invalid. Received: " + tag);
          }
          // Id 222 for member_detail; new_member_detail is the separate id 227.
          case 222: {
            if ("layout/member_detail_0".equals(tag)) {
              return new MemberDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for member_detail is invalid. Received: " + tag);
          }
          // Id 223, member_edit; member_edit_field is 224.
          case 223: {
            if ("layout/member_edit_0".equals(tag)) {
              return new MemberEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for member_edit is invalid. Received: " + tag);
          }
          // Id 224 for member_edit_field; 223 / 50 = 4.
          case 224: {
            if ("layout/member_edit_field_0".equals(tag)) {
              return new MemberEditFieldBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for member_edit_field is invalid. Received: " + tag);
          }
          // Id 225, new_contact_bottomsheet; (225 - 1) / 50 = 4.
          case 225: {
            if ("layout/new_contact_bottomsheet_0".equals(tag)) {
              return new NewContactBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_contact_bottomsheet is invalid. Received: " + tag);
          }
          // Id 226 for new_list_bottomsheet; 225 / 50 = 4.
          case 226: {
            if ("layout/new_list_bottomsheet_0".equals(tag)) {
              return new NewListBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_list_bottomsheet is invalid. Received: " + tag);
          }
          // Id 227, new_member_detail; 226 / 50 = 4.
          case 227: {
            if ("layout/new_member_detail_0".equals(tag)) {
              return new NewMemberDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_member_detail is invalid. Received: " + tag);
          }
          // Id 228 for new_member_detail_avatar; 227 / 50 = 4.
          case 228: {
            if ("layout/new_member_detail_avatar_0".equals(tag)) {
              return new NewMemberDetailAvatarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_member_detail_avatar is invalid. Received: " + tag);
          }
          // Id 229, new_recipe_bottomsheet; the web form is 230.
          case 229: {
            if ("layout/new_recipe_bottomsheet_0".equals(tag)) {
              return new NewRecipeBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_recipe_bottomsheet is invalid. Received: " + tag);
          }
          // Id 230 for new_recipe_web_bottomsheet; 229 / 50 = 4.
          case 230: {
            if ("layout/new_recipe_web_bottomsheet_0".equals(tag)) {
              return new NewRecipeWebBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_recipe_web_bottomsheet is invalid. Received: " + tag);
          }
          // Id 231, new_repeating_task_bottomsheet; 230 / 50 = 4.
          case 231: {
            if ("layout/new_repeating_task_bottomsheet_0".equals(tag)) {
              return new NewRepeatingTaskBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for new_repeating_task_bottomsheet is invalid. Received: " + tag);
          }
          // Id 232 for panic_countdown; (232 - 1) / 50 = 4.
          case 232: {
            if ("layout/panic_countdown_0".equals(tag)) {
              return new PanicCountdownBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for panic_countdown is invalid. Received: " + tag);
          }
          // Id 233, panic_ongoing; 232 / 50 = 4.
          case 233: {
            if ("layout/panic_ongoing_0".equals(tag)) {
              return new PanicOngoingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for panic_ongoing is invalid. Received: " + tag);
          }
          // Id 234 for place_detail; 233 / 50 = 4.
          case 234: {
            if ("layout/place_detail_0".equals(tag)) {
              return new PlaceDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_detail is invalid. Received: " + tag);
          }
          // Id 235, place_edit; 234 / 50 = 4.
          case 235: {
            if ("layout/place_edit_0".equals(tag)) {
              return new PlaceEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_edit is invalid. Received: " + tag);
          }
          // Id 236 for place_list_item; (236 - 1) / 50 = 4.
          case 236: {
            if ("layout/place_list_item_0".equals(tag)) {
              return new PlaceListItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_list_item is invalid. Received: " + tag);
          }
          // Id 237, place_pick_header; place_pick_item is 238.
          case 237: {
            if ("layout/place_pick_header_0".equals(tag)) {
              return new PlacePickHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_pick_header is invalid. Received: " + tag);
          }
          // Id 238 for place_pick_item; checkin_place_pick is the different id 77.
          case 238: {
            if ("layout/place_pick_item_0".equals(tag)) {
              return new PlacePickItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for place_pick_item is invalid. Received: " + tag);
          }
          // Id 239, premium_detail; (239 - 1) / 50 = 4.
          case 239: {
            if ("layout/premium_detail_0".equals(tag)) {
              return new PremiumDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for premium_detail is invalid. Received: " + tag);
          }
          // Id 240 for premium_error_bottomsheet; 239 / 50 = 4.
          case 240: {
            if ("layout/premium_error_bottomsheet_0".equals(tag)) {
              return new PremiumErrorBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for premium_error_bottomsheet is invalid. Received: " + tag);
          }
          // Id 241, premium_recovered_bottomsheet; 240 / 50 = 4.
          case 241: {
            if ("layout/premium_recovered_bottomsheet_0".equals(tag)) {
              return new PremiumRecoveredBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for premium_recovered_bottomsheet is invalid. Received: " + tag);
          }
          // Id 242 for recipe_category_management_item; the selection item is 243.
          case 242: {
            if ("layout/recipe_category_management_item_0".equals(tag)) {
              return new RecipeCategoryManagementItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for recipe_category_management_item is invalid. Received: " + tag);
          }
          // Id 243, recipe_category_selection_item; (243 - 1) / 50 = 4.
          case 243: {
            if ("layout/recipe_category_selection_item_0".equals(tag)) {
              return new RecipeCategorySelectionItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for recipe_category_selection_item is invalid. Received: " + tag);
          }
          // Id 244 for recipe_thumbnail_add; 243 / 50 = 4.
          case 244: {
            if ("layout/recipe_thumbnail_add_0".equals(tag)) {
              return new RecipeThumbnailAddBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for recipe_thumbnail_add is invalid. Received: " + tag);
          }
          // Id 245, section_feedback_bottomsheet; 244 / 50 = 4.
          case 245: {
            if ("layout/section_feedback_bottomsheet_0".equals(tag)) {
              return new SectionFeedbackBottomsheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for section_feedback_bottomsheet is invalid. Received: " + tag);
          }
          // Id 246, settings, tests the layout-w720dp-land tag first and the plain tag second;
          // both tags share R.layout.settings but build different binding classes.
          case 246: {
            if ("layout-w720dp-land/settings_0".equals(tag)) {
              return new SettingsBindingW720dpLandImpl(component, view);
            }
            // Plain settings tag, tested after the land tag failed.
            if ("layout/settings_0".equals(tag)) {
              return new SettingsBindingImpl(component, view);
            }
            // Thrown once neither settings tag matched.
            throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
          }
          // Id 247 for shout_detail; (247 - 1) / 50 = 4.
          case 247: {
            if ("layout/shout_detail_0".equals(tag)) {
              return new ShoutDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for shout_detail is invalid. Received: " + tag);
          }
          // Id 248, shout_edit; 247 / 50 = 4.
          case 248: {
            if ("layout/shout_edit_0".equals(tag)) {
              return new ShoutEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for shout_edit is invalid. Received: " + tag);
          }
          // Id 249 for shout_options_fragment; 248 / 50 = 4.
          case 249: {
            if ("layout/shout_options_fragment_0".equals(tag)) {
              return new ShoutOptionsFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for shout_options_fragment is invalid. Received: " + tag);
          }
          // Id 250, simple_fragment_loader_activity, is the last id written as a literal; 249 / 50
          // = 4, and from 251 the ids are named constants in block 5.
          case 250: {
            if ("layout/simple_fragment_loader_activity_0".equals(tag)) {
              return new SimpleFragmentLoaderActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for simple_fragment_loader_activity is invalid. Received: " + tag);
          }
    }
    // Null only for an id outside 201 to 250.
    return null;
  }

  /**
   * Handles internal ids 251 to 291, the block where (id - 1) / 50 is 5. Its case labels are the
   * LAYOUT_ constants that the static table also stores, so each id is written once. The block
   * holds two layouts with a layout-w720dp-land tag, task_list_host and contact_list, and
   * thread_toolbar_family_name, whose binding constructor takes an array of views. It is the last
   * helper, since no internal id exceeds 291.
   */
  private final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // These constants are static final ints with constant values, so Java accepts them as labels,
    // and giving two of them the same value would be a compile error rather than a silent clash.
    switch(internalId) {
      // 251, task_categories_tutorial_dialog, is the first id here; the label and the table entry
      // read the same constant.
      case  LAYOUT_TASKCATEGORIESTUTORIALDIALOG: {
        if ("layout/task_categories_tutorial_dialog_0".equals(tag)) {
          return new TaskCategoriesTutorialDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_categories_tutorial_dialog is invalid. Received: " + tag);
      }
      // 252, task_category_management_item; (252 - 1) / 50 = 5.
      case  LAYOUT_TASKCATEGORYMANAGEMENTITEM: {
        if ("layout/task_category_management_item_0".equals(tag)) {
          return new TaskCategoryManagementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_category_management_item is invalid. Received: " + tag);
      }
      // 253 for task_detail; tasklist_detail is 259 with a different tag.
      case  LAYOUT_TASKDETAIL: {
        if ("layout/task_detail_0".equals(tag)) {
          return new TaskDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_detail is invalid. Received: " + tag);
      }
      // 254, task_list; task_list_host is 255 with a longer tag.
      case  LAYOUT_TASKLIST: {
        if ("layout/task_list_0".equals(tag)) {
          return new TaskListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list is invalid. Received: " + tag);
      }
      // 255, task_list_host, takes two tags: the layout-w720dp-land one, tested first, builds
      // TaskListHostBindingW720dpLandImpl, and the plain one builds TaskListHostBindingImpl.
      case  LAYOUT_TASKLISTHOST: {
        if ("layout-w720dp-land/task_list_host_0".equals(tag)) {
          return new TaskListHostBindingW720dpLandImpl(component, view);
        }
        // Plain tag, tested after the land tag failed.
        if ("layout/task_list_host_0".equals(tag)) {
          return new TaskListHostBindingImpl(component, view);
        }
        // Thrown once neither task_list_host tag matched.
        throw new IllegalArgumentException("The tag for task_list_host is invalid. Received: " + tag);
      }
      // 256 for task_list_item_categ_header; (256 - 1) / 50 = 5.
      case  LAYOUT_TASKLISTITEMCATEGHEADER: {
        if ("layout/task_list_item_categ_header_0".equals(tag)) {
          return new TaskListItemCategHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item_categ_header is invalid. Received: " + tag);
      }
      // 257, task_list_item_checked; 256 / 50 = 5.
      case  LAYOUT_TASKLISTITEMCHECKED: {
        if ("layout/task_list_item_checked_0".equals(tag)) {
          return new TaskListItemCheckedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item_checked is invalid. Received: " + tag);
      }
      // 258 for task_list_item_header; 257 / 50 = 5.
      case  LAYOUT_TASKLISTITEMHEADER: {
        if ("layout/task_list_item_header_0".equals(tag)) {
          return new TaskListItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item_header is invalid. Received: " + tag);
      }
      // 259 for tasklist_detail; its tag uses that exact spelling, so task_detail's tag never
      // matches here.
      case  LAYOUT_TASKLISTDETAIL: {
        if ("layout/tasklist_detail_0".equals(tag)) {
          return new TasklistDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tasklist_detail is invalid. Received: " + tag);
      }
      // 260, temporary_timersettings_view; (260 - 1) / 50 = 5.
      case  LAYOUT_TEMPORARYTIMERSETTINGSVIEW: {
        if ("layout/temporary_timersettings_view_0".equals(tag)) {
          return new TemporaryTimersettingsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for temporary_timersettings_view is invalid. Received: " + tag);
      }
      // 261 for text_and_emoji_bottomsheet; 260 / 50 = 5.
      case  LAYOUT_TEXTANDEMOJIBOTTOMSHEET: {
        if ("layout/text_and_emoji_bottomsheet_0".equals(tag)) {
          return new TextAndEmojiBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_and_emoji_bottomsheet is invalid. Received: " + tag);
      }
      // 262, thread_toolbar_family_name: the only case in this helper whose binding is built from
      // an array of views.
      case  LAYOUT_THREADTOOLBARFAMILYNAME: {
        if ("layout/thread_toolbar_family_name_0".equals(tag)) {
          // The single root is wrapped in a one-element array, the same shape the View[] overload
          // of getDataBinder passes to this constructor.
          return new ThreadToolbarFamilyNameBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for thread_toolbar_family_name is invalid. Received: " + tag);
      }
      // 263 for timetable_create; 262 / 50 = 5.
      case  LAYOUT_TIMETABLECREATE: {
        if ("layout/timetable_create_0".equals(tag)) {
          return new TimetableCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_create is invalid. Received: " + tag);
      }
      // 264, timetable_edit; (264 - 1) / 50 = 5.
      case  LAYOUT_TIMETABLEEDIT: {
        if ("layout/timetable_edit_0".equals(tag)) {
          return new TimetableEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_edit is invalid. Received: " + tag);
      }
      // 265 for timetable_event_detail; 264 / 50 = 5.
      case  LAYOUT_TIMETABLEEVENTDETAIL: {
        if ("layout/timetable_event_detail_0".equals(tag)) {
          return new TimetableEventDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_event_detail is invalid. Received: " + tag);
      }
      // 266, timetable_list_bottomsheet; its list item is 267.
      case  LAYOUT_TIMETABLELISTBOTTOMSHEET: {
        if ("layout/timetable_list_bottomsheet_0".equals(tag)) {
          return new TimetableListBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_list_bottomsheet is invalid. Received: " + tag);
      }
      // 267 for timetable_list_item; item_timetable_list is the different id 203 in block 4.
      case  LAYOUT_TIMETABLELISTITEM: {
        if ("layout/timetable_list_item_0".equals(tag)) {
          return new TimetableListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_list_item is invalid. Received: " + tag);
      }
      // 268, timetable_wizard_allset, first of the wizard step ids 268 to 273.
      case  LAYOUT_TIMETABLEWIZARDALLSET: {
        if ("layout/timetable_wizard_allset_0".equals(tag)) {
          return new TimetableWizardAllsetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_allset is invalid. Received: " + tag);
      }
      // 269 for timetable_wizard_import_url; (269 - 1) / 50 = 5.
      case  LAYOUT_TIMETABLEWIZARDIMPORTURL: {
        if ("layout/timetable_wizard_import_url_0".equals(tag)) {
          return new TimetableWizardImportUrlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_import_url is invalid. Received: " + tag);
      }
      // 270, timetable_wizard_num_weeks; 269 / 50 = 5.
      case  LAYOUT_TIMETABLEWIZARDNUMWEEKS: {
        if ("layout/timetable_wizard_num_weeks_0".equals(tag)) {
          return new TimetableWizardNumWeeksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_num_weeks is invalid. Received: " + tag);
      }
      // 271 for timetable_wizard_start_end; 270 / 50 = 5.
      case  LAYOUT_TIMETABLEWIZARDSTARTEND: {
        if ("layout/timetable_wizard_start_end_0".equals(tag)) {
          return new TimetableWizardStartEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_start_end is invalid. Received: " + tag);
      }
      // 272, timetable_wizard_title; 271 / 50 = 5.
      case  LAYOUT_TIMETABLEWIZARDTITLE: {
        if ("layout/timetable_wizard_title_0".equals(tag)) {
          return new TimetableWizardTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_title is invalid. Received: " + tag);
      }
      // 273 for timetable_wizard_type, the last wizard step; (273 - 1) / 50 = 5.
      case  LAYOUT_TIMETABLEWIZARDTYPE: {
        if ("layout/timetable_wizard_type_0".equals(tag)) {
          return new TimetableWizardTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_type is invalid. Received: " + tag);
      }
      // 274, toolbar_family_name; unlike thread_toolbar_family_name at 262 it is built from one
      // view only.
      case  LAYOUT_TOOLBARFAMILYNAME: {
        if ("layout/toolbar_family_name_0".equals(tag)) {
          return new ToolbarFamilyNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_family_name is invalid. Received: " + tag);
      }
      // 275 for transaction_categories_management_fragment; the subfragment is 276.
      case  LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTFRAGMENT: {
        if ("layout/transaction_categories_management_fragment_0".equals(tag)) {
          return new TransactionCategoriesManagementFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_categories_management_fragment is invalid. Received: " + tag);
      }
      // 276, transaction_categories_management_subfragment; (276 - 1) / 50 = 5.
      case  LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTSUBFRAGMENT: {
        if ("layout/transaction_categories_management_subfragment_0".equals(tag)) {
          return new TransactionCategoriesManagementSubfragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_categories_management_subfragment is invalid. Received: " + tag);
      }
      // 277 for transaction_create_fragment; 276 / 50 = 5.
      case  LAYOUT_TRANSACTIONCREATEFRAGMENT: {
        if ("layout/transaction_create_fragment_0".equals(tag)) {
          return new TransactionCreateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_create_fragment is invalid. Received: " + tag);
      }
      // 278, transaction_details_fragment; 277 / 50 = 5.
      case  LAYOUT_TRANSACTIONDETAILSFRAGMENT: {
        if ("layout/transaction_details_fragment_0".equals(tag)) {
          return new TransactionDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_details_fragment is invalid. Received: " + tag);
      }
      // 279 for transaction_numpad_bottomsheet; 278 / 50 = 5.
      case  LAYOUT_TRANSACTIONNUMPADBOTTOMSHEET: {
        if ("layout/transaction_numpad_bottomsheet_0".equals(tag)) {
          return new TransactionNumpadBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_numpad_bottomsheet is invalid. Received: " + tag);
      }
      // 280, transaction_payment_management_fragment; (280 - 1) / 50 = 5.
      case  LAYOUT_TRANSACTIONPAYMENTMANAGEMENTFRAGMENT: {
        if ("layout/transaction_payment_management_fragment_0".equals(tag)) {
          return new TransactionPaymentManagementFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_payment_management_fragment is invalid. Received: " + tag);
      }
      // 281 for video_viewer; 280 / 50 = 5.
      case  LAYOUT_VIDEOVIEWER: {
        if ("layout/video_viewer_0".equals(tag)) {
          return new VideoViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_viewer is invalid. Received: " + tag);
      }
      // 282, view_rounded_button_with_icon; 281 / 50 = 5.
      case  LAYOUT_VIEWROUNDEDBUTTONWITHICON: {
        if ("layout/view_rounded_button_with_icon_0".equals(tag)) {
          return new ViewRoundedButtonWithIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rounded_button_with_icon is invalid. Received: " + tag);
      }
      // 283 for wall; wall_list at 284 has a longer tag, so neither matches the other.
      case  LAYOUT_WALL: {
        if ("layout/wall_0".equals(tag)) {
          return new WallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wall is invalid. Received: " + tag);
      }
      // 284, wall_list; its header item is 285.
      case  LAYOUT_WALLLIST: {
        if ("layout/wall_list_0".equals(tag)) {
          return new WallListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wall_list is invalid. Received: " + tag);
      }
      // 285 for wall_list_item_header; (285 - 1) / 50 = 5.
      case  LAYOUT_WALLLISTITEMHEADER: {
        if ("layout/wall_list_item_header_0".equals(tag)) {
          return new WallListItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wall_list_item_header is invalid. Received: " + tag);
      }
      // 286, welcome_screen_dialog; 285 / 50 = 5.
      case  LAYOUT_WELCOMESCREENDIALOG: {
        if ("layout/welcome_screen_dialog_0".equals(tag)) {
          return new WelcomeScreenDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for welcome_screen_dialog is invalid. Received: " + tag);
      }
      // 287 for write_back_media_item; 286 / 50 = 5.
      case  LAYOUT_WRITEBACKMEDIAITEM: {
        if ("layout/write_back_media_item_0".equals(tag)) {
          return new WriteBackMediaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_back_media_item is invalid. Received: " + tag);
      }
      // 288, activity_partner_offers; by name it sorts among the activity_ layouts, but its id
      // puts it in block 5, and only the id decides the helper.
      case  LAYOUT_ACTIVITYPARTNEROFFERS: {
        if ("layout/activity_partner_offers_0".equals(tag)) {
          return new ActivityPartnerOffersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_partner_offers is invalid. Received: " + tag);
      }
      // 289, contact_list, tests its plain tag first and then the layout-w720dp-land tag; both
      // belong to R.layout.contact_list.
      case  LAYOUT_CONTACTLIST: {
        if ("layout/contact_list_0".equals(tag)) {
          return new ContactListBindingImpl(component, view);
        }
        // Land tag, tested after the plain one failed.
        if ("layout-w720dp-land/contact_list_0".equals(tag)) {
          return new ContactListBindingW720dpLandImpl(component, view);
        }
        // Thrown once neither contact_list tag matched.
        throw new IllegalArgumentException("The tag for contact_list is invalid. Received: " + tag);
      }
      // 290 for sharing_options_edit; its binding class carries the full package here because it
      // is not among the imports.
      case  LAYOUT_SHARINGOPTIONSEDIT: {
        if ("layout/sharing_options_edit_0".equals(tag)) {
          return new com.draladex.databinding.SharingOptionsEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sharing_options_edit is invalid. Received: " + tag);
      }
      // 291, activity_greetingcard, the highest id; (291 - 1) / 50 = 5. Its binding class is
      // likewise named with the full package.
      case  LAYOUT_ACTIVITYGREETINGCARD: {
        if ("layout/activity_greetingcard_0".equals(tag)) {
          return new com.draladex.databinding.ActivityGreetingcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_greetingcard is invalid. Received: " + tag);
      }
    }
    // Null only for an id outside 251 to 291, including 292 to 300, which the block arithmetic
    // would send here but the table never produces.
    return null;
  }

  /**
   * Builds the binding for one inflated root view. The resource id becomes an internal id through
   * INTERNAL_LAYOUT_ID_LOOKUP; an id not in the table gives 0, and the method returns null without
   * reading the tag. A known id requires a non-null tag on the view, then (id - 1) / 50 picks one
   * of six helpers of fifty ids each: R.layout.settings is 246, 245 / 50 = 4, so
   * internalGetViewDataBinding4 builds it. The helper returns the binding or throws when the tag
   * names another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and no layout is stored under 0, so 0 here
    // means this mapper does not know the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive ids go on; an unknown layout skips the tag read and reaches the null at the
    // end.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the helper, which compares it with the expected
      // strings.
      final Object tag = view.getTag();
      // A null tag is rejected here as a RuntimeException before any helper runs, so the helpers
      // never compare against null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each internalGetViewDataBinding method covers a block of 50 layouts.
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50: about at 1 gives (1 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100: album_list at 56 gives 55 / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150: event_browse at 115 gives 114 / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200: item_budget at 165 gives 164 / 50 = 3.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Ids 201 to 250: location_map at 211 gives 210 / 50 = 4.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
        // Ids 251 to 291: contact_list at 289 gives 288 / 50 = 5. There is no case 6, since the
        // highest id, 291, still gives 5.
        case 5: {
          return internalGetViewDataBinding5(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id missing from the table; every id from 1 to 291 is handled by one of
    // the cases above.
    return null;
  }

  /**
   * Builds a binding from several root views, using the tag of the first. Only
   * thread_toolbar_family_name, 262, is handled: any other known layout falls through to null here
   * even with a correct tag, and an unknown id gives null as well.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table and same 0-for-missing rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views go to the binding unchecked.
      final Object tag = views[0].getTag();
      // As in the single-view path, a null tag on the first view throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the internal id directly, not on its block, because a single layout uses this
      // path.
      switch(localizedLayoutId) {
        case  LAYOUT_THREADTOOLBARFAMILYNAME: {
          if ("layout/thread_toolbar_family_name_0".equals(tag)) {
            // The caller's array goes to the constructor as it is; the single-view path builds a
            // one-element array for the same constructor.
            return new ThreadToolbarFamilyNameBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for thread_toolbar_family_name is invalid. Received: " + tag);
        }
      }
    }
    // Any layout other than 262, or an unknown id, ends here with null.
    return null;
  }

  /**
   * Turns a tag string back into its layout resource id through InnerLayoutIdLookup. A null or
   * unknown tag gives 0 rather than null, so a caller must test for 0. Both tags of a two-variant
   * layout give the same id: "layout/settings_0" and "layout-w720dp-land/settings_0" both return
   * R.layout.settings.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early means a null tag never touches InnerLayoutIdLookup, so it never triggers
    // that class's static block.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys runs the nested class's static block, so the first call pays for
    // filling the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is tested before unboxing, so a missing key yields 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a numeric binding id from InnerBrLookup; for example 91 gives
   * "item". Ids outside 0 to 160 give null, and unlike getLayoutId no default value is
   * substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and runs its static block.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh one-element list whose only mapper is the library's base adapters
   * DataBinderMapperImpl; each call creates a new list and a new mapper instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written with its full package because its simple name is the same as this class's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

    /**
     * Holds the table that turns a numeric binding property id back into its name. SparseArray.get
     * returns null for any id outside 0 to 160, so callers must handle a missing name.
     */
    // Binding resource ids mapped to their property names
    private static class InnerBrLookup {
        /**
         * Capacity 161 covers ids 0 to 160, one name per id with no gaps.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(161);

        static {
            // Id 0 is "_all", the only name here with a leading underscore; convertBrIdToString(0)
            // returns it.
            sKeys.put(0, "_all");
            sKeys.put(1, "absoluteBalance");
            sKeys.put(2, "accentColor");
            sKeys.put(3, "activated");
            sKeys.put(4, "adapter");
            sKeys.put(5, "addToMealPlanIsPremiumFeature");
            sKeys.put(6, "app");
            sKeys.put(7, "balance");
            sKeys.put(8, "bean");
            sKeys.put(9, "blockingPopup");
            sKeys.put(10, "budget");
            sKeys.put(11, "budgetBean");
            sKeys.put(12, "budgetViewModel");
            sKeys.put(13, "calendar");
            sKeys.put(14, "calendarURL");
            sKeys.put(15, "canMarkAsPaid");
            sKeys.put(16, "card");
            sKeys.put(17, "categ");
            sKeys.put(18, "category");
            sKeys.put(19, "categoryLimits");
            sKeys.put(20, "column");
            sKeys.put(21, "columnName");
            sKeys.put(22, "columnTime");
            sKeys.put(23, "controller");
            sKeys.put(24, "cookTime");
            sKeys.put(25, "currencyCode");
            sKeys.put(26, "currentUserId");
            sKeys.put(27, "dateEnd");
            sKeys.put(28, "dateStart");
            sKeys.put(29, "daysToGo");
            sKeys.put(30, "description");
            sKeys.put(31, "dish");
            sKeys.put(32, "dishName");
            sKeys.put(33, "displayName");
            sKeys.put(34, "dotIfZero");
            sKeys.put(35, "duration");
            sKeys.put(36, "editable");
            sKeys.put(37, "emoji");
            sKeys.put(38, "emojiFlag");
            sKeys.put(39, "emojichanged");
            sKeys.put(40, "emptyScreen");
            sKeys.put(41, "eventDescription");
            sKeys.put(42, "eventName");
            sKeys.put(43, "expensesToDate");
            sKeys.put(44, "explanationWeeks");
            sKeys.put(45, "family");
            sKeys.put(46, "faq");
            sKeys.put(47, "feature");
            sKeys.put(48, "forceAddToMealPlanner");
            sKeys.put(49, "forceHideAddToMealPlanner");
            sKeys.put(50, "forceHideDishName");
            sKeys.put(51, "genericitem");
            sKeys.put(52, "hasHiddenOnes");
            sKeys.put(53, "headerTextColor");
            sKeys.put(54, "height");
            sKeys.put(55, "iCalUrl");
            sKeys.put(56, "identifier");
            sKeys.put(57, "ingredient");
            sKeys.put(58, "invitation");
            sKeys.put(59, "isBigCard");
            sKeys.put(60, "isButtonFlat");
            sKeys.put(61, "isConnectionError");
            sKeys.put(62, "isCreate");
            sKeys.put(63, "isEditable");
            sKeys.put(64, "isEmpty");
            sKeys.put(65, "isExternal");
            sKeys.put(66, "isFullScreen");
            sKeys.put(67, "isFuturePeriod");
            sKeys.put(68, "isGoogle");
            sKeys.put(69, "isHidden");
            sKeys.put(70, "isHideable");
            sKeys.put(71, "isLoadingPutByUrl");
            sKeys.put(72, "isLottieAnimation");
            sKeys.put(73, "isNew");
            sKeys.put(74, "isNotToday");
            sKeys.put(75, "isOnHold");
            sKeys.put(76, "isOneTime");
            sKeys.put(77, "isOnetimeTimetable");
            sKeys.put(78, "isOpened");
            sKeys.put(79, "isOtherFamilyCalendar");
            sKeys.put(80, "isPaid");
            sKeys.put(81, "isPastPeriod");
            sKeys.put(82, "isPending");
            sKeys.put(83, "isPremium");
            sKeys.put(84, "isRadio");
            sKeys.put(85, "isRecipe");
            sKeys.put(86, "isSaved");
            sKeys.put(87, "isSelected");
            sKeys.put(88, "isSharedUnsaved");
            sKeys.put(89, "isTileActive");
            // 90 is "isselected" while 87 is "isSelected"; they differ only in case and are
            // separate entries with separate ids.
            sKeys.put(90, "isselected");
            sKeys.put(91, "item");
            // item1 to item3 at 92 to 94 are names separate from "item" at 91.
            sKeys.put(92, "item1");
            sKeys.put(93, "item2");
            sKeys.put(94, "item3");
            sKeys.put(95, "limit");
            sKeys.put(96, "limitCategoriesActive");
            sKeys.put(97, "mealtype");
            sKeys.put(98, "mediasize");
            sKeys.put(99, "member");
            sKeys.put(100, "model");
            sKeys.put(101, "nbButtons");
            sKeys.put(102, "nbWeek");
            sKeys.put(103, "newInvitation");
            sKeys.put(104, "obj");
            sKeys.put(105, "paid");
            sKeys.put(106, "payMember");
            sKeys.put(107, "paymentMethod");
            sKeys.put(108, "perDay");
            sKeys.put(109, "percent");
            sKeys.put(110, "period");
            sKeys.put(111, "position");
            sKeys.put(112, "prepTime");
            sKeys.put(113, "profile");
            sKeys.put(114, "recipe");
            sKeys.put(115, "recipeIngredient");
            sKeys.put(116, "recipeInstruction");
            sKeys.put(117, "recipeUrl");
            sKeys.put(118, "recurrency");
            sKeys.put(119, "reverse");
            sKeys.put(120, "saved");
            sKeys.put(121, "selected");
            sKeys.put(122, "selectedDay");
            sKeys.put(123, "selectedEmoji");
            sKeys.put(124, "selectedHour");
            sKeys.put(125, "selectedPage");
            sKeys.put(126, "selectedRecurrence");
            sKeys.put(127, "selectedTab");
            sKeys.put(128, "settingColumn");
            sKeys.put(129, "settings");
            sKeys.put(130, "showEmptyLimit");
            sKeys.put(131, "showMinus");
            sKeys.put(132, "showPrevious");
            sKeys.put(133, "showSeeRecipeButton");
            sKeys.put(134, "showUpcoming");
            sKeys.put(135, "showViewButton");
            sKeys.put(136, "sorting");
            sKeys.put(137, "subfeature");
            sKeys.put(138, "subtitle");
            sKeys.put(139, "task");
            sKeys.put(140, "taskCateg");
            sKeys.put(141, "taskCategory");
            sKeys.put(142, "text");
            sKeys.put(143, "textCategLimit");
            sKeys.put(144, "textDate");
            sKeys.put(145, "textTime");
            sKeys.put(146, "timetable");
            sKeys.put(147, "title");
            sKeys.put(148, "totalExpenses");
            sKeys.put(149, "totalLimit");
            sKeys.put(150, "transaction");
            sKeys.put(151, "type");
            sKeys.put(152, "upcomingExpenses");
            sKeys.put(153, "url");
            sKeys.put(154, "wallBinding");
            // weekNumber1 to weekNumber6 take ids 155 to 160 in order.
            sKeys.put(155, "weekNumber1");
            sKeys.put(156, "weekNumber2");
            sKeys.put(157, "weekNumber3");
            sKeys.put(158, "weekNumber4");
            sKeys.put(159, "weekNumber5");
            // 160 is the last id; convertBrIdToString(161) finds no entry and returns null.
            sKeys.put(160, "weekNumber6");
        }
    }

  /**
   * Holding the map in a nested class means it is only created when first used by getLayoutId.
   */
  // Maps layout resource keys, such as "layout/about_0", to their layout resource ids.
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings, values layout resource ids. The argument is only a starting
     * capacity: HashMap grows as keys are added, and each of the five two-tag layouts adds one
     * extra key.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(293);

    static {
      // Each key is the same string a helper compares the view tag with, so
      // getLayoutId("layout/about_0") returns R.layout.about, which INTERNAL_LAYOUT_ID_LOOKUP
      // turns into internal id 1.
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
      // album_list has two keys, and both give R.layout.album_list; later the tag, not the id,
      // picks the binding class.
      sKeys.put("layout/album_list_0", com.draladex.R.layout.album_list);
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
      // location_map is entered land tag first, as in its case at 211; the order of puts has no
      // effect on lookups.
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
      // settings also has two keys for one id, which INTERNAL_LAYOUT_ID_LOOKUP turns into 246.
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
      // task_list_host: two keys, one resource id, internal id 255.
      sKeys.put("layout-w720dp-land/task_list_host_0", com.draladex.R.layout.task_list_host);
      sKeys.put("layout/task_list_host_0", com.draladex.R.layout.task_list_host);
      sKeys.put("layout/task_list_item_categ_header_0", com.draladex.R.layout.task_list_item_categ_header);
      sKeys.put("layout/task_list_item_checked_0", com.draladex.R.layout.task_list_item_checked);
      sKeys.put("layout/task_list_item_header_0", com.draladex.R.layout.task_list_item_header);
      sKeys.put("layout/tasklist_detail_0", com.draladex.R.layout.tasklist_detail);
      sKeys.put("layout/temporary_timersettings_view_0", com.draladex.R.layout.temporary_timersettings_view);
      sKeys.put("layout/text_and_emoji_bottomsheet_0", com.draladex.R.layout.text_and_emoji_bottomsheet);
      // thread_toolbar_family_name has a single tag even though it can also be bound from an array
      // of views.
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
      sKeys.put("layout/write_back_media_item_0", com.draladex.R.layout.write_back_media_item);
      sKeys.put("layout/activity_partner_offers_0", com.draladex.R.layout.activity_partner_offers);
      // contact_list: the plain key comes first here, as in its case at 289, then the land key.
      sKeys.put("layout/contact_list_0", com.draladex.R.layout.contact_list);
      sKeys.put("layout-w720dp-land/contact_list_0", com.draladex.R.layout.contact_list);
      sKeys.put("layout/sharing_options_edit_0", com.draladex.R.layout.sharing_options_edit);
      // The last key; R.layout.activity_greetingcard maps to internal id 291 in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_greetingcard_0", com.draladex.R.layout.activity_greetingcard);
    }
  }
}
