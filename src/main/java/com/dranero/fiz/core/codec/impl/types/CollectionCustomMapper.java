/*
 * Handles generic Collection types for the codec. getCustomModel builds a model only for raw types
 * assignable to Collection, and resolves the single element type's model through the registrar.
 * For decoding, getInstanceIfArray creates an empty collection whose class matches the declared
 * type, and convertCollectionForUnmarshall returns a given collection unchanged. For encoding,
 * convertInstanceIfArray passes the object itself through as the collection. getInstanceIfMap and
 * convertInstanceIfMap return null.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiIntrospectorException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IRegistrar;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.IIntrospector;
import com.dranero.fiz.core.codec.impl.IMapOrArrayMapper;
import com.dranero.fiz.core.codec.impl.MapOrArrayModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

@ObjectFactorySingleton
public class CollectionCustomMapper implements IMapOrArrayMapper<Collection<?>> {

	public CollectionCustomMapper() {
	}

	@Override
	public boolean isArray() {
		return false;
	}

	@Override
	public MapOrArrayModel getCustomModel(GenerifiedClass<?> generiedClass, IRegistrar registrar, IIntrospector introspector,
			Deque<EncodableClassModel> stack) {
		Class<?> clazz = generiedClass.getRawType();

		if (!Collection.class.isAssignableFrom(clazz)) {
			return null;
		}

		// Exactly one type argument is required because the element model comes from it; a raw
		// List, or a type with no parameters recorded, is rejected with
		// FizApiIntrospectorException.
		if (generiedClass.getTypeParameters() == null || generiedClass.getTypeParameters().length != 1) {
			throw new FizApiIntrospectorException("non-generified collection for type " + generiedClass);
		}
		EncodableClassModel componentEncodingModel = registrar.getOrDeclareModel(generiedClass.getTypeParameters()[0],
																			 introspector,
																			 stack);

		return new MapOrArrayModel(generiedClass, this, componentEncodingModel);
	}

	@Override
	public Collection<?> getInstanceIfArray(MapOrArrayModel model) {
		Class<?> clazz = model.getOriginalType().getRawType();
		// For interfaces the first matching check picks a default implementation. List gives
		// ArrayList, SortedSet gives TreeSet, and Set gives HashSet or EnumSet. Any other
		// interface, such as Collection itself, gives ArrayList.
		if (clazz.isInterface()) {
			if (List.class.isAssignableFrom(clazz)) {
				return new ArrayList<>();
			}
			// SortedSet must be tested before Set, because every SortedSet is also a Set and would
			// otherwise get an unordered HashSet.
			if (SortedSet.class.isAssignableFrom(clazz)) {
				return new TreeSet<>();
			}
			if (Set.class.isAssignableFrom(clazz)) {
				GenerifiedClass fieldType = model.getOriginalType().getTypeParameters()[0];
				// When the declared element type is a plain enum, e.g. Set<Color>, an empty
				// EnumSet of that enum is returned; a parameterized element type falls back to
				// HashSet.
				if (!fieldType.getIsParameterizedType() && ((GenerifiedClass) fieldType).getRawType().isEnum()) {
					return EnumSet.noneOf(((GenerifiedClass) fieldType).getRawType());
				}
				return new HashSet<>();
			} else {
				return new ArrayList<>();
			}
		} else {
			// Concrete collection class: instantiate it directly
			try {
				// An abstract class or one without a no-arg constructor raises
				// InstantiationException, and an inaccessible constructor raises
				// IllegalAccessException; both are wrapped in FizRuntimeException.
				return (Collection<?>) model.getOriginalType().getRawType().newInstance();
			} catch (InstantiationException e) {
				throw new FizRuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new FizRuntimeException(e);
			}
		}
	}

	@Override
	public Collection<?> convertInstanceIfArray(MapOrArrayModel model, Object object) {
		// A collection is already iterable, so it is returned as is, without a copy.
		return (Collection<?>) object;
	}

	@Override
	public Map<?, ?> getInstanceIfMap(MapOrArrayModel model) {
		return null;
	}

	@Override
	public Object convertCollectionForUnmarshall(MapOrArrayModel model, Collection<?> instance) {
		return instance;
	}

	@Override
	public Map<?, ?> convertInstanceIfMap(MapOrArrayModel model, Object object) {
		return null;
	}

	@Override
	public Object convertMapForUnmarshall(MapOrArrayModel model, Map<?, ?> instance) {
		return instance;
	}
}
