package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.ICodecEngine;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.impl.inmemory.EngineInMemory;
import com.dranero.fiz.core.codec.impl.inmemory.MapStringStringCodec;
import com.dranero.fiz.core.codec.impl.inmemory.MapStringStringFormat;
import com.dranero.fiz.core.codec.impl.streamable.CodecEngineJsonStreamable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Form-field engine: the engine of the API requests (calls sent as form fields, answers read as
 * JSON). Its requests are streamed by a streaming engine when one is given, else built in memory
 * ({@link ApiClientRequestImpl}).
 * <p>
 * A single value is written to or read from the field map of the format: the properties of a bean
 * at the top level ("name", "address.city"), any other value under "value" ("value",
 * "value.0"...).
 */
public class CodecEngineRequestParam implements ICodecEngine<IRequestParamCodecFormat> {

	private static final String VALUE_KEY = "value";

	private final ICodecConfiguration codecConfiguration;
	private final RegistrarImpl registrar;
	private final ApiRequestCodecImpl apiRequestCodec;
	private final CodecEngineJsonStreamable streamedEngine;

	/**
	 * @param streamedEngine the engine streaming the requests, null to build them in memory
	 */
	CodecEngineRequestParam(ICodecConfiguration codecConfiguration, RegistrarImpl registrar, ApiRequestCodecImpl apiRequestCodec,
			CodecEngineJsonStreamable streamedEngine) {
		this.codecConfiguration = codecConfiguration;
		this.registrar = registrar;
		this.apiRequestCodec = apiRequestCodec;
		this.streamedEngine = streamedEngine;
	}

	@Override
	public ICodecConfiguration getCodecConfiguration() {
		return codecConfiguration;
	}

	/**
	 * @return true if the requests are streamed
	 */
	public boolean isStreamed() {
		return streamedEngine != null;
	}

	@Override
	public IApiClientRequest newRequest(IHttpClient httpClient) {
		if (streamedEngine != null) {
			return streamedEngine.newFormRequest(httpClient);
		}
		return apiRequestCodec.newRequest(httpClient);
	}

	private EncodablePropertyModel rootProperty(GenerifiedClass<?> generifiedClass, boolean isDynamic) {
		EncodableClassModel model = registrar.getOrDeclareModel(generifiedClass, null);
		boolean bean = !model.isPrimitiveType() && !model.getIsCustomModel();
		return new EncodablePropertyModel(bean ? "" : VALUE_KEY, true, bean && isDynamic, -1, true, model, bean, false, null, false);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public <T> void encode(GenerifiedClass<T> generifiedClass, T value, IRequestParamCodecFormat out, boolean isDynamic) throws IOException, FizApiCodecException {
		EngineInMemory engine = new EngineInMemory(registrar, codecConfiguration.getObjectFactory().get(MapStringStringCodec.class));
		MapStringStringFormat format = new MapStringStringFormat("");
		engine.encodeOneParam(codecConfiguration.newCodecContext(), rootProperty(generifiedClass, isDynamic), value, format);
		IRequestParamCodecFormat.IRequestParamMap output = out.getOutput();
		for (Map.Entry<String, String> entry : format.getMapStringString().entrySet()) {
			output.put(entry.getKey(), entry.getValue());
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public <T> T decode(GenerifiedClass<T> generifiedClass, IRequestParamCodecFormat in, boolean isDynamic) throws IOException, FizApiCodecException {
		EngineInMemory engine = new EngineInMemory(registrar, codecConfiguration.getObjectFactory().get(MapStringStringCodec.class));
		MapStringStringFormat format = new MapStringStringFormat("", new HashMap<String, String>(in.getInput().asUnmodifiableMap()));
		return (T) engine.decodeOneParam(codecConfiguration.newCodecContext(), rootProperty(generifiedClass, isDynamic), format);
	}
}
