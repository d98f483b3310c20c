/*
 * Binds one album cell in the same way as the "all photos" cell: a click on the cover container in
 * slot 1 goes to the adapter together with the current item. setItem and setAdapter store the
 * value, raise bit 0x1 or 0x2 and request a rebind. executeBindings only tests bit 0x8, which
 * invalidateAll and the all-ones starting flags provide, and uses it to attach mCallback3. Because
 * the click path reads mItem and mAdapter when the click happens, swapping the item needs no new
 * binding pass to take effect.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class AlbumListItemBindingImpl extends AlbumListItemBinding implements com.draladex.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The listed ids take slots 2 to 6. Slot 0 (root LinearLayout) and slot 1 (cover
        // container) are not in the table and are untagged in the constructor.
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
    private final View.OnClickListener mCallback3;

    public AlbumListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlbumListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The seven slots are handed over in superclass parameter order; slot 1 fills conImgCover,
        // the only view this class binds.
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
        mCallback3 = new com.draladex.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 leads to work in executeBindings; the item and adapter bits 0x1 and 0x2
                // are left clear here.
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
        // Dispatch is by BR id. A mismatched value type throws ClassCastException at the cast. Ids
        // other than item, adapter and height return false.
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
            // Bit 0x1 is raised and a rebind requested, but executeBindings ignores this bit. The
            // new item reaches clicks through the direct read of mItem.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.item);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.draladex.app.photo.album.list.AlbumListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 marks the adapter. Clicks use whatever mAdapter holds at that moment, so
            // nothing needs rebinding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.adapter);
        super.requestRebind();
    }
    public void setHeight(@Nullable java.lang.Integer Height) {
        // Unlike the other setters, this one raises no flag and requests no rebind.
        this.mHeight = Height;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so bits raised by a setter during
            // the pass are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranero.fiz.api.media.MediaFilterFrontImage item = mItem;
        com.draladex.app.photo.album.list.AlbumListAdapter adapter = mAdapter;

        // Example: the starting flags 0xffffffffffffffff include 0x8, so the first pass attaches
        // mCallback3. A later pass triggered only by setAdapter sees 0x2, tests 0x2 & 0x8 = 0 and
        // skips it.
        if ((dirtyFlags & 0x8L) != 0) {
            this.conImgCover.setOnClickListener(mCallback3);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.dranero.fiz.api.media.MediaFilterFrontImage item = mItem;
        // adapter
        com.draladex.app.photo.album.list.AlbumListAdapter adapter = mAdapter;


        // adapter != null
        boolean adapterJavaLangObjectNull = (adapter) != (null);
        // With no adapter the click is dropped. With an adapter set, a null item is still passed
        // through.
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
