/*
 * Declares the view references and bindable state for the budget filter item layout, plus the
 * static factories that inflate or bind it. The icon and title views are passed in by a subclass
 * constructor. The text and isSelected values are kept in fields that abstract setters write and
 * plain getters return. Every factory resolves to R.layout.item_budget_filter, using either the
 * default DataBindingComponent or one supplied by the caller.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;

public abstract class ItemBudgetFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final EmojiTextView title;

  /**
   * Backing values for the layout's two variables. The subclass setters write them and the getters
   * below read them.
   */
  @Bindable
  protected String mText;

  @Bindable
  protected Boolean mIsSelected;

  /**
   * The views arrive already resolved from the subclass's bindings array. _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected ItemBudgetFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setText(@Nullable String Text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setIsSelected(@Nullable Boolean IsSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  /**
   * Forwards with DataBindingUtil.getDefaultComponent(). inflateInternal attaches the inflated
   * layout to root only when attachToRoot is true.
   */
  @NonNull
  public static ItemBudgetFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBudgetFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBudgetFilterBinding>inflateInternal(inflater, R.layout.item_budget_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBudgetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBudgetFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBudgetFilterBinding>inflateInternal(inflater, R.layout.item_budget_filter, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated. The cast assumes the view came from
   * item_budget_filter.
   */
  public static ItemBudgetFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBudgetFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBudgetFilterBinding)bind(component, view, R.layout.item_budget_filter);
  }
}
