/*
 * Holds the close button and the fragment container of the simple fragment loader layout, and
 * creates the binding either by inflating that layout or by binding an existing view. Every
 * overload routes through ViewDataBinding helpers with the layout id fixed, and the default
 * component is used when none is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.draladex.R;

public abstract class SimpleFragmentLoaderActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Passes the field count to the base class and stores the two views as given.
   */
  protected SimpleFragmentLoaderActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnClose, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static SimpleFragmentLoaderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleFragmentLoaderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SimpleFragmentLoaderActivityBinding>inflateInternal(inflater, R.layout.simple_fragment_loader_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SimpleFragmentLoaderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleFragmentLoaderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: root is null and attachToRoot is false, so the caller attaches
    // the view itself.
    return ViewDataBinding.<SimpleFragmentLoaderActivityBinding>inflateInternal(inflater, R.layout.simple_fragment_loader_activity, null, false, component);
  }

  public static SimpleFragmentLoaderActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimpleFragmentLoaderActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding, hence the cast to this type.
    return (SimpleFragmentLoaderActivityBinding)bind(component, view, R.layout.simple_fragment_loader_activity);
  }
}
