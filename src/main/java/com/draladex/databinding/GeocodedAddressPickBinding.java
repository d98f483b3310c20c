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
 * Holds the views of R.layout.geocoded_address_pick that have ids.
 */
public abstract class GeocodedAddressPickBinding extends ViewDataBinding {
  protected GeocodedAddressPickBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GeocodedAddressPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeocodedAddressPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GeocodedAddressPickBinding>inflateInternal(inflater, R.layout.geocoded_address_pick, root, attachToRoot, component);
  }

  @NonNull
  public static GeocodedAddressPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeocodedAddressPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GeocodedAddressPickBinding>inflateInternal(inflater, R.layout.geocoded_address_pick, null, false, component);
  }

  public static GeocodedAddressPickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeocodedAddressPickBinding bind(@NonNull View view, @Nullable Object component) {
    return (GeocodedAddressPickBinding)bind(component, view, R.layout.geocoded_address_pick);
  }
}
