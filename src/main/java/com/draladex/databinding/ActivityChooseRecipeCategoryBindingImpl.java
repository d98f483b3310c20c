/*
 * Implements the choose-recipe-category binding. It locates the layout's views, hands them to the
 * parent's fields, and keeps the emoji preview in step with mEmoji. Setting the emoji marks a
 * dirty bit and requests a rebind. The later executeBindings call reads and clears the bits under
 * the object's lock, then gives the icon and the emoji text opposite visibility flags. The
 * constructor ends with invalidateAll, so the first rebind applies mEmoji (null at first) even if
 * setEmoji was never called.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityChooseRecipeCategoryBindingImpl extends ActivityChooseRecipeCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the array that mapBindings fills. Each slot number must match
        // the index cast in the private constructor, for example toolbar at 3 and bindings[3].
        // Slots 0 to 2 are not listed here; they hold the root, icon and emoji text view, which
        // the constructor reads directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.emptyScreen, 6);
        sViewsWithIds.put(R.id.btnAddCategory, 7);
        sViewsWithIds.put(R.id.blockedPremium, 8);
        sViewsWithIds.put(R.id.popupNewRecipe, 9);
        sViewsWithIds.put(R.id.hideBottomSheet, 10);
        sViewsWithIds.put(R.id.bottom_sheet, 11);
        sViewsWithIds.put(R.id.txtTitle, 12);
        sViewsWithIds.put(R.id.iconContainer, 13);
        sViewsWithIds.put(R.id.edtInput1, 14);
        sViewsWithIds.put(R.id.conCheck, 15);
        sViewsWithIds.put(R.id.icCheck, 16);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 17);
    }
    /**
     * The root LinearLayout (slot 0) and the emoji text view (slot 2) have no public field, so
     * only this class updates them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.draladex.widget.TextView mboundView2;

    public ActivityChooseRecipeCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count, indices 0 to 17: three unlisted views plus the fifteen IDs in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityChooseRecipeCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[7]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[17]
            , (com.draladex.widget.EditText) bindings[14]
            , (com.draladex.widget.EmptyScreenViews) bindings[6]
            , (android.view.View) bindings[10]
            , (com.draladex.widget.IconView) bindings[16]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        // Sets the tags of the icon, root and emoji text view to null once mapping has read them.
        // setRootTag then associates the root with this binding.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.draladex.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because bit 0x2 means a full refresh. executeBindings
                // tests the mask 0x3, which includes this bit, so every binding is applied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll ran since the last executeBindings,
            // which resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by BR id. For any id other than emoji it returns false and changes nothing. A
     * non-String value for emoji fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the emoji as changed. ORing keeps other pending bits, so several calls before
     * a rebind collapse into one pass that applies only the latest mEmoji. notifyPropertyChanged
     * informs emoji listeners, and requestRebind schedules executeBindings.
     */
    public void setEmoji(@Nullable String Emoji) {
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked (local field count 0), so no
        // field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during this pass sets
        // a fresh bit and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Emoji = mEmoji;
        boolean EmojiNull = false;
        boolean EmojiNonNull = false;

        // Mask 0x3 covers an emoji change (0x1) or a full refresh (0x2). Example: mEmoji null
        // gives EmojiNull true, so the icon receives true and the emoji text view false. With any
        // non-null string the two are swapped and the text is set to that string.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read Emoji != null
                    EmojiNonNull = (Emoji) != (null);
                    // read Emoji == null
                    EmojiNull = (Emoji) == (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DatabindingAdapter.setVisible(this.icon, EmojiNull);
            DatabindingAdapter.setVisible(this.mboundView2, EmojiNonNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, Emoji);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
