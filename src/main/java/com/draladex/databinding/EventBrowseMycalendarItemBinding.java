/*
 * Declares the binding for one row of the my-calendar list. It holds final references to the row's
 * views and three bindable variables: a calendar bean, a subtitle string and a connection-error
 * flag. Callers get an instance from inflate or bind, then push data through the abstract setters;
 * the concrete subclass marks those values dirty and later writes them into the views. The getters
 * only return the last value stored in the protected fields. Factories without a component
 * argument forward to the deprecated overloads with the default binding component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.event.CalendarBean;

public abstract class EventBrowseMycalendarItemBinding extends ViewDataBinding {
  @NonNull
  public final IconView actionSettings;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout conCalendarGoogle;

  @NonNull
  public final LinearLayout conTitleSubtitle;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView option;

  @Bindable
  protected CalendarBean mCalendar;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected Boolean mIsConnectionError;

  /**
   * Stores each view reference once; _localFieldCount goes to the base class, which sizes its
   * tracking of observable fields from it.
   */
  protected EventBrowseMycalendarItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView actionSettings, CheckBox checkbox,
      LinearLayout conCalendarGoogle, LinearLayout conTitleSubtitle, TextView error, TextView name,
      TextView option) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionSettings = actionSettings;
    this.checkbox = checkbox;
    this.conCalendarGoogle = conCalendarGoogle;
    this.conTitleSubtitle = conTitleSubtitle;
    this.error = error;
    this.name = name;
    this.option = option;
  }

  public abstract void setCalendar(@Nullable CalendarBean Calendar);

  @Nullable
  public CalendarBean getCalendar() {
    return mCalendar;
  }

  public abstract void setSubtitle(@Nullable String Subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setIsConnectionError(@Nullable Boolean IsConnectionError);

  @Nullable
  public Boolean getIsConnectionError() {
    return mIsConnectionError;
  }

  /**
   * With a parent and attachToRoot false, the parent is used only to resolve the root's layout
   * parameters.
   */
  @NonNull
  public static EventBrowseMycalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseMycalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventBrowseMycalendarItemBinding>inflateInternal(inflater, R.layout.event_browse_mycalendar_item, root, attachToRoot, component);
  }

  @NonNull
  public static EventBrowseMycalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root itself.
   */
  @NonNull
  @Deprecated
  public static EventBrowseMycalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventBrowseMycalendarItemBinding>inflateInternal(inflater, R.layout.event_browse_mycalendar_item, null, false, component);
  }

  public static EventBrowseMycalendarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one, and casts the
   * base result to this type.
   */
  @Deprecated
  public static EventBrowseMycalendarItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EventBrowseMycalendarItemBinding)bind(component, view, R.layout.event_browse_mycalendar_item);
  }
}
