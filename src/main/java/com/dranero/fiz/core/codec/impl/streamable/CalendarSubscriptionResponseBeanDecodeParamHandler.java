/*
 * Builds a CalendarSubscriptionResponseBean from parse events that arrive as startObject,
 * startObjectProperty, endObjectProperty and endObject. Its only recognized key is createdMetaId,
 * which a child handler pushed on the shared decoder stack decodes. That child's consumer stores
 * the finished list in currentValue and pops itself, after which endObjectProperty copies the list
 * into the bean. endObject hands the completed bean to the result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarSubscriptionResponseBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class CalendarSubscriptionResponseBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Filled in place; startObject creates it only when the handler is not dynamic.
	 */
	CalendarSubscriptionResponseBean baseBean;

	CalendarSubscriptionResponseBeanDecodeParamHandler(AbstractStreamableGeneratedEngine pEngine,
			StackAndStreamableCommandDelegate pDecoderStack, GenerifiedClass<?> pType, boolean pIsDynamic,
			boolean pIsForKey, IConsumer<Object> pResultConsumer, boolean pShallStopParsingWhenComplete) {
		super(pEngine, pDecoderStack, pType, pIsDynamic, pIsForKey, pResultConsumer,
				pShallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer pFizClassId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(pFizClassId);
		} else {
			this.baseBean = new CalendarSubscriptionResponseBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String pKey) throws IOException, FizApiCodecException {
		if ("createdMetaId".equals(pKey)) {
			this.currentKey = pKey;
			// Runs once the child has the whole list; the pop returns later events to this
			// handler, so endObjectProperty can then read currentValue.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object pCurrentValue) {
					currentValue = pCurrentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(this.engine, this.decoderStack,
					GenerifiedClass.get(List.class, null, null,
							new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}
					), false, false, consumer, false);
			this.decoderStack.push(handler);
			return null;
		}
		// Any other key goes to skipProperty, whose result is returned unchanged.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("createdMetaId".equals(currentKey)) {
			this.baseBean.setCreatedMetaId((List<MetaId>) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = this.baseBean;
		resultConsumer.accept(currentValue);
		// Returns true, meaning parsing goes on, unless shallStopParsingWhenComplete is set.
		return !shallStopParsingWhenComplete;
	}

}
