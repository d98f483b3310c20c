/*
 * Binds the checked task row. Two string variables, taskCateg and task, each set their own dirty
 * bit. executeBindings writes each value into its own text view only when that bit or the
 * full-refresh bit 0x4 is set. The constructor maps six view slots, keeps the root and the
 * category text view in private fields, and requests an initial full refresh.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;

public class TaskListItemCheckedBindingImpl extends TaskListItemCheckedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views listed here take slots 3 to 5 and carry no expressions; slots 0 to 2 are the root,
        // txtText and the category text view, found through binding tags.
        sViewsWithIds.put(R.id.item, 3);
        sViewsWithIds.put(R.id.conNormalItem, 4);
        sViewsWithIds.put(R.id.clickable, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.draladex.widget.TextView mboundView2;

    public TaskListItemCheckedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TaskListItemCheckedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.draladex.widget.TextView) bindings[1]
            );
        // The root and the category text view have no field in the parent binding, so they are
        // kept here; their tags are cleared like txtText's.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.draladex.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.txtText.setTag(null);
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
        // Each id dispatches to its setter with a cast, so a non-String value throws
        // ClassCastException; any other id returns false.
        if (com.draladex.BR.taskCateg == variableId) {
            setTaskCateg((String) variable);
        }
        else if (com.draladex.BR.task == variableId) {
            setTask((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskCateg(@Nullable String TaskCateg) {
        this.mTaskCateg = TaskCateg;
        synchronized(this) {
            // Bit 0x1 marks taskCateg and setTask uses 0x2, so the two values can change
            // independently.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.taskCateg);
        super.requestRebind();
    }
    @Override
    public void setTask(@Nullable String Task) {
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.task);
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
            // Reading and clearing under the lock keeps a concurrent setter's bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String taskCateg = mTaskCateg;
        java.lang.String task = mTask;

        // Mask 0x5 means a taskCateg change or a full refresh. For example, after only setTask the
        // flags are 0x2: 0x2 & 0x5 is 0, so the category text is left alone, while 0x2 & 0x6
        // updates txtText.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, taskCateg);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.txtText, task);
        }
    }
    /**
     * The all-ones start value is replaced when the constructor body calls invalidateAll, which
     * runs after field initializers.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
