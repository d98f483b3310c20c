package com.dranero.fiz.core.codec;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.impl.MultipartClientHttpRequest;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IListenableFuture;

import io.tus.java.client.ProtocolException;
import io.tus.java.client.TusClient;
import io.tus.java.client.TusExecutor;
import io.tus.java.client.TusUpload;
import io.tus.java.client.TusUploader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * This defines some extension points that must be implemented
 *
 */
public abstract class AHttpClient implements IHttpClient {

    /**
     * Includes the trailing space; setOAuthBearerAccessToken stores prefix plus token as the full
     * header value.
     */
    public static final String OAUTH_ACCESS_TOKEN_VALUE_PREFIX = "Bearer ";

    public static final String AUTHORIZATION_HEADER = "Authorization";

    /**
     * prepareTusClient puts this in place of the last three characters of the server url.
     */
    public static final String TUS_UPLOAD_SERVER_PATH = "tusupload"; // relative to root path

    /**
     * prepareTusClient expects any url set here to end with "api", e.g. ".../api" becomes
     * ".../tusupload".
     */
    private String serverUrl        = "http://localhost:8080/api";

    /**
     * the codec configuration
     */
    private ICodecConfiguration  codecConfiguration;

    /**
     * an {@link Executor} used for asynchronous queries
     */
    private Executor             asyncExecutor      = Executors.newCachedThreadPool();

    /**
     * the partner scope
     */
    private PartnerTypeEnum      partnerScope       = null;
    
    
    /**
     * OAuth ClientId
     */
    private String               clientId;
 
    /**
     * OAuth Client Secret
     */
    private String               clientSecret;

    /**
     * OAuth Bearer Authorization
     */
    private String               authorizationHeader;

    /**
     * User-Agent to use when making requests.
     */
    private String               userAgent;

    private Map<String, String>  additionalHeaders;

    /**
     * tusUpload needs this set through setTusClient; nothing here creates one.
     */
    private TusClient            tusClient;

    public AHttpClient() {
        this(null, null, null);
    }

    public AHttpClient(PartnerTypeEnum partnerScope, String oauthDeviceId, String oauthDevicePassword) {
        // Only the constructor maps Family to null. setPartnerScope stores the value as given.
        if (partnerScope == PartnerTypeEnum.Family) this.partnerScope = null;
        else this.partnerScope = partnerScope;
        this.clientId = oauthDeviceId;
        this.clientSecret = oauthDevicePassword;
    }

    public ICodecConfiguration getCodecConfiguration() {
        return codecConfiguration;
    }

    @Override
    public void setCodecConfiguration(ICodecConfiguration config) {
        this.codecConfiguration = config;
        // A new configuration resets the http client so implementations can rebuild it with the
        // new settings.
        resetHttpClient();
    }

    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public TusClient getTusClient() {
        return tusClient;
    }

    public void setTusClient(TusClient tusClient) {
        this.tusClient = tusClient;
    }

    public Executor getAsyncExecutor() {
        return asyncExecutor;
    }

    public void setAsyncExecutor(Executor asyncExecutor) {
        this.asyncExecutor = asyncExecutor;
    }

    public String getOAuthClientId() {
        return clientId;
    }

    public String getOAuthClientSecret() {
        return clientSecret;
    }

    @Override
    public void setOAuthClientId(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    /**
     * Synchronized like the getter, so a header set on one thread is seen by requests built on
     * executor threads.
     */
    public synchronized void setAuthorizationHeader(String authHeader) {
        this.authorizationHeader = authHeader;
    }

    public synchronized String getAuthorizationHeader() {
        return this.authorizationHeader;
    }

    @Override
    public synchronized void setOAuthBearerAccessToken(String accessToken) {
        // we store the authHeader has we always want to send the prefix for it
        if (accessToken == null) {
            // A null token clears the header, and prepareTusClient then sends no Authorization
            // header.
            this.authorizationHeader = null;
        }
        else {
            this.authorizationHeader = OAUTH_ACCESS_TOKEN_VALUE_PREFIX + accessToken;
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAdditionalHeaders(Map<String, String> additionalHeaders) {
        this.additionalHeaders = additionalHeaders;
    }

    public Map<String, String> getAdditionalHeaders() {
        return additionalHeaders;
    }

    public void setPartnerScope(PartnerTypeEnum partnerScope) {
        this.partnerScope = partnerScope;
    }

    public PartnerTypeEnum getPartnerScope() {
        return (this.partnerScope);
    }

    /**
     * must be override to reset, for example, httpcomponent httpclient
     */
    public synchronized void resetHttpClient() {
        // do nothing for the moment
    }

    @Override
    public String readFully(Reader reader) throws IOException {
        // readLine drops line terminators, so lines are joined with no separator: "a\nb" yields
        // "ab". The reader is closed even on failure.
        BufferedReader in = new BufferedReader(reader);
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        }
        finally {
            in.close();
        }
    }

    public void logRequestParameter(Map<String, String> requestParameters) throws IOException {

        try {
            // parameters are logged sorted and url-encoded, with secrets masked
            Map<String, String> sortedRequestParameters = new TreeMap<String, String>(requestParameters);
            StringBuilder builder = null;
            for (Map.Entry<String, String> requestParameterEntry : sortedRequestParameters.entrySet()) {
                String value = requestParameterEntry.getValue();
                // Secrets are masked before encoding, so their values never reach the log.
                String lowerKey = requestParameterEntry.getKey().toLowerCase(Locale.ROOT);
                if (lowerKey.endsWith("client_secret") || lowerKey.endsWith("clientsecret") || lowerKey.endsWith("password")) {
                    value = "**pwdremoved**";
                }
                String requestParameterSegment = URLEncoder.encode(requestParameterEntry.getKey(), "UTF-8") + '=' + URLEncoder.encode(value, "UTF-8");
                if (builder == null) {
                    builder = new StringBuilder(requestParameterSegment);
                }
                else {
                    builder.append("&").append(requestParameterSegment);
                }
            }
            // With an empty map the builder stays null and the literal "null" is logged. Nothing
            // is logged without a codec configuration.
            if (getCodecConfiguration() != null) getCodecConfiguration().log(Level.INFO, String.valueOf(builder));
        }
        catch (IOException e) {
            resetHttpClient();
            throw e;
        }
    }

    /**
     * A callable that may throw an IOException or a ProtocolException
     */
    public interface RunnableIOException<T> {
        public T run() throws IOException, ProtocolException;
    }

    /**
     * Upload a file by using the Tus (resumable uploading protocol) It will retry it a few time and add
     * a cookie jsessionid to the connection
     *
     * @param file to upload
     * @return uploadURL the url associated to the file once uploaded
     * @throws IOException in case of technical issue
     */
    protected String tusUpload(final FizFile file) throws IOException {
        // Without a session id, one plain request is made first and the id is read again.
        // prepareTusClient refuses to go on if it is still missing.
        String sessionid = getSessionId();

        // initialize jsessionid with a dummy call
        if (sessionid == null || sessionid.equals("")) {
            Map<String, String> requestParameters = new HashMap<String, String>();
            // call log2get
            requestParameters.put("a01", "log2get");

            // Unlike the other log calls, this path needs a codec configuration to be set.
            ICodecConfiguration codecConfiguration = getCodecConfiguration();
            codecConfiguration.log(Level.INFO, "doing an http call to initialize jsessionid for tus upload");

            // dummy call to initialize jsessionid
            try {
                Reader reader = doHttpCall(requestParameters);
                if (reader != null) {
                    // Only the side effect of the call matters; the body is discarded.
                    reader.close();
                }
            }
            catch (Throwable e) {
                // Failures here are only logged; a still-missing session id surfaces later as an
                // IOException from prepareTusClient.
                codecConfiguration.log(Level.SEVERE, "error while initialize jsessionid for tus upload", e);
            }
            String newSessionId = getSessionId();
            codecConfiguration.log(Level.INFO, "initialized jsessionid for tus upload: " + (newSessionId != null && !newSessionId.equals("")));
        }

        final TusClient tusClient = getTusClient();

        // prepare tus client with right headers & server url
        prepareTusClient(tusClient);

        // new upload
        TusUpload upload = newTusUpload(file, tusClient);

        // Filled by the runnable only after a full upload and finish().
        final AtomicReference<String> result = new AtomicReference<String>();
        // when connection fails, it may raise an exception immediately
        final RunnableIOException<Void> tusRunnable = newTusRunnable(tusClient, upload, result);

        // Each attempt logs and rethrows; the rethrow is what lets TusExecutor see the failure and
        // retry.
        TusExecutor tusExecutor = new TusExecutor() {
            @Override
            protected void makeAttempt() throws ProtocolException, IOException {
                ICodecConfiguration codecConfiguration = getCodecConfiguration();
                if (codecConfiguration != null) {
                    codecConfiguration.log(Level.INFO, "Making TUS attempt for file" + file);
                }
                try {
                    tusRunnable.run();
                }
                catch (IOException e) {
                    if (codecConfiguration != null) {
                        codecConfiguration.log(Level.WARNING, "Error while Making TUS attempt for file" + file, e);
                    }
                    throw e;
                }
                catch (ProtocolException e) {
                    if (codecConfiguration != null) {
                        codecConfiguration.log(Level.WARNING, "Error while Making TUS attempt for file" + file, e);
                    }
                    throw e;
                }
            }
        };

        // execute with retries
        try {
            // An IOException left after the retries propagates as-is; the checked
            // ProtocolException is wrapped by propagate.
            tusExecutor.makeAttempts();
        }
        catch (ProtocolException e) {
            throw FizRuntimeException.propagate(e);
        }

        return result.get();
    }

    /**
     * Changes the headers and upload url of the shared TusClient in place.
     */
    protected void prepareTusClient(TusClient tusClient) throws IOException {
        String sessionid = getSessionId();
        if (sessionid == null || sessionid.equals("")) {
            throw new IOException("cannot upload a file without a sessionid");
        }

        String authHeader = getAuthorizationHeader();

        // here, we transfer oauth and cookie
        Map<String, String> headers = tusClient.getHeaders();
        // A client without headers gets a fresh map.
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        try {
            if (sessionid != null && !sessionid.equals("")) {
                headers.put("Cookie", "JSESSIONID=" + sessionid);
            }
            if (authHeader != null) {
                headers.put(AUTHORIZATION_HEADER, authHeader);
            }
        }
        catch (UnsupportedOperationException e) {
            // the headers map is not modifiable, so copy it into a modifiable one
            // so that we can add request headers after
            headers = new HashMap<String, String>();
            headers.putAll(tusClient.getHeaders());

            if (sessionid != null && !sessionid.equals("")) {
                headers.put("Cookie", "JSESSIONID=" + sessionid);
            }
            if (authHeader != null) {
                headers.put(AUTHORIZATION_HEADER, authHeader);
            }
        }
        // Set back in all cases, because the map may be a new copy.
        tusClient.setHeaders(headers);

        // replace the trailing "api" of the server url by the tus upload path
        String serverUrl = getServerUrl();
        String uploadUrl = serverUrl.substring(0, serverUrl.length() - 3) + TUS_UPLOAD_SERVER_PATH;
        tusClient.setUploadCreationURL(new URL(uploadUrl));
    }

    protected TusUpload newTusUpload(FizFile file, TusClient tusClient) throws IOException {
        TusUpload upload = new TusUpload(file.getLocalFile());

        // Attach additional metadata if needed
        Map<String, String> metadata = new HashMap<String, String>();
        // Metadata goes with the upload under the keys "mimetype" and "filename".
        metadata.put("mimetype", file.getMimeType());
        metadata.put("filename", file.getFileName());
        upload.setMetadata(metadata);
        return upload;
    }

    protected RunnableIOException<Void> newTusRunnable(final TusClient tusClient, final TusUpload upload, final AtomicReference<String> result) {
        return new RunnableIOException<Void>() {
            @Override
            public Void run() throws IOException, ProtocolException {
                // Runs again on every retry, so each attempt resumes or recreates through the
                // client.
                TusUploader uploader = tusClient.resumeOrCreateUpload(upload);

                // upload the file in chunks of 65535 bytes
                uploader.setChunkSize(0xffff);
                // Logged before each chunk. Example: 65535 of 131070 bytes gives 50.0. An empty
                // file gives 0.0/0 = NaN in double arithmetic, not an exception.
                do {
                    long totalBytes = upload.getSize();
                    long bytesUploaded = uploader.getOffset();
                    double progress = (double) bytesUploaded / totalBytes * 100;
                    ICodecConfiguration codecConfiguration = getCodecConfiguration();
                    if (codecConfiguration != null) {
                        codecConfiguration.log(Level.INFO, "TUS uploaded " + bytesUploaded + "/" + totalBytes + " = percent " + progress + " (not the one on the ui)");
                    }
                }
                while (uploader.uploadChunk() > -1);

                // Allow the HTTP connection to be closed and cleaned up
                uploader.finish();
                // The upload url is read only after finish(), once all chunks are sent.
                result.set(uploader.getUploadURL().toString());
                return null;
            }
        };
    }

    /**
     * Perform the http call, and retry it once on an ECONNRESET IOException, with a reset of the
     * httpclient before
     *
     * @param call a IOException lambda callable that perform a httpcall
     * @return the call of the callable
     * @throws IOException if any
     */
    protected <T> T redoHttpCall(RunnableIOException<T> call) throws IOException {
        // At most two runs. Only an IOException whose message contains ECONNRESET is retried; a
        // second failure propagates as-is.
        try {
            // first time it works normally
            return call.run();
        }
        catch (ProtocolException e) {
            // The checked ProtocolException is turned into an unchecked one, since this method
            // only declares IOException.
            throw FizRuntimeException.propagate(e);
        }
        catch (IOException e) {
            if (e.getMessage() != null && e.getMessage().indexOf("ECONNRESET") != -1) {
                // ok, sometime httpclient fails with socket forcibly closed because it keeps a
                // socket ref in its pool
                // so doing a second test, but if it failed the second time, so it's well detected as
                // error
                ICodecConfiguration codecConfiguration = getCodecConfiguration();
                if (codecConfiguration != null) codecConfiguration
                        .log(Level.SEVERE, "First IOException while performing a request, doing a second one to test socket forgotten in the pool");
                // The reset must come before the second run so it does not reuse the same pooled
                // connection.
                resetHttpClient();
                // Second time
                try {
                    return call.run();
                }
                catch (ProtocolException e2) {
                    throw FizRuntimeException.propagate(e2);
                }
            }
            else {
                throw e;
            }
        }
    }

    @Override
    public Reader doHttpCall(final Map<String, String> requestParameters) throws IOException {
        return redoHttpCall(new RunnableIOException<Reader>() {
            @Override
            public Reader run() throws IOException {
                return performHttpCallInternal(requestParameters);
            }
        });
    }

    /**
     * Performs the http call on the async executor.
     */
    @Override
    public IListenableFuture<Reader> doHttpCallAsync(final Map<String, String> requestParameters) {
        final AtomicReference<MultipartClientHttpRequest> multipartClientHttpRequest = new AtomicReference<MultipartClientHttpRequest>();

        // extend the implementation of ListenableFuture to include a cancel implementation that is able
        // to abort this request
        final ARepetableListenableFuture<Reader> futureResult = new ARepetableListenableFuture<Reader>(false) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                MultipartClientHttpRequest request = multipartClientHttpRequest.get();
                if (request != null) {
                    try {
                        request.disconnect();
                    }
                    catch (IOException e) {
                        // ignore
                    }
                }
                return super.cancel(mayInterruptIfRunning);
            }
        };

        // Uses the executor current at call time; by default a cached thread pool.
        Executor executor = getAsyncExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Reader reader = redoHttpCall(new RunnableIOException<Reader>() {
                        @Override
                        public Reader run() throws IOException {
                            return performHttpCallInternal(requestParameters);
                        }
                    });
                    // A null reader with no exception completes the future as failed, unless it is
                    // already done, e.g. cancelled.
                    if (reader != null) {
                        futureResult.setResult(reader);
                    }
                    else {
                        // done but no exception nor result -> cancel
                        if (!futureResult.isDone()) {
                            futureResult.setException(new Exception("Request was cancelled"));
                        }
                    }
                }
                catch (IOException e1) {
                    // The isDone check keeps a cancelled or completed future from being
                    // overwritten.
                    if (!futureResult.isDone()) futureResult.setException(e1);
                }
            }
        });
        return futureResult;
    }

    @Override
    public Reader doHttpCallJson(final String json) throws IOException {
        return redoHttpCall(new RunnableIOException<Reader>() {
            @Override
            public Reader run() throws IOException {
                return performHttpCallJsonInternal(json);
            }
        });
    }

    @Override
    public IListenableFuture<Reader> doHttpCallJsonAsync(final String json) {
        final AtomicReference<MultipartClientHttpRequest> multipartClientHttpRequest = new AtomicReference<MultipartClientHttpRequest>();

        // extend the implementation of ListenableFuture to include a cancel implementation that is able
        // to abort this request
        final ARepetableListenableFuture<Reader> futureResult = new ARepetableListenableFuture<Reader>(false) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                MultipartClientHttpRequest request = multipartClientHttpRequest.get();
                if (request != null) {
                    try {
                        request.disconnect();
                    }
                    catch (IOException e) {
                        // ignore
                    }
                }
                return super.cancel(mayInterruptIfRunning);
            }
        };

        Executor executor = getAsyncExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Goes through doHttpCallJson, so the ECONNRESET retry applies here too.
                    Reader reader = doHttpCallJson(json);
                    if (reader != null) {
                        futureResult.setResult(reader);
                    }
                    else {
                        // done but no exception nor result -> cancel
                        if (!futureResult.isDone()) {
                            futureResult.setException(new Exception("Request was cancelled"));
                        }
                    }
                }
                catch (IOException e1) {
                    if (!futureResult.isDone()) futureResult.setException(e1);
                }
            }
        });
        return futureResult;
    }

    /**
     * perform the http call with the given form parameters
     */
    protected abstract Reader performHttpCallInternal(Map<String, String> requestParameters) throws IOException;

    /**
     * perform the http call with the given json body
     */
    protected abstract Reader performHttpCallJsonInternal(String jsonBody) throws IOException;
}
