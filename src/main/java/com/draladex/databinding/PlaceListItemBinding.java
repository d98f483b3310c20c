package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.place.list.Item;
import com.draladex.app.place.list.PlaceListAdapter;
import com.draladex.widget.IconView;

/**
 * Holds the views of R.layout.place_list_item that have ids, plus the variables item, adapter.
 */
public abstract class PlaceListItemBinding extends ViewDataBinding {
  @NonNull
  public final IconView icoIcon;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtName;

  @Bindable
  protected Item mItem;

  @Bindable
  protected PlaceListAdapter mAdapter;

  protected PlaceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView icoIcon,
      TextView txtAddress,
      TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icoIcon = icoIcon;
    this.txtAddress = txtAddress;
    this.txtName = txtName;
  }

  public abstract void setItem(@Nullable Item item);

  @Nullable
  public Item getItem() {
    return mItem;
  }

  public abstract void setAdapter(@Nullable PlaceListAdapter adapter);

  @Nullable
  public PlaceListAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlaceListItemBinding>inflateInternal(inflater, R.layout.place_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlaceListItemBinding>inflateInternal(inflater, R.layout.place_list_item, null, false, component);
  }

  public static PlaceListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlaceListItemBinding)bind(component, view, R.layout.place_list_item);
  }
}
