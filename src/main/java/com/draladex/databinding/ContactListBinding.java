/*
 * Abstract data binding for the contact_list layout, holding one final field per view with an id
 * that the concrete bindings fill in their constructors. The inflate overloads inflate
 * R.layout.contact_list through ViewDataBinding, and bind wraps a view that is already inflated.
 * The library then picks the concrete class for the layout variant in use: the wide landscape
 * variant passes null for adView and btnAdd, hence their Nullable marks.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.ads.DralaDexBannerAd;
import com.draladex.widget.AppBarTitleView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ContactListBinding extends ViewDataBinding {
  @Nullable
  public final DralaDexBannerAd adView;

  @Nullable
  public final FloatingActionButton btnAdd;

  @NonNull
  public final LinearLayout conContactList;

  @NonNull
  public final FrameLayout conFamilyList;

  @NonNull
  public final LinearLayout contentFrame;

  public final Toolbar toolbar;

  public final View txtFlightmode;

  public final AppBarTitleView txttitle;

  public final View vieBackgroundOverlay;

  /**
   * Each subclass supplies the views in this fixed order, with null for views its layout variant
   * lacks; the local field count goes to the base class for observable tracking.
   */
  protected ContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DralaDexBannerAd adView, FloatingActionButton btnAdd, LinearLayout conContactList,
      FrameLayout conFamilyList, LinearLayout contentFrame, Toolbar toolbar, View txtFlightmode,
      AppBarTitleView txttitle, View vieBackgroundOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.btnAdd = btnAdd;
    this.conContactList = conContactList;
    this.conFamilyList = conFamilyList;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
    this.txtFlightmode = txtFlightmode;
    this.txttitle = txttitle;
    this.vieBackgroundOverlay = vieBackgroundOverlay;
  }

  /**
   * These overloads use the default binding component; the Deprecated ones take it explicitly.
   */
  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ContactListBinding)ViewDataBinding.<ContactListBinding>inflateInternal(inflater, R.layout.contact_list, root, attachToRoot, component);
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ContactListBinding)ViewDataBinding.<ContactListBinding>inflateInternal(inflater, R.layout.contact_list, null, false, component);
  }

  /**
   * The view must be the root of a contact_list layout; the result is cast to this type.
   */
  public static ContactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContactListBinding)bind(component, view, R.layout.contact_list);
  }
}
