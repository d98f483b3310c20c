/*
 * Shows one premium sub-feature by writing its title and full-description string resource ids to
 * two text views. setSubfeature stores the feature, sets bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits under the lock, and
 * when either bit is set reads both ids from the feature and passes them to the text views.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ItemPremiumFeatureBindingImpl extends ItemPremiumFeatureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 and 4 are views captured only by id; slots 0 to 2 are the root and the two bound
        // text views.
        sViewsWithIds.put(R.id.imageView9, 3);
        sViewsWithIds.put(R.id.guideline3, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPremiumFeatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPremiumFeatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is watched; arguments follow the parent
        // constructor's order, not index order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        setRootTag(root);
        // First full bind, run once every view reference has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops stale bits and satisfies the 0x3 mask in executeBindings.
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
        boolean variableSet = true;
        // Only the subfeature id is applied; other ids return false.
        if (com.draladex.BR.subfeature == variableId) {
            setSubfeature((com.draladex.app.premium.Features.Feature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubfeature(@Nullable com.draladex.app.premium.Features.Feature Subfeature) {
        this.mSubfeature = Subfeature;
        synchronized(this) {
            // Bit 0x1 marks the sub-feature; or-ing keeps a pending full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.subfeature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a concurrent setter schedule a further pass instead of
            // being lost.
            mDirtyFlags = 0;
        }
        com.draladex.app.premium.Features.Feature subfeature = mSubfeature;
        // subfeature.titleResId
        int subfeatureTitleResId = 0;
        // subfeature.fullInfoDescription
        int subfeatureFullInfoDescription = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null sub-feature both ids stay 0.
            if (subfeature != null) {
                // read subfeature.titleResId
                subfeatureTitleResId = subfeature.getTitleResId();
                // read subfeature.fullInfoDescription
                subfeatureFullInfoDescription = subfeature.getFullInfoDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // These are int overloads of setText, which take a string resource id and load the
            // text from resources rather than showing the number.
            this.textView12.setText(subfeatureTitleResId);
            this.textView13.setText(subfeatureFullInfoDescription);
        }
    }
    /**
     * All bits are set at first; the constructor's invalidateAll then sets 0x2.
     */
    private  long mDirtyFlags = -1L;
}
