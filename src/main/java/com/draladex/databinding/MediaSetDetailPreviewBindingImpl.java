package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.draladex.BR;
import com.draladex.R;

/**
 * Binding for layout/media_set_detail_preview. It has no variables, so a rebind sets nothing.
 */
public class MediaSetDetailPreviewBindingImpl extends MediaSetDetailPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"wall_list_item_header"},
            new int[] {1},
            new int[] {R.layout.wall_list_item_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conPhotoSetOverview, 2);
        sViewsWithIds.put(R.id.txtContentText, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MediaSetDetailPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MediaSetDetailPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.draladex.databinding.WallListItemHeaderBinding) bindings[1]
            , (com.draladex.app.media.set.PhotoSetOverviewView) bindings[2]
            , (com.draladex.widget.TextView) bindings[3]
            );
        setContainedBinding(this.conHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        conHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (conHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        conHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConHeader((com.draladex.databinding.WallListItemHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConHeader(com.draladex.databinding.WallListItemHeaderBinding ConHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(conHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
