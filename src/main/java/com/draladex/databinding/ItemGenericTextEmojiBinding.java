/*
 * Declares the typed view references and the single bindable item for the item_generic_text_emoji
 * layout, plus static entry points that inflate the layout or attach to an existing view. A
 * subclass stores mGenericitem through setGenericitem and updates the views from it;
 * getGenericitem only returns that stored value. Overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.common.views.GenericChooserItem;
import com.draladex.widget.IconView;

public abstract class ItemGenericTextEmojiBinding extends ViewDataBinding {
  @NonNull
  public final EmojiTextView categ;

  @NonNull
  public final IconView icoSelected;

  @NonNull
  public final IconView iconCategory;

  @NonNull
  public final LinearLayout layContainer;

  @Bindable
  protected GenericChooserItem mGenericitem;

  /**
   * The four views are handed in already located; the subclass decides which slot of its mapped
   * array each one comes from.
   */
  protected ItemGenericTextEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmojiTextView categ, IconView icoSelected, IconView iconCategory, LinearLayout layContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categ = categ;
    this.icoSelected = icoSelected;
    this.iconCategory = iconCategory;
    this.layContainer = layContainer;
  }

  public abstract void setGenericitem(@Nullable GenericChooserItem genericitem);

  public GenericChooserItem getGenericitem() {
    return mGenericitem;
  }

  /**
   * With attachToParent true the root is added to parent during inflation; with false, parent is
   * used only for layout parameters.
   */
  @NonNull
  public static ItemGenericTextEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGenericTextEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemGenericTextEmojiBinding>inflateInternal(inflater, R.layout.item_generic_text_emoji, parent, attachToParent, component);
  }

  @NonNull
  public static ItemGenericTextEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller must add the root to a container itself.
   */
  @NonNull
  @Deprecated
  public static ItemGenericTextEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGenericTextEmojiBinding>inflateInternal(inflater, R.layout.item_generic_text_emoji, null, false, component);
  }

  @NonNull
  public static ItemGenericTextEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_generic_text_emoji instead of inflating a new one.
   */
  @Deprecated
  public static ItemGenericTextEmojiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGenericTextEmojiBinding) bind(component, view, R.layout.item_generic_text_emoji);
  }
}
