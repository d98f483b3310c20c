package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import java.io.Serializable;

/**
 * A postal address of a person or contact, with its kind (home, work...) and geocoded form.
 */
@EncodableClass(id = -1106903189)
public interface IAddress extends IHasMetaId, Serializable {

	MetaId getAddressId();

	@Encodable(isNullable = true)
	void setAddressId(MetaId addressId);

	PlaceTypeEnum getPlaceType();

	@Encodable(isNullable = true)
	void setPlaceType(PlaceTypeEnum placeType);

	GeocodedAddress getGeocodedAddress();

	@Encodable(isNullable = true)
	void setGeocodedAddress(GeocodedAddress geocodedAddress);
}
