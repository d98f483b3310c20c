/*
 * Holds the views of the activity_calendar_suggest_countries layout: a RecyclerView list, a
 * LoadingPaneView, a toolbar, and an empty-state ViewStub wrapped in a ViewStubProxy. No bindable
 * variables are declared. The static inflate and bind overloads pass the layout id to
 * ViewDataBinding.inflateInternal or bind, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityCalendarSuggestCountriesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoadingPaneView loadingPane;

  /**
   * Holds the proxy rather than the stub itself, so the field exists before the empty view is
   * inflated. The inflated view and its binding are read through the proxy.
   */
  @NonNull
  public final ViewStubProxy stbEmptyView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks. The views are stored
   * unchanged in the public final fields.
   */
  protected ActivityCalendarSuggestCountriesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, LoadingPaneView loadingPane,
      ViewStubProxy stbEmptyView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.loadingPane = loadingPane;
    this.stbEmptyView = stbEmptyView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCalendarSuggestCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root serves as the parent. With attachToRoot false, the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCalendarSuggestCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCalendarSuggestCountriesBinding>inflateInternal(inflater, R.layout.activity_calendar_suggest_countries, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCalendarSuggestCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCalendarSuggestCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is not attached to anything.
    return ViewDataBinding.<ActivityCalendarSuggestCountriesBinding>inflateInternal(inflater, R.layout.activity_calendar_suggest_countries, null, false, component);
  }

  public static ActivityCalendarSuggestCountriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCalendarSuggestCountriesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for this layout id back to this type.
    return (ActivityCalendarSuggestCountriesBinding)bind(component, view, R.layout.activity_calendar_suggest_countries);
  }
}
