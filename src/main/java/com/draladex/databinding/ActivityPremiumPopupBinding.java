/*
 * Abstract data-binding class for the premium popup layout: it holds final references to the
 * layout's views and two bindable variables, a feature and an accent color. A generated subclass
 * receives the views through the protected constructor and implements the setters. Callers get an
 * instance from the static inflate or bind factories, which hand the layout id to the
 * ViewDataBinding helpers. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;
import com.draladex.app.premium.Features;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The fields are public and final, so a caller reaches any view directly through the binding
 * without calling findViewById.
 */
public abstract class ActivityPremiumPopupBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundImageWebView;

    @NonNull
    public final LinearLayout bottomSheet;

    @NonNull
    public final LinearLayout featureListBudgetTracker;

    @NonNull
    public final LinearLayout featureListCalendarSync;

    @NonNull
    public final LinearLayout featureListDocuments;

    @NonNull
    public final LinearLayout featureListMealPlanner;

    @NonNull
    public final LinearLayout featureListOtherFeatures;

    @NonNull
    public final LinearLayout featureListRepeatingTasks;

    @NonNull
    public final LinearLayout featureListTimetable;

    @NonNull
    public final LinearLayout featureSpecialDays;

    @NonNull
    public final FloatingActionButton iconClose;

    @NonNull
    public final LinearLayout limitedOfferText;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView offerDescription;

    @NonNull
    public final TextView priceTextNew;

    @NonNull
    public final TextView priceTextOld;

    @NonNull
    public final LottieAnimationView skeleton;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final TextView txtPriceBottom;

    @NonNull
    public final TextView txtStart;

    @NonNull
    public final TextView upgradeText;

    /**
     * Only the subclass setter writes this field, and getFeature reads it; it stays null until
     * setFeature or setVariable supplies a value.
     */
    @Bindable
    protected Features.Feature mFeature;

    /**
     * A boxed Integer, so null means the color has not been set; the subclass unboxes it with
     * safeUnbox before it converts it to a tint.
     */
    @Bindable
    protected Integer mAccentColor;

    /**
     * The subclass passes the view arguments in field order, and each is cast from the array slot
     * that its id maps to; _localFieldCount is the number of observable fields the framework
     * tracks.
     */
    protected ActivityPremiumPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundImageWebView, LinearLayout bottomSheet, LinearLayout featureListBudgetTracker,
            LinearLayout featureListCalendarSync, LinearLayout featureListDocuments, LinearLayout featureListMealPlanner,
            LinearLayout featureListOtherFeatures, LinearLayout featureListRepeatingTasks,
            LinearLayout featureListTimetable, LinearLayout featureSpecialDays, FloatingActionButton iconClose,
            LinearLayout limitedOfferText, NestedScrollView nestedScrollView, TextView offerDescription,
            TextView priceTextNew, TextView priceTextOld, LottieAnimationView skeleton, TextView tagText,
            TextView txtPriceBottom, TextView txtStart, TextView upgradeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImageWebView = backgroundImageWebView;
        this.bottomSheet = bottomSheet;
        this.featureListBudgetTracker = featureListBudgetTracker;
        this.featureListCalendarSync = featureListCalendarSync;
        this.featureListDocuments = featureListDocuments;
        this.featureListMealPlanner = featureListMealPlanner;
        this.featureListOtherFeatures = featureListOtherFeatures;
        this.featureListRepeatingTasks = featureListRepeatingTasks;
        this.featureListTimetable = featureListTimetable;
        this.featureSpecialDays = featureSpecialDays;
        this.iconClose = iconClose;
        this.limitedOfferText = limitedOfferText;
        this.nestedScrollView = nestedScrollView;
        this.offerDescription = offerDescription;
        this.priceTextNew = priceTextNew;
        this.priceTextOld = priceTextOld;
        this.skeleton = skeleton;
        this.tagText = tagText;
        this.txtPriceBottom = txtPriceBottom;
        this.txtStart = txtStart;
        this.upgradeText = upgradeText;
    }

    /**
     * The subclass implements this so that it can store the value and, if it chooses, mark
     * bindings dirty.
     */
    public abstract void setFeature(@Nullable Features.Feature feature);

    @Nullable
    public Features.Feature getFeature() {
        return mFeature;
    }

    /**
     * In the subclass, this setter marks the accent bit dirty and schedules a rebind, so the tints
     * update on the next binding pass.
     */
    public abstract void setAccentColor(@Nullable Integer accentColor);

    @Nullable
    public Integer getAccentColor() {
        return mAccentColor;
    }

    @NonNull
    public static ActivityPremiumPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the four-argument overload with the process-wide default component, which
        // may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPremiumPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the activity_premium_popup layout and returns its binding;
        // attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.<ActivityPremiumPopupBinding>inflateInternal(inflater, R.layout.activity_premium_popup, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPremiumPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPremiumPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the view is created but not added to any
        // parent, which is the usual form for setContentView.
        return ViewDataBinding.<ActivityPremiumPopupBinding>inflateInternal(inflater, R.layout.activity_premium_popup, null, false, component);
    }

    public static ActivityPremiumPopupBinding bind(@NonNull View view) {
        // Use this for a view already inflated from this layout; the default component is passed
        // on.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPremiumPopupBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_premium_popup, because the layout id passed
        // here selects the binding class.
        return (ActivityPremiumPopupBinding)bind(component, view, R.layout.activity_premium_popup);
    }
}
