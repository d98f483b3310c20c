/*
 * Locates every view of event_timetable_edit in one pass and hands them to the parent class, then
 * runs a binding cycle that has nothing to bind because the layout declares no variables. The
 * static table maps each view id to a slot in the array that mapBindings fills, and the private
 * constructor casts each slot into the matching parent parameter. A single dirty flag drives the
 * cycle: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class EventTimetableEditBindingImpl extends EventTimetableEditBinding  {

    /**
     * The layout includes no other layouts, so mapBindings has no includes to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are indices into the 38-entry bindings array. Slots 0 and 1 are missing because
        // those two LinearLayouts are not found by id; mapBindings places them by the binding tags
        // they carry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.edtTitle, 3);
        sViewsWithIds.put(R.id.recyclerSuggestions, 4);
        sViewsWithIds.put(R.id.conWeek, 5);
        sViewsWithIds.put(R.id.imgWeek, 6);
        sViewsWithIds.put(R.id.txtWeek, 7);
        sViewsWithIds.put(R.id.txtWeekValue, 8);
        sViewsWithIds.put(R.id.btnStartDay, 9);
        sViewsWithIds.put(R.id.btnStartTime, 10);
        sViewsWithIds.put(R.id.btnEndDay, 11);
        sViewsWithIds.put(R.id.btnEndTime, 12);
        sViewsWithIds.put(R.id.conColorSelector, 13);
        sViewsWithIds.put(R.id.imgEventColor, 14);
        sViewsWithIds.put(R.id.txtEventColor, 15);
        sViewsWithIds.put(R.id.conRecurrency, 16);
        sViewsWithIds.put(R.id.imgRecurrency, 17);
        sViewsWithIds.put(R.id.txtRecurrency, 18);
        sViewsWithIds.put(R.id.imgEndRecurrency, 19);
        sViewsWithIds.put(R.id.txtRecurrencyEndDate, 20);
        sViewsWithIds.put(R.id.conPlacePicker, 21);
        sViewsWithIds.put(R.id.imgPlacePicker, 22);
        sViewsWithIds.put(R.id.btnPlaceClear, 23);
        sViewsWithIds.put(R.id.txtPlacePicker, 24);
        sViewsWithIds.put(R.id.txtPlaceAddress, 25);
        sViewsWithIds.put(R.id.conPhotoSelector, 26);
        sViewsWithIds.put(R.id.icoPhoto, 27);
        sViewsWithIds.put(R.id.txtPhoto, 28);
        sViewsWithIds.put(R.id.conPicture, 29);
        sViewsWithIds.put(R.id.imgPicture, 30);
        sViewsWithIds.put(R.id.contentFiler, 31);
        sViewsWithIds.put(R.id.filerAttachementIcon, 32);
        sViewsWithIds.put(R.id.filerAttachementTitle, 33);
        sViewsWithIds.put(R.id.filerAttachementDescription, 34);
        sViewsWithIds.put(R.id.pictureClose, 35);
        sViewsWithIds.put(R.id.icoAddNote, 36);
        sViewsWithIds.put(R.id.edtDescription, 37);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Like mboundView0, this unnamed container has no public field in the parent. Both are held
     * here only so their tags can be cleared in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Entry point for inflation and binding. mapBindings walks the tree under root and returns 38
     * slots, one for each view: the 36 listed ids plus the two unnamed containers.
     */
    public EventTimetableEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private EventTimetableEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, then each slot in the parent constructor's order. For
        // example, btnEndDay comes first and R.id.btnEndDay maps to 11, so bindings[11] is cast to
        // TextView. A wrong slot either throws ClassCastException or wires a field to the wrong
        // view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.draladex.widget.IconView) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[3]
            , (com.draladex.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[32]
            , (com.draladex.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (com.draladex.widget.IconView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag only marked this view for mapBindings. Clearing it leaves getTag returning null
        // for other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view so that a later lookup from that view returns this
        // instance instead of building another.
        setRootTag(root);
        // The field initializer left mDirtyFlags all ones after super returned. This call replaces
        // that with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
