/*
 * Binds the change_mail_ask_password_fragment layout, holding final references to seven of its
 * views and offering factories that inflate the layout or wrap a view already inflated from it. It
 * declares no bindable variables, so callers use it only to reach the views. Every factory routes
 * to ViewDataBinding with R.layout.change_mail_ask_password_fragment.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.TextView;

@SuppressWarnings("all")
public abstract class ChangeMailAskPasswordFragmentBinding extends ViewDataBinding {
  /**
   * Button and TextView resolve to the app's com.draladex.widget classes through the imports.
   */
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CheckBox chkShowPassword;

  @NonNull
  public final LinearLayout conLinear;

  @NonNull
  public final RelativeLayout conPasswd;

  /**
   * This EditText is android.widget.EditText from the imports, not an app widget class.
   */
  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final TextView txtForgotPassword;

  /**
   * Fully qualified because the short name TextView already refers to com.draladex.widget.TextView
   * in this file.
   */
  @NonNull
  public final android.widget.TextView txtNotice;

  /**
   * Views arrive in the same order as the fields, and each is stored once.
   */
  protected ChangeMailAskPasswordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnContinue, CheckBox chkShowPassword, LinearLayout conLinear,
      RelativeLayout conPasswd, EditText edtPassword, TextView txtForgotPassword,
      android.widget.TextView txtNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.chkShowPassword = chkShowPassword;
    this.conLinear = conLinear;
    this.conPasswd = conPasswd;
    this.edtPassword = edtPassword;
    this.txtForgotPassword = txtForgotPassword;
    this.txtNotice = txtNotice;
  }

  @NonNull
  public static ChangeMailAskPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChangeMailAskPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChangeMailAskPasswordFragmentBinding>inflateInternal(inflater, R.layout.change_mail_ask_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeMailAskPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChangeMailAskPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With parent null and attachToRoot false, the root view is returned detached.
    return ViewDataBinding.<ChangeMailAskPasswordFragmentBinding>inflateInternal(inflater, R.layout.change_mail_ask_password_fragment, null, false, component);
  }

  public static ChangeMailAskPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeMailAskPasswordFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only valid for a view inflated from this layout; the library selects the binding class from
    // the layout id.
    return (ChangeMailAskPasswordFragmentBinding)bind(component, view, R.layout.change_mail_ask_password_fragment);
  }
}
