/*
 * Writes a TimetableBean to a ByteBuffer and reads it back in a fixed binary layout. Each bean
 * starts with one presence byte. If the bean is present, its 25 properties follow in the same
 * alphabetical order in both methods, with no names or lengths in between, so the reader finds
 * each field only by its position. Scalars go through the inherited primitive codecs, and the
 * nested objects and the member-id set are delegated to mainSerializer. Adding, removing or
 * reordering a property in one method without the same change in the other shifts every later
 * field.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Set;

/**
 * Binary serializer for TimetableBean. It uses primitive codecs and mainSerializer, which come
 * from ABeanSerializer.
 */
class TimetableBeanBeanSerializer extends ABeanSerializer<TimetableBean> {
	 

	TimetableBeanBeanSerializer(
			AGeneratedSerializer serializer) 
	{
		super(serializer);
	}

	/**
	 * For a null bean only one byte, 0, is written. Otherwise the byte 1 is written, followed by
	 * all 25 properties in declaration order. How a null property value is encoded is left to each
	 * codec.
	 */
	@Override
	public void serialize(GenerifiedClass<? extends TimetableBean> gc,
			TimetableBean bean, ByteBuffer buffer)
			throws IOException, FizApiCodecException 
	{
	    if (bean == null) {
            buffer.put((byte)0);
        } else {

            buffer.put((byte)1);
            {
				  Long accountId = bean.getAccountId();
				 
		primitiveLongCodec.setToBuffer(buffer, accountId); 
				  
			
	}   
			 
		
			  
			{
				  Boolean allDay = bean.getAllDay();
				 
		primitiveBooleanCodec.setToBuffer(buffer, allDay); 
				  
			
	}   
			 
		
			  
			{
				  Integer calendarFirstDayOfWeek = bean.getCalendarFirstDayOfWeek();
				 
		primitiveIntegerCodec.setToBuffer(buffer, calendarFirstDayOfWeek); 
				  
			
	}   
			 
		
			  
			{
				  String clientOpId = bean.getClientOpId();
				 
		primitiveStringCodec.setToBuffer(buffer, clientOpId); 
				  
			
	}   
			 
		
			  
			{
				  Date creationDate = bean.getCreationDate();
				 
		primitiveDateCodec.setToBuffer(buffer, creationDate); 
				  
			
	}   
			 
		
			  
			{
				  Boolean dailyBriefNothingPlannedActivated = bean.getDailyBriefNothingPlannedActivated();
				 
		primitiveBooleanCodec.setToBuffer(buffer, dailyBriefNothingPlannedActivated); 
				  
			
	}   
			 
		
			  
			{
				  Boolean dailyBriefPushActivated = bean.getDailyBriefPushActivated();
				 
		primitiveBooleanCodec.setToBuffer(buffer, dailyBriefPushActivated); 
				  
			
	}   
			 
		
			  
			{
				  ReminderTypeEnum defaultReminderType = bean.getDefaultReminderType();
				 
		// An enum is written as the text from String.valueOf, or as a null string when unset.
		// Deserialization turns that text back with Enum.valueOf, which matches by constant name
		// and throws IllegalArgumentException when nothing matches.
		primitiveStringCodec.setToBuffer(buffer, defaultReminderType == null ? null : String.valueOf(defaultReminderType)); 
				  
			
	}   
			 
		
			  
			{
				  ReminderUnitEnum defaultReminderUnit = bean.getDefaultReminderUnit();
				 
		primitiveStringCodec.setToBuffer(buffer, defaultReminderUnit == null ? null : String.valueOf(defaultReminderUnit)); 
				  
			
	}   
			 
		
			  
			{
				  Integer defaultReminderValue = bean.getDefaultReminderValue();
				 
		primitiveIntegerCodec.setToBuffer(buffer, defaultReminderValue); 
				  
			
	}   
			 
		
			  
			{
				  String emoji = bean.getEmoji();
				 
		primitiveStringCodec.setToBuffer(buffer, emoji); 
				  
			
	}   
			 
		
			  
			{
				  Date endDate = bean.getEndDate();
				 
		primitiveDateCodec.setToBuffer(buffer, endDate); 
				  
			
	}   
			 
		
			  
			{
				  Long familyId = bean.getFamilyId();
				 
		primitiveLongCodec.setToBuffer(buffer, familyId); 
				  
			
	}   
			 
		
			  
			{
				  Date finishDate = bean.getFinishDate();
				 
		primitiveDateCodec.setToBuffer(buffer, finishDate); 
				  
			
	}   
			 
		
			  
			{
				  Integer firstOccurrenceOffset = bean.getFirstOccurrenceOffset();
				 
		primitiveIntegerCodec.setToBuffer(buffer, firstOccurrenceOffset); 
				  
			
	}   
			 
		
			  
			{
				  String icalSubscriptionUrl = bean.getIcalSubscriptionUrl();
				 
		primitiveStringCodec.setToBuffer(buffer, icalSubscriptionUrl); 
				  
			
	}   
			 
		
			  
			{
				  MetaId metaId = bean.getMetaId();
				 
		primitiveMetaIdCodec.setToBuffer(buffer, metaId); 
				  
			
	}   
			 
		
			  
			{
				  String name = bean.getName();
				 
		primitiveStringCodec.setToBuffer(buffer, name); 
				  
			
	}   
			 
		
			  
			{
				  RecurrencyDescriptor recurrencyDescriptor = bean.getRecurrencyDescriptor();
				 
		// Nested beans are written through mainSerializer with the static type
		// RecurrencyDescriptor. The same type must be passed when reading back.
		mainSerializer.serialize(GenerifiedClass.get(RecurrencyDescriptor.class), recurrencyDescriptor, buffer, false); 
				  
			
	}   
			 
		
			  
			{
				  Boolean reminderActivated = bean.getReminderActivated();
				 
		primitiveBooleanCodec.setToBuffer(buffer, reminderActivated); 
				  
			
	}   
			 
		
			  
			{
				  FizRightBean rights = bean.getRights();
				 
		mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), rights, buffer, false); 
				  
			
	}   
			 
		
			  
			{
				  Set<Long> sharedMemberIds = bean.getSharedMemberIds();
				 
		// The type passed here, a Set of Long with parameter name E, must match the one used in
		// deserialize for the bytes to line up.
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E",null, null)}), sharedMemberIds, buffer, false); 
				  
			
	}   
			 
		
			  
			{
				  // The getter here is isSharedToAll rather than a get-prefixed name, but the
				  // value is written like the other Boolean properties.
				  Boolean sharedToAll = bean.isSharedToAll();
				 
		primitiveBooleanCodec.setToBuffer(buffer, sharedToAll); 
				  
			
	}   
			 
		
			  
			{
				  Boolean showWeekends = bean.getShowWeekends();
				 
		primitiveBooleanCodec.setToBuffer(buffer, showWeekends); 
				  
			
	}   
			 
		
			  
			{
				  Date startDate = bean.getStartDate();
				 
		primitiveDateCodec.setToBuffer(buffer, startDate); 
				  
			
	}   
			 

        }
	}

	/**
	 * Mirrors serialize field by field: each getFromBuffer call advances the buffer position by
	 * exactly what the matching setToBuffer wrote. Reading in any other order would misinterpret
	 * later bytes.
	 */
	@Override
	public TimetableBean deserialize(GenerifiedClass<? extends TimetableBean> gc,
			ByteBuffer buffer)
			throws IOException, FizApiCodecException 
	{
		TimetableBean bean ;
		        // Only 0 means absent, and any other byte value is treated as a present bean. For
		        // example, a buffer starting with 0 yields null and consumes that single byte.
		        Byte isNotNull = buffer.get();
        if (isNotNull == 0) {
            bean = null;
        } else {
            {

            // The bean is created only inside the non-null branch, so for an absent bean none of
            // the field reads below run.
            bean = new TimetableBean();
        } 
     
		 
		
			{
				
		bean.setAccountId(primitiveLongCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setAllDay(primitiveBooleanCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setCalendarFirstDayOfWeek(primitiveIntegerCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setClientOpId(primitiveStringCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setCreationDate(primitiveDateCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setDailyBriefNothingPlannedActivated(primitiveBooleanCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setDailyBriefPushActivated(primitiveBooleanCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
					 String enumStr = primitiveStringCodec.getFromBuffer(buffer);
					// A null string restores a null enum. Otherwise the text must equal a
					// ReminderTypeEnum constant name.
					bean.setDefaultReminderType(enumStr == null ? null : Enum.valueOf(com.dranero.fiz.api.event.ReminderTypeEnum.class, enumStr));
				
			
	} 
		
		 
		
			{
				
					 String enumStr = primitiveStringCodec.getFromBuffer(buffer);
					bean.setDefaultReminderUnit(enumStr == null ? null : Enum.valueOf(com.dranero.fiz.api.event.ReminderUnitEnum.class, enumStr));
				
			
	} 
		
		 
		
			{
				
		bean.setDefaultReminderValue(primitiveIntegerCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setEmoji(primitiveStringCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setEndDate(primitiveDateCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setFamilyId(primitiveLongCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setFinishDate(primitiveDateCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setFirstOccurrenceOffset(primitiveIntegerCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setIcalSubscriptionUrl(primitiveStringCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setMetaId(primitiveMetaIdCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setName(primitiveStringCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		// Reading the nested RecurrencyDescriptor consumes whatever mainSerializer wrote for it in
		// serialize, so the following reminderActivated read starts right after it.
		bean.setRecurrencyDescriptor(mainSerializer.deserialize(GenerifiedClass.get(RecurrencyDescriptor.class), buffer, false)) ;
		
			
	} 
		
		 
		
			{
				
		bean.setReminderActivated(primitiveBooleanCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setRights(mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.common.FizRightBean.class), buffer, false)) ;
		
			
	} 
		
		 
		
			{
				
		// The Set is read back with the same generic description that serialize used.
		bean.setSharedMemberIds(mainSerializer.deserialize(GenerifiedClass.get(java.util.Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E",null, null)}), buffer, false)) ;
		
			
	} 
		
		 
		
			{
				
		bean.setSharedToAll(primitiveBooleanCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setShowWeekends(primitiveBooleanCodec.getFromBuffer(buffer));
		
			
	} 
		
		 
		
			{
				
		bean.setStartDate(primitiveDateCodec.getFromBuffer(buffer));
		
			
	} 
		
		

    
    
            }
		// Returns null when the presence byte was 0, and otherwise the fully populated bean.
		return bean;
	}

	@Override
	public Integer getFizClassId() {
		// Fixed class id that this serializer reports through getFizClassId.
		return 39;
	}

 
	
	

}
