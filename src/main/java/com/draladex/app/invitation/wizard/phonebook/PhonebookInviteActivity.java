/*
 * Lets the user pick phonebook contacts and sends each one a family invitation, by email or
 * through the device's SMS composer. ContactDataListFragment shows the contacts and reports a pick
 * through onContactDataPicked, which leads to sendInvitation. For an email invitation the server
 * sends it and onInvitationSuccess runs right away. For an SMS invitation the server returns a
 * link, the SMS composer is opened, and onActivityResult either confirms the invitation or cancels
 * it on the server. The running count of invitations is returned to the caller as the
 * "NumberOfInvitation" extra of the result intent.
 */
package com.draladex.app.invitation.wizard.phonebook;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.analytics.AdjustEvent;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.analytics.IAnalyticPage;
import com.draladex.analytics.Page;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.views.GenericBottomSheetDialog;
import com.draladex.app.contact.data.ContactData;
import com.draladex.app.contact.data.ContactDataCallbacks;
import com.draladex.app.contact.data.ContactDataListFragment;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.TaskDialog;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.account.InvitationSendingBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class PhonebookInviteActivity extends BaseActivity implements ContactDataCallbacks, AlertDialogListener {

    /**
     * Used both as the request code for the SMS composer and as the id of the no-telephony alert
     * dialog.
     */
    private static final int REQUEST_SEND_SMS = 0;
    /**
     * The invitation created for the pending SMS; cancelInvitation needs its meta id if the user
     * backs out of the composer.
     */
    private InvitationSendingBean mSmsInvitationSendingBean;
    /**
     * The contact whose SMS composer is open; onInvitationSuccess needs it when the composer
     * returns successfully.
     */
    private ContactData mSmsContactData;
    private ContactDataListFragment mContactDataListFragment;
    /**
     * Account state fetched from the network together with the invitation; onActivityResult reads
     * its premium invite right to decide whether to close the screen.
     */
    private AccountStateBean mAccountStateAfterInvitation;

    @Override
    protected IAnalyticPage[] getAnalyticsPage() {
        return new IAnalyticPage[]{Page.MANUAL_INVITE_SCREEN};
    }

    /**
     * Indicate if the Member can be invited from all existing members or only the circles where the user is in.
     */
    public static final String INVITE_EXISTING_MEMBERS = "INVITE_EXISTING_MEMBERS";
    private boolean canInviteFromOtherCircles;


    public static final int REQUEST_MANUAL_INVITE = 1;

    /**
     * Counts invitations completed in this screen; every increment is followed by a setResult that
     * carries the new value.
     */
    private int mNumberOfInvitation = 0;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        canInviteFromOtherCircles = getIntent().getBooleanExtra(INVITE_EXISTING_MEMBERS, false);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.contact_data);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getContactDataListFragment();
        // The contact permission request is delayed by one second and uses request code 9990,
        // which onRequestPermissionsResult checks for.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //  ask permission depending on the request
                if (!PermissionManager.checkPermission(thiz, FWPermission.CONTACT)) {
                    PermissionManager.askPermissionAndroid(thiz, FWPermission.CONTACT, 9990);
                }
            }
        }, 1000);
    }

    @Override
    protected void onInitFragments(FragmentTransaction transaction) {
        // Assigning the field here means getContactDataListFragment returns this instance instead
        // of searching the fragment manager.
        transaction.replace(R.id.conList, mContactDataListFragment = ContactDataListFragment.newInstance(ContactDataListFragment.Mode.INVITE, false, canInviteFromOtherCircles));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Detaching and re-attaching the list fragment recreates its view so it loads contacts now
        // that they can be read; reordering is switched off on API 26 and up so the detach and
        // attach run in order.
        if (requestCode == 9990) {
            //  permission has been accepted, hack to refresh the fragment
            if (PermissionManager.checkPermission(thiz, FWPermission.CONTACT)) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = mContactDataListFragment != null ? mContactDataListFragment : getSupportFragmentManager().findFragmentById(R.id.conList);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    transaction.setReorderingAllowed(false);
                }
                if (fragment != null) {
                    transaction.detach(fragment).attach(fragment).commit();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the pending SMS contact and invitation are saved, because onActivityResult needs
        // both after the composer returns, even if the activity was recreated meanwhile.
        outState.putSerializable("mSmsContactData", mSmsContactData);
        outState.putSerializable("mSmsInvitationSendingBean", mSmsInvitationSendingBean);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSmsContactData = (ContactData) savedInstanceState.getSerializable("mSmsContactData");
        mSmsInvitationSendingBean = (InvitationSendingBean) savedInstanceState.getSerializable("mSmsInvitationSendingBean");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.phonebook_invite, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) searchItem.getActionView();
        // The search action is shown only when contacts can be read, since there is nothing to
        // filter otherwise.
        searchItem.setVisible(PermissionManager.checkPermission(thiz, FWPermission.CONTACT));

        searchView.setOnQueryTextFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                //mContactDataListFragment will not be null because the menu is created after the view has been created
                mContactDataListFragment.hideExternalShareButtonIfAvailable();
            } else {
                mContactDataListFragment.showExternalShareButtonIfAvailable();
            }
        });

        ImageView searchImg = searchView.findViewById(R.id.search_button);
        searchImg.setImageDrawable(BitmapUtil.getTintedDrawable(thiz, R.drawable.common_search_24dp, R.color.black_85));

        ImageView closeImg = searchView.findViewById(R.id.search_close_btn);
        closeImg.setImageResource(R.drawable.ic_action_dismiss);

        EditText searchView_EditText = searchView.findViewById(R.id.search_src_text);
        searchView_EditText.setHint(R.string.common_search);
        searchView_EditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.common_searchView_hint, null));

        searchView.setQueryHint(getString(R.string.common_search));

        searchImg.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
        searchView_EditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_85, null));
        closeImg.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                onFilterChanged(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, because the list is already filtered on every
                // text change.
                return true;
            }
        });
        // While the search is open the up indicator becomes a back arrow; closing it switches back
        // to the close icon, and returning false keeps the SearchView's normal close behaviour.
        searchView.setOnSearchClickListener(v -> {
            Drawable upArrow = com.draladex.util.BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
            upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        });
        searchView.setOnCloseListener(() -> {
            Drawable upArrow = com.draladex.util.BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
            upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            return false;
        });
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * called when the filter has changed in the SearchView
     */
    protected void onFilterChanged(CharSequence filter) {
        getContactDataListFragment().setFilter(filter.toString());
    }

    /**
     * Returns the cached fragment, otherwise the one already in conList (for example after
     * recreation), otherwise creates and commits a new INVITE-mode list.
     */
    private ContactDataListFragment getContactDataListFragment() {
        if (mContactDataListFragment == null) {
            mContactDataListFragment = (ContactDataListFragment) getSupportFragmentManager().findFragmentById(R.id.conList);
            if (mContactDataListFragment == null) {
                mContactDataListFragment = ContactDataListFragment.newInstance(ContactDataListFragment.Mode.INVITE, false, canInviteFromOtherCircles);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.conList, mContactDataListFragment);
                fragmentTransaction.commit();
            }
        }
        return mContactDataListFragment;
    }

    @Override
    public void onDialogClickListItem(int dialogId, int which, Object data) {
        // The dialog's data is taken to be the list of selectable contacts, and which is the index
        // of the chosen one.
        ArrayList<ContactData> selectableContactList = (ArrayList<ContactData>) data;
        ContactData contactData = selectableContactList.get(which);
        onContactDataPicked(contactData);
    }


    @Override
    public void onContactDataPicked(ContactData contactData) {
        sendInvitation(contactData);
    }

    private void sendInvitation(final ContactData contactData) {

        //track analytics
        final boolean deviceComposerUsed = contactData.phoneNumber != null;
        if (deviceComposerUsed) {
            AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.B_INVITATION_COMPLETED, DralaDexEvent.Label.PHONEBOOK_SMS_INVITATION, 1));
        } else {
            AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.B_INVITATION_COMPLETED, DralaDexEvent.Label.PHONEBOOK_EMAIL_INVITATION, 1));

        }
        AnalyticsHelperFactory.get().trackEvent(new AdjustEvent(AdjustEvent.EventEnum.Invite_member));
        //now do the job
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The contact thumbnail, if any, is attached as a JPEG file named avatar.jpg, with the
        // byte array length as its size.
        final FutureResult<InvitationSendingBean> sendNewInvitationResult = request.getStub(IFamilyApiFutured.class).sendNewInvitation(contactData.email, contactData.phoneNumber, null, null, null, null, contactData.name, contactData.thumbnail != null ? new FizFile("avatar.jpg", "image/jpeg", () -> new ByteArrayInputStream(contactData.thumbnail), Long.valueOf(contactData.thumbnail.length)) : null, Boolean.valueOf(deviceComposerUsed), Boolean.FALSE);
        // Account state, family list and invitation list are queued on the same cache request with
        // NETWORK control, so they are fetched after the invitation and the caches reflect it.
        final CacheResult<AccountStateBean> accountStateResult = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
        dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        //get invitations to force cache (display the result of the invitation)
        dataAccess.getInvitationList(cacheRequest, CacheControl.NETWORK);
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {

            @Override
            public void onException(Exception e) {
                Log.w(e, "Could not invite");
            }

            @Override
            public void onResult(Boolean result) {
                // The request callback reports overall completion; the invitation call's own
                // exception is checked here so a failed send shows an error and leaves
                // mAccountStateAfterInvitation unchanged.
                if (sendNewInvitationResult.getException() != null) {
                    errorMessage(sendNewInvitationResult.getException());
                    return;
                } else {
                    if (deviceComposerUsed) {
                        //sms analytics are tracked in onActivityResult, only if the sms was accepted by the user
                        mSmsInvitationSendingBean = sendNewInvitationResult.getResult();
                        String smsContent = mSmsInvitationSendingBean.getInvitationLink().toString();
                        sendSms(contactData, smsContent);
                    } else {
                        AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.INVITE_MEMBER, Event.Action.B_INVITATION_COMPLETED, Event.Label.PHONEBOOK_EMAIL_INVITATION));
                        onInvitationSuccess(contactData, false);
                    }
                }
                mAccountStateAfterInvitation = accountStateResult.getCurrent();
            }
        };
        RequestWithDialog.Builder builder = RequestWithDialog.getBuilder() //
                .messageOngoing(deviceComposerUsed ? R.string.invitation_wizard_generating : R.string.invitation_wizard_sending) //
                .callback(callback);
        // Only the email path shows a "sent" success dialog; for SMS nothing has been delivered
        // until the composer returns.
        if (!deviceComposerUsed) {
            builder.messageSuccess(R.string.invitation_wizard_send_success).successType(TaskDialog.Type.SENT);
        }

        RequestWithDialog requestWithDialog = builder.build();
        requestWithDialog.doIt(thiz, cacheRequest);

    }

    private void sendSms(ContactData contactData, String link) {
        // Without telephony an error alert is shown and the invitation already created on the
        // server is left as it is.
        if (!EnvironmentUtil.hasTelephony(thiz)) {
            AlertDialogFragment.newInstance(REQUEST_SEND_SMS).title(R.string.common_error).message(R.string.invitation_sms_noTelephony_message).positiveButton(R.string.common_ok).show(thiz);
        } else {
            // The smsto URI fills in the recipient and the sms_body extra fills in the message
            // containing the invitation link.
            Uri uri = Uri.parse("smsto:" + contactData.phoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", getString(R.string.invitation_sms_body, link));
            // Kept for onActivityResult, which confirms or cancels the invitation once the composer returns.
            mSmsContactData = contactData;
            // If no app can handle the intent, the exception is swallowed, so no result comes back
            // and the invitation is neither confirmed nor cancelled.
            try {
                startActivityForResult(intent, REQUEST_SEND_SMS);
            } catch (Exception ignored) {
                // no activity can handle the sms intent
            }
        }
    }


    @Override
    public void onDialogClickPositive(int dialogId, Object data) {
    }

    @Override
    public void onDialogClickNegative(int dialogId, Object data) {
    }

    @Override
    public void showPermissionRationale(FWPermission requiresPermission, int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEND_SMS) {
            // Only RESULT_OK counts as sent; any other result code cancels the invitation created
            // on the server.
            if (resultCode == RESULT_OK) {
                AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.INVITE_MEMBER, Event.Action.B_INVITATION_COMPLETED, Event.Label.PHONEBOOK_SMS_INVITATION));
                onInvitationSuccess(mSmsContactData, true);

                //check if premium is still available
                if (mAccountStateAfterInvitation != null && mAccountStateAfterInvitation.getPremium().getCanInvite() != PremiumRightFlagEnum.OK) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("NumberOfInvitation", mNumberOfInvitation);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

            } else {
                cancelInvitation(mSmsInvitationSendingBean);
            }
        } else if (requestCode == REQUEST_MANUAL_INVITE && resultCode == RESULT_OK) {
            //Propagate the invite response
            mNumberOfInvitation++;
            Intent resultIntent = new Intent();
            resultIntent.putExtra("NumberOfInvitation", mNumberOfInvitation);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    private void cancelInvitation(InvitationSendingBean invitationSendingBean) {
        MetaId invitationMetaId = invitationSendingBean.getInvitation().getMetaId();
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        // The cancel call is queued on the request, which RequestWithDialog then runs with a
        // progress dialog.
        request.getStub(IFamilyApiFutured.class).cancelInvitation(invitationMetaId, null);
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {

            @Override
            public void onException(Exception e) {
                errorMessage(R.string.invitation_wizard_send_sms_fail_single);
            }

            // Both a failed and a successful cancel show the same SMS failure message, since in
            // either case the SMS was not sent.
            @Override
            public void onResult(Boolean result) {
                errorMessage(R.string.invitation_wizard_send_sms_fail_single);
            }
        };
        RequestWithDialog.getBuilder().messageOngoing().callback(callback).build().doIt(thiz, request);

    }

    private void onInvitationSuccess(ContactData contactData, boolean isSmsInvitation) {
        // Marks the contact as invited in the list, then sets the result right away so the updated
        // count reaches the caller however the screen is closed.
        getContactDataListFragment().addAlreadyInvitedContactIdList(contactData.contactId);
        mNumberOfInvitation++;
        Intent resultIntent = new Intent();
        resultIntent.putExtra("NumberOfInvitation", mNumberOfInvitation);
        setResult(RESULT_OK, resultIntent);

        // One dialog callback finishes the activity and the other does nothing, which leaves the
        // user on the list to invite more contacts.
        GenericBottomSheetDialog dialog = new GenericBottomSheetDialog(false, getString(R.string.invite_new_member_confirmation_title), getString(R.string.invite_new_member_confirmation_description), getString(R.string.invite_new_member_confirmation_continue), getString(R.string.common_close), R.raw.anim_verified_check, -1, null, null, () -> {
            finish();
            return null;
        }, () -> {
            return null;
        });

        dialog.show(getSupportFragmentManager(), "newInvitation");
    }

}
