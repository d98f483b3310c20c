package com.dranero.fiz.core.codec;

import java.io.IOException;

/**
 * An IOException carrying the HTTP status code of a non-2xx answer.
 */
public class HttpIOException extends IOException {

    private static final long serialVersionUID = -1795320594823411069L;

    private final int httpResponseCode;

    public HttpIOException(int httpResponseCode, String message) {
        super(message);
        this.httpResponseCode = httpResponseCode;
    }

    public HttpIOException(int httpResponseCode, String message, Throwable cause) {
        super(message, cause);
        this.httpResponseCode = httpResponseCode;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }
}
