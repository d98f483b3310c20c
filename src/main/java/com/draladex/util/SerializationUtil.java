package com.draladex.util;

import com.draladex.util.io.CountingOutputStream;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.server.InitFizApiFactory;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ISerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Encoding used by serialize: the first byte is 1 when the fiz serializer wrote the rest, or 2
 * when a Java serialization stream follows. deserialize reads that byte to choose the decoder.
 */
public class SerializationUtil {
	/**
	 * This is constant false, so serialize and deserialize always use the flagged ISerializer
	 * format. The JVM path does not read the flag byte, so it cannot decode data written the other
	 * way.
	 */
	private static final boolean	isUseJVMSerialization	= false;

	/**
	 * Deep copy by a round trip through the bytes. The bean must be encodable by the fiz
	 * serializer or be Serializable for the fallback.
	 */
	public static <T> T copy(final T bean) throws IOException {
		return deserialize(serialize(bean));
	}

	/**
	 * Serialize a bean. Use the default serialization algorithm.
	 * 
	 * @param object
	 * @throws IOException
	 */
	public static byte[] serialize(final Object object) throws IOException {
		if (isUseJVMSerialization) {
			return serializeWithJvm((Serializable) object);
		} else {
			return serializeUsingISerializer(object);
		}
	}

	public static <T> T deserialize(final byte[] datas) throws IOException {
		if (isUseJVMSerialization) {
			return deserializeWithJvm(datas);
		} else {
			return SerializationUtil.<T> deserializeUsingISerializer(datas);
		}
	}

	public static byte[] serializeNoException(final Object data) {
		try {
			return serialize(data);
		} catch (final IOException e) {
			throw FizRuntimeException.propagate(e);
		}
	}

	public static <T> T deserializeNoException(final byte[] datas) {
		try {
			return deserialize(datas);
		} catch (final IOException e) {
			throw FizRuntimeException.propagate(e);
		}
	}

	/**
	 * Serialize an object to a stream using normal Java serialialization. Assumes that the OutputStream is already OK (it is not closed).
	 * 
	 * @param serializable
	 * @param outputStream
	 * @return the serialized object size in bytes.
	 * @throws IOException
	 */
	private static int serializeWithJvm(final Serializable serializable, final OutputStream outputStream) throws IOException {
		if (outputStream == null) {
			throw new IllegalArgumentException("outputStream must not be null");
		}
		ObjectOutputStream out = null;
		try {
			// The wrapper counts only the bytes written through it by this call.
			final CountingOutputStream countingOutputStream = new CountingOutputStream(outputStream);
			out = new ObjectOutputStream(countingOutputStream);
			out.writeObject(serializable);
			return countingOutputStream.getCount();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (final Exception e) {
				// ignore close failure
			}
		}
	}

	/**
	 * Transform an object into a stream using normal Java serialialization.
	 * 
	 * @param serializable
	 * @return the serialized object data
	 * @throws IOException
	 */
	public static byte[] serializeWithJvm(final Serializable serializable) throws IOException {
		// 1024 is only the starting capacity; the array grows as needed.
		final ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(1024);
		serializeWithJvm(serializable, byteOutputStream);
		return byteOutputStream.toByteArray();
	}

	// deserialize
	@SuppressWarnings({ "unchecked", "resource" })
	private static <T> T deserializeWithJvm(final InputStream inputStream) throws IOException {
		if (inputStream == null) {
			throw new IllegalArgumentException("inputStream must not be null");
		}
		try {
			final ObjectInputStream in = new ObjectInputStream(inputStream);
			return (T) in.readObject();
		} catch (final Throwable exception) {
			Log.w(exception, "deserialize");
			throw new IOException("Could not deserialize stream: " + exception.getMessage());
		}
	}

	/**
	 * Transform the given object datas into an object using Java serialialization.
	 * 
	 * @param <T>
	 * @param objectData
	 *            string obtained from serializeWithJvm.
	 * @throws IOException
	 */
	public static <T> T deserializeWithJvm(final byte[] objectData) throws IOException {
		if (objectData == null) {
			throw new IllegalArgumentException("objectData must not be null");
		}
		return deserializeWithJvm(new ByteArrayInputStream(objectData));
	}

	@SuppressWarnings("unchecked")
	public static <T> T deserializeUsingISerializer(final byte[] buffer) throws IOException {
		final ISerializer serializer = InitFizApiFactory.getSerializer();

		// A null buffer fails in wrap. An empty one fails in get with BufferUnderflowException,
		// which is not an IOException.
		final ByteBuffer bb = ByteBuffer.wrap(buffer);
		final byte flagForSerialization = bb.get();
		if (flagForSerialization == 1) {
			try {
				// bb already sits after the flag byte, so the serializer starts reading at offset
				// 1.
				final T object = (T) serializer.deserialize(GenerifiedClass.get(Object.class), bb, true);
				return object;
			} catch (final Exception exception) {
				if (exception instanceof FizApiCodecException && exception.getMessage().contains("fizClassId not encodable")) {
					throw new IOException(
							"cannot decode this bean because unknown fiz class id, normally impossible as we reset the cache for each apk install", exception);
				} else {
					throw new IOException(exception);
				}
			}
		} else if (flagForSerialization == 2) {
			// Strip the flag byte; the rest is a plain Java serialization stream.
			final byte[] bufferSerializeWithJvm = Arrays.copyOfRange(buffer, 1, buffer.length);
			return deserializeWithJvm(bufferSerializeWithJvm);
		} else {
			throw new IOException("flagForSerialization unknown " + flagForSerialization);
		}
	}

	private static final int	BUFFER_INITIAL_SIZE	= 10000;	// bytes
	private static final int	BUFFER_MAX_SIZE		= 5000000;	// bytes

	@SuppressWarnings("resource")
	public static byte[] serializeUsingISerializer(final Object object) throws IOException {
		// Each retry adds cycle * 10000 bytes: 10000, 20000, 40000, 70000, 110000 and so on. The
		// last size tried is 4970000 after 31 overflows, for 32 attempts in all.
		int bufferSize = BUFFER_INITIAL_SIZE;
		int cycle = 0;
		while (bufferSize < BUFFER_MAX_SIZE) {
			try {
				return serializeUsingISerializer(object, bufferSize);
			} catch (final BufferOverflowException e) {
				++cycle;
				bufferSize += cycle * BUFFER_INITIAL_SIZE;
			}
		}
		// bufferSize here is the first size not tried, 5290000.
		throw new IOException("Cannot serialize, buffer overflow at " + bufferSize + " for " + object);
	}

	/**
	 * Try to encode the given bean in a buffer of the given size.
	 * 
	 * @param object
	 * @return the encoded data of the bean. The first byte of the data indicates if the data is encoded with fizApi (1) or with Java serialization (2)
	 * @throws IOException
	 * @throws BufferOverflowException
	 */
	private static byte[] serializeUsingISerializer(final Object object, final int bufferSize) throws IOException, BufferOverflowException {
		final ISerializer serializer = InitFizApiFactory.getSerializer();

		final ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
		((Buffer) buffer).clear();

		try {
			// Flag 1 means fiz encoding follows. deserializeUsingISerializer reads this byte
			// first.
			buffer.put((byte) 1);
			serializer.serialize(GenerifiedClass.get(Object.class), object, buffer, true);
		} catch (final BufferOverflowException e) {
			// Rethrown unwrapped so the caller's loop sees the overflow and retries with a larger
			// buffer.
			throw e;
		} catch (final FizApiCodecException exception) {
			// Ok we will try to encode with old serialization method
			if (exception.getMessage() != null && exception.getMessage().endsWith("not encodable")) {
				((Buffer) buffer).clear();
				// Drop the partial fiz output and write flag 2 followed by the Java serialization
				// bytes. The object must implement Serializable here, or a ClassCastException
				// escapes unwrapped.
				buffer.put((byte) 2);
				// An overflow here also leaves this method and triggers a retry with a larger
				// buffer.
				buffer.put(serializeWithJvm((Serializable) object));
			} else {
				throw new IOException(exception);
			}
		} catch (final Exception exception) {
			throw new IOException(exception);
		}
		final byte[] buffer2 = new byte[buffer.position() + 1];
		// Copies the position() written bytes out of the larger backing array.
		System.arraycopy(buffer.array(), 0, buffer2, 0, buffer.position());
		return buffer2;
	}
}
