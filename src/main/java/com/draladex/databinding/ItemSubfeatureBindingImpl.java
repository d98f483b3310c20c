/*
 * Fills the item_subfeature row from a SubFeature whose title and description are read as ints and
 * handed to the two text views. setSubfeature stores the value, raises dirty bit 0x1 and requests
 * a rebind, while invalidateAll sets bit 0x2 instead. executeBindings acts when either bit is
 * present and clears them both before reading.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.premium.SubFeature;

public class ItemSubfeatureBindingImpl extends ItemSubfeatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image view and guideline are not bound by any expression, so they are found by id
        // and placed in slots 3 and 4. Slots 0 to 2 hold the root and the two text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView9, 3);
        sViewsWithIds.put(R.id.guideline3, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSubfeatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one past the highest index used, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSubfeatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 observable fields means no field-change callbacks carry data, matching
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.draladex.widget.TextView) bindings[2]
            );
        // The root is kept here because the base class exposes no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment turns the all-ones start value into the single full-refresh
                // bit.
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
        // Any other variable id returns false, so the caller can tell that the variable does not
        // belong to this layout.
        if (com.draladex.BR.subfeature == variableId) {
            setSubfeature((com.draladex.app.premium.SubFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubfeature(@Nullable SubFeature Subfeature) {
        this.mSubfeature = Subfeature;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        // Both values stay 0 when the subfeature is null, and 0 is then what the text views
        // receive.
        int subfeatureTitle = 0;
        int subfeatureDescription = 0;
        com.draladex.app.premium.SubFeature subfeature = mSubfeature;

        if ((dirtyFlags & 0x3L) != 0) {



                if (subfeature != null) {
                    // read subfeature.Title
                    subfeatureTitle = subfeature.getTitle();
                    // read subfeature.Description
                    subfeatureDescription = subfeature.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int goes to setText(int), which on a plain TextView is read as a string resource
            // id rather than shown as a number.
            this.textView12.setText(subfeatureTitle);
            this.textView13.setText(subfeatureDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
