package com.draladex.backend.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.draladex.Config;
import com.draladex.DralaDexApplication;
import com.draladex.backend.net.AndroidMultipartHttpClient;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.server.InitFizApiFactory;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.net.HttpCookie;
import java.util.List;

/**
 * Makes the API client requests of the app, all sent through one HTTP client: the server URL is the
 * one chosen in the dev tools (prefs file devtools_prefs, key SELECTED_ENVIRONMENT_URL), the
 * Bearer token the one saved at login (default prefs, key "TYPE"), and the JSESSIONID cookie is
 * kept by the client's cookie store.
 */
public class ApiClientRequestFactory {

  private static final String DEVTOOLS_PREFS_NAME = "devtools_prefs";

  private static final String KEY_SELECTED_ENVIRONMENT_URL = "SELECTED_ENVIRONMENT_URL";

  private static final String SESSION_COOKIE_NAME = "JSESSIONID";

  private static ApiClientRequestFactory sInstance;

  private final Context appContext;

  private AndroidMultipartHttpClient client;

  private ApiClientRequestFactory(Context appContext) {
    this.appContext = appContext;
  }

  public static synchronized ApiClientRequestFactory get() {
    if (sInstance == null) {
      sInstance = new ApiClientRequestFactory(DralaDexApplication.getApplication().getApplicationContext());
    }
    return sInstance;
  }

  /**
   * A request with no family scope.
   */
  public static IApiClientRequest newRequest() {
    return get().createRequest(null);
  }

  /**
   * A request whose calls are scoped to the given family (a family MetaId, e.g. "family/12"); no
   * scope when null.
   */
  public static IApiClientRequest newRequest(String familyScope) {
    return get().createRequest(TextUtils.isEmpty(familyScope) ? null : MetaId.parse(familyScope, true));
  }

  private IApiClientRequest createRequest(MetaId scope) {
    IApiClientRequest request = InitFizApiFactory.getApiRequestCodec().newRequest(getClient());
    request.setScope(scope);
    return request;
  }

  /**
   * The HTTP client, made at first use.
   */
  public synchronized AndroidMultipartHttpClient getClient() {
    if (client == null) {
      client = newClient();
    }
    // the dev-tools environment may be chosen after the client was made (e.g. at first start)
    String serverUrl = getSelectedServerUrl();
    if (!TextUtils.isEmpty(serverUrl) && !serverUrl.equals(client.getServerUrl())) {
      client.setServerUrl(serverUrl);
    }
    return client;
  }

  private AndroidMultipartHttpClient newClient() {
    AndroidMultipartHttpClient newClient = new AndroidMultipartHttpClient(appContext, Config.HEADER_PARTNER_SCOPE, null, null);
    newClient.setCodecConfiguration(InitFizApiFactory.getCodecConfiguration());
    String serverUrl = getSelectedServerUrl();
    if (!TextUtils.isEmpty(serverUrl)) {
      newClient.setServerUrl(serverUrl);
    }
    String token = AppPrefsHelper.get(appContext).getOauthAccessToken();
    if (token != null) {
      newClient.setOAuthBearerAccessToken(token);
    }
    return newClient;
  }

  /**
   * The server URL saved by the dev tools screen, or null if none was chosen.
   */
  private String getSelectedServerUrl() {
    SharedPreferences prefs = appContext.getSharedPreferences(DEVTOOLS_PREFS_NAME, Context.MODE_PRIVATE);
    return prefs.getString(KEY_SELECTED_ENVIRONMENT_URL, null);
  }

  /**
   * Takes again the token saved in the prefs (after a login or a logout).
   */
  public synchronized void resetOauthToken() {
    getClient().setOAuthBearerAccessToken(AppPrefsHelper.get(appContext).getOauthAccessToken());
  }

  /**
   * Drops the HTTP client: the next request makes a new one, with the current settings (server
   * URL, token).
   */
  public synchronized void resetClient() {
    if (client != null) {
      client.resetHttpClient();
    }
    client = null;
  }

  /**
   * @return the JSESSIONID of the current server session, null if none
   */
  public String getSessionId() {
    List<HttpCookie> cookies = getClient().getCookieManager().getCookieStore().getCookies();
    for (HttpCookie cookie : cookies) {
      if (SESSION_COOKIE_NAME.equals(cookie.getName())) {
        return cookie.getValue();
      }
    }
    return null;
  }

  /**
   * @return the OAuth access token saved at login, null when logged out
   */
  public String getOAuthAccessToken() {
    return AppPrefsHelper.get(appContext).getOauthAccessToken();
  }
}
