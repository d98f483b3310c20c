package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Binding for the invitation_edit_screen layout. Its only member is the binding of the included
 * invitation_edit_include, so the screen's views are reached through it, for example
 * conInvitationEdit.btnSend.
 */
public abstract class InvitationEditScreenBinding extends ViewDataBinding {
  @NonNull
  public final InvitationEditIncludeBinding conInvitationEdit;

  protected InvitationEditScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InvitationEditIncludeBinding conInvitationEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conInvitationEdit = conInvitationEdit;
  }

  @NonNull
  public static InvitationEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static InvitationEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses invitation_edit_screen, so the returned binding also inflates and binds the included
    // layout.
    return ViewDataBinding.<InvitationEditScreenBinding>inflateInternal(inflater, R.layout.invitation_edit_screen, root, attachToRoot, component);
  }

  @NonNull
  public static InvitationEditScreenBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static InvitationEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach. The caller must add the root to a hierarchy.
    return ViewDataBinding.<InvitationEditScreenBinding>inflateInternal(inflater, R.layout.invitation_edit_screen, null, false, component);
  }

  public static InvitationEditScreenBinding bind(@NonNull View view) {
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
  public static InvitationEditScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of invitation_edit_screen, not for a view of the included
    // layout.
    return (InvitationEditScreenBinding)bind(component, view, R.layout.invitation_edit_screen);
  }
}
