/*
 * Builds a LaunchpadEvent from a stream of decode events. startObject creates an empty bean, and
 * each property then arrives as a startObjectProperty call followed by an endObjectProperty call.
 * endObject hands the finished bean to resultConsumer. currentKey and currentValue are inherited
 * fields that carry a property's key and its decoded value between the two property calls, so the
 * calls must come in that order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.LaunchpadEvent;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class LaunchpadEventDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * Bean being filled; it stays null until startObject runs with isDynamic false, and it is
	 * replaced by a fresh instance on each such call.
	 */
	LaunchpadEvent baseBean;

	LaunchpadEventDecodeParamHandler(AbstractStreamableGeneratedEngine generatedEngine,
			StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> classToGenerifiedClassMapping,
			boolean isDynamic, boolean isShared, IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(generatedEngine, decoderStack, classToGenerifiedClassMapping, isDynamic, isShared, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classIdInteger) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start and no LaunchpadEvent is created here.
		if (isDynamic) {
			super.startObject(classIdInteger);
			return;
		}
		baseBean = new LaunchpadEvent();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// The returned class tells the caller which type to decode for this key, and currentKey
		// records which setter endObjectProperty must use.
		if ("allDay".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("color".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("endDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("eventId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("firstname".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("startDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("text".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("where".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Keys not listed here go to skipProperty and leave currentKey unchanged.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Each cast assumes currentValue holds the type that startObjectProperty returned for the
		// same key; for example, a String under "allDay" would throw ClassCastException.
		if ("allDay".equals(currentKey)) {
			baseBean.setAllDay((Boolean) currentValue);
		} else if ("color".equals(currentKey)) {
			baseBean.setColor((String) currentValue);
		} else if ("endDate".equals(currentKey)) {
			baseBean.setEndDate((Date) currentValue);
		} else if ("eventId".equals(currentKey)) {
			baseBean.setEventId((MetaId) currentValue);
		} else if ("firstname".equals(currentKey)) {
			baseBean.setFirstname((String) currentValue);
		} else if ("startDate".equals(currentKey)) {
			baseBean.setStartDate((Date) currentValue);
		} else if ("text".equals(currentKey)) {
			baseBean.setText((String) currentValue);
		} else if ("where".equals(currentKey)) {
			baseBean.setWhere((String) currentValue);
		} else {
			// A key with no matching setter fails the decode; a null currentKey gives the message
			// text "The null key is unknown in the bean ".
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The bean is published through currentValue as well as the consumer. The return value is
		// the negation of shallStopParsingWhenComplete, so a handler built with true returns false
		// here.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

}
