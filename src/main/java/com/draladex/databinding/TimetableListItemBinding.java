/*
 * Declares the typed holder for one timetable row. It exposes the title and description text views
 * and keeps the bound TimetableBean, while the concrete subclass turns that bean into text and
 * visibility. The static inflate and bind methods route to ViewDataBinding with
 * R.layout.timetable_list_item, either inflating a new row or wrapping one that is already
 * inflated.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.dranero.fiz.api.event.TimetableBean;

public abstract class TimetableListItemBinding extends ViewDataBinding {
  @NonNull
  public final EmojiTextView description;

  @NonNull
  public final EmojiTextView title;

  /**
   * Last bean passed to setTimetable. Null is allowed, and the subclass then binds a null name and
   * emoji with the non-repeating description.
   */
  @Bindable
  protected TimetableBean mTimetable;

  protected TimetableListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmojiTextView description, EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
  }

  /**
   * Setting a bean schedules a rebind rather than updating the views at once.
   */
  public abstract void setTimetable(@Nullable TimetableBean timetable);

  @Nullable
  public TimetableBean getTimetable() {
    return mTimetable;
  }

  @NonNull
  public static TimetableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimetableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null parent supplies layout params for the row, and attachToRoot decides whether the
    // row is also added to that parent.
    return ViewDataBinding.<TimetableListItemBinding>inflateInternal(inflater, R.layout.timetable_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimetableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimetableListItemBinding>inflateInternal(inflater, R.layout.timetable_list_item, null, false, component);
  }

  public static TimetableListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from timetable_list_item, or the cast fails.
    return (TimetableListItemBinding)bind(component, view, R.layout.timetable_list_item);
  }
}
