package com.dranero.fiz.api.place;

/**
 * Something located by a geocoded address (a place, a member position). Implementers put the
 * encoding annotations on their own declarations.
 */
public interface IGeocodable {

    GeocodedAddress getGeocodedAddress();

    void setGeocodedAddress(GeocodedAddress geocodedAddress);

}
