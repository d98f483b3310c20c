/*
 * Holds direct references to the views of R.layout.timetable_edit, so a screen can read and drive
 * that layout through one object. Compared with TimetableCreateBinding, it adds views for
 * weekends, the first day of the week, a URL field, a member selector and a toolbar, plus bindable
 * values for a one-time flag and a calendar URL. The constructor fills every view field once, and
 * the abstract setters leave storing and rebinding to a concrete subclass. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.timetable_edit.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

/**
 * Base binding for R.layout.timetable_edit. The TextView type here is
 * com.draladex.widget.TextView, not the platform class, so fields and constructor arguments use
 * that type. It carries four nullable bindable variables.
 */
public abstract class TimetableEditBinding extends ViewDataBinding {
  /**
   * Every view field is final and set only in the constructor. The annotation states that the
   * layout always supplies the view.
   */
  @NonNull
  public final TextView btnEndDate;

  @NonNull
  public final TextView btnFirstWeekOfSchedule;

  @NonNull
  public final TextView btnRecurrency;

  @NonNull
  public final TextView btnShowWeekends;

  @NonNull
  public final TextView btnStartDate;

  @NonNull
  public final TextView btnconFirstDayOfWeek;

  /**
   * A platform Switch; no bindable value in this class is tied to its checked state, so callers
   * set and read that state directly.
   */
  @NonNull
  public final Switch checkShowWeekends;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final RelativeLayout conFirstDayOfWeek;

  @NonNull
  public final RelativeLayout conFirstWeekOfSchedule;

  @NonNull
  public final RelativeLayout conRecurrency;

  @NonNull
  public final RelativeLayout conShowWeekends;

  @NonNull
  public final EditText edtTitle;

  /**
   * Typed as AppCompatEditText, unlike edtTitle, which is a plain EditText, so callers reach its
   * AppCompat type without a cast.
   */
  @NonNull
  public final AppCompatEditText edtURL;

  @NonNull
  public final ImageView emojiEmpty;

  @NonNull
  public final EmojiTextView emojiconIcon;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final IconView icoTime;

  @NonNull
  public final IconView icoTimeEnd;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final IconView imgFirstWeekOfSchedule;

  @NonNull
  public final IconView imgRecurrency;

  @NonNull
  public final IconView imgShowWeekends;

  @NonNull
  public final IconView imgconFirstDayOfWeek;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout memberSelectorContainer;

  @NonNull
  public final ImageView memberSelectorIcon;

  @NonNull
  public final TextView memberSelectorText;

  @NonNull
  public final TextView sharebaseline;

  @NonNull
  public final TextView startDate;

  /**
   * This is the androidx.appcompat Toolbar, so passing it where an android.widget.Toolbar is
   * expected does not compile.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtFirstWeekOfSchedule;

  @NonNull
  public final TextView txtRecurrency;

  @NonNull
  public final TextView txtconFirstDayOfWeek;

  @NonNull
  public final TextView urlbaseline;

  @NonNull
  public final TextView visibleForLabel;

  /**
   * Each of the four bindable fields stays null until its setter runs, and the matching getter
   * returns null until then.
   */
  @Bindable
  protected Boolean mSelectedRecurrence;

  @Bindable
  protected String mExplanationWeeks;

  /**
   * A Boolean like mSelectedRecurrence, so to a reader of the getter, null is a third state,
   * distinct from false.
   */
  @Bindable
  protected Boolean mIsOnetimeTimetable;

  /**
   * Holds only what setCalendarURL last stored; nothing in this class reads it except
   * getCalendarURL.
   */
  @Bindable
  protected String mCalendarURL;

  /**
   * Thirty-six view arguments follow the three base arguments. They are assigned by position, and
   * many share com.draladex.widget.TextView, so a subclass that swaps two of them still compiles
   * but binds the wrong views.
   */
  protected TimetableEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEndDate, TextView btnFirstWeekOfSchedule, TextView btnRecurrency,
      TextView btnShowWeekends, TextView btnStartDate, TextView btnconFirstDayOfWeek,
      Switch checkShowWeekends, EmojiPickerView conEmojiKeyboard, RelativeLayout conFirstDayOfWeek,
      RelativeLayout conFirstWeekOfSchedule, RelativeLayout conRecurrency,
      RelativeLayout conShowWeekends, EditText edtTitle, AppCompatEditText edtURL,
      ImageView emojiEmpty, EmojiTextView emojiconIcon, TextView endDate, IconView icoTime,
      IconView icoTimeEnd, RelativeLayout iconContainer, IconView imgFirstWeekOfSchedule,
      IconView imgRecurrency, IconView imgShowWeekends, IconView imgconFirstDayOfWeek,
      LinearLayout linearLayout2, LinearLayout memberSelectorContainer,
      ImageView memberSelectorIcon, TextView memberSelectorText, TextView sharebaseline,
      TextView startDate, Toolbar toolbar, TextView txtFirstWeekOfSchedule, TextView txtRecurrency,
      TextView txtconFirstDayOfWeek, TextView urlbaseline, TextView visibleForLabel) {
    // _localFieldCount is the number of observable fields the base class tracks for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndDate = btnEndDate;
    this.btnFirstWeekOfSchedule = btnFirstWeekOfSchedule;
    this.btnRecurrency = btnRecurrency;
    this.btnShowWeekends = btnShowWeekends;
    this.btnStartDate = btnStartDate;
    this.btnconFirstDayOfWeek = btnconFirstDayOfWeek;
    this.checkShowWeekends = checkShowWeekends;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.conFirstDayOfWeek = conFirstDayOfWeek;
    this.conFirstWeekOfSchedule = conFirstWeekOfSchedule;
    this.conRecurrency = conRecurrency;
    this.conShowWeekends = conShowWeekends;
    this.edtTitle = edtTitle;
    this.edtURL = edtURL;
    this.emojiEmpty = emojiEmpty;
    this.emojiconIcon = emojiconIcon;
    this.endDate = endDate;
    this.icoTime = icoTime;
    this.icoTimeEnd = icoTimeEnd;
    this.iconContainer = iconContainer;
    this.imgFirstWeekOfSchedule = imgFirstWeekOfSchedule;
    this.imgRecurrency = imgRecurrency;
    this.imgShowWeekends = imgShowWeekends;
    this.imgconFirstDayOfWeek = imgconFirstDayOfWeek;
    this.linearLayout2 = linearLayout2;
    this.memberSelectorContainer = memberSelectorContainer;
    this.memberSelectorIcon = memberSelectorIcon;
    this.memberSelectorText = memberSelectorText;
    this.sharebaseline = sharebaseline;
    this.startDate = startDate;
    this.toolbar = toolbar;
    this.txtFirstWeekOfSchedule = txtFirstWeekOfSchedule;
    this.txtRecurrency = txtRecurrency;
    this.txtconFirstDayOfWeek = txtconFirstDayOfWeek;
    this.urlbaseline = urlbaseline;
    this.visibleForLabel = visibleForLabel;
  }

  /**
   * Each abstract setter is left for a subclass to implement. The matching getter only returns the
   * stored field, so a subclass that never writes the field leaves the getter at null.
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

  public abstract void setIsOnetimeTimetable(@Nullable Boolean IsOnetimeTimetable);

  @Nullable
  public Boolean getIsOnetimeTimetable() {
    return mIsOnetimeTimetable;
  }

  public abstract void setCalendarURL(@Nullable String CalendarURL);

  @Nullable
  public String getCalendarURL() {
    return mCalendarURL;
  }

  @NonNull
  public static TimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent may return null when no default is set, and that value
    // is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for it. The cast assumes that binding is a
    // TimetableEditBinding.
    return (TimetableEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.timetable_edit, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add the returned root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, LayoutInflater ignores the layout params on the
    // layout's root element.
    return (TimetableEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.timetable_edit, null, false, component);
  }

  @NonNull
  public static TimetableEditBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating one; the view must be the root of
    // R.layout.timetable_edit.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TimetableEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for that layout before the cast.
    return (TimetableEditBinding)bind(component, view, R.layout.timetable_edit);
  }
}
