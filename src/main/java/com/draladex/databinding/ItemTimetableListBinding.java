/*
 * Base binding for a timetable list row. It exposes the checked image and the title views, holds a
 * selected flag, a text and a TimetableBean as bindable properties, and offers static inflate and
 * bind factories for the item_timetable_list layout. The setters are abstract, so storing values
 * and updating views falls to a subclass, while the getters return the stored fields.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.dranero.fiz.api.event.TimetableBean;

public abstract class ItemTimetableListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checked;

  @NonNull
  public final EmojiTextView title;

  /**
   * Boxed, so it may be null as well as true or false; code that unboxes it must handle null
   * first.
   */
  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected String mText;

  @Bindable
  protected TimetableBean mTimetable;

  /**
   * The two views are resolved before this constructor runs and are kept in final fields for
   * direct access.
   */
  protected ItemTimetableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checked, EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checked = checked;
    this.title = title;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setTimetable(@Nullable TimetableBean timetable);

  @Nullable
  public TimetableBean getTimetable() {
    return mTimetable;
  }

  @NonNull
  public static ItemTimetableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so both inflate paths end in inflateInternal
    // with item_timetable_list.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTimetableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated row.
    return ViewDataBinding.<ItemTimetableListBinding>inflateInternal(inflater, R.layout.item_timetable_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimetableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTimetableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTimetableListBinding>inflateInternal(inflater, R.layout.item_timetable_list, null, false, component);
  }

  public static ItemTimetableListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTimetableListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for an already inflated view;
    // the result is cast to this type.
    return (ItemTimetableListBinding)bind(component, view, R.layout.item_timetable_list);
  }
}
