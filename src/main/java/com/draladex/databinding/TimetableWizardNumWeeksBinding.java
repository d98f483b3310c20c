/*
 * Abstract binding for the timetable_wizard_num_weeks layout. It holds the layout's views as final
 * fields plus a nullable Integer week count, and offers static inflate and bind entry points. Each
 * entry point ends in inflateInternal or bind with R.layout.timetable_wizard_num_weeks, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The subclass
 * implements setNbWeek, which stores mNbWeek and schedules a rebind; getNbWeek only reads the
 * stored value back.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.RoundedButtonWithIcon;

public abstract class TimetableWizardNumWeeksBinding extends ViewDataBinding {
  /**
   * The subclass selects btn1week to btn4weeks when the week count equals 1 to 4, and btn5weeks
   * for any count of 5 or more.
   */
  @NonNull
  public final RoundedButtonWithIcon btn1week;

  @NonNull
  public final RoundedButtonWithIcon btn2weeks;

  @NonNull
  public final RoundedButtonWithIcon btn3weeks;

  @NonNull
  public final RoundedButtonWithIcon btn4weeks;

  @NonNull
  public final RoundedButtonWithIcon btn5weeks;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  /**
   * Stays null until setNbWeek is called; the subclass treats null as no selection.
   */
  @Bindable
  protected Integer mNbWeek;

  /**
   * The parameter order fixes the order in which the subclass casts its view array.
   */
  protected TimetableWizardNumWeeksBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedButtonWithIcon btn1week, RoundedButtonWithIcon btn2weeks,
      RoundedButtonWithIcon btn3weeks, RoundedButtonWithIcon btn4weeks,
      RoundedButtonWithIcon btn5weeks, TextView btnNext, ConstraintLayout relativeLayout2,
      TextView textView15, TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn1week = btn1week;
    this.btn2weeks = btn2weeks;
    this.btn3weeks = btn3weeks;
    this.btn4weeks = btn4weeks;
    this.btn5weeks = btn5weeks;
    this.btnNext = btnNext;
    this.relativeLayout2 = relativeLayout2;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  /**
   * Stores the value and marks it dirty; the views change only on the next binding pass.
   */
  public abstract void setNbWeek(@Nullable Integer NbWeek);

  @Nullable
  public Integer getNbWeek() {
    // May return null, and it reflects the last value set, not what the views currently show.
    return mNbWeek;
  }

  @NonNull
  public static TimetableWizardNumWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every overload meets in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardNumWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<TimetableWizardNumWeeksBinding>inflateInternal(inflater, R.layout.timetable_wizard_num_weeks, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWizardNumWeeksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardNumWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is not attached, and layout parameters
    // that need a parent are not applied.
    return ViewDataBinding.<TimetableWizardNumWeeksBinding>inflateInternal(inflater, R.layout.timetable_wizard_num_weeks, null, false, component);
  }

  @NonNull
  public static TimetableWizardNumWeeksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardNumWeeksBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast expects the binding created for
    // R.layout.timetable_wizard_num_weeks.
    return (TimetableWizardNumWeeksBinding)bind(component, view, R.layout.timetable_wizard_num_weeks);
  }
}
