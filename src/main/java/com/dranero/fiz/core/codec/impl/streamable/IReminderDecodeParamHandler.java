/*
 * Rebuilds a reminder bean from decoding events. startObject creates a ReminderBean, and
 * startObjectProperty accepts localId, reminderType, reminderUnit and reminderValue and reports
 * each value's type. endObjectProperty stores the decoded currentValue through the matching
 * setter, and endObject passes the bean to resultConsumer. The calls must come in that order,
 * because endObjectProperty uses the currentKey left by the last startObjectProperty, and the
 * setters use the bean created by startObject.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.ReminderBean;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class IReminderDecodeParamHandler extends BaseDecodeParamHandler {

	IReminder baseBean;

	IReminderDecodeParamHandler(final AbstractStreamableGeneratedEngine stremableEngine,
			final StackAndStreamableCommandDelegate decoderStack, final GenerifiedClass<?> gc,
			final boolean isDynamic, final boolean hasToStopAfterBeanUnmarshalled,
			final IConsumer<Object> resultConsumer, final boolean shallStopParsingWhenComplete) {
		super(stremableEngine, decoderStack, gc, isDynamic, hasToStopAfterBeanUnmarshalled, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// In dynamic mode object start goes to the base handler, and baseBean is not created here.
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new ReminderBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("localId".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else if ("reminderType".equals(key)) {
			currentKey = key;
			return ReminderTypeEnum.class;
		} else if ("reminderUnit".equals(key)) {
			currentKey = key;
			return ReminderUnitEnum.class;
		} else if ("reminderValue".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else {
			// Unlisted keys go to skipProperty without updating currentKey.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// currentValue is cast to the type returned for the same key; for example, reminderUnit
		// needs a ReminderUnitEnum, or the cast throws ClassCastException.
		if ("localId".equals(currentKey)) {
			baseBean.setLocalId((Integer) currentValue);
		} else if ("reminderType".equals(currentKey)) {
			baseBean.setReminderType((ReminderTypeEnum) currentValue);
		} else if ("reminderUnit".equals(currentKey)) {
			baseBean.setReminderUnit((ReminderUnitEnum) currentValue);
		} else if ("reminderValue".equals(currentKey)) {
			baseBean.setReminderValue((Integer) currentValue);
		} else {
			// Thrown when currentKey matches none of the four keys, for example when it is still
			// null.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only for a handler built with shallStopParsingWhenComplete true.
		return !shallStopParsingWhenComplete;
	}

}
