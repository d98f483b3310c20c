/*
 * Shows a full-screen dialog where the user picks how one family member's location is shared:
 * never, places only, for a limited time, or always. The profile and location travel as serialized
 * arguments from newInstance to onCreate, then onCreateDialog builds the view, marks the current
 * mode and wires one click handler per option. Each choice updates the end date on the shared
 * location object, retints the option tiles, logs analytics and reports the mode to the parent's
 * callbacks. The timed choice either uses a fixed hour or a duration returned by
 * TemporaryDurationChooser through onActivityResult. When the time runs out while the dialog is
 * open, a running countdown resets the display and requests a fresh location list from the
 * network.
 */
package com.draladex.app.location.settings.sharing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.location.TemporaryDurationChooser;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.ui.TextTokenExpander;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TintedRelativeRoundedCorner;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

import java.util.Date;
import java.util.Locale;

public class LocationSharingSettingsDialogFragment extends AppCompatDialogFragment {
	private View view;
	private IProfile mFamilyMember;
	private ILocation mLocation;
	LocationSharingSettingsCallbacks callbacks;

	/**
	 * Creates and attaches an empty Bundle when none is set, so newInstance can put values before
	 * the fragment has any arguments.
	 */
	private Bundle getArgs() {
		Bundle args = getArguments();
		if (args == null) {
			args = new Bundle();
			setArguments(args);
		}
		return args;
	}


	/**
	 * Arguments survive fragment recreation, which is why the profile and location are passed here
	 * rather than through setters.
	 */
	public static LocationSharingSettingsDialogFragment newInstance(IProfile p, ILocation location) {
		LocationSharingSettingsDialogFragment f = new LocationSharingSettingsDialogFragment();
		f.setStyle(STYLE_NO_TITLE, R.style.dialogFullScreenImageBackground);
		f.getArgs().putSerializable("familyMember", p);
		f.getArgs().putSerializable("location", location);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads back the two values newInstance stored under the same keys; both fields must be
		// set before onCreateDialog, which dereferences them directly.
		mFamilyMember = (IProfile) getArguments().getSerializable("familyMember");
		mLocation = (ILocation) getArguments().getSerializable("location");

		getActivity().setTheme(R.style.dialogFullScreenImageBackground);
	}

	/**
	 * Fetches the callbacks from the parent fragment or activity, if it implements AlertDialogListener.
	 */
	private LocationSharingSettingsCallbacks getCallbacks() {
		Fragment fragment = getParentFragment();
		if(fragment instanceof AlertDialogListener) {
			return (LocationSharingSettingsCallbacks) getParentFragment();
		}
		if(getActivity() instanceof AlertDialogListener) {
			return (LocationSharingSettingsCallbacks) getActivity();
		}
		return null;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(
				getActivity(), R.style.dialogFullScreenImageBackground
		);
		// Resolved on every dialog creation, so a recreated dialog picks up its current parent or
		// activity.
		callbacks = getCallbacks();
		view = LayoutInflater.from(getContext()).inflate(R.layout.location_map_sharing_settings_dialog,null, false);
		dialog.setView(view);

		AvatarView avatarView = view.findViewById(R.id.vieAvatar);
		avatarView.fill(mFamilyMember);
		// Applied to the whole inflated tree so every text that uses the placeholder gets the
		// member's first name.
		new TextTokenExpander("{firstName}", mFamilyMember.getFirstName()).visit(view);

		// A missing mode is stored as NEVER on the shared location object, so later checks against
		// NEVER treat it as not yet shared.
		if(mLocation.getAuthorized() == null) {
			mLocation.setAuthorized(GeolocSharingEnum.NEVER);
		}

		setSelectedOption(mLocation.getAuthorized());

		Chronometer chronometer = (Chronometer) view.findViewById(R.id.txtTempTitle);
		// Default label used whenever no timed share is running; the countdown below overwrites
		// it.
		chronometer.setText(getString(R.string.location_sharingMode_temporary, "1h"));

		// Counts down only for an ALWAYS mode whose end date is still in the future, which is how
		// a timed share is represented.
		if(mLocation.getAuthorized() == GeolocSharingEnum.ALWAYS && mLocation.getAuthorizedEndDate() != null && mLocation.getAuthorizedEndDate().after(new Date())) {
			// Converts the wall-clock end into the elapsedRealtime timeline the Chronometer uses.
			// Example: wall time 1,000,000 ms, elapsed 200 ms, end 1,060,000 ms gives base
			// 1,060,000 − 999,800 = 60,200, that is elapsed plus 60 seconds.
			chronometer.setBase(mLocation.getAuthorizedEndDate().getTime() - (System.currentTimeMillis() - SystemClock.elapsedRealtime()));
			chronometer.setOnChronometerTickListener(chronometer1 -> {
				// Remaining milliseconds, positive until the end date passes; the sign, not the
				// absolute value, drives the expiry check.
				long timeElapsed = chronometer1.getBase() - SystemClock.elapsedRealtime();
				long seconds = Math.abs(timeElapsed / 1000L);
				chronometer1.setText(getString(R.string.location_sharingMode_temporary, DateTimeUtil.formatChronoTime(seconds)));
				if(timeElapsed <= 0) {
					chronometer1.setText(getString(R.string.location_sharingMode_temporary, getString(R.string.location_sharingMode_temporary_1h)));
					chronometer1.stop();
					// Posted to the current thread's looper so the retint and the network refresh
					// run after this tick finishes.
					new Handler().post(() -> {
						((TintedRelativeRoundedCorner)view.findViewById(R.id.conShareNever)).tint(ContextCompat.getColor(view.getContext(), R.color.location_mode_bg_never));
						((TintedRelativeRoundedCorner)view.findViewById(R.id.conShareTemporary)).tint(0xFFF0F0F0);
						CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
						DataAccessFactory.getDataAccess().getLocationList(cacheRequest, CacheControl.NETWORK);
						cacheRequest.doIt();
					});

				}
			});
			chronometer.start();
		}

		view.findViewById(R.id.btnChangeDuration).setOnClickListener(view -> {
			Intent intent = new Intent(getContext(), TemporaryDurationChooser.class);
			mLocation.getAccountId();
			IntentUtil.setProfile(intent, mFamilyMember);
			startActivityForResult(intent, REQUEST_CODE_TEMPORARY_VALUE);
		});

		view.findViewById(R.id.conShareTemporary).setOnClickListener(view -> {
			trackMemberAddedIfNewlyShared();
			Date date = new Date();
			// One hour ahead; the end date must be set before setSelectedOption so the ALWAYS case
			// sees a future date and highlights the timed tile.
			date.setTime(date.getTime() + (1000 * 60 * 60));
			mLocation.setAuthorizedEndDate(date);
			setSelectedOption(GeolocSharingEnum.ALWAYS);
			AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.LocationShareModeChanged(sharingModeValue(GeolocSharingEnum.ALWAYS)));
			// The last argument is the same hour expressed in seconds, 3600.
			callbacks.onLocationSharingSettingsModeClick(mFamilyMember, mLocation, GeolocSharingEnum.ALWAYS, 60L * 60L);
			// Without location permission the dialog stays open after the mode is reported.
			if(hasPermissionAlready()) {
				dismiss();
			}
		});
		view.findViewById(R.id.conShareNever).setOnClickListener(view -> {
			// An end date of now is never in the future, so the timed state is cleared.
			mLocation.setAuthorizedEndDate(new Date());
			setSelectedOption(GeolocSharingEnum.NEVER);
			AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.LocationShareModeChanged(sharingModeValue(GeolocSharingEnum.NEVER)));
			callbacks.onLocationSharingSettingsModeClick(mFamilyMember, mLocation, GeolocSharingEnum.NEVER);
			// Closes without the permission check used by the other options.
			dismiss();
		});
		view.findViewById(R.id.conSharePlaceOnly).setOnClickListener(view -> {
			trackMemberAddedIfNewlyShared();
			mLocation.setAuthorizedEndDate(new Date());
			setSelectedOption(GeolocSharingEnum.PLACES);
			AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.LocationShareModeChanged(sharingModeValue(GeolocSharingEnum.PLACES)));
			callbacks.onLocationSharingSettingsModeClick(mFamilyMember, mLocation, GeolocSharingEnum.PLACES);
			if(hasPermissionAlready()) {
				dismiss();
			}
		});
		view.findViewById(R.id.conShareAlways).setOnClickListener(view -> {
			trackMemberAddedIfNewlyShared();
			// Setting the end to now makes setSelectedOption pick the always tile rather than the
			// timed one.
			mLocation.setAuthorizedEndDate(new Date());
			setSelectedOption(GeolocSharingEnum.ALWAYS);
			AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.LocationShareModeChanged(sharingModeValue(GeolocSharingEnum.ALWAYS)));
			callbacks.onLocationSharingSettingsModeClick(mFamilyMember, mLocation, GeolocSharingEnum.ALWAYS);
			if(hasPermissionAlready()) {
				dismiss();
			}
		});
		view.findViewById(R.id.icoCloseDialog).setOnClickListener(view -> dismiss());
		Dialog alertDialog = dialog.create();

		// Window settings are applied once the dialog is shown, since only then is its window
		// ready for full-screen layout.
		alertDialog.setOnShowListener(dialogInterface -> {
			Dialog d = (Dialog) dialogInterface;
			if (d.getWindow() != null) {
				d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				d.getWindow().setBackgroundDrawableResource(android.R.color.white);
				d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}
		});

		return alertDialog;
	}

	private void trackMemberAddedIfNewlyShared() {
		// Reads the mode still held on the location object, so the event fires only when leaving a
		// not-shared state.
		if (mLocation.getAuthorized() == GeolocSharingEnum.NEVER) {
			AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.LocationShareMemberAdded.INSTANCE);
		}
	}

	private static String sharingModeValue(final GeolocSharingEnum mode) {
		// Locale.ROOT keeps the lowercase value stable across device languages, for example PLACES
		// becomes "places".
		return mode.name().toLowerCase(Locale.ROOT);
	}

	/**
	 * Resets all four tiles to white so only one tile ends up highlighted.
	 */
	private void clearAllOptions() {
		int color = ContextCompat.getColor(view.getContext(), R.color.common_white);
		((TintedRelativeRoundedCorner)view.findViewById(R.id.conShareNever)).tint(color);
		((TintedRelativeRoundedCorner)view.findViewById(R.id.conSharePlaceOnly)).tint(color);
		((TintedRelativeRoundedCorner)view.findViewById(R.id.conShareTemporary)).tint(color);
		((TintedRelativeRoundedCorner)view.findViewById(R.id.conShareAlways)).tint(color);
	}

	private boolean hasPermissionAlready() {
		boolean granted = PermissionManager.checkPermission(getContext(), FWPermission.LOCATION);
		if (!granted) return false;

		// From Android 10 (API 29) background location is a separate permission, so both must be
		// granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			granted &= PermissionManager.checkPermission(getContext(), FWPermission.BACKGROUND_LOCATION);
		}

		return granted;
	}

	private void setSelectedOption(GeolocSharingEnum option) {
		// Guards calls made before the view is inflated.
		if(view == null) return;
		clearAllOptions();
		switch (option) {
			case NEVER:
				((TintedRelativeRoundedCorner)view.findViewById(R.id.conShareNever)).tint(ContextCompat.getColor(view.getContext(), R.color.location_mode_bg_never));
				break;
			case PLACES:
				((TintedRelativeRoundedCorner)view.findViewById(R.id.conSharePlaceOnly)).tint(ContextCompat.getColor(view.getContext(), R.color.location_mode_bg_placeOnly));
				break;
			case ALWAYS:
				// A future end date means a timed share; otherwise ALWAYS is shown as permanent.
				if(mLocation.getAuthorizedEndDate() != null && mLocation.getAuthorizedEndDate().after(new Date())) {
					((TintedRelativeRoundedCorner)view.findViewById(R.id.conShareTemporary)).tint(ContextCompat.getColor(view.getContext(), R.color.location_mode_bg_temporary));
				} else {
					((TintedRelativeRoundedCorner)view.findViewById(R.id.conShareAlways)).tint(ContextCompat.getColor(view.getContext(), R.color.location_mode_bg_always));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Matched in onActivityResult to recognise the duration chooser's result.
	 */
	private static final int REQUEST_CODE_TEMPORARY_VALUE = 12;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_TEMPORARY_VALUE && resultCode == Activity.RESULT_OK) {
			// Falls back to 60 minutes when the result carries no value.
			int nbMinutes = data.getIntExtra(TemporaryDurationChooser.nbMinutes, 60);
			// Computed as long so the millisecond product below cannot overflow int. Example: 90
			// minutes gives 5400 seconds and an end date 5,400,000 ms from now.
			long nbSeconds = nbMinutes * 60L;
			Date date = new Date();
			date.setTime(date.getTime() + 1000 * nbSeconds);
			trackMemberAddedIfNewlyShared();
			// The tiles are not retinted here; only the stored end date and the callback reflect
			// the new duration.
			mLocation.setAuthorizedEndDate(date);
			AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.LocationShareModeChanged(sharingModeValue(GeolocSharingEnum.ALWAYS)));
			AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.LocationShareDurationChanged(nbMinutes));
			callbacks.onLocationSharingSettingsModeClick(mFamilyMember, mLocation, GeolocSharingEnum.ALWAYS, nbSeconds);
			if(hasPermissionAlready()) {
				dismiss();
			}
		}
	}

	private void show(FragmentManager fragmentManager) {
		try {
			// Uses the shared dialog tag, so lookups by that tag find this dialog too.
			show(fragmentManager, AlertDialogFragment.FRAGMENT_TAG);
		} catch (Throwable t) {
			// Showing may fail (e.g. IllegalStateException); ignored
		}
	}

	/**
	 * Public entry point; delegates to the fragment-manager overload, which swallows show
	 * failures.
	 */
	public void show(FragmentActivity activity) {
		show(activity.getSupportFragmentManager());
	}
}
