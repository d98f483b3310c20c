package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.draladex.R;
import io.getstream.photoview.PhotoView;

/**
 * Holds the views of R.layout.media_fragment that have ids.
 */
public abstract class MediaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conVideo;

  @NonNull
  public final PhotoView imgPicture;

  @NonNull
  public final ImageView imgVideoIcon;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final VideoView vidVideo;

  protected MediaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conVideo,
      PhotoView imgPicture,
      ImageView imgVideoIcon,
      ProgressBar pgbLoading,
      VideoView vidVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conVideo = conVideo;
    this.imgPicture = imgPicture;
    this.imgVideoIcon = imgVideoIcon;
    this.pgbLoading = pgbLoading;
    this.vidVideo = vidVideo;
  }

  @NonNull
  public static MediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MediaFragmentBinding>inflateInternal(inflater, R.layout.media_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MediaFragmentBinding>inflateInternal(inflater, R.layout.media_fragment, null, false, component);
  }

  public static MediaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MediaFragmentBinding)bind(component, view, R.layout.media_fragment);
  }
}
