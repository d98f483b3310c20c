/*
 * Declares the typed binding for the timetable wizard layout. It holds references to the close
 * button, emoji picker, tab layout, pager and root constraint layout, plus bindable timetable,
 * text and isSelected values. Static factories inflate activity_timetable_wizard or bind an
 * existing view, and the overloads without a component forward DataBindingUtil's default
 * component. The setters are abstract; in the Impl subclass they only store values, so the getters
 * here return whatever was last set.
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

public abstract class ActivityTimetableWizardBinding extends ViewDataBinding {
  /**
   * Receives the haptic-click setting during a full binding pass.
   */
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
   * No binding pass reads this field, mText or mIsSelected; they are held only for callers of the
   * getters.
   */
  @Bindable
  protected TimetableBean mTimetable;

  @Bindable
  protected String mText;

  /**
   * Boxed, so null is a possible state distinct from false.
   */
  @Bindable
  protected Boolean mIsSelected;

  protected ActivityTimetableWizardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnClose, EmojiPickerView conEmojiKeyboard,
      TabLayout intoTabLayout, ViewPager2 pager, ConstraintLayout relativeLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.intoTabLayout = intoTabLayout;
    this.pager = pager;
    this.relativeLayout2 = relativeLayout2;
  }

  public abstract void setTimetable(@Nullable TimetableBean Timetable);

  @Nullable
  public TimetableBean getTimetable() {
    return mTimetable;
  }

  public abstract void setText(@Nullable String Text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setIsSelected(@Nullable Boolean IsSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ActivityTimetableWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimetableWizardBinding>inflateInternal(inflater, R.layout.activity_timetable_wizard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimetableWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated overload with DataBindingUtil's default component, which is null
    // unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root gets no layout params from the XML and stays
    // detached.
    return ViewDataBinding.<ActivityTimetableWizardBinding>inflateInternal(inflater, R.layout.activity_timetable_wizard, null, false, component);
  }

  public static ActivityTimetableWizardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimetableWizardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from activity_timetable_wizard.
    return (ActivityTimetableWizardBinding)bind(component, view, R.layout.activity_timetable_wizard);
  }
}
