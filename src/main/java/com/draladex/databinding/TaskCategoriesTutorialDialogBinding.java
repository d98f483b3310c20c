package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;

/**
 * Holds the views of R.layout.task_categories_tutorial_dialog that have ids.
 */
public abstract class TaskCategoriesTutorialDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnValidate;

  protected TaskCategoriesTutorialDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnValidate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnValidate = btnValidate;
  }

  @NonNull
  public static TaskCategoriesTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskCategoriesTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskCategoriesTutorialDialogBinding>inflateInternal(inflater, R.layout.task_categories_tutorial_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TaskCategoriesTutorialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskCategoriesTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskCategoriesTutorialDialogBinding>inflateInternal(inflater, R.layout.task_categories_tutorial_dialog, null, false, component);
  }

  public static TaskCategoriesTutorialDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskCategoriesTutorialDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskCategoriesTutorialDialogBinding)bind(component, view, R.layout.task_categories_tutorial_dialog);
  }
}
