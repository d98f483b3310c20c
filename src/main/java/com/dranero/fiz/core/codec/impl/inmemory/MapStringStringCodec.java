/*
 * Encodes object graphs into a flat map of string keys to string values and reads them back, with
 * nesting written into the keys as dot-separated paths. Each MapStringStringFormat carries the map
 * and a prefix. Encoding a collection, map or complex value hands the engine a new format whose
 * prefix is extended by the key and a dot, so a list field tags becomes tags.0, tags.1 and a
 * nested field becomes addr.street. Empty collections and maps are written as a marker under their
 * own key. Decoding groups the keys under a prefix with extractArrayOrMap and decodes each group
 * separately through the engine.
 */
package com.dranero.fiz.core.codec.impl.inmemory;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.config.CodecContext;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.EngineStackElement;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

@ObjectFactorySingleton
public class MapStringStringCodec implements ICodec<MapStringStringFormat> {

 
	/**
	 * Written as the value of an empty collection or map so decoding can tell it from an absent
	 * one, which has no key at all and decodes as false.
	 */
	public static final String EMPTY_COLLECTION_DOLLARTAG = "$empty";
  
	@Override
	public void encodePrimitive(
			CodecContext<MapStringStringFormat> codecMemoryContext,
			EngineInMemory<MapStringStringFormat> encoder,
			MapStringStringFormat wrapper, String key,
			EncodablePropertyModel recursiveField, String serializedValue, Object decodedOrEncodedValue)
			throws FizApiCodecException {
		// Primitives are stored as already serialized strings under the full path, e.g. prefix
		// "user." and key "name" give the key "user.name".
		wrapper.getMapStringString().put(wrapper.getPrefix() + key, serializedValue);
	}

	@Override
	public void encodeCollection(
			CodecContext<MapStringStringFormat> codecMemoryContext,
			EngineInMemory<MapStringStringFormat> encoder,
			MapStringStringFormat wrapper, String key,
			EncodablePropertyModel recursiveField, EncodableClassModel itemType,
			Collection<?> collection) throws FizApiCodecException {
		// Without the marker an empty collection would leave no key, and decodeCollection would
		// report it as missing.
		if (collection.isEmpty()) {
			wrapper.getMapStringString().put(wrapper.getPrefix() + key, EMPTY_COLLECTION_DOLLARTAG );
			return;
		}
		// Items are numbered by iteration order starting at 0. decodeCollection relies on this,
		// since indices must run densely from 0 to size - 1.
		int i = 0;
		for (Object item : collection) {
			String itemKey = String.valueOf(i);
			EncodablePropertyModel itemProp = new EncodablePropertyModel(
					itemKey, false, recursiveField.isDynamic(), recursiveField.getMaxUTF8length(), 
					recursiveField.isServerinput(), 
					itemType,
					 false, false, null,
					recursiveField.isDynamicScope());
			encoder.encodeOneParam(codecMemoryContext, itemProp, item,
					new MapStringStringFormat(wrapper.getPrefix() + key + ".", wrapper));
			i++;
		}
	}

	@Override
	public void encodeMap(CodecContext<MapStringStringFormat> codecMemoryContext,
			EngineInMemory<MapStringStringFormat> encoder, MapStringStringFormat wrapper,
			String key, EncodablePropertyModel recursiveField,
			EncodableClassModel itemType,
			IApiPrimitiveCodec<Object> indexcodec,
			EncodableClassModel mapKeyType, Map<?, ?> map)
			throws FizApiCodecException {
		if (map.isEmpty()) {
			wrapper.getMapStringString().put(wrapper.getPrefix() + key, EMPTY_COLLECTION_DOLLARTAG );
			return;
		}
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object entryValue = entry.getValue();
			EncodablePropertyModel entryProp = new EncodablePropertyModel(
					recursiveField.getName(), false, recursiveField.isDynamic(), recursiveField.getMaxUTF8length(),  
					true, itemType,
					 false, false, null,
					false);

			Object keyObject = entry.getKey();
			String keyMap = indexcodec.encode(keyObject);

			// The map key is encoded to text by indexcodec and becomes the path segment, e.g. key
			// "en" under field labels gives labels.en.
			entryProp = new EncodablePropertyModel(keyMap, false, recursiveField
					.isDynamic(), recursiveField.getMaxUTF8length(), true, mapKeyType, false, false, null,
					recursiveField.isDynamicScope());
			encoder.encodeOneParam(codecMemoryContext, entryProp, entryValue,
					new MapStringStringFormat(wrapper.getPrefix() + key + ".", wrapper));
		}
	}

	@Override
	public void encodeComplex(
			CodecContext<MapStringStringFormat> codecMemoryContext,
			EngineInMemory<MapStringStringFormat> encoder,
			EngineStackElement<MapStringStringFormat> currentElement,
			SortedMap<String, EncodablePropertyModel> modelFields,
			Map<EncodablePropertyModel, Object> instanceFieldMap)
			throws FizApiCodecException {
		// The complex value's fields are written one level deeper under prefix + key + ".", e.g.
		// addr.street and addr.city for a field addr.
		String stackKey = currentElement.getTarget().getPrefix()
				+ currentElement.getKey()
				+ ".";
		encoder.encodeParams(codecMemoryContext, currentElement, modelFields,
				instanceFieldMap, new MapStringStringFormat(stackKey,
						currentElement.getTarget()));
	}

	@Override
	public String decodePrimitive(
			CodecContext<MapStringStringFormat> codecMemoryContext,
			EngineInMemory<MapStringStringFormat> encoder,
			MapStringStringFormat wrapper, String key,
			EncodablePropertyModel recursiveField) throws FizApiCodecException {

		// Returns null when the full path has no entry.
		return wrapper.getMapStringString().get(wrapper.getPrefix() + key);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public boolean decodeCollection(
			CodecContext<MapStringStringFormat> codecMemoryContext,
			EngineInMemory<MapStringStringFormat> encoder,
			MapStringStringFormat wrapper, String key,
			EncodablePropertyModel recursiveField, EncodableClassModel itemType,
			Collection<Object> target)
			throws FizApiCodecException {
		// The marker means an empty collection that was present, so true is returned with the
		// target left empty.
		if (EMPTY_COLLECTION_DOLLARTAG.equals(wrapper.getMapStringString().get(wrapper.getPrefix() + key))) {
			return true;
		}
		String mapPrefix = wrapper.getPrefix() + key + ".";
		// Groups all keys under key + "." by their first segment, the item index, e.g. tags.0 and
		// tags.1.name give groups "0" and "1".
		Map<String, Map<String, String>> viewByIndex = extractArrayOrMap(mapPrefix,
				wrapper.getMapStringString(), true);
		// With no indexed keys, a plain value stored directly under the key is decoded as a
		// one-element collection at index 0, e.g. tags=x gives [x].
		if (viewByIndex.isEmpty()) {
			String trueStringValue = wrapper.getMapStringString().get(wrapper.getPrefix() + key);
			if (trueStringValue != null) {
				Map<String, String> trueMapValue = new HashMap<>();
				trueMapValue.put(mapPrefix + "0", trueStringValue);
				viewByIndex.put("0", trueMapValue);
			}	
		} 
		if (viewByIndex.isEmpty()) {
			return false;
		}
		// The groups come from a HashMap with no index order, so items are placed into this list
		// by their parsed index before being added.
		List guaranteedOrderKeys = new ArrayList<>();
		for (Map.Entry<String, Map<String, String>> entry : viewByIndex.entrySet()) {
			String itemKey = entry.getKey();
			Map<String, String> itemPrefixedMap = entry.getValue();

			EncodablePropertyModel itemProp = new EncodablePropertyModel(
					itemKey, false,
					recursiveField.isDynamic(), recursiveField.getMaxUTF8length(), 
					recursiveField.isServerinput(), 
					itemType,
					false, false, null,
					recursiveField.isDynamicScope());
			Object item = encoder.decodeOneParam(codecMemoryContext, 
					itemProp, 
					new MapStringStringFormat(mapPrefix, itemPrefixedMap));
			// A non-numeric index fails here with NumberFormatException. An index outside 0 to
			// group count - 1 means the indices are not dense, e.g. groups 0 and 2 give size 2, so
			// index 2 is rejected.
			int pos = Integer.valueOf(itemKey);
			if (pos < 0 || pos >= viewByIndex.size()) {
				throw new FizApiCodecException(wrapper.getPrefix() + key
						+ " cannot decode collection, index out of range: " + itemKey,
						new IndexOutOfBoundsException("index = " + itemKey
								+ ", size = " + viewByIndex.size()));
			}
			// Pads with nulls up to pos so set can place items that arrive out of order.
			while (guaranteedOrderKeys.size() <= pos) {
				guaranteedOrderKeys.add(null);
			}
			guaranteedOrderKeys.set(pos, item);
		}
		// A target that rejects null elements throws NullPointerException, which is rethrown as a
		// codec exception naming the path.
		try {
			// items were placed by their index above, so they are added in order
			target.addAll(guaranteedOrderKeys);
		} catch (NullPointerException e) {
			throw new FizApiCodecException(wrapper.getPrefix() + key
					+ " cannot decode enumset, null value, missing values? ",
					e);
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean decodeMap(CodecContext<MapStringStringFormat> codecMemoryContext,
			EngineInMemory<MapStringStringFormat> encoder,
			MapStringStringFormat wrapper, 
			String key,
			EncodablePropertyModel recursiveField,
			EncodableClassModel itemType,
			IApiPrimitiveCodec<?> indexcodec,
			EncodableClassModel mapKeyType,
			Map<Object, Object> target)
			throws FizApiCodecException {
		// As for collections, the marker means a present but empty map.
		if (EMPTY_COLLECTION_DOLLARTAG.equals(wrapper.getMapStringString()
				.get(wrapper.getPrefix() + key))) {
			return true;
		}
		String mapPrefix = wrapper.getPrefix() + key + ".";
		// Groups keys by the encoded map key that follows the prefix, e.g. labels.en and labels.fr
		// give groups "en" and "fr". Unlike decodeCollection, there is no fallback for a plain
		// value stored under the key.
		Map<String, Map<String, String>> viewByIndex = extractArrayOrMap(mapPrefix,
				wrapper.getMapStringString(), false);
		// there are no items in the map
		if (viewByIndex.isEmpty()) {
			return false;
		}
		
		for (Map.Entry<String, Map<String, String>> mapitem : viewByIndex.entrySet()) {
			String itemKey = mapitem.getKey();
			Map<String, String> itemPrefixedMap = mapitem.getValue();
			EncodablePropertyModel itemProp = new EncodablePropertyModel(
					itemKey, false,
					 recursiveField.isDynamic(), recursiveField.getMaxUTF8length(), recursiveField.isServerinput(), 
					mapKeyType,
					false, false, null,
					recursiveField.isDynamicScope());
			// Each group is decoded with the full prefix and only its own keys, so the value for
			// group en is read at labels.en.
			Object item = encoder.decodeOneParam(codecMemoryContext,
					itemProp,
					new MapStringStringFormat(mapPrefix, itemPrefixedMap));	
			
			// The group name is turned back into the map key by indexcodec, reversing encodeMap.
			target.put(indexcodec.decode(itemKey), item);
		}
		return true;
	}

	@Override
	public Map<EncodablePropertyModel, Object> decodeComplex(
			CodecContext<MapStringStringFormat> codecMemoryContext,
			EngineInMemory<MapStringStringFormat> encoder,
			MapStringStringFormat wrapper, String key,
			EncodablePropertyModel fieldProp,
			SortedMap<String, EncodablePropertyModel> modelFields)
			throws FizApiCodecException {
		// with a complex, all keys are in a sub-map, but in the end, we don't
		// know if we are in a complex, choose it is

		String mapKey = wrapper.getPrefix() + key + ".";

		MapStringStringFormat subMap = new MapStringStringFormat(mapKey, wrapper);
		boolean hasSubKey = false;
		// The trailing dot in the prefix keeps a sibling key such as addressLine from counting as
		// a child of address.
		for (String propertyMapKey : subMap.getMapStringString().keySet()) {
			if (propertyMapKey.startsWith(mapKey)) {
				hasSubKey = true;
				break;
			}
		}

		if (hasSubKey) {
			// has subkey, then it's a complex, decode complex
			return encoder.decodeParams(codecMemoryContext, modelFields, subMap);
		}
		// don't have a subkey, then it's null

		return null;
	}

	@Override
	public String peekClassIdForComplex(
			CodecContext<MapStringStringFormat> codecMemoryContext,
			EngineInMemory<MapStringStringFormat> encoder,
			MapStringStringFormat wrapper, String key) throws FizApiCodecException {
		// Reads the class id stored as a child path of the complex value, e.g. addr.FiZClassId.
		// The result is null when no such entry is present.
		String classIdKey = wrapper.getPrefix() + key + ".FiZClassId";
		return wrapper.getMapStringString().get(classIdKey);
	}

	/**
	 * Splits the keys under mapPrefix into groups named by the first path segment after the
	 * prefix, each mapping the original full keys to their values. Keys outside the prefix are
	 * ignored. For prefix tags., the entries tags.0=a and tags.1.name=b give {0: {tags.0=a}, 1:
	 * {tags.1.name=b}}. The result is a HashMap, so groups come back in no fixed order.
	 */
	Map<String, Map<String, String>> extractArrayOrMap(String mapPrefix,
			Map<String, String> map, boolean forArray) throws FizApiCodecException {
		Map<String, Map<String, String>> mapsByIndex = new HashMap<>();

		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			if (key.startsWith(mapPrefix)) {
				String onlySubKey = key.substring(mapPrefix.length());
				// The segment ends at the first dot, so deeper keys like tags.1.name.first still
				// fall into group 1.
				int dotPosition = onlySubKey.indexOf(".");
				if (dotPosition != -1) {
					String index = onlySubKey.substring(0, dotPosition);
					Map<String, String> keyMap = mapsByIndex.get(index);
					if (keyMap == null) {
						keyMap = new HashMap<>();
						mapsByIndex.put(index, keyMap);
					}
					keyMap.put(key, entry.getValue());
				} else {
					
					// A key with no further dot is itself a whole item, e.g. tags.0 holding a
					// primitive.
					String itemKey = onlySubKey;
					Map<String, String> itemMap = mapsByIndex.get(itemKey);
					if (itemMap == null) {
						itemMap = new HashMap<>();
						mapsByIndex.put(itemKey, itemMap);
					}
					itemMap.put(key, entry.getValue());
				}
			}
		}
		return mapsByIndex;
	}

}
