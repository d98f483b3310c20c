/*
 * Holds typed references to the views of the activity_premium_suggest_single_page layout, one
 * public final field per view that has an id, plus a bindable Features.Feature value. Callers get
 * an instance from the inflate overloads, which inflate that layout and bind it, or from bind,
 * which wraps a tree already inflated from it. Both paths end in ViewDataBinding, where the data
 * binding library creates the concrete subclass. That subclass passes the views it located to the
 * protected constructor and implements setFeature, while getFeature reads back mFeature.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.PremiumOfferSelector;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityPremiumSuggestSinglePageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FloatingActionButton iconClose;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final Guideline leftBorderGuideline;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final View premiumPopupBanner;

  @NonNull
  public final TextView premiumPopupBannerTitle;

  @NonNull
  public final PremiumOfferSelector premiumSelector;

  @NonNull
  public final com.draladex.widget.TextView premiumTitle;

  @NonNull
  public final FrameLayout purchaselyContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerFAQ;

  @NonNull
  public final Guideline rightBorderGuideline;

  @NonNull
  public final Space space;

  @NonNull
  public final com.draladex.widget.TextView txtDescAdditional;

  @NonNull
  public final TextView txtFAQList;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPriceBottom;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final TextView txtStartBottom;

  @NonNull
  public final com.draladex.widget.TextView txtSubfeatureListSubTitle;

  @NonNull
  public final TextView txtSubfeatureListTitle;

  @NonNull
  public final View view2;

  @NonNull
  public final View view4;

  /**
   * Written by the subclass's setFeature and returned unchanged by getFeature; null until a
   * feature is set.
   */
  @Bindable
  protected Features.Feature mFeature;

  /**
   * Receives every view already located in the inflated tree and keeps each in the field of the
   * same name; the first three arguments go to ViewDataBinding, with _localFieldCount giving how
   * many observable fields the subclass watches. Many parameters share a type, so a swapped
   * argument would still compile and expose the wrong view.
   */
  protected ActivityPremiumSuggestSinglePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomSheet, ImageView btnStart, ComposeView composeView,
      FloatingActionButton iconClose, ImageView imageView7, Guideline leftBorderGuideline,
      NestedScrollView nestedScrollView, View premiumPopupBanner, TextView premiumPopupBannerTitle,
      PremiumOfferSelector premiumSelector, com.draladex.widget.TextView premiumTitle,
      FrameLayout purchaselyContainer, RecyclerView recycler, RecyclerView recyclerFAQ,
      Guideline rightBorderGuideline, Space space,
      com.draladex.widget.TextView txtDescAdditional, TextView txtFAQList, TextView txtPrice,
      TextView txtPriceBottom, TextView txtStart, TextView txtStartBottom,
      com.draladex.widget.TextView txtSubfeatureListSubTitle, TextView txtSubfeatureListTitle,
      View view2, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnStart = btnStart;
    this.composeView = composeView;
    this.iconClose = iconClose;
    this.imageView7 = imageView7;
    this.leftBorderGuideline = leftBorderGuideline;
    this.nestedScrollView = nestedScrollView;
    this.premiumPopupBanner = premiumPopupBanner;
    this.premiumPopupBannerTitle = premiumPopupBannerTitle;
    this.premiumSelector = premiumSelector;
    this.premiumTitle = premiumTitle;
    this.purchaselyContainer = purchaselyContainer;
    this.recycler = recycler;
    this.recyclerFAQ = recyclerFAQ;
    this.rightBorderGuideline = rightBorderGuideline;
    this.space = space;
    this.txtDescAdditional = txtDescAdditional;
    this.txtFAQList = txtFAQList;
    this.txtPrice = txtPrice;
    this.txtPriceBottom = txtPriceBottom;
    this.txtStart = txtStart;
    this.txtStartBottom = txtStartBottom;
    this.txtSubfeatureListSubTitle = txtSubfeatureListSubTitle;
    this.txtSubfeatureListTitle = txtSubfeatureListTitle;
    this.view2 = view2;
    this.view4 = view4;
  }

  /**
   * Left to the concrete binding, which decides whether storing the value also schedules a rebind.
   */
  public abstract void setFeature(@Nullable Features.Feature feature);

  /**
   * Returns mFeature as stored, so null means either nothing was set yet or null was set.
   */
  @Nullable
  public Features.Feature getFeature() {
    return mFeature;
  }

  /**
   * Inflates into the given parent with the default binding component; when attachToRoot is true
   * the new root is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityPremiumSuggestSinglePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Performs the inflation through inflateInternal with the fixed layout id, so every inflate
   * overload yields a binding of this layout; component is passed through as given.
   */
  @NonNull
  @Deprecated
  public static ActivityPremiumSuggestSinglePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPremiumSuggestSinglePageBinding>inflateInternal(inflater, R.layout.activity_premium_suggest_single_page, root, attachToRoot, component);
  }

  /**
   * Standalone form: it reaches inflateInternal with a null parent and attachToRoot false, so the
   * root gets no parent layout parameters and the caller must attach it.
   */
  @NonNull
  public static ActivityPremiumSuggestSinglePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumSuggestSinglePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPremiumSuggestSinglePageBinding>inflateInternal(inflater, R.layout.activity_premium_suggest_single_page, null, false, component);
  }

  /**
   * Wraps a hierarchy already inflated from this layout instead of inflating a new one; view must
   * be that layout's root.
   */
  public static ActivityPremiumSuggestSinglePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with the fixed layout id and casts the result to this type.
   */
  @Deprecated
  public static ActivityPremiumSuggestSinglePageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityPremiumSuggestSinglePageBinding)bind(component, view, R.layout.activity_premium_suggest_single_page);
  }
}
