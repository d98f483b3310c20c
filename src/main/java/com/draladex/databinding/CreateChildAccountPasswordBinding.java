/*
 * Declares typed view handles for the create_child_account_password layout and static factories to
 * obtain them: a close IconView, a continue AppCompatButton, a LinearLayout, edtPassword as a
 * RoundedButtonWithIcon and a notice TextView. Inflate overloads finish in
 * ViewDataBinding.inflateInternal and bind overloads in ViewDataBinding.bind, both with
 * R.layout.create_child_account_password. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), while those accepting one are deprecated. A subclass
 * supplies the views through the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.RoundedButtonWithIcon;

public abstract class CreateChildAccountPasswordBinding extends ViewDataBinding {
  @NonNull
  public final IconView btnClose;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout conLinear;

  @NonNull
  public final RoundedButtonWithIcon edtPassword;

  /**
   * This is android.widget.TextView, unlike the com.draladex.widget.TextView notice in the id and
   * birthday bindings.
   */
  @NonNull
  public final TextView txtNotice;

  /**
   * Each passed view is stored into a final field, so the handles stay fixed for the binding's
   * lifetime.
   */
  protected CreateChildAccountPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView btnClose, AppCompatButton btnContinue, LinearLayout conLinear,
      RoundedButtonWithIcon edtPassword, TextView txtNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.conLinear = conLinear;
    this.edtPassword = edtPassword;
    this.txtNotice = txtNotice;
  }

  @NonNull
  public static CreateChildAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountPasswordBinding>inflateInternal(inflater, R.layout.create_child_account_password, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, the same as passing a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountPasswordBinding>inflateInternal(inflater, R.layout.create_child_account_password, null, false, component);
  }

  public static CreateChildAccountPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from create_child_account_password, since the base method
    // resolves the binding from that layout id.
    return (CreateChildAccountPasswordBinding)bind(component, view, R.layout.create_child_account_password);
  }
}
