/*
 * Declares the views of the section_feedback_bottomsheet layout and its one bindable variable, an
 * Integer selectedEmoji, as final fields. A subclass supplies the rebinding logic. The static
 * inflate and bind methods build an instance either by inflating the layout or by attaching to an
 * already inflated root. The overloads without a component all delegate to the deprecated ones,
 * passing DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.EditText;
import com.draladex.widget.TextView;

public abstract class SectionFeedbackBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final Button bottomButton;

  @NonNull
  public final LinearLayout conCategory;

  @NonNull
  public final ScrollView conRoot;

  @NonNull
  public final RelativeLayout emoji0;

  @NonNull
  public final RelativeLayout emoji1;

  @NonNull
  public final RelativeLayout emoji2;

  @NonNull
  public final RelativeLayout emoji3;

  @NonNull
  public final RelativeLayout emoji4;

  @NonNull
  public final TextView feedbackDescription;

  @NonNull
  public final EditText feedbackText;

  @NonNull
  public final ImageView imgHandle;

  /**
   * Holds the value last passed to setSelectedEmoji and stays null until then. The implementation
   * in this document treats null as index 0.
   */
  @Bindable
  protected Integer mSelectedEmoji;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The views are stored
   * once and never reassigned.
   */
  protected SectionFeedbackBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bottomButton, LinearLayout conCategory, ScrollView conRoot,
      RelativeLayout emoji0, RelativeLayout emoji1, RelativeLayout emoji2, RelativeLayout emoji3,
      RelativeLayout emoji4, TextView feedbackDescription, EditText feedbackText,
      ImageView imgHandle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.conCategory = conCategory;
    this.conRoot = conRoot;
    this.emoji0 = emoji0;
    this.emoji1 = emoji1;
    this.emoji2 = emoji2;
    this.emoji3 = emoji3;
    this.emoji4 = emoji4;
    this.feedbackDescription = feedbackDescription;
    this.feedbackText = feedbackText;
    this.imgHandle = imgHandle;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind, so views change on
   * the next pass, not during this call.
   */
  public abstract void setSelectedEmoji(@Nullable Integer selectedEmoji);

  @Nullable
  public Integer getSelectedEmoji() {
    return mSelectedEmoji;
  }

  @NonNull
  public static SectionFeedbackBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SectionFeedbackBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding that the data
    // binding mapper creates for it. The result is cast to this type through the generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.section_feedback_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static SectionFeedbackBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SectionFeedbackBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_* attributes on the layout's root element are not applied, as
    // with LayoutInflater.inflate(id, null).
    return ViewDataBinding.inflateInternal(inflater, R.layout.section_feedback_bottomsheet, null, false, component);
  }

  @NonNull
  public static SectionFeedbackBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static SectionFeedbackBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated section_feedback_bottomsheet layout, since the
    // binding is looked up by that layout id and then cast.
    return (SectionFeedbackBottomsheetBinding)bind(component, view, R.layout.section_feedback_bottomsheet);
  }
}
