package com.dranero.fiz.api.place;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.wall.IWallMessage;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * API for all location management<br>
 */
@ApiInterface(name = "loc")
public interface ILocationApi {

    /**
     * Exposed as "get" under the "loc" interface. Returns the location of the given account.
     */
    @ApiMethod(name = "get")
    public abstract ILocation getByAccount(@Encodable("accountId") Long accountId) throws AFizApiUnattendedException;

    /**
     * Get the listing of selected people latest position.
     */
    @ApiMethod(name = "getpositions")
    @Deprecated(since = "2016/03/24")
    public abstract List<? extends ILocation> getPositions() throws AFizApiUnattendedException;

    /**
     * Get the listing of selected people latest position.
     */
    @ApiMethod(name = "getpositions2")
    public abstract List<? extends ILocation> getPositions2() throws AFizApiUnattendedException;

    /**
     * Publish a manually declared position
     *
     * @param address         Address to publish in human readable format.
     * @param latitudeE6      latitude in micro-degrees, can be <code>null</code>.
     * @param longitudeE6     longitude in micro-degrees, can be <code>null</code>.
     * @param isTemporary     whether the published address is temporary.
     * @param pictureResource Picture associated to the location
     * @throws FizMediaQuotaExceededException
     */
    @ApiMethod(name = "publishaddress")
    public abstract IWallMessage publishAddressLocation(
            @Encodable(isNullable = true, value = "text", maxUTF8length = 5000) String text,
            @Encodable("address") String address, @Encodable(isNullable = true, value = "latitudeE6") Integer latitudeE6,
            @Encodable(isNullable = true, value = "longitudeE6") Integer longitudeE6,
            @Encodable(isNullable = true, value = "isTemporary") Boolean isTemporary,
            @Encodable(isNullable = true, value = "picture") FizFile... pictureResource)
            throws AFizApiUnattendedException, FizMediaQuotaExceededException;

    /**
     * geocodedAddress and deviceId are required, and fromRequestAccountId is optional. Throws when
     * geolocation or its settings are disabled.
     */
    @ApiMethod(name = "publishauto")
    ILocation publishLocationAuto(@Encodable("geocodedAddress") GeocodedAddress geocodedAddress,
                                  @Encodable("deviceId") String deviceId,
                                  @Encodable(isNullable = true, value = "fromRequestAccountId") Long fromRequestAccountId)
            throws FizGeolocDisabledException, FizGeolocSettingsDisabledException;

    /**
     * All four parameters are required here, including the coordinates, unlike publishaddress
     * where they are nullable.
     */
    @ApiMethod(name = "publishpickmeup")
    Boolean publishPickMeUp(@Encodable("targetId") Long targetId, @Encodable("address") String address,
                            @Encodable("latitudeE6") Integer latitudeE6, @Encodable("longitudeE6") Integer longitudeE6);


    /**
     * Publish an over the air location on a place we entered
     */
    @ApiMethod(name = "publisfencing")
    ILocation publishGeofencingAuto(@Encodable("type") LocationMoveTypeEnum movementType,
                                    @Encodable("placeId") MetaId placeId,
                                    @Encodable(isNullable = true, value = "deviceId") String deviceId)
            throws FizGeolocDisabledException, FizGeofenceForThisPlaceDisabledException;

    /**
     * Publish a location on a place we entered as a wall message
     *
     * @param placeId
     * @param movementType
     * @param pictureResource
     * @param text            Text description in human readable format, can be <code>null</code>.
     * @throws FizMediaQuotaExceededException
     */
    @ApiMethod(name = "publishplacelocation")
    public abstract IWallMessage publishPlaceLocation(
            @Encodable(isNullable = true, value = "text", maxUTF8length = 5000) String text,
            @Encodable("placeId") MetaId placeId,
            @Encodable("moveType") LocationMoveTypeEnum movementType,
            @Encodable(isNullable = true, value = "picture") FizFile... pictureResource)
            throws AFizApiUnattendedException, FizMediaQuotaExceededException;

    /**
     * The date may be null.
     */
    @ApiMethod(name = "history")
    public abstract PaginatedCollection<? extends ILocation> getLocationHistory(@Encodable(isNullable = true, value = "date") Date date);

    /**
     * Request an on demand refresh of user position
     */
    @ApiMethod(name = "requestpositionrefresh")
    public abstract Boolean requestPositionRefresh(@Encodable(isNullable = true, value = "accountId") Long accountId);

    /**
     * The publisherId is required.
     */
    @ApiMethod(name = "requestautotrack")
    Boolean requestAutotracking(@Encodable("publisherId") Long publisherId);

    /**
     * Set per account authorization flags for viewing the location.
     */
    @ApiMethod(name = "setperuserauthflag")
    Boolean setPerUserAuthorizationFlag(@Encodable("flags") Map<Long, GeolocSharingEnum> flag,
                                        @Encodable(isNullable = true, value = "tempDuration") Map<Long, Long> duration,
                                        @Encodable(isNullable = true, value = "geocodedAddress") GeocodedAddress geocodedAddress,
                                        @Encodable(isNullable = true, value = "deviceId") String deviceId)
            throws FizGeolocDisabledException;


    /**
     * Send flags for geoloc auth requests we get
     */
    @ApiMethod(name = "respondtogeorequest")
    Boolean respondToGeolocRequest(@Encodable("accept") Map<Long, Boolean> accept,
                                   @Encodable(isNullable = true, value = "tempDuration") Map<Long, Long> duration,
                                   @Encodable(isNullable = true, value = "geocodedAddress") GeocodedAddress geocodedAddress,
                                   @Encodable(isNullable = true, value = "deviceId") String deviceId)
            throws FizGeolocDisabledException;

    /**
     * isInlined marks the flags argument as inlined under "flag". Returns a LocationDeviceFlags
     * value.
     */
    @ApiMethod(name = "setdeviceflag")
    LocationDeviceFlags setLocationDeviceFlag(@Encodable(isInlined = true, value = "flag") LocationDeviceFlags flag);

    /**
     * Read counterpart of setdeviceflag.
     */
    @ApiMethod(name = "getdeviceflag")
    LocationDeviceFlags getLocationDeviceFlag();

    /**
     * Set a geofencing on a place for a publisher.
     */
    @ApiMethod(name = "setgeofencingsettings")
    IPlaceGeofencing setGeofencingSetting(@Encodable("placeId") MetaId placeId, @Encodable("publisherId") Long publisherId,
                                          @Encodable(isNullable = true, value = "in") Boolean in,
                                          @Encodable(isNullable = true, value = "out") Boolean out);

    /**
     * get entering and leaving settings for a place
     */
    @ApiMethod(name = "getgeofencingsforsubscriber")
    Map<Long, IPlaceGeofencing> getGeofencingForSubscriber(@Encodable("placeId") MetaId placeId);

    /**
     * withPlace may be null. IPlaceGeofencing.getPlace returns null when the place is not set.
     */
    @ApiMethod(name = "getgeofencingsforpublisher")
    List<? extends IPlaceGeofencing> getGeofencingsForPublisher(@Encodable(isNullable = true, value = "withPlace") Boolean withPlace);

    /**
     * The wire name mixes case ("clearAlarmpanicbutton") unlike the other names here. Clients call
     * the exact string.
     */
    @ApiMethod(name = "clearAlarmpanicbutton")
    Boolean clearAlarmPanicButton();

    /**
     * The address may be null.
     */
    @ApiMethod(name = "alarmpanicbutton")
    Boolean alarmPanicButton(@Encodable(isNullable = true, value = "geocodedAddress") GeocodedAddress address);


    /**
     * Both this and getByAccount declare AFizApiUnattendedException.
     */
    @ApiMethod(name = "getbyplace")
    List<? extends ILocation> getByPlace(@Encodable("placeId") MetaId placeId)throws AFizApiUnattendedException;

    /**
     * Takes the targetId of the related publishpickmeup call.
     */
    @ApiMethod(name = "acceptpickmeup")
    Boolean acceptPickMeUp(@Encodable("targetId") Long targetId);


    /**
     * Send a location with a specific accuracy
     */
    @Deprecated(since = "2022/10/04")
    @ApiMethod(name = "publishtestaccuracy")
    Boolean publishTestAccuracy(@Encodable("type") LocationMoveTypeEnum movementType,
                                               @Encodable("placeId") MetaId placeId, @Encodable("accuracy") String accuracy,
                                               @Encodable(isNullable = true, value = "devicedate") Date devicedate);
}
