/*
 * Typed holder for the day and month NumberPicker views of the day_month_picker layout. Each
 * inflate overload without a component fetches the default binding component and forwards to its
 * deprecated partner. That partner asks the ViewDataBinding base to inflate the layout and build
 * the concrete binding. bind does the same for a view that is already inflated.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class DayMonthPickerBinding extends ViewDataBinding {
  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker monthPicker;

  protected DayMonthPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumberPicker dayPicker, NumberPicker monthPicker) {
    // Subclasses pass the pickers they located; both fields are final and assigned only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
  }

  @NonNull
  public static DayMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DayMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DayMonthPickerBinding>inflateInternal(inflater, R.layout.day_month_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DayMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DayMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached and its root's layout params are not
    // resolved against a container.
    return ViewDataBinding.<DayMonthPickerBinding>inflateInternal(inflater, R.layout.day_month_picker, null, false, component);
  }

  @NonNull
  public static DayMonthPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DayMonthPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base returns a general binding, which is cast here to this type.
    return (DayMonthPickerBinding)bind(component, view, R.layout.day_month_picker);
  }
}
