/*
 * Builds an AiInboxResponseBean from a sequence of decode callbacks. startObject creates the bean,
 * and each property is first announced through startObjectProperty and then stored by
 * endObjectProperty. endObject hands the finished bean to resultConsumer. Between the start and
 * end of a property, the key is held in currentKey and the decoded value in currentValue, both
 * inherited from the base class.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.settings.AiInboxResponseBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class AiInboxResponseBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled; only the non-dynamic branch of startObject creates it, and
	 * endObjectProperty and endObject use it.
	 */
	AiInboxResponseBean baseBean;

	
	AiInboxResponseBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate commandDelegate, GenerifiedClass<?> generifiedClass, 
			boolean isDynamic,
			boolean isNullable,
			IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, commandDelegate, generifiedClass, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}
	
	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// In dynamic mode the start is handed to the base class and no bean is made here;
		// otherwise fizClassId is ignored and a fresh bean is created.
		if (isDynamic) {
			super.startObject(fizClassId);
		} else {
			baseBean = new AiInboxResponseBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Returns the type the value must be decoded as. endObjectProperty casts currentValue to
		// that same type, so the two key lists must change together.
		if ("alternative".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("available".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("current".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("domain".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Unknown keys go to skipProperty and leave currentKey as it was.
			return skipProperty() ;
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("alternative".equals(currentKey) ) {
			baseBean.setAlternative((String) currentValue);
		} else if ("available".equals(currentKey) ) {
			baseBean.setAvailable((Boolean) currentValue);
		} else if ("current".equals(currentKey) ) {
			baseBean.setCurrent((String) currentValue);
		} else if ("domain".equals(currentKey) ) {
			baseBean.setDomain((String) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean " );
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns the inverse of shallStopParsingWhenComplete: a flag of true yields false.
		return shallStopParsingWhenComplete==false;
	}
	
}
