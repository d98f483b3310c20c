/*
 * Builds a BackgroundThreadStatusBean from a stream of decode callbacks. Four keys are accepted:
 * three strings and the running flag as Boolean. Each key is recorded by startObjectProperty and
 * applied by endObjectProperty through a cast of currentValue. endObject publishes the finished
 * bean to resultConsumer, which relies on startObject having created it first.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.bgthread.BackgroundThreadStatusBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class BackgroundThreadStatusBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean under construction; only startObject's non-dynamic branch creates it.
	 */
	BackgroundThreadStatusBean baseBean;

	
	BackgroundThreadStatusBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate commandDelegate, GenerifiedClass<?> generifiedClass, 
			boolean isDynamic,
			boolean isNullable,
			IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, commandDelegate, generifiedClass, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}
	
	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			// Dynamic handlers delegate the object start with its class id; static ones ignore the
			// id and start a blank bean.
			super.startObject(fizClassId);
		} else {
			baseBean = new BackgroundThreadStatusBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// The type returned for each key is the type endObjectProperty casts to, so renaming a key
		// or changing its type must be done in both methods.
		if ("errorMessage".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("errorStackTrace".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("running".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("status".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Keys not listed are skipped and do not replace currentKey.
			return skipProperty() ;
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("errorMessage".equals(currentKey) ) {
			baseBean.setErrorMessage((String) currentValue);
		} else if ("errorStackTrace".equals(currentKey) ) {
			baseBean.setErrorStackTrace((String) currentValue);
		} else if ("running".equals(currentKey) ) {
			baseBean.setRunning((Boolean) currentValue);
		} else if ("status".equals(currentKey) ) {
			baseBean.setStatus((String) currentValue);
		} else {
			// Any remembered key outside the four raises FizApiCodecException with that key in the
			// message.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean " );
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Gives the inverse of the stop flag, so true is returned only when the flag is false.
		return shallStopParsingWhenComplete==false;
	}
	
}
