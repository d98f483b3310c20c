/*
 * Binds the feature promotion screen's views and recolours two of them from one nullable Boolean
 * premium flag. The constructor maps the layout into a 13-slot array, passes the typed views to
 * the superclass, clears their tags and calls invalidateAll, which sets bit 0x2 and requests a
 * rebind. setIsPremium, reached directly or through setVariable, stores the flag, sets bit 0x1 and
 * requests a rebind. executeBindings then copies and clears mDirtyFlags under the lock and does
 * only the work the copied bits select: colours on either bit, and inset and haptic setup on 0x2
 * alone.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;

public class ActivityFeaturePromotionBindingImpl extends ActivityFeaturePromotionBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids of views with no bound values, each pinned to a fixed slot in the bindings array;
        // slots 0 to 5 hold the views that take bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 6);
        sViewsWithIds.put(R.id.txtSubfeatureListTitle, 7);
        sViewsWithIds.put(R.id.txtSubfeatureListSubTitle, 8);
        sViewsWithIds.put(R.id.leftBorderGuideline, 9);
        sViewsWithIds.put(R.id.rightBorderGuideline, 10);
        sViewsWithIds.put(R.id.features, 11);
        sViewsWithIds.put(R.id.composeView, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFeaturePromotionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each index from 0 to 12 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFeaturePromotionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so onFieldChange is never consulted; the
        // casts must follow the superclass constructor's parameter order exactly.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (com.draladex.widget.TextView) bindings[8]
            , (com.draladex.widget.TextView) bindings[7]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, which leaves
        // each view's tag free for other use.
        this.background.setTag(null);
        this.bottomSheet.setTag(null);
        this.btnLater.setTag(null);
        this.headerLottie.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtStartBottom.setTag(null);
        // Stores this binding on the root view so a later lookup on the same view finds this
        // instance.
        setRootTag(root);
        // Ensures the first executeBindings also runs the one-time inset and haptic setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but the colour branch still runs: 0x2 & 0x3 = 0x2,
                // which is non-zero, so colours are recomputed from the current mIsPremium.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a rebind request and the executeBindings pass that clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // isPremium is the only id handled; any other id returns false, and a non-Boolean value
        // makes the cast throw ClassCastException.
        if (com.draladex.BR.isPremium == variableId) {
            setIsPremium((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPremium(@Nullable java.lang.Boolean IsPremium) {
        // Only the flag update is made under the lock; the field itself is written outside it.
        this.mIsPremium = IsPremium;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isPremium);
        // Defers the view update to executeBindings instead of touching views here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change inside a bound object never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting together under the lock means a setter that runs during
            // binding sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPremium = mIsPremium;
        int btnLaterTextColor = 0;
        int txtStartBottomTintColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox maps null to false, so an unset flag takes the premium_feature_color
                // branch.
                boolean isPremiumUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isPremium);
            if((dirtyFlags & 0x3L) != 0) {
                if(isPremiumUnboxed) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }
                // Example: isPremium true gives common_primary for both colours; false or null
                // gives premium_feature_color for both.
                btnLaterTextColor = ((isPremiumUnboxed) ? (getColorFromResource(btnLater, R.color.common_primary)) : (getColorFromResource(btnLater, R.color.premium_feature_color)));
                txtStartBottomTintColor = ((isPremiumUnboxed) ? (getColorFromResource(txtStartBottom, R.color.common_primary)) : (getColorFromResource(txtStartBottom, R.color.premium_feature_color)));
        }
            // Runs only after invalidateAll, so the inset and haptic setup is not repeated on
            // every isPremium change.
            if ((dirtyFlags & 0x2L) != 0) {
                ViewKt.addSystemWindowInsetToMargin(this.background, "top");
                ViewKt.addSystemWindowInsetToPadding(this.bottomSheet, "bottom");
                ViewKt.setHaptickClick(this.btnLater, true);
                ViewKt.addSystemWindowInsetToMargin(this.headerLottie, "top");
                ViewKt.setHaptickClick(this.txtStartBottom, true);
            }
            if ((dirtyFlags & 0x3L) != 0) {
                this.btnLater.setTextColor(btnLaterTextColor);
                // setBackgroundTintList exists only from API 21, so on older builds txtStartBottom
                // keeps its tint while btnLater is still recoloured.
                if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                    txtStartBottom.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(txtStartBottomTintColor));
                }
            }
    }
    // dirty flag: 0x1 isPremium changed, 0x2 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
