/*
 * Implements the categories binding. It maps the inflated view tree into a seventeen-slot array,
 * hands most slots to the parent constructor and keeps the root LinearLayout and the emoji
 * TextView privately. setEmoji and invalidateAll only set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the instance lock and, if bit
 * 0x1 or 0x2 is set, shows either the placeholder icon or the emoji text.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityRecipeCategoriesBindingImpl extends ActivityRecipeCategoriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 3 through 16; slots 0, 1 and 2 have no entry here, yet the
     * constructor reads them too.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.emptyScreen, 6);
        sViewsWithIds.put(R.id.hideBottomSheet, 7);
        sViewsWithIds.put(R.id.btnAddCategory, 8);
        sViewsWithIds.put(R.id.popupNewRecipe, 9);
        sViewsWithIds.put(R.id.bottom_sheet, 10);
        sViewsWithIds.put(R.id.txtTitle, 11);
        sViewsWithIds.put(R.id.iconContainer, 12);
        sViewsWithIds.put(R.id.edtInput1, 13);
        sViewsWithIds.put(R.id.conCheck, 14);
        sViewsWithIds.put(R.id.icCheck, 15);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.draladex.widget.TextView mboundView2;

    public ActivityRecipeCategoriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast slot must match the parent constructor's parameter order; for example, slot 10 is
     * bottomSheet and slot 1 is icon.
     */
    private ActivityRecipeCategoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[10]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[8]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[16]
            , (com.draladex.widget.EditText) bindings[13]
            , (com.draladex.widget.EmptyScreenViews) bindings[6]
            , (android.view.View) bindings[7]
            , (com.draladex.widget.IconView) bindings[15]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (com.draladex.widget.TextView) bindings[11]
            );
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.draladex.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first binding so that, with mEmoji still null, the icon shows and the
        // emoji text stays hidden.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in, so a pending 0x1 bit is dropped. That is harmless,
     * because executeBindings reacts to either bit in the same way.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 37 is the generated binding id of the "emoji" variable
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmoji(@Nullable java.lang.String Emoji) {
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, since the local field count passed up is 0, so no field
     * change ever needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setEmoji call made during binding
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mEmoji = this.mEmoji;
        boolean mEmojiBoolean = false;
        boolean mEmojiEmptyJavaLangStringMEmojiNull = false;

        // Mask 0x3 covers both the emoji bit and the full-invalidate bit. With emoji "A", the icon
        // is hidden and the text view shows "A". With null, the icon shows and the text view is
        // hidden and given null text.
        if ((dirtyFlags & 0x3L) != 0) {
                // read mEmoji != null
                mEmojiBoolean = (mEmoji) != (null);
                // read mEmoji == null
                mEmojiEmptyJavaLangStringMEmojiNull = (mEmoji) == (null);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // the placeholder icon shows only while no emoji is chosen
            DatabindingAdapter.setVisible(this.icon, mEmojiEmptyJavaLangStringMEmojiNull);
            DatabindingAdapter.setVisible(this.mboundView2, mEmojiBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mEmoji);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
