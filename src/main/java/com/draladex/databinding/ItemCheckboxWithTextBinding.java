/*
 * Gives typed access to the single CheckBox in the item_checkbox_with_text layout. The inflate and
 * bind factories all route into ViewDataBinding with that layout id and cast the result to this
 * type. The class declares no bindable variables, so callers configure the checkbox directly.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

@SuppressWarnings("unchecked")
public abstract class ItemCheckboxWithTextBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  /**
   * Stores the checkbox that the concrete binding has located in the inflated view tree.
   */
  protected ItemCheckboxWithTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  @NonNull
  public static ItemCheckboxWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component registered with DataBindingUtil, which is null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCheckboxWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new views are added to root. With false, root only provides
    // layout params, and the binding for the inflated layout root is returned either way.
    return (ItemCheckboxWithTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_checkbox_with_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCheckboxWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCheckboxWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without parent layout params.
    return (ItemCheckboxWithTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_checkbox_with_text, null, false, component);
  }

  @NonNull
  public static ItemCheckboxWithTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCheckboxWithTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from this layout instead of creating a new one.
    return (ItemCheckboxWithTextBinding)bind(component, view, R.layout.item_checkbox_with_text);
  }
}
