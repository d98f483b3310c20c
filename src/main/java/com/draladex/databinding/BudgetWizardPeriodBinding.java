package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.RoundedButtonWithIcon;

/**
 * Holds the views of R.layout.budget_wizard_period that have ids, plus the variable period.
 */
public abstract class BudgetWizardPeriodBinding extends ViewDataBinding {
  @NonNull
  public final RoundedButtonWithIcon btnBiWeekly;

  @NonNull
  public final RoundedButtonWithIcon btnMonthly;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final RoundedButtonWithIcon btnSemiMonthly;

  @NonNull
  public final RoundedButtonWithIcon btnWeekly;

  @NonNull
  public final RoundedButtonWithIcon btnYearly;

  @Bindable
  protected Integer mPeriod;

  protected BudgetWizardPeriodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedButtonWithIcon btnBiWeekly,
      RoundedButtonWithIcon btnMonthly,
      AppCompatTextView btnNext,
      RoundedButtonWithIcon btnSemiMonthly,
      RoundedButtonWithIcon btnWeekly,
      RoundedButtonWithIcon btnYearly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBiWeekly = btnBiWeekly;
    this.btnMonthly = btnMonthly;
    this.btnNext = btnNext;
    this.btnSemiMonthly = btnSemiMonthly;
    this.btnWeekly = btnWeekly;
    this.btnYearly = btnYearly;
  }

  public abstract void setPeriod(@Nullable Integer period);

  @Nullable
  public Integer getPeriod() {
    return mPeriod;
  }

  @NonNull
  public static BudgetWizardPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BudgetWizardPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardPeriodBinding>inflateInternal(inflater, R.layout.budget_wizard_period, root, attachToRoot, component);
  }

  @NonNull
  public static BudgetWizardPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BudgetWizardPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardPeriodBinding>inflateInternal(inflater, R.layout.budget_wizard_period, null, false, component);
  }

  public static BudgetWizardPeriodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BudgetWizardPeriodBinding bind(@NonNull View view, @Nullable Object component) {
    return (BudgetWizardPeriodBinding)bind(component, view, R.layout.budget_wizard_period);
  }
}
