/*
 * Copies an event name and description into the title and description views of a suggestion row.
 * Each setter stores its value, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings copies and clears the bits under the lock and updates only the views whose
 * inputs changed, while bit 0x4 from invalidateAll refreshes both.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;

public class ItemTimetableEventSuggestionBindingImpl extends ItemTimetableEventSuggestionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * imgEventColor and buttonView fill slots 3 and 4 by ID; the root, title and description in
     * slots 0 to 2 are found by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imgEventColor, 3);
        sViewsWithIds.put(R.id.buttonView, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemTimetableEventSuggestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTimetableEventSuggestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (EmojiTextView) bindings[2]
            , (ImageView) bindings[3]
            , (EmojiTextView) bindings[1]
            );
        this.description.setTag(null);
        // The root RelativeLayout has no field in the parent, so it is held here, which lets its
        // tag be cleared.
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x5 and 0x6 masks, so one invalidate refreshes the
                // title and the description.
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
            // Two variables are recognised; a non-String value for either fails the cast, and any
            // other id returns false.
            if (com.draladex.BR.eventDescription == variableId) {
                setEventDescription((String) variable);
            }
            else if (com.draladex.BR.eventName == variableId) {
                setEventName((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setEventDescription(@Nullable String eventDescription) {
        this.mEventDescription = eventDescription;
        synchronized(this) {
            // Bit 0x1 only reaches the description block (mask 0x5), so changing the description
            // leaves the title untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.eventDescription);
        super.requestRebind();
    }
    @Override
    public void setEventName(@Nullable String eventName) {
        this.mEventName = eventName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.eventName);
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
        java.lang.String eventDescription = mEventDescription;
        java.lang.String eventName = mEventName;
        boolean eventDescriptionLength0 = false;

        // eventDescriptionLength0 is true only for a non-null description of at least one
        // character: "Lunch" gives true, while "" and null give false.
        if ((dirtyFlags & 0x5L) != 0) {
                    // read eventDescription.length() > 0
                    eventDescriptionLength0 = ((eventDescription != null ? eventDescription.length() : 0)) > (0);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The visibility flag is handed to DatabindingAdapter.setVisible before the text is
            // set.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.description, eventDescriptionLength0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, eventDescription);
        }
        // After only setEventName, dirtyFlags is 0x2, so this is the only block that runs.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, eventName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventDescription
        flag 1 (0x2L): eventName
        flag 2 (0x4L): null
    flag mapping end*/
}
