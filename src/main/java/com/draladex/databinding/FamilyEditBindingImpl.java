/*
 * Concrete binding for family_edit. It collects the layout's views into a 7-slot array, passes
 * them to the parent's fields and tracks one dirty flag for the rebind cycle. No variables are
 * stored and no fields are observed, so a rebind only resets the flag.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class FamilyEditBindingImpl extends FamilyEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout and slots 1 to 6 are the id'd views, so mapBindings
        // receives 7; for example, R.id.fabChangeImage goes to bindings[6].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.imgPicture, 2);
        sViewsWithIds.put(R.id.icoName, 3);
        sViewsWithIds.put(R.id.txtNameLabel, 4);
        sViewsWithIds.put(R.id.edtName, 5);
        sViewsWithIds.put(R.id.fabChangeImage, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Begins as -1L, with all bits set. invalidateAll in the constructor replaces it with 0x1, and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FamilyEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FamilyEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means nothing is observed, consistent with onFieldChange
        // returning false. The casts are listed in the parent's parameter order.
        super(bindingComponent, root, 0
            , (com.draladex.widget.EditText) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.draladex.widget.IconView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's own tag before setRootTag records this binding on the root view for
        // later lookup through DataBindingUtil.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by this binding's monitor so that hasPendingBindings and executeBindings
                // see the same flag value.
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
        // Keeps no value and returns true whatever variableId is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into views, so the pass only resets the flag, and
        // hasPendingBindings then reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
