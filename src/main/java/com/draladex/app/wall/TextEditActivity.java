/*
 * Lets the user edit the text of one object, identified by a MetaId passed in the intent, and save
 * it to the backend. onInit reads the title resource, initial text and MetaId from the extras, and
 * onInitViews puts that text in the edit field with a not-empty validator. onSave sends the update
 * and a network reload of the owner's family wall list over one request pair. It then hands that
 * request to RequestWithDialog, whose callback closes the screen on success or shows an error
 * snackbar on failure.
 */
package com.draladex.app.wall;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.CommentEditBinding;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.validation.Validators;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

public class TextEditActivity extends EditActivity {
	private static final String			PREFIX			= TextEditActivity.class.getName();
	public static final String			EXTRA_ACTIVITY_TITLE	= PREFIX + ".ACTIVITY_TITLE";
	public static final String			EXTRA_TEXT_TO_EDIT	= PREFIX + ".TEXT_TO_EDIT";
	public static final String			EXTRA_META_ID = PREFIX + ".META_ID";

	private CommentEditBinding mBinding;
	private Validators			mValidators;
	private int					activityTitleResId;
	private String				textToChange;
	private MetaId objectId;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		// Falls back to 0 when the caller gives no title extra.
		activityTitleResId = getIntent().getIntExtra(EXTRA_ACTIVITY_TITLE, 0);
		textToChange = getIntent().getStringExtra(EXTRA_TEXT_TO_EDIT);
		// Null if the extra is missing; onSave dereferences objectId, so every caller must pass
		// EXTRA_META_ID.
		objectId = (MetaId) getIntent().getSerializableExtra(EXTRA_META_ID);
		setTitle(activityTitleResId);
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// layout
		mBinding = DataBindingUtil.setContentView(this, R.layout.comment_edit);
		// actionbar
		setSupportActionBar(mBinding.toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// May be null when no text extra was given, which leaves the field empty.
		mBinding.edtText.setText(textToChange);
		mValidators = Validators.newValidators();
		// Non-empty text is the only rule checked, and showErrors reports its result.
		mValidators.addNotEmptyValidator(mBinding.edtText);
		mValidators.addListener(this);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// Nothing has to be fetched before editing, so loading is reported as done at once.
		notifyDataLoaded();
	}

	@Override
	protected void onSave() {

		IApiClientRequest requestMgr = ApiClientRequestFactory.newRequest();
		CacheRequest accessControl = DataAccessFactory.newCacheRequest(requestMgr);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		// The scope is the family list of the object's owner, and its string form keys the wall
		// list reloaded below, so the update and the refresh target the same list.
		MetaId objectList = new MetaId(MetaIdTypeEnum.family, objectId.getOwnerId());
		String strmetaIdList = objectList.toString();
		requestMgr.setScope(objectList);

		// The call goes through requestMgr, the same client wrapped by accessControl, so it
		// belongs to the request run at the end of this method.
		requestMgr.getStub(IMetaApiFutured.class).updatetext(objectId, mBinding.edtText.getText().toString(), null);
		// CacheControl.NETWORK makes the wall list come from the server rather than the cache, so
		// the edited text appears once the request completes.
		dataAccess.getWallMessageList(accessControl, CacheControl.NETWORK, strmetaIdList, null);

		IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isFromNetwork) {
				// show the confirmation snackbar a second later, once back in the previous activity
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						BaseActivity.broadCastSnackBarText(getString(R.string.common_successToast), thiz, R.color.draladex_green);
					}
				}, 1000);
				// Then exit the current activity
				finish();
			}

			@Override
			public void onException(Exception ex) {
				// On failure the activity stays open with the user's text, so saving can be
				// retried.
				BaseActivity.broadCastSnackBarText(getString(R.string.common_error), thiz, R.color.common_red);
			}
		};
		// Shows the ongoing and failure dialog messages while accessControl runs, then reports
		// through the callback above.
		RequestWithDialog.getBuilder().messageOngoing().messageFail().callback(callback).build().doIt(thiz, accessControl);
	}

	@Override
	protected boolean showErrors() {
		// Delegates to the validators, so only the empty-text rule can block saving.
		return mValidators.showErrors();
	}

	/**
	 * No reaction is needed, because onLoadData has no data to deliver.
	 */
	@Override
	public void onDataLoaded() {
		
	}
}
