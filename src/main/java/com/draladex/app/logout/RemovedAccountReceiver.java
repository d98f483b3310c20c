/*
 * Handles a broadcast by checking whether the app still records a logged account id while
 * AccountManager holds no account of the app's type. In that case the account was removed outside
 * the app, and the full logout runs. The clearing is handed to the app's shared AsyncTask executor
 * because clearAllDataAndFinishApp takes LogoutHelper's lock and does storage and request work.
 */
package com.draladex.app.logout;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.draladex.DralaDexApplication;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.sync.AccountHelper;

public final class RemovedAccountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppPrefsHelper.get(context).containsLoggedAccountId()) {// try if an account have been removed
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccountsByType(AccountHelper.get().getAccountType());
            // If any account of the type remains, the broadcast is ignored.
            if (accounts.length == 0) {// account removed, involve logout
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        LogoutHelper.get().clearAllDataAndFinishApp();
                        return null;
                    }
                }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
            }
        }
    }
}
