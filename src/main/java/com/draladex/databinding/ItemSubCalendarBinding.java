package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.event.CalendarBean;

/**
 * Holds the views of R.layout.item_sub_calendar that have ids, plus the variable calendar.
 */
public abstract class ItemSubCalendarBinding extends ViewDataBinding {
  @Bindable
  protected CalendarBean mCalendar;

  protected ItemSubCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCalendar(@Nullable CalendarBean calendar);

  @Nullable
  public CalendarBean getCalendar() {
    return mCalendar;
  }

  @NonNull
  public static ItemSubCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSubCalendarBinding>inflateInternal(inflater, R.layout.item_sub_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSubCalendarBinding>inflateInternal(inflater, R.layout.item_sub_calendar, null, false, component);
  }

  public static ItemSubCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSubCalendarBinding)bind(component, view, R.layout.item_sub_calendar);
  }
}
