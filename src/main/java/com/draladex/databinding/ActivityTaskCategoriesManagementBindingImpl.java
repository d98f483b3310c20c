/*
 * Binds a layout that shows either an icon or a text view, driven by one string variable, emoji.
 * The constructor collects the inflated views into an array, gives most of them to the base class,
 * and keeps the root and one text view itself. It then forces a first bind with invalidateAll.
 * setEmoji and setVariable store the string and set a dirty bit, and executeBindings later reads
 * and clears the bits under the object's lock before switching the icon and the text.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityTaskCategoriesManagementBindingImpl extends ActivityTaskCategoriesManagementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 2 are
        // absent because those views are found by their binding tags, not by id. The slot numbers
        // must match the casts in the private constructor.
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
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.draladex.widget.TextView mboundView2;

    public ActivityTaskCategoriesManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must be at least one more than the highest slot, 16, or the emoji picker
        // view has no place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTaskCategoriesManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable objects are tracked. The views follow the
        // base constructor's parameter order, and each cast names the slot given in the id table.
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
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.draladex.widget.TextView) bindings[11]
            );
        // The icon, the root and the text in slot 2 were found through tags, so those tags are
        // cleared here. The root then gets the binding's own tag from setRootTag.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.draladex.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the no-variable bit, so the first pass of executeBindings runs even if setEmoji is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone is enough because executeBindings tests
                // both bits together with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed. There are no included layouts whose pending
            // state would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the emoji id is accepted, and any other id returns false. A value that is not a
        // String fails the cast with ClassCastException.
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
        // The field is written before the dirty bit is set under the lock, so a bind that sees the
        // bit also sees the new value.
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the emoji property hear of the change at once, while the views change only
        // when the scheduled bind runs.
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setEmoji during this pass sets
            // a fresh bit. That call then gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so both visibility checks and the text use the same value.
        java.lang.String emoji = mEmoji;
        boolean emojiEmptyJava0androidTextTextUtilsIsEmptyEmojiMEmojiNull = false;
        boolean androidTextTextUtilsIsEmptyEmojiMEmojiNullEmoji = false;

        // Either bit triggers the work. After construction the flags are 0x2 and 0x2 & 0x3 is 2.
        // With no emoji set, the string is null, TextUtils.isEmpty gives true, and so the icon
        // flag is true and the text flag false.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null or empty emoji shows the icon and hides the text. Any other
            // string hides the icon and becomes the text.
            emojiEmptyJava0androidTextTextUtilsIsEmptyEmojiMEmojiNull = !android.text.TextUtils.isEmpty(emoji);
            androidTextTextUtilsIsEmptyEmojiMEmojiNullEmoji = android.text.TextUtils.isEmpty(emoji);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The two views get opposite booleans. The text is passed even when null or empty, so
            // the text view does not keep an earlier emoji.
            DatabindingAdapter.setVisible(this.icon, androidTextTextUtilsIsEmptyEmojiMEmojiNullEmoji);
            DatabindingAdapter.setVisible(this.mboundView2, emojiEmptyJava0androidTextTextUtilsIsEmptyEmojiMEmojiNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emoji
        flag 1 (0x2L): null
    flag mapping end*/
}
