/*
 * Binds the invitation edit screen, a root LinearLayout that includes the invitation edit layout
 * as a nested binding, and passes lifecycle, invalidation and rebinding on to that child. The
 * private constructor takes the child binding from slot 1, registers it as contained and then
 * invalidates both. The child is also tracked as local field 0, so a whole-object change it
 * reports sets bit 0x1 here. hasPendingBindings checks this binding's own flags first and then the
 * child's.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;

public class InvitationEditScreenBindingImpl extends InvitationEditScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Declares that the view in slot 0 holds one include, invitation_edit_include, whose
        // binding goes into slot 1. IncludedLayouts(2) is sized for the two slots.
        sIncludes.setIncludes(0, 
            new String[] {"invitation_edit_include"},
            new int[] {1},
            new int[] {com.draladex.R.layout.invitation_edit_include});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a change reported by the included binding, and bit 0x2 marks a full
     * invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public InvitationEditScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 slots are the root LinearLayout at 0 and the included binding at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private InvitationEditScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.draladex.databinding.InvitationEditIncludeBinding) bindings[1]
            );
        // Makes the child route its rebind requests through this binding.
        setContainedBinding(this.conInvitationEdit);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so its own views are rebound in the same pass.
        conInvitationEdit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with its own flags clear, this binding reports pending work while the included
        // layout has some.
        if (conInvitationEdit.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        conInvitationEdit.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConInvitationEdit((com.draladex.databinding.InvitationEditIncludeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConInvitationEdit(com.draladex.databinding.InvitationEditIncludeBinding ConInvitationEdit, int fieldId) {
        // Only a whole-object change of the child (BR._all) marks this binding dirty. A change to
        // a single property returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child is rebound after this binding's flags are cleared, so its pending changes are
        // applied in the same pass.
        executeBindingsOn(conInvitationEdit);
    }
}
