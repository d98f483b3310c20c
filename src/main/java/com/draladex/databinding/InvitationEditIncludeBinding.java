package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.RoundedButtonWithIcon;

/**
 * Binding for the invitation_edit_include layout. Each view field is final and set once in the
 * constructor, so a view that is not in the layout cannot be added later.
 */
public abstract class InvitationEditIncludeBinding extends ViewDataBinding {
  @NonNull
  public final IconView btnClose;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final LinearLayout conPhoneCodeArea;

  @NonNull
  public final LinearLayout conSmsOnlyPhone;

  @NonNull
  public final EditText edtCountryCode;

  /**
   * This field and edtFirstName are typed as RoundedButtonWithIcon, not EditText, so reading input
   * from them goes through that widget rather than EditText methods.
   */
  @NonNull
  public final RoundedButtonWithIcon edtEmailOrPhone;

  @NonNull
  public final RoundedButtonWithIcon edtFirstName;

  @NonNull
  public final EditText edtLocalePhone;

  @NonNull
  public final EditText edtPhonePrefix;

  @NonNull
  public final EditText edtPhoneSuffix;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtNotice;

  @NonNull
  public final TextView txtPhonePrefix;

  /**
   * This is the app's own TextView class, while txtPhonePrefix is the platform one. The declared
   * type must match the cast made for its slot in the bindings array.
   */
  @NonNull
  public final com.draladex.widget.TextView txtPhonePrefix2;

  @NonNull
  public final View vieSeparator;

  protected InvitationEditIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView btnClose, AppCompatButton btnDelete, AppCompatButton btnSend,
      LinearLayout conPhoneCodeArea, LinearLayout conSmsOnlyPhone, EditText edtCountryCode,
      RoundedButtonWithIcon edtEmailOrPhone, RoundedButtonWithIcon edtFirstName,
      EditText edtLocalePhone, EditText edtPhonePrefix, EditText edtPhoneSuffix,
      ProgressBar progress, TextView txtNotice, TextView txtPhonePrefix,
      com.draladex.widget.TextView txtPhonePrefix2, View vieSeparator) {
    // _localFieldCount tells the base class how many observed fields to track. The implementation
    // passes 0, because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnSend = btnSend;
    this.conPhoneCodeArea = conPhoneCodeArea;
    this.conSmsOnlyPhone = conSmsOnlyPhone;
    this.edtCountryCode = edtCountryCode;
    this.edtEmailOrPhone = edtEmailOrPhone;
    this.edtFirstName = edtFirstName;
    this.edtLocalePhone = edtLocalePhone;
    this.edtPhonePrefix = edtPhonePrefix;
    this.edtPhoneSuffix = edtPhoneSuffix;
    this.progress = progress;
    this.txtNotice = txtNotice;
    this.txtPhonePrefix = txtPhonePrefix;
    this.txtPhonePrefix2 = txtPhonePrefix2;
    this.vieSeparator = vieSeparator;
  }

  @NonNull
  public static InvitationEditIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload, so every parented inflation uses the same fixed
    // layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use data
   * binding. This method is deprecated and apps should use the method
   * without DataBindingComponent as a parameter.
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The root. Appended to if attachToRoot is true. May be null.
   * @param attachToRoot Whether to attach to the root.
   * @param component Unused.
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated component is unused.
   */
  @NonNull
  @Deprecated
  public static InvitationEditIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is null there is no parent, so attachToRoot has nothing to attach to and the caller
    // must add the returned root itself.
    return ViewDataBinding.<InvitationEditIncludeBinding>inflateInternal(inflater, R.layout.invitation_edit_include, root, attachToRoot, component);
  }

  @NonNull
  public static InvitationEditIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use data
   * binding. This method is deprecated and apps should use the method
   * without DataBindingComponent as a parameter.
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param component Unused.
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated component is unused.
   */
  @NonNull
  @Deprecated
  public static InvitationEditIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. Layout params that depend on a parent are not
    // resolved here.
    return ViewDataBinding.<InvitationEditIncludeBinding>inflateInternal(inflater, R.layout.invitation_edit_include, null, false, component);
  }

  public static InvitationEditIncludeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use data
   * binding. This method is deprecated and apps should use the method
   * without DataBindingComponent as a parameter.
   * @param view The view corresponding to this binding
   * @param component is deprecated so useless.
   * @return The ViewDataBinding corresponding to the binded view.
   * @deprecated component is unused.
   */
  @Deprecated
  public static InvitationEditIncludeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of invitation_edit_include. A root inflated
    // from another layout does not yield this type.
    return (InvitationEditIncludeBinding)bind(component, view, R.layout.invitation_edit_include);
  }
}
