package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.location_map_sharing_settings that have ids.
 */
public abstract class LocationMapSharingSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout conHeader;

  @NonNull
  public final TextView txtIntro;

  protected LocationMapSharingSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout conHeader,
      TextView txtIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conHeader = conHeader;
    this.txtIntro = txtIntro;
  }

  @NonNull
  public static LocationMapSharingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapSharingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationMapSharingSettingsBinding>inflateInternal(inflater, R.layout.location_map_sharing_settings, root, attachToRoot, component);
  }

  @NonNull
  public static LocationMapSharingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationMapSharingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocationMapSharingSettingsBinding>inflateInternal(inflater, R.layout.location_map_sharing_settings, null, false, component);
  }

  public static LocationMapSharingSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationMapSharingSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (LocationMapSharingSettingsBinding)bind(component, view, R.layout.location_map_sharing_settings);
  }
}
