/*
 * Builds a TimetableInputBean from a stream of parser events, one object at a time. startObject
 * creates a fresh bean and a separate RecurrencyDescriptor. For each property, startObjectProperty
 * records the key in currentKey. It then either returns the class the value is expected to have,
 * or pushes a sub-handler for sets and the nested descriptor, whose consumer writes currentValue.
 * endObjectProperty reads currentKey and currentValue and routes the value to the bean or to the
 * descriptor. endObject attaches the descriptor and passes the bean to resultConsumer, so
 * startObject must run before any property of that object.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Set;
import java.util.SortedSet;

/**Decoder for the class data
 * 
 *
 */
class TimetableInputBeanDecodeParamHandler extends BaseDecodeParamHandler {
	TimetableInputBeanDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> gc, boolean isNullable, boolean isDynamic,
			IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, isNullable, isDynamic, resultConsumer, shallStopParsingWhenComplete);
	}
	/**
	 * Both objects are rebuilt by each non-dynamic startObject. The recurrency keys (byDay,
	 * byMonthDay, endOccurence, exdate, rdate, recurrency, recurrencyDeletedOccurence,
	 * recurrencyEndDate, recurrencyInterval, rrule) fill the descriptor, and every other known key
	 * fills the bean.
	 */
	TimetableInputBean baseBean;RecurrencyDescriptor baseBeanrecurrencyDescriptor;
	@Override
	public void startObject(Integer theInfo) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start, and neither bean nor descriptor is
		// created here.
		if (isDynamic) {
			super.startObject(theInfo);
			return;
		}
		// Fresh instances keep values from a previously decoded object from leaking into this one.
		baseBean = new TimetableInputBean();
		baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
	}

	@Override
	public Class<?> startObjectProperty(String name) throws IOException, FizApiCodecException {
		// Each branch stores the key so that endObjectProperty knows where to put the value. The
		// returned class names the type expected for a scalar value.
		if ("allDay".equals(name)) {
			currentKey = name;
			return Boolean.class;
		}
		if ("byDay".equals(name)) {
			currentKey = name;
			return String.class;
		}
		if ("byMonthDay".equals(name)) {
			currentKey = name;
			return String.class;
		}
		if ("calendarFirstDayOfWeek".equals(name)) {
			currentKey = name;
			return Integer.class;
		}
		if ("clientOpId".equals(name)) {
			currentKey = name;
			return String.class;
		}
		if ("dailyBriefNothingPlannedActivated".equals(name)) {
			currentKey = name;
			return Boolean.class;
		}
		if ("dailyBriefPushActivated".equals(name)) {
			currentKey = name;
			return Boolean.class;
		}
		if ("defaultReminderType".equals(name)) {
			currentKey = name;
			return ReminderTypeEnum.class;
		}
		if ("defaultReminderUnit".equals(name)) {
			currentKey = name;
			return ReminderUnitEnum.class;
		}
		if ("defaultReminderValue".equals(name)) {
			currentKey = name;
			return Integer.class;
		}
		if ("emoji".equals(name)) {
			currentKey = name;
			return String.class;
		}
		if ("endDate".equals(name)) {
			currentKey = name;
			return Date.class;
		}
		if ("endOccurence".equals(name)) {
			currentKey = name;
			return Integer.class;
		}
		// Collections are not returned as a class. Instead a sub-handler is pushed, and its
		// consumer stores the finished collection in currentValue and pops the sub-handler off
		// decoderStack. Returning null marks that the value is handled by the pushed handler.
		if ("exdate".equals(name)) {
			currentKey = name;
			 IConsumer<Object> myCurrentConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object resultObject) {
						currentValue = resultObject;
						decoderStack.pop();
					}
				};
				// Describes a SortedSet whose element type variable "E" is bound to Date. The
				// sub-handler is neither nullable nor dynamic, and it does not stop parsing when
				// complete.
				BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, 
					GenerifiedClass.get(SortedSet.class, null, null,
							GenerifiedClass.get(Date.class, "E", null, null)
							),  false, false, myCurrentConsumer, false);
		// The push must come after the consumer is built, because the consumer pops this same
		// handler once the set is delivered.
		decoderStack.push(subHandler);
			return null;
		}
		if ("finishDate".equals(name)) {
			currentKey = name;
			return Date.class;
		}
		if ("firstOccurrenceOffset".equals(name)) {
			currentKey = name;
			return Integer.class;
		}
		if ("icalSubscriptionUrl".equals(name)) {
			currentKey = name;
			return String.class;
		}
		if ("metaId".equals(name)) {
			currentKey = name;
			return MetaId.class;
		}
		if ("name".equals(name)) {
			currentKey = name;
			return String.class;
		}
		// Same as exdate: a sorted set of dates, destined for the descriptor's rdate.
		if ("rdate".equals(name)) {
			currentKey = name;
			 IConsumer<Object> myCurrentConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object resultObject) {
						currentValue = resultObject;
						decoderStack.pop();
					}
				};
				BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, 
					GenerifiedClass.get(SortedSet.class, null, null,
							GenerifiedClass.get(Date.class, "E", null, null)
							),  false, false, myCurrentConsumer, false);
		decoderStack.push(subHandler);
			return null;
		}
		if ("recurrency".equals(name)) {
			currentKey = name;
			return RecurrencyEnum.class;
		}
		// Unlike exdate and rdate, the elements here are Integer, not Date.
		if ("recurrencyDeletedOccurence".equals(name)) {
			currentKey = name;
			 IConsumer<Object> myCurrentConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object resultObject) {
						currentValue = resultObject;
						decoderStack.pop();
					}
				};
				BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, 
					GenerifiedClass.get(SortedSet.class, null, null,
							GenerifiedClass.get(Integer.class, "E", null, null)
							),  false, false, myCurrentConsumer, false);
		decoderStack.push(subHandler);
			return null;
		}
		// The nested object is still decoded through its own handler, created with isDynamic true,
		// so that the stream is consumed in step. Its result only reaches currentValue.
		if ("recurrencyDescriptor".equals(name)) {
			currentKey = name;
			 IConsumer<Object> myCurrentConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object resultObject) {
						currentValue = resultObject;
						decoderStack.pop();
					}
				};
				RecurrencyDescriptorDecodeParamHandler nextParseHandler = new RecurrencyDescriptorDecodeParamHandler(engine, 
						decoderStack, GenerifiedClass.get(RecurrencyDescriptor.class), false, true, myCurrentConsumer, false);
				decoderStack.push(nextParseHandler);
			return null;
		}
		if ("recurrencyEndDate".equals(name)) {
			currentKey = name;
			return Date.class;
		}
		if ("recurrencyInterval".equals(name)) {
			currentKey = name;
			return Integer.class;
		}
		if ("reminderActivated".equals(name)) {
			currentKey = name;
			return Boolean.class;
		}
		if ("rrule".equals(name)) {
			currentKey = name;
			return String.class;
		}
		// This is an unsorted Set with Long elements, and it is stored on the bean rather than on
		// the descriptor.
		if ("sharedMemberIds".equals(name)) {
			currentKey = name;
			 IConsumer<Object> myCurrentConsumer = new IConsumer<Object>() {
					@Override
					public void accept(Object resultObject) {
						currentValue = resultObject;
						decoderStack.pop();
					}
				};
				BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, 
					GenerifiedClass.get(Set.class, null, null,
							GenerifiedClass.get(Long.class, "E", null, null)
							),  false, false, myCurrentConsumer, false);
		decoderStack.push(subHandler);
			return null;
		}
		if ("sharedToAll".equals(name)) {
			currentKey = name;
			return Boolean.class;
		}
		if ("showWeekends".equals(name)) {
			currentKey = name;
			return Boolean.class;
		}
		if ("startDate".equals(name)) {
			currentKey = name;
			return Date.class;
		}
		// Names not listed fall through to skipProperty, and its result is returned as is.
		return skipProperty();
	}

	/**
	 * Dispatches on the currentKey left by the matching startObjectProperty call. Each cast
	 * assumes the value decoded to the class returned there, or to the collection type of the
	 * pushed sub-handler. A key missing from this chain throws instead of being ignored. Returns
	 * true after any stored key.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("allDay".equals(currentKey)) {
			baseBean.setAllDay((Boolean) currentValue); 
		}  else

		if ("byDay".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setByDay((String) currentValue); 
		}  else

		if ("byMonthDay".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setByMonthDay((String) currentValue); 
		}  else

		if ("calendarFirstDayOfWeek".equals(currentKey)) {
			baseBean.setCalendarFirstDayOfWeek((Integer) currentValue); 
		}  else

		if ("clientOpId".equals(currentKey)) {
			baseBean.setClientOpId((String) currentValue); 
		}  else

		if ("dailyBriefNothingPlannedActivated".equals(currentKey)) {
			baseBean.setDailyBriefNothingPlannedActivated((Boolean) currentValue); 
		}  else

		if ("dailyBriefPushActivated".equals(currentKey)) {
			baseBean.setDailyBriefPushActivated((Boolean) currentValue); 
		}  else

		if ("defaultReminderType".equals(currentKey)) {
			baseBean.setDefaultReminderType((ReminderTypeEnum) currentValue); 
		}  else

		if ("defaultReminderUnit".equals(currentKey)) {
			baseBean.setDefaultReminderUnit((ReminderUnitEnum) currentValue); 
		}  else

		if ("defaultReminderValue".equals(currentKey)) {
			baseBean.setDefaultReminderValue((Integer) currentValue); 
		}  else

		if ("emoji".equals(currentKey)) {
			// The string is passed to the StringPrimitiveCodec validate method with 20 and the
			// field name. Whatever validate returns replaces currentValue before it is stored.
			currentValue = (String)engine.getCodecConfiguration()
					.getObjectFactory().get(StringPrimitiveCodec.class)
					.validate((String)currentValue, 20, "emoji");
			baseBean.setEmoji((String) currentValue); 
		}  else

		if ("endDate".equals(currentKey)) {
			baseBean.setEndDate((Date) currentValue); 
		}  else

		if ("endOccurence".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setEndOccurence((Integer) currentValue); 
		}  else

		if ("exdate".equals(currentKey)) {
			// This is a raw cast. The set's elements are the Dates produced by the sub-handler
			// pushed for exdate.
			baseBeanrecurrencyDescriptor.setExdate((SortedSet) currentValue); 
		}  else

		if ("finishDate".equals(currentKey)) {
			baseBean.setFinishDate((Date) currentValue); 
		}  else

		if ("firstOccurrenceOffset".equals(currentKey)) {
			baseBean.setFirstOccurrenceOffset((Integer) currentValue); 
		}  else

		if ("icalSubscriptionUrl".equals(currentKey)) {
			baseBean.setIcalSubscriptionUrl((String) currentValue); 
		}  else

		if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue); 
		}  else

		if ("name".equals(currentKey)) {
			// Same validation as emoji, but with 45 as the limit and "name" as the label.
			currentValue = (String)engine.getCodecConfiguration()
					.getObjectFactory().get(StringPrimitiveCodec.class)
					.validate((String)currentValue, 45, "name");
			baseBean.setName((String) currentValue); 
		}  else

		if ("rdate".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRdate((SortedSet) currentValue); 
		}  else

		if ("recurrency".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRecurrency((RecurrencyEnum) currentValue); 
		}  else

		if ("recurrencyDeletedOccurence".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((SortedSet) currentValue); 
		}  else

		if ("recurrencyDescriptor".equals(currentKey)) {
			// not stored; the descriptor is assembled from the individual recurrency fields
		}  else

		if ("recurrencyEndDate".equals(currentKey)) {
			// "recurrencyEndDate" sets the descriptor's end date. "endDate" sets the bean's own
			// end date, so the two never overwrite each other.
			baseBeanrecurrencyDescriptor.setEndDate((Date) currentValue); 
		}  else

		if ("recurrencyInterval".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setInterval((Integer) currentValue); 
		}  else

		if ("reminderActivated".equals(currentKey)) {
			baseBean.setReminderActivated((Boolean) currentValue); 
		}  else

		if ("rrule".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRrule((String) currentValue); 
		}  else

		if ("sharedMemberIds".equals(currentKey)) {
			baseBean.setSharedMemberIds((Set) currentValue); 
		}  else

		if ("sharedToAll".equals(currentKey)) {
			baseBean.setSharedToAll((Boolean) currentValue); 
		}  else

		if ("showWeekends".equals(currentKey)) {
			baseBean.setShowWeekends((Boolean) currentValue); 
		}  else

		if ("startDate".equals(currentKey)) {
			baseBean.setStartDate((Date) currentValue); 
		}  else

		{
			// Reached for any currentKey not matched above, including null. The key is
			// concatenated into the message as is.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The descriptor is attached even when no recurrency key arrived, in which case it is the
		// empty one made in startObject.
		baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// The return value is the inverse of the flag: a handler built with
		// shallStopParsingWhenComplete true returns false here, and one built with false returns
		// true.
		return !shallStopParsingWhenComplete;
	}
}
