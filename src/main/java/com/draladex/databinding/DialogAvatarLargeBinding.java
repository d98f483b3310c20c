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
 * Holds the views of R.layout.dialog_avatar_large that have ids.
 */
public abstract class DialogAvatarLargeBinding extends ViewDataBinding {
  protected DialogAvatarLargeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogAvatarLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAvatarLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAvatarLargeBinding>inflateInternal(inflater, R.layout.dialog_avatar_large, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAvatarLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAvatarLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAvatarLargeBinding>inflateInternal(inflater, R.layout.dialog_avatar_large, null, false, component);
  }

  public static DialogAvatarLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAvatarLargeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAvatarLargeBinding)bind(component, view, R.layout.dialog_avatar_large);
  }
}
