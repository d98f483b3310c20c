/*
 * Builds an AssigneeBean from decode callbacks when only accountId is recognised. startObject
 * makes the bean, the property callbacks store accountId, and endObject passes the bean to
 * resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.task.AssigneeBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class AssigneeBeanDecodeParamHandler extends BaseDecodeParamHandler {

	AssigneeBean baseBean;

	
	AssigneeBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate commandDelegate, GenerifiedClass<?> generifiedClass, 
			boolean isDynamic,
			boolean isNullable,
			IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, commandDelegate, generifiedClass, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}
	
	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// Dynamic mode leaves the start to the base class; otherwise fizClassId is ignored and a
		// new bean is created.
		if (isDynamic) {
			super.startObject(fizClassId);
		} else {
			baseBean = new AssigneeBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// accountId must be decoded as Long, because endObjectProperty casts currentValue to Long.
		if ("accountId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else {
			return skipProperty() ;
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey) ) {
			baseBean.setAccountId((Long) currentValue);
		} else {
			// Reached for any current key other than accountId, and raises FizApiCodecException.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean " );
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Negates the stop flag: a flag of false gives true.
		return shallStopParsingWhenComplete==false;
	}
	
}
