/*
 * Binds one timetable list row. A TimetableBean fills the title and either an emoji label or a
 * placeholder icon, and an isSelected Boolean shows the checked mark and recolours the title. Each
 * setter stores its value, ORs a bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes the flags, resets them to zero and updates only the views whose bits
 * are set. Bit 0x1 marks isSelected, 0x2 the timetable and 0x8 a full refresh; higher bits record
 * which branch a null test took.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.dranero.fiz.api.event.TimetableBean;

public class ItemTimetableListBindingImpl extends ItemTimetableListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Placeholder icon, shown when the timetable has no emoji text.
     */
    @NonNull
    private final ImageView mboundView1;
    /**
     * Emoji label, shown only when the emoji is non-null and non-empty.
     */
    @NonNull
    private final EmojiTextView mboundView2;

    public ItemTimetableListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots hold the root (0), icon (1), emoji label (2), title (3) and checked mark
        // (4), as the casts below read them. No id table is given, so every view is found through
        // the tag the layout gives it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTimetableListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (EmojiTextView) bindings[3]
            );
        // Tags are cleared once the views are mapped, and setRootTag ties the root view back to
        // this binding.
        this.checked.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Comes last so that every view field is assigned before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the all-ones start value with 0x8 alone. 0x8 falls
                // in both the 0x9 and 0xa masks, so the next pass refreshes every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids come from the BR class. An id that matches none of the three returns false. A value
        // of the wrong type fails at the cast with ClassCastException.
        if (com.draladex.BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (com.draladex.BR.timetable == variableId) {
            setTimetable((TimetableBean) variable);
        }
        else if (com.draladex.BR.text == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Mask 0x9 picks up this bit and 0xa does not, so only the checked mark and the title
            // colour are refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isSelected);
        super.requestRebind();
    }
    public void setTimetable(@Nullable TimetableBean Timetable) {
        this.mTimetable = Timetable;
        synchronized(this) {
            // Through mask 0xa this bit refreshes the icon, the emoji label and the title text,
            // and leaves the selection views alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.timetable);
        super.requestRebind();
    }
    public void setText(@Nullable String Text) {
        this.mText = Text;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. A setter running during the pass then
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isSelected = mIsSelected;
        TimetableBean timetable = mTimetable;
        String timetableEmoji = null;
        boolean isSelectedUnboxed = false;
        boolean emojiIsNull = false;
        boolean emojiIsNotNull = false;
        int isSelectedGetColorContextIntTitleAndroidRColorFwPrimaryTitleAndroidRColorFwTextPrimary = 0;
        String timetableName = null;
        boolean emojiIsEmpty = false;
        boolean emojiHasText = false;

        // safeUnbox turns a null isSelected into false. A row with no selection value therefore
        // shows unselected: checked mark hidden and title in fwTextPrimary.
        if ((dirtyFlags & 0x9L) != 0) {
            // read ViewDataBinding.safeUnbox(isSelected)
            isSelectedUnboxed = ViewDataBinding.safeUnbox(isSelected);

            if((dirtyFlags & 0x9L) != 0) {
                // Bit 0x80 records the selected branch and 0x40 the unselected one.
                if(isSelectedUnboxed) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // read isSelected ? getColorFromResource(title, R.color.fwPrimary) : getColorFromResource(title, R.color.fwTextPrimary)
            isSelectedGetColorContextIntTitleAndroidRColorFwPrimaryTitleAndroidRColorFwTextPrimary = isSelectedUnboxed ? getColorFromResource(this.title, R.color.fwPrimary) : getColorFromResource(this.title, R.color.fwTextPrimary);
        }
        // A null timetable leaves both emoji and name null, which clears the title and counts as
        // having no emoji.
        if ((dirtyFlags & 0xaL) != 0) {


                if (timetable != null) {
                    // read timetable.getEmoji()
                    timetableEmoji = timetable.getEmoji();
                    // read timetable.getName()
                    timetableName = timetable.getName();
                }


                // read (timetable.getEmoji()) != (null)
                emojiIsNotNull = (timetableEmoji) != (null);
                // read (timetable.getEmoji()) == (null)
                emojiIsNull = (timetableEmoji) == (null);
            // 0x200 marks a non-null emoji whose length emojiHasText needs, and 0x100 a null one.
            // The 0x20/0x10 pair below does the same for emojiIsNull.
            if((dirtyFlags & 0xaL) != 0) {
                if(emojiIsNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(emojiIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Length is read only when a later test needs it. Both 0x200 and 0x10 mean the emoji is
        // non-null, so length() is never called on null.
        if ((dirtyFlags & 0x210L) != 0) {


            // read ((timetable.getEmoji()) != (null)) ? (timetable.getEmoji().length()) : (0)
            int timetableEmojiLength = ((timetableEmoji) != (null)) ? ((timetableEmoji).length()) : (0);


            if ((dirtyFlags & 0x10L) != 0) {
                // read (timetable.getEmoji().length()) == (0)
                emojiIsEmpty = (timetableEmojiLength) == (0);
            }
            if ((dirtyFlags & 0x200L) != 0) {
                // read (timetable.getEmoji().length()) > (0)
                emojiHasText = (timetableEmojiLength) > (0);
            }
        }
        // Example: a null emoji gives emojiIsEmpty true and emojiHasText false, so only the icon
        // shows. An emoji of "" gives length 0 and the same result. A one-character emoji gives
        // length 1, so the label shows and the icon hides.
        if ((dirtyFlags & 0xaL) != 0) {


                // the placeholder icon shows when there is no emoji to display
                emojiIsEmpty = emojiIsNull ? true : emojiIsEmpty;
                emojiHasText = emojiIsNotNull ? emojiHasText : false;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // setVisible receives the unboxed flag, so a null selection counts as false here too.
            DatabindingAdapter.setVisible(this.checked, isSelectedUnboxed);
            this.title.setTextColor(isSelectedGetColorContextIntTitleAndroidRColorFwPrimaryTitleAndroidRColorFwTextPrimary);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // For any timetable exactly one of emojiIsEmpty and emojiHasText is true. The emoji
            // text is written to the label even when the label gets false.
            DatabindingAdapter.setVisible(this.mboundView1, emojiIsEmpty);
            DatabindingAdapter.setVisible(this.mboundView2, emojiHasText);
            TextViewBindingAdapter.setText(this.mboundView2, timetableEmoji);
            TextViewBindingAdapter.setText(this.title, timetableName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
