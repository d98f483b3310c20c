/*
 * Builds an IcalImportResultBean from streamed decode events. startObject creates the bean, each
 * startObjectProperty and endObjectProperty pair fills one of the five integer fields, and
 * endObject hands the bean to the result consumer. The pair shares state through the inherited
 * currentKey and currentValue: the start records the key, and the end copies currentValue into the
 * field that key names. For that reason the end must come after the value has been decoded.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.event.IcalImportResultBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class IcalImportResultBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Created by startObject in non-dynamic mode and filled by endObjectProperty; endObject hands
	 * it to the result consumer.
	 */
	IcalImportResultBean baseBean;

	IcalImportResultBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,StackAndStreamableCommandDelegate cmdQueue, GenerifiedClass<?> gc, boolean decodingAResult, boolean decodeUnknownProperty, IConsumer<Object> resultConsumer, boolean stopOnceResultIsSet) {
		super(engine,cmdQueue, gc, decodingAResult, decodeUnknownProperty, resultConsumer, stopOnceResultIsSet);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class takes over, and baseBean is not created.
		if (isDynamic) {
			super.startObject(classId); // go to dynamic handling
		} else {
			baseBean = new IcalImportResultBean();
		}
	}

	/**
	 * @param objectPropertyName the name of the property to store
	 * @return the Class the Codec shall decode the property as, or the result of skipping an unknown property
	 */
	@Override
	public Class<?> startObjectProperty(String objectPropertyName) throws  IOException, FizApiCodecException {
		// Each known property records its name in currentKey and asks the codec to decode an
		// Integer.
		if ("count".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		if ("created".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		if ("error".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		if ("ignored".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		if ("updated".equals(objectPropertyName)) {
			this.currentKey=objectPropertyName;
			return Integer.class;
		}
		
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws  IOException, FizApiCodecException {
		// The key saved by startObjectProperty picks the setter, and currentValue is cast to
		// Integer; a key outside the five names raises FizApiCodecException.
		if ("count".equals(currentKey)) {
			baseBean.setCount((Integer)currentValue);
		} else if ("created".equals(currentKey)) {
			baseBean.setCreated((Integer)currentValue);
		} else if ("error".equals(currentKey)) {
			baseBean.setError((Integer)currentValue);
		} else if ("ignored".equals(currentKey)) {
			baseBean.setIgnored((Integer)currentValue);
		} else if ("updated".equals(currentKey)) {
			baseBean.setUpdated((Integer)currentValue);
		} else {
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * @return true if we should continue to next param, false otherwise
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// When shallStopParsingWhenComplete is set, this returns false once the consumer has the
		// bean.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;	
	}
}
