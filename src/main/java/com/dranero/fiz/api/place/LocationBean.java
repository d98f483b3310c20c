/*
 * Mutable holder for one account's location record, exposed through ILocation. Every field is a
 * plain reference with a matching getter and setter, with no validation and no defaults, so each
 * field reads null until set. Identity ids, the geocoded address and map URI, device state, and
 * sharing or authorization state are all stored side by side. Setters keep the object they are
 * given, so a Date or URI passed in stays shared with the caller, and later changes to it show
 * through the getter.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.wall.IWallMessage;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;

@EncodableClass
public class LocationBean implements ILocation, Serializable {

	/**
	 * Fixed at 1L; Java serialization rejects older serialized instances if this value changes, so
	 * leave it as is when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private Long accountId;
	private MetaId familyId;
	private GeocodedAddress geocodedAddress;
	private LocationMoveTypeEnum moveType;
	private MetaId placeId;
	/**
	 * Kept independently of wallMessageBean: neither setter touches the other, so callers must
	 * keep the id and the loaded message consistent.
	 */
	private MetaId wallMessageId;
	private Date modifDate;
	private URI mapURI;
	private IWallMessage wallMessageBean;
	private GeolocSharingEnum geolocSharing;
	/**
	 * LocationDeviceFlags carries its own deviceId, separate from locationDeviceId below; nothing
	 * here copies one into the other, so the two can differ.
	 */
	private LocationDeviceFlags flags;
	private String locationDeviceId;
	private Date lastPositionUpdateDate;
	private Date lastRefreshRequestSentDate;
	private LocationStateEnum locationState;
	/**
	 * Typed as GeolocSharingEnum rather than a boolean; its accessors are
	 * getAuthRequestPending/setAuthRequestPending, without the "is" prefix the field has.
	 */
	private GeolocSharingEnum isAuthRequestPending;
	private GeolocSharingEnum authorized;
	private Date authorizedEndDate;
	private Date geolocSharingEndDate;

	@Override
	public URI getMapURI() {
		return mapURI;
	}

	@Override
	public void setMapURI(URI mapURI) {
		this.mapURI = mapURI;
	}

	@Override
	public Long getAccountId() {
		return accountId;
	}

	@Override
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public MetaId getFamilyId() {
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	@Override
	public GeocodedAddress getGeocodedAddress() {
		return geocodedAddress;
	}

	@Override
	public void setGeocodedAddress(GeocodedAddress geocodedAddress) {
		this.geocodedAddress = geocodedAddress;
	}

	@Override
	public LocationMoveTypeEnum getMoveType() {
		return moveType;
	}

	@Override
	public void setMoveType(LocationMoveTypeEnum moveType) {
		this.moveType = moveType;
	}

	@Override
	public MetaId getPlaceId() {
		return placeId;
	}

	@Override
	public void setPlaceId(MetaId placeId) {
		this.placeId = placeId;
	}

	@Override
	public Date getModifDate() {
		return modifDate;
	}

	@Override
	public void setModifDate(Date modifDate) {
		this.modifDate = modifDate;
	}

	@Override
	public MetaId getWallMessageId() {
		return wallMessageId;
	}

	@Override
	public void setWallMessageId(MetaId wallMessageId) {
		this.wallMessageId = wallMessageId;
	}

	@Override
	public IWallMessage getWallMessage() {
		return wallMessageBean;
	}

	@Override
	public void setWallMessage(IWallMessage wallMessageBean) {
		// Replaces only the loaded message object; wallMessageId keeps whatever value it had
		// before.
		this.wallMessageBean = wallMessageBean;
	}

	@Override
	public GeolocSharingEnum getGeolocSharing() {
		return this.geolocSharing;
	}

	@Override
	public void setGeolocSharing(GeolocSharingEnum geolocSharing) {
		this.geolocSharing = geolocSharing;
	}

	@Override
	public LocationDeviceFlags getDeviceFlag() {
		// Returns the flags object itself, so changes made through it alter this bean's state.
		return this.flags;
	}

	@Override
	public void setDeviceFlag(LocationDeviceFlags flags) {
		this.flags = flags;
	}

	@Override
	public String getLastLocationDeviceId() {
		return locationDeviceId;
	}

	@Override
	public void setLastLocationDeviceId(String locationDeviceId) {
		this.locationDeviceId = locationDeviceId;
	}

	@Override
	public Date getLastPositionUpdateDate() {
		return lastPositionUpdateDate;
	}

	@Override
	public void setLastPositionUpdateDate(Date lastPositionUpdateDate) {
		this.lastPositionUpdateDate = lastPositionUpdateDate;
	}

	@Override
	public Date getLastRefreshRequestSentDate() {
		return lastRefreshRequestSentDate;
	}

	@Override
	public void setLastRefreshRequestSentDate(Date lastRefreshRequestSentDate) {
		this.lastRefreshRequestSentDate = lastRefreshRequestSentDate;
	}

	@Override
	public LocationStateEnum getLocationState() {
		return locationState;
	}

	@Override
	public void setLocationState(LocationStateEnum locationState) {
		this.locationState = locationState;
	}

	@Override
	public GeolocSharingEnum getAuthRequestPending() {
		return isAuthRequestPending;
	}

	@Override
	public void setAuthRequestPending(GeolocSharingEnum isAuthRequestPending) {
		this.isAuthRequestPending = isAuthRequestPending;
	}

	@Override
	public GeolocSharingEnum getAuthorized() {
		return authorized;
	}

	@Override
	public void setAuthorized(GeolocSharingEnum authorized) {
		this.authorized = authorized;
	}

	@Override
	public Date getAuthorizedEndDate() {
		return authorizedEndDate;
	}

	@Override
	public void setAuthorizedEndDate(Date authorizedEndDate) {
		this.authorizedEndDate = authorizedEndDate;
	}

	@Override
	public Date getGeolocSharingEndDate() {
		return geolocSharingEndDate;
	}

	@Override
	public void setGeolocSharingEndDate(Date geolocSharingEndDate) {
		this.geolocSharingEndDate = geolocSharingEndDate;
	}

	@Override
	public String toString() {
		// Concatenates every field, with nulls printed as "null" and nested objects rendered by
		// their own toString, so the length of the output grows with wallMessageBean and
		// geocodedAddress.
		return "LocationBean [accountId=" + accountId + ", familyId=" + familyId + ", geocodedAddress=" + geocodedAddress + ", moveType=" + moveType + ", placeId=" + placeId + ", wallMessageId=" + wallMessageId
				+ ", modifDate=" + modifDate + ", mapURI=" + mapURI + ", wallMessageBean=" + wallMessageBean + ", geolocSharing=" + geolocSharing + ", flags=" + flags + ", locationDeviceId=" + locationDeviceId
				+ ", lastPositionUpdateDate=" + lastPositionUpdateDate + ", lastRefreshRequestSentDate=" + lastRefreshRequestSentDate + ", locationState=" + locationState + ", isAuthRequestPending="
				+ isAuthRequestPending + ", authorized=" + authorized + ", authorizedEndDate=" + authorizedEndDate + ", geolocSharingEndDate=" + geolocSharingEndDate + "]";
	}

}
