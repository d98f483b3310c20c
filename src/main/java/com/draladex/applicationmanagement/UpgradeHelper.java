/*
 * Upgrades the app's multi-family state in two steps and reports the outcome through the
 * callbacks. ensureFamilyScope first makes sure a family scope exists, then hands off to
 * ensureLoggedAccountId, which makes sure a logged account id is stored in prefs. A step that is
 * missing runs its network work on DRALADEX_ASYNCTASK_EXECUTOR and continues in onPostExecute on
 * the UI thread. Each path ends in exactly one of onUpgradeFail or onUpgradeSuccess, and a failed
 * scope step stops the chain before the account step.
 */
package com.draladex.applicationmanagement;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.draladex.DralaDexApplication;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.multifamily.MultifamilyUpgradeCallbacks;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

public class UpgradeHelper {
	
	/**
	 * AsyncTask to get default current Scope, executed on DRALADEX_ASYNCTASK_EXECUTOR
	 */
	public static void ensureFamilyScope(final Activity activity, final MultifamilyUpgradeCallbacks callbacks) {
		// If a scope is already present, no background work is needed for this step and the
		// account id check runs right away on the caller's thread.
		if (!MultiFamilyManager.get().hasFamilyScope()) {
			AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... param) {
					return initializeFamilyScope();
				}
				@Override
				protected void onPostExecute(Boolean result) {
					// False means initialization threw or finished without a scope, so the account
					// id step is never tried.
					if (!result) {
						callbacks.onUpgradeFail();
					} else {
						ensureLoggedAccountId(activity, callbacks);
					}
				}
			};
			task.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
			
		} else {
			ensureLoggedAccountId(activity, callbacks);
		}
	}
	
	private static void ensureLoggedAccountId(final Activity activity, final MultifamilyUpgradeCallbacks callbacks) {
		final AppPrefsHelper prefs = AppPrefsHelper.get(activity);
		// A stored id means there is nothing to fetch, so success is reported synchronously
		// without starting a task.
		if (prefs.getLoggedAccountId() == null) {
			AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... param) {
					return initializeLoggedAccountId(activity);
				}
				@Override
				protected void onPostExecute(Boolean result) {
					if (!result) {
						callbacks.onUpgradeFail();
					} else {
						callbacks.onUpgradeSuccess();
					}
				}
			};
			task.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
		} else {
			callbacks.onUpgradeSuccess();
		}
	}

	/*
	 * BACKGROUND THREAD
	 */

	/**
	 * Initialize the current Scope for this multi-family AM
	 */
	protected static boolean initializeFamilyScope() {
		// initialize current Scope for this application manager
		try {
			// Any exception becomes false so the background task cannot crash. The scope is
			// checked again afterwards because initialization may return normally without setting
			// one.
			MultiFamilyManager.get().initializeFamilyScope();
		} catch (Exception ex) {
			return false;
		}
		if (MultiFamilyManager.get().hasFamilyScope()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Initialize the current accountId for this multi-family AM
	 */
	public static boolean initializeLoggedAccountId(final Context ctx) {
		// use AccountApi
		try {
			IApiClientRequest request = ApiClientRequestFactory.newRequest(null);

			// make an AccountApi call to get accountId
			FutureResult<IAccount> result = request.getStub(IAccountApiFutured.class).getLoggedAccount();
			request.doRequestAsync();
			// get() blocks this background thread until the response arrives. A failed request or
			// a null account throws, and the catch turns that into false.
			Long loggedAccountId = result.get().getAccountId();

			// success, put it into prefs
			AppPrefsHelper prefs = AppPrefsHelper.get(ctx);
			// The id is stored only after a value was received, so later calls skip the fetch.
			prefs.putLoggedAccountId(loggedAccountId);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
