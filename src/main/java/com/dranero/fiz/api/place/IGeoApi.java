package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

/**
 * Server side geocoding, used when the device geocoder fails.
 */
@ApiInterface(name = "geo")
public interface IGeoApi {

    /**
     * Reverse geocoding: the address found at a position given in micro-degrees.
     */
    @ApiMethod(name = "geocode")
    GeocodedAddress geocode(@Encodable("latitudeE6") Integer latitudeE6,
                            @Encodable("longitudeE6") Integer longitudeE6)
            throws FizApiAddressNotGeocodableException;

}
