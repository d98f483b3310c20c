/*
 * Builds an EventListAndCalendar from streamed decode events when the handler is not dynamic, and
 * defers to the base handler's startObject when it is. For each recognised property it records the
 * key and pushes a child handler typed for that property's generic collection onto the decoder
 * stack. The child's callback stores the decoded value and pops the child. endObjectProperty then
 * copies that value into the bean by key, and endObject passes the finished bean to the result
 * consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.EventListAndCalendar;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

class EventListAndCalendarDecodeParamHandler extends BaseDecodeParamHandler {
	EventListAndCalendar baseBean; // Actually used only if isDynamic is false


	EventListAndCalendarDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> param, boolean insideMap, boolean isTopLevel, IConsumer<Object> callback, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, param, insideMap, isTopLevel, callback, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// Dynamic case
		if (isDynamic) {
			super.startObject(fizClassId);
			return;
		}

		// Static case
		baseBean = new EventListAndCalendar();
	}


	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Both known keys return null after pushing a child handler, because that handler decodes
		// the value rather than it being read as a single type; any other key is handed to
		// skipProperty.
		if ("events".equals(key)) {
			currentKey = key;
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler inputHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					java.util.List.class, null, null, new GenerifiedClass<?>[] { GenerifiedClass.get(IEvent.class, "E",
							null, null) }), false, false, valueConsumer, false);
			decoderStack.push(inputHandler);
			return null;
		} else if ("selectedCalendars".equals(key)) {
			currentKey = key;
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			// The map handler is built with insideMap set to true, unlike the list handler above.
			BaseDecodeParamHandler inputHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					java.util.Map.class, null, null, new GenerifiedClass<?>[] {
							GenerifiedClass.get(MetaId.class, "K", null, null),
							GenerifiedClass.get(CalendarBean.class, "V", null, null) }), true, false, valueConsumer, false);
			decoderStack.push(inputHandler);
			return null;
		} else {
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("events".equals(currentKey)) {
			baseBean.setEvents((List<IEvent>) currentValue);
		} else if ("selectedCalendars".equals(currentKey)) {
			baseBean.setSelectedCalendars((Map<MetaId, CalendarBean>) currentValue);
		} else {
			// A currentKey that matches neither property ends decoding with an exception.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when the handler was created to stop parsing once its object is complete,
		// and true otherwise.
		return !shallStopParsingWhenComplete;
	}
}
