/*
 * Declares the binding for one row of the family_profile_members_item layout: six view handles
 * plus three bindable values, a member, an existing invitation and a new invitation item.
 * Subclasses implement the three setters, while the getters read the protected fields directly.
 * Static inflate and bind overloads route to ViewDataBinding helpers keyed by
 * R.layout.family_profile_members_item, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.family.manage.members.FamilyListInviteItem;
import com.draladex.widget.AvatarView;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;

public abstract class FamilyProfileMembersItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conButtons;

  @NonNull
  public final LinearLayout conMemberInfo;

  @NonNull
  public final IconView icoInvite;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRole;

  @NonNull
  public final AvatarView vieAvatar;

  @Bindable
  protected IExtendedFamilyMember mMember;

  @Bindable
  protected IInvitation mInvitation;

  @Bindable
  protected FamilyListInviteItem mNewInvitation;

  /**
   * Only the six views pass through here; the three bindable values start as null and are filled
   * in afterwards, not at construction.
   */
  protected FamilyProfileMembersItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout conButtons, LinearLayout conMemberInfo, IconView icoInvite,
      TextView txtName, TextView txtRole, AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conButtons = conButtons;
    this.conMemberInfo = conMemberInfo;
    this.icoInvite = icoInvite;
    this.txtName = txtName;
    this.txtRole = txtRole;
    this.vieAvatar = vieAvatar;
  }

  /**
   * Abstract, so storing the value and scheduling a rebind is left to the concrete subclass.
   */
  public abstract void setMember(@Nullable IExtendedFamilyMember member);

  @Nullable
  public IExtendedFamilyMember getMember() {
    // Returns the field as it stands, which is null if nothing has assigned it.
    return mMember;
  }

  /**
   * Left abstract like setMember, and passing null is permitted.
   */
  public abstract void setInvitation(@Nullable IInvitation invitation);

  @Nullable
  public IInvitation getInvitation() {
    return mInvitation;
  }

  /**
   * Takes a FamilyListInviteItem, a type separate from IInvitation, and the two values are kept in
   * separate fields.
   */
  public abstract void setNewInvitation(@Nullable FamilyListInviteItem newInvitation);

  @Nullable
  public FamilyListInviteItem getNewInvitation() {
    // Reads mNewInvitation directly, with no copy or check.
    return mNewInvitation;
  }

  @NonNull
  public static FamilyProfileMembersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only provides layout parameters, and the caller attaches
    // the row itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileMembersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyProfileMembersItemBinding>inflateInternal(inflater, R.layout.family_profile_members_item, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyProfileMembersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileMembersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row's root gets no parent layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<FamilyProfileMembersItemBinding>inflateInternal(inflater, R.layout.family_profile_members_item, null, false, component);
  }

  @NonNull
  public static FamilyProfileMembersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileMembersItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an already inflated row through the inherited helper, then casts it
    // to this type.
    return (FamilyProfileMembersItemBinding)bind(component, view, R.layout.family_profile_members_item);
  }
}
