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
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.checkin_detail that have ids.
 */
public abstract class CheckinDetailBinding extends ViewDataBinding {
  @NonNull
  public final WallListItemHeaderBinding conHeader;

  @NonNull
  public final ImageView imgMap;

  @NonNull
  public final IconView imgMarker;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final TextView txtContentText;

  protected CheckinDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WallListItemHeaderBinding conHeader,
      ImageView imgMap,
      IconView imgMarker,
      ImageView imgPicture,
      TextView txtContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conHeader = conHeader;
    this.imgMap = imgMap;
    this.imgMarker = imgMarker;
    this.imgPicture = imgPicture;
    this.txtContentText = txtContentText;
  }

  @NonNull
  public static CheckinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckinDetailBinding>inflateInternal(inflater, R.layout.checkin_detail, root, attachToRoot, component);
  }

  @NonNull
  public static CheckinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckinDetailBinding>inflateInternal(inflater, R.layout.checkin_detail, null, false, component);
  }

  public static CheckinDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckinDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (CheckinDetailBinding)bind(component, view, R.layout.checkin_detail);
  }
}
