package com.draladex.app.place.pick;

import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

/**
 * Host of the place lists ({@link PlacePickFragment}, {@link com.draladex.app.place.list.PlaceListFragment}).
 */
public interface PlacePickCallbacks {

	void onPlacePicked(IPlace place);

	/**
	 * A free text place (typed where, not a saved place) was picked.
	 */
	void onCustomPlacePicked(String where);

	/**
	 * An "add home / work / place" row was tapped.
	 */
	void onAddPlaceClick(PlaceTypeEnum placeType);

	void onPlaceListHeaderClick();
}
