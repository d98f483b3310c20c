/*
 * Binds the create-list dialog layout. It pulls the inflated views out of a bindings array and
 * keeps one bound variable, an emoji string, which it pushes into the views on each rebind.
 * setEmoji and invalidateAll set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later takes and clears those bits and updates only the views they cover. The
 * inset helpers run only on a full invalidation, while the emoji text and the icon visibility
 * follow every emoji change.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;

public class DialogCreateListBindingImpl extends DialogCreateListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views reached by id rather than by binding tag. Each value is the view's slot in the
        // array built by mapBindings, so slots 7 to 21 come from this table and slots 0 to 6 from
        // the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conRoot, 7);
        sViewsWithIds.put(R.id.coverImage, 8);
        sViewsWithIds.put(R.id.titleContainer, 9);
        sViewsWithIds.put(R.id.iconContainer, 10);
        sViewsWithIds.put(R.id.name, 11);
        sViewsWithIds.put(R.id.container, 12);
        sViewsWithIds.put(R.id.colorRecycler, 13);
        sViewsWithIds.put(R.id.memberSelectorContainer, 14);
        sViewsWithIds.put(R.id.memberSelectorIcon, 15);
        sViewsWithIds.put(R.id.visibleForLabel, 16);
        sViewsWithIds.put(R.id.memberSelectorText, 17);
        sViewsWithIds.put(R.id.sharebaseline, 18);
        sViewsWithIds.put(R.id.typeSelectorContainer, 19);
        sViewsWithIds.put(R.id.typeSelectorIcon, 20);
        sViewsWithIds.put(R.id.typeSelectorText, 21);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final ScrollView mboundView5;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll overwrites it with
     * 0x2. Bit 0x1 marks an emoji change. Bits 0x4 to 0x20 are only ever set on the local copy
     * inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogCreateListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, one more than the highest slot used (21).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast index must match the view's slot from its tag or from sViewsWithIds. A wrong index
     * gives a ClassCastException or hands the base class the wrong view.
     */
    private DialogCreateListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[6]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ImageView) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[2]
                , (com.github.siyamed.shapeimageview.CircularImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.EditText) bindings[11]
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[16]
                );
        // Clears the tags that mapBindings used to locate these views.
        this.conEmojiKeyboard.setTag(null);
        this.icClose.setTag(null);
        this.icSave.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ScrollView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Queues the first rebind so the insets and the emoji state are applied even if setEmoji
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so a pending 0x1 is dropped. This is harmless because
                // every check in executeBindings tests 0x2 directly or through 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any marked change has not yet gone through executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.emoji is recognised; any other id returns false and changes nothing. A
        // non-String value throws ClassCastException at the cast.
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmoji(@Nullable String Emoji) {
        // The field is written before the dirty bit, so the rebind this call requests reads the
        // new value.
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is tracked and there is never anything to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass leaves its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        boolean emojiNotNull = false;
        boolean emojiNull = false;
        boolean emojiEmpty = false;
        boolean emojiTextVisible = false;
        boolean iconVisible = false;

        // Runs when the emoji changed (0x1) or everything is invalid (0x2). It records which
        // branches the later steps need: 0x8 for non-null or 0x4 for null, plus 0x10 for non-null
        // or 0x20 for null.
        if ((dirtyFlags & 0x3L) != 0) {
            emojiNotNull = (emoji) != (null);
            emojiNull = (emoji) == (null);
            if (emojiNotNull) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
            if (emojiNull) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }

        // 0x14 is 0x4 | 0x10, and one of those two bits is set whenever 0x3 matched, so this runs
        // on every such pass. The null check is still needed because 0x4 means emoji is null.
        if ((dirtyFlags & 0x14L) != 0) {
            if (emoji != null) {
                emojiEmpty = emoji.isEmpty();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Text and icon are always opposite. A null emoji or "" shows the icon only, while "a"
            // gives emojiNotNull true and emojiEmpty false, so it shows the text only.
            emojiTextVisible = emojiNotNull ? !emojiEmpty : false;
            // the icon is shown while there is no emoji to display
            iconVisible = emojiNull ? true : emojiEmpty;
        }

        // Only a full invalidation (constructor or invalidateAll) reaches this, so setEmoji never
        // reapplies these. The string argument names the edge that each ViewKt helper adjusts.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewKt.addSystemWindowInsetToMargin(this.conEmojiKeyboard, "bottom");
            ViewKt.addSystemWindowInsetToMargin(this.icClose, "top");
            ViewKt.addSystemWindowInsetToMargin(this.icSave, "top");
            ViewKt.addSystemWindowInsetToPadding(this.mboundView5, "bottom");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, iconVisible);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView4, emojiTextVisible);
            // The raw emoji string, including null or "", is set even when this text view is being
            // hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, emoji);
        }
    }
}
