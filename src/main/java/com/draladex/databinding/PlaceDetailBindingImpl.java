/*
 * Builds the place_detail binding from an inflated tree. mapBindings walks the tree once and fills
 * a 23-slot array: slot 0 holds the root LinearLayout and slots 1 to 22 hold the views listed in
 * sViewsWithIds. The private constructor then casts each slot into the matching parent field. The
 * layout declares no variables or observed fields, so the rebind cycle only sets and clears one
 * bit: invalidateAll sets it and requests a rebind, executeBindings clears it without touching any
 * view, and hasPendingBindings reports whether it is still set.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class PlaceDetailBindingImpl extends PlaceDetailBinding  {

    /**
     * Null means that no included layout gets a binding of its own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. These numbers must match the indices
     * cast in the private constructor; for example, R.id.fabCheckin goes to slot 22, which becomes
     * fabCheckin.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scrRoot, 2);
        sViewsWithIds.put(R.id.conMap, 3);
        sViewsWithIds.put(R.id.imgPlaceMap, 4);
        sViewsWithIds.put(R.id.vieCenterAnchor, 5);
        sViewsWithIds.put(R.id.imgShadow, 6);
        sViewsWithIds.put(R.id.icoPin, 7);
        sViewsWithIds.put(R.id.imgPlaceMarker, 8);
        sViewsWithIds.put(R.id.imgActionBarShadow, 9);
        sViewsWithIds.put(R.id.txtPlaceName, 10);
        sViewsWithIds.put(R.id.txtPlaceAddress, 11);
        sViewsWithIds.put(R.id.conGeofencingSettings, 12);
        sViewsWithIds.put(R.id.vieEmptyFamilySeparator, 13);
        sViewsWithIds.put(R.id.txtEmptyFamily, 14);
        sViewsWithIds.put(R.id.conMapCard, 15);
        sViewsWithIds.put(R.id.conMapCardMap, 16);
        sViewsWithIds.put(R.id.imgMapCardPlaceMap, 17);
        sViewsWithIds.put(R.id.vieMapCardCenterAnchor, 18);
        sViewsWithIds.put(R.id.imgMapCardShadow, 19);
        sViewsWithIds.put(R.id.icoMapCardPin, 20);
        sViewsWithIds.put(R.id.imgMapCardPlaceMarker, 21);
        sViewsWithIds.put(R.id.fabCheckin, 22);
    }
    /**
     * The root has no entry in sViewsWithIds, so it fills slot 0. It is kept here so that its tag
     * can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public PlaceDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one root plus 22 mapped ids. Mapping a new id without raising this count would
        // point outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PlaceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. The first argument,
        // conGeofencingSettings, comes from slot 12.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[22]
            , (com.draladex.widget.IconView) bindings[20]
            , (com.draladex.widget.IconView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (com.draladex.widget.IconView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (com.draladex.widget.IconView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.draladex.widget.TextView) bindings[14]
            , (com.draladex.widget.TextView) bindings[11]
            , (com.draladex.widget.TextView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root now that mapping is finished.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup on that view finds the existing
        // binding.
        setRootTag(root);
        // Schedules a first pass so that hasPendingBindings reports work until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This plain assignment replaces any earlier bits, because 0x1 is the only bit
                // this layout uses.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means invalidateAll has run and executeBindings has not yet cleared
            // the bit.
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
        // No fields are observed, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in this layout depends on data, so this method only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
