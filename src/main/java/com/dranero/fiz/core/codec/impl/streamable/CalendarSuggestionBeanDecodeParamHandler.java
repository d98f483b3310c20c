/*
 * Fills a CalendarSuggestionBean from parse events. startObject creates the bean,
 * startObjectProperty records the key in currentKey, endObjectProperty passes currentValue to the
 * matching setter, and endObject hands the bean to the result consumer. calendarIds is decoded by
 * a child handler pushed on the shared decoder stack, whose consumer sets currentValue and pops
 * it. countryCode and countryLang are answered with String.class and push nothing, while other
 * keys go to skipProperty.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarSuggestionBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Collection;

class CalendarSuggestionBeanDecodeParamHandler extends BaseDecodeParamHandler {

	CalendarSuggestionBean baseBean;

	CalendarSuggestionBeanDecodeParamHandler(AbstractStreamableGeneratedEngine pEngine,
			StackAndStreamableCommandDelegate pDecoderStack, GenerifiedClass<?> pType, boolean pIsDynamic,
			boolean pIsForKey, IConsumer<Object> pResultConsumer, boolean pShallStopParsingWhenComplete) {
		super(pEngine, pDecoderStack, pType, pIsDynamic, pIsForKey, pResultConsumer,
				pShallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer pFizClassId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start and no bean is created here.
		if (isDynamic) {
			super.startObject(pFizClassId);
		} else {
			this.baseBean = new CalendarSuggestionBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String pKey) throws IOException, FizApiCodecException {
		if ("calendarIds".equals(pKey)) {
			this.currentKey = pKey;
			// Called by the child once the collection is complete; the pop hands later events back
			// to this handler.
			IConsumer<Object> consumer = new IConsumer<Object>() {
				@Override
				public void accept(Object pCurrentValue) {
					currentValue = pCurrentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(this.engine, this.decoderStack,
					GenerifiedClass.get(Collection.class, null, null,
							new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}
					), false, false, consumer, false);
			this.decoderStack.push(handler);
			return null;
		} else if ("countryCode".equals(pKey)) {
			this.currentKey = pKey;
			// Plain string keys return their expected class and push nothing, whereas calendarIds
			// returns null because the child supplies the value.
			return java.lang.String.class;
		} else if ("countryLang".equals(pKey)) {
			this.currentKey = pKey;
			return java.lang.String.class;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("calendarIds".equals(currentKey)) {
			this.baseBean.setCalendarIds((java.util.Collection<MetaId>)currentValue);
		} else if ("countryCode".equals(currentKey)) {
			this.baseBean.setCountryCode((java.lang.String)currentValue);
		} else if ("countryLang".equals(currentKey)) {
			this.baseBean.setCountryLang((java.lang.String)currentValue);
		} else {
			// A currentKey other than the three known names is rejected with FizApiCodecException.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = this.baseBean;
		resultConsumer.accept(currentValue);
		// Returns true unless shallStopParsingWhenComplete is set.
		return !shallStopParsingWhenComplete;
	}

}
