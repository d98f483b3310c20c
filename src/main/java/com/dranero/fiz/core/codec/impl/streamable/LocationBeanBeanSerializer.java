/*
 * Writes a LocationBean into a ByteBuffer and reads it back. The bean is written as a presence
 * byte followed by a fixed, untagged sequence of fields. Primitive-like fields go through the
 * inherited codecs. The nested GeocodedAddress, LocationDeviceFlags and IWallMessage values go
 * through mainSerializer. The three GeolocSharingEnum fields, LocationStateEnum and
 * LocationMoveTypeEnum are stored as text. deserialize must read the fields in exactly the order
 * serialize writes them; adding, removing or reordering a field on one side only shifts every
 * later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.LocationBean;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.LocationStateEnum;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Date;

class LocationBeanBeanSerializer extends ABeanSerializer<LocationBean> {

	LocationBeanBeanSerializer(AGeneratedSerializer generatedSerializer) {
		super(generatedSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends LocationBean> generifiedClass, LocationBean valueBean,
			ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		// A null bean is written as the single byte 0. A non-null bean is written as the byte 1
		// followed by its fields.
		if (valueBean == null) {
			byteBuffer.put((byte) 0);
			return;
		} else {
			byteBuffer.put((byte) 1);
		}
		Long accountId;
		String authRequestPendingName;
		GeocodedAddress geocodedAddress;
		String authorizedName;
		Date authorizedEndDate;
		LocationDeviceFlags deviceFlag;
		MetaId familyId;
		String lastLocationDeviceId;
		Date geolocSharingEndDate;
		String locationStateName;
		Date lastPositionUpdateDate;
		Date lastRefreshRequestSentDate;
		LocationStateEnum locationState;
		URI mapURI;
		Date modifDate;
		LocationMoveTypeEnum moveType;
		MetaId placeId;
		IWallMessage wallMessage;
		MetaId wallMessageId;
		GeolocSharingEnum authRequestPending;
		GeolocSharingEnum authorized;
		GeolocSharingEnum geolocSharing;
		String geolocSharingName;
		String moveTypeName;
		// The write order is accountId, geocodedAddress, authRequestPending, authorized,
		// authorizedEndDate, deviceFlag, familyId, geolocSharing, geolocSharingEndDate,
		// lastLocationDeviceId, lastPositionUpdateDate, lastRefreshRequestSentDate, locationState,
		// mapURI, modifDate, moveType, placeId, wallMessage, wallMessageId. The lines below in
		// deserialize read the same sequence.
		accountId = valueBean.getAccountId();
		primitiveLongCodec.setToBuffer(byteBuffer, accountId);
		geocodedAddress = valueBean.getGeocodedAddress();
		// The nested address is handed to the main serializer under its declared class, so its
		// bytes sit inline between accountId and authRequestPending.
		mainSerializer.serialize(GenerifiedClass.get(GeocodedAddress.class), geocodedAddress, byteBuffer, false);
		authRequestPending = valueBean.getAuthRequestPending();
		// Enums are written as their toString text, and a null enum becomes a null string for the
		// string codec to encode. deserialize rebuilds them with valueOf, which matches constant
		// names, and the default Enum toString returns that name.
		authRequestPendingName = authRequestPending == null ? null : authRequestPending.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, authRequestPendingName);
		authorized = valueBean.getAuthorized();
		authorizedName = authorized == null ? null : authorized.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, authorizedName);
		authorizedEndDate = valueBean.getAuthorizedEndDate();
		primitiveDateCodec.setToBuffer(byteBuffer, authorizedEndDate);
		deviceFlag = valueBean.getDeviceFlag();
		// The device flags are written inline through the main serializer, in the same way as the
		// address.
		mainSerializer.serialize(GenerifiedClass.get(LocationDeviceFlags.class), deviceFlag, byteBuffer, false);
		familyId = valueBean.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(byteBuffer, familyId);
		geolocSharing = valueBean.getGeolocSharing();
		geolocSharingName = geolocSharing == null ? null : geolocSharing.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, geolocSharingName);
		geolocSharingEndDate = valueBean.getGeolocSharingEndDate();
		primitiveDateCodec.setToBuffer(byteBuffer, geolocSharingEndDate);
		lastLocationDeviceId = valueBean.getLastLocationDeviceId();
		primitiveStringCodec.setToBuffer(byteBuffer, lastLocationDeviceId);
		lastPositionUpdateDate = valueBean.getLastPositionUpdateDate();
		primitiveDateCodec.setToBuffer(byteBuffer, lastPositionUpdateDate);
		lastRefreshRequestSentDate = valueBean.getLastRefreshRequestSentDate();
		primitiveDateCodec.setToBuffer(byteBuffer, lastRefreshRequestSentDate);
		locationState = valueBean.getLocationState();
		locationStateName = locationState == null ? null : locationState.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, locationStateName);
		mapURI = valueBean.getMapURI();
		// The map URI has its own codec rather than being written as a string.
		primitiveURICodec.setToBuffer(byteBuffer, mapURI);
		modifDate = valueBean.getModifDate();
		primitiveDateCodec.setToBuffer(byteBuffer, modifDate);
		moveType = valueBean.getMoveType();
		moveTypeName = moveType == null ? null : moveType.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, moveTypeName);
		placeId = valueBean.getPlaceId();
		primitiveMetaIdCodec.setToBuffer(byteBuffer, placeId);
		wallMessage = valueBean.getWallMessage();
		// wallMessage is passed under the interface type IWallMessage, while wallMessageId is
		// written separately right after it.
		mainSerializer.serialize(GenerifiedClass.get(IWallMessage.class), wallMessage, byteBuffer, false);
		wallMessageId = valueBean.getWallMessageId();
		primitiveMetaIdCodec.setToBuffer(byteBuffer, wallMessageId);
	}

	@Override
	public LocationBean deserialize(GenerifiedClass<? extends LocationBean> generifiedClass, ByteBuffer byteBuffer)
			throws IOException, FizApiCodecException {
		// This read consumes the presence byte. Only 0 means null; any other byte value goes on to
		// read the fields.
		if (byteBuffer.get() == 0) {
			return null;
		}
		// The bean is created before any field is read, and each field is set as soon as it is
		// decoded.
		LocationBean valueBean = new LocationBean();
		Long accountId;
		String authRequestPendingName;
		GeocodedAddress geocodedAddress;
		String authorizedName;
		Date authorizedEndDate;
		LocationDeviceFlags deviceFlag;
		MetaId familyId;
		String lastLocationDeviceId;
		Date geolocSharingEndDate;
		String locationStateName;
		Date lastPositionUpdateDate;
		Date lastRefreshRequestSentDate;
		URI mapURI;
		Date modifDate;
		MetaId placeId;
		IWallMessage wallMessage;
		MetaId wallMessageId;
		String geolocSharingName;
		String moveTypeName;
		// The reads mirror the write order in serialize one for one. Each codec advances the
		// buffer position, so a misplaced read corrupts every field after it.
		accountId = primitiveLongCodec.getFromBuffer(byteBuffer);
		valueBean.setAccountId(accountId);
		geocodedAddress = mainSerializer.deserialize(GenerifiedClass.get(GeocodedAddress.class), byteBuffer, false);
		valueBean.setGeocodedAddress(geocodedAddress);
		authRequestPendingName = primitiveStringCodec.getFromBuffer(byteBuffer);
		// A null name yields a null enum. A name that matches no GeolocSharingEnum constant makes
		// valueOf throw IllegalArgumentException and aborts the whole deserialize.
		valueBean.setAuthRequestPending(authRequestPendingName == null ? null : GeolocSharingEnum.valueOf(authRequestPendingName));
		authorizedName = primitiveStringCodec.getFromBuffer(byteBuffer);
		valueBean.setAuthorized(authorizedName == null ? null : GeolocSharingEnum.valueOf(authorizedName));
		authorizedEndDate = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setAuthorizedEndDate(authorizedEndDate);
		deviceFlag = mainSerializer.deserialize(GenerifiedClass.get(LocationDeviceFlags.class), byteBuffer, false);
		valueBean.setDeviceFlag(deviceFlag);
		familyId = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
		valueBean.setFamilyId(familyId);
		geolocSharingName = primitiveStringCodec.getFromBuffer(byteBuffer);
		valueBean.setGeolocSharing(geolocSharingName == null ? null : GeolocSharingEnum.valueOf(geolocSharingName));
		geolocSharingEndDate = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setGeolocSharingEndDate(geolocSharingEndDate);
		lastLocationDeviceId = primitiveStringCodec.getFromBuffer(byteBuffer);
		valueBean.setLastLocationDeviceId(lastLocationDeviceId);
		lastPositionUpdateDate = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setLastPositionUpdateDate(lastPositionUpdateDate);
		lastRefreshRequestSentDate = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setLastRefreshRequestSentDate(lastRefreshRequestSentDate);
		locationStateName = primitiveStringCodec.getFromBuffer(byteBuffer);
		// The same null-or-valueOf rule applies to LocationStateEnum. It applies again for
		// LocationMoveTypeEnum further down.
		valueBean.setLocationState(locationStateName == null ? null : LocationStateEnum.valueOf(locationStateName));
		mapURI = primitiveURICodec.getFromBuffer(byteBuffer);
		valueBean.setMapURI(mapURI);
		modifDate = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setModifDate(modifDate);
		moveTypeName = primitiveStringCodec.getFromBuffer(byteBuffer);
		valueBean.setMoveType(moveTypeName == null ? null : LocationMoveTypeEnum.valueOf(moveTypeName));
		placeId = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
		valueBean.setPlaceId(placeId);
		// This is the nested counterpart of the IWallMessage written in serialize, read under the
		// same declared interface class.
		wallMessage = mainSerializer.deserialize(GenerifiedClass.get(IWallMessage.class), byteBuffer, false);
		valueBean.setWallMessage(wallMessage);
		wallMessageId = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
		valueBean.setWallMessageId(wallMessageId);
		return valueBean;
	}

	@Override
	public Integer getFizClassId() {
		// Returns a fixed id for the LocationBean type; the value does not depend on the bean.
		return -1662200573;
	}

}
