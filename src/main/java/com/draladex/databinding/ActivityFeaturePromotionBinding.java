/*
 * Exposes typed view references for the activity_feature_promotion layout. The layout contains an
 * image background, a Lottie header animation, a Compose view, a scroll view with a feature list
 * between two guidelines, and a bottom sheet layout with several text views. It also carries one
 * bindable premium flag, which the subclass's setIsPremium stores in mIsPremium and getIsPremium
 * reads back. All inflate and bind entry points forward this layout id to the ViewDataBinding
 * helpers. The non-deprecated entry points supply the default binding component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;

public abstract class ActivityFeaturePromotionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout features;

  @NonNull
  public final LottieAnimationView headerLottie;

  @NonNull
  public final Guideline leftBorderGuideline;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Guideline rightBorderGuideline;

  @NonNull
  public final TextView txtStartBottom;

  /**
   * These two fields use com.draladex.widget.TextView, not android.widget.TextView. The subclass
   * must supply views of that exact type.
   */
  @NonNull
  public final com.draladex.widget.TextView txtSubfeatureListSubTitle;

  @NonNull
  public final com.draladex.widget.TextView txtSubfeatureListTitle;

  /**
   * This is a boxed Boolean, so null is a separate state from false. Anyone reading getIsPremium
   * must handle null before unboxing.
   */
  @Bindable
  protected Boolean mIsPremium;

  protected ActivityFeaturePromotionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView background, LinearLayout bottomSheet, TextView btnLater,
      ComposeView composeView, LinearLayout features, LottieAnimationView headerLottie,
      Guideline leftBorderGuideline, NestedScrollView nestedScrollView,
      Guideline rightBorderGuideline, TextView txtStartBottom,
      com.draladex.widget.TextView txtSubfeatureListSubTitle,
      com.draladex.widget.TextView txtSubfeatureListTitle) {
    // Each view is assigned once to a final field, in constructor parameter order, so the
    // references stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.bottomSheet = bottomSheet;
    this.btnLater = btnLater;
    this.composeView = composeView;
    this.features = features;
    this.headerLottie = headerLottie;
    this.leftBorderGuideline = leftBorderGuideline;
    this.nestedScrollView = nestedScrollView;
    this.rightBorderGuideline = rightBorderGuideline;
    this.txtStartBottom = txtStartBottom;
    this.txtSubfeatureListSubTitle = txtSubfeatureListSubTitle;
    this.txtSubfeatureListTitle = txtSubfeatureListTitle;
  }

  /**
   * Implementations store the value in mIsPremium and schedule a rebind. getIsPremium reads only
   * that field.
   */
  public abstract void setIsPremium(@Nullable Boolean isPremium);

  @Nullable
  public Boolean getIsPremium() {
    return mIsPremium;
  }

  @NonNull
  public static ActivityFeaturePromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this matches calling the deprecated overload with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeaturePromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeaturePromotionBinding>inflateInternal(inflater, R.layout.activity_feature_promotion, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeaturePromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeaturePromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot is false. The root view comes back unattached, and the
    // caller must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityFeaturePromotionBinding>inflateInternal(inflater, R.layout.activity_feature_promotion, null, false, component);
  }

  public static ActivityFeaturePromotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeaturePromotionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The ViewDataBinding bind helper returns the base type, so the result is cast. The layout id
    // chooses which binding is built for the given view.
    return (ActivityFeaturePromotionBinding)bind(component, view, R.layout.activity_feature_promotion);
  }
}
