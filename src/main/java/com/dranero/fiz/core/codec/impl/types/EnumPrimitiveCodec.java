/*
 * Converts values of one enum class, given at construction, to and from their constant names.
 * Decoding an unknown name either fails or, when the configuration allows it, maps to a constant
 * named SOMETHING_ELSE. The byte-buffer methods throw UnsupportedOperationException.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.nio.ByteBuffer;

/**
 * Codec for the values of one enum type, generic over that enum class.
 */

public class EnumPrimitiveCodec<E extends Enum<E>> implements IApiPrimitiveCodec<E> {

	Class<E> cl;
	public static final String SOMETHING_ELSE_STR = "SOMETHING_ELSE";
	ICodecConfiguration codecConfig;

	public EnumPrimitiveCodec(Class<E> cl, ICodecConfiguration codecConfig) {
		this.cl = cl;
		this.codecConfig = codecConfig;
	}

	@Override
	public String encode(E val) {
		// Encoding uses toString while decode looks names up with Enum.valueOf, so the two
		// round-trip only while toString returns the constant name.
		return val.toString();
	}

	@Override
	public E decode(String val) throws FizApiCodecException {
		try {
			return Enum.valueOf(cl, val);
		} catch (IllegalArgumentException iae) {
			if (codecConfig.isEnumDecodeToSomethingElse()) {
				// This fallback needs the enum to declare a SOMETHING_ELSE constant; without one,
				// this second valueOf throws IllegalArgumentException out of decode.
				return Enum.valueOf(cl, SOMETHING_ELSE_STR);
			} else {
				throw new FizApiCodecException("Value " + val + " cannot be decoded for enum " + cl, iae);
			}
		}
	}

	@Override
	public Class<E> getEncodingClass() {
		return cl;
	}

	@Override
	public void setToBuffer(ByteBuffer buffer, E val) {
		throw new UnsupportedOperationException();

	}

	@Override
	public byte getPrimitiveId() {
		return 2;
	}

	@Override
	public E getFromBuffer(ByteBuffer buffer) {
		throw new UnsupportedOperationException();
	}
}
