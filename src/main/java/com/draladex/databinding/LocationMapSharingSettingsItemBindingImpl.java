package com.draladex.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.BR;
import com.draladex.R;
import com.draladex.generated.callback.OnClickListener;

/**
 * Binding for layout/location_map_sharing_settings_item. The row shows the item's first name, its
 * sharing mode (text, icon and background colour) and the countdown's visibility; a click on the
 * row goes to the adapter.
 */
public class LocationMapSharingSettingsItemBindingImpl extends LocationMapSharingSettingsItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vieAvatar, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LocationMapSharingSettingsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LocationMapSharingSettingsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.draladex.widget.Chronometer) bindings[5]
            , (com.draladex.widget.AvatarView) bindings[6]
            );
        this.conSharingMode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.text.setTag(null);
        this.txtCountdown.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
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
        if (BR.item == variableId) {
            setItem((com.draladex.app.location.settings.sharing.Item) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.draladex.app.location.settings.sharing.LocationSharingSettingsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.draladex.app.location.settings.sharing.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.draladex.app.location.settings.sharing.LocationSharingSettingsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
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
        com.draladex.app.location.settings.sharing.Item item = mItem;
        java.lang.String itemFirstName = null;
        java.lang.String itemSharingModeText = null;
        int itemSharingModeIcon = 0;
        int itemSharingModeBgColor = 0;
        int itemTempVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.firstName
                    itemFirstName = item.getFirstName();
                    // read item.sharingModeText
                    itemSharingModeText = item.getSharingModeText();
                    // read item.sharingModeIcon
                    itemSharingModeIcon = item.getSharingModeIcon();
                    // read item.sharingModeBgColor
                    itemSharingModeBgColor = item.getSharingModeBgColor();
                    // read item.tempVisibility
                    itemTempVisibility = item.getTempVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, itemFirstName);
            TextViewBindingAdapter.setText(this.text, itemSharingModeText);
            this.txtCountdown.setVisibility(itemTempVisibility);
            if (item != null) {
                this.mboundView3.setImageResource(itemSharingModeIcon);
                ViewCompat.setBackgroundTintList(this.conSharingMode, ColorStateList.valueOf(getColorFromResource(this.conSharingMode, itemSharingModeBgColor)));
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // adapter != null
        boolean adapterJavaLangObjectNull = false;
        // adapter
        com.draladex.app.location.settings.sharing.LocationSharingSettingsAdapter adapter = mAdapter;



        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {


            adapter.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
