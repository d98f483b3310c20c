/*
 * Concrete binding for the premium suggestion layout: it finds the views by id or tag, passes them
 * to the parent constructor, and applies one binding, a selected-period color on premiumSelector.
 * State lives in mDirtyFlags, guarded by synchronizing on this. invalidateAll sets the bit for
 * that color and requests a rebind, and executeBindings later takes and clears the flags and
 * applies the color when the bit is set. The feature variable is accepted through setVariable and
 * setFeature but only stored; the binding pass never reads it.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityPremiumSuggestSinglePageBindingImpl extends ActivityPremiumSuggestSinglePageBinding  {

    /**
     * No included layouts carry bindings, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 0, 1 and 2 are absent because
     * those views are found by their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.premiumPopupBanner, 3);
        sViewsWithIds.put(R.id.iconClose, 4);
        sViewsWithIds.put(R.id.purchaselyContainer, 5);
        sViewsWithIds.put(R.id.nestedScrollView, 6);
        sViewsWithIds.put(R.id.view4, 7);
        sViewsWithIds.put(R.id.view2, 8);
        sViewsWithIds.put(R.id.space, 9);
        sViewsWithIds.put(R.id.premiumTitle, 10);
        sViewsWithIds.put(R.id.btnStart, 11);
        sViewsWithIds.put(R.id.txtStart, 12);
        sViewsWithIds.put(R.id.txtPrice, 13);
        sViewsWithIds.put(R.id.premiumPopupBannerTitle, 14);
        sViewsWithIds.put(R.id.txtSubfeatureListTitle, 15);
        sViewsWithIds.put(R.id.txtSubfeatureListSubTitle, 16);
        sViewsWithIds.put(R.id.leftBorderGuideline, 17);
        sViewsWithIds.put(R.id.rightBorderGuideline, 18);
        sViewsWithIds.put(R.id.recycler, 19);
        sViewsWithIds.put(R.id.txtFAQList, 20);
        sViewsWithIds.put(R.id.recyclerFAQ, 21);
        sViewsWithIds.put(R.id.imageView7, 22);
        sViewsWithIds.put(R.id.txtDescAdditional, 23);
        sViewsWithIds.put(R.id.bottom_sheet, 24);
        sViewsWithIds.put(R.id.txtStartBottom, 25);
        sViewsWithIds.put(R.id.txtPriceBottom, 26);
        sViewsWithIds.put(R.id.composeView, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The root (slot 0) and the ConstraintLayout at slot 1 have no ids, so they are kept privately
     * instead of being exposed by the parent class.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * mapBindings walks root and fills a 28-slot array, indices 0 to 27, which the private
     * constructor unpacks.
     */
    public ActivityPremiumSuggestSinglePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumSuggestSinglePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent constructor parameters, for example bindings[24]
        // becomes bottomSheet and bindings[2] becomes premiumSelector; 0 means no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[11]
            , (androidx.compose.ui.platform.ComposeView) bindings[27]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (com.draladex.app.premium.PremiumOfferSelector) bindings[2]
            , (com.draladex.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (android.widget.Space) bindings[9]
            , (com.draladex.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (com.draladex.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags the bound views carried, which the lookup by tag has already used.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.premiumSelector.setTag(null);
        // Records this binding on the root view so the view can be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting value of mDirtyFlags with only 0x2, the bit executeBindings
     * checks, then asks the library for a later pass instead of binding now.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True between invalidateAll and the next executeBindings; the read takes the same lock as the
     * writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the feature id is recognised; the value is cast to Features.Feature, so another type
     * throws ClassCastException, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.feature == variableId) {
            setFeature((com.draladex.app.premium.Features.Feature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set and no rebind is requested, so a new feature
     * changes nothing on screen here.
     */
    @Override
    public void setFeature(@Nullable com.draladex.app.premium.Features.Feature Feature) {
        this.mFeature = Feature;
    }

    /**
     * No observable fields are registered, so no change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock so a concurrent invalidateAll is not lost.
     * Example: after invalidateAll the copy is 0x2, and 0x2 & 0x2 is non-zero, so the
     * premium_feature_color_dark color is resolved against premiumSelector and applied through
     * setSelectedPeriodColor. A second pass without invalidation sees 0 and does nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                com.draladex.app.premium.PremiumOfferSelectorKt.setSelectedPeriodColor(this.premiumSelector, getColorFromResource(this.premiumSelector, R.color.premium_feature_color_dark));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
