package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.FizApiUnknownErrorException;
import com.dranero.fiz.core.codec.FizApiCodecDynamicModelNotFoundException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Decodes an exception whose FiZClassId the client does not know (e.g. added on the server) as a
 * {@link FizApiUnknownErrorException}, keeping its "message"; its other properties are skipped.
 */
class UnknownExceptionDecodeParamHandler extends BaseDecodeParamHandler {

	private final int fizClassId;
	private String message;
	private boolean inMessage = false;

	UnknownExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> objectClass,
			int fizClassId, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, objectClass, false, false, resultConsumer, shallStopParsingWhenComplete);
		this.fizClassId = fizClassId;
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// the exception itself, the FiZClassId being already read
	}

	@Override
	public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
		if ("message".equals(propertyName)) {
			inMessage = true;
			return String.class;
		}
		return skipProperty();
	}

	@Override
	public boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException {
		if (inMessage && value != null) {
			message = value.toString();
		}
		return true;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		inMessage = false;
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		FizApiCodecDynamicModelNotFoundException cause = new FizApiCodecDynamicModelNotFoundException(fizClassId,
				"unknown exception FiZClassId=" + fizClassId + (message == null ? "" : ": " + message));
		FizApiUnknownErrorException exception = new FizApiUnknownErrorException(fizClassId, cause);
		currentValue = exception;
		resultConsumer.accept(exception);
		return !shallStopParsingWhenComplete;
	}
}
