/*
 * Declares the encodable form of a saved place: its name, owner account, optional contact, family,
 * type and text, together with its geocoded address, generated map URI, geofencing flags, Wi-Fi
 * identifiers and media. Setters carry the @Encodable rules, such as nullability and UTF-8 caps
 * from MaxLength, while getters are plain, so changing a property means editing both halves.
 * Unlike ILocation, the @EncodableClass annotation here gives an explicit numeric id.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IHasMedia;

import java.io.Serializable;
import java.net.URI;

@EncodableClass(id = -2127843778)
public interface IPlace extends IGeocodable, IHasMetaId, IHasMedia, Serializable {

    @Encodable(maxUTF8length = MaxLength.PlaceName)
    void setName(String name);

    String getName();

    @Encodable
    void setAccountId(Long accountId);

    Long getAccountId();

    /**
     * The contact id is optional.
     */
    @Encodable(isNullable = true)
    void setContactId(MetaId contactId);

    MetaId getContactId();

    MetaId getFamilyId();

    @Encodable
    void setFamilyId(MetaId familyId);

    @Encodable(isNullable = true)
    void setPlaceType(PlaceTypeEnum placeType);

    PlaceTypeEnum getPlaceType();

    @Encodable(isNullable = true, maxUTF8length = MaxLength.PlaceText)
    void setText(String text);

    String getText();

    /** the place's id is sent with it (IHasMetaId declares the setter without @Encodable) */
    @Encodable(isNullable = true)
    void setMetaId(MetaId metaId);

    /**
     * The place id has its own non-nullable setter, separate from the nullable metaId setter
     * above.
     */
    MetaId getPlaceId();

    @Encodable
    void setPlaceId(MetaId id);

    @Override
    GeocodedAddress getGeocodedAddress();

    /**
     * Encoded under the key "address", as in ILocation.
     */
    @Override
    @Encodable(isNullable = true, value = "address")
    void setGeocodedAddress(GeocodedAddress geocodedAddress);

    /**
     * The generator is named by a string, so the compiler does not check a rename of that class.
     */
    @Encodable(isNullable = true)
    @Generator("com.dranero.tools.GeoCodingMapURIGenerator")
    void setMapURI(URI mapURI);

    URI getMapURI();


    @Encodable(isNullable = true)
    void setGeofencingActive(Boolean active);

    /**
     * geofencing auto trigger if true
     */
    Boolean getGeofencingActive();

    /**
     * A primitive boolean, so unlike the Boolean flags in this interface it can never be null.
     */
    @Encodable
    void setIsTemporary(boolean isTemporary);

    boolean getIsTemporary();


    @Encodable(isNullable = true)
    void setEditable(Boolean editable);

    Boolean getEditable();

    /**
     * A nullable Boolean, so null is a third state besides true and false, and the getter may
     * return null.
     */
    @Encodable(isNullable = true)
    void setFWGeofencingIn(Boolean fWGeofencingIn);

    Boolean getFWGeofencingIn();

    @Encodable(isNullable = true)
    void setFWGeofencingOut(Boolean fWGeofencingOut);

    Boolean getFWGeofencingOut();

    /**
     * Pictures that allow to identify the place on a map.
     */
    @Override
    @Deprecated(since = "2023/05/01", forRemoval = true)
    URI[] getPictureURIs();

    /**
     * Pictures that allow to identify the place on a map.
     */
    @Override
    @Encodable(isNullable = true, serverinput = false)
    @Deprecated(since = "2023/05/01", forRemoval = true)
    void setPictureURIs(URI[] pictureResources);

    /**
     * The SSID and the MAC are each capped by their own MaxLength constant.
     */
    @Encodable(isNullable = true, maxUTF8length = MaxLength.WifiSSID)
    void setWifiSSID(String wifiSSID);

    String getWifiSSID();

    @Encodable(isNullable = true, maxUTF8length = MaxLength.WifiMAC)
    void setWifiMAC(String wifiMAC);

    String getWifiMAC();

}
