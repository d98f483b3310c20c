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
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.new_member_detail that have ids.
 */
public abstract class NewMemberDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgWallItemNewMemberBgk;

  @NonNull
  public final TextView txtJoinDate;

  @NonNull
  public final TextView txtMemberContent;

  @NonNull
  public final AvatarView vieAvatar;

  protected NewMemberDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgWallItemNewMemberBgk,
      TextView txtJoinDate,
      TextView txtMemberContent,
      AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgWallItemNewMemberBgk = imgWallItemNewMemberBgk;
    this.txtJoinDate = txtJoinDate;
    this.txtMemberContent = txtMemberContent;
    this.vieAvatar = vieAvatar;
  }

  @NonNull
  public static NewMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewMemberDetailBinding>inflateInternal(inflater, R.layout.new_member_detail, root, attachToRoot, component);
  }

  @NonNull
  public static NewMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewMemberDetailBinding>inflateInternal(inflater, R.layout.new_member_detail, null, false, component);
  }

  public static NewMemberDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewMemberDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewMemberDetailBinding)bind(component, view, R.layout.new_member_detail);
  }
}
