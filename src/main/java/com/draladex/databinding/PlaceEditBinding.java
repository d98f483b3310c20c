/*
 * Gives typed access to the views of the place_edit layout, for callers that fill in or read a
 * place's name, address and type. inflate creates the tree from R.layout.place_edit, either
 * attached to a parent or standalone, and bind wraps a tree that already exists. Both routes reach
 * ViewDataBinding helpers through deprecated overloads that take an explicit component, which
 * defaults to DataBindingUtil.getDefaultComponent().
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;

public abstract class PlaceEditBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout conGeocodedAddressPickFragment;

  @NonNull
  public final LinearLayout conPlaceName;

  /**
   * The root of the layout. PlaceEditBindingImpl reads it from slot 0 of its bindings array.
   */
  @NonNull
  public final ScrollView conRoot;

  /**
   * Declared as a platform TextView, unlike edtPlaceName, so editing methods need a cast.
   */
  @NonNull
  public final TextView edtAddress;

  @NonNull
  public final EditText edtPlaceName;

  @NonNull
  public final IconView icoPickMedia;

  @NonNull
  public final IconView icoPlaceType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final View vieMetaSeparator;

  /**
   * Only stores the given views. Their order must match the casts in PlaceEditBindingImpl.
   */
  protected PlaceEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout conGeocodedAddressPickFragment, LinearLayout conPlaceName,
      ScrollView conRoot, TextView edtAddress, EditText edtPlaceName, IconView icoPickMedia,
      IconView icoPlaceType, Toolbar toolbar, TextView txtType, View vieMetaSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conGeocodedAddressPickFragment = conGeocodedAddressPickFragment;
    this.conPlaceName = conPlaceName;
    this.conRoot = conRoot;
    this.edtAddress = edtAddress;
    this.edtPlaceName = edtPlaceName;
    this.icoPickMedia = icoPickMedia;
    this.icoPlaceType = icoPlaceType;
    this.toolbar = toolbar;
    this.txtType = txtType;
    this.vieMetaSeparator = vieMetaSeparator;
  }

  /**
   * A null root gives the new tree no parent layout parameters.
   */
  @NonNull
  public static PlaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument returns the result as a PlaceEditBinding without a cast.
    return ViewDataBinding.<PlaceEditBinding>inflateInternal(inflater, R.layout.place_edit, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must attach getRoot() to a parent before the views can appear.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the new tree is never attached here.
    return ViewDataBinding.<PlaceEditBinding>inflateInternal(inflater, R.layout.place_edit, null, false, component);
  }

  @NonNull
  public static PlaceEditBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from place_edit.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result to this type.
    return (PlaceEditBinding)bind(component, view, R.layout.place_edit);
  }
}
