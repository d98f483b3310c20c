/*
 * Declares the typed holder for the wizard's import-url layout. It exposes the next button, the
 * emoji button, the root constraint layout and two text views as final fields. The static inflate
 * methods route to ViewDataBinding to inflate R.layout.timetable_wizard_import_url, and bind wraps
 * a view already inflated from it. In both cases the concrete subclass that comes back supplies
 * the views to the constructor.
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
 * Binding for the timetable wizard's import-url screen. It has no bindable variables. btnNext and
 * textView15 are android TextView, while textView16 is com.draladex.widget.TextView.
 */
public abstract class TimetableWizardImportUrlBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final RoundedButtonWithIcon editNameEmoji;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final com.draladex.widget.TextView textView16;

  /**
   * Only assigns fields. ViewDataBinding receives the component, the root and the observed-field
   * count.
   */
  protected TimetableWizardImportUrlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnNext, RoundedButtonWithIcon editNameEmoji,
      ConstraintLayout relativeLayout2, TextView textView15, com.draladex.widget.TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.editNameEmoji = editNameEmoji;
    this.relativeLayout2 = relativeLayout2;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  @NonNull
  public static TimetableWizardImportUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimetableWizardImportUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflater, so with attachToRoot true the view is
    // added to root.
    return ViewDataBinding.<TimetableWizardImportUrlBinding>inflateInternal(inflater, R.layout.timetable_wizard_import_url, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableWizardImportUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimetableWizardImportUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout params.
    return ViewDataBinding.<TimetableWizardImportUrlBinding>inflateInternal(inflater, R.layout.timetable_wizard_import_url, null, false, component);
  }

  public static TimetableWizardImportUrlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableWizardImportUrlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from timetable_wizard_import_url, or the cast fails.
    return (TimetableWizardImportUrlBinding)bind(component, view, R.layout.timetable_wizard_import_url);
  }
}
