/*
 * Declares the encodable view of one account's shared location: whose it is (account and family),
 * where it is (geocoded address, map URI, place id, move type) and how it is shared. Setters carry
 * the @Encodable metadata and getters are plain, so each property is a setter and getter pair
 * under one name. Sharing is described by three GeolocSharingEnum values, for the pending
 * authorization request, the granted authorization and the sharing setting, and the last two each
 * have their own end date. Timestamps record the last position update, the last refresh request
 * and the last modification.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.wall.IWallMessage;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;

@EncodableClass
public interface ILocation extends IGeocodable, Serializable {

    @Encodable
    public abstract void setAccountId(Long accountId);

    public abstract Long getAccountId();

    /**
     * The generator is referenced by its fully qualified name as a string, so the compiler does
     * not catch a rename or move of that class.
     */
    @Encodable(isNullable = true)
    @Generator("com.dranero.tools.GeoCodingMapURIGenerator")
    public abstract void setMapURI(URI mapURI);

    public abstract URI getMapURI();

    @Override
    public abstract GeocodedAddress getGeocodedAddress();

    /**
     * Encoded under the key "address", not under the property name.
     */
    @Override
    @Encodable(isNullable = true, value = "address")
    public abstract void setGeocodedAddress(GeocodedAddress geocodedAddress);

    public abstract GeolocSharingEnum getAuthRequestPending();

    /**
     * The pending-request and authorized values are declared without isNullable, unlike
     * setGeolocSharing.
     */
    @Encodable
    public abstract void setAuthRequestPending(GeolocSharingEnum geolocSharing);

    @Encodable
    public abstract void setAuthorized(GeolocSharingEnum geolocSharing);

    public abstract GeolocSharingEnum getAuthorized();

    @Encodable(isNullable = true)
    public abstract void setAuthorizedEndDate(Date authorizedEndDate);

    public abstract Date getAuthorizedEndDate();

    @Encodable(isNullable = true)
    public abstract void setLocationState(LocationStateEnum locationStateEnum);

    public abstract LocationStateEnum getLocationState();


    @Encodable(isNullable = true)
    public abstract void setDeviceFlag(LocationDeviceFlags locationDeviceFlags);

    public abstract LocationDeviceFlags getDeviceFlag();


    @Encodable(isNullable = true)
    public abstract void setGeolocSharing(GeolocSharingEnum geolocSharing);

    public abstract GeolocSharingEnum getGeolocSharing();

    @Encodable(isNullable = true)
    public abstract void setGeolocSharingEndDate(Date geolocSharingDate);

    public abstract Date getGeolocSharingEndDate();


    @Encodable
    public abstract void setMoveType(LocationMoveTypeEnum locationMoveType);

    public abstract LocationMoveTypeEnum getMoveType();

	MetaId getFamilyId();

    @Encodable
    void setFamilyId(MetaId familyId);

    /**
     * The wall message is carried both as a nullable object and, through setWallMessageId, as a
     * nullable id.
     */
    public abstract IWallMessage getWallMessage();

    @Encodable(isNullable = true)
    void setWallMessage(IWallMessage wallMessage);

    @Encodable(isNullable = true)
    void setLastPositionUpdateDate(Date lastPositionUpdate);

    public abstract Date getLastPositionUpdateDate();

    @Encodable(isNullable = true)
    void setLastRefreshRequestSentDate(Date date);

    Date getLastRefreshRequestSentDate();

    @Encodable(isNullable = true)
    public abstract void setPlaceId(MetaId placeId);

    public abstract MetaId getPlaceId();

    public abstract Date getModifDate();

    /**
     * The modification date is declared non-nullable, unlike the other dates here.
     */
    @Encodable
    public abstract void setModifDate(Date modifDate);

    @Encodable(isNullable = true)
    public abstract void setWallMessageId(MetaId lastMessageId);

    public abstract MetaId getWallMessageId();

    @Encodable(isNullable = true)
    public abstract void setLastLocationDeviceId(String deviceId);

    public abstract String getLastLocationDeviceId();

}
