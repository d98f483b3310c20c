package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;

/**
 * Holds the views of R.layout.task_list_item_header that have ids, plus the variables sorting, reverse.
 */
public abstract class TaskListItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowSorting;

  @NonNull
  public final ImageView btnCloseSorting;

  @NonNull
  public final ImageView checkboxImage;

  @NonNull
  public final EditText edtNewItem;

  @NonNull
  public final IconView icoAddTask;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout sortingOptions;

  @NonNull
  public final RelativeLayout tasklistHeader;

  @NonNull
  public final TextView txtTypeSorting;

  @NonNull
  public final ImageView viewHistory;

  @Bindable
  protected String mSorting;

  @Bindable
  protected Boolean mReverse;

  protected TaskListItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowSorting,
      ImageView btnCloseSorting,
      ImageView checkboxImage,
      EditText edtNewItem,
      IconView icoAddTask,
      RelativeLayout item,
      RelativeLayout sortingOptions,
      RelativeLayout tasklistHeader,
      TextView txtTypeSorting,
      ImageView viewHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowSorting = arrowSorting;
    this.btnCloseSorting = btnCloseSorting;
    this.checkboxImage = checkboxImage;
    this.edtNewItem = edtNewItem;
    this.icoAddTask = icoAddTask;
    this.item = item;
    this.sortingOptions = sortingOptions;
    this.tasklistHeader = tasklistHeader;
    this.txtTypeSorting = txtTypeSorting;
    this.viewHistory = viewHistory;
  }

  public abstract void setSorting(@Nullable String sorting);

  @Nullable
  public String getSorting() {
    return mSorting;
  }

  public abstract void setReverse(@Nullable Boolean reverse);

  @Nullable
  public Boolean getReverse() {
    return mReverse;
  }

  @NonNull
  public static TaskListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskListItemHeaderBinding>inflateInternal(inflater, R.layout.task_list_item_header, root, attachToRoot, component);
  }

  @NonNull
  public static TaskListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskListItemHeaderBinding>inflateInternal(inflater, R.layout.task_list_item_header, null, false, component);
  }

  public static TaskListItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskListItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskListItemHeaderBinding)bind(component, view, R.layout.task_list_item_header);
  }
}
