/*
 * Gives typed access to the views of the place_detail layout, so callers reach each widget through
 * a field instead of looking it up by id. The static inflate overloads build a new view tree from
 * R.layout.place_detail, and the bind overloads wrap a tree that has already been inflated. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated sibling, so only three methods name the layout resource. The constructor only stores
 * the views it is given, in the order of its parameter list.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class PlaceDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conGeofencingSettings;

  @NonNull
  public final RelativeLayout conMap;

  @NonNull
  public final LinearLayout conMapCard;

  @NonNull
  public final RelativeLayout conMapCardMap;

  @NonNull
  public final FloatingActionButton fabCheckin;

  @NonNull
  public final IconView icoMapCardPin;

  @NonNull
  public final IconView icoPin;

  @NonNull
  public final ImageView imgActionBarShadow;

  @NonNull
  public final ImageView imgMapCardPlaceMap;

  @NonNull
  public final IconView imgMapCardPlaceMarker;

  @NonNull
  public final ImageView imgMapCardShadow;

  @NonNull
  public final ImageView imgPlaceMap;

  @NonNull
  public final IconView imgPlaceMarker;

  @NonNull
  public final ImageView imgShadow;

  @NonNull
  public final NestedScrollView scrRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtEmptyFamily;

  @NonNull
  public final TextView txtPlaceAddress;

  @NonNull
  public final TextView txtPlaceName;

  @NonNull
  public final View vieCenterAnchor;

  @NonNull
  public final View vieEmptyFamilySeparator;

  @NonNull
  public final View vieMapCardCenterAnchor;

  protected PlaceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conGeofencingSettings, RelativeLayout conMap, LinearLayout conMapCard,
      RelativeLayout conMapCardMap, FloatingActionButton fabCheckin, IconView icoMapCardPin,
      IconView icoPin, ImageView imgActionBarShadow, ImageView imgMapCardPlaceMap,
      IconView imgMapCardPlaceMarker, ImageView imgMapCardShadow, ImageView imgPlaceMap,
      IconView imgPlaceMarker, ImageView imgShadow, NestedScrollView scrRoot, Toolbar toolbar,
      TextView txtEmptyFamily, TextView txtPlaceAddress, TextView txtPlaceName, View vieCenterAnchor,
      View vieEmptyFamilySeparator, View vieMapCardCenterAnchor) {
    // The base class keeps the root view and the component. After this call, each final field is
    // assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.conGeofencingSettings = conGeofencingSettings;
    this.conMap = conMap;
    this.conMapCard = conMapCard;
    this.conMapCardMap = conMapCardMap;
    this.fabCheckin = fabCheckin;
    this.icoMapCardPin = icoMapCardPin;
    this.icoPin = icoPin;
    this.imgActionBarShadow = imgActionBarShadow;
    this.imgMapCardPlaceMap = imgMapCardPlaceMap;
    this.imgMapCardPlaceMarker = imgMapCardPlaceMarker;
    this.imgMapCardShadow = imgMapCardShadow;
    this.imgPlaceMap = imgPlaceMap;
    this.imgPlaceMarker = imgPlaceMarker;
    this.imgShadow = imgShadow;
    this.scrRoot = scrRoot;
    this.toolbar = toolbar;
    this.txtEmptyFamily = txtEmptyFamily;
    this.txtPlaceAddress = txtPlaceAddress;
    this.txtPlaceName = txtPlaceName;
    this.vieCenterAnchor = vieCenterAnchor;
    this.vieEmptyFamilySeparator = vieEmptyFamilySeparator;
    this.vieMapCardCenterAnchor = vieMapCardCenterAnchor;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. When root is null, no parent
   * is available to supply layout parameters for the new root view.
   */
  @NonNull
  public static PlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set through
    // DataBindingUtil.setDefaultComponent, and that may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.place_detail and returns the binding attached to the new
    // tree. The explicit type argument lets the result be returned as this type without a cast.
    return ViewDataBinding.<PlaceDetailBinding>inflateInternal(inflater, R.layout.place_detail, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new tree is never attached here.
    return ViewDataBinding.<PlaceDetailBinding>inflateInternal(inflater, R.layout.place_detail, null, false, component);
  }

  @NonNull
  public static PlaceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind method returns a plain ViewDataBinding.
    return (PlaceDetailBinding)bind(component, view, R.layout.place_detail);
  }
}
