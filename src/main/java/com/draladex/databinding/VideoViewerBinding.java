/*
 * Holds the five views of the video viewer layout and offers factories that inflate that layout or
 * bind an already inflated view to it. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. That twin hands
 * R.layout.video_viewer to ViewDataBinding, whose concrete binding fills the final fields through
 * the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.draladex.R;
import com.draladex.widget.MediaController;
import com.draladex.widget.TextView;

public abstract class VideoViewerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conLoadingPane;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final MediaController mcoMediaController;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VideoView vidVideo;

  protected VideoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conLoadingPane, TextView emptyText, MediaController mcoMediaController,
      Toolbar toolbar, VideoView vidVideo) {
    // _localFieldCount sizes the superclass's table of observed fields. The view references are
    // final and are set once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.conLoadingPane = conLoadingPane;
    this.emptyText = emptyText;
    this.mcoMediaController = mcoMediaController;
    this.toolbar = toolbar;
    this.vidVideo = vidVideo;
  }

  @NonNull
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoViewerBinding>inflateInternal(inflater, R.layout.video_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoViewerBinding>inflateInternal(inflater, R.layout.video_viewer, null, false, component);
  }

  @NonNull
  public static VideoViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from video_viewer. The returned binding is cast to this type.
    return (VideoViewerBinding)bind(component, view, R.layout.video_viewer);
  }
}
