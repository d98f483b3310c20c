package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Binding for layout/location_map_sharing_settings_dialog. It has no variables, so a rebind sets nothing.
 */
public class LocationMapSharingSettingsDialogBindingImpl extends LocationMapSharingSettingsDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vieAvatar, 1);
        sViewsWithIds.put(R.id.txtTempTitle, 2);
        sViewsWithIds.put(R.id.conShareNever, 3);
        sViewsWithIds.put(R.id.conShareTemporary, 4);
        sViewsWithIds.put(R.id.btnChangeDuration, 5);
        sViewsWithIds.put(R.id.conSharePlaceOnly, 6);
        sViewsWithIds.put(R.id.conShareAlways, 7);
        sViewsWithIds.put(R.id.icoCloseDialog, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LocationMapSharingSettingsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LocationMapSharingSettingsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[5]
            , (com.draladex.widget.TintedRelativeRoundedCorner) bindings[7]
            , (com.draladex.widget.TintedRelativeRoundedCorner) bindings[3]
            , (com.draladex.widget.TintedRelativeRoundedCorner) bindings[6]
            , (com.draladex.widget.TintedRelativeRoundedCorner) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Chronometer) bindings[2]
            , (com.draladex.widget.AvatarView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
