package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.IApiRequestCodec;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.ICodecEngine;
import com.dranero.fiz.core.codec.ICodecFormat;
import com.dranero.fiz.core.codec.ICodecService;
import com.dranero.fiz.core.codec.IJsonCodecFormat;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.config.CodecConfiguration;
import com.dranero.fiz.core.codec.impl.streamable.AbstractStreamableGeneratedEngine;
import com.dranero.fiz.core.codec.impl.streamable.ApiPrimitiveCodecManager;
import com.dranero.fiz.core.codec.impl.streamable.CodecEngineJsonStreamable;
import com.dranero.fiz.core.codec.impl.streamable.ReflectiveStreamableEngine;
import com.dranero.fiz.core.codec.impl.streamable.StreamableEngine;
import com.dranero.fiz.core.codec.serial.ISerializer;

import java.util.logging.Level;

/**
 * The codec service: one registrar filled from the configuration, and the engines built on it.
 * <ul>
 * <li>{@link EngineType#INMEMORY}: {@link EngineInMemory}-based engines (requests built by
 * {@link ApiClientRequestImpl});</li>
 * <li>{@link EngineType#STREAMED}: the reflection streaming engine ({@link StreamableEngine});</li>
 * <li>{@link EngineType#STREAMED_GENERATED}: the generated streaming engine named by the
 * configuration, which itself falls back to reflection for the interfaces and beans it has no
 * generated code for; when it cannot be created (e.g. disabled by the configuration),
 * {@link ReflectiveStreamableEngine} does the same with no generated code at all.</li>
 * </ul>
 * For {@link IRequestParamCodecFormat}, the engines create the API requests (calls sent as form
 * fields); for {@link IJsonCodecFormat}, they read and write JSON values.
 */
public class CodecServiceImpl implements ICodecService {

	private ICodecConfiguration codecConfiguration;
	private RegistrarImpl registrar;
	private ApiRequestCodecImpl apiRequestCodec;
	private ApiPrimitiveCodecManager primitiveCodecManager;
	private StreamableEngine streamableEngine;

	private CodecEngineJsonInMemory jsonInMemoryEngine;
	private CodecEngineJsonStreamable jsonStreamedEngine;
	private CodecEngineJsonStreamable jsonGeneratedEngine;
	private CodecEngineRequestParam requestParamInMemoryEngine;
	private CodecEngineRequestParam requestParamStreamedEngine;
	private CodecEngineRequestParam requestParamGeneratedEngine;

	public CodecServiceImpl() {
	}

	@Override
	public synchronized void initCodecConfiguration(ICodecConfiguration codecConfiguration) {
		this.codecConfiguration = codecConfiguration;
		this.registrar = new RegistrarImpl(codecConfiguration);
		this.registrar.configure();
		this.apiRequestCodec = new ApiRequestCodecImpl(codecConfiguration, registrar);
		this.primitiveCodecManager = new ApiPrimitiveCodecManager(codecConfiguration);
		this.streamableEngine = new StreamableEngine(codecConfiguration, primitiveCodecManager, registrar);

		this.jsonInMemoryEngine = new CodecEngineJsonInMemory(codecConfiguration, registrar, apiRequestCodec);
		this.jsonStreamedEngine = new CodecEngineJsonStreamable(codecConfiguration, streamableEngine, primitiveCodecManager);
		this.requestParamInMemoryEngine = new CodecEngineRequestParam(codecConfiguration, registrar, apiRequestCodec, null);
		this.requestParamStreamedEngine = new CodecEngineRequestParam(codecConfiguration, registrar, apiRequestCodec, jsonStreamedEngine);
		this.jsonGeneratedEngine = null;
		this.requestParamGeneratedEngine = null;
	}

	private synchronized void ensureInitialized() {
		if (codecConfiguration == null) {
			initCodecConfiguration(new CodecConfiguration());
		}
	}

	@Override
	public synchronized ICodecConfiguration getCodecConfiguration() {
		ensureInitialized();
		return codecConfiguration;
	}

	public synchronized RegistrarImpl getRegistrar() {
		ensureInitialized();
		return registrar;
	}

	@Override
	public synchronized IApiRequestCodec getApiRequestCodec() {
		ensureInitialized();
		return apiRequestCodec;
	}

	/**
	 * @return the JSON engine of the generated streaming engine, or of the reflection one when the
	 *         generated engine cannot be used
	 */
	private synchronized CodecEngineJsonStreamable getJsonGeneratedEngine() {
		if (jsonGeneratedEngine == null) {
			AbstractStreamableGeneratedEngine generated = null;
			try {
				generated = codecConfiguration.getObjectFactory().get(AbstractStreamableGeneratedEngine.class);
			} catch (RuntimeException e) {
				codecConfiguration.log(Level.WARNING, "generated fiz engine not available, using the reflection engine: " + e.getMessage(), e);
			}
			if (generated == null) {
				// the same engine without generated classes: everything from the registrar's models
				generated = new ReflectiveStreamableEngine(codecConfiguration);
			}
			generated.setRegistrar(registrar);
			jsonGeneratedEngine = new CodecEngineJsonStreamable(codecConfiguration, generated, generated.getApiPrimitiveCodecManager());
			requestParamGeneratedEngine = new CodecEngineRequestParam(codecConfiguration, registrar, apiRequestCodec, jsonGeneratedEngine);
		}
		return jsonGeneratedEngine;
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized <F extends ICodecFormat<?, ?>> ICodecEngine<F> getCodecEngine(Class<? super F> formatClass, EngineType engineType) {
		ensureInitialized();
		EngineType type = engineType == null ? EngineType.STREAMED_GENERATED : engineType;
		if (IRequestParamCodecFormat.class.isAssignableFrom(formatClass)) {
			switch (type) {
			case INMEMORY:
				return (ICodecEngine<F>) (ICodecEngine<?>) requestParamInMemoryEngine;
			case STREAMED:
				return (ICodecEngine<F>) (ICodecEngine<?>) requestParamStreamedEngine;
			default:
				getJsonGeneratedEngine();
				return (ICodecEngine<F>) (ICodecEngine<?>) requestParamGeneratedEngine;
			}
		}
		if (IJsonCodecFormat.class.isAssignableFrom(formatClass)) {
			switch (type) {
			case INMEMORY:
				return (ICodecEngine<F>) (ICodecEngine<?>) jsonInMemoryEngine;
			case STREAMED:
				return (ICodecEngine<F>) (ICodecEngine<?>) jsonStreamedEngine;
			default:
				return (ICodecEngine<F>) (ICodecEngine<?>) getJsonGeneratedEngine();
			}
		}
		throw new FizRuntimeException("no codec engine for the format " + formatClass.getName());
	}

	@Override
	public synchronized ISerializer getSerializer() {
		ensureInitialized();
		return codecConfiguration.getObjectFactory().get(ISerializer.class);
	}
}
