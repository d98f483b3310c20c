/*
 * Binds the change-mail password prompt layout. A static table maps each view id to a slot in the
 * bindings array, and mapBindings fills eight slots from the inflated tree. The private
 * constructor then hands the typed views to the base class. The root ScrollView sits in slot 0 and
 * is kept privately. With no variables, mDirtyFlags only records whether a rebind was requested.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ChangeMailAskPasswordFragmentBindingImpl extends ChangeMailAskPasswordFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indexes cast in the private constructor; slot 0 is
        // reserved for the root view, so the ids start at 1.
        sViewsWithIds.put(R.id.conLinear, 1);
        sViewsWithIds.put(R.id.txtNotice, 2);
        sViewsWithIds.put(R.id.conPasswd, 3);
        sViewsWithIds.put(R.id.edtPassword, 4);
        sViewsWithIds.put(R.id.chkShowPassword, 5);
        sViewsWithIds.put(R.id.txtForgotPassword, 6);
        sViewsWithIds.put(R.id.btnContinue, 7);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public ChangeMailAskPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 covers the root plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChangeMailAskPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.draladex.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then stores this binding on root
        // so a later bind call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts at -1 and is reset to 1 here; both are nonzero, which is all
                // hasPendingBindings tests.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound variables, only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
