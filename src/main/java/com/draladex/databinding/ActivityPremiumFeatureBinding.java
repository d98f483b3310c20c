/*
 * Declares the views of the activity_premium_feature screen as public final fields, plus one
 * bindable value of type Features.Feature. The constructor stores each view it receives exactly
 * once. setFeature is abstract, so a subclass must store into mFeature the value that getFeature
 * later returns. Callers obtain an instance through the static inflate methods, which build the
 * hierarchy from the layout, or through bind, which wraps a hierarchy already inflated from it.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the ones
 * that take it.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.PremiumOfferSelector;
import com.draladex.app.premium.PremiumPopoverCardView;

public abstract class ActivityPremiumFeatureBinding extends ViewDataBinding {
    /**
     * Barrier and Guideline are ConstraintLayout helpers that position other views and draw
     * nothing themselves.
     */
    @NonNull
    public final Barrier barrierTryLeft;

    @NonNull
    public final Barrier barrierTryRight;

    /**
     * ComposeView hosts Jetpack Compose content inside this view-based layout; nothing in this
     * class sets that content.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final Guideline guideline11;

    @NonNull
    public final Guideline guideline12;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView iconClose;

    @NonNull
    public final ImageView imgCrown;

    @NonNull
    public final RelativeLayout layoutPins;

    @NonNull
    public final Guideline leftBorderGuideline;

    /**
     * NestedScrollView scrolls a single child and takes part in nested scrolling with its parent.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final CardView pinButton;

    @NonNull
    public final RelativeLayout premiumCard;

    @NonNull
    public final LinearLayout premiumCardContent;

    @NonNull
    public final TextView premiumDescription;

    @NonNull
    public final CardView premiumPopupBanner;

    @NonNull
    public final TextView premiumPopupBannerTitle;

    @NonNull
    public final PremiumPopoverCardView premiumPopupBannerView;

    @NonNull
    public final PremiumOfferSelector premiumSelector;

    @NonNull
    public final TextView premiumTitle;

    @NonNull
    public final FrameLayout purchaselyContainer;

    /**
     * Each of the two RecyclerViews needs its own adapter and layout manager before it shows any
     * items.
     */
    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final RecyclerView recyclerAllFeatures;

    @NonNull
    public final Guideline rightBorderGuideline;

    @NonNull
    public final Guideline rightBorderInnerGuideline;

    /**
     * AppCompatTextView extends TextView, so the three fields of that type work wherever a
     * TextView is expected.
     */
    @NonNull
    public final AppCompatTextView txtFeatureDescription;

    @NonNull
    public final TextView txtFeatureListTitle;

    @NonNull
    public final AppCompatTextView txtFeatureName;

    @NonNull
    public final TextView txtPrice;

    @NonNull
    public final AppCompatTextView txtStart;

    @NonNull
    public final TextView txtSubfeatureListTitle;

    @NonNull
    public final CardView unPinButton;

    @NonNull
    public final ImageView view2;

    /**
     * Null until setFeature runs, and getFeature returns that null unchanged.
     */
    @Bindable
    protected Features.Feature mFeature;

    /**
     * Argument order must match the field order exactly. Many parameters share a type, such as the
     * Guidelines, CardViews, ImageViews and TextViews, so a swap would compile and expose the
     * wrong view.
     */
    protected ActivityPremiumFeatureBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Barrier barrierTryLeft, Barrier barrierTryRight,
            ComposeView composeView, ImageView cover, Guideline guideline11, Guideline guideline12,
            ImageView icon, ImageView iconClose, ImageView imgCrown, RelativeLayout layoutPins,
            Guideline leftBorderGuideline, NestedScrollView nestedScrollView, CardView pinButton,
            RelativeLayout premiumCard, LinearLayout premiumCardContent, TextView premiumDescription,
            CardView premiumPopupBanner, TextView premiumPopupBannerTitle,
            PremiumPopoverCardView premiumPopupBannerView, PremiumOfferSelector premiumSelector,
            TextView premiumTitle, FrameLayout purchaselyContainer, RecyclerView recycler,
            RecyclerView recyclerAllFeatures, Guideline rightBorderGuideline,
            Guideline rightBorderInnerGuideline, AppCompatTextView txtFeatureDescription,
            TextView txtFeatureListTitle, AppCompatTextView txtFeatureName, TextView txtPrice,
            AppCompatTextView txtStart, TextView txtSubfeatureListTitle, CardView unPinButton,
            ImageView view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierTryLeft = barrierTryLeft;
        this.barrierTryRight = barrierTryRight;
        this.composeView = composeView;
        this.cover = cover;
        this.guideline11 = guideline11;
        this.guideline12 = guideline12;
        this.icon = icon;
        this.iconClose = iconClose;
        this.imgCrown = imgCrown;
        this.layoutPins = layoutPins;
        this.leftBorderGuideline = leftBorderGuideline;
        this.nestedScrollView = nestedScrollView;
        this.pinButton = pinButton;
        this.premiumCard = premiumCard;
        this.premiumCardContent = premiumCardContent;
        this.premiumDescription = premiumDescription;
        this.premiumPopupBanner = premiumPopupBanner;
        this.premiumPopupBannerTitle = premiumPopupBannerTitle;
        this.premiumPopupBannerView = premiumPopupBannerView;
        this.premiumSelector = premiumSelector;
        this.premiumTitle = premiumTitle;
        this.purchaselyContainer = purchaselyContainer;
        this.recycler = recycler;
        this.recyclerAllFeatures = recyclerAllFeatures;
        this.rightBorderGuideline = rightBorderGuideline;
        this.rightBorderInnerGuideline = rightBorderInnerGuideline;
        this.txtFeatureDescription = txtFeatureDescription;
        this.txtFeatureListTitle = txtFeatureListTitle;
        this.txtFeatureName = txtFeatureName;
        this.txtPrice = txtPrice;
        this.txtStart = txtStart;
        this.txtSubfeatureListTitle = txtSubfeatureListTitle;
        this.unPinButton = unPinButton;
        this.view2 = view2;
    }

    /**
     * Implementations must write the value to mFeature, because getFeature reads only that field.
     */
    public abstract void setFeature(@Nullable Features.Feature feature);

    @Nullable
    public Features.Feature getFeature() {
        return mFeature;
    }

    @NonNull
    public static ActivityPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the new hierarchy is added to root;
        // otherwise a non-null root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPremiumFeatureBinding>inflateInternal(inflater, R.layout.activity_premium_feature, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the root element's layout attributes become layout
        // parameters only once the caller attaches the view.
        return ViewDataBinding.<ActivityPremiumFeatureBinding>inflateInternal(inflater, R.layout.activity_premium_feature, null, false, component);
    }

    public static ActivityPremiumFeatureBinding bind(@NonNull View view) {
        // Wraps a hierarchy that is already inflated, using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPremiumFeatureBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on view having been inflated from activity_premium_feature, the layout
        // id that ViewDataBinding.bind uses to pick the binding.
        return (ActivityPremiumFeatureBinding)bind(component, view, R.layout.activity_premium_feature);
    }
}
