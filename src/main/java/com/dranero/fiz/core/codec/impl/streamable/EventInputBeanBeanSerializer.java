/*
 * Writes an EventInputBean into a ByteBuffer and reads one back as a presence byte followed by
 * each property in one fixed order. Simple values (booleans, strings, MetaIds, dates, time zone)
 * go through the primitive codecs held by the base class. Nested values (the attendee set, picture
 * array, recurrence descriptor, reminder and reminder list) are handed to mainSerializer. No field
 * names are written, so serialize and deserialize must visit properties in exactly the same order
 * and with the same type descriptors. Adding, removing or reordering a property in one method
 * without the other shifts every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

class EventInputBeanBeanSerializer extends ABeanSerializer<EventInputBean> {
	

	/**
	 * The base class keeps the engine-wide serializer as mainSerializer, which both methods use
	 * for every nested, non-primitive property.
	 */
	EventInputBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	

	
	@Override
	public EventInputBean deserialize(GenerifiedClass<? extends EventInputBean> resultClass, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// The leading byte matches what serialize writes: 0 marks a null bean and nothing else
		// follows, while any other value means all properties follow in order.
		byte isNull = buffer.get();
		if (isNull==0) return null;
		EventInputBean targetBean = new EventInputBean();
		targetBean.setAllDay(this.primitiveBooleanCodec.getFromBuffer(buffer));
		// The type descriptor is a Set whose type parameter E is bound to IAttendee, so
		// mainSerializer knows the element type; serialize must build the identical descriptor at
		// this position.
		Set<? extends IAttendee> attendee = this.mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IAttendee.class, "E", null, null)}), buffer, false);
		targetBean.setAttendee(attendee);
		targetBean.setBirthDateNoYear(this.primitiveBooleanCodec.getFromBuffer(buffer));
		targetBean.setCalendarId(this.primitiveMetaIdCodec.getFromBuffer(buffer));
		targetBean.setClientOpId(this.primitiveStringCodec.getFromBuffer(buffer));
		targetBean.setColor(this.primitiveStringCodec.getFromBuffer(buffer));
		targetBean.setColorId(this.primitiveMetaIdCodec.getFromBuffer(buffer));
		targetBean.setDescription(this.primitiveStringCodec.getFromBuffer(buffer));
		targetBean.setEmoji(this.primitiveStringCodec.getFromBuffer(buffer));
		targetBean.setEndDate(this.primitiveDateCodec.getFromBuffer(buffer));
		targetBean.setEventId(this.primitiveMetaIdCodec.getFromBuffer(buffer));
		targetBean.setToAll(this.primitiveBooleanCodec.getFromBuffer(buffer));
		targetBean.setMetaId(this.primitiveMetaIdCodec.getFromBuffer(buffer));
		// Read between metaId and placeId, matching the write order in serialize.
		FizFile[] picture = (FizFile[])this.mainSerializer.deserialize(GenerifiedClass.get(FizFile[].class), buffer, false);
		targetBean.setPicture(picture);
		targetBean.setPlaceId(this.primitiveMetaIdCodec.getFromBuffer(buffer));
		targetBean.setPrivate(this.primitiveBooleanCodec.getFromBuffer(buffer));
		RecurrencyDescriptor recurrencyDescriptor = this.mainSerializer.deserialize(GenerifiedClass.get(RecurrencyDescriptor.class), buffer, false);
		targetBean.setRecurrencyDescriptor(recurrencyDescriptor);
		// A single reminder and a reminder list are both stored, each with its own nested
		// encoding, in this order.
		IReminder reminder = this.mainSerializer.deserialize(GenerifiedClass.get(IReminder.class), buffer, false);
		targetBean.setReminder(reminder);
		List<? extends IReminder> reminderList = this.mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IReminder.class, "E", null, null)}), buffer, false);
		targetBean.setReminderList(reminderList);
		targetBean.setStartDate(this.primitiveDateCodec.getFromBuffer(buffer));
		targetBean.setTaskListId(this.primitiveMetaIdCodec.getFromBuffer(buffer));
		targetBean.setText(this.primitiveStringCodec.getFromBuffer(buffer));
		targetBean.setTimeZone(this.primitiveTimeZoneCodec.getFromBuffer(buffer));
		// The event type travels as a string and is mapped back with Enum.valueOf. A null string
		// gives a null type, while a name with no matching constant makes valueOf throw
		// IllegalArgumentException.
		String type = this.primitiveStringCodec.getFromBuffer(buffer);
		targetBean.setEventType(type!=null ? EventTypeEnum.valueOf(EventTypeEnum.class, type) : null);
		targetBean.setWhere(this.primitiveStringCodec.getFromBuffer(buffer));
		return targetBean;
	}


	
	@Override
	public void serialize(GenerifiedClass<? extends EventInputBean> resultClass, EventInputBean sourceBean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// A null bean costs exactly one byte, 0; a present bean writes 1 and then every property,
		// with nulls left to each codec.
		if (sourceBean==null) {
			buffer.put((byte)0);
			return;
		} else {
			buffer.put((byte)1);
		}
		Boolean allDay = sourceBean.getAllDay();
		this.primitiveBooleanCodec.setToBuffer(buffer, allDay);
		Set<? extends IAttendee> attendee = sourceBean.getAttendee();
		this.mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IAttendee.class, "E", null, null)}), attendee, buffer, false);
		Boolean birthDateNoYear = sourceBean.getBirthDateNoYear();
		this.primitiveBooleanCodec.setToBuffer(buffer, birthDateNoYear);
		MetaId calendarId = sourceBean.getCalendarId();
		this.primitiveMetaIdCodec.setToBuffer(buffer, calendarId);
		String clientOpId = sourceBean.getClientOpId();
		this.primitiveStringCodec.setToBuffer(buffer, clientOpId);
		String color = sourceBean.getColor();
		this.primitiveStringCodec.setToBuffer(buffer, color);
		MetaId colorId = sourceBean.getColorId();
		this.primitiveMetaIdCodec.setToBuffer(buffer, colorId);
		String description = sourceBean.getDescription();
		this.primitiveStringCodec.setToBuffer(buffer, description);
		String emoji = sourceBean.getEmoji();
		this.primitiveStringCodec.setToBuffer(buffer, emoji);
		Date endDate = sourceBean.getEndDate();
		this.primitiveDateCodec.setToBuffer(buffer, endDate);
		MetaId eventId = sourceBean.getEventId();
		this.primitiveMetaIdCodec.setToBuffer(buffer, eventId);
		// This getter is named isToAll, yet the value sits in the same slot as setToAll in
		// deserialize: after eventId and before metaId.
		Boolean toAll = sourceBean.isToAll();
		this.primitiveBooleanCodec.setToBuffer(buffer, toAll);
		MetaId metaId = sourceBean.getMetaId();
		this.primitiveMetaIdCodec.setToBuffer(buffer, metaId);
		FizFile[] picture = sourceBean.getPicture();
		this.mainSerializer.serialize(GenerifiedClass.get(FizFile[].class), picture, buffer, false);
		MetaId placeId = sourceBean.getPlaceId();
		this.primitiveMetaIdCodec.setToBuffer(buffer, placeId);
		Boolean isPrivate = sourceBean.getPrivate();
		this.primitiveBooleanCodec.setToBuffer(buffer, isPrivate);
		RecurrencyDescriptor recurrencyDescriptor = sourceBean.getRecurrencyDescriptor();
		this.mainSerializer.serialize(GenerifiedClass.get(RecurrencyDescriptor.class), recurrencyDescriptor, buffer, false);
		IReminder reminder = sourceBean.getReminder();
		this.mainSerializer.serialize(GenerifiedClass.get(IReminder.class), reminder, buffer, false);
		List<? extends IReminder> reminderList = sourceBean.getReminderList();
		this.mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(IReminder.class, "E", null, null)}), reminderList, buffer, false);
		Date startDate = sourceBean.getStartDate();
		this.primitiveDateCodec.setToBuffer(buffer, startDate);
		MetaId taskListId = sourceBean.getTaskListId();
		this.primitiveMetaIdCodec.setToBuffer(buffer, taskListId);
		String text = sourceBean.getText();
		this.primitiveStringCodec.setToBuffer(buffer, text);
		TimeZone timeZone = sourceBean.getTimeZone();
		this.primitiveTimeZoneCodec.setToBuffer(buffer, timeZone);
		EventTypeEnum eventType = sourceBean.getEventType();
		// The written name comes from toString, and deserialize looks it up with valueOf. The
		// round trip holds while toString returns the constant name, which is the enum default;
		// for example, a constant named X is written as "X" and read back as X.
		String eventTypeName = eventType!=null?String.valueOf(eventType):null;
		this.primitiveStringCodec.setToBuffer(buffer, eventTypeName);
		String where = sourceBean.getWhere();
		this.primitiveStringCodec.setToBuffer(buffer, where);
	}

	@Override
	public Integer getFizClassId() {
		// Constant identifier this serializer reports for EventInputBean; the same value is
		// returned on every call.
		return 1660334400;
	}


}
