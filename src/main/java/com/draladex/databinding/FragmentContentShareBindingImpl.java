/*
 * Implements the content share binding by locating its views once and keeping a single dirty bit.
 * On a full rebind, that bit turns on a haptic click for btnNext. The constructor maps the view
 * tree into a five-slot array, hands the slots to the parent, clears the lookup tags and schedules
 * the first bind through invalidateAll. executeBindings later takes and clears the flags under the
 * object lock, so a change that arrives in the meantime is not lost.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class FragmentContentShareBindingImpl extends FragmentContentShareBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings. Slots 0 and 1, the root
        // and btnNext, are found through their layout tags instead, so they have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView15, 2);
        sViewsWithIds.put(R.id.textView16, 3);
        sViewsWithIds.put(R.id.recycler, 4);
    }

    public FragmentContentShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, btnNext and the three ids listed in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentContentShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.draladex.widget.TextView) bindings[2]
            , (com.draladex.widget.TextView) bindings[3]
            );
        // The tags that mapBindings read to find these views are cleared once the views have been
        // captured.
        this.btnNext.setTag(null);
        this.relativeLayout2.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.nbWeek == variableId) {
            // A value that is not an Integer makes this cast throw ClassCastException. Any other
            // variable id returns false, which tells the caller that the variable does not belong
            // to this layout.
            setNbWeek((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNbWeek(@Nullable Integer NbWeek) {
        // Only stores the value: no dirty bit is set and no rebind is requested, so this call
        // alone changes nothing on screen.
        this.mNbWeek = NbWeek;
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
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit exists here, so the haptic click is applied on the first bind
        // and again after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnNext, true);
        }
    }
    // 0x2L marks a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
