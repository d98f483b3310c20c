package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.draladex.widget.IconView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.sharing_options_edit that have ids.
 */
public abstract class SharingOptionsEditBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout conList;

  @NonNull
  public final LinearLayout conSwitch;

  @NonNull
  public final IconView icoLockStatus;

  @NonNull
  public final SwitchCompat swiSharingCategory;

  @NonNull
  public final TextView txtSharedStatusInfo;

  @NonNull
  public final TextView txtSharedStatusTitle;

  protected SharingOptionsEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout conList, LinearLayout conSwitch, IconView icoLockStatus, SwitchCompat swiSharingCategory, TextView txtSharedStatusInfo, TextView txtSharedStatusTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conList = conList;
    this.conSwitch = conSwitch;
    this.icoLockStatus = icoLockStatus;
    this.swiSharingCategory = swiSharingCategory;
    this.txtSharedStatusInfo = txtSharedStatusInfo;
    this.txtSharedStatusTitle = txtSharedStatusTitle;
  }

  @NonNull
  public static SharingOptionsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharingOptionsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SharingOptionsEditBinding>inflateInternal(inflater, R.layout.sharing_options_edit, root, attachToRoot, component);
  }

  @NonNull
  public static SharingOptionsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharingOptionsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SharingOptionsEditBinding>inflateInternal(inflater, R.layout.sharing_options_edit, null, false, component);
  }

  @NonNull
  public static SharingOptionsEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SharingOptionsEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (SharingOptionsEditBinding)bind(component, view, R.layout.sharing_options_edit);
  }
}
