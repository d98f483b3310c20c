/*
 * Builds a BroadcastSignalMessage from parser events pushed through the decoder stack. When
 * isDynamic is set, startObject defers to the base class, which looks a handler up by class id;
 * otherwise it creates the bean here. Each known property name is stored in currentKey and tells
 * the parser what to deliver: payload goes to a pushed sub-handler, while the string and the enum
 * come back as primitives. The value lands in currentValue, endObjectProperty copies it into the
 * bean by key, and endObject hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.BroadcastSignalMessage;
import com.dranero.fiz.api.push.BroadcastSignalTypeEnum;
import com.dranero.fiz.api.push.IBroadcastable;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class BroadcastSignalMessageDecodeParamHandler extends BaseDecodeParamHandler {

	BroadcastSignalMessageDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> objectClass, boolean isDynamic, boolean isInline,
			IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, objectClass, isDynamic, isInline, resultConsumer,
				shallStopParsingWhenComplete);
	}

	/**
	 * Null until startObject runs on the non-dynamic path; endObjectProperty and endObject both
	 * write through it.
	 */
	BroadcastSignalMessage baseBean = null;

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new BroadcastSignalMessage();
	}

	@Override
	public Class<?> startObjectProperty(String propertyName) throws IOException,
	FizApiCodecException {
		if ("payload".equals(propertyName)) {
			this.currentKey = propertyName;
			IConsumer<Object> iConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}

			};
			// The sub-handler is dynamic, so on its start object it looks up a handler by the
			// class id; its consumer stores the payload in currentValue and pops the sub-handler,
			// returning control here before endObjectProperty runs.
			BaseDecodeParamHandler incomingDecodeParamHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(IBroadcastable.class), true, false, iConsumer, false);
			decoderStack.push(incomingDecodeParamHandler);
			return null; //continue to read the sub tree
		}
		if ("signalStringVal".equals(propertyName)) {
			this.currentKey = propertyName;
			return String.class;
		}
		if ("signalType".equals(propertyName)) {
			this.currentKey = propertyName;
			return BroadcastSignalTypeEnum.class;
		}
		return skipProperty();
	}

	@Override 
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("payload".equals(currentKey)) {
			baseBean.setPayload((IBroadcastable)currentValue);
			return true;
		} else if ("signalStringVal".equals(currentKey)) {
			baseBean.setSignalStringVal((String)currentValue);
			return true;
		} else if ("signalType".equals(currentKey)) {
			baseBean.setSignalType((BroadcastSignalTypeEnum)currentValue);
			return true;
		}
		//should not come here.
		throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}


}
