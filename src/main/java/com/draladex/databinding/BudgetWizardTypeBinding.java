/*
 * Binds the budget_wizard_type layout, exposing six of its views and one bindable variable,
 * isOneTime, which chooses between the one-time and recurring buttons. Callers get an instance
 * from the inflate or bind factories and then call setIsOneTime. BudgetWizardTypeBindingImpl
 * stores the value, marks it dirty and later applies it to the two RoundedButtonWithIcon fields.
 * The getter only returns what was last stored.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.RoundedButtonWithIcon;
import com.draladex.widget.TextView;

@SuppressWarnings("all")
public abstract class BudgetWizardTypeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final RoundedButtonWithIcon btnOneTime;

  @NonNull
  public final RoundedButtonWithIcon btnReccuring;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  /**
   * Boxed so it can be null; the implementation unboxes null as false, which leaves btnOneTime
   * unselected and btnReccuring selected.
   */
  @Bindable
  protected Boolean mIsOneTime;

  protected BudgetWizardTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNext, RoundedButtonWithIcon btnOneTime,
      RoundedButtonWithIcon btnReccuring, ConstraintLayout relativeLayout2, TextView textView15,
      TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnOneTime = btnOneTime;
    this.btnReccuring = btnReccuring;
    this.relativeLayout2 = relativeLayout2;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  /**
   * Implementations store the value and schedule a rebind; writing mIsOneTime directly would
   * change getIsOneTime but leave the buttons unchanged until the next full invalidation.
   */
  public abstract void setIsOneTime(@Nullable Boolean isOneTime);

  @Nullable
  public Boolean getIsOneTime() {
    // Returns null until setIsOneTime is first called.
    return mIsOneTime;
  }

  @NonNull
  public static BudgetWizardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BudgetWizardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardTypeBinding>inflateInternal(inflater, R.layout.budget_wizard_type, root, attachToRoot, component);
  }

  @NonNull
  public static BudgetWizardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BudgetWizardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so layout params on the layout's root view are
    // not resolved against any container.
    return ViewDataBinding.<BudgetWizardTypeBinding>inflateInternal(inflater, R.layout.budget_wizard_type, null, false, component);
  }

  public static BudgetWizardTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BudgetWizardTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (BudgetWizardTypeBinding)bind(component, view, R.layout.budget_wizard_type);
  }
}
