/*
 * Maps the views of a wizard screen into the fields inherited from
 * TimetableWizardImportUrlBinding. On each full invalidation it calls ViewKt.setHaptickClick on
 * btnNext with true. The constructor gets a five-slot view array from mapBindings, casts each slot
 * into the parent constructor, tags the root and calls invalidateAll. The single dirty bit 0x1
 * links invalidateAll to executeBindings, and no variable is stored, so that call is the only
 * binding work.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TimetableWizardImportUrlBindingImpl extends TimetableWizardImportUrlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slot in the bindings array; slot 0 (the root layout) and slot 1
     * (btnNext) are not listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView15, 2);
        sViewsWithIds.put(R.id.textView16, 3);
        sViewsWithIds.put(R.id.editNameEmoji, 4);
    }

    public TimetableWizardImportUrlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length and must exceed the highest slot index, 4, used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimetableWizardImportUrlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order; a slot holding another
        // view type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (com.draladex.widget.TextView) bindings[3]
            );
        this.btnNext.setTag(null);
        this.relativeLayout2.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the setHaptickClick call happens without any variable being
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this guards mDirtyFlags; executeBindings takes the same lock to read and
        // clear it.
        synchronized(this) {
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
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a bit set while the pass runs leads to a later
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                    com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnNext, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
