package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.FizApiCodecException;

import java.nio.ByteBuffer;

/**
 * Codec of a value written as a single text on the wire (string, number, boolean, date, enum,
 * MetaId...) and as bytes in the binary disk cache.
 */
public interface IApiPrimitiveCodec<T> {

	T decode(String val) throws FizApiCodecException;

	String encode(T val);

	/**
	 * @return the class this codec handles
	 */
	Class<T> getEncodingClass();

	/**
	 * writes the value (null included) to the binary buffer
	 */
	void setToBuffer(ByteBuffer buffer, T val);

	/**
	 * reads a value written by {@link #setToBuffer(ByteBuffer, Object)}
	 */
	T getFromBuffer(ByteBuffer buffer);

	/**
	 * @return the identifier of the codec in the binary format
	 */
	byte getPrimitiveId();
}
