package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.Button;
import com.draladex.widget.TintedRelativeRoundedCorner;

/**
 * Holds the views of R.layout.location_map_sharing_settings_dialog that have ids.
 */
public abstract class LocationMapSharingSettingsDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChangeDuration;

  @NonNull
  public final TintedRelativeRoundedCorner conShareAlways;

  @NonNull
  public final TintedRelativeRoundedCorner conShareNever;

  @NonNull
  public final TintedRelativeRoundedCorner conSharePlaceOnly;

  @NonNull
  public final TintedRelativeRoundedCorner conShareTemporary;

  @NonNull
  public final ImageView icoCloseDialog;

  @NonNull
  public final Chronometer txtTempTitle;

  @NonNull
  public final AvatarView vieAvatar;

  protected LocationMapSharingSettingsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChangeDuration,
      TintedRelativeRoundedCorner conShareAlways,
      TintedRelativeRoundedCorner conShareNever,
      TintedRelativeRoundedCorner conSharePlaceOnly,
      TintedRelativeRoundedCorner conShareTemporary,
      ImageView icoCloseDialog,
      Chronometer txtTempTitle,
      AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeDuration = btnChangeDuration;
    this.conShareAlways = conShareAlways;
    this.conShareNever = conShareNever;
    this.conSharePlaceOnly = conSharePlaceOnly;
    this.conShareTemporary = conShareTemporary;
    this.icoCloseDialog = icoCloseDialog;
    this.txtTempTitle = txtTempTitle;
    this.vieAvatar = vieAvatar;
  }

  @NonNull
  public static LocationMapSharingSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapSharingSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationMapSharingSettingsDialogBinding>inflateInternal(inflater, R.layout.location_map_sharing_settings_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LocationMapSharingSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapSharingSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocationMapSharingSettingsDialogBinding>inflateInternal(inflater, R.layout.location_map_sharing_settings_dialog, null, false, component);
  }

  public static LocationMapSharingSettingsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationMapSharingSettingsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LocationMapSharingSettingsDialogBinding)bind(component, view, R.layout.location_map_sharing_settings_dialog);
  }
}
