/*
 * Holds typed references to the two views of the activity_event_color_selector layout: a linear
 * layout and a toolbar. The inflate and bind methods that take no component fetch the default
 * binding component. They then forward to their deprecated counterparts. Those counterparts pass
 * this layout id to the ViewDataBinding inflate or bind helpers.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class ActivityEventColorSelectorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conColorList;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityEventColorSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout conColorList, Toolbar toolbar) {
    // The views are assigned once to final fields, so the references stay fixed for the binding's
    // lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.conColorList = conColorList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEventColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's parent and attach flag, together with this layout id, unchanged to the
    // ViewDataBinding inflate helper.
    return ViewDataBinding.<ActivityEventColorSelectorBinding>inflateInternal(inflater, R.layout.activity_event_color_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEventColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot is false, so no parent's layout params are applied. The caller
    // must attach the returned root view itself.
    return ViewDataBinding.<ActivityEventColorSelectorBinding>inflateInternal(inflater, R.layout.activity_event_color_selector, null, false, component);
  }

  public static ActivityEventColorSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEventColorSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the ViewDataBinding bind helper returns the general binding type.
    // The layout id selects which generated binding it creates.
    return (ActivityEventColorSelectorBinding)bind(component, view, R.layout.activity_event_color_selector);
  }
}
