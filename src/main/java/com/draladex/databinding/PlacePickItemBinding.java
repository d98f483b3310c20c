package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.place_pick_item that have ids.
 */
public abstract class PlacePickItemBinding extends ViewDataBinding {
  @NonNull
  public final IconView icoIcon;

  @NonNull
  public final ImageView ivAttribution;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtHeaderTitle;

  @NonNull
  public final TextView txtName;

  protected PlacePickItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView icoIcon,
      ImageView ivAttribution,
      TextView txtAddress,
      TextView txtHeaderTitle,
      TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icoIcon = icoIcon;
    this.ivAttribution = ivAttribution;
    this.txtAddress = txtAddress;
    this.txtHeaderTitle = txtHeaderTitle;
    this.txtName = txtName;
  }

  @NonNull
  public static PlacePickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlacePickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlacePickItemBinding>inflateInternal(inflater, R.layout.place_pick_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlacePickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlacePickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlacePickItemBinding>inflateInternal(inflater, R.layout.place_pick_item, null, false, component);
  }

  public static PlacePickItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlacePickItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlacePickItemBinding)bind(component, view, R.layout.place_pick_item);
  }
}
