/*
 * Declares the named views of the activity_budget layout, a FragmentContainerView, a LinearLayout
 * and a toolbar, along with one bindable Integer for the selected page. The subclass implements
 * setSelectedPage, while getSelectedPage returns the stored field. The static inflate and bind
 * methods produce an instance for this layout, using DataBindingUtil's default component when none
 * is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.draladex.R;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityBudgetBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView budgetNavhost;

  @NonNull
  public final LinearLayout pageSelector;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * An Integer, not an int, so it can be null, and it stays null until the subclass's setter
   * stores a value; callers that unbox getSelectedPage must handle that case.
   */
  @Bindable
  protected Integer mSelectedPage;

  /**
   * Takes the three views already found by the subclass and keeps them in final fields.
   */
  protected ActivityBudgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView budgetNavhost, LinearLayout pageSelector, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.budgetNavhost = budgetNavhost;
    this.pageSelector = pageSelector;
    this.toolbar = toolbar;
  }

  public abstract void setSelectedPage(@Nullable Integer selectedPage);

  @Nullable
  public Integer getSelectedPage() {
    return mSelectedPage;
  }

  @NonNull
  public static ActivityBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityBudgetBinding>inflateInternal(inflater, R.layout.activity_budget, null, false, component);
  }

  @NonNull
  public static ActivityBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's root and attach choice through unchanged, together with the layout id.
    return ViewDataBinding.<ActivityBudgetBinding>inflateInternal(inflater, R.layout.activity_budget, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBudgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBudgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_budget and casts the binding to this type.
    return (ActivityBudgetBinding)bind(component, view, R.layout.activity_budget);
  }
}
