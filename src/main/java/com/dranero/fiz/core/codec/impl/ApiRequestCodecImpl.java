/*
 * Translates API calls between Java request and response objects and two wire forms: flat prefixed
 * string maps and JSON objects. Each entry point resolves the call name through the registrar to
 * an ApiMethodModel. It then builds a fresh EngineInMemory around a codec from the configuration's
 * object factory (MapStringStringCodec for maps, JsonCodec for JSON) and a new CodecContext, and
 * lets the engine walk the parameter or return models. Response encoding writes one JSON object
 * per call, holding "cn" plus "r" on success or "ex"/"un" on error. decodeResponseMapFromJSON
 * reads that same layout back, together with an optional transaction-aborted marker.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.FizApiUnknownErrorException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecDynamicModelNotFoundException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.IApiRequestCodec;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.Request;
import com.dranero.fiz.core.codec.Response;
import com.dranero.fiz.core.codec.ResponseMap;
import com.dranero.fiz.core.codec.config.CodecContext;
import com.dranero.fiz.core.codec.impl.inmemory.EngineInMemory;
import com.dranero.fiz.core.codec.impl.inmemory.ICodec;
import com.dranero.fiz.core.codec.impl.inmemory.JsonCodec;
import com.dranero.fiz.core.codec.impl.inmemory.MapStringStringCodec;
import com.dranero.fiz.core.codec.impl.inmemory.MapStringStringFormat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Its own fields are final and set once, and every method builds its engine and codec context per
 * call, so the public methods need no particular call order among themselves.
 */
class ApiRequestCodecImpl implements IApiRequestCodec {

	/**
	 * Key/value pair written at the top level by encodeResponseMapToJSON and matched by
	 * decodeResponseMapFromJSON to carry the aborted state; the value is a plain string, so the
	 * response loop, which only reads JSONObject values, skips it.
	 */
	public static final String TRANSACTION_JSON_KEY = "transaction";
	public static final String TRANSACTION_ABORTED_JSON_KEY = "aborted";

	/**
	 * Supplies server/client mode, logging, the object factory for codecs, fresh codec contexts
	 * and the deprecation callback.
	 */
	private final ICodecConfiguration config;

	/**
	 * Resolves call names to ApiMethodModel and Java classes to encodable class models; every
	 * engine created here shares it.
	 */
	private final RegistrarImpl registrar;

	public ApiRequestCodecImpl(final ICodecConfiguration config, final RegistrarImpl registrar) {
		super();
		this.config = config;
		this.registrar = registrar;
	}

	@Override
	public Request decodeRequest(final String prefix, final IRequestParamCodecFormat.IRequestParamMap paramMap)
			throws FizApiCodecException {

		// Only a warning: decoding still proceeds when the configuration is in client mode.
		if (!config.isServer()) {
			config.log(Level.WARNING, "strange config, decoding a request with config.isServer==false");
		}
		final Map<String, String> mapStringString = paramMap.asUnmodifiableMap();
		// The prefix is stripped only to find the call name, e.g. prefix "a." turns key "a.call"
		// into "call"; the unstripped map goes on to the private decoder, which applies the prefix
		// itself.
		final Map<String, String> allparams = this.stripPrefix(prefix, mapStringString);

		final String callName = allparams.get("call");
		// A missing or empty call name is rejected before any registrar lookup.
		if (callName == null || callName.equals("")) {
			throw new FizApiCodecException("no parameter " + prefix + "call ahs been found in the request");
		}
		// Unregistered names fail here rather than inside the engine.
		final ApiMethodModel methodModel = registrar.getMethod(callName);
		if (methodModel == null) {
			throw new FizApiCodecException("The call " + callName + " is not registered");
		}
		return this.decodeRequest(prefix, methodModel, callName, mapStringString);
	}

	@Override
	public Request decodeRequestFromJson(final String prefix, final JSONObject jsonObj)
			throws FizApiCodecException {

		if (!config.isServer()) {
			config.log(Level.WARNING, "strange config, decoding a request with config.isServer==false");
		}

		// Read without any prefix, directly from this object; a non-string value makes the cast
		// throw ClassCastException.
		final String callName = (String) jsonObj.get("call");

		if (callName == null || callName.equals("")) {
			throw new FizApiCodecException("no parameter callname call ahs been found in the request");
		}
		final ApiMethodModel methodModel = registrar.getMethod(callName);
		if (methodModel == null) {
			throw new FizApiCodecException("The call " + callName + " is not registered");
		}
		// Arguments are reordered to match the public JSON overload of decodeRequest.
		return this.decodeRequest(methodModel, callName, prefix, jsonObj);
	}

	/**
	 * 
	 * decode an api call request
	 * 
	 * @param prefix
	 * @param methodModel
	 * @param callName
	 * @param mapStringString
	 * @return
	 * @throws FizApiCodecException
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Request decodeRequest(final String prefix, final ApiMethodModel methodModel,
			final String callName, final Map<String, String> mapStringString)
			throws FizApiCodecException {

		// Codec and engine are created per request; raw types are used here, hence the suppressed
		// warnings.
		ICodec codec = config.getObjectFactory().get(MapStringStringCodec.class);
		final EngineInMemory engine = new EngineInMemory(this.registrar, codec);
		// The LinkedHashMap keeps the method model's parameter order for the engine.
		final LinkedHashMap<String, EncodablePropertyModel> mapNameParams = methodModel
				.getParametersTypes();

		final MapStringStringFormat hfp = new MapStringStringFormat(prefix, mapStringString);

		CodecContext codecContext = config.newCodecContext();

		// Deprecation is reported with false on both decode paths and with true on both encode
		// paths.
		if (methodModel.isDeprecated()) {
			config.apiDeprecated(methodModel, false);
		}
		// Yields parameter name to decoded value; the format reads each value from the prefixed
		// map.
		final Map<String, Object> map = engine.decodeParams(codecContext, mapNameParams, hfp);
		// Scope is read with the prefix and is null when the key is absent.
		final String scopeStr = mapStringString.get(prefix + "scope");

		return new Request(callName, prefix, scopeStr, methodModel, map);
	}

	/**
	 * 
	 * decode an api call request
	 * 
	 * @param methodModel
	 * @param callName
	 * @param prefix
	 * @param jsonObj
	 * @return
	 * @throws FizApiCodecException
	 */
	@Override
	public Request decodeRequest(final ApiMethodModel methodModel, final String callName,
			final String prefix, final JSONObject jsonObj) throws FizApiCodecException {

		ICodec<FizJSONObject> codec = config.getObjectFactory().get(JsonCodec.class);
		@SuppressWarnings("unchecked")
		final EngineInMemory<FizJSONObject> engine = new EngineInMemory<FizJSONObject>(this.registrar,
				codec);
		final LinkedHashMap<String, EncodablePropertyModel> mapNameParams = methodModel
				.getParametersTypes();

		final FizJSONObject hfp = new FizJSONObject(jsonObj);

		CodecContext codecContext = config.newCodecContext();

		if (methodModel.isDeprecated()) {
			config.apiDeprecated(methodModel, false);
		}
		final Map<String, Object> map = engine.decodeParams(codecContext, mapNameParams, hfp);
		final Object scopeObj = jsonObj.get("scope");
		// Scope is kept only when it is a JSON string; any other type, or absence, gives null.
		final java.lang.String prv = scopeObj instanceof String ? (String) scopeObj : null;

		return new Request(callName, prefix, prv, methodModel, map);
	}

	public Map<String, String> stripPrefix(final String prefix, final Map<String, String> allparams) {
		// A null or empty prefix returns the very same map instance, not a copy.
		if (prefix == null || prefix.equals("")) {
			return allparams;
		}
		// Keys lacking the prefix are dropped, e.g. prefix "p_" maps {p_call=x, q=y} to {call=x};
		// the result is a HashMap, so entry order is not kept.
		final Map<String, String> ret = new HashMap<String, String>();
		for (final java.util.Map.Entry<String, String> entry : allparams.entrySet()) {
			if (entry.getKey().startsWith(prefix)) {
				ret.put(entry.getKey().substring(prefix.length()), entry.getValue());
			}

		}
		return ret;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<String, String> encodeRequest(final String prefix, final MetaId requestScope,
			final Request request) throws FizApiCodecException {

		// Mirror of the decode check: encoding is expected in client mode, but server mode only
		// logs.
		if (config.isServer()) {
			config.log(Level.WARNING, "strange config, encoding a request with config.isServer==true");
		}
		Map<String, String> ret = new HashMap<String, String>();

		final ApiMethodModel methodModel = request.getMethodModel();

		final String callName = request.getCallName();
		// Call and scope keys are written first, so the later putAll of encoded parameters
		// overwrites them if the format emits the same keys.
		ret.put(prefix + "call", callName);
		// The scope key is omitted entirely when no scope is given.
		if (requestScope != null) {
			ret.put(prefix + "scope", requestScope.toString());
		}

		final ICodec codec = config.getObjectFactory().get(MapStringStringCodec.class);
		final EngineInMemory engineInMemory = new EngineInMemory(this.registrar, codec);

		final MapStringStringFormat format = new MapStringStringFormat(prefix);
		CodecContext codecContext = config.newCodecContext();

		if (methodModel.isDeprecated()) {
			config.apiDeprecated(methodModel, true);
		}
		// Parameter values are encoded into the format, which collects its own string map that is
		// merged below.
		engineInMemory.encodeParams(codecContext, new EngineStackElement(null, null, null, null),
				methodModel.getParametersTypes(), request.getParamValues(), format);

		ret.putAll(format.getMapStringString());
		return ret;
	}

	@Override
	public void encodeRequestToJson(final JSONObject parentJsonObj, final String prefix,
			final MetaId requestScope, final Request request) throws FizApiCodecException {

		if (config.isServer()) {
			config.log(Level.WARNING, "strange config, encoding a request with config.isServer==true");
		}
		// Fields go into a child object attached to the parent under the prefix, so here the
		// prefix is a JSON key rather than a key prefix.
		JSONObject jsonObjToPut = new JSONObject();

		final ApiMethodModel methodModel = request.getMethodModel();

		// The call name comes from the method model, whereas encodeRequest takes it from the
		// request.
		jsonObjToPut.put("call", methodModel.getCallName());
		if (requestScope != null) {
			jsonObjToPut.put("scope", requestScope.toString());
		}

		JsonCodec codec = config.getObjectFactory().get(JsonCodec.class);
		// Requests always use true primitives, unlike response encoding, where the caller chooses.
		codec.setTruePrimitiveInJson(true);
		@SuppressWarnings("unchecked")
		final EngineInMemory<FizJSONObject> engineInMemory = new EngineInMemory<FizJSONObject>(
				this.registrar, codec);

		CodecContext codecContext = config.newCodecContext();
		if (methodModel.isDeprecated()) {
			config.apiDeprecated(methodModel, true);
		}

		final FizJSONObject format = new FizJSONObject(jsonObjToPut);
		engineInMemory.encodeParams(codecContext, new EngineStackElement(null, null, null, null),
				methodModel.getParametersTypes(), request.getParamValues(), format);

		// Attached only after encoding completes, so a codec exception leaves the parent object
		// unchanged.
		parentJsonObj.put(prefix, jsonObjToPut);

	}

	@Override
	public JSONObject encodeResponseMapToJSON(ResponseMap responseMap, boolean truePrimitives)
			throws FizApiCodecException {

		JsonCodec codec = config.getObjectFactory().get(JsonCodec.class);
		// The truePrimitives choice is set on the codec before the engine is built around it.
		codec.setTruePrimitiveInJson(truePrimitives);

		@SuppressWarnings("unchecked")
		final EngineInMemory<FizJSONObject> engine = new EngineInMemory<FizJSONObject>(this.registrar,
				codec);

		JSONObject json = new JSONObject();
		// The marker is written only when both the grouped-transaction and aborted flags are set;
		// otherwise no transaction key appears.
		if (responseMap.isTransactionOnGroupedCalls() && responseMap.isTransactionAborted()) {
			json.put(TRANSACTION_JSON_KEY, TRANSACTION_ABORTED_JSON_KEY);
		}
		// Each response is stored under its map key; one engine and codec serve all entries.
		for (Map.Entry<String, Response> entry : responseMap.getResponseMap().entrySet()) {
			JSONObject oneCallJson = encodeOneResponseToJSONObject(engine, codec, entry.getValue(),
					entry.getKey());
			json.put(entry.getKey(), oneCallJson);

		}
		return json;
	}

	/**
	 * The result object always has "cn", then "r" on success, or on error "ex" and/or "un"
	 * depending on which exception kinds the response reports.
	 */
	protected JSONObject encodeOneResponseToJSONObject(final EngineInMemory<FizJSONObject> engineInMemory,
			ICodec<FizJSONObject> codec, Response response, String key) throws FizApiCodecException {

		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("cn", response.getCallname());
			if (response.isError()) {
				if (response.isApiException()) {
					jsonobj.put("ex", getJSONError(engineInMemory, codec, response, key).getObject());
				}
				if (response.isUnattendedException()) {
					jsonobj.put("un", getJSONError(engineInMemory, codec, response, key).getObject());
				}
			} else {
				jsonobj.put("r", getJSONResult(engineInMemory, codec, response, key).getObject());
			}
			return jsonobj;
		} catch (Exception e) {
			// Codec and runtime exceptions pass through unchanged; only other checked exceptions
			// are wrapped, with the key and call name in the message.
			if (e instanceof FizApiCodecException) {
				throw (FizApiCodecException) e;
			}
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new FizRuntimeException("Problem while encoding " + key + ": " + response.getCallname(), e);
		}
	}

	/**
	 * The class model comes from the exception's runtime class via getOrDeclareModel, so the
	 * concrete subclass is described rather than a base type.
	 */
	protected FizJSONObject getJSONError(final EngineInMemory<FizJSONObject> engineInMemory,
			ICodec<FizJSONObject> codec, Response response, String key) throws FizApiCodecException {
		EncodableClassModel encodableClassModel;
		try {
			if (response.isApiException()) {
				encodableClassModel = registrar.getOrDeclareModel(response.getApiException().getClass(),
						null);
				// Error property models pass true as the third constructor argument, while
				// getJSONResult takes that argument from the method's isDynamicReturnType.
				EncodablePropertyModel propertyModel = new EncodablePropertyModel("ex", true, true, -1,
						true, encodableClassModel, false, false, null, false);
				final FizJSONObject format = //
						new FizJSONObject(new JSONObject());
				// unknown class so we dont know if its final or not <=> primitive vs non primitive

				engineInMemory.encodeOneParam(//
						config.newCodecContext(), //
						propertyModel, //
						response.getApiException(), //
						format);

				return format;
			} else if (response.isUnattendedException()) {
				encodableClassModel = registrar.getOrDeclareModel(response.getUnattendedException()
						.getClass(), null);
				EncodablePropertyModel propertyModel = new EncodablePropertyModel("un", true, true, -1,
						true, encodableClassModel, false, false, null, false);
				final FizJSONObject format = //
						new FizJSONObject(new JSONObject());
				// unknown class so we dont know if its final or not <=> primitive vs non primitive

				engineInMemory.encodeOneParam(//
						config.newCodecContext(), //
						propertyModel, //
						response.getUnattendedException(), //
						format);

				return format;
			} else {
				// Reached when the response reports neither kind of error, e.g. when this is
				// called on a successful response.
				throw new FizRuntimeException("wrong type of error for " + response);
			}
		} catch (Exception e) {
			if (e instanceof FizApiCodecException) {
				throw (FizApiCodecException) e;
			}
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new FizRuntimeException("Problem while encoding " + key + ": " + response.getCallname(), e);
		}

	}

	protected FizJSONObject getJSONResult(final EngineInMemory<FizJSONObject> engineInMemory,
			ICodec<FizJSONObject> codec, Response response, String key) throws FizApiCodecException {
		try {
			final String callname = response.getCallname();
			// Lookup goes through the engine's registrar; an unregistered call name leaves
			// methodModel null, so the next line throws NullPointerException, which the catch
			// rethrows as is.
			final ApiMethodModel methodModel = engineInMemory.getRegistrar().getMethod(callname);
			EncodableClassModel encodableClassModel = methodModel.getReturnModel();
			final Object propValue = response.getResult();
			EncodablePropertyModel propertyModel = new EncodablePropertyModel("r", true, methodModel
					.isDynamicReturnType(), -1, true, encodableClassModel, false, false, null, false);
			final FizJSONObject format = //
					new FizJSONObject(new JSONObject());

			engineInMemory.encodeOneParam(//
					config.newCodecContext(), //
					propertyModel, //
					propValue, //
					format);

			return format;
		} catch (Exception e) {
			if (e instanceof FizApiCodecException) {
				throw (FizApiCodecException) e;
			}
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new FizRuntimeException("Problem while encoding " + key + ": " + response.getCallname(), e);
		}

	}

	@Override
	public String encodeOneResponseToJSON(final Response response, boolean truePrimitives)
			throws FizApiCodecException {
		// Same object as the JSONObject variant, serialized with json-simple's toJSONString.
		JSONObject jsonObject = encodeOneResponseToJSONObject(response, truePrimitives);
		return jsonObject.toJSONString();

	}

	@Override
	public JSONObject encodeOneResponseToJSONObject(Response response, boolean truePrimitives)
			throws FizApiCodecException {
		JsonCodec codec = config.getObjectFactory().get(JsonCodec.class);
		codec.setTruePrimitiveInJson(truePrimitives);
		@SuppressWarnings("unchecked")
		final EngineInMemory<FizJSONObject> engineInMemory = new EngineInMemory<FizJSONObject>(
				this.registrar, codec);
		// The empty key only appears in exception messages on this single-response path.
		return encodeOneResponseToJSONObject(engineInMemory, codec, response, "");
	}

	@Override
	public FizJSONObject encodeOneResponseSuccessToJSONObject(Response response, boolean truePrimitives)
			throws FizApiCodecException {
		JsonCodec codec = config.getObjectFactory().get(JsonCodec.class);
		codec.setTruePrimitiveInJson(truePrimitives);
		@SuppressWarnings("unchecked")
		final EngineInMemory<FizJSONObject> engineInMemory = new EngineInMemory<FizJSONObject>(
				this.registrar, codec);
		// Encodes only the result payload, without the "cn" wrapper.
		return getJSONResult(engineInMemory, codec, response, "");
	}

	@Override
	public FizJSONObject encodeOneResponseErrorToJSONObject(Response response, boolean truePrimitives)
			throws FizApiCodecException {
		JsonCodec codec = config.getObjectFactory().get(JsonCodec.class);
		codec.setTruePrimitiveInJson(truePrimitives);
		@SuppressWarnings("unchecked")
		final EngineInMemory<FizJSONObject> engineInMemory = new EngineInMemory<FizJSONObject>(
				this.registrar, codec);
		// Encodes the error payload only; a response without an error throws FizRuntimeException.
		return getJSONError(engineInMemory, codec, response, "");
	}

	@Override
	public ResponseMap decodeResponseMapFromJSON(String jsonString) throws FizApiCodecException {
		final ICodec<FizJSONObject> codec = config.getObjectFactory().get(JsonCodec.class);

		final EngineInMemory<FizJSONObject> engineInMemory = new EngineInMemory<FizJSONObject>(
				this.registrar, codec);

		JSONParser parser = new JSONParser();
		JSONObject json;
		try {
			// Syntax errors become FizApiCodecException; a top-level value that is not an object
			// fails the cast with ClassCastException.
			json = (JSONObject) parser.parse(jsonString);
		} catch (ParseException e) {
			throw new FizApiCodecException(e);
		}

		ResponseMap responseMap = new ResponseMap();
		// Aborted defaults to false and becomes true only on an exact string match with the marker
		// value.
		responseMap.setTransactionAborted(false);
		if (TRANSACTION_ABORTED_JSON_KEY.equals(json.get(TRANSACTION_JSON_KEY))) {
			responseMap.setTransactionAborted(true);
		}
		Map<String, Response> responseMapMap = responseMap.getResponseMap();
		// The transaction marker and any other non-object value are skipped by the instanceof test
		// below.
		for (Object keyObj : json.keySet()) {
			String key = (String) keyObj;
			Object errorResultObj = json.get(keyObj);
			if (errorResultObj instanceof JSONObject) {
				JSONObject errorResultJson = (JSONObject) errorResultObj;
				Response response;
				String callname = (String) errorResultJson.get("cn");
				// Every entry must carry a registered "cn"; otherwise the whole decode fails.
				ApiMethodModel methodModel = this.registrar.getMethod(callname);
				if (methodModel == null) {
					throw new FizApiCodecException("api callname=" + callname
							+ " unknown or not registered in " + errorResultObj);
				}
				EncodablePropertyModel propertyModel;

				// Keys are checked in the order r, un, ex, and the first one present decides the
				// outcome.
				if (errorResultJson.containsKey("r")) {
					// api success

					EncodableClassModel encodableClassModel = methodModel.getReturnModel();
					propertyModel = new EncodablePropertyModel("r", true, methodModel
							.isDynamicReturnType(), -1, true, encodableClassModel, false, false, null,
							false);
					final FizJSONObject format = new FizJSONObject((JSONObject) errorResultJson.get("r"));
					Object result = engineInMemory.decodeOneParam(config.newCodecContext(), propertyModel,
							format);
					response = new Response(callname, key, result, null, null, methodModel);
				} else {
					if (errorResultJson.containsKey("un")) {
						// unattended error
						EncodableClassModel encodableClassModel = this.registrar
								.getClassModelByClass(AFizApiUnattendedException.class);
						propertyModel = new EncodablePropertyModel("un", true, true, -1, true,
								encodableClassModel, false, false, null, false);
						final FizJSONObject format = new FizJSONObject(
								(JSONObject) errorResultJson.get("un"));
						try {
							Object error = engineInMemory.decodeOneParam(config.newCodecContext(),
									propertyModel, format);
							response = new Response(callname, key, null, null,
									(AFizApiUnattendedException) error, methodModel);
						} catch (FizApiCodecDynamicModelNotFoundException e) {
							// dynamic model not found during deser
							response = new Response(callname, key, null, null, new FizApiUnknownErrorException(
									e.getFizClassIdNotFound(), e), methodModel);

						}
					} else {
						// api exception
						if (errorResultJson.containsKey("ex")) {

							// On the same missing-model failure, the FizApiUnknownErrorException
							// goes into the unattended-exception slot, so the caller sees an
							// unattended error instead of an api exception.
							EncodableClassModel encodableClassModel = this.registrar
									.getClassModelByClass(AFizApiException.class);
							propertyModel = new EncodablePropertyModel("ex", true, true, -1, true,
									encodableClassModel, false, false, null, false);
							final FizJSONObject format = new FizJSONObject(
									(JSONObject) errorResultJson.get("ex"));
							try {
								Object excep = engineInMemory.decodeOneParam(config.newCodecContext(),
										propertyModel, format);
								response = new Response(callname, key, null, (AFizApiException) excep, null,
										methodModel);
							} catch (FizApiCodecDynamicModelNotFoundException e) {
								// dynamic model not found during deser
								response = new Response(callname, key, null, null,
										new FizApiUnknownErrorException(e.getFizClassIdNotFound(), e),
										methodModel);
							}
						} else {
							throw new FizApiCodecException("for api " + callname
									+ " cannot find either r, un or ex in JSON");
						}
					}
				}
				// Stored under the same key encodeResponseMapToJSON used, so keys round-trip
				// between encode and decode.
				responseMapMap.put(key, response);

			}

		}

		return responseMap;
	}

	@Override
	public IApiClientRequest newRequest(final IHttpClient httpClient) {
		// Hands this codec, the registrar and the configuration to the client request, along with
		// the HTTP client.
		return new ApiClientRequestImpl(this, httpClient, registrar, config);
	}
}
