/*
 * Holds the six views of the subfragment layout and keeps the emoji and hasHiddenOnes values its
 * setters receive, but has no bound expressions, so no view is ever updated from them.
 * Construction marks a full refresh (bit 0x4) and requests a rebind. executeBindings only resets
 * the dirty state, so hasPendingBindings turns false after the first pass.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.draladex.R;

public class TransactionCategoriesManagementSubfragmentBindingImpl extends TransactionCategoriesManagementSubfragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 hold views found by id, while slot 0, the NestedScrollView root, is located
        // by mapBindings without an entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.btnHiddenCategories, 2);
        sViewsWithIds.put(R.id.layContainer, 3);
        sViewsWithIds.put(R.id.categ, 4);
        sViewsWithIds.put(R.id.icoSelected, 5);
    }

    private long mDirtyFlags = -1L;

    public TransactionCategoriesManagementSubfragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots, indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TransactionCategoriesManagementSubfragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.emoji2.widget.EmojiTextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.core.widget.NestedScrollView) bindings[0]
        );
        // The root is the only view whose lookup tag needs clearing.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Both ids are accepted and return true, so a caller setting either variable by id sees
        // success even though nothing displays it.
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((String) variable);
        } else if (com.draladex.BR.hasHiddenOnes == variableId) {
            setHasHiddenOnes((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmoji(@Nullable String Emoji) {
        // Only stores the value: no dirty bit is set and no property change is announced, so
        // nothing is rebound.
        this.mEmoji = Emoji;
    }

    @Override
    public void setHasHiddenOnes(@Nullable Boolean HasHiddenOnes) {
        // Like setEmoji, this neither marks the binding dirty nor notifies observers.
        this.mHasHiddenOnes = HasHiddenOnes;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound expressions in this layout, only the dirty state is cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
