package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.premium.Features;

/**
 * Holds the views of R.layout.item_feature that have ids, plus the variables feature, showViewButton, isBigCard.
 */
public abstract class ItemFeatureBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView moreInfoIcon;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @Bindable
  protected Features.Feature mFeature;

  @Bindable
  protected Boolean mShowViewButton;

  @Bindable
  protected Boolean mIsBigCard;

  protected ItemFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline3,
      Guideline guideline4,
      ImageView imageView9,
      ImageView moreInfoIcon,
      TextView textView12,
      TextView textView13) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.imageView9 = imageView9;
    this.moreInfoIcon = moreInfoIcon;
    this.textView12 = textView12;
    this.textView13 = textView13;
  }

  public abstract void setFeature(@Nullable Features.Feature feature);

  @Nullable
  public Features.Feature getFeature() {
    return mFeature;
  }

  public abstract void setShowViewButton(@Nullable Boolean showViewButton);

  @Nullable
  public Boolean getShowViewButton() {
    return mShowViewButton;
  }

  public abstract void setIsBigCard(@Nullable Boolean isBigCard);

  @Nullable
  public Boolean getIsBigCard() {
    return mIsBigCard;
  }

  @NonNull
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeatureBinding>inflateInternal(inflater, R.layout.item_feature, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFeatureBinding>inflateInternal(inflater, R.layout.item_feature, null, false, component);
  }

  public static ItemFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeatureBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeatureBinding)bind(component, view, R.layout.item_feature);
  }
}
