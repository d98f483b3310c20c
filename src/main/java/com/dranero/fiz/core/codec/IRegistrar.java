package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.IIntrospector;
import com.dranero.fiz.core.codec.impl.IMapOrArrayMapper;

import java.util.Deque;

/**
 * Holds the models the codec knows: primitive codecs, custom (collection/map) mappers, encodable
 * classes, implementation bindings of interfaces, and the API interfaces with their calls.
 */
public interface IRegistrar {

    void declarePrimitiveCodec(IApiPrimitiveCodec<?> codec);

    void declareCustomMapper(IMapOrArrayMapper<?> mapper);

    /**
     * Declares the API interface and all its @ApiMethod calls (and the models they use).
     */
    void declareService(Class<?> apiInterface, IIntrospector introspector);

    /**
     * Decoding a value of keyClass will instantiate implementationClass.
     */
    void declareImplementation(Class<?> keyClass, Class<?> implementationClass, IIntrospector introspector, boolean allowOverride);

    /**
     * @return the model of the class, declaring it (and the models it uses) if unknown
     */
    EncodableClassModel getOrDeclareModel(Class<?> clazz, IIntrospector introspector);

    EncodableClassModel getOrDeclareModel(GenerifiedClass<?> generifiedClass, IIntrospector introspector);

    /**
     * @param preRegistrar the models being declared, to handle recursive classes
     */
    EncodableClassModel getOrDeclareModel(GenerifiedClass<?> generifiedClass, IIntrospector introspector, Deque<EncodableClassModel> preRegistrar);
}
