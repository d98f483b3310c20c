/*
 * Concrete binding for the subscription suggestion: it maps 17 view slots, passes the typed views
 * to the base class, and keeps the root constraint layout privately. The only dirty bit, 0x1, is
 * set by invalidateAll, and executeBindings clears it under the lock. When the bit is set,
 * executeBindings passes bottomSheet and imageView7 to the ViewKt inset helpers. No setter sets
 * the bit, so those calls run again only after another invalidateAll.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;

public class ActivityPremiumSuggestAtSubscriptionBindingImpl extends ActivityPremiumSuggestAtSubscriptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 3 to 16; slots 0 to 2 hold the root, imageView7 and bottomSheet, which
        // mapBindings finds because they carry binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 3);
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.view2, 5);
        sViewsWithIds.put(R.id.premiumTitle, 6);
        sViewsWithIds.put(R.id.txtPrice, 7);
        sViewsWithIds.put(R.id.txtSubfeatureListTitle, 8);
        sViewsWithIds.put(R.id.txtSubfeatureListSubTitle, 9);
        sViewsWithIds.put(R.id.leftBorderGuideline, 10);
        sViewsWithIds.put(R.id.rightBorderGuideline, 11);
        sViewsWithIds.put(R.id.features, 12);
        sViewsWithIds.put(R.id.guidelineIllustration, 13);
        sViewsWithIds.put(R.id.textView8, 14);
        sViewsWithIds.put(R.id.txtStartBottom, 15);
        sViewsWithIds.put(R.id.btnLater, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPremiumSuggestAtSubscriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count, one past the highest index, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumSuggestAtSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, matching onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.draladex.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.draladex.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.draladex.widget.TextView) bindings[14]
            , (com.draladex.widget.TextView) bindings[7]
            , (com.draladex.widget.TextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[9]
            , (com.draladex.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tags that marked these bound views once mapping has found them.
        this.bottomSheet.setTag(null);
        this.imageView7.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so the first pass makes the ViewKt calls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables; this returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock keeps a concurrent invalidateAll from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is the only bit ever set, so both calls always run together.
        if ((dirtyFlags & 0x1L) != 0) {
            // The helper receives the side as a string, "bottom" here and "top" on the next line.
            ViewKt.addSystemWindowInsetToPadding(this.bottomSheet, "bottom");
            ViewKt.addSystemWindowInsetToMargin(this.imageView7, "top");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
