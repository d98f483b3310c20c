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
 * Holds the views of R.layout.geocoded_address_pick_fragment that have ids.
 */
public abstract class GeocodedAddressPickFragmentBinding extends ViewDataBinding {
  protected GeocodedAddressPickFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GeocodedAddressPickFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeocodedAddressPickFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GeocodedAddressPickFragmentBinding>inflateInternal(inflater, R.layout.geocoded_address_pick_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GeocodedAddressPickFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GeocodedAddressPickFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GeocodedAddressPickFragmentBinding>inflateInternal(inflater, R.layout.geocoded_address_pick_fragment, null, false, component);
  }

  public static GeocodedAddressPickFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeocodedAddressPickFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GeocodedAddressPickFragmentBinding)bind(component, view, R.layout.geocoded_address_pick_fragment);
  }
}
