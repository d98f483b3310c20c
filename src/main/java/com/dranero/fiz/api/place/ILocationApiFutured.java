/*
 * Asynchronous counterpart of ILocationApi: each method takes the same parameters in the same
 * order and returns a FutureResult that wraps the result type of the blocking method. Unlike
 * ILocationApi, it carries no @ApiMethod or @Encodable annotations and declares no checked
 * exceptions, so wire names, nullability and length limits are defined only on the blocking
 * interface. Both interfaces have to be changed together when an operation is added or altered.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ILocationApiFutured {


    FutureResult<ILocation> getByAccount(Long accountId);

    FutureResult<List<? extends ILocation>> getByPlace(MetaId placeId);

    /**
     * Marked deprecated like its blocking counterpart, but without the since attribute.
     */
    @Deprecated
    FutureResult<List<? extends ILocation>> getPositions();

    FutureResult<List<? extends ILocation>> getPositions2();

    /**
     * The picture varargs of ILocationApi become a plain FizFile array here, so callers build the
     * array themselves.
     */
    FutureResult<IWallMessage> publishAddressLocation(String text, String address, Integer latitudeE6, Integer longitudeE6, Boolean isTemporary, FizFile[] pictureResource);

    FutureResult<ILocation> publishLocationAuto(GeocodedAddress geocodedAddress, String deviceId, Long fromRequestAccountId);

    FutureResult<ILocation> publishGeofencingAuto(LocationMoveTypeEnum movementType, MetaId placeId, String deviceId);

    FutureResult<Boolean> publishPickMeUp(Long targetId, String address, Integer latitudeE6, Integer longitudeE6);

    /**
     * Uses the same varargs-to-array change as publishAddressLocation.
     */
    FutureResult<IWallMessage> publishPlaceLocation(String text, MetaId placeId, LocationMoveTypeEnum movementType, FizFile[] pictureResource);

    FutureResult<PaginatedCollection<? extends ILocation>> getLocationHistory(Date date);

    FutureResult<Boolean> requestPositionRefresh(Long accountId);

    FutureResult<Boolean> requestAutotracking(Long publisherId);

    FutureResult<Boolean> setPerUserAuthorizationFlag(Map<Long, GeolocSharingEnum> flag, Map<Long, Long> duration, GeocodedAddress geocodedAddress, String deviceId);

    FutureResult<Boolean> respondToGeolocRequest(Map<Long, Boolean> accept, Map<Long, Long> duration, GeocodedAddress geocodedAddress, String deviceId);

    FutureResult<LocationDeviceFlags> setLocationDeviceFlag(LocationDeviceFlags flag);

    FutureResult<LocationDeviceFlags> getLocationDeviceFlag();

    FutureResult<IPlaceGeofencing> setGeofencingSetting(MetaId placeId, Long publisherId, Boolean in, Boolean out);

    FutureResult<Map<Long, IPlaceGeofencing>> getGeofencingForSubscriber(MetaId placeId);

    FutureResult<List<? extends IPlaceGeofencing>> getGeofencingsForPublisher(Boolean withPlace);

    FutureResult<Boolean> clearAlarmPanicButton();

    FutureResult<Boolean> alarmPanicButton(GeocodedAddress geocodedAddress);

    FutureResult<Boolean> acceptPickMeUp(Long targetId);

    /**
     * Deprecated without a since value, matching the blocking publishTestAccuracy.
     */
    @Deprecated
    FutureResult<Boolean> publishTestAccuracy(LocationMoveTypeEnum movementType, MetaId placeId, String accuracy, Date devicedate);

}
