/*
 * Wires the rounded button layout. The root ConstraintLayout comes from its binding tag in slot 0,
 * and nine more views come by ID in slots 1 to 9. The layout has no variables, so the only binding
 * work is a setHaptickClick call with true on the root. mDirtyFlags holds a single bit:
 * invalidateAll sets it and executeBindings clears it under the object's lock.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ViewRoundedButtonWithIconBindingImpl extends ViewRoundedButtonWithIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iconBorder, 1);
        sViewsWithIds.put(R.id.emoji, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.textWithDesc, 4);
        sViewsWithIds.put(R.id.text, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.iconBorderRight, 7);
        sViewsWithIds.put(R.id.emojiRight, 8);
        sViewsWithIds.put(R.id.iconRight, 9);
    }

    public ViewRoundedButtonWithIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots in all: the tag on the root fills slot 0 and the ID table fills 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewRoundedButtonWithIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.draladex.widget.TextView) bindings[6]
            , (androidx.emoji2.widget.EmojiTextView) bindings[2]
            , (androidx.emoji2.widget.EmojiTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.draladex.widget.EditText) bindings[5]
            , (com.draladex.widget.TextView) bindings[4]
            );
        // Clears the root's binding tag after capture so it is not matched again.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With one flag bit, invalidateAll just sets it. The constructor's call replaces
                // the all-ones starting value with 0x1.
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
        synchronized(this) {
            // Reading and clearing under the lock means an invalidateAll during this pass sets the
            // bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Nothing but invalidateAll sets this bit, so the haptic setting is applied once per
            // full invalidation.
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.constraintLayout, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
