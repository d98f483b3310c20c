package com.draladex.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for downloads (pictures...).
 */
public final class HttpUtil {

    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int READ_TIMEOUT_MS = 60000;

    private HttpUtil() {
    }

    /**
     * Request options: Accept and Cookie headers (null = not sent).
     */
    public static class Options {
        public String accept;
        public String cookie;
    }

    /**
     * An answered request: the body stream (the caller closes it), its content type and status.
     */
    public static class Result {
        public InputStream inputStream;
        public String contentType;
        public int statusCode;
    }

    public static Result getAsStream(String url) throws IOException {
        return getAsStream(url, new Options());
    }

    /**
     * GETs the url, following redirects.
     *
     * @throws IOException when the server cannot be reached or answers another status than 2xx
     */
    public static Result getAsStream(String url, Options options) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        if (options != null && options.accept != null) {
            connection.setRequestProperty("Accept", options.accept);
        }
        if (options != null && options.cookie != null) {
            connection.setRequestProperty("Cookie", options.cookie);
        }
        int status = connection.getResponseCode();
        if (status < 200 || status >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " for " + url);
        }
        Result result = new Result();
        result.statusCode = status;
        result.contentType = connection.getContentType();
        result.inputStream = connection.getInputStream();
        return result;
    }
}
