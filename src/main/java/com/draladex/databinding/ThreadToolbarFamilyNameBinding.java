package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.thread_toolbar_family_name that have ids.
 */
public abstract class ThreadToolbarFamilyNameBinding extends ViewDataBinding {
  protected ThreadToolbarFamilyNameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ThreadToolbarFamilyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThreadToolbarFamilyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ThreadToolbarFamilyNameBinding>inflateInternal(inflater, R.layout.thread_toolbar_family_name, root, attachToRoot, component);
  }

  @NonNull
  public static ThreadToolbarFamilyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThreadToolbarFamilyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ThreadToolbarFamilyNameBinding>inflateInternal(inflater, R.layout.thread_toolbar_family_name, null, false, component);
  }

  public static ThreadToolbarFamilyNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThreadToolbarFamilyNameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ThreadToolbarFamilyNameBinding)bind(component, view, R.layout.thread_toolbar_family_name);
  }
}
