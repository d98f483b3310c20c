/*
 * Maps the event detail layout's views into the fields of TimetableEventDetailBinding and tracks
 * dirty state, but binds no data. The constructor collects 46 slots through mapBindings and passes
 * them to the base constructor in its parameter order. It then clears the tags on the four views
 * from slots 0 to 3 and calls invalidateAll. executeBindings only clears the mask, so the
 * scheduled pass writes no view values. hasPendingBindings is true only from invalidateAll until
 * that pass runs.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TimetableEventDetailBindingImpl extends TimetableEventDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The listed ids fill slots 4 to 45. Slots 0 to 3 are absent here; they are the root and
        // the three containers whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conActions, 4);
        sViewsWithIds.put(R.id.conComentBar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.conRoot, 7);
        sViewsWithIds.put(R.id.scrMain, 8);
        sViewsWithIds.put(R.id.card_view, 9);
        sViewsWithIds.put(R.id.conMainBlock, 10);
        sViewsWithIds.put(R.id.txtText, 11);
        sViewsWithIds.put(R.id.conWeek, 12);
        sViewsWithIds.put(R.id.imgIconCalendar, 13);
        sViewsWithIds.put(R.id.txtNameWeek, 14);
        sViewsWithIds.put(R.id.conTime, 15);
        sViewsWithIds.put(R.id.imgIcon, 16);
        sViewsWithIds.put(R.id.txtStartDate, 17);
        sViewsWithIds.put(R.id.conRepeat, 18);
        sViewsWithIds.put(R.id.icoRepeat, 19);
        sViewsWithIds.put(R.id.txtRecurrence, 20);
        sViewsWithIds.put(R.id.conColor, 21);
        sViewsWithIds.put(R.id.imgEventColor, 22);
        sViewsWithIds.put(R.id.txtEventColor, 23);
        sViewsWithIds.put(R.id.ic_location, 24);
        sViewsWithIds.put(R.id.txtPlaceTitle, 25);
        sViewsWithIds.put(R.id.txtPlaceAddress, 26);
        sViewsWithIds.put(R.id.imgPicture, 27);
        sViewsWithIds.put(R.id.contentFiler, 28);
        sViewsWithIds.put(R.id.filerAttachementIcon, 29);
        sViewsWithIds.put(R.id.filerAttachementTitle, 30);
        sViewsWithIds.put(R.id.filerAttachementDescription, 31);
        sViewsWithIds.put(R.id.conDescription, 32);
        sViewsWithIds.put(R.id.ic_description, 33);
        sViewsWithIds.put(R.id.txtDescription, 34);
        sViewsWithIds.put(R.id.conDescriptionLink, 35);
        sViewsWithIds.put(R.id.txtDescriptionLink, 36);
        sViewsWithIds.put(R.id.conCalendarName, 37);
        sViewsWithIds.put(R.id.imgIconCalendarName, 38);
        sViewsWithIds.put(R.id.txtNameCalendar, 39);
        sViewsWithIds.put(R.id.txtTypeCalendar, 40);
        sViewsWithIds.put(R.id.conReminder, 41);
        sViewsWithIds.put(R.id.txtReminder, 42);
        sViewsWithIds.put(R.id.conComments, 43);
        sViewsWithIds.put(R.id.txtDetails, 44);
        // Slot 45 is the highest index, hence the 46 passed to mapBindings.
        sViewsWithIds.put(R.id.snackbar, 45);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TimetableEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once, collecting 46 slots, and hands the array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private TimetableEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-parameter pairing must follow the base constructor's order, for example slot 3
        // becomes bottomIncludeContainer and slot 2 becomes conActionsIncludeContainer. A wrong
        // pairing of the same type binds the wrong view silently; a different type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[28]
            , (com.draladex.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (com.draladex.widget.TextView) bindings[30]
            , (com.draladex.widget.IconView) bindings[33]
            , (com.draladex.widget.IconView) bindings[24]
            , (com.draladex.widget.IconView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (com.draladex.widget.IconView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[45]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (com.draladex.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (com.draladex.widget.TextView) bindings[44]
            , (com.draladex.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[14]
            , (com.draladex.widget.TextView) bindings[26]
            , (com.draladex.widget.TextView) bindings[25]
            , (com.draladex.widget.TextView) bindings[20]
            , (com.draladex.widget.TextView) bindings[42]
            , (com.draladex.widget.TextView) bindings[17]
            , (com.draladex.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[40]
            );
        // Clears the mapping tags on the views read from slots 0 to 3.
        this.bottomIncludeContainer.setTag(null);
        this.conActionsIncludeContainer.setTag(null);
        this.conPlace.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists. After construction, invalidateAll is the only method here
                // that makes the mask non-zero.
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
        // No variable fields exist in this class, so nothing is stored; the method returns true
        // for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (count 0), so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the mask under the lock so hasPendingBindings turns false; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: invalidateAll
    flag mapping end*/
}
