/*
 * Drives the fragment's emoji choice, where the single emoji variable decides whether the circular
 * icon or a text view showing the emoji is visible, and what that text view holds. setEmoji stores
 * the string, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 for a
 * full refresh, which the constructor triggers once. executeBindings takes and clears the bits
 * under the object's lock. It applies the emoji-dependent updates when either bit is set, and
 * gives the emoji picker its bottom inset margin only on a full refresh.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;

public class TransactionCategoriesManagementFragmentBindingImpl extends TransactionCategoriesManagementFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views addressed only by id fill slots 4 to 15, while slots 0 to 3 are located by
        // mapBindings without entries here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 4);
        sViewsWithIds.put(R.id.txttitle, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.pager, 7);
        sViewsWithIds.put(R.id.btnAddCategory, 8);
        sViewsWithIds.put(R.id.popupNewRecipe, 9);
        sViewsWithIds.put(R.id.hideBottomSheet, 10);
        sViewsWithIds.put(R.id.bottom_sheet, 11);
        sViewsWithIds.put(R.id.txtTitle, 12);
        sViewsWithIds.put(R.id.iconContainer, 13);
        sViewsWithIds.put(R.id.edtInput1, 14);
        sViewsWithIds.put(R.id.icCheck, 15);
    }
    /**
     * The text view in slot 2 that shows the emoji; it has no public field in the base class, so
     * its only handle is kept here.
     */
    @NonNull
    private final com.draladex.widget.TextView mboundView2;

    private long mDirtyFlags = -1L;

    public TransactionCategoriesManagementFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 16 slots, indices 0 through 15, matching the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private TransactionCategoriesManagementFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[4]
                , (android.widget.LinearLayout) bindings[11]
                , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[8]
                , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[3]
                , (com.draladex.widget.EditText) bindings[14]
                , (android.view.View) bindings[10]
                , (com.draladex.widget.IconView) bindings[15]
                , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[13]
                , (androidx.viewpager2.widget.ViewPager2) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.google.android.material.tabs.TabLayout) bindings[6]
                , (com.draladex.widget.TextView) bindings[12]
                , (com.draladex.widget.TextView) bindings[5]
        );
        // Clears the tags that mapBindings used to find these views.
        this.conEmojiKeyboard.setTag(null);
        this.icon.setTag(null);
        this.mboundView2 = (com.draladex.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.relativeLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside both masks checked in executeBindings (0x3 and 0x2), so a full
            // refresh updates every bound view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.draladex.BR.emoji == variableId) {
            // The cast throws ClassCastException if something other than a String arrives under
            // BR.emoji.
            setEmoji((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmoji(@Nullable String Emoji) {
        this.mEmoji = Emoji;
        synchronized (this) {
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
        synchronized (this) {
            // Reading and resetting under the setters' lock keeps a concurrent setEmoji from being
            // lost; its bit simply triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        boolean emojiNotNull = false;
        boolean emojiNull = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // Only null counts as no emoji; any non-null string, whatever its content, selects the
            // text view.
            emojiNotNull = (emoji) != (null);
            emojiNull = (emoji) == (null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // This runs only on a full refresh, not when the emoji changes.
            ViewKt.addSystemWindowInsetToMargin(this.conEmojiKeyboard, "bottom");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // the icon shows only while no emoji is chosen, the emoji text otherwise
            DatabindingAdapter.setVisible(this.icon, emojiNull);
            DatabindingAdapter.setVisible(this.mboundView2, emojiNotNull);
            // For example, setEmoji with a non-null string hides the icon, shows mboundView2 and
            // gives it that text, while setEmoji(null) shows the icon, hides mboundView2 and
            // passes null to the text adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
    }
}
