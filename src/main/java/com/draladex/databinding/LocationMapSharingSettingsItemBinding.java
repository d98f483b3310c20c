package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.location.settings.sharing.Item;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsAdapter;
import com.draladex.widget.AvatarView;
import com.draladex.widget.Chronometer;

/**
 * Holds the views of R.layout.location_map_sharing_settings_item that have ids, plus the variables item, adapter.
 */
public abstract class LocationMapSharingSettingsItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conSharingMode;

  @NonNull
  public final TextView text;

  @NonNull
  public final Chronometer txtCountdown;

  @NonNull
  public final AvatarView vieAvatar;

  @Bindable
  protected Item mItem;

  @Bindable
  protected LocationSharingSettingsAdapter mAdapter;

  protected LocationMapSharingSettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conSharingMode,
      TextView text,
      Chronometer txtCountdown,
      AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conSharingMode = conSharingMode;
    this.text = text;
    this.txtCountdown = txtCountdown;
    this.vieAvatar = vieAvatar;
  }

  public abstract void setItem(@Nullable Item item);

  @Nullable
  public Item getItem() {
    return mItem;
  }

  public abstract void setAdapter(@Nullable LocationSharingSettingsAdapter adapter);

  @Nullable
  public LocationSharingSettingsAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static LocationMapSharingSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapSharingSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationMapSharingSettingsItemBinding>inflateInternal(inflater, R.layout.location_map_sharing_settings_item, root, attachToRoot, component);
  }

  @NonNull
  public static LocationMapSharingSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapSharingSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocationMapSharingSettingsItemBinding>inflateInternal(inflater, R.layout.location_map_sharing_settings_item, null, false, component);
  }

  public static LocationMapSharingSettingsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationMapSharingSettingsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LocationMapSharingSettingsItemBinding)bind(component, view, R.layout.location_map_sharing_settings_item);
  }
}
