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
 * Holds the views of R.layout.item_premium_feature that have ids, plus the variable subfeature.
 */
public abstract class ItemPremiumFeatureBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @Bindable
  protected Features.Feature mSubfeature;

  protected ItemPremiumFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline3,
      ImageView imageView9,
      TextView textView12,
      TextView textView13) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline3 = guideline3;
    this.imageView9 = imageView9;
    this.textView12 = textView12;
    this.textView13 = textView13;
  }

  public abstract void setSubfeature(@Nullable Features.Feature subfeature);

  @Nullable
  public Features.Feature getSubfeature() {
    return mSubfeature;
  }

  @NonNull
  public static ItemPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPremiumFeatureBinding>inflateInternal(inflater, R.layout.item_premium_feature, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPremiumFeatureBinding>inflateInternal(inflater, R.layout.item_premium_feature, null, false, component);
  }

  public static ItemPremiumFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPremiumFeatureBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPremiumFeatureBinding)bind(component, view, R.layout.item_premium_feature);
  }
}
