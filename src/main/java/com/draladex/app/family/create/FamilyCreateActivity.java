package com.draladex.app.family.create;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.databinding.FamilyCreateBinding;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.AccountHelper;
import com.draladex.util.AccountUtil;
import com.draladex.util.BitmapUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.log.Log;
import com.draladex.util.validation.Validators;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.api.media.FizFile;

import java.io.IOException;
import java.net.URL;

/**
 * Creates a family (circle): a name and an optional cover, sent with createFamily. On success the
 * new family becomes the current scope and the screen finishes with RESULT_OK; the caller decides
 * what comes next (home after sign-up, invitations for an additional family).
 * <p>
 * Extras: {@link #EXTRA_IS_FIRST_FAMILY} (the account was just made or has no family yet),
 * {@link #EXTRA_EMAIL_FOR_SYNC_ACCOUNT} (identifier of the Android sync account to create),
 * {@link #EXTRA_LASTNAME} (pre-fills the family name).
 */
public class FamilyCreateActivity extends BaseActivity {

    private static final String PREFIX = FamilyCreateActivity.class.getName() + '.';
    public static final String EXTRA_IS_FIRST_FAMILY = PREFIX + "EXTRA_IS_FIRST_FAMILY";
    public static final String EXTRA_EMAIL_FOR_SYNC_ACCOUNT = PREFIX + "EXTRA_EMAIL_FOR_SYNC_ACCOUNT";
    public static final String EXTRA_LASTNAME = PREFIX + "EXTRA_LASTNAME";

    /** Same default cover the sign-up flow sends when no cover is picked. */
    private static final String DEFAULT_COVER_URL = "https://api.circles.example/media/mediadefault/familyCover";

    private static final int REQUEST_PERMISSION_FOR_COVER = 601;

    private FamilyCreateBinding mBinding;
    private Validators mValidators;
    private MediaPicker mMediaPicker;
    private boolean mIsFirstFamily;
    private String mEmailForSyncAccount;

    @Override
    protected void onInit(final Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        mIsFirstFamily = getIntent().getBooleanExtra(EXTRA_IS_FIRST_FAMILY, false);
        mEmailForSyncAccount = getIntent().getStringExtra(EXTRA_EMAIL_FOR_SYNC_ACCOUNT);
    }

    @Override
    protected void onInitViews(final Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.family_create);

        setSupportActionBar(mBinding.toolbar);
        Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
        upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(R.string.onboarding_circle_title);

        // pre-fill the name with the last name given at sign-up
        String lastName = getIntent().getStringExtra(EXTRA_LASTNAME);
        if (savedInstanceState == null && !TextUtils.isEmpty(lastName)) {
            mBinding.edtName.append(lastName);
        }

        mValidators = Validators.newValidators();
        mValidators.addNotEmptyValidator(mBinding.edtName);

        mBinding.cardView.setOnClickListener(this::onCoverClicked);
        mBinding.btnSend.setOnClickListener(this::onSendClicked);
    }

    public void onCoverClicked(View v) {
        // Created once, so a pick returning through onActivityResult reaches the same picker.
        if (mMediaPicker == null) {
            mMediaPicker = new MediaPicker(thiz);
        }
        if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
            pickCover();
        } else {
            PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_FOR_COVER);
        }
    }

    private void pickCover() {
        mMediaPicker.pick(new Options(mBinding.imgCover).round(false), mBinding.imgCover);
        mBinding.imgCoverIcon.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_FOR_COVER && mMediaPicker != null
                && PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
            pickCover();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMediaPicker != null) {
            mMediaPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSendClicked(View v) {
        if (!mValidators.showErrors()) {
            return;
        }
        final String name = mBinding.edtName.getText().toString().trim();

        final boolean withCover = mMediaPicker != null && mMediaPicker.getPickedFile() != null;
        FizFile cover;
        try {
            cover = withCover ? new FizFile(mMediaPicker.getPickedFile(), "image/jpeg")
                    : new FizFile(new URL(DEFAULT_COVER_URL), "image/jpeg");
        } catch (IOException e) {
            Log.w(e, "Could not read the cover, creating the family without it");
            cover = null;
        }

        final IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        final FutureResult<Long> familyId = request.getStub(IAccountApiFutured.class).createFamily(name, null, null, cover);

        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // The server answers a raw id; the scope is the family MetaId.
                MetaId familyScope = new MetaId(MetaIdTypeEnum.family, familyId.getResult());
                MultiFamilyManager.get().setFamilyScope(familyScope.toString(), true, true, true);

                AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.ACCOUNT_CREATION, DralaDexEvent.Action.C_CIRCLE_CREATED,
                        withCover ? DralaDexEvent.Label.WITH_COVER : DralaDexEvent.Label.WITHOUT_COVER, 1));
                AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.FamilyCreated(1));

                if (mIsFirstFamily) {
                    AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.OnboardingStepCompleted("circle"));
                    AccountUtil.updateUserInfoForAnalytics(thiz, true);
                    FcmFirebaseInstanceIdService.registerForPushToken(getApplicationContext(), false, false);
                    // the sync account is made a bit later, as after login
                    final String identifier = mEmailForSyncAccount;
                    if (identifier != null) {
                        new Thread() {
                            @Override
                            public void run() {
                                SystemClock.sleep(25L * 1000);
                                AccountHelper.get().createSyncAccount(identifier);
                            }
                        }.start();
                    }
                }

                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onException(Exception ex) {
                Log.d(ex, "Could not create family");
            }
        };
        RequestWithDialog.getBuilder().emptyTextAndShowView(mBinding.btnSend, mBinding.progress)
                .messageOngoing(R.string.account_create_creating).callback(callback, true).build()
                .doIt(thiz, request);
    }
}
