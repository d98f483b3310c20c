package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.task_list_item_checked that have ids, plus the variables taskCateg, task.
 */
public abstract class TaskListItemCheckedBinding extends ViewDataBinding {
  @NonNull
  public final View clickable;

  @NonNull
  public final LinearLayout conNormalItem;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView txtText;

  @Bindable
  protected String mTaskCateg;

  @Bindable
  protected String mTask;

  protected TaskListItemCheckedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clickable,
      LinearLayout conNormalItem,
      RelativeLayout item,
      TextView txtText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickable = clickable;
    this.conNormalItem = conNormalItem;
    this.item = item;
    this.txtText = txtText;
  }

  public abstract void setTaskCateg(@Nullable String taskCateg);

  @Nullable
  public String getTaskCateg() {
    return mTaskCateg;
  }

  public abstract void setTask(@Nullable String task);

  @Nullable
  public String getTask() {
    return mTask;
  }

  @NonNull
  public static TaskListItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskListItemCheckedBinding>inflateInternal(inflater, R.layout.task_list_item_checked, root, attachToRoot, component);
  }

  @NonNull
  public static TaskListItemCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskListItemCheckedBinding>inflateInternal(inflater, R.layout.task_list_item_checked, null, false, component);
  }

  public static TaskListItemCheckedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskListItemCheckedBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskListItemCheckedBinding)bind(component, view, R.layout.task_list_item_checked);
  }
}
