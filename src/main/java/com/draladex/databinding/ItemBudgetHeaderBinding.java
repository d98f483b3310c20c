/*
 * Holds the view references and bindable state for the budget header row, plus static factories
 * for R.layout.item_budget_header. The end TextView, the middle LinearLayout and the separator
 * View are passed in by a subclass constructor. The transaction model and currency code are kept
 * in fields that abstract setters write and plain getters return. The inflate and bind overloads
 * differ only in whether they pass the default DataBindingComponent or one supplied by the caller.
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
import com.draladex.app.budget.viewmodels.TransactionListModelView;
import com.draladex.widget.TextView;

public abstract class ItemBudgetHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView end;

  @NonNull
  public final LinearLayout middle;

  @NonNull
  public final View separator;

  /**
   * Values for the layout's transaction and currencyCode variables.
   */
  @Bindable
  protected TransactionListModelView mTransaction;

  @Bindable
  protected String mCurrencyCode;

  /**
   * The views arrive already resolved by the subclass from its bindings array.
   */
  protected ItemBudgetHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView end, LinearLayout middle, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.end = end;
    this.middle = middle;
    this.separator = separator;
  }

  public abstract void setTransaction(@Nullable TransactionListModelView Transaction);

  @Nullable
  public TransactionListModelView getTransaction() {
    return mTransaction;
  }

  public abstract void setCurrencyCode(@Nullable String CurrencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  /**
   * Inflates item_budget_header into root only when attachToRoot is true. The overloads without a
   * root always pass null and false.
   */
  @NonNull
  public static ItemBudgetHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBudgetHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBudgetHeaderBinding>inflateInternal(inflater, R.layout.item_budget_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBudgetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBudgetHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBudgetHeaderBinding>inflateInternal(inflater, R.layout.item_budget_header, null, false, component);
  }

  /**
   * Wraps an existing view of this layout. The cast relies on the view having been inflated from
   * item_budget_header.
   */
  public static ItemBudgetHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBudgetHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBudgetHeaderBinding)bind(component, view, R.layout.item_budget_header);
  }
}
