/*
 * Abstract binding for the timetable_wizard_start_end layout, with two date buttons, a weeks
 * button, a start-week text, a next button and two heading texts. It holds no bindable variables,
 * only final view fields set once in the constructor. The static inflate and bind overloads all
 * end in inflateInternal or bind with R.layout.timetable_wizard_start_end, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.RoundedButtonWithIcon;

/**
 * The subclass only calls setHaptickClick on btnNext; the layout's other views are exposed for the
 * caller to fill.
 */
public abstract class TimetableWizardStartEndBinding extends ViewDataBinding {
  @NonNull
  public final RoundedButtonWithIcon btnEndDate;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final RoundedButtonWithIcon btnStartDate;

  @NonNull
  public final RoundedButtonWithIcon btnWeeks;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  /**
   * textView15 and textView16 use com.draladex.widget.TextView, while btnNext and txtStartWeek are
   * android.widget.TextView; a subclass must cast each slot to the matching type.
   */
  @NonNull
  public final com.draladex.widget.TextView textView15;

  @NonNull
  public final com.draladex.widget.TextView textView16;

  @NonNull
  public final TextView txtStartWeek;

  /**
   * The parameter order fixes the order in which the subclass casts its view array.
   */
  protected TimetableWizardStartEndBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedButtonWithIcon btnEndDate, TextView btnNext,
      RoundedButtonWithIcon btnStartDate, RoundedButtonWithIcon btnWeeks,
      ConstraintLayout relativeLayout2, com.draladex.widget.TextView textView15,
      com.draladex.widget.TextView textView16, TextView txtStartWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndDate = btnEndDate;
    this.btnNext = btnNext;
    this.btnStartDate = btnStartDate;
    this.btnWeeks = btnWeeks;
    this.relativeLayout2 = relativeLayout2;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.txtStartWeek = txtStartWeek;
  }

  @NonNull
  public static TimetableWizardStartEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so these overloads meet in the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardStartEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<TimetableWizardStartEndBinding>inflateInternal(inflater, R.layout.timetable_wizard_start_end, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWizardStartEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardStartEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached, and layout
    // parameters that need a parent are not applied.
    return ViewDataBinding.<TimetableWizardStartEndBinding>inflateInternal(inflater, R.layout.timetable_wizard_start_end, null, false, component);
  }

  @NonNull
  public static TimetableWizardStartEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardStartEndBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast expects the binding created for
    // R.layout.timetable_wizard_start_end.
    return (TimetableWizardStartEndBinding)bind(component, view, R.layout.timetable_wizard_start_end);
  }
}
