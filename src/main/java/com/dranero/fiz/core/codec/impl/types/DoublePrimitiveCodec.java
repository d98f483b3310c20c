/*
 * Converts Double values to and from text, and to and from a buffer form made of a presence byte
 * followed by an eight-byte double when the value is non-null.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;

@ObjectFactorySingleton
public class DoublePrimitiveCodec implements IApiPrimitiveCodec<Double> {

	@Override
	public Double decode(String val) throws FizApiCodecException {
		try {
			// Double.parseDouble trims whitespace and accepts forms such as "1e3" or "NaN"; a
			// malformed string's NumberFormatException is rethrown as FizApiCodecException.
			return Double.parseDouble(val);
		} catch (NumberFormatException nfe) {
			throw new FizApiCodecException("cannot parse Double " + val, nfe);
		}

	}

	@Override
	public String encode(Double val) {
		return String.valueOf(val);
	}

	@Override
	public Class<Double> getEncodingClass() {
		return Double.class;
	}

	@Override
	public void setToBuffer(ByteBuffer buffer, Double val) {
		if (val == null) {
			buffer.put((byte) 0);
		} else {
			buffer.put((byte) 1);
			buffer.putDouble(val.doubleValue());
		}
	}

	@Override
	public byte getPrimitiveId() {
		return 13;
	}

	@Override
	public Double getFromBuffer(ByteBuffer buffer) {
		byte r = buffer.get();
		if (r == 0) {
			return null;
		}
		// Any tag other than 0 is treated as present, and the next eight bytes are read as the
		// value.
		return buffer.getDouble();
	}
}
