/*
 * Binds the invitation edit layout to its views; it has no bound variables and no observed fields.
 * The public constructor hands the root to mapBindings, which fills a 17-slot array: slot 0 holds
 * the root ConstraintLayout and slots 1 to 16 hold the views listed in sViewsWithIds. The private
 * constructor casts each slot into the matching base-class field, tags the root and calls
 * invalidateAll, which marks the binding dirty and asks for a rebind. executeBindings later only
 * clears the dirty flag, since nothing is written into the views.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class InvitationEditIncludeBindingImpl extends InvitationEditIncludeBinding {

    /**
     * There are no nested included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Each slot number must match the
        // index read in the private constructor: btnDelete, for example, is put at 16 and cast
        // from bindings[16]. Changing one side alone would put views in the wrong fields or fail
        // the cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.txtNotice, 2);
        sViewsWithIds.put(R.id.edtFirstName, 3);
        sViewsWithIds.put(R.id.edtEmailOrPhone, 4);
        sViewsWithIds.put(R.id.conSmsOnlyPhone, 5);
        sViewsWithIds.put(R.id.txtPhonePrefix, 6);
        sViewsWithIds.put(R.id.edtPhonePrefix, 7);
        sViewsWithIds.put(R.id.txtPhonePrefix2, 8);
        sViewsWithIds.put(R.id.edtPhoneSuffix, 9);
        sViewsWithIds.put(R.id.conPhoneCodeArea, 10);
        sViewsWithIds.put(R.id.edtCountryCode, 11);
        sViewsWithIds.put(R.id.vieSeparator, 12);
        sViewsWithIds.put(R.id.edtLocalePhone, 13);
        sViewsWithIds.put(R.id.btnSend, 14);
        sViewsWithIds.put(R.id.progress, 15);
        sViewsWithIds.put(R.id.btnDelete, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Every bit starts set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public InvitationEditIncludeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 17 is the root at slot 0 plus the 16 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private InvitationEditIncludeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.IconView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[11]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[4]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[3]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.draladex.widget.TextView) bindings[8]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because the layout has no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending work, including the starting all-ones value.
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
        // The base was given a local field count of 0, so no field is observed and no change
        // notification can mark this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; afterward hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
