/*
 * Declares the views of the shout_detail layout as final fields and offers static factories that
 * inflate the layout or attach to an inflated root. The class has no bindable variables, so the
 * binding only gives typed access to views. The header is held as its own
 * WallListItemHeaderBinding, so its inner views are reached through that object. The overloads
 * without a component delegate to the deprecated ones using DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.draladex.widget.UrlPreviewer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ShoutDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View conActions;

  @NonNull
  public final View conBars;

  /**
   * A nested binding for an included layout rather than a view. Use conHeader.getRoot() for the
   * header's root view.
   */
  @NonNull
  public final WallListItemHeaderBinding conHeader;

  @NonNull
  public final LinearLayout conMainBlock;

  @NonNull
  public final UrlPreviewer conPreviewer;

  @NonNull
  public final IconView imgIcon;

  @NonNull
  public final ScrollView scrMain;

  @NonNull
  public final CoordinatorLayout snackbar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtContentText;

  /**
   * Fields are assigned once here. _localFieldCount is the number of observable fields the
   * subclass watches.
   */
  protected ShoutDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, View conActions, View conBars, WallListItemHeaderBinding conHeader,
      LinearLayout conMainBlock, UrlPreviewer conPreviewer, IconView imgIcon, ScrollView scrMain,
      CoordinatorLayout snackbar, MaterialToolbar toolbar, TextView txtContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.conActions = conActions;
    this.conBars = conBars;
    this.conHeader = conHeader;
    this.conMainBlock = conMainBlock;
    this.conPreviewer = conPreviewer;
    this.imgIcon = imgIcon;
    this.scrMain = scrMain;
    this.snackbar = snackbar;
    this.toolbar = toolbar;
    this.txtContentText = txtContentText;
  }

  @NonNull
  public static ShoutDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ShoutDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates shout_detail by resource id and returns the binding the mapper
    // creates for it, cast through the generic return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.shout_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ShoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ShoutDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the layout_* attributes of the layout's root are not applied, as with
    // LayoutInflater.inflate(id, null).
    return ViewDataBinding.inflateInternal(inflater, R.layout.shout_detail, null, false, component);
  }

  @NonNull
  public static ShoutDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ShoutDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated shout_detail layout, since the binding is looked up
    // by that layout id and then cast.
    return (ShoutDetailBinding)bind(component, view, R.layout.shout_detail);
  }
}
