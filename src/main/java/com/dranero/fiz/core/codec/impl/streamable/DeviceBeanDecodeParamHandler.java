/*
 * Builds a DeviceBean from decode events. startObject creates the bean unless the handler is
 * dynamic. startObjectProperty maps "deviceId" to MetaId, "deviceType" to DeviceTypeEnum and
 * "value" to String. endObjectProperty stores each decoded value through its setter, but the
 * string for "value" first goes through the StringPrimitiveCodec validate step. endObject passes
 * the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class DeviceBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * The bean being filled between startObject and endObject.
     */
    com.dranero.fiz.api.addressbook.DeviceBean baseBean;

    DeviceBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                        StackAndStreamableCommandDelegate decoderStack,
                                        GenerifiedClass<?> gc, boolean isDynamic, boolean skipProperty,
                                        IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, gc, isDynamic, skipProperty, resultConsumer, shallStopParsingWhenComplete);
    }

	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// When dynamic, the base class handles the start, and no bean is created here.
		if (isDynamic) {
			super.startObject(classId);
		}
		else {
			baseBean = new com.dranero.fiz.api.addressbook.DeviceBean();
		}
	}



	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("deviceId".equals(key)) {
			currentKey = key;
			return com.dranero.fiz.api.common.MetaId.class;
		}
		if ("deviceType".equals(key)) {
			currentKey = key;
			return com.dranero.fiz.api.addressbook.DeviceTypeEnum.class;
		}
		if ("value".equals(key)) {
			currentKey = key;
			return String.class;
		}
		// Other keys go to skipProperty, leaving currentKey as this method found it.
		return skipProperty();
	}

	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("deviceId".equals(currentKey)) {
			baseBean.setDeviceId((com.dranero.fiz.api.common.MetaId) currentValue);
		}
		else if ("deviceType".equals(currentKey)) {
			baseBean.setDeviceType((com.dranero.fiz.api.addressbook.DeviceTypeEnum) currentValue);
		}
		else if ("value".equals(currentKey)) {
			// The codec is fetched from the configuration's object factory, and validate is called
			// with the string, 250 and the field name "value". Its return value replaces
			// currentValue before the setter, while deviceId and deviceType are stored without
			// this step.
			currentValue = (String) engine.getCodecConfiguration()
				.getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class)
				.validate((String) currentValue, 250, "value");
			baseBean.setValue((String) currentValue);
		}
		else {
			// Reached when currentKey matches none of the three known keys.
			throw new FizApiCodecException(
				"The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // The result is true unless shallStopParsingWhenComplete is set.
        return !shallStopParsingWhenComplete;
    }
}
