/*
 * Binds a TimeTableModel to one timetable row. setObj stores the model, sets a change bit in
 * mDirtyFlags and asks for a rebind. executeBindings later reads the model and pushes name, time,
 * place text, card colour, padding and visibility values into the views held by
 * ItemTimetableBinding. Inside that pass the low bits say what changed, and higher bits set on a
 * local copy record which side of each conditional was taken, so later blocks read the event's
 * medias only when an earlier test makes them matter. All reads and writes of mDirtyFlags happen
 * under the instance lock.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ItemTimetableBindingImpl extends ItemTimetableBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an ID but no binding expression get slots 9 to 13 here; mapBindings finds
     * the bound views in slots 0 to 8 through the tags they carry in the layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardView3, 9);
        sViewsWithIds.put(R.id.view3, 10);
        sViewsWithIds.put(R.id.simple_separator, 11);
        sViewsWithIds.put(R.id.simple_separatorelevated, 12);
        sViewsWithIds.put(R.id.group2, 13);
    }

    public ItemTimetableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 14-slot array, one slot per
        // referenced view; the private constructor then casts each slot and hands it to the
        // parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemTimetableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (com.draladex.widget.IconView) bindings[4]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (com.draladex.widget.TextView) bindings[5]
            , (com.draladex.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[10]
            );
        // The tags only served to locate these views during mapBindings, so they are cleared once
        // each view is held in its field.
        this.constraintLayout.setTag(null);
        this.detailsContainer.setTag(null);
        this.dropHelper.setTag(null);
        this.filerAttachementIcon.setTag(null);
        this.icoRepeat.setTag(null);
        this.textView10.setTag(null);
        this.textView11.setTag(null);
        this.textView9.setTag(null);
        this.timetableDescriptionLabel.setTag(null);
        setRootTag(root);
        // Forces a first full bind: invalidateAll sets bit 0x2, which falls inside the 0x3 mask
        // that the view updates in executeBindings test.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone reaches every view update through the 0x3
                // mask, and it replaces the all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a setter or invalidateAll has run since the last
            // executeBindings cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the obj variable is recognised; any other id leaves the binding untouched and
            // returns false, and a value of the wrong type fails the cast with ClassCastException.
            if (com.draladex.BR.obj == variableId) {
                setObj((com.draladex.app.timetables.model.TimeTableModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setObj(@Nullable com.draladex.app.timetables.model.TimeTableModel Obj) {
        // The model is stored before bit 0x1 is set, so a rebind that sees the bit also sees the
        // new model. A null model is accepted: texts become null, the colour becomes 0, every
        // optional part is hidden and the label gets the no-details padding.
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields of the model are observed, so changes inside a TimeTableModel reach the views
        // only when setObj is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs after this point
        // leaves a fresh bit and a further pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draladex.app.timetables.model.TimeTableModel obj = mObj;
        int detailsContainerVisibility = android.view.View.GONE;
        java.util.List objEventMedias = null;
        com.draladex.backend.event.EventOccurrence objEvent = null;
        boolean objEventNotNull = false;
        boolean objWhereDescLength0 = false;
        boolean objWhereDescLengthPositive = false;
        int objWhereVisibility = 0;
        int objIsRecurrentVI = 0;
        int colorParseColorObjColor = 0;
        java.lang.String objWhereDesc = null;
        java.lang.String objTime = null;
        java.lang.String objName = null;

        // Bit 0x1 (new model) or 0x2 (full invalidate) triggers the read of every model property
        // used below; with neither bit set the views are not touched.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean objIsRecurrent = false;
                java.lang.String objColor = null;

                if (obj != null) {
                    // read obj.event
                    objEvent = obj.getEvent();
                    // read obj.whereDesc
                    objWhereDesc = obj.getWhereDesc();
                    // read obj.isRecurrent
                    objIsRecurrent = obj.isRecurrent();
                    // read obj.color
                    objColor = obj.getColor();
                    // read obj.time
                    objTime = obj.getTime();
                    // read obj.name
                    objName = obj.getName();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(objIsRecurrent) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // read obj.event != null
                objEventNotNull = (objEvent) != (null);
                // read obj.isRecurrent ? View.VISIBLE : View.GONE
                objIsRecurrentVI = ((objIsRecurrent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Color.parseColor(obj.color)
                colorParseColorObjColor = objColor != null ? android.graphics.Color.parseColor(objColor) : 0;
                // Records whether an event is attached, 0x2000 for present and 0x1000 for absent;
                // the media lookup below runs only on the 0x2000 side.
                if((dirtyFlags & 0x40003L) != 0) {
                    if(objEventNotNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // A null place description counts as length 0, so null and "" behave alike: both
                // hide textView11 and count as having no place.
                int objWhereDescLength = objWhereDesc != null ? objWhereDesc.length() : 0;
                // read obj.whereDesc.length() == 0
                objWhereDescLength0 = (objWhereDescLength) == (0);
                // read obj.whereDesc.length() > 0
                objWhereDescLengthPositive = (objWhereDescLength) > (0);
                // Only the empty-place branch (0x200) goes on to check whether the event or its
                // medias are missing, which decides the bottom padding.
                if((dirtyFlags & 0x3L) != 0) {
                    if(objWhereDescLength0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(objWhereDescLengthPositive) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read (obj.whereDesc.length() > 0) ? View.VISIBLE : View.GONE
                objWhereVisibility = ((objWhereDescLengthPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        boolean objEventNull = false;
        boolean objEventMediasNotNull = false;
        // Runs when the place is empty (0x200) or an event exists (0x2000), the two cases that
        // need more detail about the event.
        if ((dirtyFlags & 0x2200L) != 0) {
                if (obj != null) {
                    objEvent = obj.getEvent();
                }
                if ((dirtyFlags & 0x200L) != 0) {
                    // read obj.event == null
                    objEventNull = (objEvent) == (null);
                    if((dirtyFlags & 0x200L) != 0) {
                        if(objEventNull) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x2000L) != 0) {
                    if (objEvent != null) {
                        // read obj.event.medias
                        objEventMedias = objEvent.getMedias();
                    }
                    // read obj.event.medias != null
                    objEventMediasNotNull = (objEventMedias) != (null);
                }
        }

        // With no event the medias count as absent, whatever objEventMediasNotNull held before.
        if ((dirtyFlags & 0x40003L) != 0) {
                // read obj.event != null ? obj.event.medias != null : false
                objEventMediasNotNull = ((objEventNotNull) ? (objEventMediasNotNull) : (false));
                if((dirtyFlags & 0x40003L) != 0) {
                    if(objEventMediasNotNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
        }
        else {
                objEventMediasNotNull = false;
        }

        boolean objEventMediasNull = false;
        boolean objEventMediasIsEmpty = false;
        boolean objEventHasMedias = false;
        // Runs on the event-present side of the null test (0x4000) or when medias are known to be
        // non-null (0x20000); objEventMediasNull can only become true in the first case, and
        // isEmpty is only called in the second.
        if ((dirtyFlags & 0x24000L) != 0) {
                if (obj != null) {
                    objEvent = obj.getEvent();
                }
                if (objEvent != null) {
                    objEventMedias = objEvent.getMedias();
                }
                // read obj.event.medias == null
                objEventMediasNull = ((dirtyFlags & 0x4000L) != 0) && ((objEventMedias) == (null));
                if ((dirtyFlags & 0x20000L) != 0) {
                    if (objEventMedias != null) {
                        // read obj.event.medias.empty
                        objEventMediasIsEmpty = objEventMedias.isEmpty();
                    }
                    // read !obj.event.medias.empty
                    objEventHasMedias = !objEventMediasIsEmpty;
                }
        }

        // Example: an empty place with no event gives objEventNull true, so objEventMediasNull is
        // true without touching medias; with an event whose medias list is null, the value comes
        // from the block above.
        if ((dirtyFlags & 0x200L) != 0) {
                // read obj.event == null ? true : obj.event.medias == null
                objEventMediasNull = ((objEventNull) ? (true) : (objEventMediasNull));
                if((dirtyFlags & 0x200L) != 0) {
                    if(objEventMediasNull) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
        }
        else {
                objEventMediasNull = false;
        }

        int filerAttachementIconVisibility = 0;
        if ((dirtyFlags & 0x40003L) != 0) {
                // objEventHasMedias ends true only for a non-null event whose medias list is
                // non-null and not empty; an event with two media items makes the attachment icon
                // VISIBLE.
                objEventHasMedias = ((objEventMediasNotNull) ? (objEventHasMedias) : (false));
                if((dirtyFlags & 0x3L) != 0) {
                    if(objEventHasMedias) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    // read obj.event has medias ? View.VISIBLE : View.GONE
                    filerAttachementIconVisibility = ((objEventHasMedias) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // details are shown when there is a place or an attachment
                    boolean objHasDetails = ((objWhereDescLengthPositive) ? (true) : (objEventHasMedias));
                    if((dirtyFlags & 0x3L) != 0) {
                        if(objHasDetails) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    // detailsContainerVisibility starts as GONE and only changes here; a place of
                    // "Room 4" with no attachments still shows the container.
                    if (objHasDetails) {
                        detailsContainerVisibility = android.view.View.VISIBLE;
                    }
                }
                else {
                    filerAttachementIconVisibility = 0;
                    detailsContainerVisibility = 0;
                }
        }
        else {
                detailsContainerVisibility = 0;
        }

        // Reached only when both the event and its medias exist (0x400000); isEmpty is read so
        // that an empty list still counts as having no medias.
        if ((dirtyFlags & 0x400000L) != 0) {
                if (objEvent != null) {
                    objEventMedias = objEvent.getMedias();
                }
                if (objEventMedias != null) {
                    objEventMediasIsEmpty = objEventMedias.isEmpty();
                }
        }

        boolean objHasNoMedias = false;
        // This value only matters when the place is empty; otherwise it stays false, which the
        // padding test ignores.
        if ((dirtyFlags & 0x200L) != 0) {
                // read obj.event or obj.event.medias null ? true : obj.event.medias.empty
                objHasNoMedias = ((objEventMediasNull) ? (true) : (objEventMediasIsEmpty));
        }

        float timetableDescriptionLabelPaddingBottom = 0;
        if ((dirtyFlags & 0x3L) != 0) {
                // read obj.whereDesc.length() == 0 ? no medias : false
                boolean objHasNoDetails = ((objWhereDescLength0) ? (objHasNoMedias) : (false));
                if((dirtyFlags & 0x3L) != 0) {
                    if(objHasNoDetails) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // A row with neither a place nor any media gives the description label
                // R.dimen.card_top_margin as bottom padding, in pixels from getDimension; every
                // other row gets 0.
                if (objHasNoDetails) {
                    timetableDescriptionLabelPaddingBottom = this.timetableDescriptionLabel.getResources().getDimension(R.dimen.card_top_margin);
                }
        }

        // Every view is written in one pass whenever the model changed or everything was
        // invalidated; the derived bits set above never trigger these writes by themselves.
        if ((dirtyFlags & 0x3L) != 0) {
            this.detailsContainer.setVisibility(detailsContainerVisibility);
            this.dropHelper.setCardBackgroundColor(colorParseColorObjColor);
            this.filerAttachementIcon.setVisibility(filerAttachementIconVisibility);
            this.icoRepeat.setVisibility(objIsRecurrentVI);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, objName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, objWhereDesc);
            this.textView11.setVisibility(objWhereVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, objTime);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.timetableDescriptionLabel, timetableDescriptionLabelPaddingBottom);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: obj
        0x2L: null
        0x4L / 0x8L: obj.isRecurrent false / true
        0x10L / 0x20L: obj.event has medias false / true
        0x40L, 0x40000L / 0x80L, 0x80000L: obj.whereDesc.length() > 0 false / true
        0x100L / 0x200L: obj.whereDesc.length() == 0 false / true
        0x400L / 0x800L: description bottom padding false / true
        0x1000L / 0x2000L: obj.event != null false / true
        0x4000L / 0x8000L: obj.event == null false / true
        0x10000L / 0x20000L: obj.event.medias != null false / true
        0x100000L / 0x200000L: details visible false / true
        0x400000L / 0x800000L: obj.event or obj.event.medias null false / true
    flag mapping end*/
}
