package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;
import com.draladex.widget.EmptyScreenViews;

/**
 * Holds the views of R.layout.task_list that have ids, plus the variables reverse, sorting.
 */
public abstract class TaskListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView completedTaskAutocomplete;

  @NonNull
  public final TaskListItemHeaderBinding header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoadingPaneView loadingPane;

  @NonNull
  public final EmptyScreenViews vieEmptyView;

  @NonNull
  public final RelativeLayout vieEmptyViewContainer;

  @Bindable
  protected Boolean mReverse;

  @Bindable
  protected String mSorting;

  protected TaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView completedTaskAutocomplete,
      TaskListItemHeaderBinding header,
      RecyclerView list,
      LoadingPaneView loadingPane,
      EmptyScreenViews vieEmptyView,
      RelativeLayout vieEmptyViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completedTaskAutocomplete = completedTaskAutocomplete;
    this.header = header;
    this.list = list;
    this.loadingPane = loadingPane;
    this.vieEmptyView = vieEmptyView;
    this.vieEmptyViewContainer = vieEmptyViewContainer;
  }

  public abstract void setReverse(@Nullable Boolean reverse);

  @Nullable
  public Boolean getReverse() {
    return mReverse;
  }

  public abstract void setSorting(@Nullable String sorting);

  @Nullable
  public String getSorting() {
    return mSorting;
  }

  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskListBinding>inflateInternal(inflater, R.layout.task_list, root, attachToRoot, component);
  }

  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskListBinding>inflateInternal(inflater, R.layout.task_list, null, false, component);
  }

  public static TaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskListBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskListBinding)bind(component, view, R.layout.task_list);
  }
}
