/*
 * Exposes the views of the activity_budget_wizard layout as final fields: a close button, an emoji
 * picker, a tab layout, a ViewPager2 and the root ConstraintLayout. It also declares three
 * @Bindable variables, timetable, text and isSelected, whose setters a subclass must supply. The
 * static inflate and bind overloads pass R.layout.activity_budget_wizard to
 * ViewDataBinding.inflateInternal or bind. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.google.android.material.tabs.TabLayout;
import com.dranero.fiz.api.event.TimetableBean;

public abstract class ActivityBudgetWizardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final TabLayout intoTabLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  /**
   * The three variable fields are protected. Subclass setters assign them and the getters below
   * only return them, so a getter returns null until a setter runs.
   */
  @Bindable
  protected TimetableBean mTimetable;

  @Bindable
  protected String mText;

  @Bindable
  protected Boolean mIsSelected;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks. The view arguments are
   * stored unchanged in the public final fields.
   */
  protected ActivityBudgetWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, EmojiPickerView conEmojiKeyboard, TabLayout intoTabLayout,
      ViewPager2 pager, ConstraintLayout relativeLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.intoTabLayout = intoTabLayout;
    this.pager = pager;
    this.relativeLayout2 = relativeLayout2;
  }

  /**
   * Each setter is abstract, so whether setting a value marks the binding dirty depends on the
   * subclass.
   */
  public abstract void setTimetable(@Nullable TimetableBean timetable);

  @Nullable
  public TimetableBean getTimetable() {
    return mTimetable;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ActivityBudgetWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is used as the parent. With attachToRoot false, the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBudgetWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component is handed through, and the result is typed by the generic argument to
    // inflateInternal.
    return ViewDataBinding.<ActivityBudgetWizardBinding>inflateInternal(inflater, R.layout.activity_budget_wizard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBudgetWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBudgetWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not attached to
    // anything.
    return ViewDataBinding.<ActivityBudgetWizardBinding>inflateInternal(inflater, R.layout.activity_budget_wizard, null, false, component);
  }

  public static ActivityBudgetWizardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBudgetWizardBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id back to this type.
    return (ActivityBudgetWizardBinding)bind(component, view, R.layout.activity_budget_wizard);
  }
}
