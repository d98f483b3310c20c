package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.media.set.PhotoSetOverviewView;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.media_set_detail_preview that have ids.
 */
public abstract class MediaSetDetailPreviewBinding extends ViewDataBinding {
  @NonNull
  public final WallListItemHeaderBinding conHeader;

  @NonNull
  public final PhotoSetOverviewView conPhotoSetOverview;

  @NonNull
  public final TextView txtContentText;

  protected MediaSetDetailPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WallListItemHeaderBinding conHeader,
      PhotoSetOverviewView conPhotoSetOverview,
      TextView txtContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conHeader = conHeader;
    this.conPhotoSetOverview = conPhotoSetOverview;
    this.txtContentText = txtContentText;
  }

  @NonNull
  public static MediaSetDetailPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaSetDetailPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MediaSetDetailPreviewBinding>inflateInternal(inflater, R.layout.media_set_detail_preview, root, attachToRoot, component);
  }

  @NonNull
  public static MediaSetDetailPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaSetDetailPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MediaSetDetailPreviewBinding>inflateInternal(inflater, R.layout.media_set_detail_preview, null, false, component);
  }

  public static MediaSetDetailPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaSetDetailPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MediaSetDetailPreviewBinding)bind(component, view, R.layout.media_set_detail_preview);
  }
}
