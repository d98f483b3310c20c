package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

/**
 * API for the places of a family (home, school, shops...). Places are listed through the family
 * sync and deleted through the generic meta delete; only creation and update live here. The
 * parameters carry the same names and limits as the IPlace properties.
 */
@ApiInterface(name = "place")
public interface IPlaceApi {

    /**
     * Creates a place in the family of the request scope and returns it with its new id.
     */
    @ApiMethod(name = "create")
    IPlace create(@Encodable(value = "name", maxUTF8length = MaxLength.PlaceName) String name,
                  @Encodable(value = "address", isNullable = true) GeocodedAddress address,
                  @Encodable(value = "placeType", isNullable = true) PlaceTypeEnum placeType,
                  @Encodable(value = "isTemporary") boolean isTemporary,
                  @Encodable(value = "geofencingActive", isNullable = true) Boolean geofencingActive,
                  @Encodable(value = "contactId", isNullable = true) MetaId contactId,
                  @Encodable(value = "text", isNullable = true, maxUTF8length = MaxLength.PlaceText) String text,
                  @Encodable(value = "wifiSSID", isNullable = true, maxUTF8length = MaxLength.WifiSSID) String wifiSSID,
                  @Encodable(value = "wifiMAC", isNullable = true, maxUTF8length = MaxLength.WifiMAC) String wifiMAC,
                  @Encodable(value = "picture", isNullable = true) FizFile... picture)
            throws FizApiAddressNotGeocodableException, FizMediaQuotaExceededException;

    /**
     * Replaces the fields of the place placeId and returns it as stored.
     */
    @ApiMethod(name = "update")
    IPlace update(@Encodable(value = "placeId", isDynamicScope = true) MetaId placeId,
                  @Encodable(value = "name", maxUTF8length = MaxLength.PlaceName) String name,
                  @Encodable(value = "address", isNullable = true) GeocodedAddress address,
                  @Encodable(value = "placeType", isNullable = true) PlaceTypeEnum placeType,
                  @Encodable(value = "isTemporary") boolean isTemporary,
                  @Encodable(value = "geofencingActive", isNullable = true) Boolean geofencingActive,
                  @Encodable(value = "contactId", isNullable = true) MetaId contactId,
                  @Encodable(value = "text", isNullable = true, maxUTF8length = MaxLength.PlaceText) String text,
                  @Encodable(value = "wifiSSID", isNullable = true, maxUTF8length = MaxLength.WifiSSID) String wifiSSID,
                  @Encodable(value = "wifiMAC", isNullable = true, maxUTF8length = MaxLength.WifiMAC) String wifiMAC,
                  @Encodable(value = "picture", isNullable = true) FizFile... picture)
            throws FizApiAddressNotGeocodableException, FizMediaQuotaExceededException;

}
