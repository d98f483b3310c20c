/*
 * Decodes one streamed object into an AttendeeBean, property by property. The caller opens the
 * object with startObject, then for each key calls startObjectProperty, which records the key and
 * returns the class its value should be read as. endObjectProperty then casts the inherited
 * currentValue to that class and sets it on the bean. endObject hands the finished bean to the
 * result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.event.AttendeeBean;
import com.dranero.fiz.api.event.AttendeeResponseEnum;
import com.dranero.fiz.api.event.AttendeeStatusEnum;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class IAttendeeDecodeParamHandler extends BaseDecodeParamHandler {

	IAttendee baseBean;
	
	IAttendeeDecodeParamHandler(AbstractStreamableGeneratedEngine decodeEngine, StackAndStreamableCommandDelegate delegate, GenerifiedClass<?> generifiedClass, boolean dynamic, boolean stopParsingWhenComplete, IConsumer<Object> resultConsumer, boolean paramIsList) {
		super(decodeEngine, delegate, generifiedClass, dynamic, stopParsingWhenComplete, resultConsumer, paramIsList);
	}
	
	@Override
	public void startObject(Integer size) throws IOException, FizApiCodecException {
		// In dynamic mode the object is opened by the base class and no bean is created here.
		if (isDynamic) {
			super.startObject(size);
		} else {
			baseBean = new AttendeeBean ();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else if ("attendeeResponse".equals(key)) {
			currentKey = key;
			return AttendeeResponseEnum.class;
		} else if ("attendeeStatus".equals(key)) {
			currentKey = key;
			return AttendeeStatusEnum.class;
		} else {
			// Other keys leave currentKey unchanged and go to skipProperty, whose result is
			// returned.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long)currentValue);
		} else if ("attendeeResponse".equals(currentKey)) {
			baseBean.setAttendeeResponse((AttendeeResponseEnum)currentValue);		
		} else if ("attendeeStatus".equals(currentKey)) {
			baseBean.setAttendeeStatus((AttendeeStatusEnum)currentValue);		
		} else {
			// Reached when currentKey is none of the three names above.
			throw new FizApiCodecException("The "+currentKey + " key is unknown in the bean ");
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false exactly when the handler was built with shallStopParsingWhenComplete set,
		// and true otherwise.
		return !shallStopParsingWhenComplete;
	}
}
