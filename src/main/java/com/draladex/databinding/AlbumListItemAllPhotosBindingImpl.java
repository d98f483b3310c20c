/*
 * Binds one "all photos" album cell: the cover container in slot 1 gets a click listener, and each
 * click passes the current item to the adapter. The item and adapter setters store their values
 * and raise their own dirty bits. executeBindings acts only on bit 0x8, which invalidateAll sets
 * and which the all-ones starting value of mDirtyFlags also contains, so the listener is attached
 * in the first pass. The click path reads mItem and mAdapter when the click happens, so a later
 * setItem takes effect at the next click without another binding pass.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class AlbumListItemAllPhotosBindingImpl extends AlbumListItemAllPhotosBinding implements com.draladex.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 are not listed; they hold the root LinearLayout and the cover container,
        // whose tags the constructor clears. The listed ids fill slots 2 to 6 of the 7 requested.
        sViewsWithIds.put(R.id.imgCover, 2);
        sViewsWithIds.put(R.id.icoCoverIcon, 3);
        sViewsWithIds.put(R.id.txtInitials, 4);
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.txtCount, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // click listener for the cover
    @NonNull
    private final View.OnClickListener mCallback1;

    public AlbumListItemAllPhotosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlbumListItemAllPhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes conImgCover, the view that receives the click listener. The other slots
        // are passed in superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.draladex.widget.AspectRatioRelativeLayout) bindings[1]
            , (com.draladex.widget.IconView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.draladex.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.draladex.widget.TextView) bindings[5]
            );
        this.conImgCover.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.draladex.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit executeBindings tests before attaching the click listener. 0x1
                // and 0x2 belong to setItem and setAdapter.
                mDirtyFlags = 0x8L;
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
        // Each recognised BR id is routed to its typed setter. A value of the wrong type fails the
        // cast with a ClassCastException. An unknown id returns false and leaves all state
        // unchanged.
        if (com.draladex.BR.item == variableId) {
            setItem((com.dranero.fiz.api.media.MediaFilterFrontImage) variable);
        }
        else if (com.draladex.BR.adapter == variableId) {
            setAdapter((com.draladex.app.photo.album.list.AlbumListAdapter) variable);
        }
        else if (com.draladex.BR.height == variableId) {
            setHeight((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dranero.fiz.api.media.MediaFilterFrontImage Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks item as changed. executeBindings never tests it, so the resulting pass
            // does nothing visible. The click path still sees the new item because it reads mItem
            // directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.item);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.draladex.app.photo.album.list.AlbumListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 marks adapter as changed. The click callback reads mAdapter at click time,
            // so no rebind is needed for clicks to reach the new adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.adapter);
        super.requestRebind();
    }
    public void setHeight(@Nullable java.lang.Integer Height) {
        // The value is stored only. No dirty bit is set, no property change is notified and no
        // rebind is requested.
        this.mHeight = Height;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranero.fiz.api.media.MediaFilterFrontImage item = mItem;
        com.draladex.app.photo.album.list.AlbumListAdapter adapter = mAdapter;

        // Example: after invalidateAll the flags are 0x8, and 0x8 & 0x8 is nonzero, so the
        // listener is attached. After only setItem the flags are 0x1, and 0x1 & 0x8 is 0, so
        // nothing is reattached.
        if ((dirtyFlags & 0x8L) != 0) {
            this.conImgCover.setOnClickListener(mCallback1);
        }
    }

    /**
     * The sourceId and the clicked view are ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.dranero.fiz.api.media.MediaFilterFrontImage item = mItem;
        // adapter
        com.draladex.app.photo.album.list.AlbumListAdapter adapter = mAdapter;


        // adapter != null
        boolean adapterJavaLangObjectNull = (adapter) != (null);
        // A click before an adapter is set does nothing. With an adapter set, item is passed even
        // if it is null.
        if (adapterJavaLangObjectNull) {
            adapter.onClick(item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
