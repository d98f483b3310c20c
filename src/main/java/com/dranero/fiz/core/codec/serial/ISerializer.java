package com.dranero.fiz.core.codec.serial;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Binary serializer used for the local disk cache. It writes into and reads from a ByteBuffer,
 * with no field names: the reader must follow the writer exactly.
 * <p>
 * A value whose type has no binary form makes serialize throw a FizApiCodecException whose message
 * ends with "not encodable"; callers (SerializationUtil) then fall back to Java serialization.
 */
public interface ISerializer {

	/**
	 * Writes object to buffer.
	 * 
	 * @param gc
	 *            declared type of the value (Object when unknown)
	 * @param isDynamic
	 *            true when the reader will not know the type: a type tag (and the fizClassId of a
	 *            bean) is written before the value, and the runtime class is used.
	 * @throws java.nio.BufferOverflowException
	 *             when buffer is too small
	 */
	void serialize(GenerifiedClass<?> gc, Object object, ByteBuffer buffer, boolean isDynamic) throws IOException, FizApiCodecException;

	/**
	 * Reads back a value written by serialize with the same gc and isDynamic.
	 */
	<T> T deserialize(GenerifiedClass<?> gc, ByteBuffer buffer, boolean isDynamic) throws IOException, FizApiCodecException;
}
