/*
 * Registers the codec's base handlers: every primitive codec listed by the configuration, then
 * collection, array and map custom mappers fetched from the object factory.
 */
package com.dranero.fiz.core.codec.config;

import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IRegistrar;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.IIntrospector;
import com.dranero.fiz.core.codec.impl.types.ArrayCustomMapper;
import com.dranero.fiz.core.codec.impl.types.CollectionCustomMapper;
import com.dranero.fiz.core.codec.impl.types.MapCustomMapper;

public class PrimitiveAndMapperRegistrarConfig implements ICodecConfiguration.IRegistrarConfigurator {

	@Override
	public void configure(final ICodecConfiguration config, final IRegistrar registrar, final IIntrospector introspector) {
		// The list comes from config, not from this class, so which primitives get codecs is
		// decided where that list is built. An empty list declares none.
		for (final IApiPrimitiveCodec codec : config.getPrimitiveCodecList()) {
			registrar.declarePrimitiveCodec(codec);
		}

		// "J2SE" Custom mappers
		registrar.declareCustomMapper(config.getObjectFactory().get(CollectionCustomMapper.class));
		registrar.declareCustomMapper(config.getObjectFactory().get(ArrayCustomMapper.class));
		registrar.declareCustomMapper(config.getObjectFactory().get(MapCustomMapper.class));

	}
}
