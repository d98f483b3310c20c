/*
 * Concrete binding for the debug layout, with no bound variables. Its constructor has mapBindings
 * fill a 34-slot array from the root and the 33 id-tagged views, using the static id table. It
 * then casts each slot to the expected class and passes the views to the parent in that parent's
 * parameter order. The only state is the dirty-flag word, which invalidateAll, hasPendingBindings
 * and executeBindings share under the instance lock; a binding pass just clears it.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class DebugBindingImpl extends DebugBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers start at 1 because slot 0 holds the root ScrollView. Each id needs a
        // distinct slot within the array size passed to mapBindings.
        sViewsWithIds.put(R.id.btnSendLogs, 1);
        sViewsWithIds.put(R.id.btnViewLogs, 2);
        sViewsWithIds.put(R.id.txtMccMnc, 3);
        sViewsWithIds.put(R.id.txtOperator, 4);
        sViewsWithIds.put(R.id.btnResetAllPopups, 5);
        sViewsWithIds.put(R.id.btnResetFamilyScope, 6);
        sViewsWithIds.put(R.id.chkForceTutorial, 7);
        sViewsWithIds.put(R.id.chkSimulateBadNetwork, 8);
        sViewsWithIds.put(R.id.chkUseProxy, 9);
        sViewsWithIds.put(R.id.radUseRealMccMnc, 10);
        sViewsWithIds.put(R.id.radSimulateOrangeMccMnc, 11);
        sViewsWithIds.put(R.id.radSimulateVerizonMccMnc, 12);
        sViewsWithIds.put(R.id.radSimulateTMobileMccMnc, 13);
        sViewsWithIds.put(R.id.radSimulateSprintMccMnc, 14);
        sViewsWithIds.put(R.id.radSimulateTelekomAlbaniaMccMnc, 15);
        sViewsWithIds.put(R.id.radSimulateEagleAlbaniaMccMnc, 16);
        sViewsWithIds.put(R.id.radSimulateVivoMccMnc, 17);
        sViewsWithIds.put(R.id.radSimulateNonExistingMccMnc, 18);
        sViewsWithIds.put(R.id.chkSimulateNoTelephony, 19);
        sViewsWithIds.put(R.id.txtStatus, 20);
        sViewsWithIds.put(R.id.btnClear, 21);
        sViewsWithIds.put(R.id.edtMsisdn, 22);
        sViewsWithIds.put(R.id.edtPassword, 23);
        sViewsWithIds.put(R.id.btnAutoFill, 24);
        sViewsWithIds.put(R.id.btnRequestCookie, 25);
        sViewsWithIds.put(R.id.btnSendSmsByApi, 26);
        sViewsWithIds.put(R.id.btnSendSmsByIntent, 27);
        sViewsWithIds.put(R.id.btnCrash, 28);
        sViewsWithIds.put(R.id.btnCreateEvents, 29);
        sViewsWithIds.put(R.id.edtOAuthAccessToken, 30);
        sViewsWithIds.put(R.id.edtUniqueDeviceId, 31);
        sViewsWithIds.put(R.id.edtAccountId, 32);
        sViewsWithIds.put(R.id.btnSaveOAuthAccessToken, 33);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the 33 tagged views plus the root. Adding an id to the table means raising this
        // size to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private DebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot numbers jump around. For example,
        // btnAutoFill is registered at slot 24 and passed first as bindings[24], and btnClear at
        // 21 is passed second. Each cast must match the layout's view class, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[24]
            , (com.draladex.widget.Button) bindings[21]
            , (com.draladex.widget.Button) bindings[28]
            , (com.draladex.widget.Button) bindings[29]
            , (com.draladex.widget.Button) bindings[25]
            , (com.draladex.widget.Button) bindings[5]
            , (com.draladex.widget.Button) bindings[6]
            , (com.draladex.widget.Button) bindings[33]
            , (com.draladex.widget.Button) bindings[1]
            , (com.draladex.widget.Button) bindings[26]
            , (com.draladex.widget.Button) bindings[27]
            , (com.draladex.widget.Button) bindings[2]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.EditText) bindings[32]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[31]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[10]
            , (com.draladex.widget.TextView) bindings[3]
            , (com.draladex.widget.TextView) bindings[4]
            , (com.draladex.widget.TextView) bindings[20]
            );
        // Slot 0 is the root, cast to ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit is enough, since nothing is bound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply; clearing the flags is all a pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
