/*
 * Declares the views and bindable state of one task category row: a category label, an editable
 * marker and several icons. Callers set the category, emoji and editable state through abstract
 * setters, which the subclass implements to record each value and schedule a rebind. The getters
 * return whatever was last stored. Instances are created through inflate or bind overloads fixed
 * to the task category management item layout.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;

public abstract class TaskCategoryManagementItemBinding extends ViewDataBinding {
  @NonNull
  public final EmojiTextView categ;

  @NonNull
  public final ImageView icoEditable;

  @NonNull
  public final ImageView icoSelected;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layContainer;

  /**
   * Bindable fields start as null and stay null until their setter runs.
   */
  @Bindable
  protected String mCategory;

  @Bindable
  protected String mEmoji;

  /**
   * A boxed Boolean, so it may be null as well as true or false.
   */
  @Bindable
  protected Boolean mIsEditable;

  protected TaskCategoryManagementItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmojiTextView categ, ImageView icoEditable, ImageView icoSelected,
      ImageView icon, LinearLayout layContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categ = categ;
    this.icoEditable = icoEditable;
    this.icoSelected = icoSelected;
    this.icon = icon;
    this.layContainer = layContainer;
  }

  /**
   * The getter reads only mCategory, so an implementation has to store the value there as well as
   * request a rebind.
   */
  public abstract void setCategory(@Nullable String category);

  @Nullable
  public Boolean getIsEditable() {
    return mIsEditable;
  }

  @Nullable
  public String getCategory() {
    return mCategory;
  }

  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  public abstract void setIsEditable(@Nullable Boolean isEditable);

  @NonNull
  public static TaskCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskCategoryManagementItemBinding>inflateInternal(inflater, R.layout.task_category_management_item, root, attachToRoot, component);
  }

  @NonNull
  public static TaskCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: root is null and attachToRoot is false.
    return ViewDataBinding.<TaskCategoryManagementItemBinding>inflateInternal(inflater, R.layout.task_category_management_item, null, false, component);
  }

  public static TaskCategoryManagementItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskCategoryManagementItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding returned by the base bind, assuming the view came from this
    // layout.
    return (TaskCategoryManagementItemBinding)bind(component, view, R.layout.task_category_management_item);
  }
}
