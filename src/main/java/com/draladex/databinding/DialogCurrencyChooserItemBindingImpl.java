/*
 * Implements the currency chooser row binding. It casts the four inflated views out of the
 * bindings array and copies the three string variables into three text views. Each setter stores
 * its value, sets its own bit in mDirtyFlags (0x1 display name, 0x2 currency code, 0x4 emoji flag)
 * and requests a rebind, while invalidateAll sets 0x8. executeBindings snapshots and clears the
 * bits, then updates each text view whose own bit or 0x8 is set.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogCurrencyChooserItemBindingImpl extends DialogCurrencyChooserItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is looked up by id, so all four slots are filled from the layout's binding tags.
        sViewsWithIds = null;
    }
    /**
     * The view that shows displayName, kept only here and not exposed on the base class.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;

    public DialogCurrencyChooserItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 clickable, 1 emoji, 2 the display name view, 3 radioBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogCurrencyChooserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is skipped here because the base class does not hold that view.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.clickable.setTag(null);
        this.emoji.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.radioBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any per-variable bits with 0x8. Every mask in executeBindings includes 0x8,
            // so all three texts are rewritten.
            mDirtyFlags = 0x8L;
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
        // Recognises three ids and returns false for anything else. Each value must be a String,
        // or the cast throws ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.displayName == variableId) {
            setDisplayName((java.lang.String) variable);
        } else if (com.draladex.BR.currencyCode == variableId) {
            setCurrencyCode((java.lang.String) variable);
        } else if (com.draladex.BR.emojiFlag == variableId) {
            setEmojiFlag((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDisplayName(@Nullable String DisplayName) {
        // The field is written first so the requested rebind reads the new value. The same order
        // holds in the other two setters.
        this.mDisplayName = DisplayName;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.displayName);
        super.requestRebind();
    }

    @Override
    public void setCurrencyCode(@Nullable String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.currencyCode);
        super.requestRebind();
    }

    @Override
    public void setEmojiFlag(@Nullable String EmojiFlag) {
        this.mEmojiFlag = EmojiFlag;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.emojiFlag);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so nothing is ever reported as changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing under the lock keeps bits set by a concurrent setter for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String displayName = mDisplayName;
        java.lang.String currencyCode = mCurrencyCode;
        java.lang.String emojiFlag = mEmojiFlag;

        // 0xc is the emoji flag bit 0x4 plus 0x8. For example, after only setCurrencyCode,
        // dirtyFlags is 0x2, so just the 0xa check matches and only radioBtn's text changes.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emoji, emojiFlag);
        }
        // 0x9 covers the display name bit 0x1 and the full-invalidation bit 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, displayName);
        }
        // 0xa covers the currency code bit 0x2 and 0x8. A null value passes through to setText as
        // is.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioBtn, currencyCode);
        }
    }
}
