/*
 * Decodes a CleanResultBean from a sequence of parser events. startObject creates the bean unless
 * the handler is dynamic, and startObjectProperty records which of three Long-valued keys is
 * current. endObjectProperty copies the inherited currentValue into the matching setter, and
 * endObject passes the finished bean to resultConsumer. The calls must come in that order, because
 * every setter writes into the bean created at startObject.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.maintenance.CleanResultBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class CleanResultBeanDecodeParamHandler extends BaseDecodeParamHandler {

	CleanResultBean baseBean;

	CleanResultBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> componentType, boolean isDynamic,
			boolean isCollectionOrArrayElement, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, componentType, isDynamic, isCollectionOrArrayElement, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start of the object and no bean is created
		// here.
		if (isDynamic) {
			super.startObject(fizClassId);
			return;
		}
		baseBean = new CleanResultBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		Class<?> propertyType;
		if ("dbDeleteCount".equals(key)) {
			currentKey = key;
			propertyType = Long.class;
		} else if ("deletedCount".equals(key)) {
			currentKey = key;
			propertyType = Long.class;
		} else if ("memoryFree".equals(key)) {
			currentKey = key;
			propertyType = Long.class;
		} else {
			// Any key other than the three known ones goes to skipProperty, and the type it
			// returns is passed back unchanged.
			propertyType = skipProperty();
		}
		return propertyType;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("dbDeleteCount".equals(currentKey)) {
			baseBean.setDbDeleteCount((Long) currentValue);
		} else if ("deletedCount".equals(currentKey)) {
			baseBean.setDeletedCount((Long) currentValue);
		} else if ("memoryFree".equals(currentKey)) {
			baseBean.setMemoryFree((Long) currentValue);
		} else {
			// Reached whenever currentKey matches none of the three keys, for example when it is
			// still null.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// The return value is the negation of shallStopParsingWhenComplete, so a handler built
		// with that flag set returns false after delivering the bean.
		return !shallStopParsingWhenComplete;
	}
}
