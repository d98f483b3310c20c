package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.EditText;

/**
 * Holds the views of R.layout.invitation_edit_dialog that have ids.
 */
public abstract class InvitationEditDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edtEmailOrPhone;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final TextView txtIntro;

  protected InvitationEditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnDelete,
      Button btnSend,
      EditText edtEmailOrPhone,
      EditText edtFirstName,
      TextView txtIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnSend = btnSend;
    this.edtEmailOrPhone = edtEmailOrPhone;
    this.edtFirstName = edtFirstName;
    this.txtIntro = txtIntro;
  }

  @NonNull
  public static InvitationEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InvitationEditDialogBinding>inflateInternal(inflater, R.layout.invitation_edit_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static InvitationEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvitationEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InvitationEditDialogBinding>inflateInternal(inflater, R.layout.invitation_edit_dialog, null, false, component);
  }

  public static InvitationEditDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvitationEditDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (InvitationEditDialogBinding)bind(component, view, R.layout.invitation_edit_dialog);
  }
}
