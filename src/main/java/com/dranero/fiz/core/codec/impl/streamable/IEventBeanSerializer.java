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
 * Positional binary codec for IEvent. Fields carry no names or tags, so serialize and deserialize
 * must handle the same fields in the same order with the same codec. Adding, removing or
 * reordering a field on only one side shifts every later field and corrupts the read.
 */
class IEventBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.event.IEvent> {

	IEventBeanSerializer(AGeneratedSerializer generatedSerializer) {
		super(generatedSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends com.dranero.fiz.api.event.IEvent> genericClass, com.dranero.fiz.api.event.IEvent toBeSerialized, ByteBuffer stream) throws java.io.IOException, FizApiCodecException {
		// One marker byte precedes the bean. 0x00 means null, and nothing else is written; 0x01
		// means the 44 fields f0 to f43 follow.
		if (toBeSerialized == null) {
			stream.put((byte) 0x00);
			return;
		} else {
			stream.put((byte) 0x01);
		}
		// Fields go out in alphabetical order of property name, from accountId to where.
		// deserialize reads back the same sequence.
		java.lang.Long f0 = toBeSerialized.getAccountId();
		primitiveLongCodec.setToBuffer(stream, f0);

		java.lang.Boolean f1 = toBeSerialized.getAllDay();
		primitiveBooleanCodec.setToBuffer(stream, f1);

		java.util.Set<java.lang.Long> f2 = toBeSerialized.getAttendeeIds();

		// Collections and nested beans go through mainSerializer with a GenerifiedClass describing
		// their type. "E" names the Set's element parameter, so the element codec is chosen for
		// Long here.
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(Long.class, "E", null, null)), f2, stream, false);

		java.util.Set<? extends com.dranero.fiz.api.event.IAttendee> f3 = toBeSerialized.getAttendees();

		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAttendee.class, "E", null, null)), f3, stream, false);

		java.lang.Boolean f4 = toBeSerialized.getBestMoment();
		primitiveBooleanCodec.setToBuffer(stream, f4);

		java.lang.Boolean f5 = toBeSerialized.getBirthDateNoYear();
		primitiveBooleanCodec.setToBuffer(stream, f5);

		MetaId f6 = toBeSerialized.getCalendarId();
		primitiveMetaIdCodec.setToBuffer(stream, f6);

		java.lang.String f7 = toBeSerialized.getClientOpId();
		primitiveStringCodec.setToBuffer(stream, f7);

		java.lang.String f8 = toBeSerialized.getColor();
		primitiveStringCodec.setToBuffer(stream, f8);

		com.dranero.fiz.color.ColorBean f9 = toBeSerialized.getColorInfo();

		// ColorBean has no type parameters, so only its class is passed.
		mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.color.ColorBean.class), f9, stream, false);

		java.util.SortedSet<? extends com.dranero.fiz.api.common.IComment> f10 = toBeSerialized.getComments();

		mainSerializer.serialize(GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(IComment.class, "E", null, null)), f10, stream, false);

		java.lang.String f11 = toBeSerialized.getDescription();
		primitiveStringCodec.setToBuffer(stream, f11);

		java.lang.Boolean f12 = toBeSerialized.getEditable();
		primitiveBooleanCodec.setToBuffer(stream, f12);

		java.lang.String f13 = toBeSerialized.getEmoji();
		primitiveStringCodec.setToBuffer(stream, f13);

		java.util.Date f14 = toBeSerialized.getEndDate();
		primitiveDateCodec.setToBuffer(stream, f14);

		MetaId f15 = toBeSerialized.getEventId();
		primitiveMetaIdCodec.setToBuffer(stream, f15);

		MetaId f16 = toBeSerialized.getEventMasterId();
		primitiveMetaIdCodec.setToBuffer(stream, f16);

		EventTypeEnum eventType = toBeSerialized.getEventType();
		// Enums are written with String.valueOf, which uses toString. deserialize reads them back
		// with Enum.valueOf by constant name, so the round trip relies on toString returning that
		// name. A null enum is written as a null string.
		java.lang.String f17 = (eventType == null) ? null : String.valueOf(eventType);
		primitiveStringCodec.setToBuffer(stream, f17);

		MetaId f18 = toBeSerialized.getExternalImportId();
		primitiveMetaIdCodec.setToBuffer(stream, f18);

		MetaId f19 = toBeSerialized.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(stream, f19);

		UserActionEnum lastAction = toBeSerialized.getLastAction();
		java.lang.String f20 = (lastAction == null) ? null : String.valueOf(lastAction);
		primitiveStringCodec.setToBuffer(stream, f20);

		java.lang.Long f21 = toBeSerialized.getLastActionAuthor();
		primitiveLongCodec.setToBuffer(stream, f21);

		java.util.Date f22 = toBeSerialized.getLastActionDate();
		primitiveDateCodec.setToBuffer(stream, f22);

		java.util.List<? extends com.dranero.fiz.api.media.IMedia> f23 = toBeSerialized.getMedias();

		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), f23, stream, false);

		MetaId f24 = toBeSerialized.getMetaId();
		primitiveMetaIdCodec.setToBuffer(stream, f24);

		java.util.Date f25 = toBeSerialized.getModifDate();
		primitiveDateCodec.setToBuffer(stream, f25);

		java.util.Map<java.lang.Long, java.util.Set<com.dranero.fiz.api.wall.MoodEnum>> f26 = toBeSerialized.getMoodMap();

		// For Map<Long, Set<MoodEnum>>, "K" and "V" describe the key and value types, and the
		// value type nests its own "E" element type.
		mainSerializer.serialize(GenerifiedClass.get(Map.class, null, null, GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, GenerifiedClass.get(MoodEnum.class, "E", null, null))), f26, stream, false);

		java.lang.Boolean f27 = toBeSerialized.isMoodStarShortcut();
		primitiveBooleanCodec.setToBuffer(stream, f27);

		java.lang.Integer f28 = toBeSerialized.getOccurenceIndex();
		primitiveIntegerCodec.setToBuffer(stream, f28);

		java.net.URI f29 = toBeSerialized.getPictureURI();
		primitiveURICodec.setToBuffer(stream, f29);

		MetaId f30 = toBeSerialized.getPlaceId();
		primitiveMetaIdCodec.setToBuffer(stream, f30);

		java.lang.Boolean f31 = toBeSerialized.isPrivate();
		primitiveBooleanCodec.setToBuffer(stream, f31);

		com.dranero.fiz.api.event.RecurrencyDescriptor f32 = toBeSerialized.getRecurrencyDescriptor();

		mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.api.event.RecurrencyDescriptor.class), f32, stream, false);

		MetaId f33 = toBeSerialized.getRecurrencyExceptionOfId();
		primitiveMetaIdCodec.setToBuffer(stream, f33);

		MetaId f34 = toBeSerialized.getRefPersonId();
		primitiveMetaIdCodec.setToBuffer(stream, f34);

		java.lang.String f35 = toBeSerialized.getRefPersonName();
		primitiveStringCodec.setToBuffer(stream, f35);

		com.dranero.fiz.api.event.IReminder f36 = toBeSerialized.getReminder();

		mainSerializer.serialize(GenerifiedClass.get(IReminder.class), f36, stream, false);

		java.util.List<? extends com.dranero.fiz.api.event.IReminder> f37 = toBeSerialized.getReminderList();

		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IReminder.class, "E", null, null)), f37, stream, false);

		java.util.Date f38 = toBeSerialized.getStartDate();
		primitiveDateCodec.setToBuffer(stream, f38);

		MetaId f39 = toBeSerialized.getTaskListId();
		primitiveMetaIdCodec.setToBuffer(stream, f39);

		java.lang.String f40 = toBeSerialized.getText();
		primitiveStringCodec.setToBuffer(stream, f40);

		java.util.TimeZone f41 = toBeSerialized.getTimeZone();
		primitiveTimeZoneCodec.setToBuffer(stream, f41);

		java.lang.Boolean f42 = toBeSerialized.isToAll();
		primitiveBooleanCodec.setToBuffer(stream, f42);

		java.lang.String f43 = toBeSerialized.getWhere();
		primitiveStringCodec.setToBuffer(stream, f43);
	}

	@Override
	public com.dranero.fiz.api.event.IEvent deserialize(GenerifiedClass<? extends com.dranero.fiz.api.event.IEvent> genericClass, ByteBuffer stream) throws java.io.IOException, FizApiCodecException {
		// Reads the marker byte written by serialize. Any value other than 0x00 is treated as a
		// present bean.
		if (stream.get() == (byte) 0x00) {
			return null;
		}
		// Always builds an EventBean, whatever subtype genericClass names.
		com.dranero.fiz.api.event.IEvent disirializedObject = (com.dranero.fiz.api.event.IEvent) new com.dranero.fiz.api.event.EventBean();
		java.lang.Long f0 = (java.lang.Long) primitiveLongCodec.getFromBuffer(stream);
		disirializedObject.setAccountId(f0);

		java.lang.Boolean f1 = (java.lang.Boolean) primitiveBooleanCodec.getFromBuffer(stream);
		disirializedObject.setAllDay(f1);

		java.util.Set<java.lang.Long> f2 = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(Long.class, "E", null, null)), stream, false);

		disirializedObject.setAttendeeIds(f2);

		java.util.Set<? extends com.dranero.fiz.api.event.IAttendee> f3 = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAttendee.class, "E", null, null)), stream, false);

		disirializedObject.setAttendees(f3);

		java.lang.Boolean f4 = (java.lang.Boolean) primitiveBooleanCodec.getFromBuffer(stream);
		disirializedObject.setBestMoment(f4);

		java.lang.Boolean f5 = (java.lang.Boolean) primitiveBooleanCodec.getFromBuffer(stream);
		disirializedObject.setBirthDateNoYear(f5);

		MetaId f6 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setCalendarId(f6);

		java.lang.String f7 = (java.lang.String) primitiveStringCodec.getFromBuffer(stream);
		disirializedObject.setClientOpId(f7);

		java.lang.String f8 = (java.lang.String) primitiveStringCodec.getFromBuffer(stream);
		disirializedObject.setColor(f8);

		com.dranero.fiz.color.ColorBean f9 = mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.color.ColorBean.class), stream, false);

		disirializedObject.setColorInfo(f9);

		java.util.SortedSet<? extends com.dranero.fiz.api.common.IComment> f10 = mainSerializer.deserialize(GenerifiedClass.get(SortedSet.class, null, null, GenerifiedClass.get(IComment.class, "E", null, null)), stream, false);

		disirializedObject.setComments(f10);

		java.lang.String f11 = (java.lang.String) primitiveStringCodec.getFromBuffer(stream);
		disirializedObject.setDescription(f11);

		java.lang.Boolean f12 = (java.lang.Boolean) primitiveBooleanCodec.getFromBuffer(stream);
		disirializedObject.setEditable(f12);

		java.lang.String f13 = (java.lang.String) primitiveStringCodec.getFromBuffer(stream);
		disirializedObject.setEmoji(f13);

		java.util.Date f14 = (java.util.Date) primitiveDateCodec.getFromBuffer(stream);
		disirializedObject.setEndDate(f14);

		MetaId f15 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setEventId(f15);

		MetaId f16 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setEventMasterId(f16);

		java.lang.String f17 = (java.lang.String) primitiveStringCodec.getFromBuffer(stream);
		// Enum.valueOf throws IllegalArgumentException for a name with no matching constant.
		// Renaming or removing an EventTypeEnum constant therefore makes data written earlier
		// unreadable.
		disirializedObject.setEventType((f17 == null) ? null : Enum.valueOf(EventTypeEnum.class, f17));

		MetaId f18 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setExternalImportId(f18);

		MetaId f19 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setFamilyId(f19);

		java.lang.String f20 = (java.lang.String) primitiveStringCodec.getFromBuffer(stream);
		// The same constant-name rule applies to UserActionEnum.
		disirializedObject.setLastAction((f20 == null) ? null : Enum.valueOf(UserActionEnum.class, f20));

		java.lang.Long f21 = (java.lang.Long) primitiveLongCodec.getFromBuffer(stream);
		disirializedObject.setLastActionAuthor(f21);

		java.util.Date f22 = (java.util.Date) primitiveDateCodec.getFromBuffer(stream);
		disirializedObject.setLastActionDate(f22);

		java.util.List<? extends com.dranero.fiz.api.media.IMedia> f23 = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), stream, false);

		disirializedObject.setMedias(f23);

		MetaId f24 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setMetaId(f24);

		java.util.Date f25 = (java.util.Date) primitiveDateCodec.getFromBuffer(stream);
		disirializedObject.setModifDate(f25);

		// The GenerifiedClass here must describe the same shape as the one used in serialize, or
		// the nested Set values are read with the wrong codec.
		java.util.Map<java.lang.Long, java.util.Set<com.dranero.fiz.api.wall.MoodEnum>> f26 = mainSerializer.deserialize(GenerifiedClass.get(Map.class, null, null, GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, GenerifiedClass.get(MoodEnum.class, "E", null, null))), stream, false);

		disirializedObject.setMoodMap(f26);

		java.lang.Boolean f27 = (java.lang.Boolean) primitiveBooleanCodec.getFromBuffer(stream);
		disirializedObject.setMoodStarShortcut(f27);

		java.lang.Integer f28 = (java.lang.Integer) primitiveIntegerCodec.getFromBuffer(stream);
		disirializedObject.setOccurenceIndex(f28);

		java.net.URI f29 = (java.net.URI) primitiveURICodec.getFromBuffer(stream);
		disirializedObject.setPictureURI(f29);

		MetaId f30 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setPlaceId(f30);

		boolean f31 = (boolean) primitiveBooleanCodec.getFromBuffer(stream);
		disirializedObject.setPrivate(f31);

		// Nested beans are read in place from the shared buffer, so each must consume exactly the
		// bytes its serializer wrote before the next field is read.
		com.dranero.fiz.api.event.RecurrencyDescriptor f32 = mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.event.RecurrencyDescriptor.class), stream, false);

		disirializedObject.setRecurrencyDescriptor(f32);

		MetaId f33 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setRecurrencyExceptionOfId(f33);

		MetaId f34 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setRefPersonId(f34);

		java.lang.String f35 = (java.lang.String) primitiveStringCodec.getFromBuffer(stream);
		disirializedObject.setRefPersonName(f35);

		com.dranero.fiz.api.event.IReminder f36 = mainSerializer.deserialize(GenerifiedClass.get(IReminder.class), stream, false);

		disirializedObject.setReminder(f36);

		java.util.List<? extends com.dranero.fiz.api.event.IReminder> f37 = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IReminder.class, "E", null, null)), stream, false);

		disirializedObject.setReminderList(f37);

		java.util.Date f38 = (java.util.Date) primitiveDateCodec.getFromBuffer(stream);
		disirializedObject.setStartDate(f38);

		MetaId f39 = (MetaId) primitiveMetaIdCodec.getFromBuffer(stream);
		disirializedObject.setTaskListId(f39);

		java.lang.String f40 = (java.lang.String) primitiveStringCodec.getFromBuffer(stream);
		disirializedObject.setText(f40);

		java.util.TimeZone f41 = (java.util.TimeZone) primitiveTimeZoneCodec.getFromBuffer(stream);
		disirializedObject.setTimeZone(f41);

		boolean f42 = (boolean) primitiveBooleanCodec.getFromBuffer(stream);
		disirializedObject.setToAll(f42);

		java.lang.String f43 = (java.lang.String) primitiveStringCodec.getFromBuffer(stream);
		disirializedObject.setWhere(f43);

		return disirializedObject;
	}

	@Override
	public Integer getFizClassId() {
		return -2137700399;
	}
}
