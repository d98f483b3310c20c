package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.dialog_timetable_choose_week that have ids.
 */
public abstract class DialogTimetableChooseWeekBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final RadioGroup radioGroup;

  protected DialogTimetableChooseWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnCancel,
      RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static DialogTimetableChooseWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTimetableChooseWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTimetableChooseWeekBinding>inflateInternal(inflater, R.layout.dialog_timetable_choose_week, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTimetableChooseWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTimetableChooseWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTimetableChooseWeekBinding>inflateInternal(inflater, R.layout.dialog_timetable_choose_week, null, false, component);
  }

  public static DialogTimetableChooseWeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTimetableChooseWeekBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTimetableChooseWeekBinding)bind(component, view, R.layout.dialog_timetable_choose_week);
  }
}
