/*
 * Builds the place_edit binding. mapBindings fills a 10-slot array with the root ScrollView in
 * slot 0 and nine id-mapped views in slots 1 to 9, and the private constructor casts them into the
 * parent fields. Because no variables or observed fields exist, invalidateAll sets a single dirty
 * bit, executeBindings only clears it, and hasPendingBindings reports whether it is still set.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class PlaceEditBindingImpl extends PlaceEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each slot number here must match the index cast for that view in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conGeocodedAddressPickFragment, 1);
        sViewsWithIds.put(R.id.conPlaceName, 2);
        sViewsWithIds.put(R.id.edtPlaceName, 3);
        sViewsWithIds.put(R.id.icoPickMedia, 4);
        sViewsWithIds.put(R.id.vieMetaSeparator, 5);
        sViewsWithIds.put(R.id.edtAddress, 6);
        sViewsWithIds.put(R.id.icoPlaceType, 7);
        sViewsWithIds.put(R.id.txtType, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }

    public PlaceEditBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one root plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PlaceEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // conRoot is taken from slot 0, so the root is reached through the parent field instead of
        // a separate field here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (com.draladex.widget.IconView) bindings[4]
            , (com.draladex.widget.IconView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[5]
            );
        // Clears the layout marker tag on the root after mapping.
        this.conRoot.setTag(null);
        // Attaches this binding to the root view for later lookups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, so this assignment replaces the old value rather than
                // adding to it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a pass was requested and has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so nothing ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so the pass consists only of clearing the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
