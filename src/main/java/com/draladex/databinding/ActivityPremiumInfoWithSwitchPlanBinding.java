/*
 * Declares the typed holder for the activity_premium_info_with_switch_plan layout, with each
 * exposed view as a public final field alongside a bindable Features.Feature. The protected
 * constructor fills every field once from views a subclass has already cast. The static inflate
 * overloads build the view tree from that layout through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap an existing root view. Both return an instance of a concrete subclass, since
 * this type is abstract. setFeature is abstract, so whether a feature reaches the views depends on
 * that subclass, while getFeature returns the stored field.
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

import com.draladex.R;
import com.draladex.app.premium.Features;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.dionsegijn.konfetti.KonfettiView;

public abstract class ActivityPremiumInfoWithSwitchPlanBinding extends ViewDataBinding {

    @NonNull
    public final com.draladex.widget.Button btnPositive;

    @NonNull
    public final TextView btnSwitchPlan;

    @NonNull
    public final androidx.cardview.widget.CardView cardPercent;

    @NonNull
    public final androidx.cardview.widget.CardView cardPremium;

    @NonNull
    public final androidx.cardview.widget.CardView cardPremiumSwitch;

    /**
     * Compose host placed inside the view layout and exposed like any other view.
     */
    @NonNull
    public final ComposeView composeFAQ;

    @NonNull
    public final LinearLayout conMember;

    @NonNull
    public final LinearLayout conPremiumStatus;

    /**
     * A text view of the app's own widget type despite its name; the FloatingActionButton on this
     * screen is iconClose.
     */
    @NonNull
    public final com.draladex.widget.TextView floatingActionButton;

    @NonNull
    public final Guideline guidelineCardLimit;

    @NonNull
    public final FloatingActionButton iconClose;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final Guideline leftBorderGuideline;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ImageView premiumLogo;

    @NonNull
    public final ImageView premiumLogoSwitch;

    @NonNull
    public final com.draladex.widget.TextView premiumNameTitle;

    @NonNull
    public final TextView priceNoSave;

    @NonNull
    public final TextView priceSave;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;

    @NonNull
    public final Guideline rightBorderGuideline;

    /**
     * Plain View, so only generic View properties are available without a cast.
     */
    @NonNull
    public final View separatorPremiumSwitch;

    @NonNull
    public final View separatorSubfeatureList;

    @NonNull
    public final com.draladex.widget.TextView txtDescription;

    @NonNull
    public final com.draladex.widget.TextView txtFeaturesFooter;

    @NonNull
    public final TextView txtMembersSince;

    @NonNull
    public final com.draladex.widget.TextView txtPremiumSwitchSubTitle;

    @NonNull
    public final TextView txtPremiumSwitchTitle;

    @NonNull
    public final com.draladex.widget.TextView txtSubfeatureListSubTitle;

    @NonNull
    public final TextView txtSubfeatureListTitle;

    @NonNull
    public final TextView txtThatsOnly;

    @NonNull
    public final com.draladex.widget.TextView txtTitle;

    @NonNull
    public final View view4;

    @NonNull
    public final KonfettiView viewKonfetti;

    @Bindable
    protected Features.Feature mFeature;

    /**
     * Receives each view already cast by the subclass, in alphabetical order of field name. The
     * subclass must pass them in exactly this order, because several parameters share a type and a
     * swap would compile and bind the wrong view. _localFieldCount tells ViewDataBinding how many
     * observable fields to track.
     */
    protected ActivityPremiumInfoWithSwitchPlanBinding(Object _bindingComponent, View _root,
        int _localFieldCount, com.draladex.widget.Button btnPositive, TextView btnSwitchPlan,
        androidx.cardview.widget.CardView cardPercent, androidx.cardview.widget.CardView cardPremium,
        androidx.cardview.widget.CardView cardPremiumSwitch, ComposeView composeFAQ,
        LinearLayout conMember, LinearLayout conPremiumStatus,
        com.draladex.widget.TextView floatingActionButton, Guideline guidelineCardLimit,
        FloatingActionButton iconClose, ImageView imageView7, Guideline leftBorderGuideline,
        NestedScrollView nestedScrollView, ImageView premiumLogo, ImageView premiumLogoSwitch,
        com.draladex.widget.TextView premiumNameTitle, TextView priceNoSave, TextView priceSave,
        androidx.recyclerview.widget.RecyclerView recycler, Guideline rightBorderGuideline,
        View separatorPremiumSwitch, View separatorSubfeatureList,
        com.draladex.widget.TextView txtDescription,
        com.draladex.widget.TextView txtFeaturesFooter, TextView txtMembersSince,
        com.draladex.widget.TextView txtPremiumSwitchSubTitle, TextView txtPremiumSwitchTitle,
        com.draladex.widget.TextView txtSubfeatureListSubTitle, TextView txtSubfeatureListTitle,
        TextView txtThatsOnly, com.draladex.widget.TextView txtTitle, View view4,
        KonfettiView viewKonfetti) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPositive = btnPositive;
        this.btnSwitchPlan = btnSwitchPlan;
        this.cardPercent = cardPercent;
        this.cardPremium = cardPremium;
        this.cardPremiumSwitch = cardPremiumSwitch;
        this.composeFAQ = composeFAQ;
        this.conMember = conMember;
        this.conPremiumStatus = conPremiumStatus;
        this.floatingActionButton = floatingActionButton;
        this.guidelineCardLimit = guidelineCardLimit;
        this.iconClose = iconClose;
        this.imageView7 = imageView7;
        this.leftBorderGuideline = leftBorderGuideline;
        this.nestedScrollView = nestedScrollView;
        this.premiumLogo = premiumLogo;
        this.premiumLogoSwitch = premiumLogoSwitch;
        this.premiumNameTitle = premiumNameTitle;
        this.priceNoSave = priceNoSave;
        this.priceSave = priceSave;
        this.recycler = recycler;
        this.rightBorderGuideline = rightBorderGuideline;
        this.separatorPremiumSwitch = separatorPremiumSwitch;
        this.separatorSubfeatureList = separatorSubfeatureList;
        this.txtDescription = txtDescription;
        this.txtFeaturesFooter = txtFeaturesFooter;
        this.txtMembersSince = txtMembersSince;
        this.txtPremiumSwitchSubTitle = txtPremiumSwitchSubTitle;
        this.txtPremiumSwitchTitle = txtPremiumSwitchTitle;
        this.txtSubfeatureListSubTitle = txtSubfeatureListSubTitle;
        this.txtSubfeatureListTitle = txtSubfeatureListTitle;
        this.txtThatsOnly = txtThatsOnly;
        this.txtTitle = txtTitle;
        this.view4 = view4;
        this.viewKonfetti = viewKonfetti;
    }

    /**
     * Implemented by the subclass. getFeature afterwards returns whatever value that
     * implementation stored in mFeature.
     */
    public abstract void setFeature(@Nullable Features.Feature feature);

    @Nullable
    public Features.Feature getFeature() {
        return mFeature;
    }

    @NonNull
    public static ActivityPremiumInfoWithSwitchPlanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. When attachToRoot is false, root only
        // supplies layout parameters for the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPremiumInfoWithSwitchPlanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout resource and returns the binding created for its root, typed
        // by the generic parameter.
        return ViewDataBinding.<ActivityPremiumInfoWithSwitchPlanBinding>inflateInternal(inflater, R.layout.activity_premium_info_with_switch_plan, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPremiumInfoWithSwitchPlanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is unattached and gets no layout parameters from
        // a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPremiumInfoWithSwitchPlanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Component-taking variant of the parentless inflate; like the other component overloads
        // it is marked deprecated.
        return ViewDataBinding.<ActivityPremiumInfoWithSwitchPlanBinding>inflateInternal(inflater, R.layout.activity_premium_info_with_switch_plan, null, false, component);
    }
    public static ActivityPremiumInfoWithSwitchPlanBinding bind(@NonNull View view) {
        // Binds a view tree that already exists, again with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPremiumInfoWithSwitchPlanBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Resolves the binding by this layout's id and casts the result to this type.
        return (ActivityPremiumInfoWithSwitchPlanBinding)bind(component, view, R.layout.activity_premium_info_with_switch_plan);
    }
}
