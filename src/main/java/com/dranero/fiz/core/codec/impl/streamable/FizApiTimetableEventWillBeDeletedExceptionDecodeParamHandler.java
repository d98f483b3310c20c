/*
 * Decodes a streamed FizApiTimetableEventWillBeDeletedException, including two list properties
 * that each need their own handler. For "eventIdList" and "intervalList", startObjectProperty
 * pushes a child BaseDecodeParamHandler onto the shared decoderStack and returns null. The child's
 * consumer stores the finished list in currentValue and pops the stack, so the list is in place
 * before endObjectProperty reads it. "message" is read as a plain String, and endObject passes the
 * bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizApiTimetableEventWillBeDeletedExceptionDecodeParamHandler extends BaseDecodeParamHandler {
	com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException baseBean;

	FizApiTimetableEventWillBeDeletedExceptionDecodeParamHandler(final AbstractStreamableGeneratedEngine engine, final StackAndStreamableCommandDelegate decoderStack, final GenerifiedClass<?> gc, final boolean isDynamic, final boolean isMainParam, final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, isDynamic, isMainParam, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(final Integer pohs) throws IOException, FizApiCodecException {
		if (this.isDynamic) {
			super.startObject(pohs);
			return;
		}
		this.baseBean = new com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException();
	}

	@Override
	public Class<?> startObjectProperty(final String key) throws IOException, FizApiCodecException {
		if ("eventIdList".equals(key)) {
			this.currentKey = key;
			// Runs when the child completes: it keeps the decoded list for endObjectProperty, and
			// the pop takes the child pushed below off decoderStack.
			IConsumer<Object> o = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					FizApiTimetableEventWillBeDeletedExceptionDecodeParamHandler.this.currentValue = t;
					FizApiTimetableEventWillBeDeletedExceptionDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// The child is built with isDynamic, isMainParam and shallStopParsingWhenComplete all
			// false, and its type is a List whose element type is MetaId.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(java.util.List.class,
					null,
					null,
					GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class,
							"E",
							null,
							null)), false, false, o, false);
			this.decoderStack.push(handler);
			// Returns null rather than a Class, because the value for this key is read by the
			// pushed child.
			return null;
		} else if ("intervalList".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> o = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					FizApiTimetableEventWillBeDeletedExceptionDecodeParamHandler.this.currentValue = t;
					FizApiTimetableEventWillBeDeletedExceptionDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// Same pattern as eventIdList, with Integer as the element type.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(java.util.List.class,
					null,
					null,
					GenerifiedClass.get(Integer.class,
							"E",
							null,
							null)), false, false, o, false);
			this.decoderStack.push(handler);
			return null;
		} else if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else
			return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// The list casts are unchecked; they rely on the child handler built for this key having
		// produced a List of the matching element type.
		if ("eventIdList".equals(this.currentKey)) {
			this.baseBean.setEventIdList((java.util.List<com.dranero.fiz.api.common.MetaId>)this.currentValue);
		} else if ("intervalList".equals(this.currentKey)) {
			this.baseBean.setIntervalList((java.util.List<Integer>)this.currentValue);
		} else if ("message".equals(this.currentKey)) {
			this.baseBean.setDebugMessage((String)this.currentValue);
		} else {
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = this.baseBean;
		this.resultConsumer.accept(this.currentValue);
		return !this.shallStopParsingWhenComplete;
	}
}
