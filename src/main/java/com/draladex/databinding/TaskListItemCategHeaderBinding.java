/*
 * Declares the typed view holder for the category header row. It exposes the emoji, name,
 * drop-arrow and container views as final fields and keeps the bound isOpened flag. The static
 * inflate overloads all end in ViewDataBinding.inflateInternal with the same layout resource. The
 * bind overloads attach to a view that is already inflated. A subclass must supply setIsOpened,
 * which stores the flag and pushes it into the views.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class TaskListItemCategHeaderBinding extends ViewDataBinding {
  @NonNull
  public final EmojiTextView categEmoji;

  @NonNull
  public final TextView categName;

  @NonNull
  public final ImageView icDrop;

  @NonNull
  public final RelativeLayout item;

  /**
   * Written only by the subclass setter, and getIsOpened returns it as stored, so it is null until
   * a value is set.
   */
  @Bindable
  protected Boolean mIsOpened;

  /**
   * Receives views already located in the inflated hierarchy; the int count is handed straight to
   * ViewDataBinding.
   */
  protected TaskListItemCategHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmojiTextView categEmoji, TextView categName, ImageView icDrop, RelativeLayout item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categEmoji = categEmoji;
    this.categName = categName;
    this.icDrop = icDrop;
    this.item = item;
  }

  public abstract void setIsOpened(@Nullable Boolean isOpened);

  @Nullable
  public Boolean getIsOpened() {
    return mIsOpened;
  }

  @NonNull
  public static TaskListItemCategHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; attachToRoot keeps its
    // usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListItemCategHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskListItemCategHeaderBinding>inflateInternal(inflater, R.layout.task_list_item_categ_header, root, attachToRoot, component);
  }

  @NonNull
  public static TaskListItemCategHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListItemCategHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<TaskListItemCategHeaderBinding>inflateInternal(inflater, R.layout.task_list_item_categ_header, null, false, component);
  }

  public static TaskListItemCategHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskListItemCategHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from task_list_item_categ_header; the layout id lets
    // ViewDataBinding pick the matching binding.
    return (TaskListItemCategHeaderBinding)bind(component, view, R.layout.task_list_item_categ_header);
  }
}
