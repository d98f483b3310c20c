/*
 * Binds the task list header with its sort controls: the sorting label goes into txtTypeSorting
 * and the reverse flag rotates arrowSorting. Setters record bit 0x1 for sorting and 0x2 for
 * reverse, and invalidateAll sets 0x4. executeBindings reads and clears the bits, then updates
 * only the views whose own bit or the full-refresh bit is set. The constructor maps eleven slots
 * and ends with a full refresh, so both views are written on the first pass.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;

public class TaskListItemHeaderBindingImpl extends TaskListItemHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 10 hold views with ids but no expressions; slots 0 to 2 are the root layout,
        // txtTypeSorting and arrowSorting, found through binding tags.
        sViewsWithIds.put(R.id.sortingOptions, 3);
        sViewsWithIds.put(R.id.btnCloseSorting, 4);
        sViewsWithIds.put(R.id.tasklistHeader, 5);
        sViewsWithIds.put(R.id.item, 6);
        sViewsWithIds.put(R.id.checkboxImage, 7);
        sViewsWithIds.put(R.id.icoAddTask, 8);
        sViewsWithIds.put(R.id.edtNewItem, 9);
        sViewsWithIds.put(R.id.viewHistory, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TaskListItemHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TaskListItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.draladex.widget.EditText) bindings[9]
            , (com.draladex.widget.IconView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            );
        // Clears the tags on the three views that carry expressions, then links this binding to
        // the root.
        this.arrowSorting.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTypeSorting.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (com.draladex.BR.sorting == variableId) {
            // A wrong type for sorting or reverse throws ClassCastException; unknown ids return
            // false without side effects.
            setSorting((String) variable);
        }
        else if (com.draladex.BR.reverse == variableId) {
            setReverse((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSorting(@Nullable String Sorting) {
        this.mSorting = Sorting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.sorting);
        super.requestRebind();
    }
    @Override
    public void setReverse(@Nullable Boolean Reverse) {
        this.mReverse = Reverse;
        synchronized(this) {
            // Marking only bit 0x2 means the next pass rotates the arrow but leaves the sorting
            // text untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.reverse);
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
            mDirtyFlags = 0;
        }
        java.lang.String sorting = mSorting;
        java.lang.Boolean reverse = mReverse;
        int reverseRotationCompat = 0;

        if ((dirtyFlags & 0x6L) != 0) {
            // read reverse ? 0 : -180
            boolean isReverseJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(reverse);
            if((dirtyFlags & 0x6L) != 0) {
                if(isReverseJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            reverseRotationCompat = isReverseJavaLangBooleanFalse ? 0 : -180;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The rotation is applied only when the build SDK level reported by ViewDataBinding is
            // 11 or higher.
            if (getBuildSdkInt() >= 11) {

                this.arrowSorting.setRotation(reverseRotationCompat);
            }
        }
        // Mask 0x5 fires for a sorting change or a full refresh; a reverse-only pass, with flags
        // 0x2, skips it.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.txtTypeSorting, sorting);
        }
    }
    /**
     * Replaced by 0x4 when the constructor body calls invalidateAll after field initializers run.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
