/*
 * Decodes a streamed object into an SmsStubBean. date is read as java.util.Date, while from,
 * message and to are read as String. Each key is remembered by startObjectProperty and its decoded
 * value is set on the bean by endObjectProperty. endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.stub.SmsStubBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class SmsStubBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean built between startObject and endObject; it is only created when isDynamic is false.
	 */
	SmsStubBean baseBean;

	SmsStubBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
            StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic,
            boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsing) {
		super(engine, decoderStack, gc, isDynamic, isNullable, resultConsumer, shallStopParsing);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		//TODO manage null values??
		// TODO manage fiz class id ??
		if (isDynamic) {
			super.startObject(classId);
		} else {
			baseBean = new SmsStubBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String currentKey) throws IOException, FizApiCodecException {
		//TODO manage null values?? 
		if ("date".equals(currentKey)) {
			this.currentKey = currentKey;
			// The Date class returned here pairs with the (Date) cast in endObjectProperty, so the
			// value must decode to java.util.Date.
			return Date.class;
		} else if ("from".equals(currentKey)) {
			this.currentKey = currentKey;
			return String.class;
		} else if ("message".equals(currentKey)) {
			this.currentKey = currentKey;
			return String.class;
		} else if ("to".equals(currentKey)) {
			this.currentKey = currentKey;
			return String.class;
		} else {
			// Unlisted keys go to skipProperty, and currentKey is left unchanged.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("date".equals(currentKey)) {
			baseBean.setDate((Date) currentValue);
		} else if ("from".equals(currentKey)) {
			baseBean.setFrom((String) currentValue);
		} else if ("message".equals(currentKey)) {
			baseBean.setMessage((String) currentValue);
		} else if ("to".equals(currentKey)) {
			baseBean.setTo((String) currentValue);
		} else {
			// Reached for any currentKey other than the four listed; a null key gives "The null
			// key is unknown in the bean ".
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		//TODO manage null values??
		//TODO manage dynamic
		//TODO validate isCompleteObject
		this.currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// After the consumer gets the bean, returns false only when the handler was built to stop
		// once complete.
		return !shallStopParsingWhenComplete;
	}
}
