/*
 * Declares the typed view fields of the budget_wizard_allset layout and the static factories that
 * inflate it or attach a binding to an existing view. Each inflate overload ends in
 * inflateInternal with that layout id, and each bind overload ends in the base bind with it. The
 * overloads without a component argument use DataBindingUtil's default component. The class
 * declares no bindable variables, so a binding of this type only exposes its views.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;
import com.draladex.widget.TextView;

import nl.dionsegijn.konfetti.KonfettiView;

public abstract class BudgetWizardAllsetBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final KonfettiView viewKonfetti;

  /**
   * The fields are final and assigned once here, from views the implementation casts out of its
   * bindings array.
   */
  protected BudgetWizardAllsetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, AppCompatTextView btnNext, Guideline guideline5,
      ConstraintLayout relativeLayout2, TextView textView15, TextView textView16,
      KonfettiView viewKonfetti) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.btnNext = btnNext;
    this.guideline5 = guideline5;
    this.relativeLayout2 = relativeLayout2;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.viewKonfetti = viewKonfetti;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static BudgetWizardAllsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BudgetWizardAllsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; when attachToRoot is true the inflated root is added to
   * the given parent.
   */
  @NonNull
  @Deprecated
  public static BudgetWizardAllsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardAllsetBinding>inflateInternal(inflater, R.layout.budget_wizard_allset, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BudgetWizardAllsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardAllsetBinding>inflateInternal(inflater, R.layout.budget_wizard_allset, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from this layout, instead of inflating
   * a new one.
   */
  public static BudgetWizardAllsetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BudgetWizardAllsetBinding bind(@NonNull View view, @Nullable Object component) {
    return (BudgetWizardAllsetBinding)bind(component, view, R.layout.budget_wizard_allset);
  }
}
