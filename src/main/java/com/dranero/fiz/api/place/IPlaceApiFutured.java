package com.dranero.fiz.api.place;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

/**
 * Each method has the same name and parameters as one in IPlaceApi but returns a FutureResult.
 * Wire names, nullability and failures are defined by IPlaceApi. The varargs picture of IPlaceApi
 * is an explicit array here; pass null when there is no picture.
 */
public interface IPlaceApiFutured {

    FutureResult<IPlace> create(String name, GeocodedAddress address, PlaceTypeEnum placeType, boolean isTemporary,
                                Boolean geofencingActive, MetaId contactId, String text, String wifiSSID, String wifiMAC,
                                FizFile[] picture);

    FutureResult<IPlace> update(MetaId placeId, String name, GeocodedAddress address, PlaceTypeEnum placeType,
                                boolean isTemporary, Boolean geofencingActive, MetaId contactId, String text,
                                String wifiSSID, String wifiMAC, FizFile[] picture);

}
