/*
 * Maps Java array types onto the list-shaped model used by the codec, and back again.
 * getCustomModel accepts only raw types that are arrays. It resolves the component type's model
 * through the registrar with the shared stack and returns null for anything else. When
 * marshalling, an array is copied element by element into an ArrayList. When unmarshalling, a
 * filled collection is copied into a new array of the same length. The map-related methods return
 * null here.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IRegistrar;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.IIntrospector;
import com.dranero.fiz.core.codec.impl.IMapOrArrayMapper;
import com.dranero.fiz.core.codec.impl.MapOrArrayModel;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;

@ObjectFactorySingleton
public class ArrayCustomMapper implements IMapOrArrayMapper<Array> {

	public ArrayCustomMapper() {
	}

	@Override
	public boolean isArray() {
		return true;
	}

	@Override
	public MapOrArrayModel getCustomModel(GenerifiedClass<?> gc, IRegistrar registrar,
			                              IIntrospector introspector, Deque<EncodableClassModel> stack) {
		Class<?> c = gc.getRawType();
		// Non-array types yield null, so a String[] gets a model here but a List does not.
		if (!c.isArray()) {
			return null;
		}
		// The component's model is looked up or declared through the same introspector and stack
		// as the outer type.
		EncodableClassModel componentEncodingModel = registrar.getOrDeclareModel(GenerifiedClass.get(c.getComponentType()),
			                                                                     introspector, stack);

		return new MapOrArrayModel(gc, this, componentEncodingModel);
	}

	@Override
	public Collection<?> getInstanceIfArray(MapOrArrayModel model) {
		// Decoding starts from an empty ArrayList rather than an array;
		// convertCollectionForUnmarshall is what turns a filled collection into an array.
		return new ArrayList<>();
	}

	@Override
	public Collection<?> convertInstanceIfArray(MapOrArrayModel model, Object object) {
		// Array.getLength and Array.get work on object and primitive arrays alike; primitive
		// elements come back boxed, so an int[] {1, 2} becomes a list of two Integer values.
		int size = Array.getLength(object);
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			Object el = Array.get(object, i);
			list.add(el);
		}
		return list;
	}

	@Override
	public Map<?, ?> getInstanceIfMap(MapOrArrayModel model) {
		return null;
	}

	@Override
	public Object convertCollectionForUnmarshall(MapOrArrayModel model, Collection<?> instance) {
		// A null collection passes through as a null array.
		if (instance == null) {
			return null;
		}
		int size = instance.size();
		// The new array has exactly as many slots as the collection, and elements are placed in
		// the collection's iteration order.
		Object instanceArray = Array.newInstance(model.getArrayClass().getDeclaringClass().getRawType(), size);
		int i = 0;
		for (Object el : instance) {
			Array.set(instanceArray, i, el);
			i++;
		}
		return instanceArray;
	}

	@Override
	public Map<?, ?> convertInstanceIfMap(MapOrArrayModel model, Object object) {
		return null;
	}

	@Override
	public Object convertMapForUnmarshall(MapOrArrayModel model, Map<?, ?> instance) {
		return null;
	}
}
