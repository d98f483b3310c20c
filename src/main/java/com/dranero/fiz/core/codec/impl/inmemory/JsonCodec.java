/*
 * Translates between object graphs and json-simple JSON trees, as the JSON back end that
 * EngineInMemory calls for each property. On encoding, each method builds a nested JSONObject or
 * JSONArray and asks the engine to encode the children into it. It then attaches that container to
 * the parent under the key, or appends it when the parent wraps an array. On decoding, values are
 * read from the parent's object by key through getFromFlux. Collection and map members are
 * rewrapped one at a time as single-key objects, so the engine decodes them with the same
 * key-based reads.
 */
package com.dranero.fiz.core.codec.impl.inmemory;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.config.CodecContext;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.EngineStackElement;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

public class JsonCodec implements ICodec<FizJSONObject> {
	/**
	 * When false, every primitive except a FizJSONObject is written as its serialized string. When
	 * true, Boolean and Number values of non-String fields are written as native JSON values.
	 */
	private boolean truePrimitiveInJson = false;

	public boolean isTruePrimitiveInJson() {
		return truePrimitiveInJson;
	}

	public void setTruePrimitiveInJson(boolean truePrimitiveInJson) {
		this.truePrimitiveInJson = truePrimitiveInJson;
	}

	/**
	 * Puts the value under the key when the target wraps an object, or appends it and ignores the
	 * key when the target wraps an array. A null value is dropped, so an absent property leaves no
	 * key at all.
	 */
	@SuppressWarnings("unchecked")
	public void addToJSON(FizJSONObject fizJSON, String key, Object value)
			throws FizApiCodecException {
		if (value == null) {
			return;
		}
		if (fizJSON.isObject()) {
			fizJSON.getObject().put(key, value);
		} else {
			fizJSON.getArray().add(value);
		}
	}

	@Override
	public void encodePrimitive(
			CodecContext<FizJSONObject> codecMemoryContext,
			EngineInMemory<FizJSONObject> encoder, FizJSONObject fizJson,
			String key, EncodablePropertyModel recursiveField,
			String jsonEncoded, Object o) throws FizApiCodecException {

		// A FizJSONObject property is embedded as raw JSON rather than as a string, so it nests in
		// the output tree.
		if (recursiveField.getClassModelOfType().getDeclaringClass()
				.getRawType().equals(FizJSONObject.class)) {
			FizJSONObject expectJson = (FizJSONObject) o;
			if (!expectJson.isEmpty()) {
				addToJSON(fizJson, key, expectJson.getObjectOrArray());
			} else {
				// An empty FizJSONObject is written as the "$empty" marker string. getFromFlux
				// later turns it back into a JSONAware whose text is "$empty".
				addToJSON(fizJson, key, "$empty");
			}
			return;
		}
		// String fields always keep the encoded string, so a String holding "42" stays a JSON
		// string. With the flag set, an Integer 42 is written as the JSON number 42, while any
		// value that is neither Boolean nor Number still falls back to jsonEncoded.
		if (truePrimitiveInJson
				&& !recursiveField.getClassModelOfType().getDeclaringClass()
						.getRawType().equals(String.class)) {
			if (o instanceof Boolean || o instanceof Number) {
				addToJSON(fizJson, key, o);
			} else {
				addToJSON(fizJson, key, jsonEncoded);
			}
		} else {
			addToJSON(fizJson, key, jsonEncoded);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void encodeCollection(
			CodecContext<FizJSONObject> codecMemoryContext,
			EngineInMemory<FizJSONObject> encoder, FizJSONObject fizJson,
			String key, EncodablePropertyModel recursiveField,
			EncodableClassModel itemType, Collection<?> collection)
			throws FizApiCodecException {
		// Items are encoded into a wrapper around a fresh JSONArray, so addToJSON appends each one
		// and the empty name given to the item model is never used as a key.
		FizJSONObject arrayJson = new FizJSONObject( new JSONArray());
		for (Object item : collection) {
			if (item != null) {
				EncodablePropertyModel itemProp = new EncodablePropertyModel(
						"", false, recursiveField.isDynamic(),recursiveField.getMaxUTF8length(),
						recursiveField.isServerinput() ,					 itemType,
						 false, false, null,
						recursiveField.isDynamicScope());
				encoder.encodeOneParam(codecMemoryContext, itemProp, item, arrayJson);
			} else {
				// Null items are appended directly because addToJSON drops nulls, which would
				// shift later items. This keeps positions, e.g. [a, null, b] stays three elements.
				arrayJson.getArray().add(null);
			}
		}

		addToJSON(fizJson, key, arrayJson.getArray());
	}

	@Override
	public void encodeMap(CodecContext<FizJSONObject> codecMemoryContext,
			EngineInMemory<FizJSONObject> encoder, FizJSONObject fizJson,
			String key, EncodablePropertyModel recursiveField,
			EncodableClassModel itemType,
			IApiPrimitiveCodec<Object> indexcodec,
			EncodableClassModel mapKeyType, Map<?, ?> map)
			throws FizApiCodecException {

		// Each entry becomes a member of a fresh JSONObject, named by indexcodec's string form of
		// the key, which decodeMap reverses with the same codec. Entries whose encoded keys are
		// equal overwrite each other.
		FizJSONObject mapJson = new FizJSONObject(new JSONObject());
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object entryValue = entry.getValue();

			Object keyValue = entry.getKey();
			String entryKey = indexcodec.encode(keyValue);

			EncodablePropertyModel entryProp = new EncodablePropertyModel(
					entryKey, false, recursiveField.isDynamic(), recursiveField.getMaxUTF8length(),
					recursiveField.isServerinput() , 
					mapKeyType,
					 false, false, null ,
					recursiveField.isDynamicScope());
			encoder.encodeOneParam(codecMemoryContext, entryProp, entryValue,
					mapJson);
		}

		addToJSON(fizJson, key, mapJson.getObject());
	}

	@Override
	public void encodeComplex(
			CodecContext<FizJSONObject> codecMemoryContext,
			EngineInMemory<FizJSONObject> encoder,
			EngineStackElement<FizJSONObject> currentElement,
			SortedMap<String, EncodablePropertyModel> modelFields,
			Map<EncodablePropertyModel, Object> instanceFieldMap)
			throws FizApiCodecException {
		// The engine writes the model fields into a fresh object, which is then attached to the
		// current element's target under its key. A value with no written fields still yields {}
		// because the object itself is non-null.
		FizJSONObject complexJson = new FizJSONObject(new JSONObject());
		encoder.encodeParams(codecMemoryContext, currentElement, modelFields,
				instanceFieldMap, complexJson);
		addToJSON(currentElement.getTarget(), currentElement.getKey(),
				complexJson.getObject());
	}

	/**
	 * Reads the member under key from the wrapped object, which must hold an object rather than an
	 * array, and checks it against type. An absent key gives null. A mismatch raises
	 * FizRuntimeException wrapping a ClassCastException, and the "$empty" marker is accepted only
	 * when JSONAware is requested.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T getFromFlux(FizJSONObject fizJSON, String key, Class<T> type) {
		Object jsonObject = fizJSON.getObject().get(key);
		if (jsonObject == null) {
			return null;
		}
		// Any scalar is returned through toString for String requests, so a stored number 5 or
		// boolean true comes back as "5" or "true". This lets values written with
		// truePrimitiveInJson decode as strings.
		if (type.equals(String.class)) {
			if (jsonObject instanceof JSONObject
					|| jsonObject instanceof JSONArray) {
				throw new FizRuntimeException(
						"The developer has made a classcast exception",
						new ClassCastException("type = "
								+ jsonObject.getClass() + " instead of " + type));
			}
			return (T) jsonObject.toString();
		} else if (!type.isAssignableFrom(jsonObject.getClass())
				&& !"$empty".equals(jsonObject)) {
			throw new FizRuntimeException(
					"The developer has made a classcast exception",
					new ClassCastException("type = " + jsonObject.getClass()
							+ " instead of " + type));
		}
		if (type.isAssignableFrom(jsonObject.getClass())) {
			return (T) jsonObject;
		}
		if (!"$empty".equals(jsonObject)) {
			throw new FizRuntimeException("must have a $empty here normally");
		}
		// Trace: requesting JSONArray where "$empty" is stored passes the check above (the marker
		// is exempt), is not assignable, and is rejected here.
		if (!JSONAware.class.equals(type)) {
			throw new FizRuntimeException(
					"The developer has made a classcast exception with $empty JSON",
					new ClassCastException("type = " + jsonObject.getClass()
							+ " instead of " + type));				
		}
		// Represents the "$empty" marker as a JSONAware, so decodePrimitive returns the text
		// "$empty" for it.
		return (T) new JSONAware() {
			@Override
			public String toJSONString() {
				return "$empty";
			}
		};
	}

	@Override
	public String decodePrimitive(
			CodecContext<FizJSONObject> codecMemoryContext,
			EngineInMemory<FizJSONObject> encoder, FizJSONObject fizJson,
			String key, EncodablePropertyModel recursiveField)
			throws FizApiCodecException {
		// FizJSONObject properties are read as raw JSON and returned as their JSON text, e.g.
		// {"a":1} becomes the string {"a":1}. Every other primitive comes back as a string through
		// getFromFlux.
		if (recursiveField.getClassModelOfType().getDeclaringClass()
				.getRawType().equals(FizJSONObject.class)) {
			JSONAware jsonObject = getFromFlux(fizJson, key, JSONAware.class);
			if (jsonObject == null) {
				return null;
			} else {
				return jsonObject.toJSONString();
			}
		}
		return getFromFlux(fizJson, key, String.class);
	}

	/**
	 * Wraps an already decoded JSON value under the given key, so that it can
	 * be decoded as a single parameter. Values that are neither JSON objects
	 * nor JSON arrays are stored as strings.
	 */
	@SuppressWarnings("unchecked")
	protected FizJSONObject wrapIntoJSONFlux(String key, Object jsonDecoded)
			throws FizApiCodecException {
		JSONObject jsonObject = new JSONObject();
		boolean isSplit = jsonDecoded instanceof JSONObject;
		if (!isSplit && !(jsonDecoded instanceof JSONArray)) {
			// Scalars are stored as strings so decodePrimitive's String read finds the same text
			// it would for a top-level value.
			jsonObject.put(key, jsonDecoded.toString());
		} else {

			if (isSplit) {
				jsonObject.put(key, jsonDecoded);
			}
			if (jsonDecoded instanceof JSONArray) {
				jsonObject.put(key, jsonDecoded);
			}
		}
		return new FizJSONObject(jsonObject);
	}

	@Override
	public boolean decodeCollection(
			CodecContext<FizJSONObject> codecMemoryContext,
			EngineInMemory<FizJSONObject> encoder, FizJSONObject primitiveJSON,
			String key, EncodablePropertyModel recursiveField,
			EncodableClassModel itemType, Collection<Object> collection)
			throws FizApiCodecException {

		// A missing key returns false and leaves the collection untouched. Anything other than a
		// JSONArray there raises FizRuntimeException.
		JSONArray collectionJson = getFromFlux(primitiveJSON, key,
				JSONArray.class);
		if (collectionJson == null) {
			return false;
		}
		for (Object itemAsJson : collectionJson) {
			// Null elements are kept as nulls so positions match the JSON array.
			if (itemAsJson == null) {
				collection.add(null);
				continue;
			}
			// Each element is wrapped under the collection's own key and decoded with a property
			// model of that name, so it is read back through getFromFlux like any keyed value.
			FizJSONObject itemJSON = wrapIntoJSONFlux(key, itemAsJson);
			Object item = encoder.decodeOneParam(codecMemoryContext,
					new EncodablePropertyModel(key, false, recursiveField
							.isDynamic(), recursiveField.getMaxUTF8length(), 
							recursiveField.isServerinput(), 
								itemType, 
							 false, false, null,
							recursiveField.isDynamicScope()), itemJSON);
			collection.add(item);

		}
		return true;
	}

	@Override
	public boolean decodeMap(CodecContext<FizJSONObject> codecMemoryContext,
			EngineInMemory<FizJSONObject> encoder, FizJSONObject primitiveJSON,
			String key, EncodablePropertyModel recursiveField,
			EncodableClassModel itemType,
			IApiPrimitiveCodec<?> indexcodec, 
			EncodableClassModel mapKeyType, Map<Object, Object> target)
			throws FizApiCodecException {
		JSONObject mapJson = getFromFlux(primitiveJSON, key, JSONObject.class);
		if (mapJson == null) {
			return false;
		}
		for (Object keyAware : mapJson.keySet()) {
			String entryKey = (String) keyAware;
			FizJSONObject itemJSON = wrapIntoJSONFlux(entryKey,
					mapJson.get(keyAware));
			Object item = encoder.decodeOneParam(codecMemoryContext,
					new EncodablePropertyModel(entryKey, false, recursiveField
							.isDynamic(), recursiveField.getMaxUTF8length(), 
							recursiveField.isServerinput(), 
							mapKeyType,
							 false, false, null,
							recursiveField.isDynamicScope()), itemJSON);
			// The member name is turned back into the map's key with indexcodec, reversing
			// encodeMap, and the decoded value is stored under it.
			target.put(indexcodec.decode(entryKey), item);
		}
		return true;
	}

	@Override
	public String peekClassIdForComplex(
			CodecContext<FizJSONObject> codecMemoryContext,
			EngineInMemory<FizJSONObject> encoder, FizJSONObject fizJson,
			String key) {
		JSONObject complexJson = getFromFlux(fizJson, key, JSONObject.class);
		if (complexJson == null) {
			return null;
		}
		// The class id comes from the nested object's "FiZClassId" member and is returned in its
		// string form.
		Object classId = complexJson.get("FiZClassId");
		return classId.toString();
	}

	@Override
	public Map<EncodablePropertyModel, Object> decodeComplex(
			CodecContext<FizJSONObject> codecMemoryContext,
			EngineInMemory<FizJSONObject> encoder, FizJSONObject fizJson,
			String key, EncodablePropertyModel recursiveField,
			SortedMap<String, EncodablePropertyModel> modelFields)
			throws FizApiCodecException {

		// An absent object decodes as null. Otherwise the engine decodes the model fields from the
		// nested object, whose members are read by field name.
		JSONObject complexJson = getFromFlux(fizJson, key, JSONObject.class);
		if (complexJson == null) {
			return null;
		}
		return encoder.decodeParams(codecMemoryContext, modelFields,
				new FizJSONObject(complexJson));
	}

}
