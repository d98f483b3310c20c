/*
 * Declares typed view handles for the create_child_account_id layout, including edtLogin as a
 * RoundedButtonWithIcon, and static factories to obtain them. Inflating overloads route to
 * ViewDataBinding.inflateInternal with R.layout.create_child_account_id, and the bind overloads
 * route to ViewDataBinding.bind with the same id. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), while those that take one are deprecated. The views
 * themselves arrive from a subclass through the protected constructor.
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
import com.draladex.widget.TextView;

public abstract class CreateChildAccountIdBinding extends ViewDataBinding {
  @NonNull
  public final IconView btnClose;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout conLinear;

  @NonNull
  public final RoundedButtonWithIcon edtLogin;

  @NonNull
  public final TextView txtNotice;

  /**
   * Each argument is stored once into a final field, so the handles never change after
   * construction.
   */
  protected CreateChildAccountIdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView btnClose, AppCompatButton btnContinue, LinearLayout conLinear,
      RoundedButtonWithIcon edtLogin, TextView txtNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.conLinear = conLinear;
    this.edtLogin = edtLogin;
    this.txtNotice = txtNotice;
  }

  @NonNull
  public static CreateChildAccountIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the tree is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountIdBinding>inflateInternal(inflater, R.layout.create_child_account_id, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, the same as passing a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountIdBinding>inflateInternal(inflater, R.layout.create_child_account_id, null, false, component);
  }

  public static CreateChildAccountIdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountIdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from create_child_account_id, since the base
    // method selects the binding by that layout id.
    return (CreateChildAccountIdBinding)bind(component, view, R.layout.create_child_account_id);
  }
}
