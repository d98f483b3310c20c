/*
 * Abstract binding for the timetable_wizard_type layout, with import, one-time and recurring
 * buttons, a next button and two texts. It holds two nullable Boolean variables, mIsOneTime and
 * mIsExternal; their setters are left to a subclass, and the getters only return the stored
 * values. The static inflate and bind overloads all end in inflateInternal or bind with
 * R.layout.timetable_wizard_type, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

/**
 * The unqualified TextView here is com.draladex.widget.TextView, from the imports, not
 * android.widget.TextView.
 */
public abstract class TimetableWizardTypeBinding extends ViewDataBinding {
  @NonNull
  public final RoundedButtonWithIcon btnImport;

  /**
   * btnNext is an AppCompatTextView, unlike the other wizard bindings, where it is a TextView.
   */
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
   * Each variable is a Boolean object that stays null until its setter runs, so a caller reading
   * it must handle null.
   */
  @Bindable
  protected Boolean mIsOneTime;

  @Bindable
  protected Boolean mIsExternal;

  /**
   * The parameter order fixes the order in which a subclass passes its mapped views.
   */
  protected TimetableWizardTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedButtonWithIcon btnImport, AppCompatTextView btnNext, RoundedButtonWithIcon btnOneTime,
      RoundedButtonWithIcon btnReccuring, ConstraintLayout relativeLayout2, TextView textView15,
      TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImport = btnImport;
    this.btnNext = btnNext;
    this.btnOneTime = btnOneTime;
    this.btnReccuring = btnReccuring;
    this.relativeLayout2 = relativeLayout2;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  /**
   * Implemented by a subclass; this class declares no storage or rebind for the value beyond the
   * field.
   */
  public abstract void setIsOneTime(@Nullable Boolean IsOneTime);

  @Nullable
  public Boolean getIsOneTime() {
    // Returns the stored value, which may be null.
    return mIsOneTime;
  }

  public abstract void setIsExternal(@Nullable Boolean IsExternal);

  @Nullable
  public Boolean getIsExternal() {
    // Returns the stored value, which may be null.
    return mIsExternal;
  }

  @NonNull
  public static TimetableWizardTypeBinding inflate(@NonNull LayoutInflater inflater,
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
  public static TimetableWizardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<TimetableWizardTypeBinding>inflateInternal(inflater, R.layout.timetable_wizard_type, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWizardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached, and layout
    // parameters that need a parent are not applied.
    return ViewDataBinding.<TimetableWizardTypeBinding>inflateInternal(inflater, R.layout.timetable_wizard_type, null, false, component);
  }

  @NonNull
  public static TimetableWizardTypeBinding bind(@NonNull View view) {
    // Uses the default component for a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding created for R.layout.timetable_wizard_type.
    return (TimetableWizardTypeBinding)bind(component, view, R.layout.timetable_wizard_type);
  }
}
