/*
 * Declares the typed holder for the timetable wizard's allset layout. It exposes the animation,
 * next button, guideline, root layout, two text views and confetti view as final fields. No
 * bindable variable exists. The static inflate and bind methods only route to ViewDataBinding with
 * R.layout.timetable_wizard_allset and return the concrete subclass, whose constructor fills these
 * fields.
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

public abstract class TimetableWizardAllsetBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  /**
   * textView15 and textView16 use the TextView class imported from the app's widget package, not
   * android.widget.TextView.
   */
  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final KonfettiView viewKonfetti;

  /**
   * Stores the views the subclass pulls from its bindings array. _localFieldCount passes to
   * ViewDataBinding unchanged.
   */
  protected TimetableWizardAllsetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationView, AppCompatTextView btnNext,
      Guideline guideline5, ConstraintLayout relativeLayout2, TextView textView15, TextView textView16,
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

  @NonNull
  public static TimetableWizardAllsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimetableWizardAllsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflater, so with attachToRoot true the view is
    // added to root.
    return ViewDataBinding.<TimetableWizardAllsetBinding>inflateInternal(inflater, R.layout.timetable_wizard_allset, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWizardAllsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimetableWizardAllsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout params.
    return ViewDataBinding.<TimetableWizardAllsetBinding>inflateInternal(inflater, R.layout.timetable_wizard_allset, null, false, component);
  }

  public static TimetableWizardAllsetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableWizardAllsetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from timetable_wizard_allset, or the cast fails.
    return (TimetableWizardAllsetBinding)bind(component, view, R.layout.timetable_wizard_allset);
  }
}
