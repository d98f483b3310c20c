/*
 * Holds typed references to the four views of activity_mealboxsearch_search and creates bindings
 * for that layout. The inflate overloads hand the layout id to inflateInternal; the shorter ones
 * fill in the default component and, with no parent, inflate unattached. bind wraps a view already
 * inflated from the layout. No bindable variables are declared, so callers work with the views
 * directly.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityMealboxsearchSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText btnEnter;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Subclasses pass the views in exactly this order; _localFieldCount is the number of observed
   * fields they track.
   */
  protected ActivityMealboxsearchSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnClose, EditText btnEnter, RecyclerView recycler,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnEnter = btnEnter;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMealboxsearchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealboxsearchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMealboxsearchSearchBinding>inflateInternal(inflater, R.layout.activity_mealboxsearch_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealboxsearchSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealboxsearchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned unattached.
    return ViewDataBinding.<ActivityMealboxsearchSearchBinding>inflateInternal(inflater, R.layout.activity_mealboxsearch_search, null, false, component);
  }

  @NonNull
  public static ActivityMealboxsearchSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealboxsearchSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which binding to build for the given view.
    return (ActivityMealboxsearchSearchBinding)bind(component, view, R.layout.activity_mealboxsearch_search);
  }
}
