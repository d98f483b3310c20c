/*
 * Decodes a streamed object into a new DeviceBean, using the same callback order as the
 * IDeviceConfig handler. startObject creates the bean, and startObjectProperty returns the Java
 * type for deviceId, deviceType or value. endObjectProperty casts currentValue to that type and
 * sets it, and endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.addressbook.DeviceBean;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class IDeviceDecodeParamHandler extends BaseDecodeParamHandler {

	IDevice baseBean;

	IDeviceDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate delegate, GenerifiedClass<?> structToRestore, boolean isDynamic, boolean strictMode, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, delegate, structToRestore, isDynamic, strictMode, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer size) throws java.io.IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(size);
		} else {
			// The concrete DeviceBean is built directly, with no factory lookup, so the
			// non-dynamic result is always that class.
			baseBean = new DeviceBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String currentKey) throws IOException, FizApiCodecException {
		// deviceId is decoded as a MetaId here, not as a String.
		if ("deviceId".equals(currentKey)) {
			this.currentKey = currentKey;
			return MetaId.class;
		}

		if ("deviceType".equals(currentKey)) {
			this.currentKey = currentKey;
			return DeviceTypeEnum.class;
		}

		if ("value".equals(currentKey)) {
			this.currentKey = currentKey;
			return java.lang.String.class;
		}

		// This method does not set currentKey for other keys; they go to skipProperty.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws java.io.IOException, FizApiCodecException {

		if ("deviceId".equals(currentKey)) {
			baseBean.setDeviceId((MetaId) currentValue);
		} else

		if ("deviceType".equals(currentKey)) {
			baseBean.setDeviceType((DeviceTypeEnum) currentValue);
		} else

		if ("value".equals(currentKey)) {
			// Only value goes through StringPrimitiveCodec.validate, called with 250 and the key
			// name, and its return value is what gets stored.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 250, "value");
			baseBean.setValue((java.lang.String) currentValue);
		} else

		throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		// This is reached only after a matching branch; any other currentKey throws
		// FizApiCodecException naming the key.
		return true;
	}

	@Override
	public boolean endObject() throws java.io.IOException, FizApiCodecException {
		this.currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when shallStopParsingWhenComplete is set, which tells the caller to stop
		// after this object.
		return !shallStopParsingWhenComplete;
	}

}
