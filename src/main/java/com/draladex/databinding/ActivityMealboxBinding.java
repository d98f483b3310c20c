package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.mealplanner.SwipeViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of R.layout.activity_mealbox that have ids.
 */
public abstract class ActivityMealboxBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final RecyclerView recyclerCategList;

  @NonNull
  public final SwipeViewPager viewPager;

  protected ActivityMealboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnAdd,
      RecyclerView recyclerCategList,
      SwipeViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.recyclerCategList = recyclerCategList;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMealboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMealboxBinding>inflateInternal(inflater, R.layout.activity_mealbox, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMealboxBinding>inflateInternal(inflater, R.layout.activity_mealbox, null, false, component);
  }

  public static ActivityMealboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealboxBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMealboxBinding)bind(component, view, R.layout.activity_mealbox);
  }
}
