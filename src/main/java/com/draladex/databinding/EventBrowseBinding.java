/*
 * Declares the typed view handles for the event browse screen and the static ways to obtain them.
 * Each public final field is a view from R.layout.event_browse, assigned once in the constructor,
 * so callers reach views without findViewById. The inflate overloads build a new view tree from
 * that layout, while bind wraps a view tree that already exists. Since this class is abstract,
 * both return an instance of a concrete subclass through the ViewDataBinding base.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draladex.R;
import com.draladex.widget.AppBarTitleView;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class EventBrowseBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ComposeView avatarList;

  @NonNull
  public final LinearLayout btnMemberFilter;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout conButtonBar;

  @NonNull
  public final FrameLayout conCalendarExpandCollapse;

  @NonNull
  public final CoordinatorLayout conCoordinator;

  @NonNull
  public final LinearLayout conEventList;

  @NonNull
  public final LinearLayout conFamilyScheduleView;

  @NonNull
  public final LinearLayout conMemberFilter;

  @NonNull
  public final LinearLayout conMonthView;

  /**
   * This is the drawer container, not the outermost view. The layout root is held only by
   * EventBrowseBindingImpl.
   */
  @NonNull
  public final DrawerLayout conNavigationDrawers;

  @NonNull
  public final LinearLayout conSearchEventList;

  @NonNull
  public final LinearLayout conSettingsList;

  @NonNull
  public final LinearLayout conWeekEventList;

  @NonNull
  public final LinearLayout conWeekList;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final ComposeView emptyStateOverlay;

  @NonNull
  public final IconView icoFilterAll;

  @NonNull
  public final ImageView imgCalendarExpandCollapse;

  @NonNull
  public final CoordinatorLayout snackbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This uses the project's own com.draladex.widget.TextView type, as imported above, not
   * android.widget.TextView.
   */
  @NonNull
  public final TextView txtMemberFiltered;

  @NonNull
  public final AppBarTitleView txttitle;

  /**
   * Every view handle must be supplied here because the fields are final. The local field count
   * goes straight to the base class.
   */
  protected EventBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ComposeView avatarList, LinearLayout btnMemberFilter,
      ComposeView composeView, LinearLayout conButtonBar, FrameLayout conCalendarExpandCollapse,
      CoordinatorLayout conCoordinator, LinearLayout conEventList,
      LinearLayout conFamilyScheduleView, LinearLayout conMemberFilter, LinearLayout conMonthView,
      DrawerLayout conNavigationDrawers, LinearLayout conSearchEventList,
      LinearLayout conSettingsList, LinearLayout conWeekEventList, LinearLayout conWeekList,
      LinearLayout contentFrame, ComposeView emptyStateOverlay, IconView icoFilterAll,
      ImageView imgCalendarExpandCollapse, CoordinatorLayout snackbar, Toolbar toolbar,
      TextView txtMemberFiltered, AppBarTitleView txttitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.avatarList = avatarList;
    this.btnMemberFilter = btnMemberFilter;
    this.composeView = composeView;
    this.conButtonBar = conButtonBar;
    this.conCalendarExpandCollapse = conCalendarExpandCollapse;
    this.conCoordinator = conCoordinator;
    this.conEventList = conEventList;
    this.conFamilyScheduleView = conFamilyScheduleView;
    this.conMemberFilter = conMemberFilter;
    this.conMonthView = conMonthView;
    this.conNavigationDrawers = conNavigationDrawers;
    this.conSearchEventList = conSearchEventList;
    this.conSettingsList = conSettingsList;
    this.conWeekEventList = conWeekEventList;
    this.conWeekList = conWeekList;
    this.contentFrame = contentFrame;
    this.emptyStateOverlay = emptyStateOverlay;
    this.icoFilterAll = icoFilterAll;
    this.imgCalendarExpandCollapse = imgCalendarExpandCollapse;
    this.snackbar = snackbar;
    this.toolbar = toolbar;
    this.txtMemberFiltered = txtMemberFiltered;
    this.txttitle = txttitle;
  }

  @NonNull
  public static EventBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot false, root only supplies layout
    // parameters and the new tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.event_browse and returns it typed as this class. The component given here
    // is the one the binding keeps for its adapters.
    return ViewDataBinding.<EventBrowseBinding>inflateInternal(inflater, R.layout.event_browse, root, attachToRoot, component);
  }

  @NonNull
  public static EventBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach flag, so the root view's layout parameters are not resolved
    // against any container.
    return ViewDataBinding.<EventBrowseBinding>inflateInternal(inflater, R.layout.event_browse, null, false, component);
  }

  public static EventBrowseBinding bind(@NonNull View view) {
    // Delegates with the default component, like the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventBrowseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed explicitly, so the view is treated as an instance of
    // R.layout.event_browse when its binding is created.
    return (EventBrowseBinding)bind(component, view, R.layout.event_browse);
  }
}
