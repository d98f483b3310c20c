/*
 * Typed handle on the views of the account-creation layout: name, email and password fields,
 * show-password and terms checkboxes, disclaimer texts, an avatar, a progress bar, a send button
 * and a toolbar. It has no bindable variables. The factories inflate or bind
 * R.layout.account_create and return the concrete subclass, which fills each final field from the
 * view tree. Callers use these fields to wire listeners and read input without looking views up by
 * id.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class AccountCreateBinding extends ViewDataBinding {
  /**
   * Each field is final and is set once by the constructor, so a binding always points at the same
   * view instances.
   */
  public final TextView btnAlreadyHaveAccount;
  public final Button btnSend;
  public final CheckBox chkShowPassword;
  public final CheckBox chkTerms;
  public final RelativeLayout conPasswd;
  public final ScrollView conScrollRoot;
  public final EditText edtEmail;
  public final EditText edtFirstName;
  public final EditText edtLastName;
  public final EditText edtPassword;
  public final ImageView imgAvatar;
  public final ProgressBar progress;
  public final MaterialToolbar toolbar;
  public final TextView txtDisclaimer;
  public final TextView txtDisclaimerMail;

  /**
   * The parameter order must match the order in which the subclass passes its slots; swapping two
   * neighbouring EditText or CheckBox arguments would still compile but would wire the wrong
   * views.
   */
  protected AccountCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAlreadyHaveAccount, Button btnSend, CheckBox chkShowPassword, CheckBox chkTerms,
      RelativeLayout conPasswd, ScrollView conScrollRoot, EditText edtEmail, EditText edtFirstName,
      EditText edtLastName, EditText edtPassword, ImageView imgAvatar, ProgressBar progress,
      MaterialToolbar toolbar, TextView txtDisclaimer, TextView txtDisclaimerMail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlreadyHaveAccount = btnAlreadyHaveAccount;
    this.btnSend = btnSend;
    this.chkShowPassword = chkShowPassword;
    this.chkTerms = chkTerms;
    this.conPasswd = conPasswd;
    this.conScrollRoot = conScrollRoot;
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPassword = edtPassword;
    this.imgAvatar = imgAvatar;
    this.progress = progress;
    this.toolbar = toolbar;
    this.txtDisclaimer = txtDisclaimer;
    this.txtDisclaimerMail = txtDisclaimerMail;
  }

  //region Creation
  @NonNull
  public static AccountCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands off to the component overload, using DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.account_create and returns the binding attached to the new
    // root; attachToParent decides whether that root is added to parent.
    return ViewDataBinding.<AccountCreateBinding>inflateInternal(inflater, R.layout.account_create, parent, attachToParent, component);
  }

  @NonNull
  public static AccountCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same fallback to the default component, with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<AccountCreateBinding>inflateInternal(inflater, R.layout.account_create, null, false, component);
  }

  public static AccountCreateBinding bind(@NonNull View view) {
    // Uses the default component to bind a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing account_create view tree instead of inflating it again; the cast relies on
    // the view coming from that layout.
    return (AccountCreateBinding) bind(component, view, R.layout.account_create);
  }
  //endregion
}
