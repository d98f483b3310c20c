/*
 * Decodes a streamed object into an AddressBean with four recognized keys. addressId and metaId
 * are both read as MetaId values, and placeType is read as a PlaceTypeEnum. geocodedAddress is
 * handed to a pushed GeocodedAddressDecodeParamHandler, whose consumer stores the nested result in
 * currentValue and pops the child. endObjectProperty then copies currentValue into the setter
 * matching currentKey, and endObject delivers the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.addressbook.AddressBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Implementation of {@link AddressBean} Decoder.
 */
class AddressBeanDecodeParamHandler extends BaseDecodeParamHandler {
	
	AddressBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                   StackAndStreamableCommandDelegate decoderStack,
                                   GenerifiedClass<?> type,
                                   boolean isDynamic,
                                   boolean withType,
                                   IConsumer<Object> resultConsumer,
                                   boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, type, isDynamic, withType, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer clazzId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(clazzId);
			return;
		}
		// A non-dynamic start replaces baseBean with a new empty AddressBean.
		baseBean = new AddressBean();
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		Class<?> result;
		
		if ("addressId".equals(key)) {
			currentKey = key;
			result = MetaId.class;
		} else if ("geocodedAddress".equals(key)) {
			currentKey = key;
			// The consumer stores the decoded GeocodedAddress where endObjectProperty reads it and
			// pops the child off decoderStack.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				public void accept(Object v) {
					currentValue = v;
					decoderStack.pop();
				}
			};
			GeocodedAddressDecodeParamHandler arrayDecoder = 
					new GeocodedAddressDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(GeocodedAddress.class), false, false, consumer, false);
			decoderStack.push(arrayDecoder);
			result = null;
		} else if ("metaId".equals(key)) {
			currentKey = key;
			// metaId is read as the same MetaId class as addressId but goes to a different setter.
			result = MetaId.class;
		} else if ("placeType".equals(key)) {
			currentKey = key;
			result = PlaceTypeEnum.class;
		} else {
			// Any other key goes to skipProperty, and currentKey is left unchanged.
			result = skipProperty();
		}
		
		return result;
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("addressId".equals(currentKey)) {
			baseBean.setAddressId((MetaId) currentValue);
		} else if ("geocodedAddress".equals(currentKey)) {
			// Here currentValue holds the object the nested handler's consumer stored, not a value
			// read directly.
			baseBean.setGeocodedAddress((GeocodedAddress) currentValue);
		} else if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else if ("placeType".equals(currentKey)) {
			baseBean.setPlaceType((PlaceTypeEnum) currentValue);
		} else {
			// Reaching this branch means currentKey matched none of the four keys above.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * {@link AddressBean} single value only instances.
	 */
	/* only one value */
	AddressBean baseBean;

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when this handler was built to stop parsing at the end of its object.
		return !shallStopParsingWhenComplete;
	}
}
