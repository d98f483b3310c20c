/*
 * Declares the typed view fields and two bindable variables, an emoji string and a
 * TaskCategoryBean, for the task category edit layout, plus static inflate and bind factories. The
 * getters return the protected fields directly, but the setters are abstract.
 * ActivityTaskCategoriesEditBindingImpl implements the setters by storing the value, raising a
 * dirty bit and requesting a rebind. Callers therefore set the variables through the setters so
 * the views get refreshed, and read them back through the getters.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.widget.EmojiEditText;

import com.draladex.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.dranero.fiz.api.task.TaskCategoryBean;

public abstract class ActivityTaskCategoriesEditBinding extends ViewDataBinding {
  @NonNull
  public final EmojiEditText categ;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Null is allowed. For a null value the subclass passes true for icon and false for the emoji
   * text view to setVisible.
   */
  @Bindable
  protected String mEmoji;

  /**
   * May be null, in which case the subclass gives categ null text.
   */
  @Bindable
  protected TaskCategoryBean mCategory;

  protected ActivityTaskCategoriesEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmojiEditText categ, EmojiPickerView conEmojiKeyboard,
      CircularImageView icon, RelativeLayout iconContainer, LinearLayout layContainer,
      ConstraintLayout linearLayout, LinearLayout linearLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categ = categ;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.layContainer = layContainer;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
  }

  /**
   * Abstract so the implementation can raise the matching dirty bit. Assigning mEmoji directly
   * would skip the rebind.
   */
  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  public abstract void setCategory(@Nullable TaskCategoryBean category);

  @Nullable
  public TaskCategoryBean getCategory() {
    return mCategory;
  }

  @NonNull
  public static ActivityTaskCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskCategoriesEditBinding>inflateInternal(inflater, R.layout.activity_task_categories_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskCategoriesEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskCategoriesEditBinding>inflateInternal(inflater, R.layout.activity_task_categories_edit, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_task_categories_edit layout.
   */
  public static ActivityTaskCategoriesEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskCategoriesEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTaskCategoriesEditBinding)bind(component, view, R.layout.activity_task_categories_edit);
  }
}
