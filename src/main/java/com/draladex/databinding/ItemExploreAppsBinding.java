/*
 * Declares the views and variables of the explore-apps tile layout: a PushScale container, an
 * image and a title, plus a NavigationItem and a nullable tile-active flag. Instances come from
 * inflate, which builds the item_explore_apps layout, or from bind on a view already inflated from
 * that layout. The overloads without a component use DataBindingUtil's default one. The setters
 * are abstract, so storing a new value and scheduling the rebind happen in a subclass, while the
 * getters just return the protected fields.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.dashboard.PushScale;
import com.draladex.app.navigationdrawer.navigation.NavigationItem;

public abstract class ItemExploreAppsBinding extends ViewDataBinding {
  @NonNull
  public final PushScale cardView6;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView title;

  @Bindable
  protected NavigationItem mApp;

  @Bindable
  protected Boolean mIsTileActive;

  /**
   * The subclass passes in the views it found in the inflated layout. _localFieldCount is the
   * number of observable fields the base class tracks.
   */
  protected ItemExploreAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PushScale cardView6, ImageView imageView8, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView6 = cardView6;
    this.imageView8 = imageView8;
    this.title = title;
  }

  public abstract void setApp(@Nullable NavigationItem App);

  @Nullable
  public NavigationItem getApp() {
    return mApp;
  }

  /**
   * The flag is a boxed Boolean, so null is a possible value distinct from false.
   */
  public abstract void setIsTileActive(@Nullable Boolean IsTileActive);

  @Nullable
  public Boolean getIsTileActive() {
    return mIsTileActive;
  }

  @NonNull
  public static ItemExploreAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemExploreAppsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ItemExploreAppsBinding>inflateInternal(inflater, R.layout.item_explore_apps, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExploreAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemExploreAppsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable Object component) {
    // Inflates without a parent, so the root view gets no layout parameters from a parent.
    return ViewDataBinding.<ItemExploreAppsBinding>inflateInternal(inflater, R.layout.item_explore_apps, null, false, component);
  }

  public static ItemExploreAppsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}.
   */
  @Deprecated
  public static ItemExploreAppsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the data binding library choose the binding class that matches the view's
    // layout before the cast.
    return (ItemExploreAppsBinding)bind(component, view, R.layout.item_explore_apps);
  }
}
