package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.member_edit_field that have ids.
 */
public abstract class MemberEditFieldBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final EditText edtValue;

  @NonNull
  public final IconView icoMemberEditField;

  @NonNull
  public final TextView txtMemberEditField;

  protected MemberEditFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnDelete,
      EditText edtValue,
      IconView icoMemberEditField,
      TextView txtMemberEditField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.edtValue = edtValue;
    this.icoMemberEditField = icoMemberEditField;
    this.txtMemberEditField = txtMemberEditField;
  }

  @NonNull
  public static MemberEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MemberEditFieldBinding>inflateInternal(inflater, R.layout.member_edit_field, root, attachToRoot, component);
  }

  @NonNull
  public static MemberEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MemberEditFieldBinding>inflateInternal(inflater, R.layout.member_edit_field, null, false, component);
  }

  public static MemberEditFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberEditFieldBinding bind(@NonNull View view, @Nullable Object component) {
    return (MemberEditFieldBinding)bind(component, view, R.layout.member_edit_field);
  }
}
