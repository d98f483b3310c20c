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
 * Holds the views of R.layout.wall_list_item_header that have ids.
 */
public abstract class WallListItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final AvatarView vieAvatar;

  protected WallListItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtDate,
      TextView txtText,
      AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDate = txtDate;
    this.txtText = txtText;
    this.vieAvatar = vieAvatar;
  }

  @NonNull
  public static WallListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WallListItemHeaderBinding>inflateInternal(inflater, R.layout.wall_list_item_header, root, attachToRoot, component);
  }

  @NonNull
  public static WallListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WallListItemHeaderBinding>inflateInternal(inflater, R.layout.wall_list_item_header, null, false, component);
  }

  public static WallListItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallListItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (WallListItemHeaderBinding)bind(component, view, R.layout.wall_list_item_header);
  }
}
