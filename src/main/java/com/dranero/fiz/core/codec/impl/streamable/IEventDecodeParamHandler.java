/*
 * Builds an EventBean from a streamed object one property at a time, as one handler on a shared
 * decoder stack. startObject creates the bean and a separate RecurrencyDescriptor.
 * startObjectProperty records the key and either returns the scalar type to read, or pushes a
 * child handler whose consumer stores its result in currentValue and pops itself.
 * endObjectProperty copies currentValue into the bean or the descriptor according to currentKey.
 * endObject attaches the descriptor and passes the finished bean to resultConsumer, so startObject
 * must run before any property and endObject last.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.event.EventBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.color.ColorBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;

@SuppressWarnings("all")
class IEventDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * Event being filled. It is created in startObject, written field by field in
	 * endObjectProperty, and handed to resultConsumer in endObject.
	 */
	IEvent baseBean;
	/**
	 * Collects the recurrency keys that arrive flat at event level, such as byDay, rrule, exdate
	 * and recurrencyInterval. It is attached to baseBean only in endObject, so the order of these
	 * keys among the other properties does not matter.
	 */
	RecurrencyDescriptor baseBeanrecurrencyDescriptor;

	/**
	 * All arguments go unchanged to the base handler. shallStopParsingWhenComplete is read again
	 * in endObject to choose its return value.
	 */
	IEventDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> registerGenerifiedClass, boolean isDynamic, boolean isRoot,
			IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, registerGenerifiedClass, isDynamic, isRoot, resultConsumer,
				shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classid) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object, and neither baseBean nor the
		// descriptor is created here.
		if (isDynamic) {
			super.startObject(classid);
			return;
		}
		// A new bean per object, so values from a previously decoded event cannot carry over.
		this.baseBean = new EventBean();
		// Created together with the bean so that every recurrency key read afterwards has a
		// target, even if the bean's own setter is never reached.
		this.baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
	}

	/**
	 * Each branch stores readedKey in currentKey for the matching endObjectProperty. It then
	 * returns either the class the engine should decode for a scalar value, or null after pushing
	 * a child handler for a collection or nested bean. Keys match exactly and are case-sensitive.
	 */
	@Override
	public Class<?> startObjectProperty(String readedKey) throws IOException, FizApiCodecException {

		if ("accountId".equals(readedKey)) {
			currentKey=readedKey;
			return Long.class;
		}

		if ("allDay".equals(readedKey)) {
			currentKey=readedKey;
			return Boolean.class;
		}

		// Set of Long, built by the generic handler. "E" names the element type parameter. The
		// consumer stores the finished set in currentValue and pops the child handler, so the
		// following endObjectProperty runs with this handler back on top of the stack.
		if ("attendeeIds".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					Set.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(Long.class, "E", null, null) }),
					false, false, o, false);
			decoderStack.push(handler);
			return null;

		}

		// Same pattern as attendeeIds, with IAttendee as the element type.
		if ("attendees".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class,
					null, null, new GenerifiedClass[] { GenerifiedClass.get(IAttendee.class, "E", null, null) }), false,
					false, o, false);
			decoderStack.push(handler);
			return null;

		}

		if ("bestMoment".equals(readedKey)) {
			currentKey=readedKey;
			return Boolean.class;
		}

		if ("birthDateNoYear".equals(readedKey)) {
			currentKey=readedKey;
			return Boolean.class;
		}

		// byDay and byMonthDay go to the recurrency descriptor, not to the event bean.
		if ("byDay".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		if ("byMonthDay".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		if ("calendarId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		if ("clientOpId".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		if ("color".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		// Uses the dedicated ColorBean handler rather than the generic one. Its result is stored
		// through the same pop-and-store consumer.
		if ("colorInfo".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};

			ColorBeanDecodeParamHandler handler = new ColorBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass
					.get(ColorBean.class), false, false, o, false);
			decoderStack.push(handler);
			return null;

		}

		// Comments are decoded into a SortedSet of IComment.
		if ("comments".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					SortedSet.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(IComment.class, "E", null,
							null) }), false, false, o, false);
			decoderStack.push(handler);
			return null;

		}

		if ("description".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		if ("editable".equals(readedKey)) {
			currentKey=readedKey;
			return Boolean.class;
		}

		if ("emoji".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		// Event end date, stored on the bean. The recurrency end date comes under the separate key
		// recurrencyEndDate.
		if ("endDate".equals(readedKey)) {
			currentKey=readedKey;
			return Date.class;
		}

		// Stored on the descriptor as endOccurence.
		if ("endOccurence".equals(readedKey)) {
			currentKey=readedKey;
			return Integer.class;
		}

		if ("eventId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		if ("eventMasterId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		if ("eventType".equals(readedKey)) {
			currentKey=readedKey;
			return EventTypeEnum.class;
		}

		// Excluded dates are decoded as a SortedSet of Date and set on the descriptor in
		// endObjectProperty.
		if ("exdate".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					SortedSet.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(Date.class, "E", null,
							null) }), false, false, o, false);
			decoderStack.push(handler);
			return null;

		}

		if ("externalImportId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		if ("familyId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		if ("lastAction".equals(readedKey)) {
			currentKey=readedKey;
			return UserActionEnum.class;
		}

		if ("lastActionAuthor".equals(readedKey)) {
			currentKey=readedKey;
			return Long.class;
		}

		if ("lastActionDate".equals(readedKey)) {
			currentKey=readedKey;
			return Date.class;
		}

		// Media are decoded as a List, not a Set, so the decoded order and any duplicates stay in
		// the value passed to setMedias.
		if ("medias".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class,
					null, null, new GenerifiedClass[] { GenerifiedClass.get(IMedia.class, "E", null, null) }), false,
					false, o, false);
			decoderStack.push(handler);
			return null;

		}

		if ("metaId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		if ("modifDate".equals(readedKey)) {
			currentKey=readedKey;
			return Date.class;
		}

		// Nested generics describe a Map from Long keys ("K") to Set values ("V"). Each Set
		// carries its own "E" parameter of MoodEnum, so the generic handler knows the type at both
		// levels.
		if ("moodMap".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Map.class,
					null, null, new GenerifiedClass[] { GenerifiedClass.get(Long.class, "K", null, null),
							GenerifiedClass.get(Set.class, "V", null,
									new GenerifiedClass[] { GenerifiedClass.get(MoodEnum.class, "E", null, null) }) }),
					false, false, o, false);
			decoderStack.push(handler);
			return null;

		}

		if ("moodStarShortcut".equals(readedKey)) {
			currentKey=readedKey;
			return Boolean.class;
		}

		if ("occurenceIndex".equals(readedKey)) {
			currentKey=readedKey;
			return Integer.class;
		}

		if ("pictureURI".equals(readedKey)) {
			currentKey=readedKey;
			return URI.class;
		}

		if ("placeId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		// The key is the literal "private", which maps to setPrivate.
		if ("private".equals(readedKey)) {
			currentKey=readedKey;
			return Boolean.class;
		}

		// Extra dates, decoded like exdate and set on the descriptor.
		if ("rdate".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					SortedSet.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(Date.class, "E", null,
							null) }), false, false, o, false);
			decoderStack.push(handler);
			return null;

		}

		if ("recurrency".equals(readedKey)) {
			currentKey=readedKey;
			return RecurrencyEnum.class;
		}

		// Deleted occurrence numbers are decoded as a SortedSet of Integer for the descriptor.
		if ("recurrencyDeletedOccurence".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					SortedSet.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(Integer.class, "E", null,
							null) }), false, false, o, false);
			decoderStack.push(handler);
			return null;

		}

		// The nested descriptor handler is the only child created here with isRoot set to true.
		if ("recurrencyDescriptor".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};

			RecurrencyDescriptorDecodeParamHandler handler = new RecurrencyDescriptorDecodeParamHandler(engine,
					decoderStack, GenerifiedClass.get(RecurrencyDescriptor.class), false, true, o, false);
			decoderStack.push(handler);
			return null;

		}

		// Maps onto the descriptor's endDate, not the bean's, which uses the key endDate.
		if ("recurrencyEndDate".equals(readedKey)) {
			currentKey=readedKey;
			return Date.class;
		}

		if ("recurrencyExceptionOfId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		// Maps onto the descriptor's interval setter.
		if ("recurrencyInterval".equals(readedKey)) {
			currentKey=readedKey;
			return Integer.class;
		}

		if ("refPersonId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		if ("refPersonName".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		// A single reminder uses the dedicated IReminder handler. reminderList below uses the
		// generic List handler with IReminder elements.
		if ("reminder".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};

			IReminderDecodeParamHandler handler = new IReminderDecodeParamHandler(engine, decoderStack, GenerifiedClass
					.get(IReminder.class), false, false, o, false);
			decoderStack.push(handler);
			return null;

		}

		if ("reminderList".equals(readedKey)) {
			currentKey=readedKey;
			IConsumer o = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					IEventDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class,
					null, null, new GenerifiedClass[] { GenerifiedClass.get(IReminder.class, "E", null, null) }), false,
					false, o, false);
			decoderStack.push(handler);
			return null;

		}

		// The rrule string is passed to the descriptor as it is read, without validation here.
		if ("rrule".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		if ("startDate".equals(readedKey)) {
			currentKey=readedKey;
			return Date.class;
		}

		if ("taskListId".equals(readedKey)) {
			currentKey=readedKey;
			return MetaId.class;
		}

		if ("text".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		if ("timeZone".equals(readedKey)) {
			currentKey=readedKey;
			return TimeZone.class;
		}

		if ("toAll".equals(readedKey)) {
			currentKey=readedKey;
			return Boolean.class;
		}

		if ("where".equals(readedKey)) {
			currentKey=readedKey;
			return String.class;
		}

		// Any key not listed above is skipped, and currentKey is not updated for it. The result of
		// skipProperty is returned as it is.
		return skipProperty();

	}

	/**
	 * Dispatches on the key saved by startObjectProperty. Each cast relies on the type that method
	 * declared for the key, so a decoded value of another class fails with ClassCastException. For
	 * example, currentKey "recurrencyInterval" with currentValue 2 calls setInterval(2) on the
	 * descriptor, and the bean is left untouched.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) {
			this.baseBean.setAccountId((Long) currentValue);
		} else if ("allDay".equals(currentKey)) {
			this.baseBean.setAllDay((Boolean) currentValue);
		} else if ("attendeeIds".equals(currentKey)) {
			this.baseBean.setAttendeeIds((Set) currentValue);
		} else if ("attendees".equals(currentKey)) {
			this.baseBean.setAttendees((Set) currentValue);
		} else if ("bestMoment".equals(currentKey)) {
			this.baseBean.setBestMoment((Boolean) currentValue);
		} else if ("birthDateNoYear".equals(currentKey)) {
			this.baseBean.setBirthDateNoYear((Boolean) currentValue);
		} else if ("byDay".equals(currentKey)) {
			this.baseBeanrecurrencyDescriptor.setByDay((String) currentValue);
		} else if ("byMonthDay".equals(currentKey)) {
			this.baseBeanrecurrencyDescriptor.setByMonthDay((String) currentValue);
		} else if ("calendarId".equals(currentKey)) {
			this.baseBean.setCalendarId((MetaId) currentValue);
		} else if ("clientOpId".equals(currentKey)) {
			this.baseBean.setClientOpId((String) currentValue);
		} else if ("color".equals(currentKey)) {
			this.baseBean.setColor((String) currentValue);
		} else if ("colorInfo".equals(currentKey)) {
			this.baseBean.setColorInfo((ColorBean) currentValue);
		} else if ("comments".equals(currentKey)) {
			this.baseBean.setComments((SortedSet) currentValue);
		} else if ("description".equals(currentKey)) {
			this.baseBean.setDescription((String) currentValue);
		} else if ("editable".equals(currentKey)) {
			this.baseBean.setEditable((Boolean) currentValue);
		} else if ("emoji".equals(currentKey)) {
			// sanity check for string
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(
					StringPrimitiveCodec.class).validate((String) currentValue, 20,
							"emoji");

			// What is stored is the string returned by validate, called with a limit of 20 and the
			// field name "emoji". It replaces currentValue before the setter runs.
			this.baseBean.setEmoji((String) currentValue);

		} else if ("endDate".equals(currentKey)) {
			this.baseBean.setEndDate((Date) currentValue);
		} else if ("endOccurence".equals(currentKey)) {
			// Recurrency fields like this one land on the descriptor and reach the bean only when
			// endObject attaches it.
			this.baseBeanrecurrencyDescriptor.setEndOccurence((Integer) currentValue);
		} else if ("eventId".equals(currentKey)) {
			this.baseBean.setEventId((MetaId) currentValue);
		} else if ("eventMasterId".equals(currentKey)) {
			this.baseBean.setEventMasterId((MetaId) currentValue);
		} else if ("eventType".equals(currentKey)) {
			this.baseBean.setEventType((EventTypeEnum) currentValue);
		} else if ("exdate".equals(currentKey)) {
			// Raw SortedSet cast; the element type was fixed as Date by the handler pushed in
			// startObjectProperty.
			this.baseBeanrecurrencyDescriptor.setExdate((SortedSet) currentValue);
		} else if ("externalImportId".equals(currentKey)) {
			this.baseBean.setExternalImportId((MetaId) currentValue);
		} else if ("familyId".equals(currentKey)) {
			this.baseBean.setFamilyId((MetaId) currentValue);
		} else if ("lastAction".equals(currentKey)) {
			this.baseBean.setLastAction((UserActionEnum) currentValue);
		} else if ("lastActionAuthor".equals(currentKey)) {
			this.baseBean.setLastActionAuthor((Long) currentValue);
		} else if ("lastActionDate".equals(currentKey)) {
			this.baseBean.setLastActionDate((Date) currentValue);
		} else if ("medias".equals(currentKey)) {
			this.baseBean.setMedias((List) currentValue);
		} else if ("metaId".equals(currentKey)) {
			this.baseBean.setMetaId((MetaId) currentValue);
		} else if ("modifDate".equals(currentKey)) {
			this.baseBean.setModifDate((Date) currentValue);
		} else if ("moodMap".equals(currentKey)) {
			// Raw Map cast of the value built from the Long to Set-of-MoodEnum description given
			// in startObjectProperty.
			this.baseBean.setMoodMap((Map) currentValue);
		} else if ("moodStarShortcut".equals(currentKey)) {
			this.baseBean.setMoodStarShortcut((Boolean) currentValue);
		} else if ("occurenceIndex".equals(currentKey)) {
			this.baseBean.setOccurenceIndex((Integer) currentValue);
		} else if ("pictureURI".equals(currentKey)) {
			this.baseBean.setPictureURI((URI) currentValue);
		} else if ("placeId".equals(currentKey)) {
			this.baseBean.setPlaceId((MetaId) currentValue);
		} else if ("private".equals(currentKey)) {
			this.baseBean.setPrivate((Boolean) currentValue);
		} else if ("rdate".equals(currentKey)) {
			this.baseBeanrecurrencyDescriptor.setRdate((SortedSet) currentValue);
		} else if ("recurrency".equals(currentKey)) {
			this.baseBeanrecurrencyDescriptor.setRecurrency((RecurrencyEnum) currentValue);
		} else if ("recurrencyDeletedOccurence".equals(currentKey)) {
			this.baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((SortedSet) currentValue);
		} else if ("recurrencyDescriptor".equals(currentKey)) {
			// the decoded value is ignored; the descriptor is built from the individual recurrency keys
		} else if ("recurrencyEndDate".equals(currentKey)) {
			// recurrencyEndDate goes to the descriptor's setEndDate, whereas the key endDate sets
			// the bean's end date.
			this.baseBeanrecurrencyDescriptor.setEndDate((Date) currentValue);
		} else if ("recurrencyExceptionOfId".equals(currentKey)) {
			this.baseBean.setRecurrencyExceptionOfId((MetaId) currentValue);
		} else if ("recurrencyInterval".equals(currentKey)) {
			this.baseBeanrecurrencyDescriptor.setInterval((Integer) currentValue);
		} else if ("refPersonId".equals(currentKey)) {
			this.baseBean.setRefPersonId((MetaId) currentValue);
		} else if ("refPersonName".equals(currentKey)) {
			this.baseBean.setRefPersonName((String) currentValue);
		} else if ("reminder".equals(currentKey)) {
			this.baseBean.setReminder((IReminder) currentValue);
		} else if ("reminderList".equals(currentKey)) {
			this.baseBean.setReminderList((List) currentValue);
		} else if ("rrule".equals(currentKey)) {
			this.baseBeanrecurrencyDescriptor.setRrule((String) currentValue);
		} else if ("startDate".equals(currentKey)) {
			this.baseBean.setStartDate((Date) currentValue);
		} else if ("taskListId".equals(currentKey)) {
			this.baseBean.setTaskListId((MetaId) currentValue);
		} else if ("text".equals(currentKey)) {
			this.baseBean.setText((String) currentValue);
		} else if ("timeZone".equals(currentKey)) {
			this.baseBean.setTimeZone((TimeZone) currentValue);
		} else if ("toAll".equals(currentKey)) {
			this.baseBean.setToAll((Boolean) currentValue);
		} else if ("where".equals(currentKey)) {
			this.baseBean.setWhere((String) currentValue);
		} else {
			// Reached for any currentKey not listed above. A null key would produce the message
			// "The null key is unknown in the bean ".
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		// Every branch that does not throw returns true.
		return true;
	}

	/**
	 * Completes the object in a fixed order: attach the descriptor, publish the bean, then report
	 * whether parsing should continue.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The descriptor is attached even when no recurrency key arrived, so a bean built by this
		// handler gets a descriptor object rather than none.
		this.baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
		// currentValue is set to the bean so the finished object is also visible through the
		// shared field.
		currentValue = baseBean;
		// For child handlers the consumer also pops this handler off the decoder stack, so this
		// call has to come after the bean is complete.
		resultConsumer.accept(currentValue);
		// With shallStopParsingWhenComplete true this returns false, asking the caller to stop
		// after this object. Otherwise it returns true and parsing continues.
		return !shallStopParsingWhenComplete;
	}

}
