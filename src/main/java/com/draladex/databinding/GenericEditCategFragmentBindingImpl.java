/*
 * Binds the category editor's views to four values: an emoji, a text, and hidden and hideable
 * flags. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes a snapshot of the bits, adds bits that record which branch each value
 * took, and recomputes only what those bits reach. The emoji decides whether the round icon or the
 * emoji text shows. The two flags decide which of the show and hide buttons appears, and the text
 * fills the edit field.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class GenericEditCategFragmentBindingImpl extends GenericEditCategFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 6 to 15 hold views with no binding expression; slots 0 to 5 hold the root and the
     * views written here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 6);
        sViewsWithIds.put(R.id.txttitle, 7);
        sViewsWithIds.put(R.id.linearLayout2, 8);
        sViewsWithIds.put(R.id.linearLayout3, 9);
        sViewsWithIds.put(R.id.layContainer, 10);
        sViewsWithIds.put(R.id.iconContainer, 11);
        sViewsWithIds.put(R.id.btnHideUnhide, 12);
        sViewsWithIds.put(R.id.txtHide, 13);
        sViewsWithIds.put(R.id.txtShow, 14);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 15);
    }
    @NonNull
    private final com.draladex.widget.TextView mboundView2;

    public GenericEditCategFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size, covering slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private GenericEditCategFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.emoji2.widget.EmojiEditText) bindings[3]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[15]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.draladex.widget.TextView) bindings[7]
            );
        // btnHide, btnShow, categ, icon and the root come from slots 4, 5, 3, 1 and 0, and
        // mboundView2 from slot 2. Their tags are cleared before the root is tagged and a full
        // pass is scheduled.
        this.btnHide.setTag(null);
        this.btnShow.setTag(null);
        this.categ.setTag(null);
        this.icon.setTag(null);
        this.linearLayout.setTag(null);
        this.mboundView2 = (com.draladex.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1, 0x2, 0x4 and 0x8 belong to emoji, isHidden, text and isHideable; 0x10
                // forces every group below to run.
                mDirtyFlags = 0x10L;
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
        // Returns false for an unknown id; a known id with a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else if (com.draladex.BR.isHidden == variableId) {
            setIsHidden((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else if (com.draladex.BR.isHideable == variableId) {
            setIsHideable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmoji(@Nullable String Emoji) {
        this.mEmoji = Emoji;
        synchronized(this) {
            // 0x1 falls in mask 0x11, which drives the icon and the emoji text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }
    public void setIsHidden(@Nullable Boolean IsHidden) {
        this.mIsHidden = IsHidden;
        synchronized(this) {
            // 0x2 and setIsHideable's 0x8 both fall in mask 0x1a, so changing either one
            // recomputes both buttons.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isHidden);
        super.requestRebind();
    }
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // 0x4 falls only in mask 0x14, so it refreshes the edit field and nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.text);
        super.requestRebind();
    }
    public void setIsHideable(@Nullable Boolean IsHideable) {
        this.mIsHideable = IsHideable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.isHideable);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are swapped out under the lock, so a setter called during this pass sets a
            // bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        java.lang.Boolean isHidden = mIsHidden;
        java.lang.String text = mText;
        java.lang.Boolean isHideable = mIsHideable;
        boolean emojiNull = false;
        boolean emojiNotNull = false;
        boolean isHiddenUnboxed = false;
        boolean isNotHidden = false;
        boolean isHideableUnboxed = false;
        boolean emojiEmpty = false;
        boolean iconVisible = false;
        boolean btnHideVisible = false;
        boolean btnShowVisible = false;

        if ((dirtyFlags & 0x11L) != 0) {
            emojiNotNull = (emoji) != (null);
            emojiNull = (emoji) == (null);
            // 0x40 and 0x20 record the null and non-null branches; only 0x20 leads to the length
            // check below.
            if (emojiNull) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset isHidden counts as not
            // hidden.
            isHiddenUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isHidden);
            // 0x100 or 0x80 records hidden or not hidden, and 0x400 or 0x200 records isNotHidden
            // true or false, so exactly one of 0x100 and 0x400 is set whenever this group runs.
            if (isHiddenUnboxed) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            isNotHidden = !isHiddenUnboxed;
            if (isNotHidden) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
        // Because of that, this 0x500 test passes whenever the group above ran, and a null
        // isHideable unboxes to false.
        if ((dirtyFlags & 0x500L) != 0) {
            isHideableUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isHideable);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Example: an empty emoji is non-null and gets 0x20; its length is 0, so the icon
            // shows and the emoji text hides. A one-character emoji has length 1, which hides the
            // icon and shows the text.
            emojiEmpty = (emoji != null ? emoji.length() : 0) == 0;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // the icon stands in when no emoji is set
            iconVisible = emojiNull ? true : emojiEmpty;
        }
        // Example: isHidden null and isHideable true give isHiddenUnboxed false and isNotHidden
        // true, so btnHide shows and btnShow hides. With isHideable false or null, both buttons
        // hide.
        if ((dirtyFlags & 0x1aL) != 0) {
            // only one of the two buttons shows, and only for hideable entries
            btnShowVisible = isHiddenUnboxed ? isHideableUnboxed : false;
            btnHideVisible = isNotHidden ? isHideableUnboxed : false;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.btnHide, btnHideVisible);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.btnShow, btnShowVisible);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categ, text);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, iconVisible);
            // the text shows only for a non-empty emoji, where the icon is hidden
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView2, emojiNotNull ? !emojiEmpty : false);
            // The emoji is written into mboundView2 even when that view is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the base class was built with a local field
        // count of 0.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
