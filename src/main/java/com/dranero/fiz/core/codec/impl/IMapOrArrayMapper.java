package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IRegistrar;

import java.util.Collection;
import java.util.Deque;
import java.util.Map;

/**
 * Maps a container type (collection, array, map) to the list or map form the engines walk.
 */
public interface IMapOrArrayMapper<T> {

	/**
	 * @return true for an array-like (collection, array) mapper, false for a map mapper
	 */
	boolean isArray();

	/**
	 * @return the model of the type if this mapper handles it, else null
	 */
	MapOrArrayModel getCustomModel(GenerifiedClass<?> generifiedClass, IRegistrar registrar, IIntrospector introspector, Deque<EncodableClassModel> preRegistrar);

	/**
	 * @return an empty collection to decode into
	 */
	Collection<?> getInstanceIfArray(MapOrArrayModel model);

	/**
	 * @return the value as a collection to encode
	 */
	Collection<?> convertInstanceIfArray(MapOrArrayModel model, Object object);

	/**
	 * @return an empty map to decode into
	 */
	Map<?, ?> getInstanceIfMap(MapOrArrayModel model);

	/**
	 * @return the value as a map to encode
	 */
	Map<?, ?> convertInstanceIfMap(MapOrArrayModel model, Object object);

	/**
	 * @return the decoded collection converted to the declared type
	 */
	Object convertCollectionForUnmarshall(MapOrArrayModel model, Collection<?> instance);

	/**
	 * @return the decoded map converted to the declared type
	 */
	Object convertMapForUnmarshall(MapOrArrayModel model, Map<?, ?> instance);
}
