/*
 * Concrete subclass of ActivityPremiumInfoWithSwitchPlanBinding that only locates views. All 34
 * non-root views are found by id through sViewsWithIds, the root is slot 0, and no view is written
 * by an expression. The dirty bits follow the usual pattern, but setFeature only stores its value
 * and raises no bit. As a result, executeBindings has nothing to apply and just clears the flags,
 * and invalidateAll together with executeBindings decides what hasPendingBindings reports.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityPremiumInfoWithSwitchPlanBindingImpl extends ActivityPremiumInfoWithSwitchPlanBinding  {

    /**
     * There are no included layouts, so every slot is resolved from this view's own tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every slot from 1 to 34 has an id here, so only the root in slot 0 is found without this
        // map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iconClose, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.view4, 3);
        sViewsWithIds.put(R.id.cardPremium, 4);
        sViewsWithIds.put(R.id.premiumLogo, 5);
        sViewsWithIds.put(R.id.premiumNameTitle, 6);
        sViewsWithIds.put(R.id.conMember, 7);
        sViewsWithIds.put(R.id.txtMembersSince, 8);
        sViewsWithIds.put(R.id.guidelineCardLimit, 9);
        sViewsWithIds.put(R.id.conPremiumStatus, 10);
        sViewsWithIds.put(R.id.txtTitle, 11);
        sViewsWithIds.put(R.id.txtDescription, 12);
        sViewsWithIds.put(R.id.btnPositive, 13);
        sViewsWithIds.put(R.id.txtFeaturesFooter, 14);
        sViewsWithIds.put(R.id.separatorPremiumSwitch, 15);
        sViewsWithIds.put(R.id.txtPremiumSwitchTitle, 16);
        sViewsWithIds.put(R.id.txtPremiumSwitchSubTitle, 17);
        sViewsWithIds.put(R.id.cardPremiumSwitch, 18);
        sViewsWithIds.put(R.id.cardPercent, 19);
        sViewsWithIds.put(R.id.floatingActionButton, 20);
        sViewsWithIds.put(R.id.priceNoSave, 21);
        sViewsWithIds.put(R.id.priceSave, 22);
        sViewsWithIds.put(R.id.txtThatsOnly, 23);
        sViewsWithIds.put(R.id.btnSwitchPlan, 24);
        sViewsWithIds.put(R.id.premiumLogoSwitch, 25);
        sViewsWithIds.put(R.id.separatorSubfeatureList, 26);
        sViewsWithIds.put(R.id.txtSubfeatureListTitle, 27);
        sViewsWithIds.put(R.id.txtSubfeatureListSubTitle, 28);
        sViewsWithIds.put(R.id.leftBorderGuideline, 29);
        sViewsWithIds.put(R.id.rightBorderGuideline, 30);
        sViewsWithIds.put(R.id.recycler, 31);
        sViewsWithIds.put(R.id.composeFAQ, 32);
        sViewsWithIds.put(R.id.imageView7, 33);
        sViewsWithIds.put(R.id.viewKonfetti, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPremiumInfoWithSwitchPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 slots: the root plus the 34 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumInfoWithSwitchPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's alphabetical parameter order, not slot order. For
        // example, cardPremium comes from slot 4 but is the fourth view argument.
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.compose.ui.platform.ComposeView) bindings[32]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (com.draladex.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (android.widget.ImageView) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[25]
            , (com.draladex.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[26]
            , (com.draladex.widget.TextView) bindings[12]
            , (com.draladex.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (com.draladex.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (com.draladex.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (com.draladex.widget.TextView) bindings[11]
            , (android.view.View) bindings[3]
            , (nl.dionsegijn.konfetti.KonfettiView) bindings[34]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapping has used it.
        this.mboundView0.setTag(null);
        // Attaches this binding to root so a later bind call on the same view returns it.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules one pass, which here only clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True between an invalidateAll and the following executeBindings; setFeature never makes
        // it true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes BR.feature to setFeature and returns false for any other id. A value of the wrong
        // type throws ClassCastException from the cast.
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
        // Only stores the value for getFeature. No dirty bit, property notification or rebind
        // follows, so no view changes here.
        this.mFeature = Feature;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so changes are never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only resets the flags, which makes
        // hasPendingBindings false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
