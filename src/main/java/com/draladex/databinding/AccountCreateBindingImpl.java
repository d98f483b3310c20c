/*
 * Concrete binding for the account-creation layout: it finds fifteen views plus the root, puts
 * them in a sixteen-slot array and passes them to the abstract class in its constructor order. The
 * layout has no variables, so the dirty-flag cycle uses a single bit. invalidateAll sets that bit,
 * requestRebind schedules executeBindings, and executeBindings only clears it.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.draladex.R;

public class AccountCreateBindingImpl extends AccountCreateBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every child view here is found by id; these slot numbers are the indices the private
        // constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.conScrollRoot, 2);
        sViewsWithIds.put(R.id.imgAvatar, 3);
        sViewsWithIds.put(R.id.edtFirstName, 4);
        sViewsWithIds.put(R.id.edtLastName, 5);
        sViewsWithIds.put(R.id.edtEmail, 6);
        sViewsWithIds.put(R.id.txtDisclaimerMail, 7);
        sViewsWithIds.put(R.id.conPasswd, 8);
        sViewsWithIds.put(R.id.edtPassword, 9);
        sViewsWithIds.put(R.id.chkShowPassword, 10);
        sViewsWithIds.put(R.id.chkTerms, 11);
        sViewsWithIds.put(R.id.txtDisclaimer, 12);
        sViewsWithIds.put(R.id.btnSend, 13);
        sViewsWithIds.put(R.id.progress, 14);
        sViewsWithIds.put(R.id.btnAlreadyHaveAccount, 15);
    }
    // views
    @NonNull
    private final LinearLayout rootView;

    public AccountCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 plus the fifteen ids at 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AccountCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices are reordered to match the parameter order; for example, btnAlreadyHaveAccount,
        // the first parameter, comes from slot 15 and btnSend from 13.
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[15]
            , (com.draladex.widget.Button) bindings[13]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[14]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.draladex.widget.TextView) bindings[12]
            , (com.draladex.widget.TextView) bindings[7]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Removes the root's binding tag now that the views are mapped.
        this.rootView.setTag(null);
        setRootTag(root);
        // Setting the only flag keeps hasPendingBindings true until the first executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the single bit, so the next pass still has work to clear.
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
        // There are no variables, so every id is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (local field count 0), so no field change triggers a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to the views, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
