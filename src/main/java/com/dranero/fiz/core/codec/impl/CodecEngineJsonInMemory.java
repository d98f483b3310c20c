package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.ICodecEngine;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.IJsonCodecFormat;
import com.dranero.fiz.core.codec.impl.inmemory.EngineInMemory;
import com.dranero.fiz.core.codec.impl.inmemory.JsonCodec;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * In-memory JSON engine: a value is converted to or from a whole JSON tree (json-simple) by
 * {@link EngineInMemory} with the {@link JsonCodec}. Its requests send their calls as JSON.
 */
public class CodecEngineJsonInMemory implements ICodecEngine<IJsonCodecFormat> {

	private static final String ROOT_KEY = "v";

	private final ICodecConfiguration codecConfiguration;
	private final RegistrarImpl registrar;
	private final ApiRequestCodecImpl apiRequestCodec;

	CodecEngineJsonInMemory(ICodecConfiguration codecConfiguration, RegistrarImpl registrar, ApiRequestCodecImpl apiRequestCodec) {
		this.codecConfiguration = codecConfiguration;
		this.registrar = registrar;
		this.apiRequestCodec = apiRequestCodec;
	}

	@Override
	public ICodecConfiguration getCodecConfiguration() {
		return codecConfiguration;
	}

	private EncodablePropertyModel rootProperty(GenerifiedClass<?> generifiedClass, boolean isDynamic) {
		EncodableClassModel model = registrar.getOrDeclareModel(generifiedClass, null);
		return new EncodablePropertyModel(ROOT_KEY, true, isDynamic && !model.isPrimitiveType() && !model.getIsCustomModel(), -1, true, model, false, false, null,
				false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void encode(GenerifiedClass<T> generifiedClass, T value, IJsonCodecFormat out, boolean isDynamic) throws IOException, FizApiCodecException {
		JsonCodec codec = new JsonCodec();
		codec.setTruePrimitiveInJson(out.isTruePrimitiveInJson());
		EngineInMemory<FizJSONObject> engine = new EngineInMemory<FizJSONObject>(registrar, codec);
		FizJSONObject root = new FizJSONObject(new JSONObject());
		engine.encodeOneParam(codecConfiguration.<FizJSONObject> newCodecContext(), rootProperty(generifiedClass, isDynamic), value, root);
		Writer writer = out.getOutput();
		JSONValue.writeJSONString(root.getObject().get(ROOT_KEY), writer);
		writer.flush();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T decode(GenerifiedClass<T> generifiedClass, IJsonCodecFormat in, boolean isDynamic) throws IOException, FizApiCodecException {
		Reader reader = in.getInput();
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		int read;
		while ((read = reader.read(buffer)) != -1) {
			sb.append(buffer, 0, read);
		}
		Object parsed;
		try {
			parsed = new JSONParser().parse(sb.toString());
		} catch (ParseException e) {
			throw new FizApiCodecException("cannot parse json " + sb, e);
		}
		JSONObject root = new JSONObject();
		root.put(ROOT_KEY, parsed);
		EngineInMemory<FizJSONObject> engine = new EngineInMemory<FizJSONObject>(registrar, codecConfiguration.getObjectFactory().get(JsonCodec.class));
		return (T) engine.decodeOneParam(codecConfiguration.<FizJSONObject> newCodecContext(), rootProperty(generifiedClass, isDynamic), new FizJSONObject(root));
	}

	@Override
	public IApiClientRequest newRequest(IHttpClient httpClient) {
		ApiClientRequestImpl request = (ApiClientRequestImpl) apiRequestCodec.newRequest(httpClient);
		request.setEncodedInJson(true);
		return request;
	}
}
