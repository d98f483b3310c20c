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
 * Holds the views of R.layout.fragment_task_list_history that have ids.
 */
public abstract class FragmentTaskListHistoryBinding extends ViewDataBinding {
  @NonNull
  public final View vieEmptyView;

  protected FragmentTaskListHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View vieEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vieEmptyView = vieEmptyView;
  }

  @NonNull
  public static FragmentTaskListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskListHistoryBinding>inflateInternal(inflater, R.layout.fragment_task_list_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskListHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskListHistoryBinding>inflateInternal(inflater, R.layout.fragment_task_list_history, null, false, component);
  }

  public static FragmentTaskListHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskListHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTaskListHistoryBinding)bind(component, view, R.layout.fragment_task_list_history);
  }
}
