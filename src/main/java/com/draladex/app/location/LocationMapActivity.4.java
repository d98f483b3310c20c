package com.draladex.app.location;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.event.browse.member.MemberSelectorCallbacks;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsCallbacks;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.place.pick.PlacePickCallbacks;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.databinding.LocationMapContentBinding;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.Multimap;
import com.draladex.util.UiUtil;
import com.draladex.util.color.ColorUtil;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.log.Log;
import com.draladex.widget.AvatarView;
import com.draladex.widget.IconView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.LocationStateEnum;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LocationMapActivity extends DataActivity implements AlertDialogListener, MemberSelectorCallbacks,
        LocationSharingSettingsCallbacks, PlacePickCallbacks {

    protected ExtendedFamilyBean mFamily;

    private LocationMapContentBinding mBinding;

    @Nullable
    private GoogleMap mMap;
    @Nullable
    private Marker mSelfMarker;
    @Nullable
    private Marker mCurrentPositionBlueDot;
    @Nullable
    private Circle mCurrentPositionCircle;

    private Long mLoggedAccountId;

    /**
     * Synchronized because it is read and written from the marker-building methods, which may run
     * off the UI thread.
     */
    private final Map<MetaId, IPlace> mPlaceById = Collections.synchronizedMap(new HashMap<>());
    /**
     * The whole map is swapped rather than mutated, so readers iterate an unmodifiable snapshot.
     */
    @Nullable
    private volatile Map<Long, ILocation> mLocationByAccountId = Collections.unmodifiableMap(new HashMap<>(5));
    @Nullable
    private Multimap<MetaId, ILocation> mLocationListByPlace;

    /**
     * These three maps are only written inside UI-thread runnables.
     */
    private final Map<Marker, MarkerData> mMarkerData = new HashMap<>();
    private final Map<Long, Marker> mMarkerByAccountId = new HashMap<>();
    private final Map<Long, Circle> mCircleByAccountId = new HashMap<>();
    @Nullable
    private Marker mCurrentlySelectedMarker;
    @Nullable
    private Circle mSelfCircle;

    Handler handlerRefreshPosition = new Handler();

    /**
     * Account ids whose location refresh is still pending.
     */
    private final HashSet<Long> mRefreshRequestAccountIds = new HashSet<>(3);

    private void addCurrentPositionBlueDotMarker() {
        // Runs only while both are unset. They are assigned inside UI-thread runnables, so they
        // stay null until those have run.
        if (mCurrentPositionBlueDot == null && mCurrentPositionCircle == null) {
            final Bitmap bitmap = UiUtil.renderViewToBitmap(getLayoutInflater()
                    .inflate(R.layout.location_marker_blue_dot, null, false));
            final MarkerOptions markerOptions = new MarkerOptions();
            // Both shapes start hidden at 0,0 with a 5 m radius until a real position is known.
            LatLng latLng = new LatLng(0, 0);
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            // Centred anchor, so the dot sits on the position. Member and place pins below use
            // 0.5,1 so the pin tip marks it.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.visible(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentPositionBlueDot = mMap.addMarker(markerOptions);
                }
            });

            final CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(latLng);
            float radius = 5; //default
            circleOptions.radius(radius);
            circleOptions.fillColor(ActivityCompat.getColor(thiz, R.color.location_circle_fill));
            circleOptions.strokeColor(ActivityCompat.getColor(thiz, R.color.location_circle_stroke));
            circleOptions.strokeWidth(getResources().getDimension(R.dimen.location_circle_strokeWidth));
            circleOptions.visible(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentPositionCircle = mMap.addCircle(circleOptions);
                }
            });
        }
    }

    /**
     * Adds a member pin and, when the address has a radius, a hidden accuracy circle. Views are
     * rendered on the calling thread; map calls are posted to the UI thread.
     */
    private void addMemberMarker(final IExtendedFamilyMember member, ILocation location) {
        View viewRegular = getLayoutInflater().inflate(R.layout.location_marker_member_default, null, false);
        AvatarView vieAvatarRegular = (AvatarView) viewRegular.findViewById(R.id.vieAvatar);
        vieAvatarRegular.setOutline(AvatarView.Outline.SELECTABLE);
        vieAvatarRegular.fill(member);
        // Both icons are rendered up front and kept in MarkerData, so selecting a marker can swap
        // icons without inflating the views again.
        final BitmapDescriptor iconRegular = BitmapDescriptorFactory.fromBitmap(UiUtil.renderViewToBitmap(viewRegular));
        View viewSelected = getLayoutInflater().inflate(R.layout.location_marker_member_selected, null, false);
        ((AvatarView) viewSelected.findViewById(R.id.vieAvatar)).fill(member);
        final BitmapDescriptor iconSelected = BitmapDescriptorFactory.fromBitmap(UiUtil.renderViewToBitmap(viewSelected));
        final MarkerOptions markerOptions = new MarkerOptions();
        LatLng latLng = LocationUtil.getLatLng(location.getGeocodedAddress());
        markerOptions.position(latLng);
        if (member.getAccountId().equals(getMemberSelectorFragment().getSelectedMemberId())) {
            markerOptions.icon(iconSelected);
        } else {
            markerOptions.icon(iconRegular);
        }
        markerOptions.anchor(0.5f, 1f);
        final boolean isSelf = member.getAccountId().equals(mLoggedAccountId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Marker marker = mMap.addMarker(markerOptions);
                MarkerData data = new MarkerData(member);
                data.iconRegular = iconRegular;
                data.iconSelected = iconSelected;
                mMarkerData.put(marker, data);
                if (isSelf) {
                    mSelfMarker = marker;
                }
                mMarkerByAccountId.put(member.getAccountId(), marker);
                // Selection is checked again when the marker is actually added, on the UI thread.
                if (member.getAccountId().equals(getMemberSelectorFragment().getSelectedMemberId())) {
                    mCurrentlySelectedMarker = marker;
                }
            }
        });

        final GeocodedAddress address = location.getGeocodedAddress();
        if (location.getPlaceId() != null) {
            IPlace place = mPlaceById.get(location.getPlaceId());
            // no accuracy circle for a temporary place
            if (place != null && place.getIsTemporary()) {
                // Clearing the radius here makes the check below skip the circle.
                address.setRadius(null);
            }
        }
        if (address.getRadius() != null) {
            final CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(latLng);
            // intValue truncates the radius to whole metres.
            circleOptions.radius(address.getRadius().intValue());
            // A null panic flag counts as not activated.
            if (member.isPanicButtonActivated() != null && member.isPanicButtonActivated()) {
                int panicColor = ActivityCompat.getColor(thiz, R.color.location_circle_panic_stroke);
                circleOptions.strokeColor(panicColor);
                // Alpha 128 gives roughly a half-transparent fill in the panic stroke colour.
                circleOptions.fillColor(ColorUtil.getColorWithAlpha(panicColor, 128));
            } else {
                circleOptions.strokeColor(ActivityCompat.getColor(thiz, R.color.location_circle_stroke));
                circleOptions.fillColor(ActivityCompat.getColor(thiz, R.color.location_circle_fill));
            }
            circleOptions.strokeWidth(getResources().getDimension(R.dimen.location_circle_strokeWidth));
            circleOptions.visible(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Circle circle;
                    // addCircle can reject the options with IllegalArgumentException. The radius
                    // is logged, then the circle is added again with radius 0 so the member still
                    // gets an entry in mCircleByAccountId.
                    try {
                        circle = mMap.addCircle(circleOptions);
                    } catch (IllegalArgumentException e) {
                        CrashlyticsHelper.get().log(String.format(Locale.ENGLISH, "Radius is %d", address.getRadius()));
                        CrashlyticsHelper.get().logException(e);
                        circleOptions.radius(0);
                        circle = mMap.addCircle(circleOptions);
                    }
                    if (isSelf) {
                        mSelfCircle = circle;
                    }
                    mCircleByAccountId.put(member.getAccountId(), circle);
                }
            });
        }
    }

    /**
     * Adds a place pin showing up to three checked-in members with their in/out badges, or a plain
     * place icon when nobody is there.
     */
    private void addPlaceMarker(final IPlace place, Set<ILocation> locations) {
        if (isSelfAlways()) {
            // leave out the logged member's own location
            if (locations == null) {
                locations = new HashSet<>();
            } else {
                // Copies the set so that removing the logged member does not change the caller's
                // set. A null set becomes empty, which gives the empty place marker.
                locations = new HashSet<>(locations);
            }
            Iterator<ILocation> iterator = locations.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getAccountId().equals(mLoggedAccountId)) {
                    iterator.remove();
                }
            }
        }
        View view;
        Long accountId0 = null;
        Long accountId1 = null;
        Long accountId2 = null;
        if (locations != null && !locations.isEmpty()) {
            view = getLayoutInflater().inflate(R.layout.location_marker_place_with_checkins, null, false);
            IconView imgPlaceIcon = (IconView) view.findViewById(R.id.imgPlaceIcon);
            AvatarView vieAvatar0 = (AvatarView) view.findViewById(R.id.vieAvatar0);
            IconView icoBadge0 = (IconView) view.findViewById(R.id.icoBadge0);
            AvatarView vieAvatar1 = (AvatarView) view.findViewById(R.id.vieAvatar1);
            IconView icoBadge1 = (IconView) view.findViewById(R.id.icoBadge1);
            AvatarView vieAvatar2 = (AvatarView) view.findViewById(R.id.vieAvatar2);
            IconView icoBadge2 = (IconView) view.findViewById(R.id.icoBadge2);
            View conIcons = view.findViewById(R.id.conIcons);
            imgPlaceIcon.setIconResource(PlaceUtil.getIconMedium(place.getPlaceType()));
            conIcons.setBackground(BitmapUtil.getTintedDrawable(thiz,
                    R.drawable.location_marker_place_with_checkins_top,
                    R.color.location_place_icon_bg));

            // at most three members are shown on a place marker
            Iterator<ILocation> iterator = locations.iterator();
            // At least one location exists here. Which three members appear depends on the set's
            // iteration order.
            ILocation location0 = iterator.next();
            ILocation location1 = locations.size() > 1 ? iterator.next() : null;
            ILocation location2 = locations.size() > 2 ? iterator.next() : null;

            accountId0 = location0.getAccountId();
            vieAvatar0.fill(mFamily.getMember(accountId0));
            setInOutBadge(location0, icoBadge0);
            if (location1 == null) {
                vieAvatar1.setVisibility(View.GONE);
                icoBadge1.setVisibility(View.GONE);
            } else {
                accountId1 = location1.getAccountId();
                vieAvatar1.fill(mFamily.getMember(accountId1));
                setInOutBadge(location1, icoBadge1);
            }
            if (location2 == null) {
                vieAvatar2.setVisibility(View.GONE);
                icoBadge2.setVisibility(View.GONE);
            } else {
                accountId2 = location2.getAccountId();
                vieAvatar2.fill(mFamily.getMember(accountId2));
                setInOutBadge(location2, icoBadge2);
            }
        } else {
            view = getLayoutInflater().inflate(R.layout.location_marker_place_empty, null, false);
            ((IconView) view.findViewById(R.id.imgPlaceIcon))
                    .setIconResource(PlaceUtil.getIconSmall(place.getPlaceType()));
        }
        Bitmap bitmap = UiUtil.renderViewToBitmap(view);
        final MarkerOptions markerOptions = new MarkerOptions();
        LatLng latLng = LocationUtil.getLatLng(place);
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.anchor(0.5f, 1f);
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(latLng);
        circleOptions.radius(200);
        circleOptions.strokeColor(Color.CYAN);
        circleOptions.strokeWidth(getResources().getDimension(R.dimen.location_circle_strokeWidth) * 3f);
        final Long finalAccountId0 = accountId0;
        final Long finalAccountId1 = accountId1;
        final Long finalAccountId2 = accountId2;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Marker marker = mMap.addMarker(markerOptions);
                mMarkerData.put(marker, new MarkerData(place));
                // Each shown member maps to this single place marker. Members beyond the third get
                // no entry.
                if (finalAccountId0 != null) {
                    mMarkerByAccountId.put(finalAccountId0, marker);
                }
                if (finalAccountId1 != null) {
                    mMarkerByAccountId.put(finalAccountId1, marker);
                }
                if (finalAccountId2 != null) {
                    mMarkerByAccountId.put(finalAccountId2, marker);
                }
            }
        });
    }

    /**
     * Only IN and OUT moves get a badge; any other move type hides it.
     */
    private void setInOutBadge(ILocation location, IconView icoBadge) {
        switch (location.getMoveType()) {
            case IN:
                icoBadge.setIconResource(R.drawable.location_map_pin_geofence_in);
                icoBadge.setIconBackgroundColorResource(R.color.location_badge_geofence_in);
                break;
            case OUT:
                icoBadge.setIconResource(R.drawable.location_map_pin_geofence_out);
                icoBadge.setIconBackgroundColorResource(R.color.location_badge_geofence_out);
                break;
            default:
                icoBadge.setVisibility(View.GONE);
                break;
        }
    }

    public void onSatelliteClicked(View v) {
        // Toggles between normal and hybrid; any other map type goes back to normal. The button
        // image shows the type the next tap switches to.
        if (mMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mBinding.btnSatellite.setImageResource(R.drawable.common_map_20dp);
        } else {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mBinding.btnSatellite.setImageResource(R.drawable.map_satellite_20dp);
        }
    }

    /**
     * Null means neutral, true means permission granted, false means denied.
     */
    private void setMyPositionButtonImage(Boolean granted) {
        if (granted == null) {
            mBinding.btnMyLocation.setImageResource(R.drawable.common_my_location_20dp);
        } else if (granted) {
            mBinding.btnMyLocation.setImageResource(R.drawable.common_my_location_blue_20dp);
        } else {
            mBinding.btnMyLocation.setImageResource(R.drawable.ic_my_location_error);
        }
    }

    // EVENTS ===================================================================================

    public void onMyLocationClicked(@Nullable View v) {
        if (PermissionManager.checkPermission(thiz, FWPermission.LOCATION)) {
            // The map may not exist yet when permission was only just granted.
            if (mMap == null) {
                setUpMapIfNeeded();
            }
            requestLocationUpdatesForSelfMarker();
            zoomToCurrentLocation();
            setMyPositionButtonImage(true);
        } else {
            // From API 29 the foreground location permission is requested directly. Both branches
            // use request code 9000 so the result arrives under one code.
            if (Build.VERSION.SDK_INT >= 29) {
                PermissionManager.askPermissionAndroid(thiz, FWPermission.FOREGROUND_LOCATION, false, 9000);
            } else {
                showPermissionRationale(FWPermission.LOCATION, 9000);
            }
            setMyPositionButtonImage(false);
        }
    }

    /**
     * Groups the current locations by place id, creating temporary places for members who have
     * none.
     */
    private Multimap<MetaId, ILocation> getLocationListByPlace() {
        // Built once from the current snapshot and reused while the field is non-null; AUTO
        // locations without a place are left out entirely.
        if (mLocationListByPlace == null) {
            mLocationListByPlace = new Multimap<>();
            for (ILocation member : mLocationByAccountId.values()) {
                MetaId placeId = member.getPlaceId();
                if (placeId == null) {
                    if (member.getMoveType() == LocationMoveTypeEnum.AUTO) {
                        continue; //no fake place for auto
                    }
                    PlaceBean fakePlace = new PlaceBean();
                    fakePlace.setIsTemporary(true);
                    // Each member with no place and a non-AUTO move type gets its own temporary
                    // place with id -1 and the current time. It is registered in mPlaceById so
                    // that addMemberMarker can see it is temporary and skip the accuracy circle.
                    placeId = new MetaId(MetaIdTypeEnum.place, -1L, System.currentTimeMillis());
                    fakePlace.setMetaId(placeId);
                    fakePlace.setGeocodedAddress(member.getGeocodedAddress());
                    mPlaceById.put(placeId, fakePlace);
                    mLocationListByPlace.put(placeId, member);
                } else {
                    mLocationListByPlace.put(placeId, member);
                }
            }
        }
        return mLocationListByPlace;
    }

    // REFRESHING LOCATION ======================================================================

    public void onDetailsRefreshClicked(View view) {
        IExtendedFamilyMember member = (IExtendedFamilyMember) view.getTag();
        doRefresh(member, true);
        // Cancels any pending check, whichever member it was for, so only the latest tapped member
        // is polled.
        handlerRefreshPosition.removeCallbacksAndMessages(null);
        handlerRefreshPosition.postDelayed(new Runnable() {
            // Shared by every check this runnable triggers. Each stale result uses up one try, so
            // with checks 15 s apart the member is reported unreachable on the fourth stale
            // result, about 60 s after the tap.
            private int retry = 4;

            @Override
            public void run() {
                // Does nothing once the id has left the pending set, which happens on failure or
                // after the retries run out.
                if (mRefreshRequestAccountIds.contains(member.getAccountId())) {
                    CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                    CacheResult locationList = DataAccessFactory.getDataAccess().getLocationList(request,
                            CacheControl.NETWORK);
                    request.addCallback(new IFutureCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean data) {
                            // The cached result is cast unchecked to a list of locations.
                            for (ILocation location : (List<ILocation>) (List) locationList.getCurrent()) {
                                Long accountId = location.getAccountId();
                                if (member.getAccountId().equals(accountId)) // member refreshed
                                {
                                    // UI updates run on the main thread
                                    new Handler(getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Calendar cal = Calendar.getInstance();
                                            cal.add(Calendar.MINUTE, -5);
                                            retry--;
                                            // Stale means the last position is more than 5 minutes
                                            // old. A null update date is not treated as stale, so
                                            // it moves the marker.
                                            if (location.getLastPositionUpdateDate() != null && location.getLastPositionUpdateDate().before(cal.getTime())) {
                                                if (retry == 0) {
                                                    setupBtnRefresh(member, false, member.isPanicButtonActivated());
                                                    BaseActivity.broadCastSnackBarText(getString(R.string.location_map_cannotConnectMember, member.getFirstName()), thiz, R.color.draladex_red_2);
                                                    // Removing the id stops any check still scheduled
                                                    // for this member.
                                                    mRefreshRequestAccountIds.remove(accountId);
                                                    location.setLocationState(LocationStateEnum.CANNOT_CONNECT);
                                                    onMemberSelected(member, false);
                                                } else {
                                                    // retry in 15s
                                                    Log.d("Retry : %d", retry);
                                                    handlerRefreshPosition.postDelayed(this, TimeUnit.SECONDS.toMillis(15));
                                                }
                                            } else {
                                                setupBtnRefresh(member, false, member.isPanicButtonActivated());
                                                moveMarker(accountId,
                                                        location.getGeocodedAddress().getLatitudeE6(),
                                                        location.getGeocodedAddress().getLongitudeE6(),
                                                        location,
                                                        (location.getGeocodedAddress().getAccuraccy() == null || location.getGeocodedAddress().getAccuraccy() < 0)
                                                                ? 0
                                                                : location.getGeocodedAddress().getAccuraccy());
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onException(Exception exception) {
                            // UI updates run on the main thread
                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    setupBtnRefresh(member, false, member.isPanicButtonActivated());
                                    BaseActivity.broadCastSnackBarText(getString(R.string.location_map_cannotConnectMember, member.getFirstName()), thiz, R.color.draladex_red_2);
                                    mRefreshRequestAccountIds.remove(member.getAccountId());
                                    onMemberSelected(member, null);
                                }
                            });
                        }
                    });
                    request.doIt();
                }
            }
        }, TimeUnit.SECONDS.toMillis(15));

    }

    // CHRONO TIMER ============================================================================

    public void showChrono(ILocation self) {
        // Load date to show in chrono
        long countDownDate = self.getGeolocSharingEndDate().getTime();
        // Sync date to chronometer basis
        long chronoOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        // Converts the wall-clock end date into the elapsedRealtime clock the Chronometer counts
        // against. Example: wall clock 1,000,000 ms and elapsedRealtime 400,000 ms give an offset
        // of 600,000; an end date of 1,060,000 becomes a base of 460,000, which is 60 s ahead of
        // the current elapsed time.
        mBinding.chron.setBase(countDownDate - chronoOffset);

        mBinding.chron.setOnChronometerTickListener(chronometer -> {
            // Positive while time remains. Division by 1000 truncates to whole seconds, and abs
            // keeps the label non-negative on the last tick; at zero or below the chrono hides
            // itself.
            long delta = chronometer.getBase() - SystemClock.elapsedRealtime();
            String timeStr = DateTimeUtil.formatChronoTime(Math.abs((delta / 1000)));
            mBinding.conChronometer.setText(timeStr);
            if (delta <= 0) {
                hideChrono();
            }
        });
        mBinding.chron.start();
        // Animates only when the view is not already shown, so calling it again just restarts the
        // count.
        if (mBinding.conChronometer.getVisibility() != View.VISIBLE) {
            Animation slideAnimation = AnimationUtils.loadAnimation(thiz, R.anim.window_slide_right_enter);
            mBinding.conChronometer.startAnimation(slideAnimation);
            mBinding.conChronometer.setVisibility(View.VISIBLE);
        }
    }

    public void hideChrono() {
        mBinding.chron.stop();
        // Guard so repeated calls, such as further ticks after the end, do not replay the exit
        // animation.
        if (mBinding.conChronometer.getVisibility() != View.GONE) {
            Animation slideAnimation = AnimationUtils.loadAnimation(thiz, R.anim.window_slide_right_exit);
            mBinding.conChronometer.startAnimation(slideAnimation);
            mBinding.conChronometer.setVisibility(View.GONE);
        }
    }
}
