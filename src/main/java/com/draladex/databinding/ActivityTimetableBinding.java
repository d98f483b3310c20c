/*
 * Declares the typed view holder for a layout with the following parts: a view pager between
 * previous and next arrows and a date text, a toolbar with a title and arrow, two floating action
 * buttons, a tutorial viewer and a status text. It also provides the static ways to create it. The
 * inflate overloads all reach ViewDataBinding.inflateInternal with one layout resource, while bind
 * wraps a view already inflated from it. Overloads without a component use DataBindingUtil's
 * default, and the constructor only stores the views its subclass passes in.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.draladex.widget.TutorialViewer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityTimetableBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final FloatingActionButton btnGoToday;

  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final CoordinatorLayout conSnack;

  @NonNull
  public final LinearLayout conTimetable;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final ImageView goNext;

  @NonNull
  public final ImageView goPrevious;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView switchTimetableArrow;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Fully qualified because the simple name TextView here means android.widget.TextView, the type
   * of currentDate and txtFlightmode. This field uses the app's own widget type instead.
   */
  @NonNull
  public final com.draladex.widget.TextView toolbarTitle;

  @NonNull
  public final TutorialViewer tutorialViewer;

  @NonNull
  public final TextView txtFlightmode;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters are positional and several share a type, such as the three ImageViews and the two
   * FloatingActionButtons. Swapping two of them would compile and bind the wrong views.
   */
  protected ActivityTimetableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnAdd, FloatingActionButton btnGoToday, AppBarLayout conAppBar,
      CoordinatorLayout conSnack, LinearLayout conTimetable, TextView currentDate,
      ImageView goNext, ImageView goPrevious, RelativeLayout header, ImageView switchTimetableArrow,
      ConstraintLayout titleContainer, Toolbar toolbar, com.draladex.widget.TextView toolbarTitle,
      TutorialViewer tutorialViewer, TextView txtFlightmode, ViewPager2 viewPager) {
    // The local field count sizes the base class's table of observed fields, and the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnGoToday = btnGoToday;
    this.conAppBar = conAppBar;
    this.conSnack = conSnack;
    this.conTimetable = conTimetable;
    this.currentDate = currentDate;
    this.goNext = goNext;
    this.goPrevious = goPrevious;
    this.header = header;
    this.switchTimetableArrow = switchTimetableArrow;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tutorialViewer = tutorialViewer;
    this.txtFlightmode = txtFlightmode;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTimetableBinding>inflateInternal(inflater, R.layout.activity_timetable, null, false, component);
  }

  @NonNull
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot true, the new view is added to it during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimetableBinding>inflateInternal(inflater, R.layout.activity_timetable, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimetableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimetableBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from this layout, since the library looks up the
    // binding by that layout id.
    return (ActivityTimetableBinding)bind(component, view, R.layout.activity_timetable);
  }
}
