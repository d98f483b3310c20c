/*
 * Stand-in for the app's backend server (not the real server): "place" calls (the circle's places).
 */
package com.draladex.stubserver.handlers;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.FizApiAddressNotGeocodableException;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.IPlaceApi;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.place.PlaceTypeEnum;

/**
 * {@link IPlaceApi}: placecreate, placeupdate. Places are kept in the object store (type place) of the circle, so
 * metasync/metaget/metadelete serve them too. The stand-in does not geocode: an address needs coordinates or a text.
 */
public class PlaceHandler extends ApiHandler {

	public PlaceHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IPlaceApi.class;
	}

	private static void fill(PlaceBean place, String name, GeocodedAddress address, PlaceTypeEnum placeType, boolean isTemporary, Boolean geofencingActive,
			MetaId contactId, String text, String wifiSSID, String wifiMAC) throws FizApiAddressNotGeocodableException {
		boolean hasCoordinates = address != null && address.getLatitudeE6() != null && address.getLongitudeE6() != null;
		boolean hasText = address != null && address.getFormattedAddress() != null && !address.getFormattedAddress().isBlank();
		if (!hasCoordinates && !hasText) {
			throw new FizApiAddressNotGeocodableException("the address of a place needs coordinates or a text");
		}
		place.setName(name);
		place.setGeocodedAddress(address);
		place.setPlaceType(placeType == null ? PlaceTypeEnum.UNKNOWN : placeType);
		place.setIsTemporary(isTemporary);
		place.setGeofencingActive(geofencingActive);
		place.setContactId(contactId);
		place.setText(text);
		place.setWifiSSID(wifiSSID);
		place.setWifiMAC(wifiMAC);
	}

	public IPlace create(String name, GeocodedAddress address, PlaceTypeEnum placeType, boolean isTemporary, Boolean geofencingActive, MetaId contactId,
			String text, String wifiSSID, String wifiMAC, FizFile... picture)
			throws FizApiAddressNotGeocodableException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		PlaceBean place = new PlaceBean();
		fill(place, name, address, placeType, isTemporary, geofencingActive, contactId, text, wifiSSID, wifiMAC);
		place.setAccountId(account.id);
		place.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		place.setEditable(Boolean.TRUE);
		MetaId id = state.objects.create(family.id, MetaIdTypeEnum.place, place);
		place.setMetaId(id);
		place.setPlaceId(id);
		return place;
	}

	public IPlace update(MetaId placeId, String name, GeocodedAddress address, PlaceTypeEnum placeType, boolean isTemporary, Boolean geofencingActive,
			MetaId contactId, String text, String wifiSSID, String wifiMAC, FizFile... picture)
			throws FizApiAddressNotGeocodableException, FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (placeId == null || placeId.getType() != MetaIdTypeEnum.place || placeId.getOwnerId() == null || !state.isMember(placeId.getOwnerId(), account.id)) {
			throw new FizApiModelDoesNotExistException("no place " + placeId);
		}
		PlaceBean place = (PlaceBean) state.objects.get(placeId);
		fill(place, name, address, placeType, isTemporary, geofencingActive, contactId, text, wifiSSID, wifiMAC);
		return place;
	}
}
