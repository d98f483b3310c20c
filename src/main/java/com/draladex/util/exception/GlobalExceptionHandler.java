/*
 * Turns failures from Fiz API calls into app reactions and user messages. handleException checks
 * the throwable's cause chain through ExceptionUtil in a fixed order, and only the first matching
 * case runs. An unauthorized failure logs the user out. A missing family switches to another
 * family or logs out. An IOException or a missing model shows a toast. A missing family starts a
 * network reload of the family list; its callback then sets the family scope and reopens the home
 * screen. getMessageForException maps the same kinds of causes to string resource ids for callers
 * to show themselves.
 */
package com.draladex.util.exception;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.draladex.Config;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountAlreadyInThisFamilyException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.FizInvitationAlreadyExistException;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.core.codec.HttpIOException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.IOException;
import java.util.List;

public class GlobalExceptionHandler {

    /**
     * The single shared instance returned by get(); the class keeps no other fields apart from the
     * HTTP_UNAUTHORIZED constant.
     */
    private static final GlobalExceptionHandler INSTANCE = new GlobalExceptionHandler();

    public static GlobalExceptionHandler get() {
        return INSTANCE;
    }

    /**
     * Both flags start false, so a throwable that matches no case comes back unhandled.
     */
    public static class ExceptionHandlerResult {

        public boolean hasHandledException;         // true if this exception handler has handled the exception
        public boolean isObjectDoesNotExist;        // true if it's because the exception was a "ObjectDoesNotExist" one
    }

    /**
     * The branches form an if/else chain, so their order sets precedence. For example, a throwable
     * with both a FizFamilyDoesNotExistException and an IOException among its causes is handled
     * only as the family case. pActivity may be null. pDisplayNetworkErrors affects only the
     * IOException and model-does-not-exist cases.
     */
    public ExceptionHandlerResult handleException(BaseActivity pActivity, Throwable pThrowable, boolean pDisplayNetworkErrors) {
        ExceptionHandlerResult result = new ExceptionHandlerResult();

        HttpIOException throwableHttpIOException = ExceptionUtil.findCause(pThrowable, HttpIOException.class);
        // Because && binds tighter than ||, this reads as (an HttpIOException cause with code 401)
        // or (a FizAccountNotFoundInSessionException cause).
        if (throwableHttpIOException != null && throwableHttpIOException.getHttpResponseCode() == HTTP_UNAUTHORIZED
                || ExceptionUtil.hasCause(pThrowable, FizAccountNotFoundInSessionException.class)) {

            Log.w("Caught an 'Unauthorized' exception: logout from the app");
            if (pActivity != null) {
                pActivity.longToast(R.string.common_exception_unauthorized);
            }

            LogoutHelper.get().logout();
            result.hasHandledException = true;

        } else if (ExceptionUtil.hasCause(pThrowable, FizFamilyDoesNotExistException.class)) {
            Log.w("Caught an 'FamilyDoesNotExist' exception: change current family or logout");
            if (pActivity != null) {
                changeCurrentFamilyOrLogout(pActivity);
            } else {
                // The application context is not an Activity, so the home intent built later gets
                // FLAG_ACTIVITY_NEW_TASK.
                changeCurrentFamilyOrLogout(DralaDexApplication.getApplication());
            }
            result.hasHandledException = true;

        } else if (ExceptionUtil.hasCause(pThrowable, IOException.class)) {
            Log.w("Caught an 'IOException' exception: show a toast");
            // When network errors are not to be displayed, the result stays unhandled so the
            // caller can react. When they are displayed but no activity is given, the result is
            // marked handled without a toast.
            if (pDisplayNetworkErrors) {
                if (pActivity != null) pActivity.longToast(R.string.common_exception_io);
                result.hasHandledException = true;
            }
        } else if (ExceptionUtil.hasCause(pThrowable, FizApiModelDoesNotExistException.class)) {
            Log.w("handleException Caught an 'FizApiModelDoesNotExistException' exception: show a toast");
            // The result is flagged as handled and as object-does-not-exist whether or not the
            // toast is shown. The else log also runs when an activity exists but network errors
            // are disabled.
            if (pActivity != null && pDisplayNetworkErrors) {
                pActivity.longToast(R.string.common_exception_modelDoesNotExist);
            } else {
                Log.w("activity null while trying to write network toast error:" + pThrowable.toString()); // call with activity to display toast
            }
            result.isObjectDoesNotExist = true;
            result.hasHandledException = true;
        }
        return result;
    }

    /**
     * Loads the family list, then picks the new family scope inside the callback, because the list
     * is only readable once the request completes.
     */
    private void changeCurrentFamilyOrLogout(final Context pContext) {
        IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        apiClientRequest.setScope(null);
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        // The returned CacheResult is kept as a reference and read through getCurrent() in
        // onResult, after the request has finished.
        final CacheResult<List<IExtendedFamily>> famliesReference = DataAccessFactory.getDataAccess().getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        IFutureCallback<Boolean> cb = new IFutureCallback<Boolean>() {

            @Override
            public void onException(@NonNull Exception pException) {
                // A failed fetch is only logged; the user is neither logged out nor moved to
                // another family.
                Log.w(pException, "Could not get list of families");
            }

            @Override
            public void onResult(Boolean result) {
                List<IExtendedFamily> families = famliesReference.getCurrent();
                String familyLid = null;
                // For example, families [A, B] set the scope to A's meta id, and an empty list
                // leaves familyLid null, which leads to logout.
                if (!families.isEmpty()) {
                    familyLid = families.get(0).getMetaId().toString();
                }
                if (familyLid == null) {
                    LogoutHelper.get().logout();
                } else {
                    MultiFamilyManager.get().setFamilyScope(familyLid);
                    if (pContext != null) {
                        Intent homeIntent = Config.getHomeActivityIntent(pContext).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a context that is not an Activity, such as the application.
                        if (!(pContext instanceof Activity)) {
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        pContext.startActivity(homeIntent);
                    }
                }
            }
        };

        // With a BaseActivity, the request runs through RequestWithDialog using that activity.
        // Otherwise the callback is registered first and the request is then executed directly, so
        // the result is not missed.
        if (pContext != null && pContext instanceof BaseActivity) {
            RequestWithDialog.<Boolean>getBuilder()
                    .finishOnSuccess(true)
                    .callback(cb, false)
                    .build()
                    .doIt((BaseActivity) pContext, cacheRequest);
        } else {
            cacheRequest.addCallback(cb);
            cacheRequest.doIt();
        }
    }

    /**
     * The first matching cause wins. For example, a throwable carrying both
     * FizAccountAlreadyExistsException and IOException yields the accountAlreadyExists message.
     * The method returns 0 when nothing matches, so callers can test for 0 before showing a
     * message.
     */
    public int getMessageForException(Throwable pThrowable) {
        if (ExceptionUtil.hasCause(pThrowable, FizAccountAlreadyExistsException.class)) {
            return R.string.common_exception_accountAlreadyExists;
        }
        if (ExceptionUtil.hasCause(pThrowable, FizApiEmailInvalidException.class)) {
            return R.string.common_exception_apiEmailInvalid;
        }
        if (ExceptionUtil.hasCause(pThrowable, FizApiMsisdnInvalidException.class)) {
            return R.string.common_exception_apiMsisdnInvalid;
        }
        if (ExceptionUtil.hasCause(pThrowable, FizMediaQuotaExceededException.class)) {
            return R.string.common_exception_mediaQuotaExceeded;
        }
        if (ExceptionUtil.hasCause(pThrowable, FizAccountAlreadyInThisFamilyException.class)) {
            return R.string.common_exception_accountAlreadyInThisFamily;
        }
        if (ExceptionUtil.hasCause(pThrowable, FizInvitationAlreadyExistException.class)) {
            return R.string.common_exception_invitationAlreadyExist;
        }
        if (ExceptionUtil.hasCause(pThrowable, FizNotEnougthRightException.class)) {
            return R.string.common_exception_notEnougthRight;
        }
        if (ExceptionUtil.hasCause(pThrowable, FizApiModelDoesNotExistException.class)) {
            return R.string.common_exception_modelDoesNotExist;
        }
        // Three account and credential causes all share the credentialInvalid message.
        if (ExceptionUtil.hasCause(pThrowable, FizAccountNotFoundException.class, FizAccountDoesNotExistException.class, FizCredentialInvalidException.class)) {
            return R.string.common_exception_credentialInvalid;
        }
        if (ExceptionUtil.hasCause(pThrowable, FizApiDistinctOccurenceIntersectException.class)) {
            return R.string.common_exception_distinctOccurenceIntersect;
        }
        if (ExceptionUtil.hasCause(pThrowable, IOException.class)) {
            return R.string.common_exception_io;
        }
        return 0; // no message found
    }

    /**
     * The HTTP status code compared in handleException's unauthorized check.
     */
    private static final int HTTP_UNAUTHORIZED = 401;

}
