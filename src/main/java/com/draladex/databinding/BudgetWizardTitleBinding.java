/*
 * Binds the budget_wizard_title layout: it holds final references to five of its views and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.budget_wizard_title, so the data binding library picks the concrete binding class from
 * that layout id. No bindable variables are declared, so callers only read the view fields.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;

import com.draladex.R;
import com.draladex.widget.RoundedButtonWithIcon;
import com.draladex.widget.TextView;

@SuppressWarnings("all")
public abstract class BudgetWizardTitleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final RoundedButtonWithIcon editNameEmoji;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView textView15;

  /**
   * Subclasses pass the views found in the inflated layout; each is stored once and never
   * reassigned, so the fields stay tied to this one inflated root.
   */
  protected BudgetWizardTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNext, EmojiPickerView conEmojiKeyboard,
      RoundedButtonWithIcon editNameEmoji, ConstraintLayout relativeLayout2, TextView textView15) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.editNameEmoji = editNameEmoji;
    this.relativeLayout2 = relativeLayout2;
    this.textView15 = textView15;
  }

  @NonNull
  public static BudgetWizardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless one was
    // registered with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BudgetWizardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root only supplies layout params unless attachToRoot is true, in
    // which case the inflated view is also added to root.
    return ViewDataBinding.<BudgetWizardTitleBinding>inflateInternal(inflater, R.layout.budget_wizard_title, root, attachToRoot, component);
  }

  @NonNull
  public static BudgetWizardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BudgetWizardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BudgetWizardTitleBinding>inflateInternal(inflater, R.layout.budget_wizard_title, null, false, component);
  }

  public static BudgetWizardTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BudgetWizardTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (BudgetWizardTitleBinding)bind(component, view, R.layout.budget_wizard_title);
  }
}
