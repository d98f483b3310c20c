/*
 * Shows the members and pending invitations of one family and handles leaving it, removing a
 * member, and opening invitation screens. The family id comes from the intent or the current
 * family scope. onLoadData fetches the extended family list, keeps it in mFamilyList and the
 * matching family in mExtendedFamily, and then notifies that data is loaded. A leave or remove
 * click stores the member in shared fields and shows a confirmation dialog. The positive click
 * then runs onDeleteMember, whose result either shows an error, reloads the list, or moves the
 * user to another family or logs them out.
 */
package com.draladex.app.family.manage.members;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.app.invitation.edit.InvitationEditDialogActivity;
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.admin.FizPremiumOngoingException;
import com.dranero.fiz.api.admin.IAdminApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.List;
import java.util.Locale;

/**
 * The embedded FamilyListMembersFragment shows the list and reports clicks back through
 * FamilyListMembersCallbacks. Dialog results arrive through AlertDialogListener and
 * NewDialogUtil.DialogListener.
 */
public class FamilyListMembersActivity extends DetailActivity implements FamilyListMembersCallbacks, AlertDialogListener, NewDialogUtil.DialogListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int REQUEST_PHONEBOOK_INVITE = 0;
    private static final int REQUEST_PENDING_INVITATION_REMOVE = 1;
    /**
     * Tag given to the premium-subscription alert so that onDialogClickPositive can tell its
     * positive click apart from other dialogs.
     */
    private static final int TAG_MANAGE_SUBSCRIPTION = 2;

    /**
     * Gate read by onPositiveButtonClick: only when true does a positive dialog click start
     * onDeleteMember.
     */
    private boolean mDeleteMember;
    /**
     * Member chosen in onLeaveOrRemoveClick and removed later by onDeleteMember. It stays set
     * after the request ends.
     */
    private IExtendedFamilyMember mMemberToDelete;
    /**
     * Whether the pending removal concerns the logged-in user. It picks the dialog texts, the
     * success path and whether the subscription button works.
     */
    private boolean mIsSelf;
    private String mFamilyId;
    /**
     * Every family the account belongs to, as loaded by onLoadData. It is used to pick a family to
     * switch to after leaving and to compute invite rights.
     */
    private List<IExtendedFamily> mFamilyList;
    /**
     * The family with id mFamilyId inside mFamilyList. Its meta id scopes the removal request.
     */
    private IExtendedFamily mExtendedFamily;
    private FamilyListMembersFragment mFamilyListMembersFragment;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // An explicit id in the intent wins; without one the screen shows the currently selected
        // family scope.
        mFamilyId = IntentUtil.getId(getIntent());
        if (mFamilyId == null) {
            mFamilyId = MultiFamilyManager.get().getFamilyScope();
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Layout
        setContentView(R.layout.family_list_members);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when the container is empty; otherwise the restored instance is reused and no
        // duplicate is stacked.
        if (fragmentManager.findFragmentById(R.id.conMemberList) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mFamilyListMembersFragment = FamilyListMembersFragment.newInstance(mFamilyId);
            fragmentTransaction.add(R.id.conMemberList, mFamilyListMembersFragment);
            fragmentTransaction.commit();
        } else {
            mFamilyListMembersFragment = (FamilyListMembersFragment) fragmentManager.findFragmentById(R.id.conMemberList);
        }
        // STATUS BAR
        setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
    }

    @Override
    public void onLoadData(CacheControl policy) {
        // One cache request carries the family-list fetch. The given policy decides between cache
        // and network, and the callback is attached before doIt starts the request.
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final CacheResult<List<IExtendedFamily>> extendedFamilyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(cacheRequest, policy);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean fromNetwork) {
                // A null result is ignored: nothing is stored and no data-loaded notification is
                // sent.
                if (fromNetwork == null)
                    return;

                mFamilyList = extendedFamilyList.getCurrent();

                // Looks up this screen's family by mFamilyId in the freshly read list.
                mExtendedFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), mFamilyId);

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
        // The title resource is used as a format pattern with the family name as its one argument.
        String title = String.format(Locale.ENGLISH, getString(R.string.family_list_members_title), mExtendedFamily.getName());
        setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHONEBOOK_INVITE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The list reloads from the network only when the phonebook screen reports at
                // least one invitation sent. For example, NumberOfInvitation 0 or a missing extra
                // leaves the list as is.
                if (data.getIntExtra("NumberOfInvitation", 0) > 0) mFamilyListMembersFragment.requestLoadData(CacheControl.NETWORK);
            }
        } else if (requestCode == REQUEST_PENDING_INVITATION_REMOVE && resultCode == Activity.RESULT_OK) {
            //The invitation was deleted so reload the data
            mFamilyListMembersFragment.requestLoadData(CacheControl.NETWORK);
        }
    }

    /**
     * Runs only from onPositiveButtonClick after a confirmation dialog, so mMemberToDelete,
     * mIsSelf and mExtendedFamily were set by onLeaveOrRemoveClick and onLoadData.
     */
    protected void onDeleteMember() {
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // The admin call runs in the scope of the family's meta id, so the removal targets this
        // family and not the globally selected one.
        request.setScope(mExtendedFamily.getMetaId());
        final FutureResult removeFromFamily = request.getStub(IAdminApiFutured.class).removeFromFamily(mMemberToDelete.getAccountId(), false);

        // Refresh the family list within the same request
        dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);

        // The Boolean passed in is not checked. The outcome of the removal is read from
        // removeFromFamily, because the shared request also carries the list refresh.
        IFutureCallback<Boolean> onResult = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean input) {
                if (removeFromFamily.isError()) {
                    Log.e("Exception %s", removeFromFamily.getException());
                    // A premium subscription still running blocks the removal. Only the user can
                    // manage their own subscription, so the manage button appears only when
                    // leaving oneself.
                    if (removeFromFamily.getException() instanceof FizPremiumOngoingException) {
                        Spanned message = HtmlUtil.fromHtml(thiz,
                                getString(mIsSelf ? R.string.member_detail_delete_selfHasPremiumSubscription_message
                                        : R.string.member_detail_delete_memberHasPremiumSubscription_message));
                        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(TAG_MANAGE_SUBSCRIPTION)
                                .title(R.string.member_detail_delete_memberHasPremiumSubscription_title).message(message)
                                .negativeButton(R.string.common_close);

                        // Its positive click comes back through onDialogClickPositive with
                        // TAG_MANAGE_SUBSCRIPTION.
                        if (mIsSelf) {
                            alertDialogFragment.positiveButton(R.string.premium_manage_subscription);
                        }

                        alertDialogFragment.show(thiz);
                    } else if (removeFromFamily.getException() instanceof FizNotEnougthRightException) {
                        AlertDialogFragment.newInstance(0).title(R.string.member_detail_delete_fail_title)
                                .message(R.string.member_detail_delete_fail_message)
                                .positiveButton(R.string.common_ok).show(thiz);
                    } else {
                        longToast(R.string.common_failToast);
                    }
                } else {
                    // Analytics
                    if (!mIsSelf) {
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FamilyMemberRemoved.INSTANCE);
                        // the request refreshed the cached circles: the list shows them again
                        mFamilyListMembersFragment.requestLoadData(CacheControl.CACHE);
                    }

                    // Leaving a family: the first other family in mFamilyList becomes the new
                    // scope. For example, with families [A (this one), B] the app switches to B's
                    // meta id; with only [A] no family remains and the user is logged out.
                    if (mIsSelf) {
                        //Find another family to switch to
                        String newFamilyToSwitchTo = null;
                        for (IExtendedFamily family : mFamilyList) {
                            if (!mExtendedFamily.getFamilyId().equals(family.getFamilyId())) {
                                newFamilyToSwitchTo = family.getMetaId().toString();
                                break;
                            }
                        }

                        if (newFamilyToSwitchTo == null) {
                            //If no family left in the list we go the logout process
                            LogoutHelper.get().logout();
                        } else {
                            // switch to new family
                            MultiFamilyManager.get().setFamilyScope(newFamilyToSwitchTo);
                            // CLEAR_TOP on the home intent together with finish() keeps this
                            // screen, which belongs to the family just left, off the back stack.
                            startActivity(Config.getHomeActivityIntent(thiz).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }

                    }
                }
            }

            @Override
            public void onException(Exception e) {
                // A failure of the request itself, as opposed to an error result from the removal
                // call, only shows the generic failure toast.
                longToast(R.string.common_failToast);
            }
        };

        // The progress text says "leaving" for oneself and "revoking" for another member.
        int messageOngoing = R.string.member_edit_revoking;
        if (mIsSelf) {
            messageOngoing = R.string.member_edit_leaving;
        }

        // The builder runs cacheRequest with a progress dialog and a success message, then hands
        // the outcome to onResult.
        RequestWithDialog.getBuilder().messageOngoing(messageOngoing).messageSuccess(R.string.common_successToast).successResultCode(1)
                .callback(onResult).build().doIt(this, cacheRequest);
    }

    @Override
    public void onLeaveOrRemoveClick(IExtendedFamilyMember member, boolean isSelf) {
        // These fields carry the choice over to onDeleteMember, which runs only if the dialog's
        // positive button is pressed.
        mIsSelf = isSelf;

        mMemberToDelete = member;
        mDeleteMember = true;

        boolean hasEmail = false;
        // One EMAIL device is enough to pick the "with email" wording for removing another member.
        for (IDevice device : member.getDevices()) {
            if (device.getDeviceType() == DeviceTypeEnum.EMAIL) {
                hasEmail = true;
                break;
            }
        }

        boolean isSuperAdmin = (member.getAdminRight() == FamilyAdminRightEnum.SuperAdmin);

        // Leaving as the only member shows the terminate-family warning; leaving a larger family
        // shows the leave dialog, whose note differs for a super admin.
        if (isSelf) {
            //If this is the last member of the family
            if (mExtendedFamily.getFamilyMembers().size() == 1) {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER).cover(R.drawable.dialog_error_cover)
                        .title(getString(R.string.common_warning))
                        .message(getString(R.string.family_manage_members_terminateFamilyDialog_message1, mExtendedFamily.getName()))
                        .note(getString(R.string.family_manage_members_terminateFamilyDialog_message2, mExtendedFamily.getName()))
                        .negativeButton(getString(R.string.common_cancel)).positiveButton(getString(R.string.common_delete)).positiveIsCritical(true)
                        .show(thiz);
            } else {
                int res = isSuperAdmin ? R.string.member_edit_leaveFamilyDialog_message2_superAdmin : R.string.member_edit_leaveFamilyDialog_message2_default;
                String note = getString(res, mExtendedFamily.getName());

                NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER).cover(R.drawable.dialog_error_cover)
                        .title(R.string.settings_leave_circle_dialog_title)
                        .message(getString(R.string.member_edit_leaveFamilyDialog_message1, mExtendedFamily.getName()))
                        .note(note)
                        .negativeButton(R.string.common_cancel).positiveButton(R.string.member_edit_leaveFamilyDialog_positive).positiveIsCritical(true)
                        .show(thiz);
            }
        } else {
            // A super admin cannot be removed here. The dialog only informs, has no positive
            // button, and mDeleteMember is cleared so no later positive click deletes them.
            if (isSuperAdmin) {
                mDeleteMember = false;
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER).cover(R.drawable.dialog_error_cover)
                        .title(getString(R.string.settings_remove_member_dialog_title, member.getFirstName()))
                        .message(R.string.member_edit_revokeMemberDialog_superAdmin)
                        .negativeButton(R.string.common_cancel)
                        .cancelIsNegative(true)
                        .show(thiz);
            } else {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER).cover(R.drawable.dialog_error_cover)
                        .title(getString(R.string.settings_remove_member_dialog_title, member.getFirstName()))
                        .message(getString(R.string.member_edit_revokeMemberDialog_message1, member.getFirstName(), mExtendedFamily.getName()))
                        .note(getString(hasEmail ? R.string.member_edit_revokeMemberDialog_message2_withEmail
                                : R.string.member_edit_revokeMemberDialog_message2_withoutEmail, member.getFirstName(), mExtendedFamily.getName()))
                        .negativeButton(R.string.common_cancel)
                        .positiveButton(R.string.settings_dialog_confirm)
                        .positiveIsCritical(true)
                        .show(thiz);
            }
        }
    }


    @Override
    public void onPendingInvitationClick(IInvitation invitation) {
        // Opens the editor for one pending invitation. A RESULT_OK reply means it was removed and
        // triggers a network reload in onActivityResult.
        Intent intent = new Intent(thiz, InvitationEditDialogActivity.class);
        IntentUtil.setFamilyScope(intent, mFamilyId);
        IntentUtil.setId(intent, invitation.getMetaId());
        startActivityForResult(intent, REQUEST_PENDING_INVITATION_REMOVE);
    }

    @Override
    public void onInvitationClick(String familyId) {
        // The global family scope is switched to this family before the phonebook screen opens.
        MultiFamilyManager.get().setFamilyScope(familyId);
        Intent intent = new Intent(thiz, PhonebookInviteActivity.class);
        // Tells the invite screen whether members of other families may be offered, computed from
        // the full family list.
        intent.putExtra("INVITE_EXISTING_MEMBERS", FamilyUtil.canInviteOtherMembers(mFamilyList, familyId));
        // REORDER_TO_FRONT brings an existing phonebook screen forward instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, REQUEST_PHONEBOOK_INVITE);
    }

    @Override
    public void displayNonAdminErrorMessage() {
        // Cleared so that a positive click reaching onPositiveButtonClick does not start a
        // deletion chosen earlier.
        mDeleteMember = false;

        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(R.string.common_oops)
                .message(R.string.settings_non_admin_error_message)
                .positiveButton(R.string.common_ok)
                .show(thiz);
    }

    @Override
    public void onPositiveButtonClick() {
        // Shared by every confirmation dialog, so the flag, not the dialog, decides whether a
        // removal starts.
        if (mDeleteMember) {
            onDeleteMember();
        }
    }


    @Override
    public void onNegativeButtonClick() {
        //Nothing to do here
    }

    @Override
    public void onPositiveButtonClick(String input1, String input2) {
        //Nothing to do here
    }

    @Override
    public void onPositiveButtonClick(String selectedAvatarURL) {
        //Nothing to do here
    }

    @Override
    public void onDialogClickPositive(int tag, Object extra) {
        // Only the premium alert shown when leaving oneself has a positive button. It opens the
        // store's subscription page for this app's package name.
        if (tag == TAG_MANAGE_SUBSCRIPTION && mIsSelf) {
            String packageName = getPackageName();
            String url = "https://play.google.com/store/account/subscriptions?package=" + packageName;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onDialogClickNegative(int tag, Object extra) {
        //Nothing to do here
    }

    @Override
    public void onDialogClickListItem(int tag, int which, Object extra) {
        //Nothing to do here
    }

    @Override
    public void onDismiss() {
        //Nothing to do here
    }

}
