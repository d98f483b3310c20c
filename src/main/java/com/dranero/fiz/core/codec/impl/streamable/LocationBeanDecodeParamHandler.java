/*
 * Builds a LocationBean from a stream of decode events. Scalar and enum properties work as a
 * key-and-type handshake: startObjectProperty records the key and returns the expected class, and
 * endObjectProperty applies currentValue. The nested properties address, deviceFlag and
 * wallMessage work differently. Each pushes a child handler onto decoderStack and returns null.
 * The child's consumer stores the finished sub-object in this handler's currentValue and pops the
 * stack, so the next endObjectProperty sets that sub-object. endObject passes the completed bean
 * to resultConsumer.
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
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Date;

class LocationBeanDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * Bean under construction; it is created only on the non-dynamic path of startObject.
	 */
	LocationBean baseBean;

	LocationBeanDecodeParamHandler(AbstractStreamableGeneratedEngine generatedEngine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> classToGenerifiedClassMapping,
			boolean isDynamic, boolean isShared, IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(generatedEngine, decoderStack, classToGenerifiedClassMapping, isDynamic, isShared, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classIdInteger) throws IOException, FizApiCodecException {
		// Dynamic handlers defer to the base class and never create baseBean here.
		if (isDynamic) {
			super.startObject(classIdInteger);
			return;
		}
		baseBean = new LocationBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// For scalar keys, the returned class tells the caller what to decode next, and currentKey
		// ties the later endObjectProperty to the right setter.
		if ("accountId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else if ("address".equals(key)) {
			currentKey = key;
			// The anonymous consumer writes into this outer handler's currentValue. It then pops
			// decoderStack to undo the push below, so the child must finish before this handler's
			// endObjectProperty reads currentValue.
			IConsumer<Object> next_Consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			// The child is built with isDynamic, isShared and shallStopParsingWhenComplete all
			// false, and it is wired to next_Consumer rather than to this handler's
			// resultConsumer.
			GeocodedAddressDecodeParamHandler next_DecodeParamHandler = new GeocodedAddressDecodeParamHandler(engine,
					decoderStack, GenerifiedClass.get(GeocodedAddress.class), false, false, next_Consumer, false);
			decoderStack.push(next_DecodeParamHandler);
			// Returning null instead of a class means no direct value is read for this key; the
			// value arrives through next_Consumer.
			return null;
		} else if ("authRequestPending".equals(key)) {
			currentKey = key;
			// Enum properties return their enum class, so the decoded value arrives as a constant
			// ready for the cast in endObjectProperty.
			return GeolocSharingEnum.class;
		} else if ("authorized".equals(key)) {
			currentKey = key;
			return GeolocSharingEnum.class;
		} else if ("authorizedEndDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("deviceFlag".equals(key)) {
			currentKey = key;
			IConsumer<Object> next_Consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			// LocationDeviceFlagsDecodeParamHandler's endObject passes its built
			// LocationDeviceFlags to next_Consumer and, being built with false, returns true.
			LocationDeviceFlagsDecodeParamHandler next_DecodeParamHandler = new LocationDeviceFlagsDecodeParamHandler(
					engine, decoderStack, GenerifiedClass.get(LocationDeviceFlags.class), false, false, next_Consumer,
					false);
			decoderStack.push(next_DecodeParamHandler);
			return null;
		} else if ("familyId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("geolocSharing".equals(key)) {
			currentKey = key;
			return GeolocSharingEnum.class;
		} else if ("geolocSharingEndDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("lastLocationDeviceId".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("lastPositionUpdateDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("lastRefreshRequestSentDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("locationState".equals(key)) {
			currentKey = key;
			return LocationStateEnum.class;
		} else if ("mapURI".equals(key)) {
			currentKey = key;
			return URI.class;
		} else if ("modifDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("moveType".equals(key)) {
			currentKey = key;
			return LocationMoveTypeEnum.class;
		} else if ("placeId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("wallMessage".equals(key)) {
			currentKey = key;
			IConsumer<Object> next_Consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			// The wall message uses the same push-and-consume pattern, with a handler for the
			// IWallMessage interface type.
			IWallMessageDecodeParamHandler next_DecodeParamHandler = new IWallMessageDecodeParamHandler(engine,
					decoderStack, GenerifiedClass.get(IWallMessage.class), false, false, next_Consumer, false);
			decoderStack.push(next_DecodeParamHandler);
			return null;
		} else if ("wallMessageId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else {
			// Unlisted keys are skipped and currentKey keeps its previous value.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Each cast relies on currentValue matching the class that startObjectProperty returned,
		// or that the child handler produced, for this key.
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) currentValue);
		} else if ("address".equals(currentKey)) {
			baseBean.setGeocodedAddress((GeocodedAddress) currentValue);
		} else if ("authRequestPending".equals(currentKey)) {
			baseBean.setAuthRequestPending((GeolocSharingEnum) currentValue);
		} else if ("authorized".equals(currentKey)) {
			baseBean.setAuthorized((GeolocSharingEnum) currentValue);
		} else if ("authorizedEndDate".equals(currentKey)) {
			baseBean.setAuthorizedEndDate((Date) currentValue);
		} else if ("deviceFlag".equals(currentKey)) {
			baseBean.setDeviceFlag((LocationDeviceFlags) currentValue);
		} else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((MetaId) currentValue);
		} else if ("geolocSharing".equals(currentKey)) {
			baseBean.setGeolocSharing((GeolocSharingEnum) currentValue);
		} else if ("geolocSharingEndDate".equals(currentKey)) {
			baseBean.setGeolocSharingEndDate((Date) currentValue);
		} else if ("lastLocationDeviceId".equals(currentKey)) {
			baseBean.setLastLocationDeviceId((String) currentValue);
		} else if ("lastPositionUpdateDate".equals(currentKey)) {
			baseBean.setLastPositionUpdateDate((Date) currentValue);
		} else if ("lastRefreshRequestSentDate".equals(currentKey)) {
			baseBean.setLastRefreshRequestSentDate((Date) currentValue);
		} else if ("locationState".equals(currentKey)) {
			baseBean.setLocationState((LocationStateEnum) currentValue);
		} else if ("mapURI".equals(currentKey)) {
			baseBean.setMapURI((URI) currentValue);
		} else if ("modifDate".equals(currentKey)) {
			baseBean.setModifDate((Date) currentValue);
		} else if ("moveType".equals(currentKey)) {
			baseBean.setMoveType((LocationMoveTypeEnum) currentValue);
		} else if ("placeId".equals(currentKey)) {
			baseBean.setPlaceId((MetaId) currentValue);
		} else if ("wallMessage".equals(currentKey)) {
			baseBean.setWallMessage((IWallMessage) currentValue);
		} else if ("wallMessageId".equals(currentKey)) {
			baseBean.setWallMessageId((MetaId) currentValue);
		} else {
			// An unrecognised currentKey aborts decoding with a codec exception instead of being
			// ignored.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The result is exposed through currentValue and also handed to resultConsumer. The return
		// value is false only when shallStopParsingWhenComplete was set.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

}
