package com.draladex.app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.AppObsoleteBinding;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.ApplicationBlockedPopupBean;
import com.dranero.fiz.core.future.IFutureCallback;

/**
 * Full-screen popup the server asks for through {@link AccountStateBean#getBlockedPopup()} (app too
 * old, service notice...). Started with no extra by the home screen once the account state is
 * known: the popup is read again from the cached account state. A non-skippable popup cannot be
 * left by back or close; its button opens the given URL, the store page, or closes it.
 */
public class AppObsoleteActivity extends BaseActivity {

    private AppObsoleteBinding mBinding;
    private ApplicationBlockedPopupBean mPopup;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.app_obsolete);

        mBinding.btnAccept.setOnClickListener(this::onAcceptClicked);
        mBinding.btnLater.setOnClickListener(v -> finish());
        mBinding.btnClose.setOnClickListener(v -> finish());
        mBinding.btnClose.setVisibility(View.GONE);

        loadPopup();
    }

    /**
     * Back leaves only a skippable popup.
     */
    @Override
    public void onBackPressedCompat() {
        if (mPopup != null && mPopup.isSkippable()) {
            finish();
        }
    }

    private void loadPopup() {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final CacheResult<AccountStateBean> accountState = DataAccessFactory.getDataAccess().getAccountState(cacheRequest, CacheControl.CACHE);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                AccountStateBean state = accountState.getCurrent();
                final ApplicationBlockedPopupBean popup = state == null ? null : state.getBlockedPopup();
                HandlerUtil.runOnUiThread(() -> {
                    if (popup == null) {
                        // nothing (any more) to show
                        finish();
                    } else {
                        bind(popup);
                    }
                });
            }

            @Override
            public void onException(Exception ex) {
                Log.w(ex, "Could not read the blocked popup");
                HandlerUtil.runOnUiThread(() -> finish());
            }
        });
        cacheRequest.doIt();
    }

    private void bind(ApplicationBlockedPopupBean popup) {
        if (isFinishing()) {
            return;
        }
        mPopup = popup;
        mBinding.setBlockingPopup(popup);
        mBinding.btnClose.setVisibility(popup.isSkippable() ? View.VISIBLE : View.GONE);
        if (popup.getImage() != null) {
            GlideApp.with(this).load(popup.getImage().toString()).into(mBinding.header);
        }
    }

    public void onAcceptClicked(View v) {
        if (mPopup == null || mPopup.getButtonAction() == null) {
            return;
        }
        switch (mPopup.getButtonAction()) {
            case URL:
                if (mPopup.getButtonUrl() != null) {
                    openUrl(mPopup.getButtonUrl().toString());
                }
                break;
            case STORE:
                openUrl(getString(R.string.store_link));
                break;
            case CLOSE:
                finish();
                break;
            default:
                // unknown action: nothing to do
                break;
        }
    }

    private void openUrl(String url) {
        try {
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
        } catch (Exception e) {
            Log.w(e, "Could not open %s", url);
        }
    }
}
