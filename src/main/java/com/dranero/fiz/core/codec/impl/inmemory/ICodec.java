package com.dranero.fiz.core.codec.impl.inmemory;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.config.CodecContext;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.EngineStackElement;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;

/**
 * The wire format side of {@link EngineInMemory}: writes and reads primitives, collections, maps and
 * complex values in a format element T (a flat string map, a JSON object...).
 */
public interface ICodec<T> {

	void encodePrimitive(CodecContext<T> codecMemoryContext, EngineInMemory<T> encoder, T wrapper, String key, EncodablePropertyModel recursiveField,
			String serializedValue, Object decodedOrEncodedValue) throws FizApiCodecException;

	void encodeCollection(CodecContext<T> codecMemoryContext, EngineInMemory<T> encoder, T wrapper, String key, EncodablePropertyModel recursiveField,
			EncodableClassModel itemType, Collection<?> collection) throws FizApiCodecException;

	void encodeMap(CodecContext<T> codecMemoryContext, EngineInMemory<T> encoder, T wrapper, String key, EncodablePropertyModel recursiveField,
			EncodableClassModel itemType, IApiPrimitiveCodec<Object> indexcodec, EncodableClassModel mapKeyType, Map<?, ?> map) throws FizApiCodecException;

	void encodeComplex(CodecContext<T> codecMemoryContext, EngineInMemory<T> encoder, EngineStackElement<T> currentElement,
			SortedMap<String, EncodablePropertyModel> modelFields, Map<EncodablePropertyModel, Object> instanceFieldMap) throws FizApiCodecException;

	/**
	 * @return the text of the primitive, null if absent
	 */
	String decodePrimitive(CodecContext<T> codecMemoryContext, EngineInMemory<T> encoder, T wrapper, String key, EncodablePropertyModel recursiveField)
			throws FizApiCodecException;

	/**
	 * fills target; @return false if the collection is absent
	 */
	boolean decodeCollection(CodecContext<T> codecMemoryContext, EngineInMemory<T> encoder, T wrapper, String key, EncodablePropertyModel recursiveField,
			EncodableClassModel itemType, Collection<Object> target) throws FizApiCodecException;

	/**
	 * fills target; @return false if the map is absent
	 */
	boolean decodeMap(CodecContext<T> codecMemoryContext, EngineInMemory<T> encoder, T wrapper, String key, EncodablePropertyModel recursiveField,
			EncodableClassModel itemType, IApiPrimitiveCodec<?> indexcodec, EncodableClassModel mapKeyType, Map<Object, Object> target)
			throws FizApiCodecException;

	/**
	 * @return the decoded properties, null if the complex value is absent
	 */
	Map<EncodablePropertyModel, Object> decodeComplex(CodecContext<T> codecMemoryContext, EngineInMemory<T> encoder, T wrapper, String key,
			EncodablePropertyModel fieldProp, SortedMap<String, EncodablePropertyModel> modelFields) throws FizApiCodecException;

	/**
	 * @return the FiZClassId text of the complex value, null if none
	 */
	String peekClassIdForComplex(CodecContext<T> codecMemoryContext, EngineInMemory<T> encoder, T wrapper, String key) throws FizApiCodecException;
}
