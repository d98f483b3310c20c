package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;

import java.net.URI;
import java.util.List;

/**
 * Place record (home, school, a shop...) of a family. The wire names and limits come from IPlace.
 */
@EncodableClass(id = -917494247)
public class PlaceBean implements IPlace
{
	private static final long serialVersionUID = -1388472310957624117L;

	private MetaId metaId;
	private MetaId placeId;
	private String name;
	private Long accountId;
	private MetaId familyId;
	private MetaId contactId;
	private PlaceTypeEnum placeType;
	private String text;
	private GeocodedAddress geocodedAddress;
	private URI mapURI;
	private Boolean geofencingActive;
	private boolean isTemporary;
	private Boolean editable;
	private Boolean fWGeofencingIn;
	private Boolean fWGeofencingOut;
	private String wifiSSID;
	private String wifiMAC;
	private List<? extends IMedia> medias;
	private URI[] pictureURIs;

	public PlaceBean()
	{
	}

	@Override
	public MetaId getMetaId()
	{
		return metaId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId)
	{
		this.metaId = metaId;
	}

	@Override
	public MetaId getPlaceId()
	{
		return placeId;
	}

	@Override
	public void setPlaceId(MetaId placeId)
	{
		this.placeId = placeId;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public Long getAccountId()
	{
		return accountId;
	}

	@Override
	public void setAccountId(Long accountId)
	{
		this.accountId = accountId;
	}

	@Override
	public MetaId getFamilyId()
	{
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId)
	{
		this.familyId = familyId;
	}

	@Override
	public MetaId getContactId()
	{
		return contactId;
	}

	@Override
	public void setContactId(MetaId contactId)
	{
		this.contactId = contactId;
	}

	@Override
	public PlaceTypeEnum getPlaceType()
	{
		return placeType;
	}

	@Override
	public void setPlaceType(PlaceTypeEnum placeType)
	{
		this.placeType = placeType;
	}

	@Override
	public String getText()
	{
		return text;
	}

	@Override
	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public GeocodedAddress getGeocodedAddress()
	{
		return geocodedAddress;
	}

	@Override
	public void setGeocodedAddress(GeocodedAddress geocodedAddress)
	{
		this.geocodedAddress = geocodedAddress;
	}

	@Override
	public URI getMapURI()
	{
		return mapURI;
	}

	@Override
	public void setMapURI(URI mapURI)
	{
		this.mapURI = mapURI;
	}

	@Override
	public Boolean getGeofencingActive()
	{
		return geofencingActive;
	}

	@Override
	public void setGeofencingActive(Boolean geofencingActive)
	{
		this.geofencingActive = geofencingActive;
	}

	@Override
	public boolean getIsTemporary()
	{
		return isTemporary;
	}

	@Override
	public void setIsTemporary(boolean isTemporary)
	{
		this.isTemporary = isTemporary;
	}

	@Override
	public Boolean getEditable()
	{
		return editable;
	}

	@Override
	public void setEditable(Boolean editable)
	{
		this.editable = editable;
	}

	@Override
	public Boolean getFWGeofencingIn()
	{
		return fWGeofencingIn;
	}

	@Override
	public void setFWGeofencingIn(Boolean fWGeofencingIn)
	{
		this.fWGeofencingIn = fWGeofencingIn;
	}

	@Override
	public Boolean getFWGeofencingOut()
	{
		return fWGeofencingOut;
	}

	@Override
	public void setFWGeofencingOut(Boolean fWGeofencingOut)
	{
		this.fWGeofencingOut = fWGeofencingOut;
	}

	@Override
	public String getWifiSSID()
	{
		return wifiSSID;
	}

	@Override
	public void setWifiSSID(String wifiSSID)
	{
		this.wifiSSID = wifiSSID;
	}

	@Override
	public String getWifiMAC()
	{
		return wifiMAC;
	}

	@Override
	public void setWifiMAC(String wifiMAC)
	{
		this.wifiMAC = wifiMAC;
	}

	@Override
	public List<? extends IMedia> getMedias()
	{
		return medias;
	}

	@Override
	public void setMedias(List<? extends IMedia> medias)
	{
		this.medias = medias;
	}

	@Override
	@Deprecated(since = "2023/05/01", forRemoval = true)
	public URI[] getPictureURIs()
	{
		return pictureURIs;
	}

	@Override
	@Deprecated(since = "2023/05/01", forRemoval = true)
	public void setPictureURIs(URI[] pictureURIs)
	{
		this.pictureURIs = pictureURIs;
	}

	@Override
	public String toString()
	{
		return "PlaceBean [metaId=" + metaId + ", name=" + name + ", placeType=" + placeType + ", isTemporary=" + isTemporary
				+ ", geocodedAddress=" + geocodedAddress + "]";
	}
}
