/*
 * Holds the ten views of the budget_wizard_categories_limit layout and four bindable variables:
 * the budget bean, a total limit, a percent and a limit text. Their setters are abstract and left
 * to a subclass. The getters only return the protected fields, so each reads null until a setter
 * has stored a value. All inflate and bind overloads resolve to the same layout id, and those
 * without a component argument use DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.budget.BudgetInputBean;

public abstract class BudgetWizardCategoriesLimitBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView totalBudget;

  /**
   * These fields are written by the subclass setters; all four are reference types, so null means
   * no value has been set.
   */
  @Bindable
  protected BudgetInputBean mBudget;

  /**
   * Boxed Double rather than double, so an unset total stays null instead of reading as 0.0.
   */
  @Bindable
  protected Double mTotalLimit;

  /**
   * Boxed Integer, so an unset percent stays null instead of reading as 0.
   */
  @Bindable
  protected Integer mPercent;

  @Bindable
  protected String mTextCategLimit;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments must arrive in this parameter order.
   */
  protected BudgetWizardCategoriesLimitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView amount, AppCompatTextView btnNext, LinearLayout header,
      NestedScrollView nestedScrollView, RecyclerView recycler, ConstraintLayout relativeLayout2,
      TextView separator, TextView textView15, TextView textView16, TextView totalBudget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.btnNext = btnNext;
    this.header = header;
    this.nestedScrollView = nestedScrollView;
    this.recycler = recycler;
    this.relativeLayout2 = relativeLayout2;
    this.separator = separator;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.totalBudget = totalBudget;
  }

  /**
   * Abstract, so storing the bean and refreshing the views is left to the subclass.
   */
  public abstract void setBudget(@Nullable BudgetInputBean budget);

  @Nullable
  public BudgetInputBean getBudget() {
    return mBudget;
  }

  public abstract void setTotalLimit(@Nullable Double totalLimit);

  @Nullable
  public Double getTotalLimit() {
    return mTotalLimit;
  }

  public abstract void setPercent(@Nullable Integer percent);

  @Nullable
  public Integer getPercent() {
    return mPercent;
  }

  public abstract void setTextCategLimit(@Nullable String textCategLimit);

  @Nullable
  public String getTextCategLimit() {
    return mTextCategLimit;
  }

  @NonNull
  public static BudgetWizardCategoriesLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BudgetWizardCategoriesLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; when attachToRoot is true the inflated root is added to
   * the given parent.
   */
  @NonNull
  @Deprecated
  public static BudgetWizardCategoriesLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardCategoriesLimitBinding>inflateInternal(inflater, R.layout.budget_wizard_categories_limit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so the caller places the root itself.
   */
  @NonNull
  @Deprecated
  public static BudgetWizardCategoriesLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardCategoriesLimitBinding>inflateInternal(inflater, R.layout.budget_wizard_categories_limit, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout; the layout id tells the base
   * bind which binding type to build.
   */
  public static BudgetWizardCategoriesLimitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BudgetWizardCategoriesLimitBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BudgetWizardCategoriesLimitBinding)bind(component, view, R.layout.budget_wizard_categories_limit);
  }
}
