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

/**
 * Positional binary form of LocationBean. Fields carry no names or tags, so serialize and
 * deserialize must write and read the same fields in the same order.
 */
class LocationBeanBeanSerializer extends ABeanSerializer<LocationBean> {

	LocationBeanBeanSerializer(AGeneratedSerializer generatedSerializer) {
		super(generatedSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends LocationBean> generifiedClass, LocationBean valueBean,
			ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		// One presence byte comes first: 0 for a null bean, 1 otherwise. After a 1 come 19 fields,
		// from accountId through wallMessageId.
		if (valueBean == null) {
			byteBuffer.put((byte) 0);
			return;
		} else {
			byteBuffer.put((byte) 1);
		}
		Long value_0;
		String tempString_0;
		GeocodedAddress value_1;
		String tempString_1;
		Date value_2;
		LocationDeviceFlags value_3;
		MetaId value_4;
		String tempString_3;
		Date value_5;
		String tempString_4;
		Date value_6;
		Date value_7;
		LocationStateEnum sourceEnum_8;
		URI value_8;
		Date value_9;
		LocationMoveTypeEnum sourceEnum_10;
		MetaId value_11;
		IWallMessage value_12;
		MetaId value_13;
		GeolocSharingEnum sourceEnum_14;
		GeolocSharingEnum sourceEnum_15;
		GeolocSharingEnum sourceEnum_16;
		String value_16;
		String value_17;
		value_0 = valueBean.getAccountId();
		primitiveLongCodec.setToBuffer(byteBuffer, value_0);
		value_1 = valueBean.getGeocodedAddress();
		// Nested beans are handed to mainSerializer with their declared class.
		mainSerializer.serialize(GenerifiedClass.get(GeocodedAddress.class), value_1, byteBuffer, false);
		// authRequestPending and authorized are GeolocSharingEnum values, like geolocSharing.
		sourceEnum_14 = valueBean.getAuthRequestPending();
		// Enums are written as their toString() text, and null is kept as a null string. Reading
		// them back with valueOf only works while toString() returns the constant name.
		tempString_0 = sourceEnum_14 == null ? null : sourceEnum_14.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, tempString_0);
		sourceEnum_15 = valueBean.getAuthorized();
		tempString_1 = sourceEnum_15 == null ? null : sourceEnum_15.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, tempString_1);
		value_2 = valueBean.getAuthorizedEndDate();
		primitiveDateCodec.setToBuffer(byteBuffer, value_2);
		value_3 = valueBean.getDeviceFlag();
		mainSerializer.serialize(GenerifiedClass.get(LocationDeviceFlags.class), value_3, byteBuffer, false);
		value_4 = valueBean.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(byteBuffer, value_4);
		sourceEnum_16 = valueBean.getGeolocSharing();
		value_16 = sourceEnum_16 == null ? null : sourceEnum_16.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, value_16);
		value_5 = valueBean.getGeolocSharingEndDate();
		primitiveDateCodec.setToBuffer(byteBuffer, value_5);
		tempString_3 = valueBean.getLastLocationDeviceId();
		primitiveStringCodec.setToBuffer(byteBuffer, tempString_3);
		value_6 = valueBean.getLastPositionUpdateDate();
		primitiveDateCodec.setToBuffer(byteBuffer, value_6);
		value_7 = valueBean.getLastRefreshRequestSentDate();
		primitiveDateCodec.setToBuffer(byteBuffer, value_7);
		sourceEnum_8 = valueBean.getLocationState();
		tempString_4 = sourceEnum_8 == null ? null : sourceEnum_8.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, tempString_4);
		value_8 = valueBean.getMapURI();
		primitiveURICodec.setToBuffer(byteBuffer, value_8);
		value_9 = valueBean.getModifDate();
		primitiveDateCodec.setToBuffer(byteBuffer, value_9);
		sourceEnum_10 = valueBean.getMoveType();
		value_17 = sourceEnum_10 == null ? null : sourceEnum_10.toString();
		primitiveStringCodec.setToBuffer(byteBuffer, value_17);
		value_11 = valueBean.getPlaceId();
		primitiveMetaIdCodec.setToBuffer(byteBuffer, value_11);
		value_12 = valueBean.getWallMessage();
		// The declared class passed for the wall message is the IWallMessage interface.
		mainSerializer.serialize(GenerifiedClass.get(IWallMessage.class), value_12, byteBuffer, false);
		value_13 = valueBean.getWallMessageId();
		primitiveMetaIdCodec.setToBuffer(byteBuffer, value_13);
	}

	@Override
	public LocationBean deserialize(GenerifiedClass<? extends LocationBean> generifiedClass, ByteBuffer byteBuffer)
			throws IOException, FizApiCodecException {
		// Any nonzero presence byte counts as a present bean.
		if (byteBuffer.get() == 0) {
			return null;
		}
		// The fields below are read in exactly the order serialize writes them. Reordering either
		// side shifts every later field.
		LocationBean valueBean = new LocationBean();
		Long value_0;
		String tempString_0;
		GeocodedAddress value_1;
		String tempString_1;
		Date value_2;
		LocationDeviceFlags value_3;
		MetaId value_4;
		String tempString_3;
		Date value_5;
		String tempString_4;
		Date value_6;
		Date value_7;
		URI value_8;
		Date value_9;
		MetaId value_11;
		IWallMessage value_12;
		MetaId value_13;
		String value_20;
		String value_21;
		value_0 = primitiveLongCodec.getFromBuffer(byteBuffer);
		valueBean.setAccountId(value_0);
		value_1 = mainSerializer.deserialize(GenerifiedClass.get(GeocodedAddress.class), byteBuffer, false);
		valueBean.setGeocodedAddress(value_1);
		tempString_0 = primitiveStringCodec.getFromBuffer(byteBuffer);
		// valueOf throws IllegalArgumentException if the stored name matches no constant, for
		// example after a constant is renamed.
		valueBean.setAuthRequestPending(tempString_0 == null ? null : GeolocSharingEnum.valueOf(tempString_0));
		tempString_1 = primitiveStringCodec.getFromBuffer(byteBuffer);
		valueBean.setAuthorized(tempString_1 == null ? null : GeolocSharingEnum.valueOf(tempString_1));
		value_2 = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setAuthorizedEndDate(value_2);
		value_3 = mainSerializer.deserialize(GenerifiedClass.get(LocationDeviceFlags.class), byteBuffer, false);
		valueBean.setDeviceFlag(value_3);
		value_4 = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
		valueBean.setFamilyId(value_4);
		value_20 = primitiveStringCodec.getFromBuffer(byteBuffer);
		valueBean.setGeolocSharing(value_20 == null ? null : GeolocSharingEnum.valueOf(value_20));
		value_5 = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setGeolocSharingEndDate(value_5);
		tempString_3 = primitiveStringCodec.getFromBuffer(byteBuffer);
		valueBean.setLastLocationDeviceId(tempString_3);
		value_6 = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setLastPositionUpdateDate(value_6);
		value_7 = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setLastRefreshRequestSentDate(value_7);
		tempString_4 = primitiveStringCodec.getFromBuffer(byteBuffer);
		valueBean.setLocationState(tempString_4 == null ? null : LocationStateEnum.valueOf(tempString_4));
		value_8 = primitiveURICodec.getFromBuffer(byteBuffer);
		valueBean.setMapURI(value_8);
		value_9 = primitiveDateCodec.getFromBuffer(byteBuffer);
		valueBean.setModifDate(value_9);
		value_21 = primitiveStringCodec.getFromBuffer(byteBuffer);
		valueBean.setMoveType(value_21 == null ? null : LocationMoveTypeEnum.valueOf(value_21));
		value_11 = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
		valueBean.setPlaceId(value_11);
		value_12 = mainSerializer.deserialize(GenerifiedClass.get(IWallMessage.class), byteBuffer, false);
		valueBean.setWallMessage(value_12);
		value_13 = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
		valueBean.setWallMessageId(value_13);
		return valueBean;
	}

	@Override
	public Integer getFizClassId() {
		// The id is a constant and does not change when the field layout above changes.
		return -1662200573;
	}

}
