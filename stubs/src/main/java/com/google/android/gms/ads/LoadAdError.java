// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), written from the app's calls;
// no ads are served here: every load fails and is reported to the listener.
package com.google.android.gms.ads;

/** Why a load failed: a code, a message and the domain that produced it. */
public class LoadAdError {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
