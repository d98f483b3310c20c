/*
 * Declares the typed view references and bindable variables for the item_generic_chooser_list
 * layout, plus static entry points that inflate the layout or attach to it. Subclasses supply the
 * setters, which store into mIsSelected and mGenericitem so that the getters here return the
 * current values. The inflate and bind overloads that take no component pass DataBindingUtil's
 * default one.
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
import com.draladex.app.common.views.GenericChooserItem;

public abstract class ItemGenericChooserListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checked;

  @NonNull
  public final EmojiTextView title;

  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected GenericChooserItem mGenericitem;

  /**
   * The subclass hands in the views already located; _localFieldCount tells the base class how
   * many observable fields it tracks.
   */
  protected ItemGenericChooserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checked, EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checked = checked;
    this.title = title;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setGenericitem(@Nullable GenericChooserItem genericitem);

  public GenericChooserItem getGenericitem() {
    return mGenericitem;
  }

  /**
   * With attachToParent false, the parent still supplies layout parameters, but the caller must
   * add the returned root itself.
   */
  @NonNull
  public static ItemGenericChooserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenericChooserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemGenericChooserListBinding>inflateInternal(inflater, R.layout.item_generic_chooser_list, parent, attachToParent, component);
  }

  @NonNull
  public static ItemGenericChooserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  @Deprecated
  public static ItemGenericChooserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGenericChooserListBinding>inflateInternal(inflater, R.layout.item_generic_chooser_list, null, false, component);
  }

  @NonNull
  public static ItemGenericChooserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from item_generic_chooser_list instead of inflating a new
   * one.
   */
  @Deprecated
  public static ItemGenericChooserListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGenericChooserListBinding) bind(component, view, R.layout.item_generic_chooser_list);
  }
}
