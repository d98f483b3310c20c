/*
 * Declares the view references and the bound identifier for the member edit layout, plus static
 * factories that inflate R.layout.member_edit or bind an existing view. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The views passed to the protected
 * constructor are exposed as final public fields. setIdentifier is abstract, so how the identifier
 * reaches the views is up to a subclass, while getIdentifier only returns the stored field.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.EditText;
import com.draladex.widget.ExpandableHeightGridView;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.account.IAccountIdentifier;

/**
 * Abstract, so callers obtain instances through the static inflate and bind methods rather than a
 * constructor.
 */
public abstract class MemberEditBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountIdentifier;

  @NonNull
  public final TextView btnAddMoreFields;

  @NonNull
  public final IconView btnChangeImage;

  @NonNull
  public final IconView btnDeleteBirthday;

  @NonNull
  public final IconView btnDeleteRole;

  @NonNull
  public final RelativeLayout btnLeave;

  @NonNull
  public final RelativeLayout btnRevoke;

  @NonNull
  public final View conAccountIdentifier;

  @NonNull
  public final FrameLayout conChooseRole;

  @NonNull
  public final LinearLayout conFields;

  @NonNull
  public final LinearLayout conPersonalInformation;

  @NonNull
  public final RelativeLayout conRoleEdit;

  @NonNull
  public final CoordinatorLayout conSnack;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final ExpandableHeightGridView gridColorProfile;

  @NonNull
  public final IconView icoBirthDate;

  @NonNull
  public final IconView icoFirstName;

  @NonNull
  public final IconView icoIdentifier;

  @NonNull
  public final ImageView icoIdentifierNotVerified;

  @NonNull
  public final IconView icoLeave;

  @NonNull
  public final IconView icoPalette;

  @NonNull
  public final IconView icoRevoke;

  @NonNull
  public final IconView icoRole;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final RelativeLayout layoutAccountIdentifier;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBirthDateLabel;

  @NonNull
  public final com.draladex.widget.TextView txtBirthday;

  @NonNull
  public final EditText txtIdentifier;

  @NonNull
  public final com.draladex.widget.TextView txtIdentifierStatus;

  @NonNull
  public final com.draladex.widget.TextView txtIdentifierTitle;

  @NonNull
  public final TextView txtLeaveCircle;

  @NonNull
  public final TextView txtNameLabel;

  @NonNull
  public final TextView txtProfileColorLabel;

  @NonNull
  public final EditText txtRole;

  @NonNull
  public final TextView txtRoleLabel;

  @NonNull
  public final AvatarView vieAvatar;

  @NonNull
  public final View vieHeaderOverlay;

  /**
   * Null until it is assigned. Being protected, it can only be written by this class or a
   * subclass, and getIdentifier exposes it read-only.
   */
  @Bindable
  protected IAccountIdentifier mIdentifier;

  /**
   * Takes every view already resolved by the caller and stores each in its matching final field.
   * _localFieldCount goes to ViewDataBinding, which uses it to size the set of observable fields
   * the binding watches.
   */
  protected MemberEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountIdentifier, TextView btnAddMoreFields, IconView btnChangeImage,
      IconView btnDeleteBirthday, IconView btnDeleteRole, RelativeLayout btnLeave,
      RelativeLayout btnRevoke, View conAccountIdentifier, FrameLayout conChooseRole,
      LinearLayout conFields, LinearLayout conPersonalInformation, RelativeLayout conRoleEdit,
      CoordinatorLayout conSnack, EditText edtFirstName, ExpandableHeightGridView gridColorProfile,
      IconView icoBirthDate, IconView icoFirstName, IconView icoIdentifier,
      ImageView icoIdentifierNotVerified, IconView icoLeave, IconView icoPalette, IconView icoRevoke,
      IconView icoRole, ImageView imgCover, RelativeLayout layoutAccountIdentifier,
      NestedScrollView scrollView, Toolbar toolbar, TextView txtBirthDateLabel,
      com.draladex.widget.TextView txtBirthday, EditText txtIdentifier,
      com.draladex.widget.TextView txtIdentifierStatus,
      com.draladex.widget.TextView txtIdentifierTitle, TextView txtLeaveCircle,
      TextView txtNameLabel, TextView txtProfileColorLabel, EditText txtRole, TextView txtRoleLabel,
      AvatarView vieAvatar, View vieHeaderOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    // Every final field has to be set in this constructor, and the @NonNull annotations rely on
    // the caller passing non-null views.
    this.accountIdentifier = accountIdentifier;
    this.btnAddMoreFields = btnAddMoreFields;
    this.btnChangeImage = btnChangeImage;
    this.btnDeleteBirthday = btnDeleteBirthday;
    this.btnDeleteRole = btnDeleteRole;
    this.btnLeave = btnLeave;
    this.btnRevoke = btnRevoke;
    this.conAccountIdentifier = conAccountIdentifier;
    this.conChooseRole = conChooseRole;
    this.conFields = conFields;
    this.conPersonalInformation = conPersonalInformation;
    this.conRoleEdit = conRoleEdit;
    this.conSnack = conSnack;
    this.edtFirstName = edtFirstName;
    this.gridColorProfile = gridColorProfile;
    this.icoBirthDate = icoBirthDate;
    this.icoFirstName = icoFirstName;
    this.icoIdentifier = icoIdentifier;
    this.icoIdentifierNotVerified = icoIdentifierNotVerified;
    this.icoLeave = icoLeave;
    this.icoPalette = icoPalette;
    this.icoRevoke = icoRevoke;
    this.icoRole = icoRole;
    this.imgCover = imgCover;
    this.layoutAccountIdentifier = layoutAccountIdentifier;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtBirthDateLabel = txtBirthDateLabel;
    this.txtBirthday = txtBirthday;
    this.txtIdentifier = txtIdentifier;
    this.txtIdentifierStatus = txtIdentifierStatus;
    this.txtIdentifierTitle = txtIdentifierTitle;
    this.txtLeaveCircle = txtLeaveCircle;
    this.txtNameLabel = txtNameLabel;
    this.txtProfileColorLabel = txtProfileColorLabel;
    this.txtRole = txtRole;
    this.txtRoleLabel = txtRoleLabel;
    this.vieAvatar = vieAvatar;
    this.vieHeaderOverlay = vieHeaderOverlay;
  }

  /**
   * Abstract, so the call runs the subclass implementation; the annotation permits a null
   * argument.
   */
  public abstract void setIdentifier(@Nullable IAccountIdentifier identifier);

  @Nullable
  public IAccountIdentifier getIdentifier() {
    return mIdentifier;
  }

  /**
   * Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
   */
  @NonNull
  public static MemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root. With false, root only supplies
    // layout params for the inflated view.
    return ViewDataBinding.<MemberEditBinding>inflateInternal(inflater, R.layout.member_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view's layout_ params are not
   * applied until it is added to a parent.
   */
  @NonNull
  public static MemberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the one-argument inflate.
    return ViewDataBinding.<MemberEditBinding>inflateInternal(inflater, R.layout.member_edit, null, false, component);
  }

  @NonNull
  public static MemberEditBinding bind(@NonNull View view) {
    // For a view that was already inflated from member_edit; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for view against the member_edit layout and casts it to this type.
    return (MemberEditBinding)bind(component, view, R.layout.member_edit);
  }
}
