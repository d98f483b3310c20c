/*
 * Declares the typed binding for the album_list layout: a banner ad view, list containers, a
 * toolbar with an AppBarTitleView title, the txtFlightmode text view and a background overlay
 * view. It carries no bindable variables, so it only supplies typed view references. Static
 * factories inflate album_list or bind an existing view, and the overloads without a component
 * forward DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.ads.DralaDexBannerAd;
import com.draladex.widget.AppBarTitleView;

public abstract class AlbumListBinding extends ViewDataBinding {
  @NonNull
  public final DralaDexBannerAd adView;

  @NonNull
  public final LinearLayout conAlbumList;

  @NonNull
  public final FrameLayout conFamilyList;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A plain android.widget.TextView, unlike the app's own TextView widget used by other bindings
   * in this package.
   */
  @NonNull
  public final TextView txtFlightmode;

  @NonNull
  public final AppBarTitleView txttitle;

  /**
   * Typed only as View, so callers must cast to use methods of any subclass.
   */
  @NonNull
  public final View vieBackgroundOverlay;

  protected AlbumListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DralaDexBannerAd adView, LinearLayout conAlbumList, FrameLayout conFamilyList,
      LinearLayout contentFrame, Toolbar toolbar, TextView txtFlightmode,
      AppBarTitleView txttitle, View vieBackgroundOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.conAlbumList = conAlbumList;
    this.conFamilyList = conFamilyList;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
    this.txtFlightmode = txtFlightmode;
    this.txttitle = txttitle;
    this.vieBackgroundOverlay = vieBackgroundOverlay;
  }

  @NonNull
  public static AlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the layout to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlbumListBinding>inflateInternal(inflater, R.layout.album_list, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from the XML and is not attached.
    return ViewDataBinding.<AlbumListBinding>inflateInternal(inflater, R.layout.album_list, null, false, component);
  }

  public static AlbumListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from album_list.
    return (AlbumListBinding)bind(component, view, R.layout.album_list);
  }
}
