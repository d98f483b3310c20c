/*
 * Encodes Date values as ISO text, and as a tagged long in a byte buffer, keeping a distinct
 * "empty" date apart from null. Text decoding goes through DateParser and wraps the result in
 * FizDate. The literal "$empty" instead yields a FizDate flagged empty, which encode and
 * setToBuffer recognise through FizDate.isDateEmpty. When the configuration reports server mode,
 * decoded dates outside the fixed bounds built in the static block are rejected.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.util.TimeZone;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

@ObjectFactorySingleton
public class DatePrimitiveCodec implements IApiPrimitiveCodec<Date> {
	private final ICodecConfiguration codecConfig;

	public DatePrimitiveCodec(ICodecConfiguration codecConfig) {
		super();
		this.codecConfig = codecConfig;
	}

	@Override
	public Date decode(String val) throws FizApiCodecException {

		try {
			// The sentinel is checked before any parsing, so "$empty" never reaches DateParser;
			// the flagged FizDate holds epoch zero as its time.
			if (val.equals("$empty")) {
				FizDate emptyDate = new FizDate(new Date(0L));
				emptyDate.setEmptyDate(true);
				return emptyDate;
			}
			// Strings shorter than four characters are rejected with FizApiCodecException before
			// parsing.
			if (val.length() < 4) {
				throw new FizApiCodecException(val + " is not a valid Date");
			}

			Date d = DateParser.parseFromIso(val);
			// Range limits apply only when isServer is true; otherwise any parsed date is
			// accepted.
			if (codecConfig.isServer()) {
				if (d.after(LIMIT_DATE_MAX)) {
					throw new FizApiCodecException("Invalid date " + val + " greater than max");
				}
				if (d.before(LIMIT_DATE_MIN)) {
					throw new FizApiCodecException("Invalid date " + val + " lesser than min");
				}
			}

			return new FizDate(d);
		} catch (FizDateTimeParseException e) {
			throw new FizApiCodecException("Cannot parse date val=" + val, e);
		}
	}

	@Override
	public String encode(Date date) {
		if (FizDate.isDateEmpty(date)) {
			return "$empty";
		}
		return DateParser.getIsoDate(date);
	}

	@Override
	public Class<Date> getEncodingClass() {
		return Date.class;
	}

	/**
	 * Inclusive bounds for server-side decoding, set in UTC with the time of day at midnight.
	 */
	public static final Date LIMIT_DATE_MAX;
	public static final Date LIMIT_DATE_MIN;

	static {
		Calendar max = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		max.set(2200, Calendar.DECEMBER, 31, 0, 0, 0);
		LIMIT_DATE_MAX = max.getTime();
		Calendar min = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		min.set(1800, Calendar.JANUARY, 01, 0, 0, 0);
		LIMIT_DATE_MIN = min.getTime();
	}

	@Override
	public void setToBuffer(ByteBuffer buffer, Date val) {
		// Tag byte: 0 for null, 1 for an empty date with nothing after it, and 2 followed by the
		// eight-byte millisecond time.
		if (val == null) {
			buffer.put((byte) 0);
		} else {
			if (FizDate.isDateEmpty(val)) {
				buffer.put((byte) 1);
			} else {
				buffer.put((byte) 2);
				buffer.putLong(val.getTime());
			}
		}
	}

	@Override
	public byte getPrimitiveId() {
		return 1;
	}

	@Override
	public Date getFromBuffer(ByteBuffer buffer) {
		byte r = buffer.get();
		if (r == 0) {
			return null;
		}
		if (r == 1) {
			return FizDate.generateEmptyDate();
		}
		// Tag 2 comes back as a plain Date, not a FizDate; any unknown tag throws
		// FizRuntimeException.
		if (r == 2) {
			long date = buffer.getLong();
			return new Date(date);
		}
		throw new FizRuntimeException("wrong date type=" + r);
	}
}
