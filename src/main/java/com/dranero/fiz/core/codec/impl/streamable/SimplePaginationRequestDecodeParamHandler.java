/*
 * Decodes a streamed object into a SimplePaginationRequest with two properties: count, read as
 * Integer, and pageId, read as String. startObject creates the bean, each property is recorded in
 * currentKey and then stored from currentValue, and endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class SimplePaginationRequestDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean filled across the calls; it is created only on the non-dynamic path.
	 */
	SimplePaginationRequest baseBean;

	SimplePaginationRequestDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic, boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsing) {
		super(engine, decoderStack, gc, isDynamic, isNullable, resultConsumer, shallStopParsing);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		//TODO manage null values??
		// TODO manage fiz class id ??
		if (isDynamic) {
			super.startObject(classId);
		} else {
			baseBean = new SimplePaginationRequest();
		}
	}

	@Override
	public Class<?> startObjectProperty(String currentKey) throws IOException, FizApiCodecException {
		//TODO manage null values?? 
		if ("count".equals(currentKey)) {
			this.currentKey = currentKey;
			// The type returned here must match the cast in endObjectProperty, or storing the
			// value throws ClassCastException.
			return Integer.class;
		} else if ("pageId".equals(currentKey)) {
			this.currentKey = currentKey;
			return String.class;
		} else {
			// Any other key is passed to skipProperty without updating currentKey.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("count".equals(currentKey)) {
			baseBean.setCount((Integer) currentValue);
		} else if ("pageId".equals(currentKey)) {
			baseBean.setPageId((String) currentValue);
		} else {
			// Thrown for a currentKey that is neither "count" nor "pageId", including null.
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
		// Returns the negation of shallStopParsingWhenComplete once the bean is delivered.
		return !shallStopParsingWhenComplete;
	}
}
