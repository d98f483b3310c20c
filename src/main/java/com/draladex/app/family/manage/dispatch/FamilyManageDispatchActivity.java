package com.draladex.app.family.manage.dispatch;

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

/**
 * Hosts the management menu of one family (id in the intent, else the family in scope). The family
 * list is loaded here only to put the family name in the title.
 */
public class FamilyManageDispatchActivity extends DataActivity {

	private String mFamilyId;
	private IFamily mFamily;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		mFamilyId = IntentUtil.getId(getIntent());

		if (mFamilyId == null) {
			mFamilyId = MultiFamilyManager.get().getFamilyScope();
		}
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.family_manage_dispatch);
		setSupportActionBar(findViewById(R.id.toolbar));

		FragmentManager fm = getSupportFragmentManager();
		Fragment fraList = fm.findFragmentById(R.id.conList);
		// Added only when the fragment manager did not restore it already.
		if (fraList == null) {
			FragmentTransaction ft = fm.beginTransaction();
			fraList = FamilyManageDispatchFragment.newInstance(mFamilyId);
			ft.add(R.id.conList, fraList);
			ft.commit();
		}
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		final CacheResult<List<IExtendedFamily>> familyVal = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);

		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isFromNetwork) {
				if (isFromNetwork == null) {
					return;
				}
				mFamily = FamilyUtil.getExtendedFamily(familyVal.getCurrent(), mFamilyId);
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception exception) {
				onLoadDataException(exception);
			}
		});

		cacheRequest.doIt();
	}

	@Override
	public void onDataLoaded() {
		// The family may have been left or deleted meanwhile: nothing left to manage.
		if (mFamily == null) {
			finish();
			return;
		}
		setTitle(mFamily.getName());
	}
}
