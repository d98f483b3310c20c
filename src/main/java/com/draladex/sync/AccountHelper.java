/*
 * Registers an Android account for the app's sync adapter and turns on automatic and daily
 * periodic syncing of contacts and calendar for it. A single eagerly built instance, reached
 * through get(), holds the application context. createSyncAccount does all its work on a new
 * background thread: it adds the account, marks both authorities syncable, enables automatic sync,
 * then hands over to setupSyncFrequency. The account type comes from getAccountType.
 */
package com.draladex.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import com.draladex.DralaDexApplication;
import com.draladex.util.log.Log;

public class AccountHelper {

    /** Sync interval in [s], 86400 = each 24h. */
    private static final int SYNC_FREQUENCY_SECONDS = 86400;

    /**
     * Built when the class is first loaded, so the context stored in mContext is whatever
     * DralaDexApplication.getApplication() returns at that moment.
     */
    private static final AccountHelper INSTANCE = new AccountHelper();

    public static AccountHelper get() {
        return INSTANCE;
    }

    private final Context mContext;

    private AccountHelper() {
        mContext = DralaDexApplication.getApplication();
    }

    /** Create a new account for the sync adapter, started from a worker thread */
    public void createSyncAccount(final String email) {
        // Threaded because we have to do the access in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountManager accountManager = AccountManager.get(mContext);
                Account account = new Account(email, getAccountType());
                boolean res;
                try {
                    // AccountManager returns false when the account cannot be added, for example
                    // when one with the same name and type already exists; in that case the sync
                    // settings below are not applied again.
                    res = accountManager.addAccountExplicitly(account, "password", null);
                    if (!res) {
                        Log.e("Could not create account, res=false");
                        return;
                    }
                } catch (Exception e) {
                    Log.e(e, "Could not create account");
                    return;
                }
                // Failures end the thread with only a log line; the caller gets no result, because
                // createSyncAccount has already returned.
                Log.d("createSyncAccount success for %s", email);

                // enable for contacts and calendar
                ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1);
                ContentResolver.setIsSyncable(account, CalendarContract.AUTHORITY, 1);
                ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);
                ContentResolver.setSyncAutomatically(account, CalendarContract.AUTHORITY, true);

                setupSyncFrequency(account);
            }
        }).start();
    }

    private void setupSyncFrequency(Account account) {
        Bundle bundle = new Bundle();
        bundle.putInt(SyncAdapter.SYNCHRONIZATION_MODE, SyncAdapter.SYNCHRONIZATION_MODE_PERIODIC);

        // Periodic syncs are keyed by account, authority and extras, so removing with the same
        // bundle first drops any schedule already registered with these extras before it is added
        // again.
        ContentResolver.removePeriodicSync(account, ContactsContract.AUTHORITY, bundle);
        ContentResolver.removePeriodicSync(account, CalendarContract.AUTHORITY, bundle);

        // periodic sync would allow to run in background (no need for user interaction)
        ContentResolver.addPeriodicSync(account, ContactsContract.AUTHORITY, bundle, SYNC_FREQUENCY_SECONDS);
        ContentResolver.addPeriodicSync(account, CalendarContract.AUTHORITY, bundle, SYNC_FREQUENCY_SECONDS);
    }

    /**
     * The account type is the package name, so accounts created by builds with a different
     * application id are of a different type.
     */
    public String getAccountType(){
        return mContext.getPackageName();
    }
}
