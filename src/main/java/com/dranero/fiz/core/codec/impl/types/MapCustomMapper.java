/*
 * Builds the model for Map types and creates maps during unmarshalling. When the raw type is a Map
 * with exactly two type parameters, it asks the registrar for the key and value models and wraps
 * them, with this mapper, in a MapOrArrayModel. A non-map type gets null. The array-side methods
 * return null, matching isArray returning false.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.codec.FizApiIntrospectorException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IRegistrar;
import com.dranero.fiz.core.codec.ObjectFactorySingleton;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.IIntrospector;
import com.dranero.fiz.core.codec.impl.IMapOrArrayMapper;
import com.dranero.fiz.core.codec.impl.MapOrArrayModel;

import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

@ObjectFactorySingleton
public class MapCustomMapper implements IMapOrArrayMapper<Map<?, ?>> {

    @Override
    public MapOrArrayModel getCustomModel(GenerifiedClass<?> startingClass, IRegistrar registrar, IIntrospector introspector, Deque<EncodableClassModel> mapOrArrayModel) {
        if (Map.class.isAssignableFrom(startingClass.getRawType())) {
            // A raw Map, or one whose type arguments were not captured, is rejected rather than
            // guessed. Map<String, Integer> passes, but a plain Map throws.
            if (startingClass.getTypeParameters() == null || startingClass.getTypeParameters().length != 2) {
                throw new FizApiIntrospectorException("non-generified map for type " + startingClass);
            } else {
                GenerifiedClass<?> keyClazz = startingClass.getTypeParameters()[0];
                GenerifiedClass<?> valueClazz = startingClass.getTypeParameters()[1];
                // The key model is resolved before the value model. Both lookups use the same
                // introspector and deque.
                EncodableClassModel keyModel = registrar.getOrDeclareModel(keyClazz, introspector, mapOrArrayModel);
                EncodableClassModel valueModel = registrar.getOrDeclareModel(valueClazz, introspector, mapOrArrayModel);
                return new MapOrArrayModel(startingClass, this, keyModel, valueModel);
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean isArray() {
        return false;
    }

    @Override
    public Map<?, ?> getInstanceIfMap(MapOrArrayModel model) {
        // Unmarshalling always starts from a new empty HashMap, whatever Map subtype was declared.
        // A TreeMap-typed field still receives a HashMap here.
        return new HashMap<>();
    }

    @Override
    public Map<?, ?> convertInstanceIfMap(MapOrArrayModel model, Object instance) {
        // A plain cast, so an instance that is not a Map fails with ClassCastException.
        return (Map<?, ?>) instance;
    }

    @Override
    public Object convertCollectionForUnmarshall(MapOrArrayModel model, Collection<?> list) {
        return list;
    }

    @Override
    public Collection<?> convertInstanceIfArray(MapOrArrayModel model, Object instance) {
        return null;
    }

    @Override
    public Object convertMapForUnmarshall(MapOrArrayModel model, Map<?, ?> hashMap) {
        return hashMap;
    }

    @Override
    public Collection<?> getInstanceIfArray(MapOrArrayModel model) {
        return null;
    }
}
