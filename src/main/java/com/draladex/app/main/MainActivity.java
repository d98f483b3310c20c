/*
 * Routes every launch of the app to its first screen. After the splash screen is installed, the
 * API factory is initialised on a background thread and the deeplink is resolved. On the first
 * check it is read from the Play install referrer, and after that from the launch intent. A token
 * in the deeplink can log the user in before routing. Logged-out users go to first use; logged-in
 * users pass through the family-scope upgrade and then reach the screen chosen by the deeplink
 * path. The steps share state through AppPrefsHelper: the deeplink-checked flag, the saved
 * deeplink, the logged account id and gid, and the OAuth token.
 */
package com.draladex.app.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.core.splashscreen.SplashScreen;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.draladex.Config;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.analytics.AdjustEvent;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.family.profile.FamilyProfileActivity;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.app.firstuse.terms.EnsureTermsCheckedHelper;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.app.mealplanner.recipe.RecipeActivity;
import com.draladex.app.message.thread.list.ThreadListActivity;
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity;
import com.draladex.app.task.category.list.CategoryListActivity;
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService;
import com.draladex.applicationmanagement.UpgradeHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.event.ReminderManager;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.multifamily.MultifamilyUpgradeCallbacks;
import com.draladex.sync.AccountHelper;
import com.draladex.util.AccountUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.StringUtil;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.draladex.util.support.SupportUtil;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured;
import com.dranero.fiz.api.profile.IProfileApiFutured;
import com.dranero.fiz.api.server.InitFizApiFactory;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Launch router. The connection and dialog listener methods at the end have empty bodies.
 * EnsureTermsCheckedHelper is why startHomeActivity() is an override here.
 */
public class MainActivity extends BaseActivity
        implements GoogleApiClient.OnConnectionFailedListener, NewDialogUtil.DialogListener, EnsureTermsCheckedHelper {



    // ----- override base activity flags

    @Override
    protected boolean shouldFixAnimations() {
        // Opts this activity out of whatever BaseActivity does when this flag is true.
        return false;
    }

    // --------



    protected static final int REQUEST_CONSENT = 100;

    public static boolean isDeeplink(Uri data) {
        Log.d("deeplink %s", (data.getHost() == null) ? "null" : data.getPath());
        boolean isDeeplink = false;
        if (data.getHost() != null) {

            if (data.getHost().equals("dumblink.com")) {
                isDeeplink = true;
            }
        }
        if (!isDeeplink && data.getPath() != null) {

            if (data.getPath().startsWith("/DP")) {
                isDeeplink = true;
            }

        }
        return isDeeplink;
    }

    /**
     * Splits on '&' and cuts each pair at its first '=', so "k=a=b" gives k to "a=b". Keys and
     * values are URL-decoded as UTF-8, so '+' becomes a space. Pairs with no '=' are skipped. A
     * later duplicate key overwrites the earlier value, while insertion order is kept. A null
     * query, or one without any '=', yields an empty map. Example: "tp=map&fid=a%20b&x" gives
     * {tp=map, fid="a b"}.
     */
    public static Map<String, String> getHashMapFromQuery(String query) {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        if (query != null && query.contains("=")) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                if (idx < 0) {
                    continue;
                }
                try {
                    queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // The Java platform guarantees UTF-8 support, so this branch is not expected
                    // to run.
                    throw new FizRuntimeException("cannot encode deeplink, error", e);
                } catch (IllegalArgumentException e) {
                    // A malformed escape such as "%zz" only logs, and that one pair is left out of
                    // the map.
                    Log.e(e, "cannot decode deeplink parameter");
                }
            }
        }
        return queryPairs;
    }

    /**
     * Picks the target screen from the launch intent's data or, failing that, from the deeplink
     * saved in prefs. It starts that screen and finishes sourceActivity, except on the
     * recipe-sharing path, which finishes later from its callback.
     */
    public static void startHomeActivity(final Activity sourceActivity, boolean displayTutorial) {
        Intent intent;

        Uri data = sourceActivity.getIntent().getData();
        if (data == null) {
            // fall back on a deeplink saved in prefs
            String dumblink = AppPrefsHelper.get(sourceActivity).getDeeplinkSaved();
            Log.d("No deeplink in intent, check prefs = "+ dumblink);
            if (dumblink != null) {
                // The saved link is removed before it is used, so it drives navigation at most
                // once.
                AppPrefsHelper.get(sourceActivity).removeDeeplinkSaved();
                try {
                    // If parsing throws, data stays null and the default home screen is used.
                    data = Uri.parse(dumblink);
                } catch (Exception e) {
                    // noop
                }
            }
        }


        Log.d("StartHomeActivity deeplink %s", data);
        Class classToLoad = null;
        // Non-deeplink data, such as an ordinary web URL, is treated like no data and goes to the
        // default home class.
        if (data != null && isDeeplink(data)) {
            // consume deeplink
            AppPrefsHelper.get(sourceActivity).removeDeeplinkSaved();
            Map<String, String> query = getHashMapFromQuery(data.getEncodedQuery());

            final String queryType = data.getLastPathSegment();
            if (queryType == null) {
                classToLoad = Config.getHomeActivityClass();
            } else if (queryType.contentEquals("map")) {
                classToLoad = LocationMapActivity.class;
            } else if (queryType.contentEquals("premium")) {
                // The premium page is started alone and returns early. It gets no dashboard
                // underneath, no tutorial extra and no fid scoping.
                intent = new Intent(sourceActivity, PremiumSuggestSinglePageActivity.class);
                sourceActivity.startActivity(intent);
                sourceActivity.finish();
                return;
            } else if (queryType.contentEquals("im")) {
                classToLoad = ThreadListActivity.class;
            } else if (queryType.contentEquals("calendar")) {
                classToLoad = EventBrowseActivity.class;
            } else if (queryType.contentEquals("list")) {
                classToLoad = CategoryListActivity.class;
            } else if (queryType.contentEquals("myfamily")) {
                classToLoad = FamilyProfileActivity.class;
            } else if (queryType.contentEquals("recipeSharing")) {
                // the sharing token is passed in the "Tv" query parameter
                Log.i("Sharing recipe with token "+query.get("Tv"));
                // Loads the shared recipe by token through a request built from the shared
                // factory, with no login step. The method returns right after sending, so the
                // source activity stays open until the result arrives.
                IApiClientRequest request = ApiClientRequestFactory.newRequest();
                FutureResult recipeFuture = request.getStub(IMealPlannerApiFutured.class).notConnectedRecipe(query.get("Tv"), null);

                final Activity activity = sourceActivity;
                // Runs once the request completes. The result is cast to Serializable so it can
                // travel as an intent extra, and IS_SHARED_UNSAVED marks the recipe as not yet in
                // the user's collection.
                recipeFuture.onComplete(() -> {
                    Intent recipeActivity = new Intent(activity, RecipeActivity.class);
                    recipeActivity.putExtra("recipe", (Serializable) recipeFuture.getResult());
                    recipeActivity.putExtra("IS_SHARED_UNSAVED", true);
                    activity.startActivity(recipeActivity);
                    activity.finish();
                });

                try {
                    request.doRequestAsync();
                } catch (FizApiCodecException e) {
                    Log.e("Error receiving sharing", e);
                    sourceActivity.startActivity(new Intent(sourceActivity, Config.getHomeActivityClass()));
                    sourceActivity.finish();
                }
                return;

            } else if (queryType.contentEquals("budget")) {
                // The budget, documents and specialdays segments all open the premium suggestion
                // page, which below also gets DashboardActivity beneath it.
                classToLoad = PremiumSuggestSinglePageActivity.class;
            } else if (queryType.contentEquals("documents")) {
                classToLoad = PremiumSuggestSinglePageActivity.class;
            } else if (queryType.contentEquals("specialdays")) {
                classToLoad = PremiumSuggestSinglePageActivity.class;
            } else classToLoad = Config.getHomeActivityClass();

            if(!queryType.contentEquals("recipeSharing")) {
                // define family scope
                String fid = query.get("fid");
                if (fid != null) {
                    // The family scope is changed only when the link carries an "fid" parameter.
                    // Otherwise the current scope stays.
                    MultiFamilyManager.get().setFamilyScope(fid, true, false, false);
                }
            }

        } else {
            classToLoad = Config.getHomeActivityClass();
        }

        Log.d("StartHomeActivity class toload %s", classToLoad.getCanonicalName());
        // For these targets two activities are started in order, Dashboard and then the premium
        // page, so Back from the premium page returns to Dashboard.
        if (classToLoad == PremiumSuggestSinglePageActivity.class) {
            //HACK TO ADD DASHBOARD  TO BACKSTACK
            intent = new Intent(sourceActivity, DashboardActivity.class);
            sourceActivity.startActivity(intent);
        }
        intent = new Intent(sourceActivity, classToLoad);
        // The tutorial flag goes only on the final target, never on the Dashboard started beneath
        // it.
        if (displayTutorial)
            intent.putExtra("DASHBOARD_EXTRA_DISPLAY_TUTORIAL", true);
        sourceActivity.startActivity(intent);

        sourceActivity.finish();



    }




    // ------ lifecycle



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Handle the splash screen transition.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        // The androidx SplashScreen library requires installSplashScreen to be called before
        // super.onCreate.
        super.onCreate(savedInstanceState);

        // The condition returns true on every check, so the splash stays visible until this
        // activity is finished by the routing below.
        splashScreen.setKeepOnScreenCondition(() -> {
            return true;
        });
    }


    // initialise the API factory in background, then resolve the deeplink
    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // checkDeepLink is called right after this is posted, without waiting for
        // InitFizApiFactory.init() to return.
        this.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                InitFizApiFactory.init();
            }
        });

        checkDeepLink();


    }


    private void checkDeepLink() {
        // The user counts as logged in when an account id is stored in prefs.
        boolean isAlreadyLogin = AppPrefsHelper.get(this).containsLoggedAccountId();

            Boolean alreadyBeenChecked = AppPrefsHelper.get(this).getIsDeeplinkChecked();

        // Only an explicit FALSE starts the referrer lookup. TRUE or null goes to the intent
        // check, because Boolean.FALSE.equals(null) is false.
        if (Boolean.FALSE.equals(alreadyBeenChecked)) {
            checkDeepLinkInReferrerAsync(isAlreadyLogin);
        } else {
            checkDeepLinkInIntent(isAlreadyLogin);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the consent screen re-runs the whole routing from the start.
        if (requestCode == REQUEST_CONSENT) {
            checkDeepLink();
            return;
        }

        if (requestCode == REQUEST_DIALOG_CUSTOM_SPECIFIC_TERMS) {
            // On the specific-terms dialog, a result code of 2 or a cancel logs the user out. Any
            // other result leaves the session as it is.
            if (resultCode == 2
                    || resultCode == RESULT_CANCELED ) {
                LogoutHelper.get().logout();
            }
            return;
        }

    }

    /**
     * Called when the deeplink has never been checked.
     * Looks for a deeplink passed to the installed apk through the Play install referrer.
     */
    private void checkDeepLinkInReferrerAsync(final boolean isAlreadyLogin) {
        Log.i("Check google play referer api");
        final InstallReferrerClient referrerClient;
        // The client is built on the calling thread, but the connection is started from the app's
        // shared executor so binding does not block this thread.
        referrerClient =  InstallReferrerClient.newBuilder(this).build();

        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // Connection established.
                    Log.d("Response google play referer api");
                    ReferrerDetails response;
                    try {
                        // If the referrer cannot be read, the connection is closed and routing
                        // continues without a deeplink. The checked flag is not set, so the next
                        // launch tries again.
                        response = referrerClient.getInstallReferrer();
                    } catch (RemoteException e) {
                        Log.e(e, "cannot use referrer api");
                        referrerClient.endConnection();
                        MainActivity.this.goIfLoggedOrNot(isAlreadyLogin);
                        return;
                    }
                    String referrerUrl = response.getInstallReferrer();

                    Log.i("Response google play referer api received = " + referrerUrl);
                    // The raw referrer string is also passed to Google Analytics campaign tracking
                    // before it is parsed.
                    trackInstallReferrerForGoogleAnalytics(referrerUrl);

                    // ensure that we can get a deeplink one time only by user (one time in install apk)
                    AppPrefsHelper.get(thiz).setIsDeeplinkChecked(Boolean.TRUE);

                    // The referrer string is parsed as a query string, for example
                    // "tp=calendar&fid=5&TK=abc".
                    Map<String, String> query = getHashMapFromQuery(referrerUrl);

                    // retrieve a deeplink in intent
                    Uri data = getIntent().getData();
                    Log.i("Deeplink intent double check in addition to play referrer check, data=%s", data);
                    String target = null;
                    // Intent parameters fill in only keys that the referrer lacks, so referrer
                    // values win on conflict.
                    if (data != null && isDeeplink(data)) {
                        Log.i("Deeplink intent found in addition, completing deeplink info, data=%s", data);
                        Map<String, String> previousQuery = getHashMapFromQuery(data.getEncodedQuery());
                        for (Map.Entry<String, String> previousEntry : previousQuery.entrySet()) {
                            if (!query.containsKey(previousEntry.getKey())) {
                                query.put(previousEntry.getKey(), previousEntry.getValue());
                            }
                        }

                        // The intent's last path segment becomes the target only when the referrer
                        // gives no "tp".
                        target = StringUtil.isNullOrEmpty(query.get("tp")) ? data.getLastPathSegment() : null;
                    }

                    // configure dumblink
                    if (StringUtil.isNullOrEmpty(target)) {
                        target = query.get("tp");
                    }
                    String dumblink = new StringBuilder("http://dumblink.com/").append(StringUtil.isNullOrEmpty(target) ? "home" : target).append("?").append(referrerUrl).toString();
                    AppPrefsHelper.get(thiz).putDeeplinkSaved(dumblink);
                    Log.i("Saved dumblink from referer = " + dumblink);

                    // Track event and take code
                    AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.E_INSTALL_AFTER_INVITATION, DralaDexEvent.Label.ANDROID, 1));
                    // A "TK" token triggers a token login only when no account is already logged
                    // in. Otherwise the referrer's fid is used only later, through the saved link.
                    final String token = query.get("TK");
                    final String fid = query.get("fid");
                    Log.i("referrer token present=" + (token != null) + " " + fid);
                    if (token != null && !isAlreadyLogin) {
                        loginWithDeepLinkToken(token, fid);
                    } else {
                        goIfLoggedOrNot(isAlreadyLogin);
                    }

                    // The connection is closed after login has been launched. The login itself
                    // runs asynchronously.
                    referrerClient.endConnection();

                } else if (responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED){
                    // API not available on the current Play Store app.
                    // ensure that we can get a deeplink one time only by user (one time in install apk)
                    AppPrefsHelper.get(thiz).setIsDeeplinkChecked(Boolean.TRUE);
                    // An unsupported Play Store marks the check as done, so the referrer is not
                    // tried again.
                    referrerClient.endConnection();
                    MainActivity.this.goIfLoggedOrNot(isAlreadyLogin);
                } else {
                    // Connection couldn't be established: continue without referrer.
                    referrerClient.endConnection();
                    // Any other response leaves the flag unset, so the next launch retries the
                    // referrer before falling back to the intent.
                    MainActivity.this.goIfLoggedOrNot(isAlreadyLogin);
                }
            }

            // Disconnects are ignored. Routing has already been triggered from the setup callback.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        }));
    }

    private void trackInstallReferrerForGoogleAnalytics(final String referrerUrl) {
        // Posts to the main looper, then invokes the campaign receiver directly with a synthetic
        // INSTALL_REFERRER intent carrying the referrer in its "referrer" extra.
        new Handler(getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // forward the referrer to the Google Analytics campaign receiver
                CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", referrerUrl);
                receiver.onReceive(getApplicationContext(), intent);
            }
        });
    }

    /**
     * Used once the referrer has been checked. A deeplink in the launch intent is saved to prefs
     * so that startHomeActivity opens its target after login or upgrade.
     */
    private void checkDeepLinkInIntent(final boolean isAlreadyLogin) {

        // retrieve a deeplink in intent
        Log.i("Referrer intent check, onCreate getIntent()=%s", StringUtil.toString(getIntent()));
        final Uri data = getIntent().getData();
        Log.i("Referrer intent check, data=%s", data);
        if (data != null && isDeeplink(data)) {
            Log.i("Referrer intent saved in pref, data=%s", data);
            AppPrefsHelper.get(this).putDeeplinkSaved(data.toString());

            Map<String, String> query = getHashMapFromQuery(data.getEncodedQuery());
            final String token = query.get("TK");
            final String fid = query.get("fid");
            Log.i("Referrer intent check, token present=" + (token != null) + " " + fid);
            if (token != null && !isAlreadyLogin) {
                loginWithDeepLinkToken(token, fid);
            } else {
                goIfLoggedOrNot(isAlreadyLogin);
            }
            return;
        }
        goIfLoggedOrNot(isAlreadyLogin);
    }

    /**
     * Sends three calls in one unauthenticated request: exchanging the deeplink token for an
     * access token, fetching the logged account and fetching the profile map. On success it stores
     * the token and account id, sets up scope, push, sync and analytics, then routes as logged in.
     * Failures are reported and the activity finishes.
     */
    private void loginWithDeepLinkToken(String token, final String fid) {

        Log.i("Referrer login with token, fid " + fid);
        AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.LOGIN, Event.Action.LOGIN, Event.Label.LOGIN));

        // set null auth token
        ApiClientRequestFactory.get().resetOauthToken();

        // Passing null builds the request without an auth token, matching the reset just before
        // it.
        final IApiClientRequest thisRequest = ApiClientRequestFactory.newRequest(null);

        /// execute login request
        final FutureResult<AccessTokenBean> tokenRes = thisRequest.getStub(IAccountLoginApiNewFutured.class).generateAccessTokenByDeepLinkToken(token, AccessTokenTypeEnum.Bearer,
                EnvironmentUtil.getUniqueDeviceId(thiz));
        // execute other requests
        final FutureResult<IAccount> accountRes = thisRequest.getStub(IAccountApiFutured.class).getLoggedAccount();
        // This result is not kept. The call is only part of the same batch.
        thisRequest.getStub(IProfileApiFutured.class).getProfileMap();
        IFutureCallback<Boolean> calledWhenLoginDone = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean authenticated) {
                Log.i("Referrer login success");

                // if login failed
                if (tokenRes.isError()) {
                    onException(tokenRes.getException());
                    return;
                }

                // do post login
                AccessTokenBean accessTokenBean = tokenRes.getResult();
                String token = accessTokenBean.getAccessToken();
                AppPrefsHelper.get(thiz).putOauthAccessToken(token);
                AppPrefsHelper.get(thiz).putLoggedAccountId(accessTokenBean.getAccountId());
                IAccount loggedAccount = accountRes.getResult();
                // set null auth token
                ApiClientRequestFactory.get().resetOauthToken();

                // define family scope
                try {
                    // Scope failures are only logged, so login still completes.
                    MultiFamilyManager.get().initializeFamilyScope();
                    MultiFamilyManager.get().setFamilyScope(fid);
                } catch (Exception e) {
                    Log.e(e, "Could not initialize family scope");
                }

                // Registers for a push token now that an account is stored.
                FcmFirebaseInstanceIdService.registerForPushToken(getApplicationContext(), false, false);

                final String identifier = loggedAccount.getName();
                // Creating the sync account is delayed by 25000 ms (25 s) on a separate thread, so
                // neither the sleep nor the creation runs on the UI thread.
                Thread t = new Thread() {
                    public void run() {
                        SystemClock.sleep(25000);
                        AccountHelper.get().createSyncAccount(identifier);
                    }
                };
                t.start();

                // For example, account id 42 with name "jo" gives the identifier "42/jo".
                CrashlyticsHelper.get().setUserIdentifier(accessTokenBean.getAccountId() + "/" + identifier);
                AnalyticsHelperFactory.get().setUserId(String.valueOf(accessTokenBean.getAccountId()));

                // send analytics
                AnalyticsHelperFactory.get().trackEvent(new AdjustEvent(AdjustEvent.EventEnum.Login));

                ReminderManager.get().fireReminderChanged(true);

                MainActivity.this.goIfLoggedOrNot(true);

            }

            @Override
            public void onException(final Exception exc) {
                // Runs on the UI thread. Network causes and bad-credential causes each log an
                // analytics event and show an error. Any other cause shows nothing before the
                // activity finishes.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i(exc, "Referrer login failure");
                        if (ExceptionUtil.hasCause(exc, IOException.class)) {
                            AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.LOGIN, Event.Action.JOIN, Event.Label.FAILED_NO_NETWORK));
                            errorMessage(exc);
                        } else if (tokenRes.getException() != null && ExceptionUtil.hasCause(tokenRes.getException(), FizAccountNotFoundException.class, FizAccountDoesNotExistException.class, FizCredentialInvalidException.class)) {
                            // bad access code
                            AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.LOGIN, Event.Action.JOIN, Event.Label.FAILED_BAD_CREDENTIALS));
                            errorMessage(tokenRes.getException());
                        }
                        // A missing-session message sends the user to first use before this
                        // activity finishes.
                        if (exc.getMessage() != null && exc.getMessage().contains("FizAccountNotFoundInSessionException")) {
                            goIfLoggedOrNot(false);
                        }
                        finish();
                    }
                });
            }
        };
        // Shows a "logging in" dialog while the batch runs. showErrorOnFail(false) leaves error
        // display to the callback above.
        RequestWithDialog request = RequestWithDialog.getBuilder().messageOngoing(R.string.login_loggingIn).callback(calledWhenLoginDone, false).showErrorOnFail(false)
                .build();
        request.doIt(thiz, thisRequest);

    }



    /**
     * Logged-out users go to first use. Logged-in users without a stored gid first fetch their
     * account from the network to store it. Either way, logged-in users end in checkUpgrade.
     */
    private void goIfLoggedOrNot(boolean isAlreadyLogin) {
        if (!isAlreadyLogin) {
            firstUse();
        } else {
            if (!AppPrefsHelper.get(thiz).containsLoggedAccountGid()) {// do it in background
                final CacheRequest req = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                final CacheResult<IAccount> account = DataAccessFactory.getDataAccess().getLoggedAccount(req, CacheControl.NETWORK);
                IFutureCallback<Boolean> loadAccountDone = new IFutureCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        IAccount acc = account.getCurrent();
                        if (acc != null) {
                            // The gid is stored only when the account came back non-null. Routing
                            // continues in both cases.
                            AppPrefsHelper.get(thiz).putLoggedAccountGid(SupportUtil.getLogin(acc));
                        }
                        checkUpgrade();
                    }

                    @Override
                    public void onException(Exception e) {
                        // A failed account fetch does not block routing. The gid will be fetched
                        // again on a later launch.
                        checkUpgrade();
                    }

                };
                req.addCallback(loadAccountDone);
                req.doIt();
            } else {
                checkUpgrade();
            }
        }
    }

    /**
     * Start first use activity
     */
    private void firstUse() {
        // display first use
        Intent goToLogin = new Intent(this, FirstUseActivity.class);
        // This activity is finished so Back from first use does not return to the splash.
        startActivity(goToLogin);
        finish();
    }

    private void checkUpgrade() {
        // Refreshes the user info sent to analytics before the upgrade check.
        AccountUtil.updateUserInfoForAnalytics(thiz, false);
        UpgradeHelper.ensureFamilyScope(this, new MultifamilyUpgradeCallbacks() {
            @Override
            public void onUpgradeSuccess() {
                // The account is fetched from the network for the specific-terms check, while home
                // is started right away at the call below without waiting. The terms check then
                // runs against whichever screen is in front.
                final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                final CacheResult<IAccount> account = DataAccessFactory.getDataAccess().getLoggedAccount(request, CacheControl.NETWORK);
                request.onResult(isOK -> {
                    if (isOK != null && isOK) {
                        IAccount userAccount = account.getCurrent();
                        if (userAccount != null) {
                            // The check runs only when the request reported success and returned
                            // an account.
                            ensureCustomSpecificTermsChecked(thiz, userAccount, false);
                        }
                    }
                });
                request.doIt();

                startHomeActivity();
            }

            @Override
            public void onUpgradeFail() {
                Log.d("onCreate Upgrade has failed: start the first use activity");
                // A failed upgrade wipes all local data so that first use starts from a clean
                // state.
                LogoutHelper.get().clearAllData();
                firstUse();
                finish();
            }
        });
    }



    // -------

    @Override
    public void startHomeActivity() {
        // Uses the static router with no tutorial. The static version already finishes this
        // activity.
        startHomeActivity(this, false);
        finish();
    }



    // --------------


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * The dialog and connection callbacks in this class have empty bodies, so those events cause
     * no action here.
     */
    @Override
    public void onPositiveButtonClick() {
    }

    @Override
    public void onPositiveButtonClick(String data1Id) {
    }

    @Override
    public void onPositiveButtonClick(String data1Id, String data2Id) {
    }

    @Override
    public void onNegativeButtonClick() {
    }

    @Override
    public void onDismiss() {
    }
}
