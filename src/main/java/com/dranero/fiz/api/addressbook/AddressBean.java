package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import java.io.Serializable;

/**
 * Bean form of IAddress; the wire annotations live on IAddress.
 */
@EncodableClass(id = 99375644)
public class AddressBean implements IAddress, Serializable {

	private static final long serialVersionUID = 2671521945691753783L;

	private MetaId addressId;
	private MetaId metaId;
	private PlaceTypeEnum placeType;
	private GeocodedAddress geocodedAddress;

	public AddressBean() {
	}

	public AddressBean(PlaceTypeEnum placeType, GeocodedAddress geocodedAddress) {
		this.placeType = placeType;
		this.geocodedAddress = geocodedAddress;
	}

	@Override
	public String toString() {
		return "AddressBean [addressId=" + addressId + ", placeType=" + placeType + ", geocodedAddress=" + geocodedAddress + "]";
	}

	public MetaId getAddressId() {
		return addressId;
	}

	public void setAddressId(MetaId addressId) {
		this.addressId = addressId;
	}

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public PlaceTypeEnum getPlaceType() {
		return placeType;
	}

	public void setPlaceType(PlaceTypeEnum placeType) {
		this.placeType = placeType;
	}

	public GeocodedAddress getGeocodedAddress() {
		return geocodedAddress;
	}

	public void setGeocodedAddress(GeocodedAddress geocodedAddress) {
		this.geocodedAddress = geocodedAddress;
	}
}
