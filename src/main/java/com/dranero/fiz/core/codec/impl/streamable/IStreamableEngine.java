package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Encodes values to streamable commands, builds the handlers decoding them, and creates the stubs
 * recording API calls in a {@link StreamableRequest}.
 */
public interface IStreamableEngine {

	/**
	 * The declared type of the value answered by a call.
	 */
	class MethodReturnType<T> {
		public final GenerifiedClass<T> t;
		public final boolean isDynamic;

		@SuppressWarnings("unchecked")
		public MethodReturnType(GenerifiedClass<?> t, boolean isDynamic) {
			this.t = (GenerifiedClass<T>) t;
			this.isDynamic = isDynamic;
		}

		@Override
		public String toString() {
			return "MethodReturnType [t=" + t + ", isDynamic=" + isDynamic + "]";
		}
	}

	/**
	 * writes the value as commands to outStream
	 */
	<T> void encode(GenerifiedClass<? extends T> generifiedClass, T object, IStreamableCommandHandler outStream, boolean isDynamic, boolean inlined)
			throws IOException, FizApiCodecException;

	/**
	 * @return a handler, to push on the stack, decoding one value and giving it to the consumer;
	 *         the parse pauses once the value is complete
	 */
	<T> IStreamableCommandHandler lookupDecode(StackAndStreamableCommandDelegate streamDelegate, GenerifiedClass<? extends T> generifiedClass, boolean isDynamic,
			boolean inlined, IConsumer<T> consumer) throws FizApiCodecException;

	/**
	 * @param apiInterface a futured interface or an @ApiInterface one
	 * @return a stub recording the calls in the request
	 */
	<T> T getStub(Class<T> apiInterface, StreamableRequest<?, ?, ?> request);

	/**
	 * @return the declared return type of the call name
	 */
	<T> MethodReturnType<T> getReturnType(String callName);
}
