package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.IJsonCodecFormat;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.parser.JSONParser;

/**
 * A batch of calls sent over HTTP, the calls being streamed while they are recorded by the stubs:
 * <ul>
 * <li>as form fields (the default): "a01call=accgetstate", "a01deviceId=...", "a02call=..." and
 * "transactional=true" when transactional;</li>
 * <li>or as one JSON document: {"a01":{"call":"accgetstate","deviceId":"..."},"a02":{...}}.</li>
 * </ul>
 * The answer is parsed by {@link StreamableRequest#parseResponse(Reader, ARepetableListenableFuture)}.
 */
public class StreamableRequestImpl extends StreamableRequest<Reader, java.io.Writer, IJsonCodecFormat> {

	private final boolean jsonMode;

	private RequestParamStreamableOutput formOutput;
	private StringWriter jsonWriter;
	private PathKeyTrackerStreamableCommandDelegate output;

	/**
	 * @param jsonMode true to send the calls as a JSON document, false as form fields
	 */
	public StreamableRequestImpl(ICodecConfiguration codecConfiguration, IHttpClient httpClient, IStreamableEngine streamableEngine,
			ApiPrimitiveCodecManager primitiveCodecManager, CodecEngineJsonStreamable jsonCodecEngine, boolean jsonMode) {
		super(codecConfiguration, httpClient, streamableEngine, primitiveCodecManager, jsonCodecEngine);
		this.jsonMode = jsonMode;
		httpClient.setCodecConfiguration(codecConfiguration);
	}

	public boolean isJsonMode() {
		return jsonMode;
	}

	@Override
	public synchronized PathKeyTrackerStreamableCommandDelegate getOutput() {
		if (output == null) {
			try {
				if (jsonMode) {
					jsonWriter = new StringWriter();
					JsonStreamableCodec codec = new JsonStreamableCodec(new JSONParser(), primitiveCodecManager);
					codec.setTruePrimitiveInJson(true);
					output = codec.write(jsonWriter);
					output.startDocument();
					output.startObject(null);
				} else {
					formOutput = new RequestParamStreamableOutput(primitiveCodecManager);
					output = formOutput.newPathKeyTracker();
					output.startDocument();
				}
			} catch (IOException | FizApiCodecException e) {
				throw new FizRuntimeException("cannot start the request output", e);
			}
		}
		return output;
	}

	/**
	 * @return the form fields of the calls recorded (form mode)
	 */
	public Map<String, String> generateRequestParameters() {
		getOutput();
		Map<String, String> params = new TreeMap<String, String>(formOutput.getParams());
		if (transactional) {
			params.put("transactional", "true");
		}
		return params;
	}

	/**
	 * Closes the JSON document of the calls recorded (JSON mode); no call can be added afterwards.
	 */
	public String generateRequestJson() throws IOException, FizApiCodecException {
		PathKeyTrackerStreamableCommandDelegate out = getOutput();
		if (out.isDocumentStarted()) {
			if (transactional) {
				out.startObjectProperty("transactional");
				out.primitive("true", String.class);
				out.endObjectProperty();
			}
			out.endObject();
			out.endDocument();
		}
		return jsonWriter.toString();
	}

	@Override
	public void doRequest() throws IOException, FizApiCodecException {
		Reader reader = null;
		try {
			if (jsonMode) {
				reader = httpClient.doHttpCallJson(generateRequestJson());
			} else {
				Map<String, String> params = generateRequestParameters();
				if (params.isEmpty()) {
					return; // no call recorded (the cache's operations all wait on another request's calls): nothing to send
				}
				reader = httpClient.doHttpCall(params);
			}
			if (reader == null) {
				return;
			}
			parseResponse(reader, null);
		} catch (IOException | FizApiCodecException | RuntimeException e) {
			failPendingCalls(e);
			throw e;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// never send any exception from a closed stream
				}
			}
		}
	}

	@Override
	public IListenableFuture<Reader> doRequestAsync() throws FizApiCodecException {
		final IListenableFuture<Reader> httpAsync;
		if (jsonMode) {
			try {
				httpAsync = httpClient.doHttpCallJsonAsync(generateRequestJson());
			} catch (IOException e) {
				throw new FizApiCodecException("cannot write the request", e);
			}
		} else {
			httpAsync = httpClient.doHttpCallAsync(generateRequestParameters());
		}

		final ARepetableListenableFuture<Reader> future = new ARepetableListenableFuture<Reader>(false) {
			@Override
			public boolean cancel(boolean mayInterruptIfRunning) {
				// the user future is cancelled only if the http call was
				boolean ret = httpAsync.cancel(mayInterruptIfRunning);
				if (ret) {
					super.cancel(mayInterruptIfRunning);
				}
				return ret;
			}
		};

		httpAsync.addCallback(new IFutureCallback<Reader>() {
			@Override
			public void onResult(Reader reader) {
				try {
					parseResponse(reader, future);
				} catch (FizApiCodecException | IOException | RuntimeException e) {
					failPendingCalls(e);
					future.setException(e);
				} finally {
					try {
						reader.close();
					} catch (Exception e) {
						// ignored
					}
				}
				if (!future.isDone()) {
					future.setResult(reader);
				}
			}

			@Override
			public void onException(Exception exception) {
				failPendingCalls(exception);
				future.setException(exception);
			}
		});
		return future;
	}

	/**
	 * Completes the calls left without an answer with the failure of the whole request.
	 */
	private void failPendingCalls(Exception exception) {
		for (com.dranero.fiz.core.codec.FutureResult<Object> futureResult : futureResultsByCurrentCallPrefix.values()) {
			if (!futureResult.isDone()) {
				futureResult.setException(exception);
			}
		}
	}
}
