package com.draladex.multifamily;

import android.content.Context;

import com.draladex.DralaDexApplication;
import com.draladex.app.dashboard.data.DashboardViewModel;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.ObjectUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

/**
 * multi Family Manager: remember current scope
 */
public class MultiFamilyManager {

	public static final String PARAM_SCOPE = "scope";

	/**
	 * When there is no family scope
	 */
	public static final String NO_FAMILY_SCOPE = "NO_FAMILY_SCOPE";

	private final Context mContext;
	private volatile String mCurrentFamilyScope;

	private static final MultiFamilyManager INSTANCE = new MultiFamilyManager();

	public static MultiFamilyManager get() {
		return INSTANCE;
	}

	private MultiFamilyManager() {
		//Use application context
		mContext = DralaDexApplication.getApplication();
	}

	/**
	 * Set current family scope
	 */
	public void setFamilyScope(String newFamilyScope) {
		setFamilyScope(newFamilyScope, true, true, false);
	}

	/**
	 * Set current family scope
	 * @param invalidateStuff true if you want to invalidate request cache too
	 */
	public void setFamilyScope(String newFamilyScope, boolean invalidateStuff) {
		setFamilyScope(newFamilyScope, invalidateStuff, true, false);
	}

	/**
	 * Set current family scope
	 * @param invalidateStuff true if you want to invalidate request cache too
	 * @param async true if you want to nothing block, false if you want to wait everything ended in this thread so no UI things, only logic threading
	 * @param justCreatedAccount true to also refresh the extended family list
	 */
	public void setFamilyScope(String newFamilyScope, boolean invalidateStuff, boolean async, final boolean justCreatedAccount) {
		// Null scopes are ignored. A scope equal to the saved preference changes nothing, so no
		// cache is invalidated. Otherwise the preference and the in-memory scope are both updated
		// before any refresh runs.
		Log.d("setFamilyScope newFamilyScope=%s", newFamilyScope);

		if (newFamilyScope != null) {
			AppPrefsHelper sharedPref = AppPrefsHelper.get(mContext);
			if (ObjectUtil.equals(sharedPref.getCurrentFamilyScope(), newFamilyScope)) {
				Log.d("setFamilyScope Keeping current family scope %s", newFamilyScope);
			} else {
				Log.d("setFamilyScope Saving new family scope %s", newFamilyScope);
				sharedPref.putCurrentFamilyScope(newFamilyScope);
				// Kept so a failed refresh can restore the in-memory scope. Only memory is rolled
				// back; the preference keeps the new value.
				final String oldFamilyScope = swapFamilyScope(newFamilyScope);
				
				if (invalidateStuff) {
					DashboardViewModel.setRefreshActivities();

					//Families content
					Runnable invalidateAndRequest = () -> {
						CacheRequest request;
						try {
							request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
							DataAccess dataAccess = DataAccessFactory.getDataAccess();
							//Invalidate account state always
							dataAccess.getAccountState(request, CacheControl.NETWORK);
							//Invalidate family list state if the account was just created
							if (justCreatedAccount) {
								dataAccess.getExtendedFamilyList(request, CacheControl.NETWORK);
							}
							
							//Catch exceptions
							request.addCallback(new IFutureCallback<Boolean>() {
								@Override
								public void onResult(Boolean result) {
								}
								@Override
								public void onException(Exception e) {
									if (ExceptionUtil.hasCause(e, FizFamilyDoesNotExistException.class)) {
										Log.w("setFamilyScope Caught an 'FamilyDoesNotExist' exception: put back old family");
										// Only a FamilyDoesNotExist cause rolls back here. Other
										// request errors leave the new scope in place.
										restoreFamilyScope(newFamilyScope, oldFamilyScope);
									}
								}
							});
							if (async) {
								request.doIt();
							} else {
								request.doItInThisThread();
								// In sync mode this waits for the request, so its failures reach
								// the catch below and restore the old scope.
								request.get();
							}
						} catch (Throwable t) {
							Log.w(t, "setFamilyScope , put back old scope");
							restoreFamilyScope(newFamilyScope, oldFamilyScope);
						}
					};
					// When async, a rollback can happen after setFamilyScope has returned, so
					// callers may briefly see the new scope.
					if (async) {
						DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(invalidateAndRequest);
					} else {
						//keep going in this thread, not another one
						invalidateAndRequest.run();
					}
				}
				
			}
		}
	}

	private synchronized String swapFamilyScope(String newFamilyScope) {
		final String oldFamilyScope = mCurrentFamilyScope;
		mCurrentFamilyScope = newFamilyScope;
		return oldFamilyScope;
	}

	private synchronized void restoreFamilyScope(String expectedScope, String oldFamilyScope) {
		if (ObjectUtil.equals(mCurrentFamilyScope, expectedScope)) {
			mCurrentFamilyScope = oldFamilyScope;
		}
	}

	/*
	 * just recommand to use getFamilyScopeAsMetaId
	 */
	public synchronized String getFamilyScope() {
		// Loaded lazily from preferences. NO_FAMILY_SCOPE is returned but never stored, so a scope
		// saved later is still picked up.
		if (mCurrentFamilyScope == null) {
			mCurrentFamilyScope = AppPrefsHelper.get(mContext).getCurrentFamilyScope();
			if (mCurrentFamilyScope == null) {
				return NO_FAMILY_SCOPE;
			}
		}
		return mCurrentFamilyScope;
	}

	/**
	 * Tells if it has any family scope related
	 */
	public synchronized boolean hasFamilyScope() {
		// Always re-reads the preference, overwriting the in-memory value, including one restored
		// after a failed refresh.
		mCurrentFamilyScope = AppPrefsHelper.get(mContext).getCurrentFamilyScope();
		return mCurrentFamilyScope != null;
	}
	
	/**
	 * Reset family scope.
	 */
	public synchronized void resetFamilyScope() {
		AppPrefsHelper.get(mContext).removeCurrentFamilyScope();
		mCurrentFamilyScope = null;
	}

	/**
	 * initialize familyScope from the logged family
	 * @throws Exception
	 */
	public void initializeFamilyScope() throws Exception {
		IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
		FutureResult<IFamily> familyResultGL = request.getStub(IAccountApiFutured.class).getLoggedFamily();

		request.doRequestAsync().get();
		// Runs only after the request has completed. If the request or the lookup throws, nothing
		// is saved and the exception propagates.
		String familyScope = familyResultGL.get().getMetaId().toString();
		synchronized (this) {
			mCurrentFamilyScope = familyScope;
		}
		Log.d("initialize currentFamilyScope=%s", mCurrentFamilyScope);
		AppPrefsHelper.get(mContext).putCurrentFamilyScope(mCurrentFamilyScope);
	}

	/**
	 * return the family scope as metaId... and handle the special NO_FAMILY_SCOPE case
	 */
	public MetaId getFamilyScopeAsMetaId() {
		final String familyScope = getFamilyScope();
		return MetaId.parse(familyScope, true);
	}
}
