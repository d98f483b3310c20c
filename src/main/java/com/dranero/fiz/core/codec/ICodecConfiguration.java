package com.dranero.fiz.core.codec;

import com.dranero.fiz.api.FizApiDeprecatedException;
import com.dranero.fiz.core.codec.config.ClientObjectFactoryImpl;
import com.dranero.fiz.core.codec.config.CodecContext;
import com.dranero.fiz.core.codec.impl.ApiMethodModel;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.IIntrospector;

import java.util.Collection;
import java.util.logging.Level;

import org.json.simple.JSONObject;

/**
 * Settings and hooks of a codec: client or server side, object factory, logging, deprecation
 * handling, and the configurators filling the registrar.
 */
public interface ICodecConfiguration {

    /**
     * Fills the registrar: primitive codecs, custom mappers, API interfaces, models and
     * implementation bindings.
     */
    interface IRegistrarConfigurator {
        void configure(ICodecConfiguration config, IRegistrar registrar, IIntrospector introspector);
    }

    /**
     * @return true on the server side: a client encodes only server-input properties
     */
    boolean isServer();

    /**
     * @return true if an unknown enum value decodes to SOMETHING_ELSE instead of failing
     */
    boolean isEnumDecodeToSomethingElse();

    ClientObjectFactoryImpl getObjectFactory();

    <T> CodecContext<T> newCodecContext();

    void log(Level level, String message);

    void log(Level level, String message, Throwable throwable);

    /**
     * @return the parameters formatted for logs, secrets masked
     */
    String formatParam(IRequestParamCodecFormat.IRequestParamMap paramMap);

    String formatParam(JSONObject jsonObject);

    void propertyDeprecated(EncodablePropertyModel fizProperty, boolean isEncoding) throws FizApiDeprecatedException;

    void classDeprecated(EncodableClassModel encodableClassModel, boolean isEncoding) throws FizApiDeprecatedException;

    void apiDeprecated(ApiMethodModel apiMethodModel, boolean isEncoding) throws FizApiDeprecatedException;

    Collection<IApiPrimitiveCodec<?>> getPrimitiveCodecList();

    Collection<IRegistrarConfigurator> getAllRegistrationConfigurator();
}
