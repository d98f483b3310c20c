package com.draladex.app.location;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.core.app.ActivityCompat;
import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.event.browse.member.MemberSelectorCallbacks;
import com.draladex.app.location.request.LocationRequestConfirmActivity;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsCallbacks;
import com.draladex.app.place.pick.PlacePickCallbacks;
import com.draladex.app.premium.Features;
import com.draladex.databinding.LocationMapContentBinding;
import com.draladex.util.LocationUtil;
import com.draladex.util.SerializationUtil;
import com.draladex.util.UiUtil;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.draladex.widget.AvatarView;
import com.draladex.widget.BounceInterpolator;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.LocationStateEnum;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import j$.util.DesugarCollections;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Map screen that shows family members' last known locations as markers with accuracy circles, and
 * a details panel for the selected member.
 */
public class LocationMapActivity
        extends DataActivity
        implements AlertDialogListener, MemberSelectorCallbacks, LocationSharingSettingsCallbacks, PlacePickCallbacks {
    private LocationMapContentBinding mBinding;
    private Circle mCurrentPositionCircle;
    private Marker mCurrentPositionBlueDot;
    private Long mLoggedAccountId;
    private Marker mCurrentlySelectedMarker;
    private Long mCurrentlySelectedMemberId;
    private boolean mCurrentlySelfSelected;
    private GoogleMap mMap;
    private boolean mSelectionDetailsVisible;
    private boolean mNoLocationDialogShowing;
    private boolean mPremiumGeolocFeaturesEnabled;
    /**
     * Wrapped so that each single get or put on the place cache is synchronized.
     */
    private final Map<MetaId, IPlace> mPlaceById = DesugarCollections.synchronizedMap(new HashMap<MetaId, IPlace>());
    /**
     * Never mutated in place; changes must replace the whole unmodifiable map, and volatile makes
     * the new map visible to readers on other threads.
     */
    private volatile Map<Long, ILocation> mLocationByAccountId = Collections.unmodifiableMap(new HashMap<Long, ILocation>(5));
    /**
     * Keyed by the map Marker object itself, so lookups need the exact marker instance held in
     * mMarkerByAccountId.
     */
    private final Map<Marker, MarkerData> mMarkerData = new HashMap<>();
    private final Map<Long, Marker> mMarkerByAccountId = new HashMap<>();
    private final Map<Long, Circle> mCircleByAccountId = new HashMap<>();

    /**
     * Holds the 45-second refresh timeout posted when a member with ALWAYS sharing is picked by
     * hand; it is cleared at the start of every selection.
     */
    Handler handlerRefreshPosition = new Handler();

    /**
     * Account ids whose location refresh is still outstanding; the 45-second timeout removes an id
     * if it is still present.
     */
    private final HashSet<Long> mRefreshRequestAccountIds = new HashSet<>(3);

    /**
     * Fills the details panel, marker icons, circles and buttons for the chosen member; byUser is
     * true when the user picked the member, which alone allows the no-location screen and
     * automatic refreshes.
     */
    private void onMemberSelected(final IExtendedFamilyMember member, boolean byUser) {
        setMyPositionButtonImage(null);
        // Drops any pending refresh timeout so it cannot reset the refresh button while a
        // different member is selected.
        handlerRefreshPosition.removeCallbacksAndMessages(null);
        final Long accountId = member.getAccountId();
        mCurrentlySelectedMemberId = accountId;
        final Marker marker = mMarkerByAccountId.get(accountId);
        resetDetails();

        final MarkerData markerData = mMarkerData.get(marker);
        final MarkerData lastClickedMarkerData = (mCurrentlySelectedMarker == null) ? null : mMarkerData.get(mCurrentlySelectedMarker);

        // The previously selected marker goes back to its regular icon before the new one is
        // highlighted, so at most one marker shows the selected icon.
        if (lastClickedMarkerData != null && lastClickedMarkerData.iconRegular != null) {
            mCurrentlySelectedMarker.setIcon(lastClickedMarkerData.iconRegular);
        }
        // A member with no location has no marker, so the selected marker becomes null and no info
        // window opens.
        if (marker != null) {
            // may be null if we have no location!
            if (markerData.iconSelected != null) {
                marker.setIcon(markerData.iconSelected);
            }
        }
        mCurrentlySelectedMarker = marker;

        if (marker != null) {
            marker.showInfoWindow();
        }

        // Without a cached location the method stops here, after the marker selection above has
        // already changed.
        ILocation lLocation = mLocationByAccountId.get(accountId);
        if (lLocation == null) {
            Log.e("Could not find location for member %s! This should NEVER happen!", accountId);
            return;
        }

        // Work on a copy so that local changes do not alter the cached location
        try {
            // The copy matters because the free-user branch calls setGeolocSharing on it; if
            // serialization throws IOException, the cached instance is used as is.
            lLocation = (ILocation) SerializationUtil.deserialize(SerializationUtil.serialize(lLocation));
        } catch (IOException e1) {
        }
        final ILocation location = lLocation;

        // The countdown is shown only while the sharing end date is still in the future; a null or
        // past date hides it.
        if (location.getGeolocSharingEndDate() != null && location.getGeolocSharingEndDate().after(new Date())) {
            showChrono(location);
        } else {
            hideChrono();
        }

        final MetaId lastKnownPlaceId = location.getPlaceId();
        final GeocodedAddress geocodedAddress = location.getGeocodedAddress();
        LocationStateEnum locationState = location.getLocationState();
        GeolocSharingEnum geolocSharing = location.getGeolocSharing();
        final Date lastPositionUpdateDate = location.getLastPositionUpdateDate();
        final LocationMoveTypeEnum moveType = location.getMoveType();

        IPlace lastKnownPlace = null;
        String formattedAddress = null;
        if (lastKnownPlaceId != null) {
            lastKnownPlace = mPlaceById.get(lastKnownPlaceId);
            formattedAddress = (lastKnownPlace == null) ? null : LocationUtil.getFormattedAddress(lastKnownPlace.getGeocodedAddress());
        }

        // Handle Free case (can't do anything with location but select
        // place or self)
        if (!mPremiumGeolocFeaturesEnabled && lastKnownPlace != null && !lastKnownPlace.getIsTemporary()) {
            onPlaceSelected(lastKnownPlace);
            return;
        }

        // Handle specific case for no location
        if (locationState == LocationStateEnum.NO_LOC && mPremiumGeolocFeaturesEnabled && byUser && geolocSharing != GeolocSharingEnum.ALWAYS) {
        } else {
            hideNoLocationScreen();
        }
        final boolean selfLocationSelected = accountId.equals(mLoggedAccountId);
        mCurrentlySelfSelected = selfLocationSelected;

        // Show/Hide circle
        hideAllCircles();
        final Circle circle = mCircleByAccountId.get(accountId);
        if (circle != null) {
            // The accuracy circle is shown for other members, and for oneself only when
            // isSelfAlways() is true.
            if (!selfLocationSelected || isSelfAlways()) {
                circle.setVisible(true);
            }
        }

        // No pick me up for self
        if (selfLocationSelected || !mPremiumGeolocFeaturesEnabled) {
            mBinding.btnPickMeUp.setVisibility(View.GONE);
            mBinding.setNbButtons(2);
        } else {
            setupBtnDetailsPickMeUp(accountId);
            mBinding.setNbButtons(3);
        }

        /**
         * THE BIG test tree !!!
         */
        boolean locationSelected = false;

        /*****************
         * 0 Other member without location
         * ****************/
        if (!selfLocationSelected && locationState == LocationStateEnum.NO_LOC) {

            if (geolocSharing == GeolocSharingEnum.PLACES) {
                mBinding.txtDetailsTitle.setText(member.getFirstName());
                // Not edit-able
                mBinding.icoDetailsTitle.setIconResource(R.drawable.location_map_pin_geofence);
                mBinding.icoDetailsTitle.setIconColor(R.color.common_white);
                mBinding.icoDetailsTitle.setIconBackgroundColorResource(R.color.common_warning);

                mBinding.txtDetailsSubtitle1.setText(R.string.location_map_details_noLocationShared_placeOnly);

                setupBtnDetailsRequestLocationSharing(member);
                setupBtnDetailsMessage(member);
                showSelectionDetails();
                adjustMapPadding();
            } else {
                // Once the request confirmation screen has been launched, this flag stops it from
                // being opened again on later selections.
                if (!mNoLocationDialogShowing) {
                    if (mPremiumGeolocFeaturesEnabled && byUser) {
                        if (geolocSharing != GeolocSharingEnum.ALWAYS) {
                            hideLocationSharingSettings();
                            hidePlaceList();
                            hideButtonBar();
                            hideToolbar();

                            // Captured before the animation because the delayed code below changes
                            // mSelectionDetailsVisible.
                            final boolean detailsWereVisible = mSelectionDetailsVisible;
                            final float desiredZoom = 14;
                            final float currentZoom = mMap.getCameraPosition().zoom;
                            // Zooms out only, never in: at zoom 17 the camera goes to 14, while at
                            // zoom 10 it stays at 10.
                            CameraUpdate camUpdate = CameraUpdateFactory.zoomTo((currentZoom > desiredZoom) ? desiredZoom : currentZoom);
                            // The camera moves almost instantly (10 ms) when the details panel was
                            // already open, otherwise over 500 ms.
                            mMap.animateCamera(camUpdate, (detailsWereVisible) ? 10 : 500, new GoogleMap.CancelableCallback() {

                                @Override
                                public void onFinish() {
                                    mBinding.txtMessageToUser.setVisibility(View.GONE);
                                    mBinding.vieAvatar.setImageDrawable(null);
                                    UiUtil.setVisible(mBinding.conEmptyFamily, View.VISIBLE, android.R.anim.fade_in);
                                    adjustNoLocationPadding();
                                    // The avatar bounce and details fill start 300 ms after the
                                    // fade-in, or at once when the panel was already open.
                                    mBinding.conEmptyFamily.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBinding.vieAvatar.fill(member);
                                            mBinding.vieAvatar.setOutline(AvatarView.Outline.SELECTABLE);
                                            mBinding.vieAvatar.setVisibility(View.VISIBLE);

                                            Animation a = AnimationUtils.loadAnimation(thiz, R.anim.bounce);
                                            a.setInterpolator(new BounceInterpolator(0.15, 15));
                                            mBinding.vieAvatar.startAnimation(a);

                                            mBinding.txtDetailsTitle.setText(member.getFirstName());
                                            // Not edit-able
                                            mBinding.icoDetailsTitle.setIconResource(R.drawable.location_map_pin_geofence);
                                            mBinding.icoDetailsTitle.setIconColor(R.color.common_white);
                                            mBinding.icoDetailsTitle.setIconBackgroundColorResource(R.color.common_warning);

                                            mBinding.txtDetailsSubtitle1.setText(R.string.location_map_details_noLocationShared_yet);

                                            setupBtnDetailsRequestLocationSharing(member);
                                            setupBtnDetailsMessage(member);

                                            // The container animation plays only on the first
                                            // show; later calls just refresh its content.
                                            if (!mSelectionDetailsVisible) {
                                                showContainer(mBinding.conSelectionDetails, false);
                                            }
                                            mSelectionDetailsVisible = true;

                                            adjustMapPadding();
                                        }
                                    }, detailsWereVisible ? 0 : 300);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else {
                            // Open the location request confirmation screen
                            showButtonBar();
                            Intent intent = new Intent(this.thiz, LocationRequestConfirmActivity.class);
                            intent.setAction(LocationRequestConfirmActivity.MODE_ALWAYS);
                            intent.putExtra("profile", member);
                            startActivityForResult(intent, 4);
                            mNoLocationDialogShowing = true;
                            // Clears the selector highlight because no details panel is shown for
                            // this member.
                            getMemberSelectorFragment().setNothingSelected();
                        }
                    } else {
                        // Free users get a toast; a premium selection not made by the user shows
                        // nothing and only clears the selector.
                        if (!mPremiumGeolocFeaturesEnabled) {
                            shortToast(R.string.location_map_details_noLocationShared);
                        }
                        showButtonBar();
                        getMemberSelectorFragment().setNothingSelected();
                    }
                }
            }
        } else if (!selfLocationSelected && locationState == LocationStateEnum.LOCATION_NOT_AUTHORIZED) {
            if (!mPremiumGeolocFeaturesEnabled) {
                shortToast(R.string.location_map_details_noLocationShared);
            } else {
                suggestPremium(Features.Feature.GEOTRACKING);
            }
            showButtonBar();
            getMemberSelectorFragment().setNothingSelected();
        } else {

            // Taken before the state may be downgraded below, so a pending request still counts as
            // running even without an address.
            final boolean refreshRunning = locationState == LocationStateEnum.REQUEST_PENDING;
            if (locationState == LocationStateEnum.OK || refreshRunning || locationState == LocationStateEnum.CANNOT_CONNECT) {
                // States that would display an address are shown as NO_LOC when no geocoded
                // address exists, so the address-reading cases below only run with an address
                // present.
                if (geocodedAddress == null) {
                    // If address is not set, not displaying
                    locationState = LocationStateEnum.NO_LOC;
                }
            }
            /*************************
             * 1 Panic view, for every case
             **************************/
            if (member.isPanicButtonActivated() != null && member.isPanicButtonActivated()) {

                setDetailsPanic(true);
                mBinding.txtDetailsTitle.setText(member.getFirstName());
                // Not edit-able
                mBinding.icoDetailsTitle.setIconResource(R.drawable.location_map_pin_panic);
                mBinding.icoDetailsTitle.setIconColor(R.color.common_panic);
                mBinding.icoDetailsTitle.setIconBackgroundColorResource(R.color.common_white);
                locationSelected = true;

                mBinding.txtDetailsSubtitle1.setText(R.string.location_map_details_panic_subtitle);
                switch (locationState) {
                case OK:
                case REQUEST_PENDING:
                case CANNOT_CONNECT:
                    setFormattedAddress(mBinding.txtDetailsSubtitle2, location);
                    if (geocodedAddress.getRadius() != null) {
                        setDetailsPrecision(geocodedAddress.getRadius().intValue());
                    }
                    setDetailsDate(lastPositionUpdateDate);
                    if (!selfLocationSelected && geolocSharing == GeolocSharingEnum.ALWAYS) {
                        setupBtnRefresh(member, refreshRunning, true);
                    }
                    if (selfLocationSelected) {
                        setupBtnDetailsCancelPanic();
                    } else {
                        setupBtnDetailsDirection(location);
                        setupBtnDetailsMessage(member);
                    }
                    break;
                case NO_LOC:
                    mBinding.txtDetailsSubtitle2.setText(R.string.location_map_details_noLocationShared);
                    mBinding.txtDetailsSubtitle2.setVisibility(View.VISIBLE);
                    setDetailsDate(lastPositionUpdateDate);
                    if (!selfLocationSelected && geolocSharing == GeolocSharingEnum.ALWAYS) {
                        setupBtnRefresh(member, false, true);
                    }
                    if (selfLocationSelected) {
                        setupBtnDetailsCancelPanic();
                    } else {
                        setupBtnDetailsMessage(member);
                        setupBtnDetailsCall(member);
                    }
                    break;
                case DEVICELOCATION_TURNED_OFF:
                    mBinding.txtDetailsSubtitle2.setText(R.string.location_map_details_deviceLocationOff);
                    mBinding.txtDetailsSubtitle2.setVisibility(View.VISIBLE);
                    setDetailsDate(lastPositionUpdateDate);
                    if (!selfLocationSelected && geolocSharing == GeolocSharingEnum.ALWAYS) {
                        setupBtnRefresh(member, false, true);
                    }
                    if (selfLocationSelected) {
                        setupBtnDetailsCancelPanic();
                    } else {
                        setupBtnDetailsMessage(member);
                        setupBtnDetailsCall(member);
                    }
                    break;
                case NO_DEVICE:
                    setFormattedAddress(mBinding.txtDetailsSubtitle2, location);
                    if (geocodedAddress.getRadius() != null) {
                        setDetailsPrecision(geocodedAddress.getRadius().intValue());
                    }
                    setDetailsDate(lastPositionUpdateDate);
                    if (!selfLocationSelected && geolocSharing == GeolocSharingEnum.ALWAYS) {
                        setupBtnRefresh(member, false, true);
                    }
                    if (selfLocationSelected) {
                        setupBtnDetailsCancelPanic();
                    } else {
                        setupBtnDetailsDirection(location);
                        setupBtnDetailsCall(member);
                    }
                    break;
                default:
                    break;
                }
            } else {
                // No panic ...
                mBinding.txtDetailsTitle.setText(member.getFirstName());
                switch (locationState) {
                case OK:
                case REQUEST_PENDING:
                case CANNOT_CONNECT:
                    locationSelected = true;
                    setDetailsDate(lastPositionUpdateDate);
                    // Free users are treated as PLACES mode; the change is written to the copied
                    // location, not the cached one.
                    if (!mPremiumGeolocFeaturesEnabled) {
                        location.setGeolocSharing(GeolocSharingEnum.PLACES);
                        geolocSharing = GeolocSharingEnum.PLACES;
                    }
                    switch (geolocSharing) {
                    case NEVER:
                        mBinding.icoDetailsTitle.setIconResource(R.drawable.location_map_pin_pause_24);
                        mBinding.icoDetailsTitle.setIconColor(R.color.common_white);
                        mBinding.icoDetailsTitle.setIconBackgroundColorResource(R.color.common_warning);
                        if (selfLocationSelected) {
                            mBinding.txtDetailsSubtitle1.setText(R.string.location_map_details_sharingModeNeverMe);
                        } else {
                            mBinding.txtDetailsSubtitle1.setText(R.string.location_map_details_sharingModeNever);
                        }
                        mBinding.txtDetailsSubtitle1.setTextColor(ActivityCompat.getColor(thiz, R.color.location_button_text));
                        formatLastSeen(lastKnownPlace, formattedAddress, location);
                        if (selfLocationSelected) {
                            setupBtnDetailsCheckinNoPlace();
                            setupBtnDetailsSharingSettings();
                        } else {
                            setupBtnDetailsRequestLocationSharing(member);
                            setupBtnDetailsMessage(member);
                        }
                        break;
                    case PLACES:
                        mBinding.icoDetailsTitle.setIconResource(R.drawable.location_map_pin_geofence);
                        mBinding.icoDetailsTitle.setIconColor(R.color.common_white);
                        mBinding.icoDetailsTitle.setIconBackgroundColorResource(R.color.common_warning);

                        // Check-in or check-out text is used only for a real (non-temporary) place
                        // and a manual move; IN gives check-in text and any other non-AUTO type
                        // gives check-out text.
                        if (lastKnownPlace != null && !lastKnownPlace.getIsTemporary() && moveType != LocationMoveTypeEnum.AUTO) {
                            int text = (moveType == LocationMoveTypeEnum.IN) ? R.string.location_map_check_in : R.string.location_map_check_out;
                            mBinding.txtDetailsSubtitle1.setText(getString(text, lastKnownPlace.getName()));

                            int linkColor = ActivityCompat.getColor(thiz, R.color.location_button_text);
                            final IPlace place = lastKnownPlace;
                            // Makes the place name inside the subtitle tappable, opening that
                            // place's details.
                            Link link = new Link(lastKnownPlace.getName()).setTextColor(linkColor).setUnderlined(false).setOnClickListener(new Link.OnClickListener() {
                                @Override
                                public void onClick(String clickedText) {
                                    startPlaceDetailsActivity(place.getMetaId());
                                }
                            });
                            LinkBuilder.on(mBinding.txtDetailsSubtitle1).addLink(link).build();
                            mBinding.txtDetailsSubtitle2.setText(formattedAddress);
                            mBinding.txtDetailsSubtitle2.setVisibility(View.VISIBLE);
                        } else {
                            setFormattedAddress(mBinding.txtDetailsSubtitle1, location);
                        }
                        if (selfLocationSelected) {
                            setupBtnDetailsCheckinNoPlace();
                            setupBtnDetailsSharingSettings();
                        } else {
                            setupBtnDetailsRequestLocationSharing(member);
                            setupBtnDetailsDirection(location);
                        }
                        break;
                    case ALWAYS:
                        setFormattedAddress(mBinding.txtDetailsSubtitle1, location);
                        if (geocodedAddress.getRadius() != null) {
                            setDetailsPrecision(geocodedAddress.getRadius().intValue());
                        }
                        if (!selfLocationSelected) {
                            // A hand-picked member with ALWAYS sharing gets an immediate refresh;
                            // if no answer clears the request within 45 000 ms, the button is
                            // reset to its idle state.
                            if (byUser) {
                                doRefresh(member, true);
                                handlerRefreshPosition.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRefreshRequestAccountIds.contains(member.getAccountId())) {
                                            mRefreshRequestAccountIds.remove(member.getAccountId());
                                            setupBtnRefresh(member, false, member.isPanicButtonActivated());
                                        }
                                    }
                                }, 45 * 1000);
                            } else {
                                setupBtnRefresh(member, false, false);
                            }
                        }
                        if (selfLocationSelected) {
                            setupBtnDetailsCheckinNoPlace();
                            setupBtnDetailsSharingSettings();
                        } else {
                            setupBtnDetailsMessage(member);
                            setupBtnDetailsDirection(location);
                        }
                        break;
                    default:
                        break;
                    }
                    break;
                case NO_LOC:
                    locationSelected = true;

                    // Free user looking at their own position without an address: the map centers
                    // on the device's blue dot, but only when both the dot and its circle are
                    // visible.
                    if (!mPremiumGeolocFeaturesEnabled && selfLocationSelected) {
                        // Special case for free, just move in the center
                        if (geocodedAddress == null) {
                            if (mCurrentPositionBlueDot != null && mCurrentPositionBlueDot.isVisible() && mCurrentPositionCircle != null
                                    && mCurrentPositionCircle.isVisible()) {
                                LatLng currentLatLng = mCurrentPositionBlueDot.getPosition();
                                if (currentLatLng != null) {
                                    centerAndZoom(currentLatLng);
                                    setFormattedAddress(mBinding.txtDetailsSubtitle1, currentLatLng);
                                    setDetailsPrecision((float) mCurrentPositionCircle.getRadius());
                                    setupBtnDetailsCheckinNoPlace();
                                    setupBtnDetailsSharingSettings();
                                }
                            } else {
                                // With no usable own position the details panel is hidden instead
                                // of shown empty.
                                locationSelected = false;
                            }
                        }
                    } else {
                        mBinding.txtDetailsSubtitle1.setText(R.string.location_map_details_noLocationShared);
                        mBinding.txtDetailsSubtitle2.setText(HtmlUtil.fromHtml(thiz, R.string.location_map_details_noLocationShared_hint_self, member.getFirstName()));
                        mBinding.txtDetailsSubtitle2.setVisibility(View.VISIBLE);
                        mBinding.txtDetailsDate.setVisibility(View.GONE);
                        mBinding.txtDetailsPrecision.setVisibility(View.GONE);
                        switch (geolocSharing) {
                        case NEVER:
                            mBinding.icoDetailsTitle.setIconResource(R.drawable.location_map_pin_pause_24);
                            mBinding.icoDetailsTitle.setIconColor(R.color.common_white);
                            mBinding.icoDetailsTitle.setIconBackgroundColorResource(R.color.common_warning);
                            if (selfLocationSelected) {
                                setupBtnDetailsCheckinNoPlace();
                                setupBtnDetailsSharingSettings();
                            } else {
                                setupBtnDetailsRequestLocationSharing(member);
                                setupBtnDetailsMessage(member);
                            }
                            break;
                        case PLACES:
                            mBinding.icoDetailsTitle.setIconResource(R.drawable.location_map_pin_geofence);
                            mBinding.icoDetailsTitle.setIconColor(R.color.common_white);
                            mBinding.icoDetailsTitle.setIconBackgroundColorResource(R.color.common_warning);
                            if (selfLocationSelected) {
                                setupBtnDetailsCheckinNoPlace();
                                setupBtnDetailsSharingSettings();
                            } else {
                                setupBtnDetailsRequestLocationSharing(member);
                                setupBtnDetailsMessage(member);
                            }
                            break;
                        case ALWAYS:
                            if (!selfLocationSelected) {
                                setupBtnRefresh(member, false, false);
                            }
                            if (selfLocationSelected) {
                                setupBtnDetailsCheckinNoPlace();
                                setupBtnDetailsSharingSettings();
                            } else {
                                setupBtnDetailsRequestLocationSharing(member);
                                setupBtnDetailsMessage(member);
                            }
                            break;
                        default:
                            break;
                        }
                    }
                    break;
                case DEVICELOCATION_TURNED_OFF:
                    locationSelected = true;
                    mBinding.txtDetailsSubtitle1.setTextColor(ActivityCompat.getColor(thiz, R.color.common_error));
                    mBinding.icoDetailsTitle.setIconResource(R.drawable.location_map_pin_error);
                    mBinding.icoDetailsTitle.setIconColor(R.color.common_white);
                    mBinding.icoDetailsTitle.setIconBackgroundColorResource(R.color.common_error);
                    mBinding.txtDetailsSubtitle1.setText(R.string.location_map_details_deviceLocationOff);
                    formatLastSeen(lastKnownPlace, formattedAddress, location);
                    setDetailsDate(lastPositionUpdateDate);
                    if (!selfLocationSelected) {
                        if (geolocSharing == GeolocSharingEnum.ALWAYS) {
                            setupBtnRefresh(member, false, false);
                        }
                        setupBtnDetailsMessage(member);
                        setupBtnDetailsCall(member);
                    } else {
                        setupBtnDetailsCheckinNoPlace();
                        setupBtnDetailsSharingSettings();
                    }
                    break;
                case NO_DEVICE:
                    locationSelected = true;
                    mBinding.icoDetailsTitle.setIconResource(R.drawable.location_map_pin_error);
                    mBinding.icoDetailsTitle.setIconColor(R.color.common_white);
                    mBinding.icoDetailsTitle.setIconBackgroundColorResource(R.color.common_error);
                    mBinding.txtDetailsSubtitle1.setText(R.string.location_map_details_loggedOut);
                    mBinding.txtDetailsSubtitle1.setTextColor(ActivityCompat.getColor(thiz, R.color.common_error));
                    formatLastSeen(lastKnownPlace, formattedAddress, location);
                    setDetailsDate(lastPositionUpdateDate);
                    if (selfLocationSelected) {
                        setupBtnDetailsCheckinNoPlace();
                        setupBtnDetailsSharingSettings();
                    } else {
                        setupBtnDetailsMessage(member);
                        setupBtnDetailsCall(member);
                    }
                    break;
                default:
                    locationSelected = true;
                    break;
                }
            }

            if (locationSelected) {
                showSelectionDetails();
                // Automatic refresh only when the user picked another member, no request is
                // pending, the device is present with location on, and sharing is not NEVER.
                if (!selfLocationSelected && byUser && !refreshRunning) {
                    if (locationState != LocationStateEnum.DEVICELOCATION_TURNED_OFF && locationState != LocationStateEnum.NO_DEVICE) {
                        if (geolocSharing != GeolocSharingEnum.NEVER) {
                            doRefresh(member, false);
                            Log.d("REFRESH LOCK");
                        }
                    }
                }
            } else {
                hideSelectionDetails();
            }
            adjustMapPadding();

            // Without a geocoded address there is nothing to zoom to, so the camera keeps its
            // position.
            if (geocodedAddress != null) {
                zoomToLocation(location);
            }
        }
    }
}
