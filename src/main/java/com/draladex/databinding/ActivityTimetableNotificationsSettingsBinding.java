/*
 * Declares the typed binding for the timetable notification settings screen: public references to
 * its views, three bindable values (a date string, a time string and a TimetableBean) and static
 * factories. The factories either inflate the layout resource or bind an already inflated view.
 * The overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones. The setters are abstract, and the Impl subclass stores the values and decides
 * which ones trigger a rebind.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.event.TimetableBean;

public abstract class ActivityTimetableNotificationsSettingsBinding extends ViewDataBinding {
  /**
   * The Impl binding makes this clickable and focusable from the timetable's reminderActivated
   * flag.
   */
  @NonNull
  public final LinearLayout btnTime;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgTime;

  /**
   * Its checked state follows timetable.reminderActivated, with null read as false.
   */
  @NonNull
  public final Switch switchEventNotifs;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected String mTextDate;

  @Bindable
  protected String mTextTime;

  /**
   * Source of reminderActivated for btnTime, switchEventNotifs and the alpha of the time label.
   */
  @Bindable
  protected TimetableBean mTimetable;

  protected ActivityTimetableNotificationsSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnTime, LinearLayout container, ImageView imgTime,
      Switch switchEventNotifs, TextView textView4, TextView textView5, Toolbar toolbar) {
    // Passes the local field count straight through; the Impl subclass passes 0 because it
    // observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTime = btnTime;
    this.container = container;
    this.imgTime = imgTime;
    this.switchEventNotifs = switchEventNotifs;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.toolbar = toolbar;
  }

  public abstract void setTextDate(@Nullable String TextDate);

  @Nullable
  public String getTextDate() {
    return mTextDate;
  }

  public abstract void setTextTime(@Nullable String TextTime);

  @Nullable
  public String getTextTime() {
    return mTextTime;
  }

  public abstract void setTimetable(@Nullable TimetableBean Timetable);

  @Nullable
  public TimetableBean getTimetable() {
    return mTimetable;
  }

  @NonNull
  public static ActivityTimetableNotificationsSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableNotificationsSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTimetableNotificationsSettingsBinding>inflateInternal(inflater, R.layout.activity_timetable_notifications_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimetableNotificationsSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableNotificationsSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from the XML and is not attached.
    return ViewDataBinding.<ActivityTimetableNotificationsSettingsBinding>inflateInternal(inflater, R.layout.activity_timetable_notifications_settings, null, false, component);
  }

  public static ActivityTimetableNotificationsSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimetableNotificationsSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_timetable_notifications_settings.
    return (ActivityTimetableNotificationsSettingsBinding)bind(component, view, R.layout.activity_timetable_notifications_settings);
  }
}
