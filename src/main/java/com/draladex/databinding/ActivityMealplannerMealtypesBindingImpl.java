/*
 * Binds the meal types layout: it maps 15 views, keeps the emoji text view and root privately, and
 * turns the emoji and emojichanged values into text and visibility. Each setter records a dirty
 * bit (0x1 emoji, 0x2 emojichanged) and requests a rebind, and invalidateAll sets 0x4 for a full
 * pass. executeBindings snapshots the bits and updates only what depends on them. The emoji text
 * shows only when an emoji exists and the flag is true, and the round icon shows in every other
 * case, so exactly one of the two is visible.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityMealplannerMealtypesBindingImpl extends ActivityMealplannerMealtypesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 4 (root, add button, icon, emoji text, emoji picker) have no id entry. Slot
        // 14 is the highest, so 15 slots are mapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.nestedScrollView2, 6);
        sViewsWithIds.put(R.id.recyclerMealsSchedule, 7);
        sViewsWithIds.put(R.id.popupNewMealType, 8);
        sViewsWithIds.put(R.id.hideBottomSheet, 9);
        sViewsWithIds.put(R.id.bottom_sheet, 10);
        sViewsWithIds.put(R.id.txtTitle, 11);
        sViewsWithIds.put(R.id.iconContainer, 12);
        sViewsWithIds.put(R.id.edtInput1, 13);
        sViewsWithIds.put(R.id.icCheck, 14);
    }
    @NonNull
    private final com.draladex.widget.TextView emojiText;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityMealplannerMealtypesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMealplannerMealtypesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[4]
            , (com.draladex.widget.EditText) bindings[13]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[1]
            , (android.view.View) bindings[9]
            , (com.draladex.widget.IconView) bindings[14]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            , (com.draladex.widget.TextView) bindings[11]
            );
        this.conEmojiKeyboard.setTag(null);
        this.fabAdd.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The parent declares no field for the emoji text view, so this class holds it.
        // executeBindings sets its text and visibility.
        this.emojiText = (com.draladex.widget.TextView) bindings[3];
        this.emojiText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 belongs to no variable; it satisfies every mask below, so a full pass also
                // applies the one-time margin insets.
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
        // An unknown id returns false so the caller can tell the variable is not part of this
        // layout. A value of the wrong type fails the cast with ClassCastException.
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else if (com.draladex.BR.emojichanged == variableId) {
            setEmojichanged((java.lang.Boolean) variable);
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
            // The bit is set before requestRebind so the scheduled pass is sure to see it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }
    @Override
    public void setEmojichanged(@Nullable java.lang.Boolean Emojichanged) {
        this.mEmojichanged = Emojichanged;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.emojichanged);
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
        // Copying both fields to locals lets the pass work on one consistent pair. A setter
        // running meanwhile sets its bit again and causes another pass.
        java.lang.String emoji = mEmoji;
        java.lang.Boolean emojichanged = mEmojichanged;

        boolean emojiNotNull = false;
        boolean emojiNull = false;
        boolean safeUnboxEmojichanged = false;
        boolean notEmojichanged = false;
        boolean iconVisible = false;
        boolean emojiTextVisible = false;

        if ((dirtyFlags & 0x7L) != 0) {
                emojiNotNull = (emoji) != (null);
                emojiNull = (emoji) == (null);
            // 0x10/0x20 mark that emojichanged is needed, 0x8/0x40 that it is not
            if (emojiNotNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            if (emojiNull) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // emojichanged is unboxed only when a result needs it. With emoji null, only 0x8 and 0x40
        // are set, so this block is skipped and the flag stays false.
        if ((dirtyFlags & 0x30L) != 0) {
                safeUnboxEmojichanged = androidx.databinding.ViewDataBinding.safeUnbox(emojichanged);
                if ((dirtyFlags & 0x20L) != 0) {
                    notEmojichanged = !safeUnboxEmojichanged;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // For example, emoji "X" with emojichanged true gives text visible and icon
                // hidden. With emojichanged null, safeUnbox yields false, so the text hides and
                // the icon shows.
                emojiTextVisible = (emojiNotNull) ? (safeUnboxEmojichanged) : (false);
                iconVisible = (emojiNull) ? (true) : (notEmojichanged);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Margins grow by the inset only on a full pass (bit 0x4), so repeated emoji changes
            // do not add the bottom inset again.
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToMargin(this.conEmojiKeyboard, "bottom");
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToMargin(this.fabAdd, "bottom");
        }
        if ((dirtyFlags & 0x7L) != 0) {
            DatabindingAdapter.setVisible(this.icon, iconVisible);
            DatabindingAdapter.setVisible(this.emojiText, emojiTextVisible);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The text is updated on every emoji change even while its view is hidden, so it is
            // already current when the flag turns true.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emojiText, emoji);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
