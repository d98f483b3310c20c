/*
 * Encodes a CalendarTimetableBean into a ByteBuffer and decodes it back, field by field and with
 * no tags: a presence byte, then 27 properties in alphabetical order of their names. Booleans,
 * strings, MetaIds and the Long account id use the inherited primitive codecs. The calendars list,
 * rights bean, member id set and timetable bean go through the main serializer with type
 * descriptors, and the enum type is written as a string. deserialize reads the same 27 values in
 * the same order, so any added, removed or reordered property must change both methods at the same
 * position.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.api.event.CalendarTypeEnum;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

/*package*/ class CalendarTimetableBeanBeanSerializer extends ABeanSerializer<CalendarTimetableBean> {

	/*package*/ CalendarTimetableBeanBeanSerializer(AGeneratedSerializer pMainSerializer) {
		super(pMainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends CalendarTimetableBean> gc, CalendarTimetableBean pValue,
			ByteBuffer pDest) throws IOException, FizApiCodecException {
		// A null bean is written as the single byte 0, and deserialize returns null when it reads
		// that byte.
		if (pValue == null) {
			pDest.put((byte) 0);
			return;
		}
		pDest.put((byte) 1);
		// Fields
		Boolean activated = pValue.isActivated();
		// The reader expects activated first and calendars second; each following getter fills the
		// next slot in the same sequence.
		primitiveBooleanCodec.setToBuffer(pDest, activated);
		List<CalendarBean> calendars = pValue.getCalendars();
		// The descriptor names CalendarBean as the element type and must match the one rebuilt in
		// deserialize.
		this.mainSerializer. serialize(
				 GenerifiedClass.get(List.class, null, null,
						new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}
				),
				calendars, pDest, false);
		String color = pValue.getColor();
		primitiveStringCodec.setToBuffer(pDest, color);
		String countryCode = pValue.getCountryCode();
		primitiveStringCodec.setToBuffer(pDest, countryCode);
		String countryLang = pValue.getCountryLang();
		primitiveStringCodec.setToBuffer(pDest, countryLang);
		String errorCode = pValue.getErrorCode();
		primitiveStringCodec.setToBuffer(pDest, errorCode);
		String errorMessage = pValue.getErrorMessage();
		primitiveStringCodec.setToBuffer(pDest, errorMessage);
		MetaId familyId = pValue.getFamilyId();
		// MetaId values use their own codec rather than the main serializer, and the same codec
		// reads familyId, metaId and referenceId back.
		primitiveMetaIdCodec.setToBuffer(pDest, familyId);
		Boolean icalAble = pValue.getIcalAble();
		primitiveBooleanCodec.setToBuffer(pDest, icalAble);
		String location = pValue.getLocation();
		primitiveStringCodec.setToBuffer(pDest, location);
		MetaId metaId = pValue.getMetaId();
		primitiveMetaIdCodec.setToBuffer(pDest, metaId);
		Boolean mine = pValue.isMine();
		primitiveBooleanCodec.setToBuffer(pDest, mine);
		String name = pValue.getName();
		primitiveStringCodec.setToBuffer(pDest, name);
		Boolean nameEditable = pValue.isNameEditable();
		primitiveBooleanCodec.setToBuffer(pDest, nameEditable);
		MetaId referenceId = pValue.getReferenceId();
		primitiveMetaIdCodec.setToBuffer(pDest, referenceId);
		Boolean reminderActivated = pValue.getReminderActivated();
		primitiveBooleanCodec.setToBuffer(pDest, reminderActivated);
		FizRightBean rights = pValue.getRights();
		// Nested beans without type parameters get a plain class descriptor, as rights and
		// timetable both do.
		this.mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), rights, pDest, false);
		Boolean shared = pValue.getShared();
		primitiveBooleanCodec.setToBuffer(pDest, shared);
		Long sharedByAccountId = pValue.getSharedByAccountId();
		primitiveLongCodec.setToBuffer(pDest, sharedByAccountId);
		Set<Long> sharedMemberIds = pValue.getSharedMemberIds();
		// A Set of Long member ids, written right after sharedByAccountId, which is a single Long.
		this.mainSerializer.serialize(
				 GenerifiedClass.get(Set.class, null, null,
						new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}
				),
				sharedMemberIds, pDest, false);
		Boolean sharedToAll = pValue.isSharedToAll();
		primitiveBooleanCodec.setToBuffer(pDest, sharedToAll);
		String subtitle = pValue.getSubtitle();
		primitiveStringCodec.setToBuffer(pDest, subtitle);
		TimetableBean timetable = pValue.getTimetable();
		this.mainSerializer.serialize(GenerifiedClass.get(TimetableBean.class), timetable, pDest, false);
		CalendarTypeEnum type = pValue.getType();
		// The enum goes out as its toString text, or as null when unset, so the string codec
		// carries both cases.
		primitiveStringCodec.setToBuffer(pDest, (type != null) ? type.toString() : null);
		String url = pValue.getUrl();
		primitiveStringCodec.setToBuffer(pDest, url);
		Boolean useEventColor = pValue.getUseEventColor();
		primitiveBooleanCodec.setToBuffer(pDest, useEventColor);
		Boolean useEventColorEditable = pValue.isUseEventColorEditable();
		primitiveBooleanCodec.setToBuffer(pDest, useEventColorEditable);
	}

	@Override
	public CalendarTimetableBean deserialize(GenerifiedClass<? extends CalendarTimetableBean> gc, ByteBuffer pSrc)
			throws IOException, FizApiCodecException {
		// Consumes the presence byte; any nonzero value means the 27 property values follow.
		if (pSrc.get() == 0) {
			return null;
		}
		CalendarTimetableBean res = new CalendarTimetableBean();
		// Each setter takes the next value from the buffer, so this sequence must mirror serialize
		// line for line.
		res.setActivated(primitiveBooleanCodec.getFromBuffer(pSrc));
		res.setCalendars(this.mainSerializer.deserialize(
				// Fields
				GenerifiedClass.get(List.class, null, null,
						new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}
						), pSrc, false));
		res.setColor(primitiveStringCodec.getFromBuffer(pSrc));
		res.setCountryCode(primitiveStringCodec.getFromBuffer(pSrc));
		res.setCountryLang(primitiveStringCodec.getFromBuffer(pSrc));
		res.setErrorCode(primitiveStringCodec.getFromBuffer(pSrc));
		res.setErrorMessage(primitiveStringCodec.getFromBuffer(pSrc));
		res.setFamilyId(primitiveMetaIdCodec.getFromBuffer(pSrc));
		res.setIcalAble(primitiveBooleanCodec.getFromBuffer(pSrc));
		res.setLocation(primitiveStringCodec.getFromBuffer(pSrc));
		res.setMetaId(primitiveMetaIdCodec.getFromBuffer(pSrc));
		res.setMine(primitiveBooleanCodec.getFromBuffer(pSrc));
		res.setName(primitiveStringCodec.getFromBuffer(pSrc));
		res.setNameEditable(primitiveBooleanCodec.getFromBuffer(pSrc));
		res.setReferenceId(primitiveMetaIdCodec.getFromBuffer(pSrc));
		res.setReminderActivated(primitiveBooleanCodec.getFromBuffer(pSrc));
		res.setRights(this.mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), pSrc, false));
		res.setShared(primitiveBooleanCodec.getFromBuffer(pSrc));
		res.setSharedByAccountId(primitiveLongCodec.getFromBuffer(pSrc));
		res.setSharedMemberIds(this.mainSerializer.deserialize(
				GenerifiedClass.get(Set.class, null, null,
						new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}
						), pSrc, false));
		res.setSharedToAll(primitiveBooleanCodec.getFromBuffer(pSrc));
		res.setSubtitle(primitiveStringCodec.getFromBuffer(pSrc));
		res.setTimetable(this.mainSerializer.deserialize(GenerifiedClass.get(TimetableBean.class), pSrc, false));
		// The string is mapped back with Enum.valueOf, which matches declared constant names and
		// throws IllegalArgumentException for any other text; null stays null.
		String type = primitiveStringCodec.getFromBuffer(pSrc);
		if (type != null) {
			res.setType(Enum.valueOf(CalendarTypeEnum.class, type));
		} else {
			res.setType(null);
		}
		res.setUrl(primitiveStringCodec.getFromBuffer(pSrc));
		res.setUseEventColor(primitiveBooleanCodec.getFromBuffer(pSrc));
		// Last of the 27 reads, matching useEventColorEditable as the last value written.
		res.setUseEventColorEditable(primitiveBooleanCodec.getFromBuffer(pSrc));

		return res;
	}

	@Override
	public Integer getFizClassId() {
		return 42;
	}

}
