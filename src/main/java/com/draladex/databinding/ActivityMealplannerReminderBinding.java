package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds the views of R.layout.activity_mealplanner_reminder that have ids, plus the variables selectedDay, activated, selectedHour.
 */
public abstract class ActivityMealplannerReminderBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnSelectDay;

  @NonNull
  public final RelativeLayout btnSelectHour;

  @NonNull
  public final RelativeLayout btnSwitchReminder;

  @NonNull
  public final CollapsingToolbarLayout collapsible;

  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverMask;

  @NonNull
  public final ImageView iconSelectDay;

  @NonNull
  public final ImageView iconSelectHour;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final Switch switchActivateRemider;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected String mSelectedDay;

  @Bindable
  protected Boolean mActivated;

  @Bindable
  protected String mSelectedHour;

  protected ActivityMealplannerReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnSelectDay,
      RelativeLayout btnSelectHour,
      RelativeLayout btnSwitchReminder,
      CollapsingToolbarLayout collapsible,
      AppBarLayout conAppBar,
      ImageView cover,
      ImageView coverMask,
      ImageView iconSelectDay,
      ImageView iconSelectHour,
      NestedScrollView nestedScrollview,
      Switch switchActivateRemider,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelectDay = btnSelectDay;
    this.btnSelectHour = btnSelectHour;
    this.btnSwitchReminder = btnSwitchReminder;
    this.collapsible = collapsible;
    this.conAppBar = conAppBar;
    this.cover = cover;
    this.coverMask = coverMask;
    this.iconSelectDay = iconSelectDay;
    this.iconSelectHour = iconSelectHour;
    this.nestedScrollview = nestedScrollview;
    this.switchActivateRemider = switchActivateRemider;
    this.toolbar = toolbar;
  }

  public abstract void setSelectedDay(@Nullable String selectedDay);

  @Nullable
  public String getSelectedDay() {
    return mSelectedDay;
  }

  public abstract void setActivated(@Nullable Boolean activated);

  @Nullable
  public Boolean getActivated() {
    return mActivated;
  }

  public abstract void setSelectedHour(@Nullable String selectedHour);

  @Nullable
  public String getSelectedHour() {
    return mSelectedHour;
  }

  @NonNull
  public static ActivityMealplannerReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMealplannerReminderBinding>inflateInternal(inflater, R.layout.activity_mealplanner_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealplannerReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMealplannerReminderBinding>inflateInternal(inflater, R.layout.activity_mealplanner_reminder, null, false, component);
  }

  public static ActivityMealplannerReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealplannerReminderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMealplannerReminderBinding)bind(component, view, R.layout.activity_mealplanner_reminder);
  }
}
