/*
 * Completes EventEditBinding for the event_edit layout. A static table maps view ids to slots,
 * mapBindings fills an Object array of 63 slots from the root view, and the constructor casts each
 * slot to its field type and passes it to the base class. Slots 0 and 1 hold two LinearLayouts
 * that have no entry in the table and are kept in private fields. The class declares no variables
 * and observes no fields, so its dirty-flag work only records that a rebind was asked for;
 * invalidateAll sets the flag and executeBindings clears it.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class EventEditBindingImpl extends EventEditBinding  {

    /**
     * Null because the layout pulls in no included layouts that need their own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each key is an R.id and each value is the index in the bindings array where mapBindings
     * stores that view. Indexes must be unique and below the array size given in the public
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.toolbar goes to slot 2, and the private constructor casts bindings[2]
        // to Toolbar for the toolbar parameter.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.conRoot, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.emailImportBannerComposeView, 5);
        sViewsWithIds.put(R.id.edtTitle, 6);
        sViewsWithIds.put(R.id.recyclerSuggestions, 7);
        sViewsWithIds.put(R.id.conModifDates, 8);
        sViewsWithIds.put(R.id.swiAllDay, 9);
        sViewsWithIds.put(R.id.btnStartDate, 10);
        sViewsWithIds.put(R.id.btnStartTime, 11);
        sViewsWithIds.put(R.id.btnEndDate, 12);
        sViewsWithIds.put(R.id.btnEndTime, 13);
        sViewsWithIds.put(R.id.conMoreInfo, 14);
        sViewsWithIds.put(R.id.conTimezone, 15);
        sViewsWithIds.put(R.id.imgTimezone, 16);
        sViewsWithIds.put(R.id.txtTimezone, 17);
        sViewsWithIds.put(R.id.conMore, 18);
        sViewsWithIds.put(R.id.blockEditDate, 19);
        sViewsWithIds.put(R.id.icoAttendees, 20);
        sViewsWithIds.put(R.id.conAttendeeList, 21);
        sViewsWithIds.put(R.id.txtAttendeeList, 22);
        sViewsWithIds.put(R.id.vieHorizontalScrollView, 23);
        sViewsWithIds.put(R.id.conAttendeeSelector, 24);
        sViewsWithIds.put(R.id.conVisibleBy, 25);
        sViewsWithIds.put(R.id.imgVisibleBy, 26);
        sViewsWithIds.put(R.id.txtVisibleBy, 27);
        sViewsWithIds.put(R.id.conColorSelector, 28);
        sViewsWithIds.put(R.id.imgEventColor, 29);
        sViewsWithIds.put(R.id.txtEventColor, 30);
        sViewsWithIds.put(R.id.maskHideKeyboard, 31);
        sViewsWithIds.put(R.id.conRecurrency, 32);
        sViewsWithIds.put(R.id.imgRecurrency, 33);
        sViewsWithIds.put(R.id.txtRecurrency, 34);
        sViewsWithIds.put(R.id.imgEndRecurrency, 35);
        sViewsWithIds.put(R.id.txtRecurrencyEndDate, 36);
        sViewsWithIds.put(R.id.conReminder, 37);
        sViewsWithIds.put(R.id.imgEventReminder, 38);
        sViewsWithIds.put(R.id.btnReminderClear, 39);
        sViewsWithIds.put(R.id.txtEventReminder, 40);
        sViewsWithIds.put(R.id.btnSecondReminderClear, 41);
        sViewsWithIds.put(R.id.txtEventSecondReminder, 42);
        sViewsWithIds.put(R.id.btnThirdReminderClear, 43);
        sViewsWithIds.put(R.id.txtEventThirdReminder, 44);
        sViewsWithIds.put(R.id.conPlacePicker, 45);
        sViewsWithIds.put(R.id.imgPlacePicker, 46);
        sViewsWithIds.put(R.id.btnPlaceClear, 47);
        sViewsWithIds.put(R.id.txtPlacePicker, 48);
        sViewsWithIds.put(R.id.txtPlaceAddress, 49);
        sViewsWithIds.put(R.id.conPhotoSelector, 50);
        sViewsWithIds.put(R.id.icoPhoto, 51);
        sViewsWithIds.put(R.id.txtPhoto, 52);
        sViewsWithIds.put(R.id.conPicture, 53);
        sViewsWithIds.put(R.id.imgPicture, 54);
        sViewsWithIds.put(R.id.contentFiler, 55);
        sViewsWithIds.put(R.id.filerAttachementIcon, 56);
        sViewsWithIds.put(R.id.filerAttachementTitle, 57);
        sViewsWithIds.put(R.id.filerAttachementDescription, 58);
        sViewsWithIds.put(R.id.pictureClose, 59);
        sViewsWithIds.put(R.id.icoAddNote, 60);
        sViewsWithIds.put(R.id.edtDescription, 61);
        sViewsWithIds.put(R.id.composeView, 62);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Like mboundView0, this view comes from a slot with no id entry, 1 here, and is kept only to
     * clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * 63 is one more than the highest slot, 62 for composeView. A view added to the table with a
     * higher slot needs this size raised, or its index falls outside the array.
     */
    public EventEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the base constructor's parameter order, not slot order. The first argument
     * is bindings[19] because blockEditDate is the first view parameter. The 0 passed as the local
     * field count matches the empty onFieldChange.
     */
    private EventEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.draladex.widget.IconView) bindings[47]
            , (com.draladex.widget.IconView) bindings[39]
            , (com.draladex.widget.IconView) bindings[41]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.draladex.widget.IconView) bindings[43]
            , (androidx.compose.ui.platform.ComposeView) bindings[62]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.EditText) bindings[61]
            , (android.widget.EditText) bindings[6]
            , (androidx.compose.ui.platform.ComposeView) bindings[5]
            , (com.draladex.widget.TextView) bindings[58]
            , (android.widget.ImageView) bindings[56]
            , (com.draladex.widget.TextView) bindings[57]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[26]
            , (android.view.View) bindings[31]
            , (com.draladex.widget.IconView) bindings[59]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.Switch) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.draladex.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (com.draladex.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (com.draladex.widget.TextView) bindings[17]
            , (com.draladex.widget.TextView) bindings[27]
            , (android.widget.HorizontalScrollView) bindings[23]
            );
        // Slot 0 is cast to LinearLayout, so the view at that position must be a LinearLayout or
        // this cast throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, leaving the tag free once
        // mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can be found again from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with flag 0 alone and schedules the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only while holding this object's lock, because
        // invalidation and the scheduled rebind can run at different times.
        synchronized(this) {
                // 0x1 is flag 0, the single "any" flag in the mapping below; this class defines no
                // other flags.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // rebind collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since mDirtyFlags starts nonzero
            // and invalidateAll sets it to 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and the method returns true for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and no change needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no binding expressions to evaluate, a rebind only resets the flags to zero, which
        // makes hasPendingBindings return false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): any
    flag mapping end*/
}
