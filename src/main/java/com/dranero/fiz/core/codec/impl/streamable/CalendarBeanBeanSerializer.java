/*
 * Writes a CalendarBean to a ByteBuffer and reads it back in a fixed binary layout: a one-byte
 * presence marker, then every property in one fixed order. Plain values go through the inherited
 * primitive codecs, while the nested calendar list, the rights bean and the member-id set are
 * handed to the main serializer. No field names are stored in the buffer, so serialize and
 * deserialize must visit the properties in the same order with matching codecs. Adding, removing
 * or reordering a property in only one of the two methods shifts every field that follows it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

/**
 * The primitive codecs and mainSerializer used below are not declared here, so they come from
 * ABeanSerializer; the constructor passes the engine's main serializer up so nested values can be
 * delegated back to it.
 */
class CalendarBeanBeanSerializer extends ABeanSerializer<CalendarBean> {
	CalendarBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends CalendarBean> generifiedClass, CalendarBean calendarBean, ByteBuffer targetBuffer) throws IOException, FizApiCodecException {

		// presence marker: 0 for null, 1 for a bean
		if (calendarBean==null) {
			targetBuffer.put((byte) 0);
			// Returning right after the 0 byte makes a null bean exactly one byte long, and
			// deserialize reads that byte and returns null without reading any field.
			return;
		}
		targetBuffer.put((byte) 1);

		// Property writes start here and follow one fixed order, which deserialize must read back
		// identically.
		Boolean activatedBoolean = calendarBean.isActivated();
		primitiveBooleanCodec.setToBuffer(targetBuffer, activatedBoolean);

		List<CalendarBean> calendars = calendarBean.getCalendars();
		// The list is described as a List whose element type is bound to CalendarBean, giving the
		// main serializer the element type it needs to encode the entries.
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}), calendars, targetBuffer, false);

		String color = calendarBean.getColor();
		primitiveStringCodec.setToBuffer(targetBuffer, color);

		String countryCode = calendarBean.getCountryCode();
		primitiveStringCodec.setToBuffer(targetBuffer, countryCode);

		String countryLang = calendarBean.getCountryLang();
		primitiveStringCodec.setToBuffer(targetBuffer, countryLang);

		String errorCode = calendarBean.getErrorCode();
		primitiveStringCodec.setToBuffer(targetBuffer, errorCode);

		String errorMessage = calendarBean.getErrorMessage();
		primitiveStringCodec.setToBuffer(targetBuffer, errorMessage);

		MetaId familyId = calendarBean.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(targetBuffer, familyId);

		Boolean icalAbleBoolean = calendarBean.getIcalAble();
		primitiveBooleanCodec.setToBuffer(targetBuffer, icalAbleBoolean);

		String location = calendarBean.getLocation();
		primitiveStringCodec.setToBuffer(targetBuffer, location);

		MetaId metaId = calendarBean.getMetaId();
		primitiveMetaIdCodec.setToBuffer(targetBuffer, metaId);

		Boolean mineBoolean = calendarBean.isMine();
		primitiveBooleanCodec.setToBuffer(targetBuffer, mineBoolean);

		String name = calendarBean.getName();
		primitiveStringCodec.setToBuffer(targetBuffer, name);

		Boolean nameEditableBoolean = calendarBean.isNameEditable();
		primitiveBooleanCodec.setToBuffer(targetBuffer, nameEditableBoolean);

		MetaId referenceId = calendarBean.getReferenceId();
		primitiveMetaIdCodec.setToBuffer(targetBuffer, referenceId);

		Boolean reminderActivatedBoolean = calendarBean.getReminderActivated();
		primitiveBooleanCodec.setToBuffer(targetBuffer, reminderActivatedBoolean);

		FizRightBean rights = calendarBean.getRights();
		// Rights are written by the main serializer from their class rather than inline, so this
		// layout does not depend on FizRightBean's own fields.
		mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), rights, targetBuffer, false);

		Boolean sharedBoolean = calendarBean.getShared();
		primitiveBooleanCodec.setToBuffer(targetBuffer, sharedBoolean);

		Long sharedByAccountId = calendarBean.getSharedByAccountId();
		primitiveLongCodec.setToBuffer(targetBuffer, sharedByAccountId);

		Set<Long> sharedMemberIds = calendarBean.getSharedMemberIds();
		// Same delegation as the calendar list, with the element type bound to Long so the main
		// serializer knows how to encode each member id.
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), sharedMemberIds, targetBuffer, false);

		Boolean sharedToAllBoolean = calendarBean.isSharedToAll();
		primitiveBooleanCodec.setToBuffer(targetBuffer, sharedToAllBoolean);

		String subtitle = calendarBean.getSubtitle();
		primitiveStringCodec.setToBuffer(targetBuffer, subtitle);

		CalendarTypeEnum type = calendarBean.getType();
		// The enum travels as a string: String.valueOf(type) on write and Enum.valueOf on read,
		// and a null type stays null on both sides.
		primitiveStringCodec.setToBuffer(targetBuffer, ((type!=null) ? String.valueOf(type) : null));

		String url = calendarBean.getUrl();
		primitiveStringCodec.setToBuffer(targetBuffer, url);

		Boolean useEventColorBoolean = calendarBean.getUseEventColor();
		primitiveBooleanCodec.setToBuffer(targetBuffer, useEventColorBoolean);

		Boolean useEventColorEditableBoolean = calendarBean.isUseEventColorEditable();
		primitiveBooleanCodec.setToBuffer(targetBuffer, useEventColorEditableBoolean);
	}

	/**
	 * Reads in exactly the order serialize wrote. Only a 0 marker means null; any other byte is
	 * taken as a present bean, whose properties are applied to a new CalendarBean through its
	 * setters.
	 */
	@Override
	public CalendarBean deserialize(GenerifiedClass<? extends CalendarBean> generifiedClass, ByteBuffer sourceBuffer)	throws IOException, FizApiCodecException {
		byte presenceMarker = sourceBuffer.get();
		if (presenceMarker==0) {
			return null;
		}
		CalendarBean resultInstance = new CalendarBean();

		boolean activatedBoolean = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		resultInstance.setActivated(activatedBoolean);

		// The type descriptor here must match the one used in serialize, or the nested list is
		// decoded with the wrong element type.
		List<CalendarBean> calendars = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}), sourceBuffer, false);
		resultInstance.setCalendars(calendars);

		String color = primitiveStringCodec.getFromBuffer(sourceBuffer);
		resultInstance.setColor(color);

		String countryCode = primitiveStringCodec.getFromBuffer(sourceBuffer);
		resultInstance.setCountryCode(countryCode);

		String countryLang = primitiveStringCodec.getFromBuffer(sourceBuffer);
		resultInstance.setCountryLang(countryLang);

		String errorCode = primitiveStringCodec.getFromBuffer(sourceBuffer);
		resultInstance.setErrorCode(errorCode);

		String errorMessage = primitiveStringCodec.getFromBuffer(sourceBuffer);
		resultInstance.setErrorMessage(errorMessage);

		MetaId familyId = primitiveMetaIdCodec.getFromBuffer(sourceBuffer);
		resultInstance.setFamilyId(familyId);

		Boolean icalAble = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		resultInstance.setIcalAble(icalAble);

		String location = primitiveStringCodec.getFromBuffer(sourceBuffer);
		resultInstance.setLocation(location);

		MetaId metaId = primitiveMetaIdCodec.getFromBuffer(sourceBuffer);
		resultInstance.setMetaId(metaId);

		Boolean mine = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		resultInstance.setMine(mine);

		String name = primitiveStringCodec.getFromBuffer(sourceBuffer);
		resultInstance.setName(name);

		Boolean nameEditable = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		resultInstance.setNameEditable(nameEditable);

		MetaId referenceId = primitiveMetaIdCodec.getFromBuffer(sourceBuffer);
		resultInstance.setReferenceId(referenceId);

		Boolean reminderActivated = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		resultInstance.setReminderActivated(reminderActivated);

		FizRightBean rights = mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), sourceBuffer, false);
		resultInstance.setRights(rights);

		Boolean shared = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		resultInstance.setShared(shared);

		Long sharedByAccountId = primitiveLongCodec.getFromBuffer(sourceBuffer);
		resultInstance.setSharedByAccountId(sharedByAccountId);

		Set<Long> sharedMemberIds = mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), sourceBuffer, false);
		resultInstance.setSharedMemberIds(sharedMemberIds);

		Boolean sharedToAll = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		resultInstance.setSharedToAll(sharedToAll);

		String subtitle = primitiveStringCodec.getFromBuffer(sourceBuffer);
		resultInstance.setSubtitle(subtitle);

		String type = primitiveStringCodec.getFromBuffer(sourceBuffer);
		// Enum.valueOf throws IllegalArgumentException when the string names no CalendarTypeEnum
		// constant, so an unknown type aborts decoding this bean.
		resultInstance.setType(((type!=null) ? Enum.valueOf(CalendarTypeEnum.class, type) : null));

		String url = primitiveStringCodec.getFromBuffer(sourceBuffer);
		resultInstance.setUrl(url);

		Boolean useEventColor = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		resultInstance.setUseEventColor(useEventColor);

		boolean useEventColorEditable = primitiveBooleanCodec.getFromBuffer(sourceBuffer);
		resultInstance.setUseEventColorEditable(useEventColorEditable);

		// At this point every property has been consumed, and the buffer sits at the first byte
		// after this bean, ready for whatever the caller reads next.
		return resultInstance;
	}

	/**
	 * Reports the fixed numeric class id tied to this bean type.
	 */
	@Override
	public Integer getFizClassId() {
		return 3100;
	}

}
