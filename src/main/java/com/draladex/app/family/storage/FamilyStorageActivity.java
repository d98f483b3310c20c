/*
 * Hosts the family storage list fragment and titles the screen with the family's name. The family
 * id comes from the intent, with the current family scope as a fallback, and this same id is
 * passed to the fragment and used to pick the family out of the extended family list loaded in
 * onLoadData. When the family is found, onDataLoaded sets the title; otherwise the title is left
 * unchanged.
 */
package com.draladex.app.family.storage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.List;

public class FamilyStorageActivity extends DataActivity {

	private String mFamilyId;
	private IFamily mFamily;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		mFamilyId = IntentUtil.getId(getIntent());

		if(mFamilyId == null){
			// Falling back to the active scope lets the screen open without an id and show the
			// family currently selected.
			mFamilyId = MultiFamilyManager.get().getFamilyScope();
		}
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.family_storage);
		setSupportActionBar(findViewById(R.id.toolbar));

		// Add or find fragment
		FragmentManager fm = getSupportFragmentManager();

		// The fragment manager restores fragments after recreation, so an existing one is reused
		// rather than adding a second copy to the container.
		Fragment fraList = fm.findFragmentById(R.id.conList);

		if (fraList == null) {
			FragmentTransaction ft = fm.beginTransaction();
			fraList = FamilyStorageListFragment.newInstance(mFamilyId);
			ft.add(R.id.conList, fraList);
			ft.commit();
		}

        setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		final CacheResult<List<IExtendedFamily>> familyVal = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);

		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isFromNetwork) {
				// A null flag ends the callback without updating the family or notifying.
				if(isFromNetwork == null) {
					return;
				}

				// The lookup can return null when the id is not in the list; onDataLoaded checks
				// for that before using it.
				mFamily = FamilyUtil.getExtendedFamily(familyVal.getCurrent(), mFamilyId);

				notifyDataLoaded();
			}

			@Override
			public void onException(Exception exception) {
				onLoadDataException(exception);
			}
		});

		// The callback is registered before doIt, so it is in place when the request runs.
		cacheRequest.doIt();
	}

	@Override
	public void onDataLoaded() {
		if (mFamily == null) {
			return;
		}
		setTitle(getString(R.string.family_storage_activity_title, mFamily.getName()));
	}
}
