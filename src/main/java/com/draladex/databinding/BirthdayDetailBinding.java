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
 * Holds the views of R.layout.birthday_detail that have ids.
 */
public abstract class BirthdayDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgWallItemBirthdayBg;

  @NonNull
  public final TextView txtBtdContent;

  @NonNull
  public final TextView txtBtdDate;

  @NonNull
  public final AvatarView vieAvatar;

  protected BirthdayDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static BirthdayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BirthdayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BirthdayDetailBinding>inflateInternal(inflater, R.layout.birthday_detail, root, attachToRoot, component);
  }

  @NonNull
  public static BirthdayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BirthdayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BirthdayDetailBinding>inflateInternal(inflater, R.layout.birthday_detail, null, false, component);
  }

  public static BirthdayDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BirthdayDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (BirthdayDetailBinding)bind(component, view, R.layout.birthday_detail);
  }
}
