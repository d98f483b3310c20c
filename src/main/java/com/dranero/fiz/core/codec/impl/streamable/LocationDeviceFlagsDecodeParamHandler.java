/*
 * Builds a LocationDeviceFlags from decode events with two properties. locationDeviceId arrives as
 * a String and locationServiceActive as a Boolean. startObjectProperty records the key in
 * currentKey, and endObjectProperty applies currentValue to the matching setter. endObject hands
 * the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class LocationDeviceFlagsDecodeParamHandler extends BaseDecodeParamHandler {
	LocationDeviceFlags baseBean;

	LocationDeviceFlagsDecodeParamHandler(AbstractStreamableGeneratedEngine generatedEngine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> classToGenerifiedClassMapping,
			boolean isDynamic, boolean isShared, IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(generatedEngine, decoderStack, classToGenerifiedClassMapping, isDynamic, isShared, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classIdInteger) throws IOException, FizApiCodecException {
		// In dynamic mode the base class takes over and no bean is created.
		if (isDynamic) {
			super.startObject(classIdInteger);
			return;
		}
		baseBean = new LocationDeviceFlags();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("locationDeviceId".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("locationServiceActive".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else {
			// Other keys are skipped without touching currentKey.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("locationDeviceId".equals(currentKey)) {
			baseBean.setLocationDeviceId((String) currentValue);
		} else if ("locationServiceActive".equals(currentKey)) {
			// The cast expects the Boolean class that startObjectProperty returned for this key.
			baseBean.setLocationServiceActive((Boolean) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Nested use from LocationBeanDecodeParamHandler passes false, so this returns true there.
		return !shallStopParsingWhenComplete;
	}

}
