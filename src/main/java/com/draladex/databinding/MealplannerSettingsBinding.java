package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.mealplanner_settings that have ids.
 */
public abstract class MealplannerSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnFirstDay;

  @NonNull
  public final TextView btnShowWeekends;

  @NonNull
  public final SwitchCompat checkShowWeekends;

  @NonNull
  public final LinearLayout conManageMealTypes;

  @NonNull
  public final LinearLayout conReminder;

  @NonNull
  public final TextView firstDay;

  @NonNull
  public final Toolbar toolbar;

  protected MealplannerSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnFirstDay,
      TextView btnShowWeekends,
      SwitchCompat checkShowWeekends,
      LinearLayout conManageMealTypes,
      LinearLayout conReminder,
      TextView firstDay,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFirstDay = btnFirstDay;
    this.btnShowWeekends = btnShowWeekends;
    this.checkShowWeekends = checkShowWeekends;
    this.conManageMealTypes = conManageMealTypes;
    this.conReminder = conReminder;
    this.firstDay = firstDay;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MealplannerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MealplannerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MealplannerSettingsBinding>inflateInternal(inflater, R.layout.mealplanner_settings, root, attachToRoot, component);
  }

  @NonNull
  public static MealplannerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MealplannerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MealplannerSettingsBinding>inflateInternal(inflater, R.layout.mealplanner_settings, null, false, component);
  }

  public static MealplannerSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MealplannerSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (MealplannerSettingsBinding)bind(component, view, R.layout.mealplanner_settings);
  }
}
