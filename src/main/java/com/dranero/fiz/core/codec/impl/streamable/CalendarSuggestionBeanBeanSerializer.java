/*
 * Writes a CalendarSuggestionBean into a ByteBuffer and reads it back. The layout is a presence
 * byte, then calendarIds as a Collection of MetaId through the main serializer, then countryCode
 * and countryLang through the string codec. Fields carry no tags, so both methods must keep the
 * same order, and an added field must go at the same position in each.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarSuggestionBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;

/*package*/ class CalendarSuggestionBeanBeanSerializer extends ABeanSerializer<CalendarSuggestionBean> {

	/*package*/ CalendarSuggestionBeanBeanSerializer(AGeneratedSerializer pMainSerializer) {
		super(pMainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends CalendarSuggestionBean> gc, CalendarSuggestionBean pValue,
			ByteBuffer pDest) throws IOException, FizApiCodecException {
		// A null bean becomes the single byte 0, and deserialize returns null when it reads that
		// byte.
		if (pValue == null) {
			pDest.put((byte) 0);
			return;
		}
		pDest.put((byte) 1);
		// Fields
		Collection<MetaId> calendarIds = pValue.getCalendarIds();
		this.mainSerializer. serialize(
				 GenerifiedClass.get(Collection.class, null, null,
						new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}
				),
				calendarIds, pDest, false);
		String countryCode = pValue.getCountryCode();
		// The strings follow the collection directly, so the collection's bytes must end exactly
		// where countryCode begins.
		primitiveStringCodec.setToBuffer(pDest, countryCode);
		String countryLang = pValue.getCountryLang();
		primitiveStringCodec.setToBuffer(pDest, countryLang);
	}

	@Override
	public CalendarSuggestionBean deserialize(GenerifiedClass<? extends CalendarSuggestionBean> gc, ByteBuffer pSrc)
			throws IOException, FizApiCodecException {
		if (pSrc.get() == 0) {
			return null;
		}
		CalendarSuggestionBean res = new CalendarSuggestionBean();
		res.setCalendarIds(this.mainSerializer.deserialize(
				// Fields
				GenerifiedClass.get(Collection.class, null, null,
						new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}
						), pSrc, false));
		// Read order matches serialize, countryCode before countryLang; swapping these two lines
		// would silently exchange the two values.
		res.setCountryCode(primitiveStringCodec.getFromBuffer(pSrc));
		res.setCountryLang(primitiveStringCodec.getFromBuffer(pSrc));

		return res;
	}

	@Override
	public Integer getFizClassId() {
		return 632122941;
	}

}
