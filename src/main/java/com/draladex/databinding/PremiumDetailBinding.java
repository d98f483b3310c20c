package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.premium_detail that have ids.
 */
public abstract class PremiumDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final AvatarView vieAvatar;

  protected PremiumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtDate,
      TextView txtDescription,
      AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.vieAvatar = vieAvatar;
  }

  @NonNull
  public static PremiumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PremiumDetailBinding>inflateInternal(inflater, R.layout.premium_detail, root, attachToRoot, component);
  }

  @NonNull
  public static PremiumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PremiumDetailBinding>inflateInternal(inflater, R.layout.premium_detail, null, false, component);
  }

  public static PremiumDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PremiumDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (PremiumDetailBinding)bind(component, view, R.layout.premium_detail);
  }
}
