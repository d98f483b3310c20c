/*
 * Fills an AttendeeBean from decode callbacks. Three keys are known: accountId as Long and two
 * enum-typed properties. startObjectProperty saves the key and returns its decode type.
 * endObjectProperty casts currentValue to that type and calls the setter. endObject sends the bean
 * to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.event.AttendeeBean;
import com.dranero.fiz.api.event.AttendeeResponseEnum;
import com.dranero.fiz.api.event.AttendeeStatusEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class AttendeeBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Created in the non-dynamic branch of startObject and filled one property at a time
	 * afterwards.
	 */
	AttendeeBean baseBean;

	
	AttendeeBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate commandDelegate, GenerifiedClass<?> generifiedClass, 
			boolean isDynamic,
			boolean isNullable,
			IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, commandDelegate, generifiedClass, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}
	
	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			// The dynamic case forwards the class id to the base class instead of building a bean
			// here.
			super.startObject(fizClassId);
		} else {
			baseBean = new AttendeeBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Each returned class must match the cast for the same key in endObjectProperty; for
		// example, attendeeResponse returns AttendeeResponseEnum and is cast back to it.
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
			// Unknown keys are handed to skipProperty without touching currentKey.
			return skipProperty() ;
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey) ) {
			baseBean.setAccountId((Long) currentValue);
		} else if ("attendeeResponse".equals(currentKey) ) {
			baseBean.setAttendeeResponse((AttendeeResponseEnum) currentValue);
		} else if ("attendeeStatus".equals(currentKey) ) {
			baseBean.setAttendeeStatus((AttendeeStatusEnum) currentValue);
		} else {
			// A key outside the three known names raises FizApiCodecException naming it.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean " );
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns true unless shallStopParsingWhenComplete is set.
		return shallStopParsingWhenComplete==false;
	}
	
}
