/*
 * Connects the views of a layout to a Features.Feature value. A static map assigns view ids to
 * slots 7 to 34 of a 35-slot array, and the constructor hands the mapped views to the parent
 * binding. Two dirty bits are shared under the object's lock: setFeature raises 0x1 and
 * invalidateAll sets 0x2. executeBindings snapshots and clears them, then refreshes three texts
 * when either bit is set. It applies window-inset margins and the selector colour only when 0x2 is
 * set.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityPremiumFeatureBindingImpl extends ActivityPremiumFeatureBinding  {

    /**
     * There are no included layouts, so mapBindings resolves every slot from this view's own tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array. Slots 0 to 6 are absent
        // here, so they are located through binding tags instead, which is why the constructor
        // clears those views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.purchaselyContainer, 7);
        sViewsWithIds.put(R.id.nestedScrollView, 8);
        sViewsWithIds.put(R.id.cover, 9);
        sViewsWithIds.put(R.id.icon, 10);
        sViewsWithIds.put(R.id.premiumCard, 11);
        sViewsWithIds.put(R.id.view2, 12);
        sViewsWithIds.put(R.id.premiumCardContent, 13);
        sViewsWithIds.put(R.id.imgCrown, 14);
        sViewsWithIds.put(R.id.premiumTitle, 15);
        sViewsWithIds.put(R.id.premiumDescription, 16);
        sViewsWithIds.put(R.id.txtStart, 17);
        sViewsWithIds.put(R.id.txtPrice, 18);
        sViewsWithIds.put(R.id.premiumPopupBannerTitle, 19);
        sViewsWithIds.put(R.id.premiumPopupBanner, 20);
        sViewsWithIds.put(R.id.premiumPopupBannerView, 21);
        sViewsWithIds.put(R.id.barrierTryLeft, 22);
        sViewsWithIds.put(R.id.barrierTryRight, 23);
        sViewsWithIds.put(R.id.leftBorderGuideline, 24);
        sViewsWithIds.put(R.id.rightBorderGuideline, 25);
        sViewsWithIds.put(R.id.rightBorderInnerGuideline, 26);
        sViewsWithIds.put(R.id.guideline11, 27);
        sViewsWithIds.put(R.id.guideline12, 28);
        sViewsWithIds.put(R.id.recycler, 29);
        sViewsWithIds.put(R.id.txtFeatureListTitle, 30);
        sViewsWithIds.put(R.id.recyclerAllFeatures, 31);
        sViewsWithIds.put(R.id.unPinButton, 32);
        sViewsWithIds.put(R.id.pinButton, 33);
        sViewsWithIds.put(R.id.composeView, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPremiumFeatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 35 slots, one more than the highest index 34 in sViewsWithIds, and fills them
        // by walking root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumFeatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and isn't passed up. The casts must follow the parent constructor's
        // parameter order, because two views of the same type in swapped positions would land in
        // the wrong fields without any error.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[22]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (androidx.compose.ui.platform.ComposeView) bindings[34]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (com.draladex.app.premium.PremiumPopoverCardView) bindings[21]
            , (com.draladex.app.premium.PremiumOfferSelector) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (android.widget.ImageView) bindings[12]
            );
        // Clears the tags that located the expression-bound views once mapping has used them.
        this.iconClose.setTag(null);
        this.layoutPins.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.premiumSelector.setTag(null);
        this.txtFeatureDescription.setTag(null);
        this.txtFeatureName.setTag(null);
        this.txtSubfeatureListTitle.setTag(null);
        // Attaches this binding to root so a later bind call on the same view finds it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass, which applies
        // the insets, the colour and the feature texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost,
                // because executeBindings refreshes the feature texts under mask 0x3, which
                // includes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.feature is accepted and any other id returns false. A value of another type
        // makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.feature == variableId) {
            setFeature((com.draladex.app.premium.Features.Feature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFeature(@Nullable com.draladex.app.premium.Features.Feature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // Raising only 0x1 updates the texts but not the margins or colour. For example, flags
            // 0x1 give 0x1 & 0x3 = 0x1, so that branch is taken, and 0x1 & 0x2 = 0, so that branch
            // is skipped.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the bindable feature property, then requests a rebind that runs
        // executeBindings later rather than inside this call.
        notifyPropertyChanged(com.draladex.BR.feature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound (local field count 0), so there is never a field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setFeature arriving mid-pass raises a fresh
            // bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These hold string resource ids, not text, and they stay 0 when feature is null.
        int featureListTitle = 0;
        int featureTitleResId = 0;
        int featureFullDescription = 0;
        // Read once so all three views in this pass use the same feature even if setFeature runs
        // meanwhile.
        com.draladex.app.premium.Features.Feature feature = mFeature;

        if ((dirtyFlags & 0x3L) != 0) {


                if (feature != null) {
                    // read feature.getFullInfoListTitle()
                    featureListTitle = feature.getFullInfoListTitle();
                    // read feature.getTitleResId()
                    featureTitleResId = feature.getTitleResId();
                    // read feature.getFullInfoDescription()
                    featureFullDescription = feature.getFullInfoDescription();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only for bit 0x2, which is set by invalidateAll, so repeated feature changes
            // don't re-apply these margins or the colour.
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToMargin(this.iconClose, "top");
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToMargin(this.layoutPins, "bottom");
            // getColorFromResource resolves the colour through the selector's own context before
            // it is applied.
            com.draladex.app.premium.PremiumOfferSelectorKt.setSelectedPeriodColor(this.premiumSelector, getColorFromResource(this.premiumSelector, R.color.premium_feature_color_dark));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int overload of setText treats each value as a string resource id and loads the
            // string from resources.
            this.txtFeatureDescription.setText(featureFullDescription);
            this.txtFeatureName.setText(featureTitleResId);
            this.txtSubfeatureListTitle.setText(featureListTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
