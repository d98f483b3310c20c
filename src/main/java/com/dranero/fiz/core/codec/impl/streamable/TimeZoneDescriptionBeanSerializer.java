/*
 * Writes and reads a TimeZoneDescription in binary: a presence byte, then the time zone, the
 * offset as an Integer and the text, each through the matching inherited primitive codec. Both
 * directions must keep this field order, since the buffer holds only values. A non-null object is
 * laid out as 1, time zone bytes, offset bytes, text bytes; a null object is the lone byte 0.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.web.TimeZoneDescription;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.TimeZone;

class TimeZoneDescriptionBeanSerializer extends ABeanSerializer<TimeZoneDescription> {

	TimeZoneDescriptionBeanSerializer(AGeneratedSerializer generatedEngine) {
		super(generatedEngine);
	}

	@Override
	public TimeZoneDescription deserialize(GenerifiedClass<? extends TimeZoneDescription> gClass, ByteBuffer in) throws IOException, FizApiCodecException {
		byte nullFlag = in.get();
		// Only 0 means null; any other flag byte leads to reading the three fields in write order.
		if (nullFlag == 0) {
			return null;
		}
		TimeZoneDescription toReturn = new TimeZoneDescription();
		TimeZone timeZone = primitiveTimeZoneCodec.getFromBuffer(in);
		toReturn.setTimeZone(timeZone);
		Integer offset = primitiveIntegerCodec.getFromBuffer(in);
		toReturn.setOffset(offset.intValue());
		String text = primitiveStringCodec.getFromBuffer(in);
		toReturn.setText(text);
		return toReturn;
	}

	@Override
	public Integer getFizClassId() {
		// Class id returned for this bean type.
		return 442125849;
	}

	@Override
	public void serialize(GenerifiedClass<? extends TimeZoneDescription> gClass, TimeZoneDescription o, ByteBuffer out) throws IOException, FizApiCodecException {
		if (o == null) {
			out.put((byte) 0);
			return;
		}
		// to be sure to have a non null byte ;-)
		out.put((byte) 1);
		TimeZone timeZone = o.getTimeZone();
		primitiveTimeZoneCodec.setToBuffer(out, timeZone);
		Integer offset = o.getOffset();
		primitiveIntegerCodec.setToBuffer(out, offset);
		String text = o.getText();
		primitiveStringCodec.setToBuffer(out, text);
	}

}
