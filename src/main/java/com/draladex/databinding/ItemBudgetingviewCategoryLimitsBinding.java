/*
 * Declares the typed view holder for the category-limits item layout. It holds seven public final
 * view references and one bindable CategoryLimitsViewModel variable. Callers get an instance
 * through the inflate or bind factories. Each factory passes the
 * item_budgetingview_category_limits layout to ViewDataBinding and casts the result. The concrete
 * subclass that comes back supplies setCateg and the view updates.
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

import com.draladex.R;
import com.draladex.app.budget.viewmodels.CategoryLimitsViewModel;
import com.draladex.widget.TextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

@SuppressWarnings("unchecked")
public abstract class ItemBudgetingviewCategoryLimitsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout limits;

  @NonNull
  public final CircularProgressIndicator progressBudget;

  @NonNull
  public final TextView txtLeft;

  @NonNull
  public final TextView txtLimit;

  @NonNull
  public final TextView txtLimitCategExceeded;

  @NonNull
  public final TextView txtPerday;

  @NonNull
  public final TextView txtSafeToSpend;

  @Bindable
  protected CategoryLimitsViewModel mCateg;

  /**
   * Receives views that the subclass has already located in the inflated hierarchy and stores them
   * unchanged in the public fields.
   */
  protected ItemBudgetingviewCategoryLimitsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout limits, CircularProgressIndicator progressBudget,
      TextView txtLeft, TextView txtLimit, TextView txtLimitCategExceeded, TextView txtPerday,
      TextView txtSafeToSpend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.limits = limits;
    this.progressBudget = progressBudget;
    this.txtLeft = txtLeft;
    this.txtLimit = txtLimit;
    this.txtLimitCategExceeded = txtLimitCategExceeded;
    this.txtPerday = txtPerday;
    this.txtSafeToSpend = txtSafeToSpend;
  }

  /**
   * The implementation stores the model and marks the binding for a rebind. Passing null makes the
   * views show default values.
   */
  public abstract void setCateg(@Nullable CategoryLimitsViewModel categ);

  @Nullable
  public CategoryLimitsViewModel getCateg() {
    return mCateg;
  }

  @NonNull
  public static ItemBudgetingviewCategoryLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null unless one has
    // been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemBudgetingviewCategoryLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views are added to root. When it is false, root only
    // supplies layout params, and the binding of the layout root is returned in both cases.
    return (ItemBudgetingviewCategoryLimitsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_budgetingview_category_limits, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBudgetingviewCategoryLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemBudgetingviewCategoryLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the item root comes back detached and
    // without parent layout params.
    return (ItemBudgetingviewCategoryLimitsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_budgetingview_category_limits, null, false, component);
  }

  @NonNull
  public static ItemBudgetingviewCategoryLimitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemBudgetingviewCategoryLimitsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Maps an existing view tree that was inflated from item_budgetingview_category_limits, rather
    // than inflating a new one.
    return (ItemBudgetingviewCategoryLimitsBinding)bind(component, view, R.layout.item_budgetingview_category_limits);
  }
}
