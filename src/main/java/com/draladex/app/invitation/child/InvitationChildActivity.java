/*
 * Hosts the child-account wizard and owns the Invitation its fragments fill in. Steps run from the
 * info screen through name, birthday and login ID to password. Each step calls onSwitchFragment
 * with true, so the back stack holds the earlier steps. When the password step calls
 * inviteToFamily, the invite call and a network read of the extended family list are sent as one
 * cache request under a progress dialog. On success the activity returns RESULT_OK with the
 * child's first name and finishes.
 */
package com.draladex.app.invitation.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.invitation.wizard.Invitation;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class InvitationChildActivity extends BaseActivity implements CreateChildAccountCallbacks {

    private static final String PREFIX = InvitationChildActivity.class.getName() + '.';
    public static final String EXTRA_FIRST_NAME = PREFIX + "EXTRA_FIRST_NAME";
    private Invitation mInvitation;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        setContentView(R.layout.contact_data);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The layout's toolbar is hidden for the whole flow; the steps supply their own buttons.
        toolbar.setVisibility(View.GONE);

        mInvitation = new Invitation();
        // Lets a caller pre-fill the child's name, which the name step shows when it opens.
        if (getIntent().hasExtra(EXTRA_FIRST_NAME)) {
            mInvitation.firstName = getIntent().getStringExtra(EXTRA_FIRST_NAME);
        }
        // start with first fragment
        onSwitchFragment(new CreateChildAccountInfoFragment(), false);
    }

    @Override
    public void onClose(View view) {
        finish();
    }

    /**
     * Pops only the most recent step, returning to the previous one with its saved invitation
     * data.
     */
    public void onBack(View view) {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSwitchFragment(Fragment fragment, boolean isForwardButtonPush) {
        // The new fragment always replaces whatever is in R.id.conList. Passing false first clears
        // the entire back stack, making the new fragment the root; onInitViews does this for the
        // first step, so Back from it leaves the activity.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conList, fragment);
        if (isForwardButtonPush) {
            // Add this transaction to the back stack
            transaction.addToBackStack(null);
        } else {
            // Pop everything
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        transaction.commit();
    }

    @Override
    public void updateInvitation(Invitation invitation) {
        // Fragments pass back the same object getCurrentInvitation gave them, so this usually just
        // re-stores the current reference.
        mInvitation = invitation;
    }

    @Override
    public Invitation getCurrentInvitation() {
        // Creating one on demand means callers never get null, even if this runs before
        // onInitViews.
        if (mInvitation == null) {
            mInvitation = new Invitation();
        }
        return mInvitation;
    }

    @Override
    public void inviteToFamily() {
        IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        TimeZone tz = TimeZone.getDefault();
        // Locale.toString gives a language and region code such as "en_US", or just "en" when no
        // region is set.
        String languageRegionCode = Locale.getDefault().toString();

        // The role sent is always FamilyRoleTypeEnum.Unknown. birthday stays null when the
        // birthday step was skipped; otherwise its epoch milliseconds become a Date, so no
        // birthday is sent unless one was picked.
        apiClientRequest.getStub(IAccountApiFutured.class).inviteToFamily(mInvitation.login, mInvitation.password, FamilyRoleTypeEnum.Unknown, mInvitation.userDefinedRole,
            mInvitation.firstName, null, mInvitation.birthday != null ? new Date(mInvitation.birthday) : null, tz, languageRegionCode, null, null,
            null);
        // the circle's member list is read again in the same batch, so its screens show the child
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        DataAccessFactory.getDataAccess().getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);

        // The cache request carries both the invite and the family-list read, so one dialog and
        // one callback cover the pair.
        makeRequest(cacheRequest);
    }

    private void makeRequest(CacheRequest cacheRequest) {
        final IFutureCallback<Boolean> dataCallBack = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                // setResult and finish are run through runOnUiThread, which posts to the main
                // thread or runs at once if already on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Intent intent = new Intent();
                        // The caller gets the first name under the "firstName" key; it is read
                        // from the current invitation, which the name step may have edited.
                        intent.putExtra("firstName", getCurrentInvitation().firstName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @Override
            public void onException(Exception exception) {
            }

        };
        RequestWithDialog.Builder builder = RequestWithDialog.getBuilder().messageOngoing(R.string.invitation_child_sending).callback(dataCallBack);
        // Finishing is left to the callback, which sets the result before calling finish().
        builder.finishOnSuccess(false);
        builder.build().doIt(thiz, cacheRequest);
    }
}
