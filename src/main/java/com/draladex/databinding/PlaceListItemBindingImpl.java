/*
 * Binds one place row to an Item and a PlaceListAdapter, and turns a tap on the row into
 * adapter.onClick(item). Three dirty bits are used: 0x1 for the item, 0x2 for the adapter and 0x4
 * for a full invalidation. executeBindings installs the click listener only under 0x4, which the
 * constructor sets through invalidateAll. The listener reads mItem and mAdapter at click time, not
 * at bind time. A reused row that gets a new item through setItem therefore reports the new item
 * without the listener being reinstalled.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.place.list.Item;
import com.draladex.app.place.list.PlaceListAdapter;
import com.draladex.generated.callback.OnClickListener;

public class PlaceListItemBindingImpl extends PlaceListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps row view ids to slots 1 to 3. The root row goes in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icoIcon, 1);
        sViewsWithIds.put(R.id.txtName, 2);
        sViewsWithIds.put(R.id.txtAddress, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Created once and given source id 1. Clicks come back through _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public PlaceListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is one root plus three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlaceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes icoIcon, txtAddress, txtName in that order, so the slots are 1, 3, 2.
        super(bindingComponent, root, 0
            , (com.draladex.widget.IconView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the listener exists by the time the first pass installs
        // it.
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidation bit is set here. This bit is the one that makes
                // executeBindings set the listener.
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
        // The variable is chosen by its BR id. An unknown id returns false so that the caller can
        // tell that the layout has no such variable.
        if (com.draladex.BR.item == variableId) {
            // A value of the wrong type makes this cast throw ClassCastException.
            setItem((com.draladex.app.place.list.Item) variable);
        }
        else if (com.draladex.BR.adapter == variableId) {
            setAdapter((com.draladex.app.place.list.PlaceListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Item Item) {
        // The reference is stored before the flag is raised, so a pass that sees the bit also sees
        // the new item.
        this.mItem = Item;
        synchronized(this) {
            // OR keeps other pending bits; for example, 0x4 | 0x1 gives 0x5.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that item changed.
        notifyPropertyChanged(com.draladex.BR.item);
        super.requestRebind();
    }
    public void setAdapter(@Nullable PlaceListAdapter Adapter) {
        // The adapter is stored first, so a click after this point already goes to the new
        // adapter.
        this.mAdapter = Adapter;
        synchronized(this) {
            // The bit is ORed in, so an outstanding full invalidation is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. Changes made during the pass then set fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draladex.app.place.list.Item item = mItem;
        com.draladex.app.place.list.PlaceListAdapter adapter = mAdapter;
        // Only a full invalidation touches the view. With flags of 0x1 or 0x2 alone, nothing here
        // runs.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    /**
     * The fields are read once into locals, so both values come from a single moment even if a
     * setter runs meanwhile.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.draladex.app.place.list.Item item = mItem;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;
        // adapter
        com.draladex.app.place.list.PlaceListAdapter adapter = mAdapter;



        // With a null adapter the tap is ignored. A null item is passed to onClick as it is.
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {

            adapter.onClick(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
