/*
 * Builds a PlaceBean from streamed property events. startObject creates the bean, and
 * startObjectProperty records each known property name as currentKey. For a scalar it returns the
 * class to read. For address, medias and pictureURIs it pushes a child decoder that writes back
 * into currentValue and pops itself. endObjectProperty then moves currentValue into the matching
 * setter. Along the way, four string properties are run through StringPrimitiveCodec.validate with
 * a per-field limit, and the picture list is converted to an array. endObject delivers the
 * finished bean through resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.List;

class PlaceBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The bean being filled, created by startObject only in non-dynamic mode, and used by every
	 * endObjectProperty call.
	 */
	PlaceBean baseBean;

	PlaceBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> bt, boolean shallCreateObjectInstance,
			boolean returnInResult, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, bt, shallCreateObjectInstance, returnInResult, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer objectId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and baseBean is not created.
		if (isDynamic) {
			super.startObject(objectId);
			return;
		}
		baseBean = new PlaceBean();
	}

	@Override
	public Class<?> startObjectProperty(String propName) throws IOException, FizApiCodecException {
		if ("accountId".equals(propName)) {
			this.currentKey = propName;
			return Long.class;
		} else if ("address".equals(propName)) {
			// The wire name is "address", but the value goes to setGeocodedAddress and is decoded
			// by a dedicated GeocodedAddressDecodeParamHandler.
			this.currentKey = propName;
			IConsumer<Object> rc = new IConsumer<Object>() {
				@Override
				public void accept(Object for_currentValue) {
					// Stores the child's result for endObjectProperty and pops the child so that
					// the next events reach this handler.
					PlaceBeanDecodeParamHandler.this.currentValue = for_currentValue;
					decoderStack.pop();
				}
			};
			GeocodedAddressDecodeParamHandler decoder = new GeocodedAddressDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(GeocodedAddress.class), false, false, rc, false);
			this.decoderStack.push(decoder);
			// Returns null because the pushed decoder reads the value, not the caller.
			return null;
		} else if ("contactId".equals(propName)) {
			this.currentKey = propName;
			// Plain identifiers such as contactId, familyId, metaId and placeId are read as MetaId
			// directly, without a child decoder.
			return MetaId.class;
		} else if ("editable".equals(propName)) {
			this.currentKey = propName;
			return Boolean.class;
		} else if ("fWGeofencingIn".equals(propName)) {
			this.currentKey = propName;
			return Boolean.class;
		} else if ("fWGeofencingOut".equals(propName)) {
			this.currentKey = propName;
			return Boolean.class;
		} else if ("familyId".equals(propName)) {
			this.currentKey = propName;
			return MetaId.class;
		} else if ("geofencingActive".equals(propName)) {
			this.currentKey = propName;
			return Boolean.class;
		} else if ("isTemporary".equals(propName)) {
			this.currentKey = propName;
			return Boolean.class;
		} else if ("mapURI".equals(propName)) {
			this.currentKey = propName;
			return URI.class;
		} else if ("medias".equals(propName)) {
			this.currentKey = propName;
			IConsumer<Object> rc = new IConsumer<Object>() {
				@Override
				public void accept(Object for_currentValue) {
					PlaceBeanDecodeParamHandler.this.currentValue = for_currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decoder = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(List.class, null, null,
							GenerifiedClass.get(IMedia.class, "E", null, null)),
					false, false, rc, false);
			this.decoderStack.push(decoder);
			return null;
		} else if ("metaId".equals(propName)) {
			this.currentKey = propName;
			return MetaId.class;
		} else if ("name".equals(propName)) {
			this.currentKey = propName;
			return String.class;
		} else if ("pictureURIs".equals(propName)) {
			this.currentKey = propName;
			IConsumer<Object> rc = new IConsumer<Object>() {
				@Override
				public void accept(Object for_currentValue) {
					PlaceBeanDecodeParamHandler.this.currentValue = for_currentValue;
					decoderStack.pop();
				}
			};
			// The child decoder is created with the URI[] type, and its result is converted in
			// endObjectProperty.
			BaseDecodeParamHandler decoder = new BaseDecodeParamHandler(engine, decoderStack,
					GenerifiedClass.get(URI[].class), false, false, rc, false);
			this.decoderStack.push(decoder);
			return null;
		} else if ("placeId".equals(propName)) {
			this.currentKey = propName;
			return MetaId.class;
		} else if ("placeType".equals(propName)) {
			this.currentKey = propName;
			return PlaceTypeEnum.class;
		} else if ("text".equals(propName)) {
			this.currentKey = propName;
			return String.class;
		} else if ("wifiMAC".equals(propName)) {
			this.currentKey = propName;
			return String.class;
		} else if ("wifiSSID".equals(propName)) {
			this.currentKey = propName;
			return String.class;
		} else {
			// Names not listed here go to skipProperty.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// The branch is chosen by the key stored in startObjectProperty, and an unmatched key
		// throws FizApiCodecException.
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) currentValue);
		} else if ("address".equals(currentKey)) {
			baseBean.setGeocodedAddress((GeocodedAddress) currentValue);
		} else if ("contactId".equals(currentKey)) {
			baseBean.setContactId((MetaId) currentValue);
		} else if ("editable".equals(currentKey)) {
			baseBean.setEditable((Boolean) currentValue);
		} else if ("fWGeofencingIn".equals(currentKey)) {
			baseBean.setFWGeofencingIn((Boolean) currentValue);
		} else if ("fWGeofencingOut".equals(currentKey)) {
			baseBean.setFWGeofencingOut((Boolean) currentValue);
		} else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((MetaId) currentValue);
		} else if ("geofencingActive".equals(currentKey)) {
			baseBean.setGeofencingActive((Boolean) currentValue);
		} else if ("isTemporary".equals(currentKey)) {
			baseBean.setIsTemporary((Boolean) currentValue);
		} else if ("mapURI".equals(currentKey)) {
			baseBean.setMapURI((URI) currentValue);
		} else if ("medias".equals(currentKey)) {
			// A raw List cast, so neither element types nor generics are checked.
			baseBean.setMedias((List) currentValue);
		} else if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else if ("name".equals(currentKey)) {
			// The result of validate, given a limit of 200 and the field name, replaces
			// currentValue before it is set. text, wifiMAC and wifiSSID follow the same pattern
			// with limits 160, 45 and 45.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
					.validate((String) currentValue, 200, "name");
			baseBean.setName((String) currentValue);
		} else if ("pictureURIs".equals(currentKey)) {
			// The decoded value is cast to a Collection and copied into a URI array sized by
			// toArray; for example, a collection of two URIs becomes a URI[2]. A null value stays
			// null.
			baseBean.setPictureURIs(currentValue == null ? null : ((Collection<URI>) currentValue).toArray(new URI[0]));
		} else if ("placeId".equals(currentKey)) {
			baseBean.setPlaceId((MetaId) currentValue);
		} else if ("placeType".equals(currentKey)) {
			baseBean.setPlaceType((PlaceTypeEnum) currentValue);
		} else if ("text".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
					.validate((String) currentValue, 160, "text");
			baseBean.setText((String) currentValue);
		} else if ("wifiMAC".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
					.validate((String) currentValue, 45, "wifiMAC");
			baseBean.setWifiMAC((String) currentValue);
		} else if ("wifiSSID".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
					.validate((String) currentValue, 45, "wifiSSID");
			baseBean.setWifiSSID((String) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when shallStopParsingWhenComplete is set, and true otherwise.
		return !shallStopParsingWhenComplete;
	}

}
