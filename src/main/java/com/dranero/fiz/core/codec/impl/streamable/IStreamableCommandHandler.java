package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;

import java.io.IOException;

/**
 * Receives a value as a stream of commands, like a JSON document: objects made of properties,
 * arrays, and primitive values. Writers turn the commands into a format; decode handlers build
 * values from them.
 * <p>
 * The boolean returned by the end and primitive commands tells the parser driving a decode whether
 * to go on (true) or to pause (false, e.g. once the awaited value is complete).
 */
public interface IStreamableCommandHandler {

	void startDocument() throws IOException, FizApiCodecException;

	void endDocument() throws IOException, FizApiCodecException;

	/**
	 * @param fizClassId the FiZClassId of a dynamic value, or null
	 */
	void startObject(Integer fizClassId) throws IOException, FizApiCodecException;

	boolean endObject() throws IOException, FizApiCodecException;

	/**
	 * @return when decoding, the class the property value must be decoded as if it is a primitive,
	 *         or null for a complex value
	 */
	Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException;

	boolean endObjectProperty() throws IOException, FizApiCodecException;

	/**
	 * @return when decoding, the class of the elements if they are primitives, or null
	 */
	Class<?> startArray() throws IOException, FizApiCodecException;

	boolean endArray() throws IOException, FizApiCodecException;

	/**
	 * @param value the value (null for a null)
	 * @param valueType its declared class
	 */
	boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException;
}
