/*
 * Binds a GenericChooserItem and a nullable selection flag to a list row. A check image and the
 * title color follow the selection, while the item picks the leading visual: an emoji, a drawable
 * resource or a placeholder image. Setters store their value, set a dirty bit (0x1 for selection,
 * 0x2 for the item) and schedule a rebind; invalidateAll sets 0x4, which lies inside both the 0x5
 * and 0x6 masks. executeBindings takes and clears the bits under the lock and derives visibility
 * from the emoji's null or empty state and the icon's null state. It then touches only the views
 * the set bits reach.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemGenericChooserListBindingImpl extends ItemGenericChooserListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all eight slots that mapBindings fills come from tagged
        // views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public ItemGenericChooserListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemGenericChooserListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 becomes checked and slot 6 becomes title, following the order of the base
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (androidx.emoji2.widget.EmojiTextView) bindings[6]
            );
        // Overwritten by invalidateAll at the end of the constructor, so the first pass refreshes
        // every view.
        this.mDirtyFlags = -1;
        this.checked.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.emoji2.widget.EmojiTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is assigned rather than ORed, since on its own it reaches every block in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from any setter or invalidateAll call until the next
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false with no side effects; a value of the wrong type for a known id
        // throws at the cast.
        boolean variableSet = true;
        if (com.draladex.BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.genericitem == variableId) {
            setGenericitem((com.draladex.app.common.views.GenericChooserItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 drives both the check image's visibility and the title color.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isSelected);
        super.requestRebind();
    }
    public void setGenericitem(@Nullable com.draladex.app.common.views.GenericChooserItem Genericitem) {
        this.mGenericitem = Genericitem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.genericitem);
        // The rebind is scheduled, so setting both variables before it runs costs only one
        // executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, since zero local fields were given to the base class.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a setter that runs mid-pass mark the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean IsSelected = mIsSelected;
        com.draladex.app.common.views.GenericChooserItem genericitem = mGenericitem;
        // Declared outside the 0x5 block because it is read again at the end to show the check
        // image. A null IsSelected unboxes to false, which hides the check and gives the
        // fwTextPrimary color.
        boolean isSelectedUnboxed = false;
        int titleTextColor = 0;
        java.lang.String genericitemGetEmoji = null;
        java.lang.String genericitemGetTitle = null;
        java.lang.Integer genericitemGetDrawableIcon = null;
        boolean genericitemGetEmojiNotNull = false;
        boolean genericitemGetEmojiIsNull = false;
        boolean genericitemGetDrawableIconNotNull = false;
        boolean genericitemGetDrawableIconIsNull = false;
        boolean emojiNotEmpty = false;
        boolean emojiEmpty = false;
        boolean emojiVisible = false;
        boolean noEmoji = false;
        boolean placeholderVisible = false;

        if ((dirtyFlags & 0x5L) != 0) {
                // read isSelected
                isSelectedUnboxed = ViewDataBinding.safeUnbox(IsSelected);
            if((dirtyFlags & 0x5L) != 0) {
                if(isSelectedUnboxed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // selected items use the primary color for the title
                titleTextColor = getColorFromResource(this.title, isSelectedUnboxed
                    ? (R.color.common_primary)
                    : (R.color.fwTextPrimary));
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // A null item leaves emoji, title and drawableIcon null. The pass then ends with
                // mboundView1 and the placeholder mboundView2 shown, and with the emoji view and
                // mboundView4 hidden.
                if (genericitem != null) {
                    // read genericitem.emoji
                    genericitemGetEmoji = genericitem.getEmoji();
                    // read genericitem.title
                    genericitemGetTitle = genericitem.getTitle();
                    // read genericitem.drawableIcon
                    genericitemGetDrawableIcon = genericitem.getDrawableIcon();
                }

                genericitemGetEmojiNotNull = (genericitemGetEmoji) != (null);
                genericitemGetEmojiIsNull = (genericitemGetEmoji) == (null);
                genericitemGetDrawableIconNotNull = (genericitemGetDrawableIcon) != (null);
                genericitemGetDrawableIconIsNull = (genericitemGetDrawableIcon) == (null);
            // 0x10 or 0x20 means the emoji is non-null, which is the condition for the length
            // check under mask 0x30; 0x8 and 0x40 mark the null case.
            if((dirtyFlags & 0x6L) != 0) {
                if(genericitemGetEmojiNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(genericitemGetEmojiIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Example: emoji "ab" has length 2, so emojiNotEmpty is true and emojiEmpty false; emoji
        // "" gives the reverse.
        if ((dirtyFlags & 0x30L) != 0) {
            // read genericitem.emoji.length()
            int emojiLength = (genericitemGetEmoji) != (null) ? (genericitemGetEmoji.length()) : (0);
            emojiNotEmpty = ((dirtyFlags & 0x10L) != 0) && (emojiLength > 0);
            emojiEmpty = ((dirtyFlags & 0x20L) != 0) && (emojiLength == 0);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                emojiVisible = genericitemGetEmojiNotNull
                    ? (emojiNotEmpty)
                    : (false);
                // noEmoji is the complement of emojiVisible: a null or zero-length emoji counts as
                // absent.
                noEmoji = genericitemGetEmojiIsNull
                    ? (true)
                    : (emojiEmpty);
            if((dirtyFlags & 0x6L) != 0) {
                if(noEmoji) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // the placeholder image is shown when there is neither an emoji nor a drawable icon
        if ((dirtyFlags & 0x6L) != 0 && noEmoji) {
            // Outside this branch placeholderVisible stays false, so a non-empty emoji hides the
            // placeholder whatever the icon is. Example: emoji "" with drawableIcon null gives
            // noEmoji true and placeholderVisible true.
            placeholderVisible = genericitemGetDrawableIconIsNull;
        }
        // The check image and the title color are refreshed only on a selection change or a full
        // refresh.
        if ((dirtyFlags & 0x5L) != 0) {
            DatabindingAdapter.setVisible(checked, isSelectedUnboxed);
            this.title.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // mboundView1 and mboundView4 receive opposite values from the same null test on
            // drawableIcon.
            DatabindingAdapter.setVisible(mboundView1, genericitemGetDrawableIconIsNull);
            DatabindingAdapter.setVisible(mboundView2, placeholderVisible);
            DatabindingAdapter.setVisible(mboundView3, emojiVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView3, genericitemGetEmoji);
            DatabindingAdapter.setVisible(mboundView4, genericitemGetDrawableIconNotNull);
            // The Integer drawableIcon is passed as it is, null included, to
            // DatabindingAdapter.setImageResource.
            DatabindingAdapter.setImageResource(mboundView5, genericitemGetDrawableIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, genericitemGetTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
