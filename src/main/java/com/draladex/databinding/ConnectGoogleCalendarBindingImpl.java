/*
 * Binds a layout whose title text, message text and header image switch between two sets of string
 * and drawable resources, chosen by one boolean variable, isGoogle. The constructor gets the
 * inflated views as an array indexed by slot, hands the buttons, button container and header image
 * to the base class, and keeps the root and both text views itself. Calling setIsGoogle or
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings then reads and clears
 * those bits under the object lock and writes the chosen resources into the three views.
 */
package com.draladex.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;

public class ConnectGoogleCalendarBindingImpl extends ConnectGoogleCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 are absent, so
        // mapBindings finds the root, header and two text views through their binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conLinear, 4);
        sViewsWithIds.put(R.id.btnAccept, 5);
        sViewsWithIds.put(R.id.btnLater, 6);
        sViewsWithIds.put(R.id.btnClose, 7);
    }

    /**
     * Bit 0x1 marks a change to isGoogle and bit 0x2 a full refresh, so the mask 0x3 in
     * executeBindings catches either one.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.draladex.widget.TextView mboundView3;

    public ConnectGoogleCalendarBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are needed because the highest index used is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ConnectGoogleCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.draladex.widget.Button) bindings[5]
                , (com.draladex.widget.IconView) bindings[7]
                , (com.draladex.widget.Button) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[1]
        );
        // Clears the binding tag that mapBindings used to find the view, so the view no longer
        // carries it.
        this.header.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.draladex.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the header and both texts get filled even if setIsGoogle is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any earlier bits with the full-refresh bit 0x2,
            // which executeBindings handles like a change to isGoogle.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than isGoogle, so callers can tell this layout does not
        // own that variable. For isGoogle, the unboxing cast to boolean throws on null or on a
        // non-Boolean value.
        boolean variableSet = true;
        // 68 is the binding variable id of isGoogle
        if (com.draladex.BR.isGoogle == variableId) {
            setIsGoogle((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsGoogle(boolean IsGoogle) {
        this.mIsGoogle = IsGoogle;
        synchronized (this) {
            // ORs bit 0x1 in so that a pending full refresh (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isGoogle);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a setIsGoogle call made during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean IsGoogle = mIsGoogle;
        String androidTextMboundView3 = null;
        String androidTextMboundView2 = null;
        Drawable androidSrcHeader = null;
        // For example, after setIsGoogle(true) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // Google resources are loaded. With flags of 0, nothing is loaded.
        if ((dirtyFlags & 0x3L) != 0) {
            if (IsGoogle) {
                dirtyFlags |= 0xa8L;
            } else {
                dirtyFlags |= 0x54L;
            }
            // Google and Outlook use different texts and header images
            if (IsGoogle) {
                androidTextMboundView3 = mboundView3.getResources().getString(R.string.calendar_connect_message);
                androidTextMboundView2 = mboundView2.getResources().getString(R.string.calendar_connect_title);
                androidSrcHeader = AppCompatResources.getDrawable(header.getContext(), R.drawable.calendar_connect_top);
            } else {
                androidTextMboundView3 = mboundView3.getResources().getString(R.string.calendar_connect_outlook_message);
                androidTextMboundView2 = mboundView2.getResources().getString(R.string.calendar_connect_outlook_title);
                androidSrcHeader = AppCompatResources.getDrawable(header.getContext(), R.drawable.calendar_connect_outlook_top);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs under the same condition as the block above, so the three views are written
            // only when the resources were just resolved. Otherwise they keep their current
            // content.
            ImageViewBindingAdapter.setImageDrawable(this.header, androidSrcHeader);
            TextViewBindingAdapter.setText(this.mboundView2, androidTextMboundView2);
            TextViewBindingAdapter.setText(this.mboundView3, androidTextMboundView3);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, which matches the local field count of 0 passed to the
        // base class, so there is never a change to handle.
        return false;
    }
}
