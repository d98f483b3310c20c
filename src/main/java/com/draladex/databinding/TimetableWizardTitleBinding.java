/*
 * Abstract binding for the timetable_wizard_title layout, holding a next button, an emoji button
 * and two texts under a LinearLayout root. It has no bindable variables; the views are final
 * fields set once in the constructor. The static inflate and bind overloads all end in
 * inflateInternal or bind with R.layout.timetable_wizard_title, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.RoundedButtonWithIcon;

/**
 * Only the view fields are held here; any binding logic comes from a subclass.
 */
public abstract class TimetableWizardTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final RoundedButtonWithIcon editNameEmoji;

  /**
   * Despite its name, this field is typed as a LinearLayout, so code that casts it to another
   * layout class fails.
   */
  @NonNull
  public final LinearLayout relativeLayout2;

  @NonNull
  public final TextView textView15;

  /**
   * textView15 is android.widget.TextView while textView16 is com.draladex.widget.TextView; the
   * two fields are not interchangeable.
   */
  @NonNull
  public final com.draladex.widget.TextView textView16;

  /**
   * The parameter order fixes the order in which a subclass passes its mapped views.
   */
  protected TimetableWizardTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, RoundedButtonWithIcon editNameEmoji, LinearLayout relativeLayout2,
      TextView textView15, com.draladex.widget.TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.editNameEmoji = editNameEmoji;
    this.relativeLayout2 = relativeLayout2;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  @NonNull
  public static TimetableWizardTitleBinding inflate(@NonNull LayoutInflater inflater,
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
  public static TimetableWizardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<TimetableWizardTitleBinding>inflateInternal(inflater, R.layout.timetable_wizard_title, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWizardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached.
    return ViewDataBinding.<TimetableWizardTitleBinding>inflateInternal(inflater, R.layout.timetable_wizard_title, null, false, component);
  }

  @NonNull
  public static TimetableWizardTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TimetableWizardTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast expects the binding created for
    // R.layout.timetable_wizard_title.
    return (TimetableWizardTitleBinding)bind(component, view, R.layout.timetable_wizard_title);
  }
}
