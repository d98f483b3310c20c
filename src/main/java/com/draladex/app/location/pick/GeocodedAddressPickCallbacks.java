package com.draladex.app.location.pick;

import com.dranero.fiz.api.place.GeocodedAddress;

/**
 * Host of a {@link GeocodedAddressPickFragment}.
 */
public interface GeocodedAddressPickCallbacks {

	/**
	 * The address under the map's centre, found after the map stopped moving.
	 */
	void onAddressPicked(GeocodedAddress geocodedAddress);

	/**
	 * The user dragged the map.
	 */
	void onMapMovedByUser();

	/**
	 * The "my location" button was tapped.
	 */
	void onResetToMyLocation();
}
