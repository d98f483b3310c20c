/*
 * Binds the category header row. Setting isOpened or calling invalidateAll records a dirty bit and
 * requests a rebind, and executeBindings later turns the flag into a rotation of the drop-arrow
 * image. Bit 0x1 means isOpened changed and bit 0x2 means a full refresh. The constructor ends in
 * the 0x2 state, so the first pass always writes the rotation.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;

public class TaskListItemCategHeaderBindingImpl extends TaskListItemCategHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views without expressions to slots 2 and 3; slot 0 is the root item and slot
        // 1 is icDrop, both found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.categEmoji, 2);
        sViewsWithIds.put(R.id.categName, 3);
    }

    public TaskListItemCategHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TaskListItemCategHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EmojiTextView) bindings[2]
            , (com.draladex.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tags on the bound views once they are mapped. setRootTag then links this
        // binding to the root, so a later bind call on that view finds it.
        this.icDrop.setTag(null);
        this.item.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left in mDirtyFlags, including the 0x2 from invalidateAll, counts as a
            // pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.isOpened == variableId) {
            // A non-Boolean value throws ClassCastException here. Any id other than isOpened
            // returns false, so the caller knows the variable is not part of this layout.
            setIsOpened((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsOpened(@Nullable Boolean IsOpened) {
        this.mIsOpened = IsOpened;
        synchronized(this) {
            // Only marks the bit; the rotation is applied later in executeBindings, not during
            // this call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isOpened);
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
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // lands in the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isOpened = mIsOpened;
        int isOpenedRotationCompat = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // read isOpened ? 270 : 90
            boolean isIsOpenedOpenedJavaLangBooleanFalse = (androidx.databinding.ViewDataBinding.safeUnbox(isOpened));
            if ((dirtyFlags & 0x3L) != 0) {
                if(isIsOpenedOpenedJavaLangBooleanFalse) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            isOpenedRotationCompat = isIsOpenedOpenedJavaLangBooleanFalse ? 270 : 90;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (getBuildSdkInt() >= 11) {

                this.icDrop.setRotation(isOpenedRotationCompat);
            }
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
