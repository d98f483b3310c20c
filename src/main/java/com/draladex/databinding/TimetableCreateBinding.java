/*
 * Declares the typed handle for the timetable_create layout: one final field for each view the
 * layout exposes, plus two bindable values, the recurrence selection and a weeks explanation.
 * Their setters are abstract, so a concrete subclass stores them and drives the views. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.timetable_create. The non-deprecated overloads only add DataBindingUtil's default
 * component and forward, so callers get views and bindable state from one object.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.widget.IconView;

/**
 * Each view field is final and set only in the constructor, so it points at the same view for the
 * life of the binding. The subclass passes them in from its slot array, so renaming or retyping a
 * view in the layout must be matched both here and in that subclass constructor.
 */
public abstract class TimetableCreateBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnEndDate;

  @NonNull
  public final TextView btnFirstWeekOfSchedule;

  @NonNull
  public final TextView btnRecurrency;

  @NonNull
  public final TextView btnStartDate;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final RelativeLayout conFirstWeekOfSchedule;

  @NonNull
  public final RelativeLayout conRecurrency;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final ImageView emojiEmpty;

  @NonNull
  public final EmojiTextView emojiconIcon;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final IconView icoTime;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final IconView imgFirstWeekOfSchedule;

  @NonNull
  public final IconView imgRecurrency;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView txtFirstWeekOfSchedule;

  @NonNull
  public final TextView txtRecurrency;

  /**
   * Boxed so it can be null before any value is set; the generated subclass unboxes it with
   * safeUnbox, which reads null as false.
   */
  @Bindable
  protected Boolean mSelectedRecurrence;

  /**
   * Stays null until setExplanationWeeks is first called; the subclass writes it and then
   * schedules a rebind.
   */
  @Bindable
  protected String mExplanationWeeks;

  /**
   * The view arguments are assigned by position. Many share the TextView type, so swapping two of
   * them still compiles but puts views in the wrong fields.
   */
  protected TimetableCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEndDate, TextView btnFirstWeekOfSchedule, TextView btnRecurrency,
      TextView btnStartDate, EmojiPickerView conEmojiKeyboard,
      RelativeLayout conFirstWeekOfSchedule, RelativeLayout conRecurrency, EditText edtTitle,
      ImageView emojiEmpty, EmojiTextView emojiconIcon, TextView endDate, IconView icoTime,
      RelativeLayout iconContainer, IconView imgFirstWeekOfSchedule, IconView imgRecurrency,
      TextView startDate, TextView txtFirstWeekOfSchedule, TextView txtRecurrency) {
    // _localFieldCount is how many observable fields ViewDataBinding tracks for this binding; the
    // concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndDate = btnEndDate;
    this.btnFirstWeekOfSchedule = btnFirstWeekOfSchedule;
    this.btnRecurrency = btnRecurrency;
    this.btnStartDate = btnStartDate;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.conFirstWeekOfSchedule = conFirstWeekOfSchedule;
    this.conRecurrency = conRecurrency;
    this.edtTitle = edtTitle;
    this.emojiEmpty = emojiEmpty;
    this.emojiconIcon = emojiconIcon;
    this.endDate = endDate;
    this.icoTime = icoTime;
    this.iconContainer = iconContainer;
    this.imgFirstWeekOfSchedule = imgFirstWeekOfSchedule;
    this.imgRecurrency = imgRecurrency;
    this.startDate = startDate;
    this.txtFirstWeekOfSchedule = txtFirstWeekOfSchedule;
    this.txtRecurrency = txtRecurrency;
  }

  /**
   * Left abstract so the concrete binding can store the value, mark it changed and request a
   * rebind; the getter below only reads the stored field.
   */
  public abstract void setSelectedRecurrence(@Nullable Boolean SelectedRecurrence);

  @Nullable
  public Boolean getSelectedRecurrence() {
    return mSelectedRecurrence;
  }

  public abstract void setExplanationWeeks(@Nullable String ExplanationWeeks);

  @Nullable
  public String getExplanationWeeks() {
    return mExplanationWeeks;
  }

  @NonNull
  public static TimetableCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent may return null when no default component was set, and
    // that value is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TimetableCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns its binding. The cast relies on that layout producing this binding type.
    return (TimetableCreateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.timetable_create, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TimetableCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (TimetableCreateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.timetable_create, null, false, component);
  }

  @NonNull
  public static TimetableCreateBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating one; the view must be the root of
    // R.layout.timetable_create.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TimetableCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for that layout before the cast.
    return (TimetableCreateBinding)bind(component, view, R.layout.timetable_create);
  }
}
