/*
 * Binds a GenericChooserItem and a nullable selection flag to a grid cell's views: the title text
 * and its color, an emoji text, a fallback image and an avatar's visibility. Each setter stores
 * its value, sets one bit in mDirtyFlags and schedules a rebind. Later, executeBindings takes and
 * clears those bits under the instance lock and recomputes only the views those bits reach. Bit
 * 0x1 stands for the selection flag, 0x2 for the item and 0x4 for a full refresh, so the 0x5 and
 * 0x6 masks both include the full-refresh bit. Higher bits are set only in executeBindings' local
 * copy, to record which null or empty branch the emoji took.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemGenericChooserGridBindingImpl extends ItemGenericChooserGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only relativeLayout4 is found by id, at slot 5 of the six-slot array that mapBindings
        // fills; the remaining views are located through their binding tags.
        sViewsWithIds.put(R.id.relativeLayout4, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView2;

    public ItemGenericChooserGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views by slot, which the
        // private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemGenericChooserGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.emoji2.widget.EmojiTextView) bindings[4]
            , (com.draladex.widget.AvatarView) bindings[3]
            );
        // The -1 is replaced by 0x4 through invalidateAll at the end of this constructor, so the
        // first executeBindings pass fills every view.
        this.mDirtyFlags = -1;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.emoji2.widget.EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        this.vieAvatar.setTag(null);
        // setRootTag records this binding on the root, so a later bind on that view returns this
        // same instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed: 0x4 alone is enough because it lies
                // inside both the 0x5 and 0x6 masks, so every block in executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare; a value of the wrong type for a
        // known id fails at the cast with a ClassCastException.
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
            // Bit 0x1 makes the next pass recompute only the title color, not the item-driven
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isSelected);
        // The rebind is scheduled rather than run here, so several setter calls made before it are
        // folded into one executeBindings pass.
        super.requestRebind();
    }
    public void setGenericitem(@Nullable com.draladex.app.common.views.GenericChooserItem Genericitem) {
        this.mGenericitem = Genericitem;
        synchronized(this) {
            // Bit 0x2 reaches every block behind the 0x6 mask: the image, the emoji, the title
            // text and the avatar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.genericitem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (zero local fields were passed to the base
        // constructor), so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter running during this pass
        // marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean IsSelected = mIsSelected;
        com.draladex.app.common.views.GenericChooserItem genericitem = mGenericitem;
        int titleTextColor = 0;
        java.lang.String genericitemEmoji = null;
        java.lang.String genericitemTitle = null;
        boolean genericitemIsMemberSelector = false;
        boolean genericitemIsNewBtn = false;
        boolean genericitemEmojiNotNull = false;
        boolean genericitemEmojiIsNull = false;
        android.graphics.drawable.Drawable iconDrawable = null;
        boolean emojiNotEmpty = false;
        boolean emojiEmpty = false;
        boolean emojiVisible = false;
        boolean iconVisible = false;

        // safeUnbox turns a null IsSelected into false, so an unset flag gives the fwTextPrimary
        // color.
        if ((dirtyFlags & 0x5L) != 0) {
                // read isSelected
                boolean isSelectedUnboxed = ViewDataBinding.safeUnbox(IsSelected);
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

                // With a null item every read keeps its default: no emoji, no title, not a member
                // selector and not a new button. The cell then shows the ic_recipe_category_custom
                // image with the avatar hidden.
                if (genericitem != null) {
                    // read genericitem.emoji
                    genericitemEmoji = genericitem.getEmoji();
                    // read genericitem.memberSelector
                    genericitemIsMemberSelector = genericitem.isMemberSelector();
                    // read genericitem.newBtn
                    genericitemIsNewBtn = genericitem.isNewBtn();
                    // read genericitem.title
                    genericitemTitle = genericitem.getTitle();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(genericitemIsNewBtn) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                genericitemEmojiNotNull = (genericitemEmoji) != (null);
                genericitemEmojiIsNull = (genericitemEmoji) == (null);

                // read genericitem.newBtn ? @drawable/common_add : @drawable/ic_recipe_category_custom
                iconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), genericitemIsNewBtn
                    ? (R.drawable.common_add)
                    : (R.drawable.ic_recipe_category_custom));
            // Bit 0x10 marks a non-null emoji and 0x8 a null one; 0x40 and 0x20 below mark the
            // same test the other way round. Both 0x10 and 0x20 mean non-null, which is what the
            // 0x30 mask tests.
            if((dirtyFlags & 0x6L) != 0) {
                if(genericitemEmojiNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(genericitemEmojiIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // This block is entered only when the emoji is non-null, and the emoji's length decides
        // visibility. Example: emoji "" sets 0x10 and 0x20, and its length of 0 gives
        // emojiNotEmpty false and emojiEmpty true, so the image shows and the emoji view hides.
        if ((dirtyFlags & 0x30L) != 0) {
            // read genericitem.emoji.length()
            int emojiLength = (genericitemEmoji) != (null) ? (genericitemEmoji.length()) : (0);
            emojiNotEmpty = ((dirtyFlags & 0x10L) != 0) && (emojiLength > 0);
            emojiEmpty = ((dirtyFlags & 0x20L) != 0) && (emojiLength == 0);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // the emoji is shown when present and not empty, the icon otherwise
                emojiVisible = genericitemEmojiNotNull
                    ? (emojiNotEmpty)
                    : (false);
                // iconVisible is the exact complement of emojiVisible: a null or empty emoji shows
                // the image, and any other emoji shows the emoji view.
                iconVisible = genericitemEmojiIsNull
                    ? (true)
                    : (emojiEmpty);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            DatabindingAdapter.setVisible(mboundView1, iconVisible);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(mboundView1, iconDrawable);
            DatabindingAdapter.setVisible(mboundView2, emojiVisible);
            // The emoji view receives the text even when hidden, including null for a missing
            // emoji.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView2, genericitemEmoji);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, genericitemTitle);
            DatabindingAdapter.setVisible(vieAvatar, genericitemIsMemberSelector);
        }
        // The color is applied only on a selection change or a full refresh; an item-only change
        // keeps the color already set.
        if ((dirtyFlags & 0x5L) != 0) {
            this.title.setTextColor(titleTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
