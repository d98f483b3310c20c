/*
 * Declares the views and the two bindable string properties of an event-suggestion row, plus
 * static factories that inflate or bind the item_timetable_event_suggestion layout into an
 * instance. The setters are abstract, so storing values and refreshing views falls to a subclass,
 * while the getters return the stored fields.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;

public abstract class ItemTimetableEventSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttonView;

  @NonNull
  public final EmojiTextView description;

  @NonNull
  public final ImageView imgEventColor;

  @NonNull
  public final EmojiTextView title;

  /**
   * Returned as is by getEventDescription and may be null.
   */
  @Bindable
  protected String mEventDescription;

  @Bindable
  protected String mEventName;

  /**
   * The views are resolved before this constructor runs and arrive as arguments; final fields let
   * callers reach them directly.
   */
  protected ItemTimetableEventSuggestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttonView, EmojiTextView description,
      ImageView imgEventColor, EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonView = buttonView;
    this.description = description;
    this.imgEventColor = imgEventColor;
    this.title = title;
  }

  public abstract void setEventDescription(@Nullable String eventDescription);

  @Nullable
  public String getEventDescription() {
    return mEventDescription;
  }

  public abstract void setEventName(@Nullable String eventName);

  @Nullable
  public String getEventName() {
    return mEventName;
  }

  @NonNull
  public static ItemTimetableEventSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The convenience overloads pass DataBindingUtil's default component, so every inflate path
    // ends in inflateInternal with the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTimetableEventSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ItemTimetableEventSuggestionBinding>inflateInternal(inflater, R.layout.item_timetable_event_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimetableEventSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTimetableEventSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ItemTimetableEventSuggestionBinding>inflateInternal(inflater, R.layout.item_timetable_event_suggestion, null, false, component);
  }

  public static ItemTimetableEventSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemTimetableEventSuggestionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view; the result is cast
    // to this type.
    return (ItemTimetableEventSuggestionBinding)bind(component, view, R.layout.item_timetable_event_suggestion);
  }
}
