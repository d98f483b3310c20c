/*
 * Declares the view references and two bindable variables for the activity_family_profile layout.
 * The layout has a collapsing header with a cover image, an invite icon, text views and a view
 * pager. Callers set a selected tab index and an ExtendedFamilyBean through the abstract setters.
 * The generated subclass records these in the protected fields and reruns its bindings. The
 * getters return whatever was set last. Instances come from the inflate overloads or from bind on
 * an existing view, and all of these forward to the ViewDataBinding helpers with the same layout
 * id.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

public abstract class ActivityFamilyProfileBinding extends ViewDataBinding {
  @NonNull
  public final CollapsingToolbarLayout appbar;

  @NonNull
  public final IconView btnInvite;

  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final RelativeLayout conHeader;

  @NonNull
  public final NestedScrollView conNestedScroll;

  @NonNull
  public final View coverMask;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout titles;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtMembers;

  @NonNull
  public final TextView txtUsage;

  /**
   * Holds the last value given to setSelectedTab. Null is a valid state, and the subclass's
   * bindings treat it as selecting the members tab.
   */
  @Bindable
  protected Integer mSelectedTab;

  /**
   * Holds the last family given to setFamily. It may be null, in which case the subclass shows a
   * member count of zero and keeps the invite icon visible.
   */
  @Bindable
  protected ExtendedFamilyBean mFamily;

  protected ActivityFamilyProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CollapsingToolbarLayout appbar, IconView btnInvite,
      AppBarLayout conAppBar, RelativeLayout conHeader, NestedScrollView conNestedScroll,
      View coverMask, ImageView imgCover, ViewPager pager, LinearLayout titles, Toolbar toolbar,
      TextView txtMembers, TextView txtUsage) {
    // Each view is stored once. The subclass passes them from its mapped view array, so these
    // references stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnInvite = btnInvite;
    this.conAppBar = conAppBar;
    this.conHeader = conHeader;
    this.conNestedScroll = conNestedScroll;
    this.coverMask = coverMask;
    this.imgCover = imgCover;
    this.pager = pager;
    this.titles = titles;
    this.toolbar = toolbar;
    this.txtMembers = txtMembers;
    this.txtUsage = txtUsage;
  }

  /**
   * Implementations store the value in mSelectedTab and schedule a rebind. getSelectedTab reads
   * only that field.
   */
  public abstract void setSelectedTab(@Nullable Integer selectedTab);

  @Nullable
  public Integer getSelectedTab() {
    return mSelectedTab;
  }

  /**
   * Like setSelectedTab, implementations store the family in mFamily, which getFamily returns
   * unchanged.
   */
  public abstract void setFamily(@Nullable ExtendedFamilyBean family);

  @Nullable
  public ExtendedFamilyBean getFamily() {
    return mFamily;
  }

  @NonNull
  public static ActivityFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's parent and attach flag, together with this layout id, unchanged to the
    // ViewDataBinding inflate helper.
    return ViewDataBinding.<ActivityFamilyProfileBinding>inflateInternal(inflater, R.layout.activity_family_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFamilyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFamilyProfileBinding>inflateInternal(inflater, R.layout.activity_family_profile, null, false, component);
  }

  public static ActivityFamilyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFamilyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast from the base binding type that the helper returns. The layout id decides
    // which binding is created for the view.
    return (ActivityFamilyProfileBinding)bind(component, view, R.layout.activity_family_profile);
  }
}
