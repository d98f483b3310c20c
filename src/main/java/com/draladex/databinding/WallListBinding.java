/*
 * Holds the ten views of the wall list layout: cover and member-selector containers, a header, a
 * cover image, a ListView, a swipe-refresh layout, a loading pane and an empty view declared as a
 * ViewStub. The static inflate and bind overloads all pass R.layout.wall_list to ViewDataBinding,
 * using the default component unless one is given. The concrete binding fills the final fields
 * through the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;
import com.draladex.widget.SwipeRefreshLayout;

public abstract class WallListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final LinearLayout conMemberSelectorCover;

  @NonNull
  public final LinearLayout conMemberSelectorCoverContainer;

  @NonNull
  public final ConstraintLayout cover;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ListView list;

  @NonNull
  public final LoadingPaneView loadingPane;

  /**
   * This is a ViewStubProxy rather than a view. The empty view exists only after its ViewStub is
   * inflated, and isInflated() tells whether that has happened.
   */
  @NonNull
  public final ViewStubProxy stbEmptyView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected WallListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardView, LinearLayout conMemberSelectorCover,
      LinearLayout conMemberSelectorCoverContainer, ConstraintLayout cover,
      RelativeLayout header, ImageView imgCover, ListView list, LoadingPaneView loadingPane,
      ViewStubProxy stbEmptyView, SwipeRefreshLayout swipeRefreshLayout) {
    // _localFieldCount sizes the superclass's table of observed fields. The ten view references
    // are final and set once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.conMemberSelectorCover = conMemberSelectorCover;
    this.conMemberSelectorCoverContainer = conMemberSelectorCoverContainer;
    this.cover = cover;
    this.header = header;
    this.imgCover = imgCover;
    this.list = list;
    this.loadingPane = loadingPane;
    this.stbEmptyView = stbEmptyView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static WallListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WallListBinding>inflateInternal(inflater, R.layout.wall_list, root, attachToRoot, component);
  }

  @NonNull
  public static WallListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WallListBinding>inflateInternal(inflater, R.layout.wall_list, null, false, component);
  }

  @NonNull
  public static WallListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated elsewhere from wall_list. The result is cast to this type.
    return (WallListBinding)bind(component, view, R.layout.wall_list);
  }
}
