/*
 * Declares the view fields and two bindable variables, genericitem and isSelected, for the
 * item_generic_chooser_grid layout, plus static factories that inflate or bind it. Concrete
 * subclasses implement both setters, and each getter returns the value last stored. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * which pass the layout id on to ViewDataBinding.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.common.views.GenericChooserItem;
import com.draladex.widget.AvatarView;

public abstract class ItemGenericChooserGridBinding extends ViewDataBinding {
  /**
   * Holds the item returned by getGenericitem. It is null until a subclass setter stores a value.
   */
  @Bindable
  protected GenericChooserItem mGenericitem;

  /**
   * This is a boxed Boolean, so it can be null as well as true or false; how null is shown depends
   * on the subclass's binding code.
   */
  @Bindable
  protected Boolean mIsSelected;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final EmojiTextView title;

  @NonNull
  public final AvatarView vieAvatar;

  /**
   * The three views are kept as final fields, and the local field count goes unchanged to
   * ViewDataBinding.
   */
  protected ItemGenericChooserGridBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout relativeLayout4, EmojiTextView title,
      AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeLayout4 = relativeLayout4;
    this.title = title;
    this.vieAvatar = vieAvatar;
  }

  public abstract void setGenericitem(@Nullable GenericChooserItem Genericitem);

  @Nullable
  public GenericChooserItem getGenericitem() {
    return mGenericitem;
  }

  public abstract void setIsSelected(@Nullable Boolean IsSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ItemGenericChooserGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_generic_chooser_grid, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemGenericChooserGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; root may be null.
    return ViewDataBinding.<ItemGenericChooserGridBinding>inflateInternal(inflater, R.layout.item_generic_chooser_grid, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGenericChooserGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_generic_chooser_grid, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemGenericChooserGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false return a view tree that is not attached to any parent.
    return ViewDataBinding.<ItemGenericChooserGridBinding>inflateInternal(inflater, R.layout.item_generic_chooser_grid, null, false, component);
  }

  public static ItemGenericChooserGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemGenericChooserGridBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an item_generic_chooser_grid layout; the result is cast
    // to this type.
    return (ItemGenericChooserGridBinding)bind(component, view, R.layout.item_generic_chooser_grid);
  }
}
