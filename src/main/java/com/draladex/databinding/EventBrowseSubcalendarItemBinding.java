/*
 * Declares the typed view fields of a sub-calendar list row and two bindable variables: a Boolean
 * that chooses radio or checkbox mode, and a CalendarBean. The setters are left to the concrete
 * binding. Every static inflate overload ends in inflateInternal with the
 * event_browse_subcalendar_item layout, and the shorter forms fill in the default
 * DataBindingComponent. bind attaches to a view already inflated from that layout.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.event.CalendarBean;

public abstract class EventBrowseSubcalendarItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout conCalendarGoogle;

  @NonNull
  public final LinearLayout conTitleSubtitle;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView option;

  @NonNull
  public final RadioButton radioBtn;

  /**
   * Null is allowed here; the concrete binding unboxes null as false, so an unset value takes the
   * checkbox path.
   */
  @Bindable
  protected Boolean mIsRadio;

  @Bindable
  protected CalendarBean mCalendar;

  /**
   * Each view argument is stored in a public final field, so callers reach views directly.
   * _localFieldCount tells the superclass how many observables to track.
   */
  protected EventBrowseSubcalendarItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkbox, LinearLayout conCalendarGoogle,
      LinearLayout conTitleSubtitle, AppCompatTextView name, AppCompatTextView option,
      RadioButton radioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.conCalendarGoogle = conCalendarGoogle;
    this.conTitleSubtitle = conTitleSubtitle;
    this.name = name;
    this.option = option;
    this.radioBtn = radioBtn;
  }

  /**
   * The implementation stores the value, marks its dirty bit and schedules a rebind; the getter
   * only returns the stored field.
   */
  public abstract void setIsRadio(@Nullable Boolean isRadio);

  @Nullable
  public Boolean getIsRadio() {
    return mIsRadio;
  }

  public abstract void setCalendar(@Nullable CalendarBean calendar);

  @Nullable
  public CalendarBean getCalendar() {
    return mCalendar;
  }

  @NonNull
  public static EventBrowseSubcalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseSubcalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventBrowseSubcalendarItemBinding>inflateInternal(inflater, R.layout.event_browse_subcalendar_item, root, attachToRoot, component);
  }

  @NonNull
  public static EventBrowseSubcalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseSubcalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventBrowseSubcalendarItemBinding>inflateInternal(inflater, R.layout.event_browse_subcalendar_item, null, false, component);
  }

  public static EventBrowseSubcalendarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventBrowseSubcalendarItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout; the cast relies on the
    // layout id passed matching this class.
    return (EventBrowseSubcalendarItemBinding)bind(component, view, R.layout.event_browse_subcalendar_item);
  }
}
