package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.EditText;

/**
 * Holds the views of R.layout.media_post that have ids.
 */
public abstract class MediaPostBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conCompose;

  @NonNull
  public final LinearLayout conComposeTop;

  @NonNull
  public final FrameLayout conFamilyList;

  @NonNull
  public final LinearLayout conFamilyListAndIndicator;

  @NonNull
  public final LinearLayout conFamilyListFragment;

  @NonNull
  public final LinearLayout conThumbnails;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final ImageView imgFamilyListIcon;

  @NonNull
  public final ImageView imgSeparator;

  protected MediaPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conCompose,
      LinearLayout conComposeTop,
      FrameLayout conFamilyList,
      LinearLayout conFamilyListAndIndicator,
      LinearLayout conFamilyListFragment,
      LinearLayout conThumbnails,
      EditText edtTitle,
      ImageView imgFamilyListIcon,
      ImageView imgSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conCompose = conCompose;
    this.conComposeTop = conComposeTop;
    this.conFamilyList = conFamilyList;
    this.conFamilyListAndIndicator = conFamilyListAndIndicator;
    this.conFamilyListFragment = conFamilyListFragment;
    this.conThumbnails = conThumbnails;
    this.edtTitle = edtTitle;
    this.imgFamilyListIcon = imgFamilyListIcon;
    this.imgSeparator = imgSeparator;
  }

  @NonNull
  public static MediaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MediaPostBinding>inflateInternal(inflater, R.layout.media_post, root, attachToRoot, component);
  }

  @NonNull
  public static MediaPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MediaPostBinding>inflateInternal(inflater, R.layout.media_post, null, false, component);
  }

  public static MediaPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaPostBinding bind(@NonNull View view, @Nullable Object component) {
    return (MediaPostBinding)bind(component, view, R.layout.media_post);
  }
}
