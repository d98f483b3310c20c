/*
 * Holds typed references to the views of the subscribe calendar layout and supplies static inflate
 * and bind factories that return this type. The view fields are public and final and are assigned
 * once, in the constructor. No bindable variables are declared in this class, so it exposes only
 * the views themselves.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.EditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivitySubscribeCalendarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Button and EditText here are the app's own classes from com.draladex.widget, per the imports,
   * not the android.widget ones.
   */
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText calendarUrl;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtDetails;

  /**
   * Abstract and protected: a concrete subclass supplies the views it has already located, and
   * instances are obtained through inflate or bind.
   */
  protected ActivitySubscribeCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, Button btnAdd, EditText calendarUrl,
      LinearLayout container, MaterialToolbar toolbar, TextView txtDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnAdd = btnAdd;
    this.calendarUrl = calendarUrl;
    this.container = container;
    this.toolbar = toolbar;
    this.txtDetails = txtDetails;
  }

  @NonNull
  public static ActivitySubscribeCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot true the inflated layout is
    // added to root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubscribeCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySubscribeCalendarBinding>inflateInternal(inflater, R.layout.activity_subscribe_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubscribeCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned
    // binding's root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubscribeCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySubscribeCalendarBinding>inflateInternal(inflater, R.layout.activity_subscribe_calendar, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_subscribe_calendar layout; the result is cast to
   * this type.
   */
  public static ActivitySubscribeCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubscribeCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySubscribeCalendarBinding)bind(component, view, R.layout.activity_subscribe_calendar);
  }
}
