package com.draladex.app.location.settings.sharing;

import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

/**
 * Host of the location sharing settings list and dialog.
 */
public interface LocationSharingSettingsCallbacks {

	void onLocationSharingSettingsHeaderClick();

	/**
	 * A member row was tapped: edit how my location is shared with that member.
	 */
	void onLocationSharingSettingsClick(IProfile member, ILocation location);

	/**
	 * A sharing mode was chosen for the member, for totalSeconds (temporary sharing).
	 */
	void onLocationSharingSettingsModeClick(IProfile familyMember, ILocation location, GeolocSharingEnum sharingEnum, long totalSeconds);

	/**
	 * A sharing mode was chosen for the member, with no time limit.
	 */
	void onLocationSharingSettingsModeClick(IProfile familyMember, ILocation location, GeolocSharingEnum sharingEnum);

	/**
	 * The empty list's invite action was tapped.
	 */
	void onInviteClick();
}
