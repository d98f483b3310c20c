package com.dranero.fiz.api.place;

import com.dranero.fiz.core.codec.FutureResult;

/**
 * Same method and parameters as IGeoApi, returning a FutureResult. Wire names and failures are
 * defined by IGeoApi.
 */
public interface IGeoApiFutured {

    FutureResult<GeocodedAddress> geocode(Integer latitudeE6, Integer longitudeE6);

}
