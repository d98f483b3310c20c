package com.draladex;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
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
 * Maps a layout id to its binding class, checking the root view's tag so that a binding is only
 * built for the layout variant it was written for. A null return means this mapper has no binding
 * for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids are contiguous and 1-based, and each value also selects the dispatch method. 251
   * to 300 route to internalGetViewDataBinding5, so renumbering a constant moves its case to
   * another method.
   */
  private static final int LAYOUT_TASKCATEGORIESTUTORIALDIALOG = 251;

  private static final int LAYOUT_TASKCATEGORYMANAGEMENTITEM = 252;

  private static final int LAYOUT_TASKDETAIL = 253;

  private static final int LAYOUT_TASKLIST = 254;

  private static final int LAYOUT_TASKLISTHOST = 255;

  private static final int LAYOUT_TASKLISTITEMCATEGHEADER = 256;

  private static final int LAYOUT_TASKLISTITEMCHECKED = 257;

  private static final int LAYOUT_TASKLISTITEMHEADER = 258;

  private static final int LAYOUT_TASKLISTDETAIL = 259;

  private static final int LAYOUT_TEMPORARYTIMERSETTINGSVIEW = 260;

  private static final int LAYOUT_TEXTANDEMOJIBOTTOMSHEET = 261;

  private static final int LAYOUT_THREADTOOLBARFAMILYNAME = 262;

  private static final int LAYOUT_TIMETABLECREATE = 263;

  private static final int LAYOUT_TIMETABLEEDIT = 264;

  private static final int LAYOUT_TIMETABLEEVENTDETAIL = 265;

  private static final int LAYOUT_TIMETABLELISTBOTTOMSHEET = 266;

  private static final int LAYOUT_TIMETABLELISTITEM = 267;

  private static final int LAYOUT_TIMETABLEWIZARDALLSET = 268;

  private static final int LAYOUT_TIMETABLEWIZARDIMPORTURL = 269;

  private static final int LAYOUT_TIMETABLEWIZARDNUMWEEKS = 270;

  private static final int LAYOUT_TIMETABLEWIZARDSTARTEND = 271;

  private static final int LAYOUT_TIMETABLEWIZARDTITLE = 272;

  private static final int LAYOUT_TIMETABLEWIZARDTYPE = 273;

  private static final int LAYOUT_TOOLBARFAMILYNAME = 274;

  private static final int LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTFRAGMENT = 275;

  private static final int LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTSUBFRAGMENT = 276;

  private static final int LAYOUT_TRANSACTIONCREATEFRAGMENT = 277;

  private static final int LAYOUT_TRANSACTIONDETAILSFRAGMENT = 278;

  private static final int LAYOUT_TRANSACTIONNUMPADBOTTOMSHEET = 279;

  private static final int LAYOUT_TRANSACTIONPAYMENTMANAGEMENTFRAGMENT = 280;

  private static final int LAYOUT_VIDEOVIEWER = 281;

  private static final int LAYOUT_VIEWROUNDEDBUTTONWITHICON = 282;

  private static final int LAYOUT_WALL = 283;

  private static final int LAYOUT_WALLLIST = 284;

  private static final int LAYOUT_WALLLISTITEMHEADER = 285;

  private static final int LAYOUT_WELCOMESCREENDIALOG = 286;

  private static final int LAYOUT_WRITEBACKMEDIAITEM = 287;

  /**
   * Keyed by layout id and valued by the internal ids below. SparseIntArray.get yields 0 for an
   * absent key, so internal ids must start at 1 and 0 always means "unknown layout". The 287 is
   * only an initial capacity and matches the highest internal id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(287);

  /**
   * Handles internal ids 251 to 300, of which only 251 to 287 are used. An id in that block with
   * no case here falls through to null instead of throwing.
   */
  private final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_TASKCATEGORIESTUTORIALDIALOG: {
        if ("layout/task_categories_tutorial_dialog_0".equals(tag)) {
          return new TaskCategoriesTutorialDialogBindingImpl(component, view);
        }
        // A known layout with a mismatched tag fails loudly rather than returning null. Otherwise
        // a view inflated from a different layout would be bound with the wrong field layout. The
        // received tag is included to show which variant was seen.
        throw new IllegalArgumentException("The tag for task_categories_tutorial_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKCATEGORYMANAGEMENTITEM: {
        if ("layout/task_category_management_item_0".equals(tag)) {
          return new TaskCategoryManagementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_category_management_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKDETAIL: {
        if ("layout/task_detail_0".equals(tag)) {
          return new TaskDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKLIST: {
        if ("layout/task_list_0".equals(tag)) {
          return new TaskListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list is invalid. Received: " + tag);
      }
      // This layout has two variants, each with its own binding class. The tag string carries the
      // folder qualifier, and that decides which class is built. Any other tag for this layout is
      // rejected.
      case  LAYOUT_TASKLISTHOST: {
        if ("layout-w720dp-land/task_list_host_0".equals(tag)) {
          return new TaskListHostBindingW720dpLandImpl(component, view);
        }
        if ("layout/task_list_host_0".equals(tag)) {
          return new TaskListHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_host is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKLISTITEMCATEGHEADER: {
        if ("layout/task_list_item_categ_header_0".equals(tag)) {
          return new TaskListItemCategHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item_categ_header is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKLISTITEMCHECKED: {
        if ("layout/task_list_item_checked_0".equals(tag)) {
          return new TaskListItemCheckedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item_checked is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKLISTITEMHEADER: {
        if ("layout/task_list_item_header_0".equals(tag)) {
          return new TaskListItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_list_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKLISTDETAIL: {
        if ("layout/tasklist_detail_0".equals(tag)) {
          return new TasklistDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tasklist_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_TEMPORARYTIMERSETTINGSVIEW: {
        if ("layout/temporary_timersettings_view_0".equals(tag)) {
          return new TemporaryTimersettingsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for temporary_timersettings_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTANDEMOJIBOTTOMSHEET: {
        if ("layout/text_and_emoji_bottomsheet_0".equals(tag)) {
          return new TextAndEmojiBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_and_emoji_bottomsheet is invalid. Received: " + tag);
      }
      // This binding's constructor takes an array of root views. The single-view path wraps the
      // one view, so both getDataBinder overloads build it the same way.
      case  LAYOUT_THREADTOOLBARFAMILYNAME: {
        if ("layout/thread_toolbar_family_name_0".equals(tag)) {
          return new ThreadToolbarFamilyNameBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for thread_toolbar_family_name is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLECREATE: {
        if ("layout/timetable_create_0".equals(tag)) {
          return new TimetableCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_create is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEEDIT: {
        if ("layout/timetable_edit_0".equals(tag)) {
          return new TimetableEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEEVENTDETAIL: {
        if ("layout/timetable_event_detail_0".equals(tag)) {
          return new TimetableEventDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_event_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLELISTBOTTOMSHEET: {
        if ("layout/timetable_list_bottomsheet_0".equals(tag)) {
          return new TimetableListBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_list_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLELISTITEM: {
        if ("layout/timetable_list_item_0".equals(tag)) {
          return new TimetableListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEWIZARDALLSET: {
        if ("layout/timetable_wizard_allset_0".equals(tag)) {
          return new TimetableWizardAllsetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_allset is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEWIZARDIMPORTURL: {
        if ("layout/timetable_wizard_import_url_0".equals(tag)) {
          return new TimetableWizardImportUrlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_import_url is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEWIZARDNUMWEEKS: {
        if ("layout/timetable_wizard_num_weeks_0".equals(tag)) {
          return new TimetableWizardNumWeeksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_num_weeks is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEWIZARDSTARTEND: {
        if ("layout/timetable_wizard_start_end_0".equals(tag)) {
          return new TimetableWizardStartEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_start_end is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEWIZARDTITLE: {
        if ("layout/timetable_wizard_title_0".equals(tag)) {
          return new TimetableWizardTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_title is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEWIZARDTYPE: {
        if ("layout/timetable_wizard_type_0".equals(tag)) {
          return new TimetableWizardTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_wizard_type is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARFAMILYNAME: {
        if ("layout/toolbar_family_name_0".equals(tag)) {
          return new ToolbarFamilyNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_family_name is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTFRAGMENT: {
        if ("layout/transaction_categories_management_fragment_0".equals(tag)) {
          return new TransactionCategoriesManagementFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_categories_management_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONCATEGORIESMANAGEMENTSUBFRAGMENT: {
        if ("layout/transaction_categories_management_subfragment_0".equals(tag)) {
          return new TransactionCategoriesManagementSubfragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_categories_management_subfragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONCREATEFRAGMENT: {
        if ("layout/transaction_create_fragment_0".equals(tag)) {
          return new TransactionCreateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_create_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONDETAILSFRAGMENT: {
        if ("layout/transaction_details_fragment_0".equals(tag)) {
          return new TransactionDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONNUMPADBOTTOMSHEET: {
        if ("layout/transaction_numpad_bottomsheet_0".equals(tag)) {
          return new TransactionNumpadBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_numpad_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONPAYMENTMANAGEMENTFRAGMENT: {
        if ("layout/transaction_payment_management_fragment_0".equals(tag)) {
          return new TransactionPaymentManagementFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_payment_management_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOVIEWER: {
        if ("layout/video_viewer_0".equals(tag)) {
          return new VideoViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWROUNDEDBUTTONWITHICON: {
        if ("layout/view_rounded_button_with_icon_0".equals(tag)) {
          return new ViewRoundedButtonWithIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rounded_button_with_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_WALL: {
        if ("layout/wall_0".equals(tag)) {
          return new WallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wall is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLLIST: {
        if ("layout/wall_list_0".equals(tag)) {
          return new WallListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wall_list is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLLISTITEMHEADER: {
        if ("layout/wall_list_item_header_0".equals(tag)) {
          return new WallListItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wall_list_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_WELCOMESCREENDIALOG: {
        if ("layout/welcome_screen_dialog_0".equals(tag)) {
          return new WelcomeScreenDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for welcome_screen_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WRITEBACKMEDIAITEM: {
        if ("layout/write_back_media_item_0".equals(tag)) {
          return new WriteBackMediaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_back_media_item is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids not in the lookup read as 0 and skip straight to null. The tag check below only runs for
    // layouts this mapper owns.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what selects the variant. Without it no binding can be chosen, so this fails
      // before any dispatch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each internalGetViewDataBinding method covers a block of 50 layouts.
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: internal id 251 gives (251 - 1) / 50 = 5, so it lands in case 5. Id 250
        // gives 4, and id 1 gives 0. Ids 1 to 50 land here.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
        case 5: {
          return internalGetViewDataBinding5(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and for a quotient above 5, which the switch has no case
    // for.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns null before any lookup, so views[0] below is never read out
    // of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked. The remaining roots are passed to the binding
      // as they are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the multi-root layout is handled on this path. Every other known layout id returns
      // null here, not an exception.
      switch(localizedLayoutId) {
        case  LAYOUT_THREADTOOLBARFAMILYNAME: {
          if ("layout/thread_toolbar_family_name_0".equals(tag)) {
            return new ThreadToolbarFamilyNameBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for thread_toolbar_family_name is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, which callers read the same way as an unknown layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags also yield 0, never a null Integer, so the unboxing never throws.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The result comes straight from the lookup map, so an id with no entry yields whatever that
    // map returns for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed so that layouts and ids it owns can be resolved alongside
    // this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the map in a nested class means it is only created when first used by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by full tag strings such as "layout/wall_0". 291 is an initial capacity only, so
     * adding tags does not require changing it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(291);
  }
}
