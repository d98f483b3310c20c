package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.mealplanner.SwipeViewPager;

/**
 * Holds the views of R.layout.activity_mealplanner_tutorial that have ids.
 */
public abstract class ActivityMealplannerTutorialBinding extends ViewDataBinding {
  @NonNull
  public final SwipeViewPager viewPager;

  protected ActivityMealplannerTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMealplannerTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMealplannerTutorialBinding>inflateInternal(inflater, R.layout.activity_mealplanner_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealplannerTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMealplannerTutorialBinding>inflateInternal(inflater, R.layout.activity_mealplanner_tutorial, null, false, component);
  }

  public static ActivityMealplannerTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealplannerTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMealplannerTutorialBinding)bind(component, view, R.layout.activity_mealplanner_tutorial);
  }
}
