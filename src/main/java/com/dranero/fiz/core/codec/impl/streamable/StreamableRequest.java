/*
 * Builds a batched API request as JSON and then reads the batched JSON response back into per-call
 * results. addCall opens one entry per call under a prefix key, holding the call name and an
 * optional scope, and endCall closes it. The prefix-to-call-name map filled in addCall is what
 * parseResponse later uses to recognise each entry of the response. parseResponse runs a resumable
 * json-simple parse whose inner handler pauses at each call's value. Each value is decoded with
 * the streamable JSON engine and stored as a Response, and in future mode the registered
 * FutureResult is completed.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.ICodecFormat;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.ReaderWriterJsonCodecFormat;
import com.dranero.fiz.core.codec.Response;
import com.dranero.fiz.core.codec.ResponseMap;
import com.dranero.fiz.core.future.ARepetableListenableFuture;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class StreamableRequest<INPUT, OUTPUT, FORMAT extends ICodecFormat<INPUT, OUTPUT>> implements
        IApiClientRequest {

    /**
     * Key of the call being written; in future mode addCall generates it, otherwise it is whatever
     * setCallPrefix last set.
     */
    protected String currentCallPrefix;
    protected MetaId currentScope;
    protected ResponseMap responseMap;
    protected int currentCallNumber = 0;
    protected boolean transactional = false;
    /**
     * Fixed by the first addCall; every later call in the same request must use the same mode.
     */
    private boolean currentFuturedMode = false;
    /**
     * True until the first addCall.
     */
    protected boolean empty = true;

    /** For mapping FutureResult objects with callPrefixes. */
    protected Map<String, FutureResult<Object>> futureResultsByCurrentCallPrefix = new HashMap<String, FutureResult<Object>>();
    /** For mapping call names with callPrefixes. */
    protected Map<String, String> callnameByCallPrefix = new HashMap<String, String>();

    protected final ICodecConfiguration codecConfiguration;
    protected final IHttpClient httpClient;
    protected final IStreamableEngine streamableEngine;
    protected final ApiPrimitiveCodecManager primitiveCodecManager;
    protected final CodecEngineJsonStreamable jsonCodecEngine;

    public StreamableRequest(ICodecConfiguration codecConfiguration, IHttpClient httpClient,
            IStreamableEngine streamableEngine, ApiPrimitiveCodecManager primitiveCodecManager,
            CodecEngineJsonStreamable jsonCodecEngine) {
        this.codecConfiguration = codecConfiguration;
        this.httpClient = httpClient;
        this.streamableEngine = streamableEngine;
        this.primitiveCodecManager = primitiveCodecManager;
        this.jsonCodecEngine = jsonCodecEngine;
    }

    public PathKeyTrackerStreamableCommandDelegate addCall(String callName, boolean isFutureMode)
            throws FizApiCodecException, IOException {
        PathKeyTrackerStreamableCommandDelegate out = getOutput();
        if (empty) {
            empty = false;
            this.currentFuturedMode = isFutureMode;
        } else {
            // A request is either all future-mode calls or none, since parseResponse completes
            // futures only when the mode is on.
            if (this.currentFuturedMode != isFutureMode) {
                throw new FizApiCodecException("not cannot mix nonFutureMode and Future interfaces");
            }
        }
        if (isFutureMode) {
            currentCallNumber++;
            // Prefixes are zero-padded to two digits: call 3 gets a03, call 12 gets a12, and from
            // call 100 on the prefix grows, for example to a100.
            if (currentCallNumber < 10) {
                currentCallPrefix = "a0" + String.valueOf(currentCallNumber);
            } else {
                currentCallPrefix = "a" + String.valueOf(currentCallNumber);
            }
        }
        // The response parser rejects any prefix missing from this map, so each call must be
        // registered here before its entry is written.
        callnameByCallPrefix.put(currentCallPrefix, callName);
        out.startObjectProperty(currentCallPrefix);
        // The call object is left open so the caller can write more properties into it; endCall
        // must follow to close it.
        out.startObject(null);
        out.startObjectProperty("call");
        out.primitive(callName, String.class);
        out.endObjectProperty();
        if (currentScope != null) {
            out.startObjectProperty("scope");
            out.primitive(currentScope, MetaId.class);
            out.endObjectProperty();
        }
        return out;
    }

    public void endCall(PathKeyTrackerStreamableCommandDelegate out) throws FizApiCodecException, IOException {
        // Closes the call object first and then the prefix property, the reverse of the opening
        // order in addCall.
        out.endObject();
        out.endObjectProperty();
    }

    public void parseResponse(Reader httpResponseReader, ARepetableListenableFuture<Reader> future)
            throws FizApiCodecException, IOException {
        JSONParser parser = new JSONParser();

        // The codec format shares the reader and the parser, and each value is decoded from it
        // while the handler's parse is paused.
        ReaderWriterJsonCodecFormat codecFormat = new ReaderWriterJsonCodecFormat(httpResponseReader, null);
        codecFormat.setParser(parser);

        // A fresh response map replaces any earlier one on each parse.
        responseMap = new ResponseMap();
        Map<String, Response> out = responseMap.getResponseMap();
        ResponseStreamableJsonParser contentHandler = new ResponseStreamableJsonParser(callnameByCallPrefix,
                streamableEngine);

        // Starts non-null so the loop body runs at least once.
        String callPrefix = "";
        // Holds the first API or unattended exception found in future mode; later ones do not
        // replace it.
        Exception lastFuturedException = null;
        while (callPrefix != null) {
            try {
                // With resume set to true, each call continues the same parse; it returns when the
                // handler pauses at a value key or when the input ends.
                parser.parse(httpResponseReader, contentHandler, true);
            } catch (ParseException e) {
                throw new FizApiCodecException("cannot parse json correcly", e);
            }
            callPrefix = contentHandler.getCurrentCallPrefix();
            // Non-null means the parse paused inside a call, just before that call's value.
            if (callPrefix != null) {
                IStreamableEngine.MethodReturnType currentReturnType = contentHandler.getCurrentReturnType();
                Object decoded = jsonCodecEngine
                        .decode(currentReturnType.t, codecFormat, currentReturnType.isDynamic);
                // json-simple does not replay the end of an entry whose plain value paused the
                // parse, so it is given to the handler here.
                if (codecFormat.isObjectEntryEndSkipped()) {
                    try {
                        contentHandler.endObjectEntry();
                    } catch (ParseException e) {
                        throw new FizApiCodecException("cannot parse json correcly", e);
                    }
                }
                // decoded is stored as the result, the API exception or the unattended exception,
                // according to which key the handler stopped at.
                // An exception is stored by its actual kind: an "ex" whose class is unknown to the
                // client is decoded as an unattended FizApiUnknownErrorException.
                boolean isError = contentHandler.isEx() || contentHandler.isUn();
                // For an r entry the decoded value becomes the result and both exception slots are
                // null. For ex or un the result is null and the decoded object goes into the slot
                // that matches its type.
                Response response = new Response(callnameByCallPrefix.get(callPrefix), callPrefix,
                        contentHandler.isR() ? decoded : null,
                        isError && decoded instanceof AFizApiException ? (AFizApiException) decoded : null,
                        isError && decoded instanceof AFizApiUnattendedException ? (AFizApiUnattendedException) decoded : null, null);
                out.put(callPrefix, response);
                // The FutureResult registered under the same prefix through addFutureResult is
                // completed with the exception or with the result.
                if (currentFuturedMode) {
                    FutureResult<Object> fr = futureResultsByCurrentCallPrefix.get(callPrefix);
                    if (response.isApiException()) {
                        fr.setAex(response.getApiException());
                        if (lastFuturedException == null) {
                            lastFuturedException = response.getApiException();
                        }
                    } else if (response.isUnattendedException()) {
                        fr.setUex(response.getUnattendedException());
                        if (lastFuturedException == null) {
                            lastFuturedException = response.getUnattendedException();
                        }
                    } else {
                        fr.setResult(response.getResult());
                    }
                }
            }
        }

        if (currentFuturedMode) {
            // Any registered future that got no entry in the response is completed with a null
            // result, so it does not stay pending.
            for (FutureResult<Object> fr : futureResultsByCurrentCallPrefix.values()) {
                if (!fr.isDone()) {
                    fr.setResult(null);
                }
            }
            if (lastFuturedException != null) {
                // The outer future fails with the first recorded exception, but only if it is
                // still pending; a null future is left alone.
                if (future != null && !future.isDone()) {
                    future.setException(lastFuturedException);
                }
            }
        }
    }

    /** Abstract method to be implemented by sub classes. */
    public abstract PathKeyTrackerStreamableCommandDelegate getOutput();

    @Override
    public void setCallPrefix(String callPrefix) {
        // In non-future mode addCall writes under this prefix, so it should be set before each
        // such call; reusing a prefix replaces its call name in callnameByCallPrefix.
        this.currentCallPrefix = callPrefix;
    }

    @Override
    public String getCallPrefix() {
        return currentCallPrefix;
    }

    @Override
    public void setScope(MetaId scope) {
        this.currentScope = scope;
    }

    @Override
    public MetaId getScope() {
        return currentScope;
    }

    @Override
    public boolean isTransactional() {
        return this.transactional;
    }

    @Override
    public void setTransactional(boolean transactional) {
        this.transactional = transactional;
    }

    @Override
    public boolean isEmpty() {
        return empty;
    }

    @Override
    public <T> T getStub(Class<T> apiInterfaceWithParameterizable) {
        return streamableEngine.getStub(apiInterfaceWithParameterizable, this);
    }

    @SuppressWarnings("unchecked")
    public void addFutureResult(String callPrefix, FutureResult<?> fr) {
        // The unchecked cast lets futures of any result type share one map; parseResponse passes
        // them Object results.
        futureResultsByCurrentCallPrefix.put(callPrefix, (FutureResult<Object>) fr);
    }

    public FutureResult<?> getFutureResult(String callPrefix) {
        return futureResultsByCurrentCallPrefix.get(callPrefix);
    }

    @Override
    public ResponseMap getResponseMap() {
        return this.responseMap;
    }

    public ICodecConfiguration getCodecConfiguration() {
        return codecConfiguration;
    }

    /**
     * Tracks the position in the response document and stops the parser at each call's
     * r, ex or un value so that it can be decoded.
     */
    private static class ResponseStreamableJsonParser extends DefaultJSONContentHandler {

        private String currentCallName;

        @SuppressWarnings("rawtypes")
        private IStreamableEngine.MethodReturnType currentReturnType;

        /**
         * Name of the one plain key, other than r, ex or un, currently open inside a call; a
         * second such key while one is open is rejected.
         */
        private String otherPropertiesKey;
        /**
         * True while the parser is inside the top-level object that holds the call entries.
         */
        private boolean inMainDoc = false;
        private String currentCallPrefix = null;
        /**
         * Each pair marks depth. The first flag is set by the outer r, ex or un key, and the
         * second by the same key nested inside it, where the parse pauses for decoding.
         */
        private boolean isR = false, isR2 = false;
        private boolean isEx = false, isEx2 = false;
        private boolean isUn = false, isUn2 = false;

        private final Map<String, String> callnameByCallPrefix;
        private final IStreamableEngine streamableEngine;

        public ResponseStreamableJsonParser(Map<String, String> callnameByCallPrefix, IStreamableEngine streamableEngine) {
            this.callnameByCallPrefix = callnameByCallPrefix;
            this.streamableEngine = streamableEngine;
        }

        @SuppressWarnings("rawtypes")
        public IStreamableEngine.MethodReturnType getCurrentReturnType() {
            return currentReturnType;
        }

        public String getCurrentCallPrefix() {
            return currentCallPrefix;
        }

        public boolean isR() {
            return isR;
        }

        public boolean isEx() {
            return isEx;
        }

        public boolean isUn() {
            return isUn;
        }

        @Override
        public boolean startObject() throws ParseException, IOException {
            // Only an object opened outside any call marks entry into the main document; objects
            // inside a call leave the flag unchanged.
            if (!inMainDoc) {
                if (currentCallPrefix == null) {
                    inMainDoc = true;
                }
            }
            return true;
        }

        @Override
        public boolean endObject() throws ParseException, IOException {
            if (inMainDoc) {
                // The main document ends only when an object closes while no call is open.
                if (currentCallPrefix == null) {
                    inMainDoc = false;
                }
            }
            return true;
        }

        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        public boolean startObjectEntry(String key) throws ParseException, IOException {
            // Every key must lie inside the top-level object.
            if (!inMainDoc) {
                throw new ParseException(1,
                        "object entry " + key + " without startObject inMainDoc==false");
            }
            if (currentCallPrefix == null) {
                // A key met at top level, with no call open, is a call prefix and opens that call.
                this.currentCallPrefix = key;
                currentCallName = callnameByCallPrefix.get(key);
                if (currentCallName == null) {
                    throw new ParseException(1, "unknown callprefix " + key
                            + " for this request");
                }
            } else if (key.equals("r")) {
                if (!isR) {
                    isR = true;
                } else {
                    if (isR2) {
                        throw new ParseException(1,
                                "object r already within 2 r");
                    } else {
                        isR2 = true;
                        // Returning false pauses the parse so the caller can decode the value,
                        // using the return type the engine gives for this call name.
                        this.currentReturnType = streamableEngine.getReturnType(currentCallName);
                        return false;
                    }
                }
            } else if (key.equals("ex")) {
                if (!isEx) {
                    isEx = true;
                } else {
                    if (isEx2) {
                        throw new ParseException(1, "object ex already within 2");
                    } else {
                        isEx2 = true;
                        // Exceptions are decoded with the dynamic flag set, whereas for a result
                        // the engine's return type decides that flag.
                        currentReturnType = new IStreamableEngine.MethodReturnType(GenerifiedClass.get(AFizApiException.class), true);
                        return false;
                    }
                }
            } else if (key.equals("un")) {
                if (!isUn) {
                    isUn = true;
                } else {
                    if (isUn2) {
                        throw new ParseException(1, "object un already within 2");
                    } else {
                        isUn2 = true;
                        currentReturnType = new IStreamableEngine.MethodReturnType(GenerifiedClass.get(AFizApiUnattendedException.class),
                                true);
                        return false;
                    }
                }
            } else {
                if (otherPropertiesKey != null) {
                    throw new ParseException(1,
                            "we do not allow complex properties in a axx");
                }
                otherPropertiesKey = key;
            }
            return true;
        }

        @Override
        public boolean endObjectEntry() throws ParseException, IOException {
            // Ends are matched innermost first: a second-level flag or a plain key is cleared
            // before its first-level one.
            if (isUn2) {
                isUn2 = false;
                return true;
            }
            if (isUn && otherPropertiesKey == null) {
                isUn = false;
                return true;
            }
            if (isEx2) {
                isEx2 = false;
                return true;
            }
            if (isEx && otherPropertiesKey == null) {
                isEx = false;
                return true;
            }
            if (isR2) {
                isR2 = false;
                return true;
            }
            if (otherPropertiesKey != null) {
                otherPropertiesKey = null;
                return true;
            }
            if (isR) {
                isR = false;
                return true;
            }
            if (currentCallPrefix == null) {
                throw new ParseException(1, "unexpected end property token");
            }
            // This is the end of the call entry itself, so the next top-level key starts a new
            // call.
            currentCallPrefix = null;
            return true;
        }
    }

}
