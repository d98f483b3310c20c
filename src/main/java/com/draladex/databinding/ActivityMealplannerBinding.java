package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.mealplanner.SwipeViewPager;
import com.draladex.widget.TutorialViewer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of R.layout.activity_mealplanner that have ids.
 */
public abstract class ActivityMealplannerBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnFab;

  @NonNull
  public final FloatingActionButton btngoToToday;

  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final CoordinatorLayout conSnack;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final FloatingActionButton fabNewMealbox;

  @NonNull
  public final ImageView goNext;

  @NonNull
  public final ImageView goPrevious;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TutorialViewer tutorialViewer;

  @NonNull
  public final TextView txtFlightmode;

  @NonNull
  public final SwipeViewPager viewPager;

  protected ActivityMealplannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnFab,
      FloatingActionButton btngoToToday,
      AppBarLayout conAppBar,
      CoordinatorLayout conSnack,
      TextView currentDate,
      FloatingActionButton fabNewMealbox,
      ImageView goNext,
      ImageView goPrevious,
      Toolbar toolbar,
      TutorialViewer tutorialViewer,
      TextView txtFlightmode,
      SwipeViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFab = btnFab;
    this.btngoToToday = btngoToToday;
    this.conAppBar = conAppBar;
    this.conSnack = conSnack;
    this.currentDate = currentDate;
    this.fabNewMealbox = fabNewMealbox;
    this.goNext = goNext;
    this.goPrevious = goPrevious;
    this.toolbar = toolbar;
    this.tutorialViewer = tutorialViewer;
    this.txtFlightmode = txtFlightmode;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMealplannerBinding>inflateInternal(inflater, R.layout.activity_mealplanner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealplannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMealplannerBinding>inflateInternal(inflater, R.layout.activity_mealplanner, null, false, component);
  }

  public static ActivityMealplannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealplannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMealplannerBinding)bind(component, view, R.layout.activity_mealplanner);
  }
}
