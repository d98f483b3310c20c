/*
 * Writes a TimetableInputBean to a ByteBuffer as a fixed sequence of fields and reads it back in
 * the same sequence. No field names are written, so serialize and deserialize must keep the same
 * order and codec for every field. Adding or moving a field in only one of them shifts every later
 * read. Scalars go through the inherited primitive codecs; the recurrence descriptor and the
 * member-id set are delegated to mainSerializer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Set;

class TimetableInputBeanBeanSerializer extends ABeanSerializer<TimetableInputBean> {
  TimetableInputBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
    super(mainSerializer);
  }

  @Override
  public void serialize(GenerifiedClass<? extends TimetableInputBean> type, TimetableInputBean bean, ByteBuffer buffer) throws IOException,FizApiCodecException {
	// The one-byte presence marker comes first: 0 for a null bean with nothing after it, 1 for a
	// bean with every field following.
	if (null==bean) {buffer.put((byte)0); return; } else {buffer.put((byte)1);};

    Boolean allDay= bean.getAllDay();
    primitiveBooleanCodec.setToBuffer(buffer, allDay);
    Integer calendarFirstDayOfWeek= bean.getCalendarFirstDayOfWeek();
    primitiveIntegerCodec.setToBuffer(buffer, calendarFirstDayOfWeek);
    String clientOpId= bean.getClientOpId();
    primitiveStringCodec.setToBuffer(buffer, clientOpId);
    Boolean dailyBriefNothingPlannedActivated= bean.getDailyBriefNothingPlannedActivated();
    primitiveBooleanCodec.setToBuffer(buffer, dailyBriefNothingPlannedActivated);
    Boolean dailyBriefPushActivated= bean.getDailyBriefPushActivated();
    primitiveBooleanCodec.setToBuffer(buffer, dailyBriefPushActivated);
    ReminderTypeEnum defaultReminderType= bean.getDefaultReminderType();
    	// Enums are stored as strings, with a null string written for a null value. deserialize
    	// rebuilds them with Enum.valueOf, which throws IllegalArgumentException for a string that
    	// is not a constant of ReminderTypeEnum or ReminderUnitEnum.
    	if (null==defaultReminderType) {primitiveStringCodec.setToBuffer(buffer,null);} else { primitiveStringCodec.setToBuffer(buffer,String.valueOf(defaultReminderType)); };
    ReminderUnitEnum defaultReminderUnit= bean.getDefaultReminderUnit();
    	if (null==defaultReminderUnit) {primitiveStringCodec.setToBuffer(buffer,null);} else { primitiveStringCodec.setToBuffer(buffer,String.valueOf(defaultReminderUnit)); };
    Integer defaultReminderValue= bean.getDefaultReminderValue();
    primitiveIntegerCodec.setToBuffer(buffer, defaultReminderValue);
    String emoji= bean.getEmoji();
    primitiveStringCodec.setToBuffer(buffer, emoji);
    Date endDate= bean.getEndDate();
    primitiveDateCodec.setToBuffer(buffer, endDate);
    Date finishDate= bean.getFinishDate();
    primitiveDateCodec.setToBuffer(buffer, finishDate);
    Integer firstOccurrenceOffset= bean.getFirstOccurrenceOffset();
    primitiveIntegerCodec.setToBuffer(buffer, firstOccurrenceOffset);
    String icalSubscriptionUrl= bean.getIcalSubscriptionUrl();
    primitiveStringCodec.setToBuffer(buffer, icalSubscriptionUrl);
    MetaId metaId= bean.getMetaId();
    primitiveMetaIdCodec.setToBuffer(buffer, metaId);
    String name= bean.getName();
    primitiveStringCodec.setToBuffer(buffer, name);
    RecurrencyDescriptor recurrencyDescriptor= bean.getRecurrencyDescriptor();
    	// The nested descriptor is written by the main serializer with its generic type, not
    	// through a primitive codec, so it carries whatever framing that serializer uses for
    	// RecurrencyDescriptor.
    	mainSerializer.serialize(GenerifiedClass.get(RecurrencyDescriptor.class),recurrencyDescriptor, buffer,false);
    Boolean reminderActivated= bean.getReminderActivated();
    primitiveBooleanCodec.setToBuffer(buffer, reminderActivated);
    Set<Long> sharedMemberIds= bean.getSharedMemberIds();
    	// The set's element type Long is passed explicitly as the "E" parameter. The reading side
    	// passes the same GenerifiedClass.
    	mainSerializer.serialize(GenerifiedClass.get(Set.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}),sharedMemberIds, buffer,false);
    // This field uses the isSharedToAll getter; its value still goes through the same Boolean
    // codec as the other flags.
    Boolean sharedToAll= bean.isSharedToAll();
    primitiveBooleanCodec.setToBuffer(buffer, sharedToAll);
    Boolean showWeekends= bean.getShowWeekends();
    primitiveBooleanCodec.setToBuffer(buffer, showWeekends);
    Date startDate= bean.getStartDate();
    primitiveDateCodec.setToBuffer(buffer, startDate);
  }

  @Override
  public TimetableInputBean deserialize(GenerifiedClass<? extends TimetableInputBean> type, ByteBuffer buffer) throws IOException,FizApiCodecException {
	  // Reads the presence marker written by serialize. A 0 returns null without reading further;
	  // any other byte value goes on to read every field.
	  if (buffer.get()==0) return null;
	  TimetableInputBean bean = new TimetableInputBean();
    // Each line below consumes exactly what the matching serialize line wrote. The
    // defaultReminderType and defaultReminderUnit strings are read between dailyBriefPushActivated
    // and defaultReminderValue.
    bean.setAllDay(primitiveBooleanCodec.getFromBuffer(buffer));
    bean.setCalendarFirstDayOfWeek(primitiveIntegerCodec.getFromBuffer(buffer));
    bean.setClientOpId(primitiveStringCodec.getFromBuffer(buffer));
    bean.setDailyBriefNothingPlannedActivated(primitiveBooleanCodec.getFromBuffer(buffer));
    bean.setDailyBriefPushActivated(primitiveBooleanCodec.getFromBuffer(buffer));
     { String val=primitiveStringCodec.getFromBuffer(buffer); if (null==val) {bean.setDefaultReminderType(null);} else {bean.setDefaultReminderType(Enum.valueOf(ReminderTypeEnum.class, val));}};
     { String val=primitiveStringCodec.getFromBuffer(buffer); if (null==val) {bean.setDefaultReminderUnit(null);} else {bean.setDefaultReminderUnit(Enum.valueOf(ReminderUnitEnum.class, val));}};
    bean.setDefaultReminderValue(primitiveIntegerCodec.getFromBuffer(buffer));
    bean.setEmoji(primitiveStringCodec.getFromBuffer(buffer));
    bean.setEndDate(primitiveDateCodec.getFromBuffer(buffer));
    bean.setFinishDate(primitiveDateCodec.getFromBuffer(buffer));
    bean.setFirstOccurrenceOffset(primitiveIntegerCodec.getFromBuffer(buffer));
    bean.setIcalSubscriptionUrl(primitiveStringCodec.getFromBuffer(buffer));
    bean.setMetaId(primitiveMetaIdCodec.getFromBuffer(buffer));
    bean.setName(primitiveStringCodec.getFromBuffer(buffer));
    // The descriptor and the member-id set are read back through mainSerializer with the same
    // GenerifiedClass descriptions used when writing.
    bean.setRecurrencyDescriptor(mainSerializer.deserialize(GenerifiedClass.get(RecurrencyDescriptor.class),buffer,false));
    bean.setReminderActivated(primitiveBooleanCodec.getFromBuffer(buffer));
    	bean.setSharedMemberIds(mainSerializer.deserialize(GenerifiedClass.get(Set.class,null,null,new GenerifiedClass[]{GenerifiedClass.get(Long.class,"E",null,null)}),buffer,false));
    bean.setSharedToAll(primitiveBooleanCodec.getFromBuffer(buffer));
    bean.setShowWeekends(primitiveBooleanCodec.getFromBuffer(buffer));
    bean.setStartDate(primitiveDateCodec.getFromBuffer(buffer));

    return bean;
  }

  @Override
  public Integer getFizClassId() {
    // The fixed id 41 is reported for TimetableInputBean by this serializer.
    return 41;
  }


}
