package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;

/**
 * Streaming decoder for a PushMessageBean. The address fields (accuracy, the five attribute
 * fields, formattedAddress, latitudeE6, longitudeE6, radius) are accepted at the same level as the
 * bean's own fields. They are collected into a separate GeocodedAddress that is attached when the
 * object ends.
 */
class PushMessageBeanDecodeParamHandler extends BaseDecodeParamHandler {

	PushMessageBean baseBean;
	GeocodedAddress baseGeocodedAddress;
	
	PushMessageBeanDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> genClass,
			boolean isDynamic, boolean isParentDynamic, IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, genClass, isDynamic, isParentDynamic, resultConsumer, shallStopParsingWhenComplete);
	}

	/**
	 * Start to decode an object
	 */
	@Override
	public void startObject (Integer classId) throws IOException, FizApiCodecException {
		
		// If dynamic use base implementation
		if (isDynamic) {
			// Dynamic decoding leaves setup to the base handler, and baseBean and
			// baseGeocodedAddress are not created here.
			super.startObject(classId);
		}
		else {
			// Both beans are created fresh for each object, so values from an earlier object do
			// not carry over. On this path the bean ends with a non-null address even if no
			// address field arrived.
			baseBean = new PushMessageBean();
			baseGeocodedAddress = new GeocodedAddress();
		}
	}

	/**
	 * Start to decode a propety
	 */
	@Override
	public Class<?> startObjectProperty (String propertyName) throws IOException, FizApiCodecException {

		// Is the parameter accountId
		if ("accountId".equals(propertyName)) {
			// The key is kept so endObjectProperty can route the decoded value. The returned class
			// tells the caller what type to decode the value as.
			currentKey = propertyName;
			return Long.class;
		}
		// Is the parameter accuracy
		else if ("accuracy".equals(propertyName)) {
			currentKey = propertyName;
			return Integer.class;
		}
		// Is the parameter attribute0Country
		else if ("attribute0Country".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter attribute1State
		else if ("attribute1State".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter attribute2Town
		else if ("attribute2Town".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter attribute3ZipCode
		else if ("attribute3ZipCode".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter attribute4Line
		else if ("attribute4Line".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter authorIcon
		else if ("authorIcon".equals(propertyName)) {
			currentKey = propertyName;
			return URI.class;
		}
		// Is the parameter deviceId
		else if ("deviceId".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter extraInfo
		else if ("extraInfo".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter extraJson
		else if ("extraJson".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter familyId
		else if ("familyId".equals(propertyName)) {
			currentKey = propertyName;
			return MetaId.class;
		}
		// Is the parameter formattedAddress
		else if ("formattedAddress".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter geocodedAddress
		else if ("geocodedAddress".equals(propertyName)) {
			currentKey = propertyName;
			// The nested address is decoded by its own handler pushed on the stack. Its consumer
			// stores the result in currentValue and pops that handler. No plain type is returned
			// here because the sub-handler does the decoding.
			IConsumer<Object> localConsumer = new IConsumer<Object>() { @Override public void accept(Object data) { currentValue = data; decoderStack.pop(); } };
			GeocodedAddressDecodeParamHandler subHandler = new GeocodedAddressDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(GeocodedAddress.class), false, true, localConsumer, false);
			decoderStack.push(subHandler);
			return null;
		}
		// Is the parameter image
		else if ("image".equals(propertyName)) {
			currentKey = propertyName;
			return URI.class;
		}
		// Is the parameter latitudeE6
		else if ("latitudeE6".equals(propertyName)) {
			currentKey = propertyName;
			return Integer.class;
		}
		// Is the parameter longitudeE6
		else if ("longitudeE6".equals(propertyName)) {
			currentKey = propertyName;
			return Integer.class;
		}
		// Is the parameter message
		else if ("message".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter messageType
		else if ("messageType".equals(propertyName)) {
			currentKey = propertyName;
			return PushTypeEnum.class;
		}
		// Is the parameter metaId
		else if ("metaId".equals(propertyName)) {
			currentKey = propertyName;
			return MetaId.class;
		}
		// Is the parameter radius
		else if ("radius".equals(propertyName)) {
			currentKey = propertyName;
			return Integer.class;
		}
		// Is the parameter shadowMessageType
		else if ("shadowMessageType".equals(propertyName)) {
			currentKey = propertyName;
			return PushTypeEnum.class;
		}
		// Is the parameter subtitle
		else if ("subtitle".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// Is the parameter targetId
		else if ("targetId".equals(propertyName)) {
			currentKey = propertyName;
			return MetaId.class;
		}
		// Is the parameter title
		else if ("title".equals(propertyName)) {
			currentKey = propertyName;
			return String.class;
		}
		// None of above
		else {
			// Unknown property names are skipped rather than rejected, and currentKey is not set
			// for them.
			return skipProperty();
		}
	}

	/**
	 * Terminate the decoding of a property of the object
	 */
	@Override
	public boolean endObjectProperty () throws IOException, FizApiCodecException {

		// Is the parameter accountId
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) currentValue);
		}
		// Is the parameter accuracy
		else if ("accuracy".equals(currentKey)) {
			baseGeocodedAddress.setAccuraccy((Integer) currentValue);
		}
		// Is the parameter attribute0Country
		else if ("attribute0Country".equals(currentKey)) {
			// The country string goes through StringPrimitiveCodec's validate with a limit of 45
			// and the field name, and whatever validate returns is stored. State, town and zip
			// code also use 45, attribute4Line uses 100 and formattedAddress uses 500.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 45, "attribute0Country");
			baseGeocodedAddress.setAttribute0Country((String) currentValue);
		}
		// Is the parameter attribute1State
		else if ("attribute1State".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 45, "attribute1State");
			baseGeocodedAddress.setAttribute1State((String) currentValue);
		}
		// Is the parameter attribute2Town
		else if ("attribute2Town".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 45, "attribute2Town");
			baseGeocodedAddress.setAttribute2Town((String) currentValue);
		}
		// Is the parameter attribute3ZipCode
		else if ("attribute3ZipCode".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 45, "attribute3ZipCode");
			baseGeocodedAddress.setAttribute3ZipCode((String) currentValue);
		}
		// Is the parameter attribute4Line
		else if ("attribute4Line".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 100, "attribute4Line");
			baseGeocodedAddress.setAttribute4Line((String) currentValue);
		}
		// Is the parameter authorIcon
		else if ("authorIcon".equals(currentKey)) {
			baseBean.setAuthorIcon((URI) currentValue);
		}
		// Is the parameter deviceId
		else if ("deviceId".equals(currentKey)) {
			baseBean.setDeviceId((String) currentValue);
		}
		// Is the parameter extraInfo
		else if ("extraInfo".equals(currentKey)) {
			baseBean.setExtraInfo((String) currentValue);
		}
		// Is the parameter extraJson
		else if ("extraJson".equals(currentKey)) {
			baseBean.setExtraJson((String) currentValue);
		}
		// Is the parameter familyId
		else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((MetaId) currentValue);
		}
		// Is the parameter formattedAddress
		else if ("formattedAddress".equals(currentKey)) {
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 500, "formattedAddress");
			baseGeocodedAddress.setFormattedAddress((String) currentValue);
		}
		// Is the parameter geocodedAddress
		else if ("geocodedAddress".equals(currentKey)) {
		}
		// Is the parameter image
		else if ("image".equals(currentKey)) {
			baseBean.setImage((URI) currentValue);
		}
		// Is the parameter latitudeE6
		else if ("latitudeE6".equals(currentKey)) {
			baseGeocodedAddress.setLatitudeE6((Integer) currentValue);
		}
		// Is the parameter longitudeE6
		else if ("longitudeE6".equals(currentKey)) {
			baseGeocodedAddress.setLongitudeE6((Integer) currentValue);
		}
		// Is the parameter message
		else if ("message".equals(currentKey)) {
			baseBean.setMessage((String) currentValue);
		}
		// Is the parameter messageType
		else if ("messageType".equals(currentKey)) {
			baseBean.setMessageType((PushTypeEnum) currentValue);
		}
		// Is the parameter metaId
		else if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		}
		// Is the parameter radius
		else if ("radius".equals(currentKey)) {
			baseGeocodedAddress.setRadius((Integer) currentValue);
		}
		// Is the parameter shadowMessageType
		else if ("shadowMessageType".equals(currentKey)) {
			baseBean.setShadowMessageType((PushTypeEnum) currentValue);
		}
		// Is the parameter subtitle
		else if ("subtitle".equals(currentKey)) {
			baseBean.setSubtitle((String) currentValue);
		}
		// Is the parameter targetId
		else if ("targetId".equals(currentKey)) {
			baseBean.setTargetId((MetaId) currentValue);
		}
		// Is the parameter title
		else if ("title".equals(currentKey)) {
			baseBean.setTitle((String) currentValue);
		}
		else {
			// Any key without a branch here is treated as an error. A name added to
			// startObjectProperty therefore needs a matching branch in this chain.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}

		// We return true here for the process to continue
		return true;
	}

	/**
	 * Terminate the decoding of the object
	 */
	@Override
	public boolean endObject () throws IOException, FizApiCodecException {
		
		// Is the parameter geocodedAddress
		baseBean.setGeocodedAddress(baseGeocodedAddress);
		// The finished bean, now holding baseGeocodedAddress, becomes currentValue and is handed
		// to resultConsumer. The return value keeps the parser going unless
		// shallStopParsingWhenComplete is set.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);

		// We return true if shallStopParsingWhenComplete is false
		return !shallStopParsingWhenComplete;
	}
}
