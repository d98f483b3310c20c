package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

/**
 * Holds the views of R.layout.list_sharing_member_item that have ids, plus the variable profile.
 */
public abstract class ListSharingMemberItemBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout buttonMember;

  @NonNull
  public final SwitchCompat switchMember;

  @Bindable
  protected IExtendedFamilyMember mProfile;

  protected ListSharingMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar,
      RelativeLayout buttonMember,
      SwitchCompat switchMember) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.buttonMember = buttonMember;
    this.switchMember = switchMember;
  }

  public abstract void setProfile(@Nullable IExtendedFamilyMember profile);

  @Nullable
  public IExtendedFamilyMember getProfile() {
    return mProfile;
  }

  @NonNull
  public static ListSharingMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListSharingMemberItemBinding>inflateInternal(inflater, R.layout.list_sharing_member_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListSharingMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListSharingMemberItemBinding>inflateInternal(inflater, R.layout.list_sharing_member_item, null, false, component);
  }

  public static ListSharingMemberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListSharingMemberItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListSharingMemberItemBinding)bind(component, view, R.layout.list_sharing_member_item);
  }
}
