package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.ICodecEngine;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.IJsonCodecFormat;
import com.dranero.fiz.core.codec.ReaderWriterJsonCodecFormat;
import com.dranero.fiz.core.codec.impl.BeanUtils;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Streaming JSON engine: values are written as JSON text by a streamable engine, and read back by
 * its decode handlers while the JSON is parsed. Requests created by this engine send their calls
 * as JSON ({@link #newRequest(IHttpClient)}) or as form fields ({@link #newFormRequest(IHttpClient)}).
 */
public class CodecEngineJsonStreamable implements ICodecEngine<IJsonCodecFormat> {

	private final ICodecConfiguration codecConfiguration;
	private final IStreamableEngine streamableEngine;
	private final ApiPrimitiveCodecManager primitiveCodecManager;

	public CodecEngineJsonStreamable(ICodecConfiguration codecConfiguration, IStreamableEngine streamableEngine, ApiPrimitiveCodecManager primitiveCodecManager) {
		this.codecConfiguration = codecConfiguration;
		this.streamableEngine = streamableEngine;
		this.primitiveCodecManager = primitiveCodecManager;
	}

	@Override
	public ICodecConfiguration getCodecConfiguration() {
		return codecConfiguration;
	}

	public IStreamableEngine getStreamableEngine() {
		return streamableEngine;
	}

	public ApiPrimitiveCodecManager getPrimitiveCodecManager() {
		return primitiveCodecManager;
	}

	@Override
	public <T> void encode(GenerifiedClass<T> generifiedClass, T value, IJsonCodecFormat out, boolean isDynamic) throws IOException, FizApiCodecException {
		JsonStreamableCodec codec = new JsonStreamableCodec(out.getParser(), primitiveCodecManager);
		codec.setTruePrimitiveInJson(out.isTruePrimitiveInJson());
		PathKeyTrackerStreamableCommandDelegate writer = codec.write(out.getOutput());
		writer.startDocument();
		try {
			streamableEngine.encode(generifiedClass, value, writer, isDynamic, false);
		} catch (RuntimeException e) {
			StreamableEngine.unwrapException(e);
		}
		writer.endDocument();
	}

	/**
	 * Reads one value. The parse stops right after the value, so a format whose parser was paused
	 * in a document (e.g. at the value of a call's answer) can go on being parsed afterwards.
	 */
	@Override
	public <T> T decode(GenerifiedClass<T> generifiedClass, IJsonCodecFormat in, boolean isDynamic) throws IOException, FizApiCodecException {
		final StackAndStreamableCommandDelegate stack = new StackAndStreamableCommandDelegate();
		final EndTracker endTracker = new EndTracker(stack);
		final PathKeyTrackerStreamableCommandDelegate tracker = new PathKeyTrackerStreamableCommandDelegate(endTracker);
		stack.setPathKeyTracker(tracker);
		final Object[] result = new Object[1];
		IStreamableCommandHandler handler = streamableEngine.lookupDecode(stack, generifiedClass, isDynamic, false, new IConsumer<T>() {
			@Override
			public void accept(T data) {
				result[0] = data;
			}
		});
		stack.push(handler);
		// a value read alone (not as a property) gets its primitive class announced here
		Class<?> rawType = generifiedClass.getRawType();
		if (primitiveCodecManager.isPrimitive(rawType)) {
			tracker.setPrimitiveClass(rawType.isPrimitive() ? BeanUtils.getPrimitiveBoxedClass(rawType) : rawType);
		}
		JsonStreamableCodec codec = new JsonStreamableCodec(in.getParser(), primitiveCodecManager);
		// numbers and booleans are accepted both bare and as strings
		codec.setTruePrimitiveInJson(true);
		try {
			codec.parse(in.getInput(), tracker, true);
		} catch (RuntimeException e) {
			StreamableEngine.unwrapException(e);
		}
		if (in instanceof ReaderWriterJsonCodecFormat) {
			((ReaderWriterJsonCodecFormat) in).setObjectEntryEndSkipped(endTracker.endedOnRawPrimitive);
		}
		return (T) result[0];
	}

	/**
	 * @return a request sending its calls as one JSON document
	 */
	@Override
	public IApiClientRequest newRequest(IHttpClient httpClient) {
		return new StreamableRequestImpl(codecConfiguration, httpClient, streamableEngine, primitiveCodecManager, this, true);
	}

	/**
	 * @return a request sending its calls as form fields
	 */
	public IApiClientRequest newFormRequest(IHttpClient httpClient) {
		return new StreamableRequestImpl(codecConfiguration, httpClient, streamableEngine, primitiveCodecManager, this, false);
	}

	/**
	 * Notes whether the value ended on a plain primitive: json-simple then pauses before the end of
	 * the enclosing object entry, which it does not replay when the parse is resumed.
	 */
	private static class EndTracker implements IStreamableCommandHandler {
		private final IStreamableCommandHandler delegate;
		private boolean endedOnRawPrimitive = false;

		EndTracker(IStreamableCommandHandler delegate) {
			this.delegate = delegate;
		}

		private boolean track(boolean goOn, boolean rawPrimitive) {
			endedOnRawPrimitive = !goOn && rawPrimitive;
			return goOn;
		}

		@Override
		public void startDocument() throws IOException, FizApiCodecException {
			delegate.startDocument();
		}

		@Override
		public void endDocument() throws IOException, FizApiCodecException {
			delegate.endDocument();
		}

		@Override
		public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
			delegate.startObject(fizClassId);
		}

		@Override
		public boolean endObject() throws IOException, FizApiCodecException {
			return track(delegate.endObject(), false);
		}

		@Override
		public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
			return delegate.startObjectProperty(key);
		}

		@Override
		public boolean endObjectProperty() throws IOException, FizApiCodecException {
			return track(delegate.endObjectProperty(), false);
		}

		@Override
		public Class<?> startArray() throws IOException, FizApiCodecException {
			return delegate.startArray();
		}

		@Override
		public boolean endArray() throws IOException, FizApiCodecException {
			return track(delegate.endArray(), false);
		}

		@Override
		public boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException {
			// a FizJSONObject is delivered at the end of its JSON object or array, not as a raw value
			boolean raw = !(value instanceof FizJSONObject);
			return track(delegate.primitive(value, valueType), raw);
		}
	}

	@Override
	public String toString() {
		return "CodecEngineJsonStreamable [engine=" + streamableEngine.getClass().getSimpleName() + "]";
	}
}
