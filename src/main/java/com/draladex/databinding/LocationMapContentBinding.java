/*
 * Declares the typed view holder for the location_map_content layout: each public final field is a
 * view from that layout, handed in once through the constructor by a concrete subclass and never
 * reassigned. The only bindable value is a nullable button count, which callers set through the
 * abstract setNbButtons; the subclass then restyles a group of detail buttons and icons from it.
 * Static inflate overloads build a new view tree from the layout, while bind overloads attach a
 * binding to a tree that already exists. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones that take it.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;
import com.draladex.widget.AvatarView;
import com.draladex.widget.Button;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.draladex.widget.TouchInterceptFrameLayout;

/**
 * Abstract so that the layout-specific binding logic, including setNbButtons, lives in a subclass;
 * since the constructor is protected, outside code holds this type and gets instances from inflate
 * or bind.
 */
public abstract class LocationMapContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCheckin;

    @NonNull
    public final Button btnDetailsCall;

    @NonNull
    public final Button btnDetailsCancelPanic;

    /**
     * This and the seven other detail-button LinearLayouts (CheckinNoPlace, Detail, Directions,
     * Message, RequestLocationSharing, SharingSettings, PickMeUp) get their orientation from the
     * button count on every binding pass. An orientation set directly in code is overwritten the
     * next time the count changes or everything is invalidated.
     */
    @NonNull
    public final LinearLayout btnDetailsCheckin;

    @NonNull
    public final LinearLayout btnDetailsCheckinNoPlace;

    @NonNull
    public final LinearLayout btnDetailsDetail;

    @NonNull
    public final LinearLayout btnDetailsDirections;

    @NonNull
    public final LinearLayout btnDetailsMessage;

    /**
     * The refresh container, its background, still icon and two progress bars are plain
     * references: executeBindings never writes to them, so showing, hiding or animating them is
     * left to the code holding this binding.
     */
    @NonNull
    public final RelativeLayout btnDetailsRefresh;

    @NonNull
    public final ImageView btnDetailsRefreshBg;

    @NonNull
    public final ProgressBar btnDetailsRefreshRotatingNormal;

    @NonNull
    public final ProgressBar btnDetailsRefreshRotatingPanic;

    @NonNull
    public final IconView btnDetailsRefreshStill;

    @NonNull
    public final LinearLayout btnDetailsRequestLocationSharing;

    @NonNull
    public final LinearLayout btnDetailsSharingSettings;

    @NonNull
    public final ImageView btnMyLocation;

    @NonNull
    public final LinearLayout btnPickMeUp;

    @NonNull
    public final TextView btnPlaces;

    @NonNull
    public final ImageView btnSatellite;

    @NonNull
    public final TextView btnSettings;

    @NonNull
    public final TextView btnSuggestPremium;

    @NonNull
    public final Chronometer chron;

    @NonNull
    public final RelativeLayout conAllBars;

    @NonNull
    public final LinearLayout conBottomButtons;

    @NonNull
    public final LinearLayout conButtonBar;

    @NonNull
    public final TextView conChronometer;

    @NonNull
    public final CoordinatorLayout conCoordinator;

    @NonNull
    public final LinearLayout conDetailsTopPanel;

    @NonNull
    public final LinearLayout conEmptyFamily;

    @NonNull
    public final LinearLayout conMemberSelector;

    @NonNull
    public final LinearLayout conPlaceList;

    @NonNull
    public final LinearLayout conSelectionDetails;

    @NonNull
    public final LinearLayout conSharingSettings;

    @NonNull
    public final CoordinatorLayout conSnack;

    /**
     * This and the IconViews down to icRequestLocation, eight in all, have their right margin
     * recomputed from the button count on each pass: a small padding when the count is null or
     * two, none otherwise. icoDetailsTitle below is not among them.
     */
    @NonNull
    public final IconView icChangeMode;

    @NonNull
    public final IconView icDetailsCheckin;

    @NonNull
    public final IconView icDetailsDetail;

    @NonNull
    public final IconView icDirections;

    @NonNull
    public final IconView icImHere;

    @NonNull
    public final IconView icMessages;

    @NonNull
    public final IconView icPickMeUp;

    @NonNull
    public final IconView icRequestLocation;

    @NonNull
    public final IconView icoDetailsTitle;

    @NonNull
    public final TextView txtDetailsCheckin;

    @NonNull
    public final TextView txtDetailsCheckinNoPlace;

    @NonNull
    public final TextView txtDetailsDate;

    @NonNull
    public final TextView txtDetailsDetail;

    @NonNull
    public final TextView txtDetailsDirections;

    @NonNull
    public final TextView txtDetailsMessage;

    @NonNull
    public final TextView txtDetailsPickMeUp;

    @NonNull
    public final TextView txtDetailsPrecision;

    @NonNull
    public final TextView txtDetailsRequestLocationSharing;

    @NonNull
    public final TextView txtDetailsSharingSettings;

    @NonNull
    public final TextView txtDetailsSubtitle1;

    @NonNull
    public final TextView txtDetailsSubtitle2;

    @NonNull
    public final TextView txtDetailsTitle;

    @NonNull
    public final TextView txtFlightmode;

    @NonNull
    public final TextView txtMessageToUser;

    @NonNull
    public final AvatarView vieAvatar;

    @NonNull
    public final LoadingPaneView vieLoading;

    @NonNull
    public final TouchInterceptFrameLayout vieTouchLayer;

    /**
     * Backing value for the bindable nbButtons property; protected so the subclass setter can
     * write it and executeBindings can read it. Null is valid and is laid out the same as a count
     * of two.
     */
    @Bindable
    protected Integer mNbButtons;

    /**
     * Receives every view already located in the inflated tree and stores it. The argument order
     * must match the field order exactly, because the subclass passes views by position and a swap
     * would either fail a cast or wire a field to the wrong view. _localFieldCount is the number
     * of observable fields the base class tracks; the subclass passes zero.
     */
    @SuppressWarnings("deprecation")
    protected LocationMapContentBinding(Object _bindingComponent, @NonNull View _root,
                                        int _localFieldCount,
                                        TextView btnCheckin, Button btnDetailsCall,
                                        Button btnDetailsCancelPanic, LinearLayout btnDetailsCheckin,
                                        LinearLayout btnDetailsCheckinNoPlace,
                                        LinearLayout btnDetailsDetail,
                                        LinearLayout btnDetailsDirections,
                                        LinearLayout btnDetailsMessage,
                                        RelativeLayout btnDetailsRefresh,
                                        ImageView btnDetailsRefreshBg,
                                        ProgressBar btnDetailsRefreshRotatingNormal,
                                        ProgressBar btnDetailsRefreshRotatingPanic,
                                        IconView btnDetailsRefreshStill,
                                        LinearLayout btnDetailsRequestLocationSharing,
                                        LinearLayout btnDetailsSharingSettings,
                                        ImageView btnMyLocation, LinearLayout btnPickMeUp,
                                        TextView btnPlaces, ImageView btnSatellite,
                                        TextView btnSettings, TextView btnSuggestPremium,
                                        Chronometer chron, RelativeLayout conAllBars,
                                        LinearLayout conBottomButtons, LinearLayout conButtonBar,
                                        TextView conChronometer, CoordinatorLayout conCoordinator,
                                        LinearLayout conDetailsTopPanel,
                                        LinearLayout conEmptyFamily,
                                        LinearLayout conMemberSelector, LinearLayout conPlaceList,
                                        LinearLayout conSelectionDetails,
                                        LinearLayout conSharingSettings,
                                        CoordinatorLayout conSnack, IconView icChangeMode,
                                        IconView icDetailsCheckin, IconView icDetailsDetail,
                                        IconView icDirections, IconView icImHere,
                                        IconView icMessages, IconView icPickMeUp,
                                        IconView icRequestLocation, IconView icoDetailsTitle,
                                        TextView txtDetailsCheckin,
                                        TextView txtDetailsCheckinNoPlace,
                                        TextView txtDetailsDate, TextView txtDetailsDetail,
                                        TextView txtDetailsDirections, TextView txtDetailsMessage,
                                        TextView txtDetailsPickMeUp, TextView txtDetailsPrecision,
                                        TextView txtDetailsRequestLocationSharing,
                                        TextView txtDetailsSharingSettings,
                                        TextView txtDetailsSubtitle1, TextView txtDetailsSubtitle2,
                                        TextView txtDetailsTitle, TextView txtFlightmode,
                                        TextView txtMessageToUser, AvatarView vieAvatar,
                                        LoadingPaneView vieLoading,
                                        TouchInterceptFrameLayout vieTouchLayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheckin = btnCheckin;
        this.btnDetailsCall = btnDetailsCall;
        this.btnDetailsCancelPanic = btnDetailsCancelPanic;
        this.btnDetailsCheckin = btnDetailsCheckin;
        this.btnDetailsCheckinNoPlace = btnDetailsCheckinNoPlace;
        this.btnDetailsDetail = btnDetailsDetail;
        this.btnDetailsDirections = btnDetailsDirections;
        this.btnDetailsMessage = btnDetailsMessage;
        this.btnDetailsRefresh = btnDetailsRefresh;
        this.btnDetailsRefreshBg = btnDetailsRefreshBg;
        this.btnDetailsRefreshRotatingNormal = btnDetailsRefreshRotatingNormal;
        this.btnDetailsRefreshRotatingPanic = btnDetailsRefreshRotatingPanic;
        this.btnDetailsRefreshStill = btnDetailsRefreshStill;
        this.btnDetailsRequestLocationSharing = btnDetailsRequestLocationSharing;
        this.btnDetailsSharingSettings = btnDetailsSharingSettings;
        this.btnMyLocation = btnMyLocation;
        this.btnPickMeUp = btnPickMeUp;
        this.btnPlaces = btnPlaces;
        this.btnSatellite = btnSatellite;
        this.btnSettings = btnSettings;
        this.btnSuggestPremium = btnSuggestPremium;
        this.chron = chron;
        this.conAllBars = conAllBars;
        this.conBottomButtons = conBottomButtons;
        this.conButtonBar = conButtonBar;
        this.conChronometer = conChronometer;
        this.conCoordinator = conCoordinator;
        this.conDetailsTopPanel = conDetailsTopPanel;
        this.conEmptyFamily = conEmptyFamily;
        this.conMemberSelector = conMemberSelector;
        this.conPlaceList = conPlaceList;
        this.conSelectionDetails = conSelectionDetails;
        this.conSharingSettings = conSharingSettings;
        this.conSnack = conSnack;
        this.icChangeMode = icChangeMode;
        this.icDetailsCheckin = icDetailsCheckin;
        this.icDetailsDetail = icDetailsDetail;
        this.icDirections = icDirections;
        this.icImHere = icImHere;
        this.icMessages = icMessages;
        this.icPickMeUp = icPickMeUp;
        this.icRequestLocation = icRequestLocation;
        this.icoDetailsTitle = icoDetailsTitle;
        this.txtDetailsCheckin = txtDetailsCheckin;
        this.txtDetailsCheckinNoPlace = txtDetailsCheckinNoPlace;
        this.txtDetailsDate = txtDetailsDate;
        this.txtDetailsDetail = txtDetailsDetail;
        this.txtDetailsDirections = txtDetailsDirections;
        this.txtDetailsMessage = txtDetailsMessage;
        this.txtDetailsPickMeUp = txtDetailsPickMeUp;
        this.txtDetailsPrecision = txtDetailsPrecision;
        this.txtDetailsRequestLocationSharing = txtDetailsRequestLocationSharing;
        this.txtDetailsSharingSettings = txtDetailsSharingSettings;
        this.txtDetailsSubtitle1 = txtDetailsSubtitle1;
        this.txtDetailsSubtitle2 = txtDetailsSubtitle2;
        this.txtDetailsTitle = txtDetailsTitle;
        this.txtFlightmode = txtFlightmode;
        this.txtMessageToUser = txtMessageToUser;
        this.vieAvatar = vieAvatar;
        this.vieLoading = vieLoading;
        this.vieTouchLayer = vieTouchLayer;
    }

    /**
     * Implementations store the value in mNbButtons, mark the binding dirty and request a rebind;
     * the new orientation and margins are applied later, when executeBindings runs, not during
     * this call.
     */
    public abstract void setNbButtons(@Nullable Integer NbButtons);

    /**
     * Returns the last value passed to setNbButtons, or null if none has been set yet.
     */
    @Nullable
    public Integer getNbButtons() {
        return mNbButtons;
    }

    /**
     * Inflates a new tree from location_map_content: root supplies layout parameters and, when
     * attachToRoot is true, also becomes the parent, following LayoutInflater's rules.
     */
    @NonNull
    public static LocationMapContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated variant that lets the caller pass a binding component; it hands the fixed layout
     * id to inflateInternal, which inflates and creates the binding in one step.
     */
    @Deprecated
    @NonNull
    public static LocationMapContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LocationMapContentBinding>inflateInternal(inflater, R.layout.location_map_content, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout parameters from the XML
     * are not applied until the caller adds the view to a container.
     */
    @NonNull
    public static LocationMapContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the overload above but with an explicit component; passes a null root and false so
     * nothing is attached.
     */
    @Deprecated
    @NonNull
    public static LocationMapContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LocationMapContentBinding>inflateInternal(inflater, R.layout.location_map_content, null, false, component);
    }

    /**
     * Binds to a view that was already inflated from location_map_content instead of inflating it
     * again, using the default component.
     */
    public static LocationMapContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocationMapContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks the base class to find or create the binding for view under this layout id; the
        // cast assumes view was inflated from location_map_content.
        return (LocationMapContentBinding)bind(component, view, R.layout.location_map_content);
    }
}
