package com.draladex.app.place.pick;

import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.GeocodedAddress;

/**
 * A row of the place pick list. Exactly one part is set: a saved place, an address search result,
 * or a section header.
 */
public class ComposedPlaceItem {
	public final IPlace place;
	public final PlaceSearchResult placeSearchResult;
	public final ListHeader header;

	public ComposedPlaceItem(IPlace place, PlaceSearchResult placeSearchResult, ListHeader header) {
		this.place = place;
		this.placeSearchResult = placeSearchResult;
		this.header = header;
	}

	/**
	 * An address found by a search; the address itself is built on demand.
	 */
	public abstract static class PlaceSearchResult {
		public String name;
		public String primaryText;
		public String secondaryText;

		abstract GeocodedAddress getGeocodedAddress();
	}

	/**
	 * Header of the saved places section, of the search results section, or (neither flag) the
	 * "no result" row.
	 */
	public static class ListHeader {
		public final boolean isPlaceHeader;
		public final boolean isGoogleHeader;

		public ListHeader(boolean isPlaceHeader, boolean isGoogleHeader) {
			this.isPlaceHeader = isPlaceHeader;
			this.isGoogleHeader = isGoogleHeader;
		}
	}
}
