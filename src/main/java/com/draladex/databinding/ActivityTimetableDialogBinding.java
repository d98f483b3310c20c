/*
 * Declares the typed view holder for a layout with a close icon, previous and next arrows around a
 * date text, a view pager, a bottom button and a relative layout field named toolbar. It also
 * provides the static ways to create it. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout, bind wraps an existing view, and overloads
 * lacking a component fill in DataBindingUtil's default.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;

public abstract class ActivityTimetableDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView bottomButton;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final ImageView goNext;

  @NonNull
  public final ImageView goPrevious;

  @NonNull
  public final ImageView icClose;

  /**
   * Typed as a RelativeLayout, not a Toolbar widget, so Toolbar methods are not available on it.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Views arrive by position, and goNext, goPrevious and icClose share the ImageView type.
   * Reordering them would compile but bind the wrong views.
   */
  protected ActivityTimetableDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView bottomButton, TextView currentDate, ImageView goNext,
      ImageView goPrevious, ImageView icClose, RelativeLayout toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.currentDate = currentDate;
    this.goNext = goNext;
    this.goPrevious = goPrevious;
    this.icClose = icClose;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTimetableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root where it belongs.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTimetableDialogBinding>inflateInternal(inflater, R.layout.activity_timetable_dialog, null, false, component);
  }

  @NonNull
  public static ActivityTimetableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root. With false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimetableDialogBinding>inflateInternal(inflater, R.layout.activity_timetable_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimetableDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimetableDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from this layout, since the library picks the binding by this layout
    // id.
    return (ActivityTimetableDialogBinding)bind(component, view, R.layout.activity_timetable_dialog);
  }
}
