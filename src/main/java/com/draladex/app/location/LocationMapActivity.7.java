package com.draladex.app.location;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import com.draladex.R;
import com.draladex.app.checkin.placepick.CheckinPlacePickActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.event.browse.member.MemberSelectorCallbacks;
import com.draladex.app.location.settings.sharing.LocationSharingSettingsCallbacks;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.app.place.detail.PlaceDetailActivity;
import com.draladex.app.place.pick.PlacePickCallbacks;
import com.draladex.app.premium.Features;
import com.draladex.databinding.LocationMapContentBinding;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.UnitUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.handler.HandlerUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LocationMapActivity extends DataActivity implements AlertDialogListener, MemberSelectorCallbacks, LocationSharingSettingsCallbacks, PlacePickCallbacks {

   private LocationMapContentBinding mBinding;

   private Long mLoggedAccountId;

   private BottomSheetBehavior<LinearLayout> mLocationSettingsBehavior;
   private boolean mBottomSheetHiddenProgrammatically;

   private BottomSheetBehavior<LinearLayout> mPlaceListBehavior;

   private AppBarLayout mConToolbar;
   private boolean mToolbarVisible = true;

   private GoogleMap mMap;
   /**
    * The map stays unmodifiable, so an update has to replace it whole. The volatile field then
    * publishes the new map to other threads.
    */
   private volatile Map<Long, ILocation> mLocationByAccountId = Collections.unmodifiableMap(new HashMap<Long, ILocation>(5));

   private boolean mLocationSharingSettingsVisible;
   private boolean mPlaceListVisible;
   private boolean mButtonBarVisible;
   private boolean mSelectionDetailsVisible;

   private boolean mPremiumGeolocFeaturesEnabled;


   /**
    * The view slides down by its own height while fading, and only becomes GONE once the animation
    * ends. A zero start delay overrides any delay left on the view's animator.
    */
   private void hideContainer(final View container) {
      ViewCompat.animate(container)
            .alpha(0)
            .translationY(container.getHeight())
            .setStartDelay(0)
            .setListener(new ViewPropertyAnimatorListenerAdapter() {
               @Override
               public void onAnimationEnd(View view) {
                  container.setVisibility(View.GONE);
               }
            });
   }

   /**
    * The bottom panels are mutually exclusive, so the others are hidden first. The sheet collapses
    * 300 ms later so those hide animations can play. The flag is set at once, so a second call
    * within the delay posts nothing more.
    */
   private void showLocationSharingSettings() {
      hidePlaceList();
      hideButtonBar();
      hideSelectionDetails();
      if (!mLocationSharingSettingsVisible) {
         HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
               mLocationSettingsBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
         }, 300);
      }
      mLocationSharingSettingsVisible = true;
      adjustMapPadding();
   }

   private void hideLocationSharingSettings() {
      if (!mLocationSharingSettingsVisible) {
         return;
      }
      // The flag is raised before setState so it is already set when the behavior reports the
      // hidden state, which marks this hide as one made by code.
      mBottomSheetHiddenProgrammatically = true;
      mLocationSettingsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      mLocationSharingSettingsVisible = false;
   }

   /**
    * Mutually exclusive with the other bottom panels in the same way as
    * showLocationSharingSettings.
    */
   private void showPlaceList() {
      hideLocationSharingSettings();
      hideButtonBar();
      hideSelectionDetails();
      if (!mPlaceListVisible) {
         HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
               mPlaceListBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
         }, 300);
      }
      mPlaceListVisible = true;
      adjustMapPadding();
   }

   private void hidePlaceList() {
      if (!mPlaceListVisible) {
         return;
      }
      // The flag is raised before setState so it is already set when the behavior reports the
      // hidden state, which marks this hide as one made by code.
      mBottomSheetHiddenProgrammatically = true;
      mPlaceListBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      mPlaceListVisible = false;
   }

   private void showButtonBar() {
      showButtonBar(false);
   }

   private void showButtonBar(boolean immediate) {
      hideLocationSharingSettings();
      hidePlaceList();
      hideSelectionDetails();
      if (!mButtonBarVisible) {
         showContainer(mBinding.conButtonBar, immediate);
      }
      mButtonBarVisible = true;
      adjustMapPadding();
   }

   private void hideButtonBar() {
      if (!mButtonBarVisible) {
         return;
      }
      hideContainer(mBinding.conButtonBar);
      mButtonBarVisible = false;
   }

   /**
    * The toolbar is hidden before adjustMapPadding runs, so its height is already left out of the
    * top padding.
    */
   private void showSelectionDetails() {
      hideLocationSharingSettings();
      hidePlaceList();
      hideButtonBar();
      hideToolbar();
      if (!mSelectionDetailsVisible) {
         showContainer(mBinding.conSelectionDetails, false);
      }
      mSelectionDetailsVisible = true;
      adjustMapPadding();
      mBinding.btnSatellite.setVisibility(View.VISIBLE);
   }

   private void hideSelectionDetails() {
      if (!mSelectionDetailsVisible) {
         return;
      }
      hideContainer(mBinding.conSelectionDetails);
      mSelectionDetailsVisible = false;
      showToolbar(false);
   }

   /**
    * The flag is set before the delayed animation, so adjustMapPadding counts the toolbar height
    * straight away.
    */
   private void showToolbar(boolean now) {
      if (mToolbarVisible) {
         return;
      }
      mToolbarVisible = true;
      HandlerUtil.postDelayed(new Runnable() {
         @Override
         public void run() {
            ViewCompat.animate(mConToolbar).translationY(0).alpha(1);
            ViewCompat.animate(mBinding.conMemberSelector).translationY(0);
         }
      }, now ? 0 : 300);
      adjustMapPadding();
   }

   private void hideToolbar() {
      if (!mToolbarVisible) {
         return;
      }
      mToolbarVisible = false;
      HandlerUtil.postDelayed(new Runnable() {
         @Override
         public void run() {
            // Slide the toolbar and the member selector up by the toolbar height
            int height = mConToolbar.getHeight();
            ViewCompat.animate(mConToolbar).translationY(-height).alpha(0);
            ViewCompat.animate(mBinding.conMemberSelector).translationY(-height);
         }
      }, 300);
   }

   public void onPlacesClicked(View v) {
      hideButtonBar();
      showPlaceList();
      setMyPositionButtonImage(null);
   }

   public void onCheckinClicked(View v) {
      // Read-only users get only an alert, and no place picker is opened.
      if (EnvironmentUtil.isUserReadOnly(thiz)) {
         AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(thiz);
         return;
      }
      setMyPositionButtonImage(null);
      Intent intent = new Intent(thiz, CheckinPlacePickActivity.class);
      // The result comes back with request code 2.
      startActivityForResult(intent, 2);
   }

   public void onSettingsClicked(View v) {
      setMyPositionButtonImage(null);
      // Without premium geolocation features, the premium offer is shown in place of the sharing
      // settings.
      if (!mPremiumGeolocFeaturesEnabled) {
         suggestPremium(Features.Feature.GEOTRACKING);
         return;
      }
      showLocationSharingSettings();
   }

   public void onSuggestPremiumClicked(View v) {
      suggestPremium(Features.Feature.GEOTRACKING);
   }

   public void onNewThreadClicked(View view) {
      // Read-only users get only an alert, and no thread is created.
      if (EnvironmentUtil.isUserReadOnly(thiz)) {
         AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(thiz);
         return;
      }
      Intent intent = new Intent(this, ThreadCreateActivity.class);
      startActivity(intent);
   }

   /**
    * Zooms in to at least level 15 but never zooms out. A current zoom of 12 becomes 15, and a
    * zoom of 17 stays 17.
    */
   private void centerAndZoom(LatLng location) {
      CameraPosition.Builder builder = new CameraPosition.Builder();
      builder.target(location);
      if (mMap.getCameraPosition().zoom < 15) {
         builder.zoom(15);
      } else {
         builder.zoom(mMap.getCameraPosition().zoom);
      }
      CameraUpdate update = CameraUpdateFactory.newCameraPosition(builder.build());
      mMap.animateCamera(update);
   }

   private void centerAndZoom(LatLng location, float zoomLevel) {
      CameraPosition.Builder builder = new CameraPosition.Builder();
      builder.target(location);
      // A zoomLevel of 0 or less is not applied to the builder.
      if (zoomLevel > 0) {
         builder.zoom(zoomLevel);
      }
      CameraUpdate update = CameraUpdateFactory.newCameraPosition(builder.build());
      mMap.animateCamera(update);
   }

   /**
    * getGeocodedAddress() must not be null here. Without a radius this falls back to centerAndZoom
    * at level 15 or closer.
    */
   private void zoomToLocation(ILocation location) {
      LatLng center = LocationUtil.getLatLng(location.getGeocodedAddress());
      Integer radius = location.getGeocodedAddress().getRadius();
      if (radius == null) {
         centerAndZoom(center);
         return;
      }

      // Bounds spanning the radius on both sides of the center
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      builder.include(center);
      // The points lie at headings -90 and 90 from the center, so the bounds span twice the radius
      // across. For example, a radius of 100 gives about 200 wide.
      LatLng left = LocationUtil.computeOffset(center, radius, -90);
      LatLng right = LocationUtil.computeOffset(center, radius, 90);
      builder.include(left);
      builder.include(right);

      CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), getResources().getDimensionPixelSize(R.dimen.location_map_memberZoomPadding));
      mMap.animateCamera(cu);
   }

   private void zoomToCurrentLocation() {
      // This waits up to 5 seconds for a recent device location. On failure, or when no location
      // is found, the camera is left as it is.
      new SimpleAsyncTask(thiz) {

         public Location mCurrentLocation;

         @Override
         protected void background() throws Exception {
            mCurrentLocation = LocationUtil.getRecentLocation(thiz, 5, TimeUnit.SECONDS);
         }

         @Override
         protected void postExecute(boolean success) {
            if (!success) {
               return;
            }

            if (mCurrentLocation != null) {
               LatLng center = LocationUtil.getLatLng(mCurrentLocation);
               mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 7));
            }
         }
      }.execute();
   }

   /**
    * Members without a geocoded address are skipped.
    */
   private void zoomToFamilyOrCurrentLocation() {

      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      boolean somePositionAdded = false;
      for (ILocation location : mLocationByAccountId.values()) {
         if (location.getGeocodedAddress() == null) {
            continue;
         }
         LatLng member = LocationUtil.getLatLng(location.getGeocodedAddress());
         builder.include(member);
         somePositionAdded = true;
      }

      // LatLngBounds.Builder.build() throws when no point has been included, so the bounds are
      // only built once a position was added.
      if (somePositionAdded) {
         // The button bar height is used as padding on every side of the bounds, not only the
         // bottom.
         int bottomPadding = mBinding.conButtonBar.getHeight();
         CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), bottomPadding);
         mMap.animateCamera(cu);

      } else {
         zoomToCurrentLocation();
      }
   }

   /**
    * Padding follows the one visible bottom panel, checked in priority order: selection details,
    * sharing settings, place list, button bar. With none of them visible the bottom padding is 0.
    */
   private void adjustMapPadding() {
      int top = mToolbarVisible ? mConToolbar.getHeight() + mBinding.conMemberSelector.getHeight() : mBinding.conMemberSelector.getHeight();
      int bottom;
      if (mSelectionDetailsVisible) {
         // The container is laid out again before its height is read.
         reLayoutChildren((View) mBinding.conSelectionDetails.getParent());
         bottom = mBinding.conAllBars.getHeight();
      } else if (mLocationSharingSettingsVisible) {
         // A sheet's content can be shorter than its peek height, so the smaller value is used.
         // For example, a peek of 400 px with 250 px of content pads 250 px.
         int behaviorHeight = mLocationSettingsBehavior.getPeekHeight();
         int containerHeight = mBinding.conSharingSettings.getHeight();
         bottom = Math.min(behaviorHeight, containerHeight);
      } else if (mPlaceListVisible) {
         int behaviorHeight = mPlaceListBehavior.getPeekHeight();
         int containerHeight = mBinding.conPlaceList.getHeight();
         bottom = Math.min(behaviorHeight, containerHeight);
      } else if (mButtonBarVisible) {
         reLayoutChildren((View) mBinding.conAllBars.getParent());
         bottom = mBinding.conButtonBar.getHeight();
      } else {
         bottom = 0;
      }
      // Top and bottom are captured now but applied after the 300 ms panel and toolbar animations.
      // mMap may still be null when this runs.
      HandlerUtil.postDelayed(new Runnable() {
         @Override
         public void run() {
            if (mMap != null) {
               mMap.setPadding(0, top, 0, bottom);
            }
         }
      }, 300);
   }

   private void adjustNoLocationPadding() {
      int top = mToolbarVisible ? mConToolbar.getHeight() + mBinding.conMemberSelector.getHeight() : mBinding.conMemberSelector.getHeight();
      reLayoutChildren((View) mBinding.conSelectionDetails.getParent());
      // A height of 0 means the details have not been measured, so 300 px is used instead.
      int bottom = mBinding.conSelectionDetails.getHeight() > 0 ? mBinding.conSelectionDetails.getHeight() : 300;
      HandlerUtil.postDelayed(new Runnable() {
         @Override
         public void run() {
            mBinding.conEmptyFamily.setPadding(0, top, 0, bottom);
         }
      }, 300);
   }

   private void startMemberDetailsActivity(Long accountId) {
      Intent intent = new Intent(thiz, MemberDetailActivity.class);
      IntentUtil.setId(intent, accountId);
      startActivity(intent);
   }

   private void startPlaceDetailsActivity(MetaId placeId) {
      Intent intent = new Intent(thiz, PlaceDetailActivity.class);
      IntentUtil.setId(intent, placeId);
      startActivity(intent);
   }

   /**
    * Every optional detail view is hidden and the panic colors are cleared, so each selection
    * starts from the normal state and shows only what its setup methods enable.
    */
   private void resetDetails() {
      mBinding.txtDetailsTitle.setText(null);
      mBinding.icoDetailsTitle.setIconDrawable(null);
      mBinding.icoDetailsTitle.setIconBackgroundColorResource(android.R.color.transparent);
      mBinding.txtDetailsSubtitle1.setText(null);
      mBinding.txtDetailsSubtitle2.setVisibility(View.GONE);

      mBinding.btnDetailsRefresh.setVisibility(View.GONE);
      mBinding.txtDetailsDate.setVisibility(View.GONE);
      mBinding.txtDetailsPrecision.setVisibility(View.GONE);
      mBinding.btnDetailsMessage.setVisibility(View.GONE);
      mBinding.btnDetailsCall.setVisibility(View.GONE);
      mBinding.btnDetailsRequestLocationSharing.setVisibility(View.GONE);
      mBinding.btnDetailsDirections.setVisibility(View.GONE);
      mBinding.btnDetailsCheckin.setVisibility(View.GONE);
      mBinding.btnDetailsDetail.setVisibility(View.GONE);
      mBinding.btnDetailsCheckinNoPlace.setVisibility(View.GONE);
      mBinding.btnDetailsSharingSettings.setVisibility(View.GONE);
      mBinding.btnDetailsCancelPanic.setVisibility(View.GONE);
      setDetailsPanic(false);
   }

   /**
    * Both branches must restyle the same set of views. A view added to one branch keeps the other
    * branch's colors after the selection changes.
    */
   private void setDetailsPanic(boolean panic) {
      if (panic) {
         mBinding.conDetailsTopPanel.setBackgroundResource(R.color.common_panic);
         ColorStateList textColor = ActivityCompat.getColorStateList(thiz, R.color.common_white);
         ColorStateList buttonColor = ActivityCompat.getColorStateList(thiz, R.color.common_panic);
         mBinding.txtDetailsTitle.setTextColor(textColor);
         mBinding.txtDetailsSubtitle1.setTextColor(textColor);
         mBinding.txtDetailsSubtitle2.setTextColor(textColor);
         mBinding.txtDetailsDate.setTextColor(textColor);
         mBinding.txtDetailsPrecision.setTextColor(textColor);
         mBinding.btnDetailsCall.setTextColor(buttonColor);
         mBinding.txtDetailsCheckin.setTextColor(buttonColor);
         mBinding.txtDetailsDetail.setTextColor(buttonColor);
         mBinding.txtDetailsDirections.setTextColor(buttonColor);
         mBinding.txtDetailsMessage.setTextColor(buttonColor);
         mBinding.txtDetailsRequestLocationSharing.setTextColor(buttonColor);
         mBinding.txtDetailsCheckinNoPlace.setTextColor(buttonColor);
         mBinding.txtDetailsSharingSettings.setTextColor(buttonColor);
         mBinding.txtDetailsPickMeUp.setTextColor(buttonColor);

         mBinding.btnDetailsCancelPanic.setTextColor(buttonColor);

         //HIGH paint drawables
         mBinding.icDirections.setIconColor(R.color.common_panic);
         mBinding.icDetailsCheckin.setIconColor(R.color.common_panic);
         mBinding.icDetailsDetail.setIconColor(R.color.common_panic);
         mBinding.icMessages.setIconColor(R.color.common_panic);
         mBinding.icRequestLocation.setIconColor(R.color.common_panic);
         mBinding.icImHere.setIconColor(R.color.common_panic);
         mBinding.icChangeMode.setIconColor(R.color.common_panic);
         mBinding.icPickMeUp.setIconColor(R.color.common_panic);

         mBinding.conSelectionDetails.setBackgroundColor(ContextCompat.getColor(this, R.color.common_panic));
         mBinding.conBottomButtons.setBackgroundColor(ContextCompat.getColor(this, R.color.common_panic));

         mBinding.txtDetailsDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_map_pin_timestamp_white, 0, 0, 0);
         mBinding.txtDetailsPrecision.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_map_pin_accuracy_white, 0, 0, 0);

      } else {
         mBinding.conDetailsTopPanel.setBackgroundResource(android.R.color.transparent);
         ColorStateList textColorDefault = ActivityCompat.getColorStateList(thiz, R.color.common_text_default_default);
         mBinding.txtDetailsTitle.setTextColor(textColorDefault);
         mBinding.txtDetailsSubtitle1.setTextColor(textColorDefault);
         mBinding.txtDetailsSubtitle2.setTextColor(textColorDefault);

         ColorStateList textColorLight = ActivityCompat.getColorStateList(thiz, R.color.common_text_light);
         mBinding.txtDetailsDate.setTextColor(textColorLight);
         mBinding.txtDetailsPrecision.setTextColor(textColorLight);

         ColorStateList textBone = ActivityCompat.getColorStateList(thiz, R.color.location_button_text);

         mBinding.btnDetailsCall.setTextColor(textBone);
         mBinding.txtDetailsCheckin.setTextColor(textBone);
         mBinding.txtDetailsDetail.setTextColor(textBone);
         mBinding.txtDetailsDirections.setTextColor(textBone);
         mBinding.txtDetailsMessage.setTextColor(textBone);
         mBinding.txtDetailsPickMeUp.setTextColor(textBone);
         mBinding.txtDetailsRequestLocationSharing.setTextColor(textBone);
         mBinding.txtDetailsCheckinNoPlace.setTextColor(textBone);
         mBinding.txtDetailsSharingSettings.setTextColor(textBone);
         mBinding.btnDetailsCancelPanic.setTextColor(textBone);

         //NORMAL paint drawables
         mBinding.icDirections.setIconColor(R.color.location_button_drawable_bg);
         mBinding.icDetailsCheckin.setIconColor(R.color.location_button_drawable_bg);
         mBinding.icDetailsDetail.setIconColor(R.color.location_button_drawable_bg);
         mBinding.icMessages.setIconColor(R.color.location_button_drawable_bg);
         mBinding.icRequestLocation.setIconColor(R.color.location_button_drawable_bg);
         mBinding.icImHere.setIconColor(R.color.location_button_drawable_bg);
         mBinding.icChangeMode.setIconColor(R.color.location_button_drawable_bg);
         mBinding.icPickMeUp.setIconColor(R.color.location_button_drawable_bg);

         mBinding.conBottomButtons.setBackgroundColor(ContextCompat.getColor(this, R.color.common_white));
         mBinding.conSelectionDetails.setBackgroundColor(ContextCompat.getColor(this, R.color.common_white));

         mBinding.txtDetailsDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_map_pin_timestamp, 0, 0, 0);
         mBinding.txtDetailsPrecision.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_map_pin_accuracy, 0, 0, 0);

      }

   }

   private void setDetailsDate(Date date) {
      // A null date leaves the date view unchanged, so it stays hidden after resetDetails.
      if (date != null) {
         mBinding.txtDetailsDate.setVisibility(View.VISIBLE);
         mBinding.txtDetailsDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, date.getTime()));
      }
   }

   private void setDetailsPrecision(float precision) {
      mBinding.txtDetailsPrecision.setVisibility(View.VISIBLE);
      mBinding.txtDetailsPrecision.setText(getString(R.string.location_map_accuracy, UnitUtil.formatLength(this, precision)));
   }

   private void setupBtnDetailsPickMeUp(Long detailsAccountId) {
      mBinding.btnPickMeUp.setVisibility(View.VISIBLE);
      mBinding.btnPickMeUp.setTag(detailsAccountId);
   }

   private void setupBtnDetailsCall(IProfile profile) {
      mBinding.btnDetailsCall.setVisibility(View.VISIBLE);

      String contactPhone = null;
      // The last phone-type device in the list wins. Other device types are ignored.
      for (IDevice device : profile.getDevices()) {
         switch (device.getDeviceType()) {
         case MOBILE:
         case PHONE:
         case PHONE_HOME:
         case PHONE_WORK:
            contactPhone = device.getValue();
            break;
         default:
         }
      }
      // The call button stays visible but is disabled when no phone number is found. When enabled,
      // its tag holds the number to dial.
      if (TextUtils.isEmpty(contactPhone)) {
         mBinding.btnDetailsCall.setEnabled(false);
      } else {
         mBinding.btnDetailsCall.setEnabled(true);
         mBinding.btnDetailsCall.setTag(contactPhone);
      }

   }

   private void setupBtnDetailsMessage(IProfile profile) {
      mBinding.btnDetailsMessage.setVisibility(View.VISIBLE);
      // Messaging is disabled on the logged-in user's own profile. Otherwise the tag carries the
      // profile for the click handler.
      if (profile.getAccountId().equals(mLoggedAccountId)) {
         mBinding.btnDetailsMessage.setEnabled(false);
      } else {
         mBinding.btnDetailsMessage.setEnabled(true);
         mBinding.btnDetailsMessage.setTag(profile);
      }
   }

   private void setupBtnDetailsCheckin(final IPlace place) {
      mBinding.btnDetailsCheckin.setVisibility(View.VISIBLE);
      mBinding.btnDetailsCheckin.setTag(place);
   }
}
