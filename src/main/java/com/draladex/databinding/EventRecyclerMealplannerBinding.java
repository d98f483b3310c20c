package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.Button;

/**
 * Holds the views of R.layout.event_recycler_mealplanner that have ids.
 */
public abstract class EventRecyclerMealplannerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddEvent;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  protected EventRecyclerMealplannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddEvent,
      RecyclerView list, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddEvent = btnAddEvent;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static EventRecyclerMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventRecyclerMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventRecyclerMealplannerBinding>inflateInternal(inflater, R.layout.event_recycler_mealplanner, root, attachToRoot, component);
  }

  @NonNull
  public static EventRecyclerMealplannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventRecyclerMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventRecyclerMealplannerBinding>inflateInternal(inflater, R.layout.event_recycler_mealplanner, null, false, component);
  }

  public static EventRecyclerMealplannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventRecyclerMealplannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (EventRecyclerMealplannerBinding)bind(component, view, R.layout.event_recycler_mealplanner);
  }
}
