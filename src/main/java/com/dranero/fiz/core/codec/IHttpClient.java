package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.future.IListenableFuture;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

/**
 * Sends one batched request to the server URL and returns the reader of the JSON answer.
 */
public interface IHttpClient {

    void setCodecConfiguration(ICodecConfiguration config);

    ICodecConfiguration getCodecConfiguration();

    void setServerUrl(String serverUrl);

    String getServerUrl();

    void setOAuthClientId(String clientId, String clientSecret);

    /**
     * @param accessToken the bearer token, null to remove it
     */
    void setOAuthBearerAccessToken(String accessToken);

    /**
     * @return the JSESSIONID cookie value, or null
     */
    String getSessionId();

    void clearCookies();

    /**
     * reads the whole content and closes the reader
     */
    String readFully(Reader reader) throws IOException;

    /**
     * posts the form fields (multipart/form-data)
     */
    Reader doHttpCall(Map<String, String> requestParameters) throws IOException;

    IListenableFuture<Reader> doHttpCallAsync(Map<String, String> requestParameters);

    /**
     * posts the JSON body
     */
    Reader doHttpCallJson(String json) throws IOException;

    IListenableFuture<Reader> doHttpCallJsonAsync(String json);
}
