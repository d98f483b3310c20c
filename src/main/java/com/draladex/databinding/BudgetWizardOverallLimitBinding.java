package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.RoundedButtonWithIcon;
import com.dranero.fiz.api.budget.BudgetInputBean;

/**
 * Holds the views of R.layout.budget_wizard_overall_limit that have ids, plus the variable budget.
 */
public abstract class BudgetWizardOverallLimitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatButton btnSkip;

  @NonNull
  public final RoundedButtonWithIcon editNameEmoji;

  @Bindable
  protected BudgetInputBean mBudget;

  protected BudgetWizardOverallLimitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNext,
      AppCompatButton btnSkip,
      RoundedButtonWithIcon editNameEmoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.editNameEmoji = editNameEmoji;
  }

  public abstract void setBudget(@Nullable BudgetInputBean budget);

  @Nullable
  public BudgetInputBean getBudget() {
    return mBudget;
  }

  @NonNull
  public static BudgetWizardOverallLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BudgetWizardOverallLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardOverallLimitBinding>inflateInternal(inflater, R.layout.budget_wizard_overall_limit, root, attachToRoot, component);
  }

  @NonNull
  public static BudgetWizardOverallLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BudgetWizardOverallLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardOverallLimitBinding>inflateInternal(inflater, R.layout.budget_wizard_overall_limit, null, false, component);
  }

  public static BudgetWizardOverallLimitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BudgetWizardOverallLimitBinding bind(@NonNull View view, @Nullable Object component) {
    return (BudgetWizardOverallLimitBinding)bind(component, view, R.layout.budget_wizard_overall_limit);
  }
}
