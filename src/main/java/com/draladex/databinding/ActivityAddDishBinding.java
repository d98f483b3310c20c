/*
 * Typed handle on the views of the add-dish layout: a toolbar, the recyclerCategList RecyclerView,
 * a SwipeViewPager, a floating add button and a TutorialViewer. It holds no variables. Every
 * inflate and bind overload ends in the framework call with R.layout.activity_add_dish, and the
 * concrete subclass fills the final fields from the inflated tree.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.mealplanner.SwipeViewPager;
import com.draladex.widget.TutorialViewer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityAddDishBinding extends ViewDataBinding {
  public final FloatingActionButton btnAdd;
  public final RecyclerView recyclerCategList;
  public final Toolbar toolbar;
  public final TutorialViewer tutorialViewer;
  public final SwipeViewPager viewPager;

  /**
   * The view parameters must line up with the slot order the subclass passes; each one is stored
   * once in a final field.
   */
  protected ActivityAddDishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnAdd, RecyclerView recyclerCategList, Toolbar toolbar,
      TutorialViewer tutorialViewer, SwipeViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.recyclerCategList = recyclerCategList;
    this.toolbar = toolbar;
    this.tutorialViewer = tutorialViewer;
    this.viewPager = viewPager;
  }

  //region Creation
  @NonNull
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_add_dish and returns the binding attached to the
    // new root; attachToParent decides whether that root joins parent.
    return ViewDataBinding.<ActivityAddDishBinding>inflateInternal(inflater, R.layout.activity_add_dish, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component fallback, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root unattached and without layout parameters from a
    // container.
    return ViewDataBinding.<ActivityAddDishBinding>inflateInternal(inflater, R.layout.activity_add_dish, null, false, component);
  }

  public static ActivityAddDishBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDishBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing activity_add_dish tree instead of inflating it again; the cast relies on
    // the view coming from that layout.
    return (ActivityAddDishBinding) bind(component, view, R.layout.activity_add_dish);
  }
  //endregion
}
