package com.draladex.app.event.browse.rightmenu.connectgoogle;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.databinding.ConnectGoogleCalendarBinding;

/**
 * Explains the connection of an external calendar (Google when the extra ASK_GOOGLE is true,
 * Outlook otherwise) before the sign-in: "accept" returns RESULT_OK, so the caller starts the
 * provider's sign-in; "later" and close return RESULT_CANCELED.
 */
public class ConnectExternalCalendarActivity extends BaseActivity {

    public static final String EXTRA_ASK_GOOGLE = "ASK_GOOGLE";

    private ConnectGoogleCalendarBinding mBinding;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.connect_google_calendar);
        mBinding.setIsGoogle(getIntent().getBooleanExtra(EXTRA_ASK_GOOGLE, true));
        mBinding.executePendingBindings();

        mBinding.btnAccept.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        mBinding.btnLater.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        mBinding.btnClose.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
    }
}
