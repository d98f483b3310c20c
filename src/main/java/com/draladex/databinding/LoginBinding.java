package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.EditText;

/**
 * Holds the views of R.layout.login that have ids.
 */
public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox chkShowPassword;

  @NonNull
  public final EditText edtLogin;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin,
      CheckBox chkShowPassword,
      EditText edtLogin,
      EditText edtPassword,
      ProgressBar progress,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.chkShowPassword = chkShowPassword;
    this.edtLogin = edtLogin;
    this.edtPassword = edtPassword;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, root, attachToRoot, component);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, null, false, component);
  }

  public static LoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginBinding)bind(component, view, R.layout.login);
  }
}
