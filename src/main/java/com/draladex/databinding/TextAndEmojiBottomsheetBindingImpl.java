/*
 * Binds the text-and-emoji bottom sheet. When an emoji is set, it is shown as text in slot 3; when
 * it is null, the icon is made visible instead. setEmoji sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings reads and clears both under a lock. The two view-extension calls on bottomSheet
 * and conEmojiKeyboard run only on a full refresh, from the constructor or invalidateAll, not on
 * later setEmoji calls.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TextAndEmojiBottomsheetBindingImpl extends TextAndEmojiBottomsheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions take slots 5 to 10; slots 0 to 4 are the root,
        // bottomSheet, icon, the emoji text view and conEmojiKeyboard.
        sViewsWithIds.put(R.id.hideBottomSheet, 5);
        sViewsWithIds.put(R.id.txtTitle, 6);
        sViewsWithIds.put(R.id.iconContainer, 7);
        sViewsWithIds.put(R.id.edtInput1, 8);
        sViewsWithIds.put(R.id.icCheck, 9);
        sViewsWithIds.put(R.id.icCheckIcon, 10);
    }
    @NonNull
    private final android.widget.TextView mboundView3;

    public TextAndEmojiBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TextAndEmojiBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[4]
            , (com.draladex.widget.EditText) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.draladex.widget.IconView) bindings[10]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.draladex.widget.TextView) bindings[6]
            );
        this.bottomSheet.setTag(null);
        this.conEmojiKeyboard.setTag(null);
        this.icon.setTag(null);
        // The emoji text view has no field in the parent binding, so it is kept here after its tag
        // is cleared.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.popupNewRecipe.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
        if (com.draladex.BR.emoji == variableId) {
            // A non-String value throws ClassCastException; any other id returns false.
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
            // Only bit 0x1 is set, so the next pass updates visibility and text but skips the
            // extension calls guarded by 0x2.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        boolean emojiEmojiNull = false;
        boolean emojiEmojiNotNull = false;

        // The two booleans are always opposites. For example, a null emoji gives true for the icon
        // and false for the text view.
        if ((dirtyFlags & 0x3L) != 0) {

            emojiEmojiNotNull = emoji != null;
            emojiEmojiNull = emoji == null;
        }
        // Runs only when bit 0x2 is present, so it happens once per full refresh rather than on
        // every emoji change.
        if ((dirtyFlags & 0x2L) != 0) {

            com.draladex.view.extensions.ViewKt.putAboveKeyBoard(this.bottomSheet, true);
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToMargin(this.conEmojiKeyboard, "bottom");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, emojiEmojiNull);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, emojiEmojiNotNull);
            // The text is written even when the emoji is null, so the text view never keeps a
            // value older than mEmoji.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, emoji);
        }
    }
    /**
     * Overwritten with 0x2 by invalidateAll in the constructor body, since field initializers run
     * before that body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
