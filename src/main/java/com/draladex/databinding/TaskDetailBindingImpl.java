/*
 * Fills in TaskDetailBinding from an inflated task_detail tree and keeps the category emoji and
 * name in step with the taskCategory variable. The constructor maps the tree into a 58-slot array,
 * hands the slots to the parent constructor, and calls invalidateAll so that the first pass binds.
 * setTaskCategory, called directly or through setVariable, stores the category and sets a dirty
 * bit; requestRebind later runs executeBindings. executeBindings takes the bits under the object's
 * lock and writes visibility and text to three views. mDirtyFlags is the state shared between
 * these paths, and each later read or write of it happens inside synchronized(this).
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;

/**
 * After the constructor casts each slot once, only icon, the emoji view, txtTaskCategory and the
 * dirty flags are touched again.
 */
public class TaskDetailBindingImpl extends TaskDetailBinding {

    /**
     * Null because this binding passes no included layouts to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 6 to 57 of the bindings array; slots 0 to 5 are absent here,
     * and they are exactly the views whose tags the constructor clears after mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conActions, 6);
        sViewsWithIds.put(R.id.conComentBar, 7);
        sViewsWithIds.put(R.id.conAppBar, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.txtTitle, 10);
        sViewsWithIds.put(R.id.scrMain, 11);
        sViewsWithIds.put(R.id.card_view, 12);
        sViewsWithIds.put(R.id.chkComplete, 13);
        sViewsWithIds.put(R.id.btnComplete, 14);
        sViewsWithIds.put(R.id.edtTitle, 15);
        sViewsWithIds.put(R.id.txtCompletedBy, 16);
        sViewsWithIds.put(R.id.quantityBtnContainer, 17);
        sViewsWithIds.put(R.id.quantityBtn, 18);
        sViewsWithIds.put(R.id.icAddQuantity, 19);
        sViewsWithIds.put(R.id.txtQuantity, 20);
        sViewsWithIds.put(R.id.conTaskCategoryBlock, 21);
        sViewsWithIds.put(R.id.conAssigneesBlock, 22);
        sViewsWithIds.put(R.id.txtAssignees, 23);
        sViewsWithIds.put(R.id.layDueDate, 24);
        sViewsWithIds.put(R.id.icoDueDate, 25);
        sViewsWithIds.put(R.id.btnDueDateDate, 26);
        sViewsWithIds.put(R.id.btnDueDateTime, 27);
        sViewsWithIds.put(R.id.icoRemoveDueDate, 28);
        sViewsWithIds.put(R.id.conReminder, 29);
        sViewsWithIds.put(R.id.icoReminder, 30);
        sViewsWithIds.put(R.id.txtReminder, 31);
        sViewsWithIds.put(R.id.icoRemoveReminder, 32);
        sViewsWithIds.put(R.id.conRecurrency, 33);
        sViewsWithIds.put(R.id.imgRecurrency, 34);
        sViewsWithIds.put(R.id.txtRecurrency, 35);
        sViewsWithIds.put(R.id.icoRemoveRecurrence, 36);
        sViewsWithIds.put(R.id.imgEndRecurrency, 37);
        sViewsWithIds.put(R.id.txtRecurrencyEndDate, 38);
        sViewsWithIds.put(R.id.imgPremiumLock, 39);
        sViewsWithIds.put(R.id.conRecipe, 40);
        sViewsWithIds.put(R.id.imgRecipe, 41);
        sViewsWithIds.put(R.id.txtRecipe, 42);
        sViewsWithIds.put(R.id.conCategory, 43);
        sViewsWithIds.put(R.id.imgCategory, 44);
        sViewsWithIds.put(R.id.txtCategory, 45);
        sViewsWithIds.put(R.id.conAttachmentsContainer, 46);
        sViewsWithIds.put(R.id.conPhotoSelector, 47);
        sViewsWithIds.put(R.id.icoPhoto, 48);
        sViewsWithIds.put(R.id.txtPhoto, 49);
        sViewsWithIds.put(R.id.imgAttachmentPremiumLock, 50);
        sViewsWithIds.put(R.id.conDescription, 51);
        sViewsWithIds.put(R.id.edtDescription, 52);
        sViewsWithIds.put(R.id.conTxtDetailsContainer, 53);
        sViewsWithIds.put(R.id.txtDetails, 54);
        sViewsWithIds.put(R.id.conComments, 55);
        sViewsWithIds.put(R.id.fabEditSource, 56);
        sViewsWithIds.put(R.id.composeView, 57);
    }
    // views
    @Nullable
    private final EmojiTextView mboundView3;

    public TaskDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an array of 58 entries, one for each
        // slot from 0 to 57; the private constructor then reads each slot by its fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private TaskDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observed local fields. Each cast must match the
        // view type in that slot, or construction fails with ClassCastException; for example, slot
        // 20 must be a platform TextView and slot 26 a com.draladex.widget.TextView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (com.draladex.widget.TextView) bindings[26]
            , (com.draladex.widget.TextView) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[57]
            , (android.view.View) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[53]
            , (com.draladex.widget.EditText) bindings[52]
            , (com.draladex.widget.EditText) bindings[15]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[56]
            , (android.widget.ImageView) bindings[19]
            , (com.draladex.widget.IconView) bindings[25]
            , (com.draladex.widget.IconView) bindings[48]
            , (com.draladex.widget.IconView) bindings[30]
            , (com.draladex.widget.IconView) bindings[28]
            , (com.draladex.widget.IconView) bindings[36]
            , (com.draladex.widget.IconView) bindings[32]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (com.draladex.widget.IconView) bindings[44]
            , (com.draladex.widget.IconView) bindings[37]
            , (android.widget.ImageView) bindings[39]
            , (com.draladex.widget.IconView) bindings[41]
            , (com.draladex.widget.IconView) bindings[34]
            , (android.widget.RelativeLayout) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ScrollView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.draladex.widget.TextView) bindings[23]
            , (com.draladex.widget.TextView) bindings[45]
            , (com.draladex.widget.TextView) bindings[16]
            , (com.draladex.widget.TextView) bindings[54]
            , (com.draladex.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[20]
            , (com.draladex.widget.TextView) bindings[42]
            , (com.draladex.widget.TextView) bindings[35]
            , (com.draladex.widget.TextView) bindings[38]
            , (com.draladex.widget.TextView) bindings[31]
            , (com.draladex.widget.TextView) bindings[4]
            , (com.draladex.widget.AppBarTitleView) bindings[10]
            );
        // Clears the tags left on the views in slots 0 to 5, then setRootTag records this binding
        // on the root view so a later lookup from that view finds it.
        this.commonDetailCommentAddBar.setTag(null);
        this.conMainBlock.setTag(null);
        this.conRoot.setTag(null);
        this.icon.setTag(null);
        // Slot 3 is an EmojiTextView with no field in TaskDetailBinding, so this class keeps it as
        // mboundView3; it shows the category emoji.
        this.mboundView3 = (EmojiTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.txtTaskCategory.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the views are filled even if setTaskCategory is never called:
        // with no category, icon gets a true visibility flag, the emoji view gets false, and both
        // texts get null.
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 0x2 instead of OR-ing it in; this is enough because the
     * executeBindings mask 0x3 includes that bit, so all three views are rewritten. Before this
     * first runs, the field initializer leaves every bit set, which also counts as pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from any setter or invalidateAll call until the next executeBindings zeroes the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.taskCategory is recognised; a value of another type under that id throws
     * ClassCastException from the cast, and any other id returns false with no change.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.taskCategory == variableId) {
            setTaskCategory((com.dranero.fiz.api.task.TaskCategoryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is set under the lock, so an executeBindings that picks
     * up bit 0x1 also reads the new value. OR-ing the same bit again is harmless, so several calls
     * before the next pass update the views once, using the last category.
     */
    public void setTaskCategory(@Nullable com.dranero.fiz.api.task.TaskCategoryBean TaskCategory) {
        this.mTaskCategory = TaskCategory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.taskCategory);
        super.requestRebind();
    }

    /**
     * The base class was told there are no observed fields, so no id reaches a case here and this
     * always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags inside the lock, so a setter that runs during the pass
        // raises a fresh bit and gets its own rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskCategoryName = null;
        boolean taskCategoryEmojiEmpty = false;
        com.dranero.fiz.api.task.TaskCategoryBean taskCategory = mTaskCategory;
        boolean taskCategoryEmojiNonEmpty = false;
        java.lang.String taskCategoryEmoji = null;

        // Mask 0x3 covers the taskCategory bit 0x1 and the invalidateAll bit 0x2. After
        // invalidateAll alone the flags are 0x2, and 0x2 & 0x3 is 2, so the values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null category, both name and emoji stay null, so the emoji is treated as
                // absent.
                if (taskCategory != null) {
                    // read taskCategory.name
                    taskCategoryName = taskCategory.getName();
                    // read taskCategory.emoji
                    taskCategoryEmoji = taskCategory.getEmoji();
                }


                // read taskCategory.emoji != null
                taskCategoryEmojiNonEmpty = taskCategoryEmoji != null;
                // read taskCategory.emoji == null
                taskCategoryEmojiEmpty = taskCategoryEmoji == null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Exactly one of the two flags is true: a non-null emoji marks the emoji view, and a
            // null one marks icon. Example: getEmoji returns null and getName returns Home, so
            // icon gets true, the emoji view gets false and null text, and txtTaskCategory gets
            // Home.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, taskCategoryEmojiEmpty);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, taskCategoryEmojiNonEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, taskCategoryEmoji);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTaskCategory, taskCategoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskCategory
        flag 1 (0x2L): null
    flag mapping end*/
}
