/*
 * Binds the views of the transaction payment management fragment layout to one string variable,
 * the emoji, and applies one-time keyboard and inset setup. The constructor collects nineteen
 * views, clears their binding tags and calls invalidateAll, which schedules executeBindings.
 * setEmoji sets its own dirty bit and schedules a rebind. executeBindings reads and clears
 * mDirtyFlags under the object's lock, then updates only the views those bits cover.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TransactionPaymentManagementFragmentBindingImpl extends TransactionPaymentManagementFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view found by ID to its slot in the bindings array. Slots 5 to 18 come from
        // this table, and slots 0 to 4 are found through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 5);
        sViewsWithIds.put(R.id.txttitle, 6);
        sViewsWithIds.put(R.id.pager, 7);
        sViewsWithIds.put(R.id.btnHiddenCategories, 8);
        sViewsWithIds.put(R.id.layContainer, 9);
        sViewsWithIds.put(R.id.categ, 10);
        sViewsWithIds.put(R.id.icoSelected, 11);
        sViewsWithIds.put(R.id.btnAddCategory, 12);
        sViewsWithIds.put(R.id.popupNewRecipe, 13);
        sViewsWithIds.put(R.id.hideBottomSheet, 14);
        sViewsWithIds.put(R.id.txtTitle, 15);
        sViewsWithIds.put(R.id.iconContainer, 16);
        sViewsWithIds.put(R.id.edtInput1, 17);
        sViewsWithIds.put(R.id.icCheck, 18);
    }
    /**
     * This is the text view in slot 3 that shows the emoji. Only this class updates it.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public TransactionPaymentManagementFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 19-element array from the tags and the ID
        // table. The private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TransactionPaymentManagementFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.emoji2.widget.EmojiTextView) bindings[10]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[4]
            , (com.draladex.widget.EditText) bindings[17]
            , (android.view.View) bindings[14]
            , (com.draladex.widget.IconView) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[6]
            );
        // Clears the tags once the tagged views are captured, so they are not matched again.
        this.bottomSheet.setTag(null);
        this.conEmojiKeyboard.setTag(null);
        this.icon.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.relativeLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending emoji bit. That is harmless, because the emoji
                // block tests the mask 0x3 and so also runs on 0x2.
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
        // Only the emoji id is recognised, and any other id returns false. A non-String value
        // fails the cast with a ClassCastException.
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmoji(@Nullable String Emoji) {
        this.mEmoji = Emoji;
        synchronized(this) {
            // Bit 0x1 reruns only the emoji visibility and text. It skips the keyboard and inset
            // setup, which is guarded by 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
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
            // Copying and clearing the flags under the lock means a setEmoji during this pass sets
            // a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Emoji = mEmoji;
        boolean emojiIsNull = false;
        boolean emojiIsNotNull = false;

        // Example: after setEmoji(null) the flags are 0x1 and emojiIsNull is true. The icon is
        // then shown and the text view is hidden with null text. After setEmoji("x"), the icon is
        // hidden and the text view shows "x".
        if ((dirtyFlags & 0x3L) != 0) {
                emojiIsNotNull = Emoji != null;
                emojiIsNull = Emoji == null;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs after invalidateAll only: keeps the bottom sheet above the keyboard and adds
            // the bottom system inset to the emoji picker's margin.
            com.draladex.view.extensions.ViewKt.putAboveKeyBoard(this.bottomSheet, true);
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToMargin(this.conEmojiKeyboard, "bottom");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, emojiIsNull);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, emojiIsNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, Emoji);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emoji
        flag 1 (0x2L): null
    flag mapping end*/
}
