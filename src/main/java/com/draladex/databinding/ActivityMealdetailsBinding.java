package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds the views of R.layout.activity_mealdetails that have ids.
 */
public abstract class ActivityMealdetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAddDish;

  @NonNull
  public final CollapsingToolbarLayout collapsible;

  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final LinearLayout conDate;

  @NonNull
  public final LinearLayout conNote;

  @NonNull
  public final LinearLayout conServings;

  @NonNull
  public final LinearLayout conType;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtFlightmode;

  @NonNull
  public final EditText txtNote;

  @NonNull
  public final TextView txtServings;

  @NonNull
  public final TextView txtType;

  protected ActivityMealdetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAddDish,
      CollapsingToolbarLayout collapsible,
      AppBarLayout conAppBar,
      LinearLayout conDate,
      LinearLayout conNote,
      LinearLayout conServings,
      LinearLayout conType,
      LinearLayout container,
      ImageView cover,
      RelativeLayout layoutProgress,
      NestedScrollView nestedScrollView,
      RecyclerView recycler,
      Toolbar toolbar,
      TextView txtDate,
      TextView txtFlightmode,
      EditText txtNote,
      TextView txtServings,
      TextView txtType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDish = btnAddDish;
    this.collapsible = collapsible;
    this.conAppBar = conAppBar;
    this.conDate = conDate;
    this.conNote = conNote;
    this.conServings = conServings;
    this.conType = conType;
    this.container = container;
    this.cover = cover;
    this.layoutProgress = layoutProgress;
    this.nestedScrollView = nestedScrollView;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.txtDate = txtDate;
    this.txtFlightmode = txtFlightmode;
    this.txtNote = txtNote;
    this.txtServings = txtServings;
    this.txtType = txtType;
  }

  @NonNull
  public static ActivityMealdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMealdetailsBinding>inflateInternal(inflater, R.layout.activity_mealdetails, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMealdetailsBinding>inflateInternal(inflater, R.layout.activity_mealdetails, null, false, component);
  }

  public static ActivityMealdetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealdetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMealdetailsBinding)bind(component, view, R.layout.activity_mealdetails);
  }
}
