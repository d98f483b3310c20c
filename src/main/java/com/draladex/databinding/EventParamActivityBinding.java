/*
 * Holds the two views of the event_param_activity layout, conList and toolbar, as final fields set
 * once by the protected constructor. The inflate and bind overloads follow the same pattern: the
 * overloads without a component pass DataBindingUtil's default to deprecated counterparts that
 * name R.layout.event_param_activity.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class EventParamActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conList;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A subclass must pass conList before toolbar; these two have different types, so swapping them
   * fails to compile.
   */
  protected EventParamActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conList, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conList = conList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static EventParamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventParamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the tree is added to root; if false, root only supplies layout
    // parameters.
    return ViewDataBinding.<EventParamActivityBinding>inflateInternal(inflater, R.layout.event_param_activity, root, attachToRoot, component);
  }

  @NonNull
  public static EventParamActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventParamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach binding.getRoot() itself.
    return ViewDataBinding.<EventParamActivityBinding>inflateInternal(inflater, R.layout.event_param_activity, null, false, component);
  }

  public static EventParamActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventParamActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from event_param_activity, because the layout id passed here decides
    // which binding the base call builds.
    return (EventParamActivityBinding)bind(component, view, R.layout.event_param_activity);
  }
}
