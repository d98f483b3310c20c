/*
 * Declares the public face of the item_taskcateg_selector layout binding: an EmojiTextView, an
 * icon image, a container layout and two bindable values, a TaskCategoryBean and a Boolean
 * selected flag. Subclasses supply the setters that store each value and schedule a rebind, while
 * the getters here return what was last stored. The static inflate and bind methods create or
 * attach the binding, using DataBindingUtil's default component unless one is passed.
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
import com.dranero.fiz.api.task.TaskCategoryBean;

public abstract class ItemTaskcategSelectorBinding extends ViewDataBinding {
  @NonNull
  public final EmojiTextView categ;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layContainer;

  @Bindable
  protected TaskCategoryBean mCategory;

  /**
   * A boxed Boolean, so it can be null; the implementation's safeUnbox reads null as not selected.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * The views arrive in the order categ, icon, layContainer and are stored without further checks.
   */
  protected ItemTaskcategSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmojiTextView categ, ImageView icon, LinearLayout layContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categ = categ;
    this.icon = icon;
    this.layContainer = layContainer;
  }

  public abstract void setCategory(@Nullable TaskCategoryBean category);

  @Nullable
  public TaskCategoryBean getCategory() {
    return mCategory;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row joins root or only borrows its layout
    // parameters.
    return ViewDataBinding.<ItemTaskcategSelectorBinding>inflateInternal(inflater, R.layout.item_taskcateg_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemTaskcategSelectorBinding>inflateInternal(inflater, R.layout.item_taskcateg_selector, null, false, component);
  }

  public static ItemTaskcategSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskcategSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from item_taskcateg_selector, since the result is cast to
    // this type.
    return (ItemTaskcategSelectorBinding)bind(component, view, R.layout.item_taskcateg_selector);
  }
}
