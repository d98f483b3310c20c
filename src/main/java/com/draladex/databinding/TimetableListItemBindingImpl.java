/*
 * Turns a TimetableBean into the row's title, description, emoji and placeholder icon.
 * setTimetable and invalidateAll set low bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits, then sets bits 0x4 to 0x200 in its local copy to record which
 * branch each test took. Later steps compute only the values whose branch bit is present. The
 * emoji decides whether the icon or the emoji view is shown, and the recurrence interval picks one
 * of three description forms.
 */
package com.draladex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.TimetableBean;

public class TimetableListItemBindingImpl extends TimetableListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id is mapped, so all five slots are found without ids: 0 is the container, 1 the
        // icon, 2 the emoji, 3 the title and 4 the description.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final EmojiTextView emojiView;

    public TimetableListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 matches the highest slot the private constructor casts, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimetableListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.emoji2.widget.EmojiTextView) bindings[4]
            , (androidx.emoji2.widget.EmojiTextView) bindings[3]
            );
        // Each view's lookup tag is cleared once its slot is read, and these calls cover all five
        // views.
        this.description.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.emojiView = (androidx.emoji2.widget.EmojiTextView) bindings[2];
        this.emojiView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks the row stale, so a first rebind happens even before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes every 0x3 test in executeBindings, so every output is
                // rewritten.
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
        // Any other id returns false without touching the bean.
        if (com.draladex.BR.timetable == variableId) {
            setTimetable((com.dranero.fiz.api.event.TimetableBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimetable(@Nullable com.dranero.fiz.api.event.TimetableBean Timetable) {
        // The bean is stored before the dirty bit is set, so the rebind that follows reads the new
        // bean.
        this.mTimetable = Timetable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.timetable);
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
        // Reads the bean once. The locals below default to null, 0 or false, so a null bean still
        // yields a full set of values.
        TimetableBean timetable = mTimetable;
        java.lang.String timetableEmoji = null;
        java.lang.String timetableName = null;
        RecurrencyDescriptor timetableRecurrencyDescriptor = null;
        java.lang.Integer timetableRecurrencyDescriptorInterval = null;
        int intervalValue = 0;
        boolean emojiNotNull = false;
        boolean emojiNull = false;
        boolean intervalIsZero = false;
        boolean intervalIsOne = false;
        boolean emojiEmpty = false;
        boolean emojiNotEmpty = false;
        boolean iconVisible = false;
        boolean emojiVisible = false;
        java.lang.String oneWeekText = null;
        java.lang.String manyWeeksText = null;
        java.lang.String repeatingText = null;
        java.lang.String descriptionText = null;

        // Runs on any change. With a null bean, the emoji, name and descriptor stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (timetable != null) {
                timetableEmoji = timetable.getEmoji();
                timetableName = timetable.getName();
                timetableRecurrencyDescriptor = timetable.getRecurrencyDescriptor();
            }
            emojiNotNull = timetableEmoji != null;
            emojiNull = timetableEmoji == null;
            // These bits live only in the local copy and steer the later branches. Both 0x200 and
            // 0x4 mean the emoji is present.
            if (emojiNotNull) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
            if (emojiNull) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
            if (timetableRecurrencyDescriptor != null) {
                timetableRecurrencyDescriptorInterval = timetableRecurrencyDescriptor.getInterval();
            }
            // safeUnbox turns a null interval into 0, so a bean without a descriptor or interval
            // is treated as non-repeating.
            intervalValue = ViewDataBinding.safeUnbox(timetableRecurrencyDescriptorInterval);
            intervalIsZero = intervalValue == 0;
            if (intervalIsZero) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
        // Reached only when the emoji is present. For example, "" has length 0, which gives
        // emojiEmpty true and emojiNotEmpty false.
        if ((dirtyFlags & 0x204L) != 0) {
            int emojiLength = timetableEmoji != null ? timetableEmoji.length() : 0;
            emojiEmpty = (dirtyFlags & 0x4L) != 0 && emojiLength == 0;
            emojiNotEmpty = (dirtyFlags & 0x200L) != 0 && emojiLength > 0;
        }
        // Reached only for a non-zero interval. A value of 1 sets 0x80 for the one-week text, and
        // any other value, such as 2, 3 or a negative number, sets 0x40.
        if ((dirtyFlags & 0x10L) != 0) {
            intervalIsOne = intervalValue == 1;
            if (intervalIsOne) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // the placeholder icon shows when there is no emoji to display
            iconVisible = emojiNull ? true : emojiEmpty;
            // A null emoji gives icon true and emoji false, and "" gives the same. A non-empty
            // emoji gives icon false and emoji true, so exactly one of the two views receives
            // true.
            emojiVisible = emojiNotNull ? emojiNotEmpty : false;
        }
        // Runs only for an interval other than 0. It builds the interval, then space_single, then
        // the unit string; for example, interval 3 gives "3", the space string, then
        // timetable_type_repeating_many_weeks.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (timetable != null) {
                timetableRecurrencyDescriptor = timetable.getRecurrencyDescriptor();
            }
            // The descriptor is non-null whenever 0xc0 bits are set, because a missing descriptor
            // unboxes to 0 and never reaches this point. String concatenation writes the Integer
            // as its decimal text.
            java.lang.String intervalPrefix = (timetableRecurrencyDescriptor != null ? timetableRecurrencyDescriptor.getInterval() : timetableRecurrencyDescriptorInterval)
                    + this.description.getResources().getString(R.string.space_single);
            if ((dirtyFlags & 0x80L) != 0) {
                oneWeekText = intervalPrefix + this.description.getResources().getString(R.string.timetable_type_repeating_one_week);
            }
            if ((dirtyFlags & 0x40L) != 0) {
                manyWeeksText = intervalPrefix + this.description.getResources().getString(R.string.timetable_type_repeating_many_weeks);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Picks the string built for the bit set above. Both strings stay null when the
            // interval is 0, and the next step replaces that case.
            repeatingText = intervalIsOne ? oneWeekText : manyWeeksText;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: interval 0 gives timetable_type_non_repeating, 1 gives the one-week text
            // and 2 gives the many-weeks text.
            descriptionText = intervalIsZero ? this.description.getResources().getString(R.string.timetable_type_non_repeating) : repeatingText;

            TextViewBindingAdapter.setText(this.description, descriptionText);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.iconView, iconVisible);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.emojiView, emojiVisible);
            // The emoji text is written even when the emoji view receives false for visibility.
            TextViewBindingAdapter.setText(this.emojiView, timetableEmoji);
            TextViewBindingAdapter.setText(this.title, timetableName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timetable
        flag 1 (0x2L): null
        flag 2 (0x4L): timetable.emoji == null is false
        flag 3 (0x8L): timetable.emoji == null is true
        flag 4 (0x10L): interval == 0 is false
        flag 5 (0x20L): interval == 0 is true
        flag 6 (0x40L): interval == 1 is false
        flag 7 (0x80L): interval == 1 is true
        flag 8 (0x100L): timetable.emoji != null is false
        flag 9 (0x200L): timetable.emoji != null is true
    flag mapping end*/
}
