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
 * Holds the views of R.layout.birthday_detail_avatar that have ids.
 */
public abstract class BirthdayDetailAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgWallItemBirthdayBg;

  @NonNull
  public final TextView txtBtdContent;

  @NonNull
  public final TextView txtBtdDate;

  @NonNull
  public final AvatarView vieAvatar;

  protected BirthdayDetailAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgWallItemBirthdayBg,
      TextView txtBtdContent,
      TextView txtBtdDate,
      AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgWallItemBirthdayBg = imgWallItemBirthdayBg;
    this.txtBtdContent = txtBtdContent;
    this.txtBtdDate = txtBtdDate;
    this.vieAvatar = vieAvatar;
  }

  @NonNull
  public static BirthdayDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BirthdayDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BirthdayDetailAvatarBinding>inflateInternal(inflater, R.layout.birthday_detail_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static BirthdayDetailAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BirthdayDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BirthdayDetailAvatarBinding>inflateInternal(inflater, R.layout.birthday_detail_avatar, null, false, component);
  }

  public static BirthdayDetailAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BirthdayDetailAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    return (BirthdayDetailAvatarBinding)bind(component, view, R.layout.birthday_detail_avatar);
  }
}
