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

/**
 * Holds the views of R.layout.fragment_categ_list that have ids.
 */
public abstract class FragmentCategListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conFooter;

  protected FragmentCategListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conFooter = conFooter;
  }

  @NonNull
  public static FragmentCategListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCategListBinding>inflateInternal(inflater, R.layout.fragment_categ_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCategListBinding>inflateInternal(inflater, R.layout.fragment_categ_list, null, false, component);
  }

  public static FragmentCategListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCategListBinding)bind(component, view, R.layout.fragment_categ_list);
  }
}
