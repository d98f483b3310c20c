/*
 * Declares the binding for the change_mail_fragment layout, holding the four views callers use and
 * a set of static factories. Each inflate overload either supplies the default
 * DataBindingComponent or passes the caller's, and reaches inflateInternal with the same layout
 * id. The bind overloads attach to a view tree that is already inflated. The overloads without a
 * component argument only delegate to the deprecated ones, so every path ends in one of two
 * library calls.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.TextView;

public abstract class ChangeMailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout conLinear;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final TextView txtTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  protected ChangeMailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, LinearLayout conLinear, EditText edtEmail, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.conLinear = conLinear;
    this.edtEmail = edtEmail;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ChangeMailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChangeMailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChangeMailFragmentBinding>inflateInternal(inflater, R.layout.change_mail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeMailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChangeMailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root is attached nowhere, so the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<ChangeMailFragmentBinding>inflateInternal(inflater, R.layout.change_mail_fragment, null, false, component);
  }

  public static ChangeMailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeMailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a change_mail_fragment tree for the lookup by this layout id to
    // yield this type.
    return (ChangeMailFragmentBinding)bind(component, view, R.layout.change_mail_fragment);
  }
}
