package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;

import java.io.IOException;

/**
 * Base of the decode handlers: every command not overridden is unexpected and fails, except the
 * document start and end, which are ignored.
 */
public class DefaultErrorStreamableCommandHandler implements IStreamableCommandHandler {

	protected FizApiCodecException unexpected(String command) {
		return new FizApiCodecException("unexpected " + command + " in " + this);
	}

	@Override
	public void startDocument() throws IOException, FizApiCodecException {
	}

	@Override
	public void endDocument() throws IOException, FizApiCodecException {
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		throw unexpected("start of object (FiZClassId=" + fizClassId + ")");
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		throw unexpected("end of object");
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		throw unexpected("property " + key);
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		throw unexpected("end of property");
	}

	@Override
	public Class<?> startArray() throws IOException, FizApiCodecException {
		throw unexpected("start of array");
	}

	@Override
	public boolean endArray() throws IOException, FizApiCodecException {
		throw unexpected("end of array");
	}

	@Override
	public boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException {
		throw unexpected("primitive value " + value);
	}
}
