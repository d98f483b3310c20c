/*
 * Binds one instruction string to the instructionText view inside a LinearLayout row.
 * setRecipeInstruction stores the string, sets bit 0x1 and schedules a rebind, while invalidateAll
 * sets bit 0x2. executeBindings copies and clears the flags under a lock and, if either bit is
 * set, passes the string unchanged to the text view.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemRecipeInstructionBindingImpl extends ItemRecipeInstructionBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView instructionText;

    public ItemRecipeInstructionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views, the root layout and the text, fill slots 0 and 1; no child is looked
        // up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRecipeInstructionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.instructionText = (android.widget.TextView) bindings[1];
        this.instructionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls within the 0x3 mask that executeBindings checks, so the
                // instruction is written again on the next pass.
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
        // Only recipeInstruction is handled. A value that is not a String throws
        // ClassCastException, and other ids return false.
        if (com.draladex.BR.recipeInstruction == variableId) {
            setRecipeInstruction((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecipeInstruction(@Nullable java.lang.String RecipeInstruction) {
        this.mRecipeInstruction = RecipeInstruction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.recipeInstruction);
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
            // Clearing under the lock means a setter running at this moment causes another pass
            // rather than being dropped.
            mDirtyFlags = 0;
        }
        java.lang.String recipeInstruction = mRecipeInstruction;

        // Either bit starts the update, and a null string gives the view null text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionText, recipeInstruction);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recipeInstruction
        flag 1 (0x2L): null
    flag mapping end*/
}
