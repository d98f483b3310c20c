/*
 * Stand-in for the app's backend server (not the real server): codec set-up of the stand-in.
 */
package com.draladex.stubserver;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.dranero.fiz.api.account.ExtendedFamilyBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.FizApiUnattendedExceptionDefaultImpl;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.CodecServiceFactory;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiRequestCodec;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.Request;
import com.dranero.fiz.core.codec.Response;
import com.dranero.fiz.core.codec.ResponseMap;
import com.dranero.fiz.core.codec.config.CodecConfiguration;
import com.dranero.fiz.core.codec.impl.types.FizFileCodec;
import com.dranero.fiz.core.codec.impl.types.IFizFileDecoders;

/**
 * The server side of the com.dranero.fiz codec: the same registrar (API interfaces, beans,
 * exceptions, FiZClassIds) as the client, configured as a server. Calls are decoded from the form
 * fields or the json part, results and exceptions are encoded to the envelope the client parses.
 */
public final class ServerCodec {

	private static final String CLASS_ID = "FiZClassId";

	private final IApiRequestCodec apiRequestCodec;

	private ServerCodec(IApiRequestCodec apiRequestCodec) {
		this.apiRequestCodec = apiRequestCodec;
	}

	public static synchronized ServerCodec init() {
		CodecConfiguration configuration = new CodecConfiguration() {
			@Override
			public void log(Level level, String message) {
				log(level, message, null);
			}

			@Override
			public void log(Level level, String message, Throwable cause) {
				if (level.intValue() >= Level.WARNING.intValue() || level == Level.ALL) {
					StubLog.log("codec " + level + ": " + message + (cause == null ? "" : " (" + cause + ")"));
				}
			}
		};
		configuration.setServer(true);
		// IExtendedFamily has no default binding; the client binds its own (api.server) bean, the
		// server encodes the api.account one (same wire properties, no android dependency).
		configuration.getFizBeanImplementationBindingConfig().addImplementationBinding(IExtendedFamily.class, ExtendedFamilyBean.class, true,
				ExtendedFamilyBean::new);
		// the app's default pictures (.../mediadefault/<name>) are the server's own: known without fetching them
		configuration.getObjectFactory().get(FizFileCodec.class).addSpecificDecoder(new IFizFileDecoders() {
			@Override
			public boolean canDecode(String param) {
				return param.contains("/mediadefault/");
			}

			@Override
			public FizFile decode(String param) {
				String name = param.substring(param.indexOf("/mediadefault/") + "/mediadefault/".length()).replaceFirst("[?#].*$", "");
				return new FizFile(name, "image/jpeg", () -> new ByteArrayInputStream(new byte[0]), 0L);
			}
		});
		// files the app sent by TUS (.../tusupload/<id>) or with the calls (.../media/<id>) are the stand-in's own: the real
		// server's guard against fetching local addresses would refuse its loopback URL; name and type come from the upload (MediaStore)
		configuration.getObjectFactory().get(FizFileCodec.class).addSpecificDecoder(new IFizFileDecoders() {
			@Override
			public boolean canDecode(String param) {
				return param.startsWith("http") && (param.contains("/tusupload/") || param.contains("/media/"));
			}

			@Override
			public FizFile decode(String param) {
				final java.net.URL url;
				try {
					url = new java.net.URL(param);
				} catch (java.net.MalformedURLException e) {
					throw new IllegalArgumentException(e);
				}
				return new FizFile(null, null, url::openStream, null) {
					@Override
					public java.net.URL getUrl() {
						return url;
					}
				};
			}
		});
		CodecServiceFactory.get().initCodecConfiguration(configuration);
		return new ServerCodec(CodecServiceFactory.get().getApiRequestCodec());
	}

	/** decodes one call sent as form fields (keys carry the prefix, e.g. a01identifier) */
	public Request decodeFormCall(String prefix, Map<String, String> fields) throws FizApiCodecException {
		return apiRequestCodec.decodeRequest(prefix, new ParamMap(fields));
	}

	/** decodes one call sent in the json part ({"a01":{"call":..,..}}) */
	public Request decodeJsonCall(String prefix, JSONObject call) throws FizApiCodecException {
		return apiRequestCodec.decodeRequestFromJson(prefix, call);
	}

	/**
	 * The answer of a batch. The codec builds each value; the envelope is written here in a fixed
	 * order because the client's streaming parser needs "cn" before "r"/"ex"/"un" and "FiZClassId"
	 * before the other properties of an object (json-simple objects have no order).
	 */
	public String encodeResponses(ResponseMap responses, boolean truePrimitives) throws FizApiCodecException {
		StringBuilder out = new StringBuilder("{");
		boolean first = true;
		if (responses.isTransactionOnGroupedCalls() && responses.isTransactionAborted()) {
			out.append("\"transaction\":\"aborted\"");
			first = false;
		}
		for (Map.Entry<String, Response> entry : responses.getResponseMap().entrySet()) {
			Response response = entry.getValue();
			if (!first) {
				out.append(',');
			}
			first = false;
			out.append('"').append(JSONValue.escape(entry.getKey())).append("\":{\"cn\":\"").append(JSONValue.escape(response.getCallname())).append('"');
			Object encoded;
			try {
				encoded = response.isError() ? apiRequestCodec.encodeOneResponseErrorToJSONObject(response, truePrimitives).getObject()
						: apiRequestCodec.encodeOneResponseSuccessToJSONObject(response, truePrimitives).getObject();
			} catch (RuntimeException | FizApiCodecException e) {
				// a result the codec cannot encode (e.g. a missing non-nullable property) fails this call only
				StubLog.log("cannot encode the answer of " + response.getCallname() + ": " + e.getMessage());
				response = new Response(response.getCallname(), response.getPrefix(), null, null,
						new FizApiUnattendedExceptionDefaultImpl("stand-in server cannot encode the answer: " + e.getMessage()), response.getMethodModel());
				encoded = apiRequestCodec.encodeOneResponseErrorToJSONObject(response, truePrimitives).getObject();
			}
			out.append(!response.isError() ? ",\"r\":" : response.isApiException() ? ",\"ex\":" : ",\"un\":");
			writeOrdered(out, encoded);
			out.append('}');
		}
		return out.append('}').toString();
	}

	/** JSON text of a json-simple value, "FiZClassId" first in every object */
	static void writeOrdered(StringBuilder out, Object value) {
		if (value instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) value;
			out.append('{');
			boolean first = true;
			if (map.containsKey(CLASS_ID)) {
				out.append('"').append(CLASS_ID).append("\":");
				writeOrdered(out, map.get(CLASS_ID));
				first = false;
			}
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				if (CLASS_ID.equals(entry.getKey())) {
					continue;
				}
				if (!first) {
					out.append(',');
				}
				first = false;
				out.append('"').append(JSONValue.escape(String.valueOf(entry.getKey()))).append("\":");
				writeOrdered(out, entry.getValue());
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			boolean first = true;
			for (Object item : (List<?>) value) {
				if (!first) {
					out.append(',');
				}
				first = false;
				writeOrdered(out, item);
			}
			out.append(']');
		} else {
			out.append(JSONValue.toJSONString(value));
		}
	}

	private static final class ParamMap implements IRequestParamCodecFormat.IRequestParamMap {
		private final Map<String, String> map;

		ParamMap(Map<String, String> map) {
			this.map = new LinkedHashMap<>(map);
		}

		@Override
		public Map<String, String> asUnmodifiableMap() {
			return java.util.Collections.unmodifiableMap(map);
		}

		@Override
		public String get(String key) {
			return map.get(key);
		}

		@Override
		public void put(String key, String value) {
			map.put(key, value);
		}
	}
}
