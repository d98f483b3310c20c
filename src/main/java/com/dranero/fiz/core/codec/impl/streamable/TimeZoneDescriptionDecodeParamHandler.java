/*
 * Builds a TimeZoneDescription from parse events: startObject creates the bean,
 * startObjectProperty records the key and tells the parser which type to read, and
 * endObjectProperty casts currentValue to that type and stores it. endObject then passes the bean
 * to resultConsumer. The key id carries the TimeZone, offset an Integer and text a String.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.web.TimeZoneDescription;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.TimeZone;

class TimeZoneDescriptionDecodeParamHandler extends BaseDecodeParamHandler {

	TimeZoneDescription baseBean;


	TimeZoneDescriptionDecodeParamHandler(AbstractStreamableGeneratedEngine generatedEngine, StackAndStreamableCommandDelegate parsingContext, GenerifiedClass<?> gClass,
			boolean isDynamic, boolean isRoot, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(generatedEngine, parsingContext, gClass, isDynamic, isRoot, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public boolean endObject() throws FizApiCodecException, IOException {
		currentValue = baseBean;

		resultConsumer.accept(currentValue);
		return shallStopParsingWhenComplete == false;
	}

	@Override
	public boolean endObjectProperty() throws FizApiCodecException, IOException {
		if ("id".equals(currentKey)) {
			baseBean.setTimeZone((TimeZone) currentValue);
		} else if ("offset".equals(currentKey)) {
			// The cast relies on startObjectProperty having declared Integer for this key.
			baseBean.setOffset((Integer) currentValue);
		} else if ("text".equals(currentKey)) {
			baseBean.setText((String) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public void startObject(Integer fizClassId) throws FizApiCodecException, IOException {
		if (isDynamic) {
			super.startObject(fizClassId);
		} else {
			// Non-dynamic decoding builds the bean here; the dynamic path delegates to the base
			// class and leaves baseBean as it is.
			baseBean = new TimeZoneDescription();
		}
	}

	@Override
	public Class<?> startObjectProperty(String key) throws FizApiCodecException, IOException {

		if ("id".equals(key)) {
			this.currentKey = key;
			return TimeZone.class;
		} else if ("offset".equals(key)) {
			this.currentKey = key;
			return Integer.class;
		} else if ("text".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else {
			// Other keys leave currentKey unchanged and are passed to skipProperty.
			return skipProperty();
		}
	}

}
