/*
 * Builds an AlexaLinkStatus from property events delivered through a decoder stack. startObject
 * creates the bean, and startObjectProperty records the key in currentKey and returns the Java
 * type the value should be decoded as. endObjectProperty casts currentValue and stores it through
 * the setter that matches the key, and endObject hands the finished bean to resultConsumer. The
 * lists property is handled differently: a nested handler is pushed to decode the list, and its
 * consumer fills currentValue before popping itself off the stack.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.alexa.AlexaLinkStatus;
import com.dranero.fiz.api.alexa.AlexaListStatus;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

/**
 * AlexaLinkStatus decoding
 */
class AlexaLinkStatusDecodeParamHandler extends BaseDecodeParamHandler {

	AlexaLinkStatus baseBean;

	AlexaLinkStatusDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> specificGeneric, boolean isDynamic,
			boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, specificGeneric, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer propFizClasstype) throws IOException, FizApiCodecException {
		// With isDynamic set, startObject defers to the base class and does not create baseBean;
		// only the static path creates the bean here.
		if (isDynamic) {
			super.startObject(propFizClasstype);
		} else {
			baseBean = new AlexaLinkStatus();
		}
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if("accountId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else if("amazonUser".equals(key)) {
			currentKey = key;
			return String.class;
		} else if("connected".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if("lists".equals(key)) {
			currentKey = key;
			// Runs when the nested list handler finishes. It stores the decoded list as
			// currentValue so endObjectProperty can assign it, then pops the nested handler so
			// that later events come back to this handler.
			IConsumer<Object> sliceResultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
				
			};
			// The nested handler is built with isDynamic and isNullable both false and
			// shallStopParsingWhenComplete false, so parsing continues after the list ends.
			BaseDecodeParamHandler sliceHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(AlexaListStatus.class, "E",null,null)}), false, false, sliceResultConsumer, false);
			decoderStack.push(sliceHandler);
			return null;
		} else if("metaId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else
			return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) currentValue);
		} else if("amazonUser".equals(currentKey)) {
			baseBean.setAmazonUser((String) currentValue);
		} else if("connected".equals(currentKey)) {
			baseBean.setConnected((Boolean) currentValue);
		} else if("lists".equals(currentKey)) {
			baseBean.setLists((List<AlexaListStatus>) currentValue);
		} else if("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else {
			// Reached when currentKey matches none of the five keys this handler accepts; the
			// message includes the offending key.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when shallStopParsingWhenComplete is set, which lets the caller stop after
		// this bean; otherwise returns true.
		return !shallStopParsingWhenComplete;
	}
	
}
