/*
 * Binds a SortingSelector and a Boolean to one row of the task-list sort choices. The selector
 * provides the icon and the name, and the Boolean decides what is passed to setVisible for the
 * selected view. The type has bit 0x1, selected has bit 0x2, and 0x4 forces a full rebind.
 * executeBindings refreshes the icon and name under mask 0x5 and the selected view under mask 0x6.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.draladex.R;

public class ItemSelectTasklistSortingTypeBindingImpl extends ItemSelectTasklistSortingTypeBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only container is found by id, and it lands in slot 4 after the four tagged views.
        sViewsWithIds.put(R.id.container, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final ImageView selectedView;

    public ItemSelectTasklistSortingTypeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSelectTasklistSortingTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container from slot 4 is passed up to the superclass constructor, while the tagged
        // views are kept as private fields here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.selectedView = (android.widget.ImageView) bindings[3];
        this.selectedView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both masks, 0x5 and 0x6, so every view is refreshed on the next
                // pass.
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
        if (com.draladex.BR.type == variableId) {
            setType((com.draladex.app.task.list.TaskListSortDialog.SortingSelector) variable);
        }
        else if (com.draladex.BR.selected == variableId) {
            // selected arrives boxed, so a value that is not a Boolean throws ClassCastException
            // from the cast.
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(@Nullable com.draladex.app.task.list.TaskListSortDialog.SortingSelector Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.type);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Marks only the selected view for refresh, leaving the icon and name untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.selected);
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
            // The flags are swapped out under the lock first, so a setter racing with this pass
            // causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.draladex.app.task.list.TaskListSortDialog.SortingSelector type = mType;
        android.graphics.drawable.Drawable typeIcon = null;
        java.lang.String typeCleanName = null;
        java.lang.Boolean selected = mSelected;
        boolean selectedBoolean = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null selector yields a null drawable and a null name, so the icon view and the
                // text view both receive null.
                if (type != null) {
                    // read type.icon
                    typeIcon = type.getIcon();
                    // read type.cleanName
                    typeCleanName = type.getCleanName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


            // A null Boolean counts as false, so a row with no selection value passes false to
            // setVisible.
            if (selected != null) {
                // read selected
                selectedBoolean = selected.booleanValue();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, typeIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, typeCleanName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.selectedView, selectedBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): selected
        flag 2 (0x4L): null
    flag mapping end*/
}
