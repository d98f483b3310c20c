/*
 * Decides, for a device whose SIM is on the carrier network, whether to link the user's account to
 * a carrier offer: silently through the implicit endpoint, silently through an ISE2 identifier, or
 * by opening an activation dialog. showOrangeDialogIfNeeded drives the flow: it clears account
 * caches, checks the SIM, tries manageOrangeOHPImplicit, checks the bound state, then switches on
 * the option in the callOrangeAuth result. The SIM check, both HTTP results, the account state and
 * the dissociation flags are filled lazily into fields of one shared instance. reset clears all of
 * them, while resetAccountState clears only the account-derived ones. onActivityResult handles the
 * dialog's outcome by updating stored flags and reloading state.
 */
package com.draladex.customization.orange.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.premium.info.PremiumInfoActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.customization.orange.app.ActivationDialogActivity;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.HttpUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.orange.IOrangeApiFutured;
import com.dranero.orange.OrangeIntegrationStatusBean;
import com.dranero.orange.OrangeOptionsEnum;
import com.dranero.orange.OrangeStateBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class OrangeManager {

    /**
     * callOrangeAuth sets callStatusOk only when the response's status.code equals this value; any
     * other code, such as 401, marks the call as failed.
     */
    private static final int ORANGE_AUTH_STATUS_CODE_SUCCESS = 200;

    private static final String URI_ORANGE_CONNECT_DOMAIN_HTTPS = "https://orange-connect.orange.fr/";
    private static final String URI_ORANGE_CONNECT_AUTH = "https://orange-connect.orange.fr/amp/connect/draladex/public/orangeAuth";
    private static final String URI_ORANGE_OHP_IMPLICIT = "https://authent.e.orange.fr/ohp/familyplace/";

    public static final String URI_GET_TEST_COOKIE = "https://orange-connect.orange.fr/WT/auth/?&wt-msisdn=%s&wt-pwd=%s&wt-cvt=4&wt-mco=MCO=OFR";

    private static final String ORANGE_CONNECT_URI_DOMAIN = "orange-connect.orange.fr/";


    /**
     * Eager singleton: every caller of get() shares the same cached fields, so a reset from one
     * screen affects all others.
     */
    private static final OrangeManager INSTANCE = new OrangeManager();


    /**
     * Boolean fields use null to mean "not computed yet". Each lazy getter fills its field on
     * first use and returns the cached value until reset or resetAccountState sets it back to
     * null.
     */
    private Boolean mIsSimOrange;
    /**
     * Holds failed results too, because callOrangeAuth never returns null. A failed auth call is
     * therefore not retried until reset() clears this field.
     */
    private OrangeAuthResult mOrangeAuthResult;
    private OrangeOHPImplicitResult mOrangeOHPImplicitResult;

    /**
     * Filled only when the account state carries a non-null carrier state. Otherwise
     * getOrangeStateBean returns a fresh NONE bean without caching it.
     */
    private OrangeStateBean mOrangeStateBean;
    private AccountStateBean mAccountStateBean;
    private Boolean mIsOrangeBound;

    /**
     * Read-through caches of two stored preferences. The setters write the preference and the
     * field together so they stay equal, and reset nulls them so the next read reloads from
     * preferences.
     */
    private Boolean mUserHasDissociatedAndHadOptionNone;
    private Boolean mUserHasDissociatedAndHadOptionOther;


    private OrangeManager() {
    }

    public static OrangeManager get() {
        return INSTANCE;
    }

    /**
     * Full reset: clears every cached value and the stored auth result. The SIM operator, both
     * HTTP calls and the account lookup are all redone on next use.
     */
    public synchronized void reset(final Context context) {
        mIsSimOrange = null;
        mOrangeAuthResult = null;
        mAccountStateBean = null;
        mIsOrangeBound = null;
        mOrangeOHPImplicitResult = null;
        mOrangeStateBean = null;
        mUserHasDissociatedAndHadOptionNone = null;
        mUserHasDissociatedAndHadOptionOther = null;
        AppPrefsHelper.get(context).removeOrangeAuthResult();
    }

    /**
     * Lighter reset for when only the server-side account may have changed. It keeps the SIM
     * check, both HTTP results and the dissociation flags, so the next bound or state check
     * refetches the family list.
     */
    public synchronized void resetAccountState() {
        mAccountStateBean = null;
        mIsOrangeBound = null;
        mOrangeStateBean = null;
    }

    public boolean isSimOrange(final Context context) {
        if (mIsSimOrange == null) {
            // Compared once and cached, so a SIM change during the process is not seen until
            // reset() runs.
            mIsSimOrange = EnvironmentUtil.getCurrentNetworkOperator(context) == EnvironmentUtil.NetworkOperator.FR_ORANGE;
        }
        return mIsSimOrange;
    }

    public OrangeAuthResult getOrangeAuth(final Context context) {
        if (mOrangeAuthResult == null) {
            mOrangeAuthResult = callOrangeAuth(context);
        }
        return mOrangeAuthResult;
    }

    public OrangeOHPImplicitResult getOrangeOHPImplicit(final Context context) {
        if (mOrangeOHPImplicitResult == null) {
            mOrangeOHPImplicitResult = callOrangeOHPImplicit(context);
        }
        return mOrangeOHPImplicitResult;
    }

    /**
     * Returns a non-null result on every path. callStatusOk is false on transport errors, on
     * invalid JSON, or when the status code is not accepted. euid is set only when the response
     * has no status object and contains an euid field.
     */
    private OrangeOHPImplicitResult callOrangeOHPImplicit(final Context context) {
        final OrangeOHPImplicitResult ret = new OrangeOHPImplicitResult();

        final String jsonStr;
        HttpUtil.Options options = new HttpUtil.Options();
        options.accept = "application/json";
        InputStream inputStream = null;
        try {
            // The stream is closed in finally even when reading throws. On IOException the method
            // returns before jsonStr would be used.
            inputStream = HttpUtil.getAsStream3g(context, URI_ORANGE_OHP_IMPLICIT, options).inputStream;
            jsonStr = IoUtil.inputStreamToString(inputStream);
        } catch (IOException e) {
            Log.w(e, "callOrangeOHPImplicit Could not call orangeAuth. Returning fail");
            ret.callStatusOk = false;
            return ret;
        } finally {
            IoUtil.close(inputStream);
        }

        // parse JSON
        final JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            Log.w(e, "callOrangeOHPImplicit Could not parse orangeAuth result: not valid JSON. Returning fail");
            ret.callStatusOk = false;
            return ret;
        }

        try {
            // The presence of a status object, not its code, decides the path. For example,
            // {"status":{"code":122}} gives callStatusOk true with option NONE and no euid, so
            // manageOrangeOHPImplicit later returns false and the auth flow runs instead.
            if (jsonObj.has("status")) {
                // a status object means the user is not identified; only codes 122 and 140 count as a successful call
                JSONObject status = jsonObj.getJSONObject("status");
                int statusCode = status.getInt("code");
                ret.callStatusOk = statusCode == 122 || statusCode == 140;
                ret.orangeOption = OrangeOptionsEnum.NONE;
                return ret;
            } else {
                ret.callStatusOk = true;
            }
        } catch (JSONException e) {
            Log.w(e, "callOrangeAuth Could not parse orangeAuth result: missing fields in JSON. Returning fail");
            ret.callStatusOk = false;
            return ret;
        }

        if (ret.callStatusOk && ret.orangeOption != OrangeOptionsEnum.NONE) {
            try {
                // The offer comes from the top-level productName field through parseForOrange. If
                // the field is missing the option falls back to NONE, while the call still counts
                // as successful.
                ret.orangeOption = OrangeOptionsEnum.parseForOrange(jsonObj.getString("productName"));
            } catch (JSONException e) {
                Log.w(e, "callOrangeAuth Could not parse 'userInfos.option' field in orangeAuth result: missing fields in JSON. Setting option to NONE");
                ret.orangeOption = OrangeOptionsEnum.NONE;
            }
            try {
                // If euid is missing it stays unset, and manageOrangeOHPImplicit treats the result
                // as not handled even though callStatusOk is true.
                ret.euid = jsonObj.getString("euid");
            } catch (JSONException e) {
                Log.w(e, "callOrangeAuth Could not parse 'userInfos.ise2' field in orangeAuth result: missing fields in JSON. Setting ise2 to null");
            }
        }
        return ret;
    }

    /**
     * @return true to ignore default behaviour
     */
    public boolean manageOrangeOHPImplicit(final DataActivity activity) {
        // A true return tells showOrangeDialogIfNeeded to stop. The first exit covers an account
        // that already has an euid and a non-NONE option, so no network call is made.
        final OrangeStateBean orangeStateBean = getOrangeStateBean();
        if (orangeStateBean.getEuid() != null && orangeStateBean.getOption() != OrangeOptionsEnum.NONE) {
            //already bound
            return true;
        }

        // Served from the cache after the first call. An implicit result fetched earlier is reused
        // even if the account state has since changed.
        final OrangeOHPImplicitResult res = getOrangeOHPImplicit(activity);
        // Returns true whenever the implicit call succeeded with an euid. This holds even if the
        // enable request below fails or is skipped because the stored option already matches.
        if (res.callStatusOk && res.euid != null) {
            if (orangeStateBean.getEuid() == null || res.orangeOption != orangeStateBean.getOption()) {
                // user connected but not bound or new option
                try {
                    // make API call
                    final IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
                    // Asks the backend to enable the binding with the implicit euid and option.
                    // The callback below only acts when the backend reports that something
                    // changed.
                    final FutureResult<OrangeIntegrationStatusBean> futureResult = apiClientRequest.getStub(IOrangeApiFutured.class).enableByOHPImplicit(res.euid, res.orangeOption);
                    // Carries an exception from the callback out to the calling code, where it is
                    // rethrown and logged by the outer catch.
                    final AtomicReference<Exception> myExceptionRef = new AtomicReference<>();
                    futureResult.addCallback(new IFutureCallback<OrangeIntegrationStatusBean>() {
                        @Override
                        public void onResult(final OrangeIntegrationStatusBean data) {
                            if (Boolean.TRUE.equals(data.getChanged())) {
                                // check free trial & search for active credit
                                if (data.getOption() == OrangeOptionsEnum.PURCHASED1 || data.getOption() == OrangeOptionsEnum.PURCHASED2
                                        || data.getOption() == OrangeOptionsEnum.PURCHASED3) {
                                    // For purchased options, reads the credit list for the current
                                    // family scope from cache and waits for it. If the wait fails
                                    // the error is only printed, and whatever creditList holds is
                                    // still scanned.
                                    final CacheRequest scriptRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
                                    final DataAccess da = DataAccessFactory.getDataAccess();
                                    final CacheResultList<ICredit, List<ICredit>> creditList = da.getCreditList(scriptRequest, CacheControl.CACHE, MultiFamilyManager.get().getFamilyScope());
                                    try {
                                        scriptRequest.doItAndGet();
                                    } catch (InterruptedException | ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                    boolean hasFreeTrial = false;
                                    final Date today = new Date();
                                    if (creditList != null) {
                                        search:
                                        for (final ICredit credit : creditList.getCurrent()) {
                                            // Any credit that is ACTIVE and ends after the current
                                            // time counts. The labeled break stops at the first
                                            // match.
                                            if (credit.getCreditStatus() == CreditStatusEnum.ACTIVE && credit.getEndDate() != null && credit.getEndDate().after(today)) {
                                                hasFreeTrial = true;
                                                break search;
                                            }
                                        }
                                    }
                                    // With such a credit, account state, family list and credits
                                    // are reloaded from the network, and the premium info screen
                                    // is skipped by returning early.
                                    if (hasFreeTrial) {
                                        // refresh state
                                        final CacheRequest scriptRequest2 = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                                        final DataAccess da2 = DataAccessFactory.getDataAccess();
                                        da2.getAccountState(scriptRequest2, CacheControl.NETWORK);
                                        da2.getExtendedFamilyList(scriptRequest2, CacheControl.NETWORK);
                                        da2.getCreditList(scriptRequest2, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
                                        scriptRequest2.doIt();
                                        return;
                                    }
                                }
                                // Reached for purchased options without a matching credit and for
                                // bundled or subscribed ones. Other changed options open nothing.
                                if (data.getOption() == OrangeOptionsEnum.BUNDLED || data.getOption() == OrangeOptionsEnum.SUBSCRIBED ||
                                        data.getOption() == OrangeOptionsEnum.PURCHASED1 || data.getOption() == OrangeOptionsEnum.PURCHASED2 ||
                                        data.getOption() == OrangeOptionsEnum.PURCHASED3) {
                                    try {
                                        // The activity start and the network data reload are
                                        // posted to the UI thread. Both the post and the work
                                        // inside it catch any Throwable, so a paused or finished
                                        // activity only produces a log line.
                                        activity.runOnUiThread(() -> {
                                            try {
                                                Intent i = new Intent(activity, PremiumInfoActivity.class);
                                                i.putExtra(PremiumInfoActivity.EXTRA_MODE, PremiumInfoActivity.Mode.PREMIUM_BY_ORANGE);
                                                activity.startActivity(i);
                                                activity.requestLoadData(CacheControl.NETWORK);
                                            } catch (Throwable t) {
                                                Log.e(t, "Cannot post start ActivationDialogActivity to activity (onpause?)");
                                            }
                                        });
                                    } catch (Throwable t) {
                                        Log.e(t, "Cannot post to activity (onpause?)");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onException(final Exception e) {
                            Log.w(e, "Could not make call");
                            myExceptionRef.set(e);
                        }
                    });
                    try {
                        // Failures of doRequest itself are logged and otherwise ignored. Only an
                        // exception reported through onException is rethrown below.
                        apiClientRequest.doRequest();
                    } catch (final Exception e) {
                        Log.w(e, "Could not make call");
                    }
                    if (myExceptionRef.get() != null) {
                        throw myExceptionRef.get();
                    }
                } catch (final Exception e) {
                    Log.w(e, "Could not make call");
                }
            }//else already bound
            // Reached whether the enable call was made, skipped or failed.
            return true;
        }//else not handled
        return false;
    }

    /**
     * Always returns a non-null result. A test cookie stored in preferences, if any, is sent with
     * the request, which lets the endpoint be exercised without a real carrier session.
     */
    private OrangeAuthResult callOrangeAuth(final Context context) {
        final OrangeAuthResult ret = new OrangeAuthResult();
        final String jsonStr;
        InputStream inputStream = null;
        try {
            final HttpUtil.Options options = new HttpUtil.Options();
            options.accept = "application/json";
            AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(context);
            if (appPrefsHelper.containsOrangeTestCookie()) {
                options.cookie = appPrefsHelper.getOrangeTestCookie();
            }
            inputStream = HttpUtil.getAsStream3g(context, URI_ORANGE_CONNECT_AUTH, options).inputStream;
            jsonStr = IoUtil.inputStreamToString(inputStream);
        } catch (IOException e) {
            Log.w(e, "callOrangeAuth Could not call orangeAuth. Returning fail");
            ret.callStatusOk = false;
            return ret;
        } finally {
            IoUtil.close(inputStream);
        }

        final JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            Log.w(e, "callOrangeAuth Could not parse orangeAuth result: not valid JSON. Returning fail");
            ret.callStatusOk = false;
            return ret;
        }

        // A missing status object or code marks the whole call as failed. Otherwise success
        // requires the code to equal ORANGE_AUTH_STATUS_CODE_SUCCESS.
        try {
            final JSONObject status = jsonObj.getJSONObject("status");
            int statusCode = status.getInt("code");
            ret.callStatusOk = statusCode == ORANGE_AUTH_STATUS_CODE_SUCCESS;
        } catch (JSONException e) {
            Log.w(e, "callOrangeAuth Could not parse orangeAuth result: missing fields in JSON. Returning fail");
            ret.callStatusOk = false;
            return ret;
        }

        // The three userInfos fields are parsed separately, so one missing field does not discard
        // the others. For example, a response with code 200 and only userInfos.option gives that
        // option, accountStatus INACTIVE and no ise2.
        if (ret.callStatusOk) {
            try {
                ret.option = OrangeAuthResult.Option.fromString(jsonObj.getJSONObject("userInfos").getString("option"));
            } catch (JSONException e) {
                Log.w(e, "callOrangeAuth Could not parse 'userInfos.option' field in orangeAuth result: missing fields in JSON. Setting option to NONE");
                ret.option = OrangeAuthResult.Option.NONE;
            }
            try {
                ret.accountStatus = OrangeAuthResult.AccountStatus.fromString(jsonObj.getJSONObject("userInfos").getString("accountStatus"));
            } catch (JSONException e) {
                Log.w("callOrangeAuth Could not parse 'userInfos.accountStatus' field in orangeAuth result: missing fields in JSON. Setting accountStatus to INACTIVE", e);
                ret.accountStatus = OrangeAuthResult.AccountStatus.INACTIVE;
            }
            try {
                ret.ise2 = jsonObj.getJSONObject("userInfos").getString("ise2");
            } catch (JSONException e) {
                Log.w(e, "callOrangeAuth Could not parse 'userInfos.ise2' field in orangeAuth result: missing fields in JSON. Setting ise2 to null");
            }
        }

        return ret;
    }

    @Deprecated
    public synchronized boolean isOrangeBound(final Context context) {
        if (mIsOrangeBound == null) {
            final AccountStateBean accountState = getAccountState();
            if (accountState == null) {
                mIsOrangeBound = false;
            } else {
                if (accountState.getPartnerTypeOfAccount() == PartnerTypeEnum.ORANGE) {
                    mIsOrangeBound = true;
                } else {
                    mIsOrangeBound = false;
                }
            }
            AppPrefsHelper.get(context).putIsOrangeBound(mIsOrangeBound);
        }
        return mIsOrangeBound;
    }

    /**
     * Falls back to a new bean with option NONE when no state is available. That fallback is not
     * cached, so the next call asks getAccountState again.
     */
    public OrangeStateBean getOrangeStateBean() {
        if (mOrangeStateBean == null) {
            final AccountStateBean accountState = getAccountState();
            if (accountState == null || accountState.getOrangeState() == null) {
                final OrangeStateBean ret2 = new OrangeStateBean();
                ret2.setOption(OrangeOptionsEnum.NONE);
                return ret2;
            } else {
                mOrangeStateBean = accountState.getOrangeState();
            }
        }
        return mOrangeStateBean;
    }

    /**
     * Loads the extended family list from the network and blocks until it arrives. It then picks
     * the family whose meta id string equals the current family scope. If no family matches or any
     * step throws, it returns null and the next call retries the network.
     */
    private AccountStateBean getAccountState() {
        if (mAccountStateBean == null) {
            try {
                final CacheRequest scriptRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                final DataAccess da = DataAccessFactory.getDataAccess();
                final CacheResult<List<IExtendedFamily>> extendedFamilyListRes = da.getExtendedFamilyList(scriptRequest, CacheControl.NETWORK);
                // The callback only logs failures. The real outcome is read through
                // getWithRuntimeException below, which throws into the catch on error.
                final IFutureCallback<Boolean> scriptCallback = new IFutureCallback<Boolean>() {
                    @Override
                    public void onResult(final Boolean result) {
                    }

                    @Override
                    public void onException(final Exception e) {
                        Log.w(e, "computeMessageNotification");
                    }
                };
                // add callback
                scriptRequest.addCallback(scriptCallback);

                // execute & wait
                scriptRequest.doIt();
                // Waits for the request started by doIt, so this method must not be called on a
                // thread that cannot block.
                scriptRequest.getWithRuntimeException();

                //Extract XFamily
                final List<IExtendedFamily> extendedFamilyList = extendedFamilyListRes.getCurrent();
                final String currentFamilyId = MultiFamilyManager.get().getFamilyScope();
                search:
                for (final IExtendedFamily iExtendedFamily : extendedFamilyList) {
                    if (iExtendedFamily.getMetaId().toString().equals(currentFamilyId)) {
                        mAccountStateBean = iExtendedFamily.getState();
                        break search;
                    }
                }
            } catch (Exception e) {
                Log.w(e, "isOrangeBound Could not get state. Returning null");
            }
        }
        return mAccountStateBean;
    }

    // app pref
    public void setUserClickedCancelInActivateWebview(final Context context, final boolean user) {
        // Written straight to preferences with no cached copy, unlike the two dissociation flags.
        AppPrefsHelper.get(context).putHasOrangeUserClickedCancelInActivateWebview(user);
    }

    // app pref
    public boolean userHasDissociatedAndHadOptionNone(final Context context) {
        if (mUserHasDissociatedAndHadOptionNone == null) {
            mUserHasDissociatedAndHadOptionNone = AppPrefsHelper.get(context).getHasOrangeUserDissociatedAndNoneOption();
        }
        return mUserHasDissociatedAndHadOptionNone;
    }

    // app pref
    public void setUserHasDissociatedAndHadOptionNone(final Context context, final boolean user) {
        AppPrefsHelper.get(context).putHasOrangeUserDissociatedAndNoneOption(user);
        // The field is updated with the preference so later reads skip the preference lookup.
        mUserHasDissociatedAndHadOptionNone = user;
    }

    // app pref
    public boolean userHasDissociatedAndHadOptionOther(final Context context) {
        if (mUserHasDissociatedAndHadOptionOther == null) {
            mUserHasDissociatedAndHadOptionOther = AppPrefsHelper.get(context).getHasOrangeUserDissociatedAndOtherOption();
        }
        return mUserHasDissociatedAndHadOptionOther;
    }

    // app pref
    public void setUserHasDissociatedAndHadOptionOther(final Context context, final boolean user) {
        AppPrefsHelper.get(context).putHasOrangeUserDissociatedAndOtherOption(user);
        mUserHasDissociatedAndHadOptionOther = user;
    }

    /**
     * Triggers the auth call if it has not run yet. The value is null when the call failed or the
     * response had no userInfos.ise2.
     */
    public String getIse2(final Context context) {
        final OrangeAuthResult res = getOrangeAuth(context);
        return res != null ? res.ise2 : null;
    }

    public void showOrangeDialogIfNeeded(final DataActivity activity) {
        // Clears account caches first so the bound checks below use the server's current state,
        // while the SIM and HTTP results stay cached.
        resetAccountState();

        if (!isSimOrange(activity)) return;

        // The checks run in a fixed order and each can end the flow: wrong SIM, implicit binding
        // handled, account already bound, and auth call failed.
        if (manageOrangeOHPImplicit(activity)) return;

        if (isOrangeBound(activity)) return;

        final OrangeAuthResult res = getOrangeAuth(activity);
        if (!res.callStatusOk) return; // do nothing

        // Only BUNDLED, SUBSCRIBED and NONE are handled. Any other option leaves the switch
        // without tracking or UI.
        switch (res.option) {
            case BUNDLED:
            case SUBSCRIBED:
                AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.ORANGE_ACTIVATION, Event.Action.ORANGE_NOT_ACTIVATED, Event.Label.ALREADY_EXISTS));
                // The activation dialog is suppressed if the user earlier dissociated while
                // holding either kind of option. Its outcome comes back through onActivityResult.
                if (!userHasDissociatedAndHadOptionNone(activity) && !userHasDissociatedAndHadOptionOther(activity)) {
                    final Intent i = new Intent(activity, ActivationDialogActivity.class);
                    // Request code passed to the platform. The caller is expected to route the
                    // matching result into onActivityResult.
                    activity.startActivityForResult(i, 6480);
                }
                break;
            case NONE:
                AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.ORANGE_ACTIVATION, Event.Action.ORANGE_NOT_ACTIVATED, Event.Label.UNKNOWN));
                if (!userHasDissociatedAndHadOptionNone(activity) && !userHasDissociatedAndHadOptionOther(activity)) {
                    // Without an ISE2 identifier nothing is attempted, and no dialog is shown for
                    // the NONE case.
                    final String ise2 = getIse2(activity);
                    if (ise2 != null) {
                        try {
                            // make API call
                            final IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
                            final FutureResult<OrangeIntegrationStatusBean> futureResult = apiClientRequest.getStub(IOrangeApiFutured.class).enableByISE2(ise2, true);
                            final AtomicReference<Exception> myExceptionRef = new AtomicReference<>();
                            futureResult.addCallback(new IFutureCallback<OrangeIntegrationStatusBean>() {
                                @Override
                                public void onResult(final OrangeIntegrationStatusBean data) {
                                    Log.d("data=%s", data);
                                }

                                @Override
                                public void onException(final Exception e) {
                                    Log.w(e, "Could not make call");
                                    myExceptionRef.set(e);
                                }
                            });
                            try {
                                apiClientRequest.doRequest();
                            } catch (final Exception e) {
                                Log.w(e, "Could not make call");
                            }
                            // An exception recorded by onException sends control to the catch
                            // below, which returns before any flag is cleared. Flags are reset
                            // only after a call that reported no exception.
                            if (myExceptionRef.get() != null) {
                                throw myExceptionRef.get();
                            }
                        } catch (final Exception e) {
                            Log.w(e, "Could not make call");
                            return;
                        }
                        // After a successful enable call the stored flags are cleared and the
                        // account state is refetched. isOrangeBound also writes the new bound
                        // value to preferences.
                        setUserHasDissociatedAndHadOptionNone(activity, false);
                        setUserHasDissociatedAndHadOptionOther(activity, false);
                        setUserClickedCancelInActivateWebview(activity, false);
                        resetAccountState();
                        isOrangeBound(activity);// update account state
                    }
                }
                break;
        }
    }

    public void onActivityResult(final DataActivity activity, final int resultCode) {
        // Same object as this, obtained through the singleton accessor.
        final OrangeManager orangeManager = OrangeManager.get();
        // On success the flags are cleared and the bound state is recomputed off the UI thread.
        // Data is reloaded only if that background step succeeded.
        if (resultCode == Activity.RESULT_OK) {
            AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.ORANGE_ACTIVATION, Event.Action.ORANGE_ACTIVATE, Event.Label.OK));
            orangeManager.setUserHasDissociatedAndHadOptionNone(activity, false);
            orangeManager.setUserHasDissociatedAndHadOptionOther(activity, false);
            orangeManager.setUserClickedCancelInActivateWebview(activity, false);
            orangeManager.resetAccountState();
            new SimpleAsyncTask(activity) {
                @Override
                protected void background() {
                    orangeManager.isOrangeBound(activity);// update state
                }

                @Override
                protected void postExecute(final boolean success) {
                    if (success) {
                        activity.requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE);
                    } else {
                        Log.w("isOrangeBound failed");
                    }
                }
            }.execute();
        } else {
            // Any non-OK result is recorded as a cancel in preferences and analytics. A
            // server-error event is added unless the result code is 2 or 3.
            orangeManager.setUserClickedCancelInActivateWebview(activity, true);
            AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.WALL, Event.Action.ORANGE_ACTIVATE, Event.Label.CANCEL));
            if (resultCode != 2 && resultCode != 3) {
                AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.ORANGE_ACTIVATION, Event.Action.ORANGE_NOT_ACTIVATED, Event.Label.SERVER_ERROR));
            }
        }
    }

}
