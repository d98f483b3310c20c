/*
 * Concrete binding for location_map_content that locates 62 views in the inflated tree, passes
 * them to the abstract parent in field order and turns the nullable button count into layout.
 * Changes flow one way: setNbButtons or setVariable stores the count and sets a dirty bit,
 * requestRebind schedules executeBindings, and that method clears the bits under a lock and
 * rewrites button orientation and icon margins. A count of two or null selects horizontal buttons
 * with a small icon margin; any other count selects vertical buttons with no margin. The dirty
 * bits in mDirtyFlags are the shared state, and the methods here touch them only inside
 * synchronized(this).
 */
package com.draladex.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;

/**
 * Adds the count-driven logic to the abstract binding and owns the dirty bits that decide whether
 * executeBindings has work to do.
 */
public class LocationMapContentBindingImpl extends LocationMapContentBinding  {

    /**
     * Null because mapBindings has no included sub-layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array, slots 17 to 61, for views that
        // carry only an id. mapBindings fills those slots by id, while slot 0 and slots 1 to 16
        // come from the tags on the root and on the views with binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vieTouchLayer, 17);
        sViewsWithIds.put(R.id.conEmptyFamily, 18);
        sViewsWithIds.put(R.id.txtMessageToUser, 19);
        sViewsWithIds.put(R.id.vieAvatar, 20);
        sViewsWithIds.put(R.id.conMemberSelector, 21);
        sViewsWithIds.put(R.id.conSnack, 22);
        sViewsWithIds.put(R.id.txtFlightmode, 23);
        sViewsWithIds.put(R.id.btnMyLocation, 24);
        sViewsWithIds.put(R.id.btnSatellite, 25);
        sViewsWithIds.put(R.id.conChronometer, 26);
        sViewsWithIds.put(R.id.chron, 27);
        sViewsWithIds.put(R.id.conAllBars, 28);
        sViewsWithIds.put(R.id.conSelectionDetails, 29);
        sViewsWithIds.put(R.id.conDetailsTopPanel, 30);
        sViewsWithIds.put(R.id.txtDetailsTitle, 31);
        sViewsWithIds.put(R.id.icoDetailsTitle, 32);
        sViewsWithIds.put(R.id.txtDetailsSubtitle1, 33);
        sViewsWithIds.put(R.id.txtDetailsSubtitle2, 34);
        sViewsWithIds.put(R.id.btnDetailsRefresh, 35);
        sViewsWithIds.put(R.id.btnDetailsRefresh_bg, 36);
        sViewsWithIds.put(R.id.btnDetailsRefresh_still, 37);
        sViewsWithIds.put(R.id.btnDetailsRefresh_rotating_normal, 38);
        sViewsWithIds.put(R.id.btnDetailsRefresh_rotating_panic, 39);
        sViewsWithIds.put(R.id.txtDetailsDate, 40);
        sViewsWithIds.put(R.id.txtDetailsPrecision, 41);
        sViewsWithIds.put(R.id.conBottomButtons, 42);
        sViewsWithIds.put(R.id.txtDetailsMessage, 43);
        sViewsWithIds.put(R.id.btnDetailsCall, 44);
        sViewsWithIds.put(R.id.txtDetailsRequestLocationSharing, 45);
        sViewsWithIds.put(R.id.txtDetailsCheckin, 46);
        sViewsWithIds.put(R.id.txtDetailsDetail, 47);
        sViewsWithIds.put(R.id.txtDetailsDirections, 48);
        sViewsWithIds.put(R.id.txtDetailsCheckinNoPlace, 49);
        sViewsWithIds.put(R.id.txtDetailsSharingSettings, 50);
        sViewsWithIds.put(R.id.txtDetailsPickMeUp, 51);
        sViewsWithIds.put(R.id.btnDetailsCancelPanic, 52);
        sViewsWithIds.put(R.id.conButtonBar, 53);
        sViewsWithIds.put(R.id.btnPlaces, 54);
        sViewsWithIds.put(R.id.btnCheckin, 55);
        sViewsWithIds.put(R.id.btnSettings, 56);
        sViewsWithIds.put(R.id.btnSuggestPremium, 57);
        sViewsWithIds.put(R.id.conCoordinator, 58);
        sViewsWithIds.put(R.id.conSharingSettings, 59);
        sViewsWithIds.put(R.id.conPlaceList, 60);
        sViewsWithIds.put(R.id.vieLoading, 61);
    }
    /**
     * The layout's root FrameLayout from slot 0; unlike the other views it is kept private rather
     * than exposed as a public field.
     */
    @NonNull
    private final FrameLayout mboundView0;

    public LocationMapContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 62-slot array, which the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    private LocationMapContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the parameter type the parent expects, in the parent's field order; a
        // slot holding a different view type fails here with ClassCastException, so slot numbers
        // and the layout must stay in step. The zero is the number of observed fields, which is
        // why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[55]
            , (com.draladex.widget.Button) bindings[44]
            , (com.draladex.widget.Button) bindings[52]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ProgressBar) bindings[38]
            , (android.widget.ProgressBar) bindings[39]
            , (com.draladex.widget.IconView) bindings[37]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[15]
            , (com.draladex.widget.TextView) bindings[54]
            , (android.widget.ImageView) bindings[25]
            , (com.draladex.widget.TextView) bindings[56]
            , (com.draladex.widget.TextView) bindings[57]
            , (android.widget.Chronometer) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[53]
            , (com.draladex.widget.TextView) bindings[26]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[59]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[22]
            , (com.draladex.widget.IconView) bindings[14]
            , (com.draladex.widget.IconView) bindings[6]
            , (com.draladex.widget.IconView) bindings[8]
            , (com.draladex.widget.IconView) bindings[10]
            , (com.draladex.widget.IconView) bindings[12]
            , (com.draladex.widget.IconView) bindings[2]
            , (com.draladex.widget.IconView) bindings[16]
            , (com.draladex.widget.IconView) bindings[4]
            , (com.draladex.widget.IconView) bindings[32]
            , (com.draladex.widget.TextView) bindings[46]
            , (com.draladex.widget.TextView) bindings[49]
            , (com.draladex.widget.TextView) bindings[40]
            , (com.draladex.widget.TextView) bindings[47]
            , (com.draladex.widget.TextView) bindings[48]
            , (com.draladex.widget.TextView) bindings[43]
            , (com.draladex.widget.TextView) bindings[51]
            , (com.draladex.widget.TextView) bindings[41]
            , (com.draladex.widget.TextView) bindings[45]
            , (com.draladex.widget.TextView) bindings[50]
            , (com.draladex.widget.TextView) bindings[33]
            , (com.draladex.widget.TextView) bindings[34]
            , (com.draladex.widget.TextView) bindings[31]
            , (com.draladex.widget.TextView) bindings[23]
            , (com.draladex.widget.TextView) bindings[19]
            , (com.draladex.widget.AvatarView) bindings[20]
            , (com.draladex.app.common.base.LoadingPaneView) bindings[61]
            , (com.draladex.widget.TouchInterceptFrameLayout) bindings[17]
            );
        // Clears the binding tags from the 16 views with expressions now that mapBindings has used
        // them to fill slots 1 to 16, leaving their tags free for other code.
        this.btnDetailsCheckin.setTag(null);
        this.btnDetailsCheckinNoPlace.setTag(null);
        this.btnDetailsDetail.setTag(null);
        this.btnDetailsDirections.setTag(null);
        this.btnDetailsMessage.setTag(null);
        this.btnDetailsRequestLocationSharing.setTag(null);
        this.btnDetailsSharingSettings.setTag(null);
        this.btnPickMeUp.setTag(null);
        this.icChangeMode.setTag(null);
        this.icDetailsCheckin.setTag(null);
        this.icDetailsDetail.setTag(null);
        this.icDirections.setTag(null);
        this.icImHere.setTag(null);
        this.icMessages.setTag(null);
        this.icPickMeUp.setTag(null);
        this.icRequestLocation.setTag(null);
        // Slot 0 is the root FrameLayout; its tag is cleared the same way.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags root with this binding so the binding can later be found from the view, for example
        // through bind or DataBindingUtil.getBinding.
        setRootTag(root);
        // Schedules the first binding pass; see mDirtyFlags for why this pass always lays out the
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than adds to, any pending bits with 0x2; since executeBindings
                // tests 0x1 and 0x2 together through the 0x3 mask, a pending count change is still
                // applied.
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
        if (com.draladex.BR.nbButtons == variableId) {
            setNbButtons((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNbButtons(@Nullable java.lang.Integer NbButtons) {
        // Stores the value first, then sets bit 0x1 under the lock, then notifies BR.nbButtons
        // listeners and schedules a rebind. executeBindings reads mNbButtons when it runs, so
        // several calls before it collapse into one pass with the latest value.
        this.mNbButtons = NbButtons;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.nbButtons);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setNbButtons arriving while views are
        // being updated sets 0x1 again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer nbButtons = mNbButtons;
        boolean nbButtonsNull = false;
        boolean nbButtonsIsTwo = false;
        boolean conDoubleButtons = true;
        int conButtonsEven = 0;
        float icPickMeUpRightMargin = 0f;
        float icDetailsCheckinRightMargin = 0f;
        float icChangeModeRightMargin = 0f;
        float icDirectionsRightMargin = 0f;
        float icMessagesRightMargin = 0f;
        float icImHereRightMargin = 0f;
        float icRequestLocationRightMargin = 0f;
        float icDetailsDetailRightMargin = 0f;

        // Either a count change (0x1) or a full invalidate (0x2) re-evaluates the count; 0x100 is
        // added to the local copy only for a non-null count and gates the unboxing below.
        if ((dirtyFlags & 0x3L) != 0) {
            nbButtonsNull = (nbButtons) == (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (nbButtonsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // the button count is only compared when it is set
        if ((dirtyFlags & 0x100L) != 0) {
            // safeUnbox turns the Integer into an int for the equality test; 2 gives true, while
            // 0, 1, 3 or any negative value give false.
            nbButtonsIsTwo = androidx.databinding.ViewDataBinding.safeUnbox(nbButtons) == 2;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Null counts as the doubled layout. Example: count 2 gives true, so orientation 0 and
            // the common_xSmallMidPadding margin; count 3 gives false, so orientation 1 and the
            // common_noPadding margin; null gives true, like 2.
            conDoubleButtons = nbButtonsNull ? true : nbButtonsIsTwo;
            if((dirtyFlags & 0x3L) != 0) {
                if(conDoubleButtons) {
                        dirtyFlags |= 0x2aa8a8L;
                }
                else {
                        dirtyFlags |= 0x155454L;
                }
            }
                // Each margin comes from the resources of its own IconView through getDimension,
                // which returns pixels as a float; the chosen dimension is looked up again on
                // every pass.
                Resources icPickMeUpAndroidResources = this.icPickMeUp.getResources();
                icPickMeUpRightMargin = conDoubleButtons ? icPickMeUpAndroidResources.getDimension(R.dimen.common_xSmallMidPadding) : icPickMeUpAndroidResources.getDimension(R.dimen.common_noPadding);
            // horizontal buttons when doubled, vertical otherwise
            conButtonsEven = conDoubleButtons ? 0 : 1;
                Resources icDetailsCheckinAndroidResources = this.icDetailsCheckin.getResources();
                icDetailsCheckinRightMargin = conDoubleButtons ? icDetailsCheckinAndroidResources.getDimension(R.dimen.common_xSmallMidPadding) : icDetailsCheckinAndroidResources.getDimension(R.dimen.common_noPadding);
                Resources icChangeModeAndroidResources = this.icChangeMode.getResources();
                icChangeModeRightMargin = conDoubleButtons ? icChangeModeAndroidResources.getDimension(R.dimen.common_xSmallMidPadding) : icChangeModeAndroidResources.getDimension(R.dimen.common_noPadding);
                Resources icDirectionsAndroidResources = this.icDirections.getResources();
                icDirectionsRightMargin = conDoubleButtons ? icDirectionsAndroidResources.getDimension(R.dimen.common_xSmallMidPadding) : icDirectionsAndroidResources.getDimension(R.dimen.common_noPadding);
                Resources icMessagesAndroidResources = this.icMessages.getResources();
                icMessagesRightMargin = conDoubleButtons ? icMessagesAndroidResources.getDimension(R.dimen.common_xSmallMidPadding) : icMessagesAndroidResources.getDimension(R.dimen.common_noPadding);
                Resources icImHereAndroidResources = this.icImHere.getResources();
                icImHereRightMargin = conDoubleButtons ? icImHereAndroidResources.getDimension(R.dimen.common_xSmallMidPadding) : icImHereAndroidResources.getDimension(R.dimen.common_noPadding);
                Resources icRequestLocationAndroidResources = this.icRequestLocation.getResources();
                icRequestLocationRightMargin = conDoubleButtons ? icRequestLocationAndroidResources.getDimension(R.dimen.common_xSmallMidPadding) : icRequestLocationAndroidResources.getDimension(R.dimen.common_noPadding);
                icDetailsDetailRightMargin = conDoubleButtons ? this.icDetailsDetail.getResources().getDimension(R.dimen.common_xSmallMidPadding) : this.icDetailsDetail.getResources().getDimension(R.dimen.common_noPadding);
        }

        // Applies every computed value under the same 0x3 test as the computation, so views are
        // never written with the zero defaults declared at the top of the method.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnDetailsCheckin.setOrientation(conButtonsEven);
            this.btnDetailsCheckinNoPlace.setOrientation(conButtonsEven);
            this.btnDetailsDetail.setOrientation(conButtonsEven);
            this.btnDetailsDirections.setOrientation(conButtonsEven);
            this.btnDetailsMessage.setOrientation(conButtonsEven);
            this.btnDetailsRequestLocationSharing.setOrientation(conButtonsEven);
            this.btnDetailsSharingSettings.setOrientation(conButtonsEven);
            this.btnPickMeUp.setOrientation(conButtonsEven);
            // Margins go through IconView's static setRightMargin with the float pixel value from
            // getDimension.
            IconView.setRightMargin(this.icChangeMode, icChangeModeRightMargin);
            IconView.setRightMargin(this.icDetailsCheckin, icDetailsCheckinRightMargin);
            IconView.setRightMargin(this.icDetailsDetail, icDetailsDetailRightMargin);
            IconView.setRightMargin(this.icDirections, icDirectionsRightMargin);
            IconView.setRightMargin(this.icImHere, icImHereRightMargin);
            IconView.setRightMargin(this.icMessages, icMessagesRightMargin);
            IconView.setRightMargin(this.icPickMeUp, icPickMeUpRightMargin);
            IconView.setRightMargin(this.icRequestLocation, icRequestLocationRightMargin);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * pass runs, and 0x2 passes the 0x3 test, so the first executeBindings lays out the buttons
     * from the current count (null, hence the doubled layout, unless a count was set first).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
