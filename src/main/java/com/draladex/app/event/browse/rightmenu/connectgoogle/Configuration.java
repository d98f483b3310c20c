package com.draladex.app.event.browse.rightmenu.connectgoogle;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.draladex.R;
import com.draladex.util.log.Log;

import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * AppAuth settings of the calendar-provider sign-in, read from res/raw/auth_config.json. The
 * endpoints of the file are taken on the server chosen in the dev tools (prefs devtools_prefs,
 * key SELECTED_ENVIRONMENT_URL) when one is set: only their path is kept from the file.
 * A hash of the file is remembered, so a changed configuration can drop the stored auth state.
 */
public final class Configuration {


    private static final String PREFS_NAME = "auth_config";
    private static final String KEY_LAST_HASH = "lastHash";
    private static final String DEVTOOLS_PREFS_NAME = "devtools_prefs";
    private static final String KEY_SELECTED_ENVIRONMENT_URL = "SELECTED_ENVIRONMENT_URL";

    private static WeakReference<Configuration> sInstance = new WeakReference<>(null);

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private String mConfigHash;
    private String mConfigurationError;

    private String mClientId;
    private String mScope;
    private Uri mRedirectUri;
    private Uri mDiscoveryUri;
    private Uri mAuthEndpointUri;
    private Uri mTokenEndpointUri;
    private Uri mRegistrationEndpointUri;
    private boolean mHttpsRequired;

    public static Configuration getInstance(Context context) {
        Configuration config = sInstance.get();
        if (config == null) {
            config = new Configuration(context);
            sInstance = new WeakReference<>(config);
        }
        return config;
    }

    private Configuration(Context context) {
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            readConfiguration();
        } catch (InvalidConfigurationException ex) {
            mConfigurationError = ex.getMessage();
        }
    }

    /** True when the configuration differs from the one last accepted. */
    public boolean hasConfigurationChanged() {
        String lastHash = mPrefs.getString(KEY_LAST_HASH, null);
        return !TextUtils.equals(mConfigHash, lastHash);
    }

    public boolean isValid() {
        return mConfigurationError == null;
    }

    public String getConfigurationError() {
        return mConfigurationError;
    }

    /** Remembers the current configuration as the accepted one. */
    public void acceptConfiguration() {
        mPrefs.edit().putString(KEY_LAST_HASH, mConfigHash).apply();
    }

    public String getClientId() {
        return mClientId;
    }

    public String getScope() {
        return mScope;
    }

    public Uri getRedirectUri() {
        return mRedirectUri;
    }

    public Uri getDiscoveryUri() {
        return mDiscoveryUri;
    }

    public Uri getAuthEndpointUri() {
        return mAuthEndpointUri;
    }

    public Uri getTokenEndpointUri() {
        return mTokenEndpointUri;
    }

    public Uri getRegistrationEndpointUri() {
        return mRegistrationEndpointUri;
    }

    /** Plain HTTP is allowed unless the file asks for HTTPS (the local stand-in speaks HTTP). */
    public ConnectionBuilder getConnectionBuilder() {
        if (mHttpsRequired) {
            return DefaultConnectionBuilder.INSTANCE;
        }
        return uri -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(false);
            return conn;
        };
    }

    private void readConfiguration() throws InvalidConfigurationException {
        String configJson;
        try (InputStream in = mContext.getResources().openRawResource(R.raw.auth_config);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            configJson = sb.toString();
        } catch (IOException ex) {
            throw new InvalidConfigurationException("Failed to read configuration: " + ex.getMessage());
        }
        JSONObject json;
        try {
            json = new JSONObject(configJson);
        } catch (JSONException ex) {
            throw new InvalidConfigurationException("Unable to parse configuration: " + ex.getMessage());
        }
        String serverUrl = mContext.getSharedPreferences(DEVTOOLS_PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_SELECTED_ENVIRONMENT_URL, null);
        mConfigHash = Integer.toHexString((configJson + "|" + serverUrl).hashCode());

        mClientId = getOptional(json, "client_id");
        mScope = getRequired(json, "authorization_scope");
        mRedirectUri = Uri.parse(getRequired(json, "redirect_uri"));
        mHttpsRequired = json.optBoolean("https_required", true);

        String discovery = getOptional(json, "discovery_uri");
        if (discovery != null) {
            mDiscoveryUri = onServer(Uri.parse(discovery), serverUrl);
        } else {
            mAuthEndpointUri = onServer(Uri.parse(getRequired(json, "authorization_endpoint_uri")), serverUrl);
            mTokenEndpointUri = onServer(Uri.parse(getRequired(json, "token_endpoint_uri")), serverUrl);
            String registration = getOptional(json, "registration_endpoint_uri");
            mRegistrationEndpointUri = registration != null ? onServer(Uri.parse(registration), serverUrl) : null;
        }
        if (mClientId == null && mRegistrationEndpointUri == null) {
            throw new InvalidConfigurationException("Neither client_id nor registration_endpoint_uri is set");
        }
        Log.i("AppAuth endpoints on %s", mAuthEndpointUri != null ? mAuthEndpointUri.getAuthority() : mDiscoveryUri);
    }

    /** The same path on the server chosen in the dev tools, if any. */
    private static Uri onServer(Uri endpoint, String serverUrl) {
        if (TextUtils.isEmpty(serverUrl)) {
            return endpoint;
        }
        Uri server = Uri.parse(serverUrl);
        if (server.getScheme() == null || server.getAuthority() == null) {
            return endpoint;
        }
        return endpoint.buildUpon().scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).build();
    }

    private static String getRequired(JSONObject json, String name) throws InvalidConfigurationException {
        String value = getOptional(json, name);
        if (value == null) {
            throw new InvalidConfigurationException(name + " is missing or empty in res/raw/auth_config.json");
        }
        return value;
    }

    private static String getOptional(JSONObject json, String name) {
        String value = json.optString(name, "").trim();
        return value.isEmpty() ? null : value;
    }

    public static final class InvalidConfigurationException extends Exception {
        InvalidConfigurationException(String reason) {
            super(reason);
        }
    }
}
