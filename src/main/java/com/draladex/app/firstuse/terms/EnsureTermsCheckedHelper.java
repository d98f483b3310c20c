/*
 * Default methods that let the home screen open only once the logged-in account has accepted the
 * terms. The implementer supplies startHomeActivity. ensureCustomSpecificTermsChecked either calls
 * startHomeActivity, when allowed, or opens AcceptTermsActivity for a result.
 * callCustomSpecificTermsChecked records acceptance through the account API and calls
 * startHomeActivity after the request succeeds.
 */
package com.draladex.app.firstuse.terms;

import android.app.Activity;
import android.content.Intent;

import com.draladex.app.common.base.BaseActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

public interface EnsureTermsCheckedHelper
{
    /**
     * {@link android.app.Activity#onActivityResult(int, int, Intent)} requestCode
     */
    int REQUEST_DIALOG_CUSTOM_SPECIFIC_TERMS = 1234;

    default void ensureCustomSpecificTermsChecked(Activity mainActivity, IAccount loggedAccount, boolean startHomeActivityIfOk)
    {
        if (loggedAccount.getTermsChecked())
        {
            if (startHomeActivityIfOk)
            {
                startHomeActivity();
            }
        }
        else
        {
            // The outcome returns to the activity's onActivityResult tagged with
            // REQUEST_DIALOG_CUSTOM_SPECIFIC_TERMS.
            mainActivity.startActivityForResult(new Intent(mainActivity, AcceptTermsActivity.class), REQUEST_DIALOG_CUSTOM_SPECIFIC_TERMS);
        }
    }

    default void callCustomSpecificTermsChecked(Activity mainActivity)
    {
        IApiClientRequest rq = ApiClientRequestFactory.newRequest((String) null);
        // The call is made on the request's stub, and the request is then run by RequestWithDialog
        // below with an ongoing-progress message.
        rq.getStub(IAccountApiFutured.class).setTerms(true, null, null, null, null);
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>()
        {
            @Override
            public void onResult(Boolean result)
            {
                startHomeActivity();
            }

            @Override
            public void onException(Exception ex)
            {
                // On failure the home screen is not started and the exception is only logged.
                Log.w(ex, "onException");
            }
        };
        // mainActivity must be a BaseActivity, or the cast in doIt throws ClassCastException.
        RequestWithDialog.getBuilder()
                .messageOngoing()
                .callback(callback)
                .build()
                .doIt((BaseActivity) mainActivity, rq);
    }

    void startHomeActivity();
}
