/*
 * Declares the binding for the right-side menu fragment's layout. It holds final references to
 * that layout's views: clickable rows, their icons and lock images, a loading pane, four lists, a
 * week-number switch and several labels. It declares no bindable variables, so callers change
 * these views directly after obtaining the binding. Instances come from the inflate or bind
 * factories. Those without a component forward to the deprecated overloads with the default
 * binding component, and all of them resolve the same layout resource.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;

public abstract class EventBrowseRightmenuFragmentBinding extends ViewDataBinding {
  /**
   * This binding attaches no listeners, so click handling for these rows must be set by the code
   * holding the binding.
   */
  @NonNull
  public final LinearLayout btnAiImport;

  @NonNull
  public final LinearLayout btnCalendarImportation;

  @NonNull
  public final LinearLayout btnCalendarSubscription;

  @NonNull
  public final LinearLayout btnCleanUp;

  @NonNull
  public final LinearLayout btnDailyBriefing;

  @NonNull
  public final LinearLayout btnDefaultReminder;

  @NonNull
  public final LinearLayout btnFirstDay;

  @NonNull
  public final LinearLayout btnGoogleCalendar;

  @NonNull
  public final LinearLayout btnOutlookCalendar;

  @NonNull
  public final LinearLayout btnPublicHolidays;

  @NonNull
  public final LinearLayout btnSyncNative;

  @NonNull
  public final LinearLayout btnWeekNumbers;

  /**
   * Icons are views separate from their rows, and the ...Locked images are separate again, so each
   * can be shown, hidden or changed on its own.
   */
  @NonNull
  public final ImageView imgAiImport;

  @NonNull
  public final ImageView imgCleanUp;

  @NonNull
  public final ImageView imgDailyBriefing;

  @NonNull
  public final ImageView imgDefaultReminder;

  @NonNull
  public final ImageView imgFirstDay;

  @NonNull
  public final ImageView imgGoogle;

  @NonNull
  public final ImageView imgGoogleLocked;

  @NonNull
  public final ImageView imgImportEmailLocked;

  @NonNull
  public final ImageView imgImportation;

  @NonNull
  public final ImageView imgOutlook;

  @NonNull
  public final ImageView imgOutlookLocked;

  @NonNull
  public final ImageView imgPublicHolidays;

  @NonNull
  public final ImageView imgSubscription;

  @NonNull
  public final ImageView imgSubscriptionLocked;

  @NonNull
  public final ImageView imgSyncNative;

  @NonNull
  public final ImageView imgWeekNumbers;

  /**
   * Held like any other view; showing or hiding it around loads is left to the caller.
   */
  @NonNull
  public final LoadingPaneView loadingPane;

  /**
   * The lists get no adapter or layout manager here; both must be supplied before any items
   * appear.
   */
  @NonNull
  public final RecyclerView recyclerBudgets;

  @NonNull
  public final RecyclerView recyclerCalendars;

  @NonNull
  public final RecyclerView recyclerOtherCalendars;

  @NonNull
  public final RecyclerView recyclerTimetables;

  /**
   * Callers read and set the checked state on the switch itself; the binding keeps no copy of it.
   */
  @NonNull
  public final SwitchCompat switchShowWeekNumber;

  @NonNull
  public final TextView textFirstDayOfWeek;

  /**
   * Typed as AppCompatTextView, unlike the other labels, so that class's API is usable without a
   * cast.
   */
  @NonNull
  public final AppCompatTextView textPublicHolidays;

  @NonNull
  public final TextView titleSettings;

  @NonNull
  public final TextView txtBudget;

  @NonNull
  public final TextView txtConnectedCalendar;

  @NonNull
  public final TextView txtImportEmailBeta;

  @NonNull
  public final TextView txtReminderDefaultValue;

  @NonNull
  public final TextView txtTimetable;

  /**
   * Parameters follow the fields' character-code order, and position alone matches a view to its
   * field. Swapping two arguments of the same type would compile but bind the wrong views.
   */
  protected EventBrowseRightmenuFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnAiImport, LinearLayout btnCalendarImportation,
      LinearLayout btnCalendarSubscription, LinearLayout btnCleanUp, LinearLayout btnDailyBriefing,
      LinearLayout btnDefaultReminder, LinearLayout btnFirstDay, LinearLayout btnGoogleCalendar,
      LinearLayout btnOutlookCalendar, LinearLayout btnPublicHolidays, LinearLayout btnSyncNative,
      LinearLayout btnWeekNumbers, ImageView imgAiImport, ImageView imgCleanUp,
      ImageView imgDailyBriefing, ImageView imgDefaultReminder, ImageView imgFirstDay,
      ImageView imgGoogle, ImageView imgGoogleLocked, ImageView imgImportEmailLocked,
      ImageView imgImportation, ImageView imgOutlook, ImageView imgOutlookLocked,
      ImageView imgPublicHolidays, ImageView imgSubscription, ImageView imgSubscriptionLocked,
      ImageView imgSyncNative, ImageView imgWeekNumbers, LoadingPaneView loadingPane,
      RecyclerView recyclerBudgets, RecyclerView recyclerCalendars,
      RecyclerView recyclerOtherCalendars, RecyclerView recyclerTimetables,
      SwitchCompat switchShowWeekNumber, TextView textFirstDayOfWeek,
      AppCompatTextView textPublicHolidays, TextView titleSettings, TextView txtBudget,
      TextView txtConnectedCalendar, TextView txtImportEmailBeta, TextView txtReminderDefaultValue,
      TextView txtTimetable) {
    // _localFieldCount goes to the base class, which sizes its observable-field tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAiImport = btnAiImport;
    this.btnCalendarImportation = btnCalendarImportation;
    this.btnCalendarSubscription = btnCalendarSubscription;
    this.btnCleanUp = btnCleanUp;
    this.btnDailyBriefing = btnDailyBriefing;
    this.btnDefaultReminder = btnDefaultReminder;
    this.btnFirstDay = btnFirstDay;
    this.btnGoogleCalendar = btnGoogleCalendar;
    this.btnOutlookCalendar = btnOutlookCalendar;
    this.btnPublicHolidays = btnPublicHolidays;
    this.btnSyncNative = btnSyncNative;
    this.btnWeekNumbers = btnWeekNumbers;
    this.imgAiImport = imgAiImport;
    this.imgCleanUp = imgCleanUp;
    this.imgDailyBriefing = imgDailyBriefing;
    this.imgDefaultReminder = imgDefaultReminder;
    this.imgFirstDay = imgFirstDay;
    this.imgGoogle = imgGoogle;
    this.imgGoogleLocked = imgGoogleLocked;
    this.imgImportEmailLocked = imgImportEmailLocked;
    this.imgImportation = imgImportation;
    this.imgOutlook = imgOutlook;
    this.imgOutlookLocked = imgOutlookLocked;
    this.imgPublicHolidays = imgPublicHolidays;
    this.imgSubscription = imgSubscription;
    this.imgSubscriptionLocked = imgSubscriptionLocked;
    this.imgSyncNative = imgSyncNative;
    this.imgWeekNumbers = imgWeekNumbers;
    this.loadingPane = loadingPane;
    this.recyclerBudgets = recyclerBudgets;
    this.recyclerCalendars = recyclerCalendars;
    this.recyclerOtherCalendars = recyclerOtherCalendars;
    this.recyclerTimetables = recyclerTimetables;
    this.switchShowWeekNumber = switchShowWeekNumber;
    this.textFirstDayOfWeek = textFirstDayOfWeek;
    this.textPublicHolidays = textPublicHolidays;
    this.titleSettings = titleSettings;
    this.txtBudget = txtBudget;
    this.txtConnectedCalendar = txtConnectedCalendar;
    this.txtImportEmailBeta = txtImportEmailBeta;
    this.txtReminderDefaultValue = txtReminderDefaultValue;
    this.txtTimetable = txtTimetable;
  }

  @NonNull
  public static EventBrowseRightmenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent resolves layout parameters; the view is added to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseRightmenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id ties the class to its XML; renaming the resource needs a matching change here
    // and in the other factories.
    return ViewDataBinding.<EventBrowseRightmenuFragmentBinding>inflateInternal(inflater, R.layout.event_browse_rightmenu_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EventBrowseRightmenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseRightmenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout parameters from XML are not resolved, so the caller must
    // supply them when adding the view.
    return ViewDataBinding.<EventBrowseRightmenuFragmentBinding>inflateInternal(inflater, R.layout.event_browse_rightmenu_fragment, null, false, component);
  }

  public static EventBrowseRightmenuFragmentBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventBrowseRightmenuFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class result; the layout id selects which binding type the base class builds.
    return (EventBrowseRightmenuFragmentBinding)bind(component, view, R.layout.event_browse_rightmenu_fragment);
  }
}
