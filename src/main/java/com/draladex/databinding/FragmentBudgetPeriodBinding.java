/*
 * Declares the public view fields and the two nullable Boolean variables of the budget-period
 * screen, plus static factories that inflate or bind R.layout.fragment_budget_period. Subclasses
 * supply the setters. The getters return the stored Boolean as it is, so they return null before
 * any setter runs or after a setter is given null.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;

public abstract class FragmentBudgetPeriodBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conUpcoming;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView upCommingText;

  @NonNull
  public final AppCompatTextView upCommingValue;

  /**
   * Null is allowed here; the implementation unboxes null as false, which hides the empty view.
   */
  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mShowUpcoming;

  /**
   * The views are supplied by the subclass after it maps the inflated tree, and they stay fixed
   * for the life of the binding.
   */
  protected FragmentBudgetPeriodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conUpcoming, RecyclerView recycler, AppCompatTextView upCommingText,
      AppCompatTextView upCommingValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conUpcoming = conUpcoming;
    this.recycler = recycler;
    this.upCommingText = upCommingText;
    this.upCommingValue = upCommingValue;
  }

  /**
   * Implementations must store the value and schedule a rebind. Setting the field directly does
   * not update the views.
   */
  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setShowUpcoming(@Nullable Boolean showUpcoming);

  @Nullable
  public Boolean getShowUpcoming() {
    return mShowUpcoming;
  }

  /**
   * Routes through the deprecated overload with the default component, so all inflate paths share
   * one implementation.
   */
  @NonNull
  public static FragmentBudgetPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBudgetPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBudgetPeriodBinding>inflateInternal(inflater, R.layout.fragment_budget_period, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentBudgetPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBudgetPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBudgetPeriodBinding>inflateInternal(inflater, R.layout.fragment_budget_period, null, false, component);
  }

  /**
   * Binds an existing fragment_budget_period view through the default component instead of
   * inflating one.
   */
  public static FragmentBudgetPeriodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBudgetPeriodBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBudgetPeriodBinding)bind(component, view, R.layout.fragment_budget_period);
  }
}
