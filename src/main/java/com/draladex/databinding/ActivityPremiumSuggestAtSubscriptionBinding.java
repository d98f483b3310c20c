/*
 * Abstract data-binding class for the premium suggestion shown at subscription: it holds final
 * references to 16 views of that layout and declares no bindable variables. A generated subclass
 * passes the views to the protected constructor. Callers get an instance from the static inflate
 * or bind factories, which give the layout id to the ViewDataBinding helpers. Overloads without a
 * component pass the default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;

/**
 * With no variables declared, this binding only gives access to views; any content must be set
 * through the fields.
 */
public abstract class ActivityPremiumSuggestAtSubscriptionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView background;

    @NonNull
    public final LinearLayout bottomSheet;

    /**
     * The text fields use com.draladex.widget.TextView rather than the platform class. Casts or
     * helpers shared with other layouts must match that type.
     */
    @NonNull
    public final TextView btnLater;

    @NonNull
    public final LinearLayout features;

    /**
     * The three Guideline fields are ConstraintLayout guides that position other views; they draw
     * nothing, so they are useful only to read or move their positions.
     */
    @NonNull
    public final Guideline guidelineIllustration;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final Guideline leftBorderGuideline;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView premiumTitle;

    @NonNull
    public final Guideline rightBorderGuideline;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView txtPrice;

    @NonNull
    public final TextView txtStartBottom;

    @NonNull
    public final TextView txtSubfeatureListSubTitle;

    @NonNull
    public final TextView txtSubfeatureListTitle;

    @NonNull
    public final ImageView view2;

    /**
     * The subclass casts each argument from its mapped array slot, and the order here must match
     * the order of those casts.
     */
    protected ActivityPremiumSuggestAtSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView background, LinearLayout bottomSheet, TextView btnLater, LinearLayout features,
            Guideline guidelineIllustration, ImageView imageView7, Guideline leftBorderGuideline,
            NestedScrollView nestedScrollView, TextView premiumTitle, Guideline rightBorderGuideline,
            TextView textView8, TextView txtPrice, TextView txtStartBottom, TextView txtSubfeatureListSubTitle,
            TextView txtSubfeatureListTitle, ImageView view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.bottomSheet = bottomSheet;
        this.btnLater = btnLater;
        this.features = features;
        this.guidelineIllustration = guidelineIllustration;
        this.imageView7 = imageView7;
        this.leftBorderGuideline = leftBorderGuideline;
        this.nestedScrollView = nestedScrollView;
        this.premiumTitle = premiumTitle;
        this.rightBorderGuideline = rightBorderGuideline;
        this.textView8 = textView8;
        this.txtPrice = txtPrice;
        this.txtStartBottom = txtStartBottom;
        this.txtSubfeatureListSubTitle = txtSubfeatureListSubTitle;
        this.txtSubfeatureListTitle = txtSubfeatureListTitle;
        this.view2 = view2;
    }

    @NonNull
    public static ActivityPremiumSuggestAtSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent(), which may return null when no
        // component was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPremiumSuggestAtSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_premium_suggest_at_subscription; attachToRoot decides whether the
        // result is added to root.
        return ViewDataBinding.<ActivityPremiumSuggestAtSubscriptionBinding>inflateInternal(inflater, R.layout.activity_premium_suggest_at_subscription, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPremiumSuggestAtSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPremiumSuggestAtSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attach false returns an unparented view, ready for setContentView.
        return ViewDataBinding.<ActivityPremiumSuggestAtSubscriptionBinding>inflateInternal(inflater, R.layout.activity_premium_suggest_at_subscription, null, false, component);
    }

    public static ActivityPremiumSuggestAtSubscriptionBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPremiumSuggestAtSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views from activity_premium_suggest_at_subscription, because the
        // layout id picks the binding class.
        return (ActivityPremiumSuggestAtSubscriptionBinding)bind(component, view, R.layout.activity_premium_suggest_at_subscription);
    }
}
