package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.timetables.model.DateItemTimeTable;

/**
 * Holds the views of R.layout.item_timetable_header that have ids, plus the variable obj.
 */
public abstract class ItemTimetableHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnAddEvent;

  @NonNull
  public final TextView title;

  @Bindable
  protected DateItemTimeTable mObj;

  protected ItemTimetableHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAddEvent,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddEvent = btnAddEvent;
    this.title = title;
  }

  public abstract void setObj(@Nullable DateItemTimeTable obj);

  @Nullable
  public DateItemTimeTable getObj() {
    return mObj;
  }

  @NonNull
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTimetableHeaderBinding>inflateInternal(inflater, R.layout.item_timetable_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTimetableHeaderBinding>inflateInternal(inflater, R.layout.item_timetable_header, null, false, component);
  }

  public static ItemTimetableHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimetableHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTimetableHeaderBinding)bind(component, view, R.layout.item_timetable_header);
  }
}
