/*
 * Fills the login-id step's view fields from an inflated tree and keeps a single dirty bit. The
 * public constructor maps the tree into six slots by sViewsWithIds, and the private one casts them
 * to IconView, AppCompatButton, LinearLayout, RoundedButtonWithIcon and TextView. It then tags the
 * root and calls invalidateAll. With no variables or observable fields, executeBindings only
 * resets mDirtyFlags.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class CreateChildAccountIdBindingImpl extends CreateChildAccountIdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 come from these ids. For example, R.id.edtLogin goes to slot 4 and becomes
     * edtLogin. Slot 0, the root, is taken from its binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.conLinear, 2);
        sViewsWithIds.put(R.id.txtNotice, 3);
        sViewsWithIds.put(R.id.edtLogin, 4);
        sViewsWithIds.put(R.id.btnContinue, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CreateChildAccountIdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CreateChildAccountIdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.IconView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[4]
            , (com.draladex.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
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
            // Any set bit counts as pending. No included bindings exist to check as well.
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
        switch (localFieldId) {
            default:
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        // Nothing is applied. Resetting the flags marks the binding as up to date.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
