/*
 * Fills the bottom sheet binding from a view tree and keeps the title view in step with the title
 * field. The public constructor maps the tree into an eight-slot array, the private one casts
 * those slots into fields, and then invalidateAll schedules a first pass. setTitle and
 * invalidateAll each set a bit in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later swaps the flags to zero and, when either bit was set, pushes the title
 * text and its visibility to titleView.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TimetableListBottomsheetBindingImpl extends TimetableListBottomsheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root and slot 1 is
     * titleView; neither has an entry here, so they are located without an id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.composeHandle, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.btnCreate, 5);
        sViewsWithIds.put(R.id.txtNew, 6);
        sViewsWithIds.put(R.id.spacer, 7);
    }
    // views
    @NonNull
    private final com.draladex.widget.TextView titleView;

    public TimetableListBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 8: the root, titleView and the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TimetableListBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[7]
            , (androidx.emoji2.widget.EmojiTextView) bindings[6]
            );
        // Clears the lookup tags on the root and titleView now that their slots are filled.
        this.conRoot.setTag(null);
        this.titleView = (com.draladex.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root finds it.
        setRootTag(root);
        // Marks everything stale, so the first executeBindings writes the title even if setTitle
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone passes the 0x3 mask in executeBindings,
                // and mTitle is read fresh there anyway.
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
        // Any other variable id returns false and leaves the binding unchanged.
        if (com.draladex.BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        // The field is written before the dirty bit is set, so the rebind that follows sees the
        // new value.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setTitle that arrives while the views are
        // being written sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        boolean titleTitleViewInvisibleViewGONEViewVISIBLE = false;

        // Example: the title "Week A" has length 6, which is greater than 0, so the flag is true.
        // A null or "" title leaves it false, and setVisible receives false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (title != null) {
                    // read title.length()
                    titleTitleViewInvisibleViewGONEViewVISIBLE = ((title) != null) ? (((title).length()) > (0)) : (false);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility and text both come from the single snapshot of mTitle taken above.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.titleView, titleTitleViewInvisibleViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
