/*
 * Converts Boolean values to and from text, and to and from a one-byte buffer form that has a
 * separate tag for null.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;

@ObjectFactorySingleton
public class BooleanPrimitiveCodec implements IApiPrimitiveCodec<Boolean> {

	@Override
	public Boolean decode(String val) throws FizApiCodecException {
		// Boolean.valueOf yields true only for "true" in any letter case; every other string, and
		// null, decodes to false instead of failing.
		return Boolean.valueOf(val);
	}

	@Override
	public String encode(Boolean val) {
		return String.valueOf(val);
	}

	@Override
	public Class<Boolean> getEncodingClass() {
		return Boolean.class;
	}

	@Override
	public void setToBuffer(ByteBuffer buffer, Boolean val) {
		if (val == null) {
			buffer.put((byte) 2);
		} else {
			if (val.booleanValue()) {
				buffer.put((byte) 1);
			} else {
				buffer.put((byte) 0);
			}
		}
	}

	@Override
	public byte getPrimitiveId() {
		return 0;
	}

	@Override
	public Boolean getFromBuffer(ByteBuffer buffer) {
		// Byte 0 reads as false and 1 as true; any other byte, including the 2 written for null,
		// reads back as null.
		byte r = buffer.get();
		if (r == 0) {
			return Boolean.FALSE;
		}
		if (r == 1) {
			return Boolean.TRUE;
		}
		return null;
	}
}
