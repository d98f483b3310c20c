/*
 * Writes an IEvent into a ByteBuffer and reads it back as an EventBean, using a fixed positional
 * layout with no field names or tags. serialize and deserialize walk the same 44 properties in the
 * same order. Adding, removing or reordering a property must therefore be done in both methods at
 * once, or every later field is read from the wrong bytes. Scalar values go through the primitive
 * codecs inherited from ABeanSerializer, while collections and nested beans go to mainSerializer
 * with a GenerifiedClass describing their type arguments. Enum properties travel as strings.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * Holds no state of its own: the codecs and mainSerializer come from the superclass, which
 * receives the AGeneratedSerializer passed to the constructor.
 */
class IEventBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.event.IEvent> {

	IEventBeanSerializer(AGeneratedSerializer generatedSerializer) {
		super(generatedSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends com.dranero.fiz.api.event.IEvent> genericClass, com.dranero.fiz.api.event.IEvent toBeSerialized, ByteBuffer stream) throws java.io.IOException, FizApiCodecException {
		// One marker byte precedes the bean. 0x00 means null, and nothing else is written; 0x01
		// means the 44 fields follow.
		if (toBeSerialized == null) {
			// A null event takes exactly one byte, and when deserialize reads that 0x00 it returns
			// null without reading further.
			stream.put((byte) 0x00);
			return;
		} else {
			// ByteBuffer.put throws BufferOverflowException when no room is left, so the buffer
			// must have space for the whole bean, nested collections included.
			stream.put((byte) 0x01);
		}
		java.lang.Long accountId = toBeSerialized.getAccountId();
		// Values are appended one after another, so the sequence of calls below is itself the wire
		// format, mirrored line for line by deserialize.
		primitiveLongCodec.setToBuffer(stream, accountId);

		java.lang.Boolean allDay = toBeSerialized.getAllDay();
		primitiveBooleanCodec.setToBuffer(stream, allDay);

		java.util.Set<java.lang.Long> attendeeIds = toBeSerialized.getAttendeeIds();

		// The descriptor names Set with a Long element bound to the type variable name E, which
		// gives mainSerializer the element type that erasure removes from the runtime Set.
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(Long.class, "E", null, null)), attendeeIds, stream, false);

		java.util.Set<? extends com.dranero.fiz.api.event.IAttendee> attendees = toBeSerialized.getAttendees();

		// Collections and nested beans are handed to mainSerializer even when null, and the
		// trailing false is passed unchanged on every such call.
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAttendee.class, "E", null, null)), attendees, stream, false);

		java.lang.Boolean bestMoment = toBeSerialized.getBestMoment();
		primitiveBooleanCodec.setToBuffer(stream, bestMoment);

		java.lang.Boolean birthDateNoYear = toBeSerialized.getBirthDateNoYear();
		primitiveBooleanCodec.setToBuffer(stream, birthDateNoYear);

		MetaId calendarId = toBeSerialized.getCalendarId();
		primitiveMetaIdCodec.setToBuffer(stream, calendarId);

		java.lang.String clientOpId = toBeSerialized.getClientOpId();
		primitiveStringCodec.setToBuffer(stream, clientOpId);

		java.lang.String color = toBeSerialized.getColor();
		primitiveStringCodec.setToBuffer(stream, color);

		com.dranero.fiz.color.ColorBean colorInfo = toBeSerialized.getColorInfo();

		// ColorBean is described by a GenerifiedClass without type arguments, as are
		// RecurrencyDescriptor and IReminder further down.
		mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.color.ColorBean.class), colorInfo, stream, false);

		java.util.SortedSet<? extends com.dranero.fiz.api.common.IComment> comments = toBeSerialized.getComments();

		// The descriptor names SortedSet rather than Set, and deserialize passes the identical
		// descriptor for this slot.
		mainSerializer.serialize(GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(IComment.class, "E", null, null)), comments, stream, false);

		java.lang.String description = toBeSerialized.getDescription();
		primitiveStringCodec.setToBuffer(stream, description);

		java.lang.Boolean editable = toBeSerialized.getEditable();
		primitiveBooleanCodec.setToBuffer(stream, editable);

		java.lang.String emoji = toBeSerialized.getEmoji();
		primitiveStringCodec.setToBuffer(stream, emoji);

		java.util.Date endDate = toBeSerialized.getEndDate();
		primitiveDateCodec.setToBuffer(stream, endDate);

		MetaId eventId = toBeSerialized.getEventId();
		primitiveMetaIdCodec.setToBuffer(stream, eventId);

		MetaId eventMasterId = toBeSerialized.getEventMasterId();
		primitiveMetaIdCodec.setToBuffer(stream, eventMasterId);

		EventTypeEnum eventType = toBeSerialized.getEventType();
		// The enum is written as its String.valueOf text, and a null enum becomes a null string,
		// so deserialize can restore it with Enum.valueOf or leave it null.
		java.lang.String eventTypeName = (eventType == null) ? null : String.valueOf(eventType);
		primitiveStringCodec.setToBuffer(stream, eventTypeName);

		MetaId externalImportId = toBeSerialized.getExternalImportId();
		primitiveMetaIdCodec.setToBuffer(stream, externalImportId);

		MetaId familyId = toBeSerialized.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(stream, familyId);

		UserActionEnum lastAction = toBeSerialized.getLastAction();
		// lastAction uses the same pattern: a null lastAction is written as a null string and read
		// back as null.
		java.lang.String lastActionName = (lastAction == null) ? null : String.valueOf(lastAction);
		primitiveStringCodec.setToBuffer(stream, lastActionName);

		java.lang.Long lastActionAuthor = toBeSerialized.getLastActionAuthor();
		primitiveLongCodec.setToBuffer(stream, lastActionAuthor);

		java.util.Date lastActionDate = toBeSerialized.getLastActionDate();
		primitiveDateCodec.setToBuffer(stream, lastActionDate);

		java.util.List<? extends com.dranero.fiz.api.media.IMedia> medias = toBeSerialized.getMedias();

		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), medias, stream, false);

		MetaId metaId = toBeSerialized.getMetaId();
		primitiveMetaIdCodec.setToBuffer(stream, metaId);

		java.util.Date modifDate = toBeSerialized.getModifDate();
		primitiveDateCodec.setToBuffer(stream, modifDate);

		java.util.Map<java.lang.Long, java.util.Set<com.dranero.fiz.api.wall.MoodEnum>> moodMap = toBeSerialized.getMoodMap();

		// The map descriptor nests three levels: Long keys under K, and values under V that are
		// Sets whose elements, under E, are MoodEnum.
		mainSerializer.serialize(GenerifiedClass.get(Map.class, null, null, GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, GenerifiedClass.get(MoodEnum.class, "E", null, null))), moodMap, stream, false);

		// moodStarShortcut, isPrivate and toAll come from is-getters but use the same Boolean
		// codec as the other flags.
		java.lang.Boolean moodStarShortcut = toBeSerialized.isMoodStarShortcut();
		primitiveBooleanCodec.setToBuffer(stream, moodStarShortcut);

		java.lang.Integer occurenceIndex = toBeSerialized.getOccurenceIndex();
		primitiveIntegerCodec.setToBuffer(stream, occurenceIndex);

		java.net.URI pictureURI = toBeSerialized.getPictureURI();
		// pictureURI and timeZone each have a dedicated codec, primitiveURICodec and
		// primitiveTimeZoneCodec.
		primitiveURICodec.setToBuffer(stream, pictureURI);

		MetaId placeId = toBeSerialized.getPlaceId();
		primitiveMetaIdCodec.setToBuffer(stream, placeId);

		java.lang.Boolean isPrivate = toBeSerialized.isPrivate();
		primitiveBooleanCodec.setToBuffer(stream, isPrivate);

		com.dranero.fiz.api.event.RecurrencyDescriptor recurrencyDescriptor = toBeSerialized.getRecurrencyDescriptor();

		mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.api.event.RecurrencyDescriptor.class), recurrencyDescriptor, stream, false);

		MetaId recurrencyExceptionOfId = toBeSerialized.getRecurrencyExceptionOfId();
		primitiveMetaIdCodec.setToBuffer(stream, recurrencyExceptionOfId);

		MetaId refPersonId = toBeSerialized.getRefPersonId();
		primitiveMetaIdCodec.setToBuffer(stream, refPersonId);

		java.lang.String refPersonName = toBeSerialized.getRefPersonName();
		primitiveStringCodec.setToBuffer(stream, refPersonName);

		com.dranero.fiz.api.event.IReminder reminder = toBeSerialized.getReminder();

		// reminder and reminderList both hold IReminder, once as a single bean and once as a List,
		// each in its own slot.
		mainSerializer.serialize(GenerifiedClass.get(IReminder.class), reminder, stream, false);

		java.util.List<? extends com.dranero.fiz.api.event.IReminder> reminderList = toBeSerialized.getReminderList();

		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IReminder.class, "E", null, null)), reminderList, stream, false);

		java.util.Date startDate = toBeSerialized.getStartDate();
		primitiveDateCodec.setToBuffer(stream, startDate);

		MetaId taskListId = toBeSerialized.getTaskListId();
		primitiveMetaIdCodec.setToBuffer(stream, taskListId);

		java.lang.String text = toBeSerialized.getText();
		primitiveStringCodec.setToBuffer(stream, text);

		java.util.TimeZone timeZone = toBeSerialized.getTimeZone();
		primitiveTimeZoneCodec.setToBuffer(stream, timeZone);

		java.lang.Boolean toAll = toBeSerialized.isToAll();
		primitiveBooleanCodec.setToBuffer(stream, toAll);

		java.lang.String where = toBeSerialized.getWhere();
		// where is the last of the 44 properties, and deserialize reads it last.
		primitiveStringCodec.setToBuffer(stream, where);
	}

	@Override
	public com.dranero.fiz.api.event.IEvent deserialize(GenerifiedClass<? extends com.dranero.fiz.api.event.IEvent> genericClass, ByteBuffer stream) throws java.io.IOException, FizApiCodecException {
		// Any marker byte other than 0x00 counts as present, not only 0x01; an exhausted buffer
		// makes ByteBuffer.get throw BufferUnderflowException.
		if (stream.get() == (byte) 0x00) {
			return null;
		}
		// The result is always a new EventBean, whatever subtype genericClass names.
		com.dranero.fiz.api.event.IEvent deserializedObject = new com.dranero.fiz.api.event.EventBean();
		// Reads must follow serialize's order exactly, because nothing in the bytes marks which
		// property a value belongs to.
		java.lang.Long accountId = primitiveLongCodec.getFromBuffer(stream);
		deserializedObject.setAccountId(accountId);

		java.lang.Boolean allDay = primitiveBooleanCodec.getFromBuffer(stream);
		deserializedObject.setAllDay(allDay);

		// Each descriptor here must equal the one serialize used for the same slot, or the element
		// types decode differently.
		java.util.Set<java.lang.Long> attendeeIds = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(Long.class, "E", null, null)), stream, false);

		deserializedObject.setAttendeeIds(attendeeIds);

		java.util.Set<? extends com.dranero.fiz.api.event.IAttendee> attendees = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAttendee.class, "E", null, null)), stream, false);

		deserializedObject.setAttendees(attendees);

		java.lang.Boolean bestMoment = primitiveBooleanCodec.getFromBuffer(stream);
		deserializedObject.setBestMoment(bestMoment);

		java.lang.Boolean birthDateNoYear = primitiveBooleanCodec.getFromBuffer(stream);
		deserializedObject.setBirthDateNoYear(birthDateNoYear);

		MetaId calendarId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setCalendarId(calendarId);

		java.lang.String clientOpId = primitiveStringCodec.getFromBuffer(stream);
		deserializedObject.setClientOpId(clientOpId);

		java.lang.String color = primitiveStringCodec.getFromBuffer(stream);
		deserializedObject.setColor(color);

		com.dranero.fiz.color.ColorBean colorInfo = mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.color.ColorBean.class), stream, false);

		deserializedObject.setColorInfo(colorInfo);

		java.util.SortedSet<? extends com.dranero.fiz.api.common.IComment> comments = mainSerializer.deserialize(GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(IComment.class, "E", null, null)), stream, false);

		deserializedObject.setComments(comments);

		java.lang.String description = primitiveStringCodec.getFromBuffer(stream);
		deserializedObject.setDescription(description);

		java.lang.Boolean editable = primitiveBooleanCodec.getFromBuffer(stream);
		deserializedObject.setEditable(editable);

		java.lang.String emoji = primitiveStringCodec.getFromBuffer(stream);
		deserializedObject.setEmoji(emoji);

		java.util.Date endDate = primitiveDateCodec.getFromBuffer(stream);
		deserializedObject.setEndDate(endDate);

		MetaId eventId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setEventId(eventId);

		MetaId eventMasterId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setEventMasterId(eventMasterId);

		java.lang.String eventTypeName = primitiveStringCodec.getFromBuffer(stream);
		// Enum.valueOf throws IllegalArgumentException when the stored string names no
		// EventTypeEnum constant; a null string gives null.
		deserializedObject.setEventType((eventTypeName == null) ? null : Enum.valueOf(EventTypeEnum.class, eventTypeName));

		MetaId externalImportId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setExternalImportId(externalImportId);

		MetaId familyId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setFamilyId(familyId);

		java.lang.String lastActionName = primitiveStringCodec.getFromBuffer(stream);
		// The same rule applies to UserActionEnum: an unknown name throws, and a null string
		// leaves lastAction null.
		deserializedObject.setLastAction((lastActionName == null) ? null : Enum.valueOf(UserActionEnum.class, lastActionName));

		java.lang.Long lastActionAuthor = primitiveLongCodec.getFromBuffer(stream);
		deserializedObject.setLastActionAuthor(lastActionAuthor);

		java.util.Date lastActionDate = primitiveDateCodec.getFromBuffer(stream);
		deserializedObject.setLastActionDate(lastActionDate);

		java.util.List<? extends com.dranero.fiz.api.media.IMedia> medias = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), stream, false);

		deserializedObject.setMedias(medias);

		MetaId metaId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setMetaId(metaId);

		java.util.Date modifDate = primitiveDateCodec.getFromBuffer(stream);
		deserializedObject.setModifDate(modifDate);

		// The map is read with the same three-level Long to Set of MoodEnum descriptor that
		// serialize wrote it with.
		java.util.Map<java.lang.Long, java.util.Set<com.dranero.fiz.api.wall.MoodEnum>> moodMap = mainSerializer.deserialize(GenerifiedClass.get(Map.class, null, null, GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, GenerifiedClass.get(MoodEnum.class, "E", null, null))), stream, false);

		deserializedObject.setMoodMap(moodMap);

		java.lang.Boolean moodStarShortcut = primitiveBooleanCodec.getFromBuffer(stream);
		deserializedObject.setMoodStarShortcut(moodStarShortcut);

		java.lang.Integer occurenceIndex = primitiveIntegerCodec.getFromBuffer(stream);
		deserializedObject.setOccurenceIndex(occurenceIndex);

		java.net.URI pictureURI = primitiveURICodec.getFromBuffer(stream);
		deserializedObject.setPictureURI(pictureURI);

		MetaId placeId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setPlaceId(placeId);

		// isPrivate is held as a primitive boolean, so the Boolean returned by the codec is
		// unboxed before setPrivate; toAll below works the same way.
		boolean isPrivate = primitiveBooleanCodec.getFromBuffer(stream);
		deserializedObject.setPrivate(isPrivate);

		com.dranero.fiz.api.event.RecurrencyDescriptor recurrencyDescriptor = mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.event.RecurrencyDescriptor.class), stream, false);

		deserializedObject.setRecurrencyDescriptor(recurrencyDescriptor);

		MetaId recurrencyExceptionOfId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setRecurrencyExceptionOfId(recurrencyExceptionOfId);

		MetaId refPersonId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setRefPersonId(refPersonId);

		java.lang.String refPersonName = primitiveStringCodec.getFromBuffer(stream);
		deserializedObject.setRefPersonName(refPersonName);

		com.dranero.fiz.api.event.IReminder reminder = mainSerializer.deserialize(GenerifiedClass.get(IReminder.class), stream, false);

		deserializedObject.setReminder(reminder);

		java.util.List<? extends com.dranero.fiz.api.event.IReminder> reminderList = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IReminder.class, "E", null, null)), stream, false);

		deserializedObject.setReminderList(reminderList);

		java.util.Date startDate = primitiveDateCodec.getFromBuffer(stream);
		deserializedObject.setStartDate(startDate);

		MetaId taskListId = primitiveMetaIdCodec.getFromBuffer(stream);
		deserializedObject.setTaskListId(taskListId);

		java.lang.String text = primitiveStringCodec.getFromBuffer(stream);
		deserializedObject.setText(text);

		java.util.TimeZone timeZone = primitiveTimeZoneCodec.getFromBuffer(stream);
		deserializedObject.setTimeZone(timeZone);

		boolean toAll = primitiveBooleanCodec.getFromBuffer(stream);
		deserializedObject.setToAll(toAll);

		java.lang.String where = primitiveStringCodec.getFromBuffer(stream);
		deserializedObject.setWhere(where);

		return deserializedObject;
	}

	@Override
	public Integer getFizClassId() {
		// Returns the same hard-coded integer on every call; it is not derived from the event's
		// fields.
		return -2137700399;
	}
}
