package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the views of R.layout.location_map that have ids.
 */
public abstract class LocationMapBinding extends ViewDataBinding {
  @NonNull
  public final LocationMapContentBinding conContent;

  @NonNull
  public final AppBarLayout conToolbar;

  protected LocationMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocationMapContentBinding conContent,
      AppBarLayout conToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conContent = conContent;
    this.conToolbar = conToolbar;
  }

  @NonNull
  public static LocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationMapBinding>inflateInternal(inflater, R.layout.location_map, root, attachToRoot, component);
  }

  @NonNull
  public static LocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocationMapBinding>inflateInternal(inflater, R.layout.location_map, null, false, component);
  }

  public static LocationMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (LocationMapBinding)bind(component, view, R.layout.location_map);
  }
}
