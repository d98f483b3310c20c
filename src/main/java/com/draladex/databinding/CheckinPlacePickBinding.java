/*
 * Declares the binding for the checkin_place_pick layout. It gives typed access to a root
 * RelativeLayout, a toolbar and two FrameLayout containers. It also exposes a bottom sheet and the
 * picked-location icon and texts. Every field is final, non-null and set once in the constructor.
 * The static inflate and bind overloads reach inflateInternal or bind with
 * R.layout.checkin_place_pick, using the default DataBindingComponent when none is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class CheckinPlacePickBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conBottomSheet;

  @NonNull
  public final FrameLayout conGeocodedAddressPickFragment;

  @NonNull
  public final FrameLayout conPlaceListFragment;

  /**
   * conRoot is also the layout's root view; the concrete binding fills it from slot 0.
   */
  @NonNull
  public final RelativeLayout conRoot;

  @NonNull
  public final IconView icoPickedLocation;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * txtPickedLocation and txtPickedLocationTitle are platform TextViews, not
   * com.draladex.widget.TextView. The casts in CheckinPlacePickBindingImpl must use the same
   * types.
   */
  @NonNull
  public final TextView txtPickedLocation;

  @NonNull
  public final TextView txtPickedLocationTitle;

  /**
   * The parameter order must match the casts in CheckinPlacePickBindingImpl, which pass slots 3,
   * 2, 7, 0, 4, 1, 6, 5 in that order.
   */
  protected CheckinPlacePickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conBottomSheet, FrameLayout conGeocodedAddressPickFragment,
      FrameLayout conPlaceListFragment, RelativeLayout conRoot, IconView icoPickedLocation,
      MaterialToolbar toolbar, TextView txtPickedLocation, TextView txtPickedLocationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conBottomSheet = conBottomSheet;
    this.conGeocodedAddressPickFragment = conGeocodedAddressPickFragment;
    this.conPlaceListFragment = conPlaceListFragment;
    this.conRoot = conRoot;
    this.icoPickedLocation = icoPickedLocation;
    this.toolbar = toolbar;
    this.txtPickedLocation = txtPickedLocation;
    this.txtPickedLocationTitle = txtPickedLocationTitle;
  }

  @NonNull
  public static CheckinPlacePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckinPlacePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckinPlacePickBinding>inflateInternal(inflater, R.layout.checkin_place_pick, root, attachToRoot, component);
  }

  @NonNull
  public static CheckinPlacePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckinPlacePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned tree is unattached, so the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<CheckinPlacePickBinding>inflateInternal(inflater, R.layout.checkin_place_pick, null, false, component);
  }

  public static CheckinPlacePickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckinPlacePickBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike the inflate overloads, bind carries no @NonNull on its result.
    return (CheckinPlacePickBinding)bind(component, view, R.layout.checkin_place_pick);
  }
}
