/*
 * Declares the typed view references and bindable inputs for the fragment_budgeting_view layout,
 * along with the static entry points that create a binding for it. Each inflate or bind overload
 * without a component argument forwards to its deprecated twin, passing DataBindingUtil's default
 * component. That twin asks ViewDataBinding to inflate or wrap the layout and return its binding.
 * A subclass receives the views through the protected constructor and implements the abstract
 * setters. Callers set the seven inputs through those setters and read them back through the
 * getters here.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.TextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dranero.fiz.api.budget.BudgetBean;

/**
 * The view fields are final and filled once by the constructor, so a binding's view references
 * never change after it is built.
 */
public abstract class FragmentBudgetingViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnManageBudget;

  @NonNull
  public final TextView btnManageCategs;

  @NonNull
  public final TextView btnManageCategsEmpty;

  @NonNull
  public final EmojiTextView emoji;

  @NonNull
  public final ImageView emptiIcon;

  @NonNull
  public final RelativeLayout emptyCategLimits;

  @NonNull
  public final ImageView leftOfBudgetIndicator;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView periodName;

  @NonNull
  public final CircularProgressIndicator progressBudget;

  @NonNull
  public final RecyclerView recyclerCategs;

  @NonNull
  public final LinearLayout safeToSpendIndicator;

  @NonNull
  public final TextView txtLeftOfBudget;

  @NonNull
  public final TextView txtLeftUpcomingPayments;

  @NonNull
  public final TextView txtLimitExceeded;

  @NonNull
  public final TextView txtSafeToSpend;

  @NonNull
  public final TextView txtSpendLimitBudget;

  @NonNull
  public final ImageView upcomingPaymentsIndicator;

  /**
   * The inputs are protected, so they are written by the subclass setters. The getters below
   * return them unchanged, and each is null until first set.
   */
  @Bindable
  protected Boolean mLimitCategoriesActive;

  @Bindable
  protected Boolean mIsFuturePeriod;

  @Bindable
  protected Boolean mIsPastPeriod;

  /**
   * The three amounts are boxed and may be null. The concrete binding in this package treats a
   * null amount as 0.0 when it derives values from it.
   */
  @Bindable
  protected Double mExpensesToDate;

  @Bindable
  protected Double mUpcomingExpenses;

  @Bindable
  protected Double mTotalExpenses;

  @Bindable
  protected BudgetBean mBudget;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks. The view arguments
   * arrive in the same order as the fields and are stored one to one.
   */
  protected FragmentBudgetingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnManageBudget, TextView btnManageCategs, TextView btnManageCategsEmpty,
      EmojiTextView emoji, ImageView emptiIcon, RelativeLayout emptyCategLimits,
      ImageView leftOfBudgetIndicator, NestedScrollView nestedScrollView, TextView periodName,
      CircularProgressIndicator progressBudget, RecyclerView recyclerCategs,
      LinearLayout safeToSpendIndicator, TextView txtLeftOfBudget, TextView txtLeftUpcomingPayments,
      TextView txtLimitExceeded, TextView txtSafeToSpend, TextView txtSpendLimitBudget,
      ImageView upcomingPaymentsIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnManageBudget = btnManageBudget;
    this.btnManageCategs = btnManageCategs;
    this.btnManageCategsEmpty = btnManageCategsEmpty;
    this.emoji = emoji;
    this.emptiIcon = emptiIcon;
    this.emptyCategLimits = emptyCategLimits;
    this.leftOfBudgetIndicator = leftOfBudgetIndicator;
    this.nestedScrollView = nestedScrollView;
    this.periodName = periodName;
    this.progressBudget = progressBudget;
    this.recyclerCategs = recyclerCategs;
    this.safeToSpendIndicator = safeToSpendIndicator;
    this.txtLeftOfBudget = txtLeftOfBudget;
    this.txtLeftUpcomingPayments = txtLeftUpcomingPayments;
    this.txtLimitExceeded = txtLimitExceeded;
    this.txtSafeToSpend = txtSafeToSpend;
    this.txtSpendLimitBudget = txtSpendLimitBudget;
    this.upcomingPaymentsIndicator = upcomingPaymentsIndicator;
  }

  /**
   * The setters are abstract so the subclass can record which input changed and schedule a rebind.
   * Writing the protected field directly records nothing, so the views are not refreshed for that
   * change.
   */
  public abstract void setLimitCategoriesActive(@Nullable Boolean limitCategoriesActive);

  @Nullable
  public Boolean getLimitCategoriesActive() {
    return mLimitCategoriesActive;
  }

  public abstract void setIsFuturePeriod(@Nullable Boolean isFuturePeriod);

  @Nullable
  public Boolean getIsFuturePeriod() {
    return mIsFuturePeriod;
  }

  public abstract void setIsPastPeriod(@Nullable Boolean isPastPeriod);

  @Nullable
  public Boolean getIsPastPeriod() {
    return mIsPastPeriod;
  }

  public abstract void setExpensesToDate(@Nullable Double expensesToDate);

  @Nullable
  public Double getExpensesToDate() {
    return mExpensesToDate;
  }

  public abstract void setUpcomingExpenses(@Nullable Double upcomingExpenses);

  @Nullable
  public Double getUpcomingExpenses() {
    return mUpcomingExpenses;
  }

  public abstract void setTotalExpenses(@Nullable Double totalExpenses);

  @Nullable
  public Double getTotalExpenses() {
    return mTotalExpenses;
  }

  public abstract void setBudget(@Nullable BudgetBean budget);

  @Nullable
  public BudgetBean getBudget() {
    return mBudget;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. Otherwise root only supplies
   * layout parameters for the new view.
   */
  @NonNull
  public static FragmentBudgetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBudgetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type, and the layout id selects which binding is
    // created.
    return ViewDataBinding.<FragmentBudgetingViewBinding>inflateInternal(inflater, R.layout.fragment_budgeting_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static FragmentBudgetingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBudgetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBudgetingViewBinding>inflateInternal(inflater, R.layout.fragment_budgeting_view, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentBudgetingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBudgetingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind helper returns the general ViewDataBinding
    // type.
    return (FragmentBudgetingViewBinding)bind(component, view, R.layout.fragment_budgeting_view);
  }
}
