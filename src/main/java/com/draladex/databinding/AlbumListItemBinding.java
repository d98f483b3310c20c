package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.photo.album.list.AlbumListAdapter;
import com.draladex.widget.AspectRatioRelativeLayout;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.media.MediaFilterFrontImage;

/**
 * Holds the views of R.layout.album_list_item that have ids, plus the variables item, adapter, height.
 */
public abstract class AlbumListItemBinding extends ViewDataBinding {
  @NonNull
  public final AspectRatioRelativeLayout conImgCover;

  @NonNull
  public final IconView icoCoverIcon;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final android.widget.TextView txtInitials;

  @NonNull
  public final TextView txtTitle;

  @Bindable
  protected MediaFilterFrontImage mItem;

  @Bindable
  protected AlbumListAdapter mAdapter;

  @Bindable
  protected Integer mHeight;

  protected AlbumListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioRelativeLayout conImgCover,
      IconView icoCoverIcon,
      ImageView imgCover,
      TextView txtCount,
      android.widget.TextView txtInitials,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conImgCover = conImgCover;
    this.icoCoverIcon = icoCoverIcon;
    this.imgCover = imgCover;
    this.txtCount = txtCount;
    this.txtInitials = txtInitials;
    this.txtTitle = txtTitle;
  }

  public abstract void setItem(@Nullable MediaFilterFrontImage item);

  @Nullable
  public MediaFilterFrontImage getItem() {
    return mItem;
  }

  public abstract void setAdapter(@Nullable AlbumListAdapter adapter);

  @Nullable
  public AlbumListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setHeight(@Nullable Integer height);

  @Nullable
  public Integer getHeight() {
    return mHeight;
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlbumListItemBinding>inflateInternal(inflater, R.layout.album_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlbumListItemBinding>inflateInternal(inflater, R.layout.album_list_item, null, false, component);
  }

  public static AlbumListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlbumListItemBinding)bind(component, view, R.layout.album_list_item);
  }
}
