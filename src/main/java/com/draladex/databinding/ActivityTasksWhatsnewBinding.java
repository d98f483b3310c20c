package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.activity_tasks_whatsnew that have ids.
 */
public abstract class ActivityTasksWhatsnewBinding extends ViewDataBinding {
  protected ActivityTasksWhatsnewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTasksWhatsnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTasksWhatsnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTasksWhatsnewBinding>inflateInternal(inflater, R.layout.activity_tasks_whatsnew, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTasksWhatsnewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTasksWhatsnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTasksWhatsnewBinding>inflateInternal(inflater, R.layout.activity_tasks_whatsnew, null, false, component);
  }

  public static ActivityTasksWhatsnewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTasksWhatsnewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTasksWhatsnewBinding)bind(component, view, R.layout.activity_tasks_whatsnew);
  }
}
