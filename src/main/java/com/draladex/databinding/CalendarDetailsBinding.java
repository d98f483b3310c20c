/*
 * Binds the calendar_details layout. It holds final references to forty-three of its views, plus
 * two bindable variables, a CalendarBean and an iCal URL string, whose setters are left abstract
 * for a subclass. The inflate and bind factories let the data binding library resolve that
 * subclass from R.layout.calendar_details, and the constructor receives every view positionally.
 * The getters only return the last values given to the setters, and return null before the first
 * call.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.event.CalendarBean;

@SuppressWarnings("all")
public abstract class CalendarDetailsBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor; this class sets no listeners,
   * adapters or text on any of them.
   */
  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final LinearLayout btnDeleteCalendar;

  @NonNull
  public final ImageView btnICAlRefresh;

  @NonNull
  public final AppCompatTextView btnICalCopy;

  @NonNull
  public final AppCompatTextView btnICalDelete;

  @NonNull
  public final AppCompatTextView btnICalSend;

  /**
   * TextView here is the imported com.draladex.widget.TextView, not android.widget.TextView, while
   * the fields typed AppCompatTextView use the AppCompat class.
   */
  @NonNull
  public final TextView calendarUrl;

  @NonNull
  public final LinearLayout conCalendarUrl;

  @NonNull
  public final LinearLayout conColor;

  @NonNull
  public final LinearLayout conShareWith;

  /**
   * EditText is the app's own widget class, imported from com.draladex.widget.
   */
  @NonNull
  public final EditText edtName;

  @NonNull
  public final IconView icoDontApply;

  @NonNull
  public final IconView icoLockStatus;

  @NonNull
  public final ImageView icoReminder;

  @NonNull
  public final ImageView imgLogoGoogle;

  @NonNull
  public final ImageView infoError;

  /**
   * The four RecyclerView fields are plain view references; no adapter or layout manager is set on
   * them here.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerMealsSchedule;

  @NonNull
  public final RecyclerView recyclerShare;

  @NonNull
  public final RecyclerView recyclerSubCalendars;

  /**
   * The three switches are android.widget.Switch; this class neither reads nor sets their checked
   * state.
   */
  @NonNull
  public final Switch swiDontApply;

  @NonNull
  public final Switch swiExternalCalendarReminder;

  @NonNull
  public final Switch swiSharingCategory;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView txtCalendarSharing;

  @NonNull
  public final TextView txtColorFooter;

  @NonNull
  public final AppCompatTextView txtDetails;

  @NonNull
  public final AppCompatTextView txtDetailsHolidays;

  @NonNull
  public final AppCompatTextView txtDontApply;

  @NonNull
  public final TextView txtDontApplyInfo;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtExternalCalendarReminder;

  @NonNull
  public final TextView txtExternalCalendarReminderInfo;

  @NonNull
  public final AppCompatTextView txtExternalCalendarReminderTitle;

  @NonNull
  public final AppCompatTextView txtGroupName;

  @NonNull
  public final TextView txtICalFooter;

  @NonNull
  public final AppCompatTextView txtICalGenerate;

  @NonNull
  public final AppCompatTextView txtICalUrl;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPublicHolidaysDetails;

  @NonNull
  public final TextView txtSharedStatusInfo;

  @NonNull
  public final AppCompatTextView txtSharedStatusTitle;

  @NonNull
  public final AppCompatTextView txtUrlTitle;

  @Bindable
  protected CalendarBean mCalendar;

  /**
   * Its own bindable id lets the URL be set and observed separately from mCalendar.
   */
  @Bindable
  protected String mICalUrl;

  /**
   * Parameters follow the field order. Many share a type such as AppCompatTextView or ImageView,
   * so swapping two of them in a subclass call still compiles but binds the wrong views.
   */
  protected CalendarDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnDelete, LinearLayout btnDeleteCalendar, ImageView btnICAlRefresh,
      AppCompatTextView btnICalCopy, AppCompatTextView btnICalDelete, AppCompatTextView btnICalSend,
      TextView calendarUrl, LinearLayout conCalendarUrl, LinearLayout conColor,
      LinearLayout conShareWith, EditText edtName, IconView icoDontApply, IconView icoLockStatus,
      ImageView icoReminder, ImageView imgLogoGoogle, ImageView infoError, RecyclerView recycler,
      RecyclerView recyclerMealsSchedule, RecyclerView recyclerShare,
      RecyclerView recyclerSubCalendars, Switch swiDontApply, Switch swiExternalCalendarReminder,
      Switch swiSharingCategory, Toolbar toolbar, AppCompatTextView txtCalendarSharing,
      TextView txtColorFooter, AppCompatTextView txtDetails, AppCompatTextView txtDetailsHolidays,
      AppCompatTextView txtDontApply, TextView txtDontApplyInfo, AppCompatTextView txtError,
      AppCompatTextView txtExternalCalendarReminder, TextView txtExternalCalendarReminderInfo,
      AppCompatTextView txtExternalCalendarReminderTitle, AppCompatTextView txtGroupName,
      TextView txtICalFooter, AppCompatTextView txtICalGenerate, AppCompatTextView txtICalUrl,
      AppCompatTextView txtName, AppCompatTextView txtPublicHolidaysDetails,
      TextView txtSharedStatusInfo, AppCompatTextView txtSharedStatusTitle,
      AppCompatTextView txtUrlTitle) {
    // _localFieldCount tells the base class how many observable objects the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnDeleteCalendar = btnDeleteCalendar;
    this.btnICAlRefresh = btnICAlRefresh;
    this.btnICalCopy = btnICalCopy;
    this.btnICalDelete = btnICalDelete;
    this.btnICalSend = btnICalSend;
    this.calendarUrl = calendarUrl;
    this.conCalendarUrl = conCalendarUrl;
    this.conColor = conColor;
    this.conShareWith = conShareWith;
    this.edtName = edtName;
    this.icoDontApply = icoDontApply;
    this.icoLockStatus = icoLockStatus;
    this.icoReminder = icoReminder;
    this.imgLogoGoogle = imgLogoGoogle;
    this.infoError = infoError;
    this.recycler = recycler;
    this.recyclerMealsSchedule = recyclerMealsSchedule;
    this.recyclerShare = recyclerShare;
    this.recyclerSubCalendars = recyclerSubCalendars;
    this.swiDontApply = swiDontApply;
    this.swiExternalCalendarReminder = swiExternalCalendarReminder;
    this.swiSharingCategory = swiSharingCategory;
    this.toolbar = toolbar;
    this.txtCalendarSharing = txtCalendarSharing;
    this.txtColorFooter = txtColorFooter;
    this.txtDetails = txtDetails;
    this.txtDetailsHolidays = txtDetailsHolidays;
    this.txtDontApply = txtDontApply;
    this.txtDontApplyInfo = txtDontApplyInfo;
    this.txtError = txtError;
    this.txtExternalCalendarReminder = txtExternalCalendarReminder;
    this.txtExternalCalendarReminderInfo = txtExternalCalendarReminderInfo;
    this.txtExternalCalendarReminderTitle = txtExternalCalendarReminderTitle;
    this.txtGroupName = txtGroupName;
    this.txtICalFooter = txtICalFooter;
    this.txtICalGenerate = txtICalGenerate;
    this.txtICalUrl = txtICalUrl;
    this.txtName = txtName;
    this.txtPublicHolidaysDetails = txtPublicHolidaysDetails;
    this.txtSharedStatusInfo = txtSharedStatusInfo;
    this.txtSharedStatusTitle = txtSharedStatusTitle;
    this.txtUrlTitle = txtUrlTitle;
  }

  /**
   * Abstract, so the subclass decides which views react to the calendar; the annotation allows
   * null.
   */
  public abstract void setCalendar(@Nullable CalendarBean calendar);

  @Nullable
  public CalendarBean getCalendar() {
    return mCalendar;
  }

  /**
   * Abstract like setCalendar; a null URL is allowed by the annotation.
   */
  public abstract void setICalUrl(@Nullable String ICalUrl);

  @Nullable
  public String getICalUrl() {
    return mICalUrl;
  }

  @NonNull
  public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<CalendarDetailsBinding>inflateInternal(inflater, R.layout.calendar_details, root, attachToRoot, component);
  }

  @NonNull
  public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is returned unattached.
    return ViewDataBinding.<CalendarDetailsBinding>inflateInternal(inflater, R.layout.calendar_details, null, false, component);
  }

  public static CalendarDetailsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from calendar_details, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library picks the binding class from the layout id.
    return (CalendarDetailsBinding)bind(component, view, R.layout.calendar_details);
  }
}
