/*
 * Declares typed view handles for the create_child_account_name layout and static factories to
 * obtain them: a close IconView, a continue AppCompatButton, a LinearLayout and edtFirstName as a
 * RoundedButtonWithIcon. Inflate overloads route to ViewDataBinding.inflateInternal and bind
 * overloads to ViewDataBinding.bind, both with R.layout.create_child_account_name. The forms
 * without a component supply DataBindingUtil.getDefaultComponent(), and the forms taking one are
 * deprecated.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.RoundedButtonWithIcon;

public abstract class CreateChildAccountNameBinding extends ViewDataBinding {
  @NonNull
  public final IconView btnClose;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout conLinear;

  @NonNull
  public final RoundedButtonWithIcon edtFirstName;

  /**
   * A subclass passes the views it extracted, and each is stored into a final field.
   */
  protected CreateChildAccountNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView btnClose, AppCompatButton btnContinue, LinearLayout conLinear,
      RoundedButtonWithIcon edtFirstName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.conLinear = conLinear;
    this.edtFirstName = edtFirstName;
  }

  @NonNull
  public static CreateChildAccountNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountNameBinding>inflateInternal(inflater, R.layout.create_child_account_name, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, like passing a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountNameBinding>inflateInternal(inflater, R.layout.create_child_account_name, null, false, component);
  }

  public static CreateChildAccountNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from create_child_account_name, since the base
    // method picks the binding by that layout id.
    return (CreateChildAccountNameBinding)bind(component, view, R.layout.create_child_account_name);
  }
}
