/*
 * Decodes an EventSyncBean from streamed events, creating the bean in startObject unless the
 * handler is dynamic, in which case the base class handles the start. The scalar properties
 * calendarId, date, isSync and syncToken are answered by returning the class the value should be
 * read as. The two list properties instead push a child handler whose callback stores the decoded
 * list in currentValue and pops itself off the decoder stack. After each property,
 * endObjectProperty assigns currentValue to the bean field named by currentKey, and endObject
 * hands the bean to the result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.EventSyncBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class EventSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {
	EventSyncBean baseBean; // Actually used only if isDynamic is false


	EventSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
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
		baseBean = new EventSyncBean();
	}


	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// currentKey is set before returning so that endObjectProperty, called after the value
		// arrives, knows which setter to use; keys not listed here go to skipProperty.
		if ("calendarId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("date".equals(key)) {
			currentKey = key;
			return java.util.Date.class;
		} else if ("deletedIds".equals(key)) {
			currentKey = key;
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					// Popping here returns control to this handler once the child has delivered
					// the deletedIds list.
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler inputHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					java.util.List.class, null, null, new GenerifiedClass<?>[] { GenerifiedClass.get(MetaId.class, "E",
							null, null) }), false, false, valueConsumer, false);
			decoderStack.push(inputHandler);
			return null;
		} else if ("isSync".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("syncToken".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("updatedCreated".equals(key)) {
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
		} else {
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("calendarId".equals(currentKey)) {
			baseBean.setCalendarId((MetaId) currentValue);
		} else if ("date".equals(currentKey)) {
			baseBean.setDate((java.util.Date) currentValue);
		} else if ("deletedIds".equals(currentKey)) {
			baseBean.setDeletedIds((List<MetaId>) currentValue);
		} else if ("isSync".equals(currentKey)) {
			// The cast assumes the value read for isSync is a Boolean, matching the Boolean.class
			// returned for that key; any other type fails with a ClassCastException.
			baseBean.setIsSync((Boolean) currentValue);
		} else if ("syncToken".equals(currentKey)) {
			baseBean.setSyncToken((String) currentValue);
		} else if ("updatedCreated".equals(currentKey)) {
			// The unchecked cast relies on the child handler having been typed as a List of IEvent
			// in startObjectProperty.
			baseBean.setUpdatedCreated((List<IEvent>) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
