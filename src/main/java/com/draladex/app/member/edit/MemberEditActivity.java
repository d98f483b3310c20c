/*
 * Lets the logged user edit their own profile, or another member of the current family, and lets
 * them leave the family or revoke that member. onInit reads the member ids from the intent, and
 * onInitViews binds the layout and the listeners. onLoadData then fetches everything in one cache
 * request and stores it in fields, and onDataLoaded fills the form from those fields once. Every
 * edit writes straight into the profile, device or address objects and sets
 * mSomethingHasBeenChanged, which onBackPressedCompat checks before leaving. onSave sends the
 * profile and refreshes the cached lists in one request. The leave, revoke and delete-family
 * dialogs all end in onDeleteMember, which removes the member from the family.
 */
package com.draladex.app.member.edit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.NestedScrollView.OnScrollChangeListener;
import androidx.databinding.DataBindingUtil;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.app.bdaytracker.screens.DialogFWDatePickerShowYearSelection;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.common.views.OverQuotaBottomSheet;
import com.draladex.app.dialog.DialogActivity;
import com.draladex.app.emailverification.ChangeEmailActivity;
import com.draladex.app.emailverification.EmailAlreadyVerifiedBottomSheetDialog;
import com.draladex.app.emailverification.EmailFromKidsAccountBottomSheetDialog;
import com.draladex.app.emailverification.EmailSentBottomSheetDialog;
import com.draladex.app.emailverification.EmailVerificationActivity;
import com.draladex.app.event.edit.colorselector.ColorItem;
import com.draladex.app.event.extensions.CalendarExtensionsKt;
import com.draladex.app.family.common.RoleUtil;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.databinding.MemberEditBinding;
import com.draladex.databinding.MemberEditFieldBinding;
import com.draladex.mediapicker.MediaPickedListener;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.SyncAdapter;
import com.draladex.util.AccountUtil;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.StringUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;
import com.draladex.util.validation.Validators;
import com.draladex.widget.IconView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.account.AccountIdentifierBean;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.addressbook.AddressBean;
import com.dranero.fiz.api.addressbook.DeviceBean;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.admin.FizPremiumOngoingException;
import com.dranero.fiz.api.admin.IAdminApiFutured;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.profile.IProfileApiFutured;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.impl.types.FizDate;
import com.dranero.fiz.core.future.IFutureCallback;

import java.time.LocalDateTime;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Activity to edit myself or a member. ie:
 * -To update myself you need to have a logged account
 * -To update or revoke a member you need to be SuperAdmin or Admin
 */

public class MemberEditActivity extends //
        EditActivity //
        implements AlertDialogListener, NewDialogUtil.DialogListener {

    /**
     * Call to delete a user.
     */
    protected static final int REQUEST_REVOKE_LEAVE_DIALOG = 0;
    /**
     * Request codes for the storage permission prompt. onRequestPermissionsResult matches them to
     * resume the camera choice or the gallery choice once the permission is granted.
     */
    private static final int REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 456;
    private static final int REQUEST_PERMISSION_STORAGE_FOR_GALLERY = 457;
    /**
     * Tag of the avatar choice list that onAvatarClicked shows. The list is handled by
     * onDialogClickListItem.
     */
    private static final int DIALOG_AVATAR = 2;
    /**
     * Tag of the premium-subscription dialog that onDeleteMember raises. onDialogClickPositive
     * acts on it only when the user is editing their own profile, which is also the only case
     * where the dialog has a positive button.
     */
    private static final int TAG_MANAGE_SUBSCRIPTION = 1;

    /**
     * Binding of the member_edit layout, created in onInitViews. All view access goes through it,
     * so no view is touched before onInitViews has run.
     */
    private MemberEditBinding mBinding;
    /**
     * Holds the not-empty rule on the first name. showErrors delegates to it.
     */
    private Validators mValidators;
    /**
     * Birthday being edited, in local time. It stays null while the profile has no birth date and
     * none has been picked. onSave turns it into the date it sends, or into an empty date when
     * mRemoveBirthday is set.
     */
    private Calendar mBirthdayCalendar;
    /** true if the user asked to remove the birthday */
    private boolean mRemoveBirthday = false;

    /**
     * true if you change something into the activity<br />
     * we need to put this at true to let the user know if there is still some changes to save
     */
    private Boolean mSomethingHasBeenChanged = false;

    /**
     * Devices and addresses shown as rows. Each row holds the same object that is in the set, so
     * typing updates the set directly. A row's delete button removes its object, and onSave prunes
     * empty entries before handing both sets to the profile.
     */
    private final Set<IDevice> mDeviceList = new HashSet<>();
    private final Set<IAddress> mAddressList = new HashSet<>();

    /**
     * Created lazily by ensureMediaPicker, and only once the user chooses camera, gallery or
     * reset. onSave reads the picked file and the reset flag from it; while it is null, no picture
     * change comes from it.
     */
    private MediaPicker mMediaPicker;
    /**
     * First day of the week taken from the family calendar settings. It stays -1 until onLoadData
     * sets it.
     */
    private int mCalendarFirstDayOfWeek = -1;

    /**
     * Member informations
     */
    private ExtendedFamilyBean mExtendedFamily;
    /**
     * Every extended family of the logged account. After the user leaves the current family,
     * onDeleteMember picks the next scope from this list.
     */
    private List<IExtendedFamily> mFamilyList;
    /**
     * Profile of the edited member. A null value means the form is never filled, and onSave then
     * just goes back.
     */
    private IProfile mMemberProfile;
    /**
     * Birthday event of the member. Only the delete-birthday button reads it, to tell whether
     * there is anything to remove.
     */
    private IEvent mBirthdayEvent;
    /**
     * Entry of the current family whose account id equals mMemberAccountId. onDataLoaded reads its
     * admin right and role from it.
     */
    private IFamilyMember mFamilyMember;
    /**
     * True when the logged account is the member being edited. This chooses between the self
     * branch and the other-member branch everywhere.
     */
    private boolean mIsSelf;
    /**
     * URL of an avatar template picked in the avatar selector. onSave sends it as the picture,
     * ahead of a reset. onActivityResult clears it whenever a media picker exists.
     */
    private String mSelectedAvatarURL;

    /**
     * Account id taken from the intent. It is compared with family members and sent with every
     * server call about this member.
     */
    private Long mMemberAccountId;

    /**
     * Meta id taken from the intent. It keys the profile map and the birthday event lookup.
     */
    private MetaId mMemberAccountMetaId;


    /**
     * Logged account and its admin right in the current family, both set in onLoadData. isAdmin
     * and the leave check read the right.
     */
    private IAccount mLoggedAccount;
    private FamilyAdminRightEnum mLoggedAdminRight;

    /**
     * Drawable behind the action bar. The scroll listener and updateActionBarColor rebuild it with
     * the current color and mLastAlpha.
     */
    private Drawable mBackgroundDrawable;

    /**
     * Palette adapter, plus the palette item that is currently selected. The item stays null when
     * the profile color is not in the palette and the user has not tapped a color yet.
     */
    private ProfileColorListAdapter mProfileColorListAdapter;
    private ColorItem mSelectedProfileColor;

    /**
     * Last toolbar alpha from the scroll listener, from 0 to 255. updateActionBarColor reuses it
     * so that changing the color keeps the current fade.
     */
    private int mLastAlpha;

    /**
     * Current plan credit of the logged account and its period type. Both are null when no current
     * plan credit is found.
     */
    private ICredit mCurrentPlanCredit;

    /**
     * Account state. It is passed to OverQuotaBottomSheet together with the quota and the logged
     * account.
     */
    private AccountStateBean mAccountStateBean;
    private CreditTypeOfPeriodEnum mPlanInterval;

    /**
     * Intent extra: open the screen with a phone number field ready to fill
     */
    public final static String SET_PHONE_NUMBER = "SET_PHONE_NUMBER";
    /** set to true if we want to add a phone number */
    private boolean mSetPhoneNumber = false;

    /**
     * Use this result if the member is deleted. ie:
     * -It has leave the group<br/>
     * -It has been revoked<br/>
     * <br/>
     * The caller activity can react by refreshing the family or going back to family dashboard
     */
    public static final int RESULT_DELETED = RESULT_FIRST_USER + 0;

    /**
     * Media quota of the current family scope. The camera and gallery choices do nothing while it
     * is null.
     */
    private MediaQuota mMediaQuota = null;

    /**
     * Identifier shown in the account identifier row. onDataLoaded replaces it with the email
     * identifier, or else the login identifier, and the change flow replaces it again.
     */
    IAccountIdentifier accountIdentifier = new AccountIdentifierBean();
    /**
     * Result of the verification screen. Only RESULT_OK with the boolean extra "verify" set sends
     * a validation email for the current identifier.
     */
    ActivityResultLauncher<Intent> resultVerifyIdentifier = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK &&
                result.getData() != null &&
                result.getData().getBooleanExtra("verify", false)) {
            if (accountIdentifier != null) {
                sendVerificationEmail(accountIdentifier);
            }
        }
    });
    /**
     * Result of the change-identifier screen. It needs RESULT_OK, "verify" set to true and an
     * "identifier" extra; any other result leaves the row unchanged.
     */
    ActivityResultLauncher<Intent> resultChangeIdentifier = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK &&
                result.getData() != null &&
                result.getData().getBooleanExtra("verify", false) &&
                result.getData().hasExtra("identifier")) {

            // This identifier comes back from the change screen and shadows the field. The form is
            // filled only once (a reload is ignored), so the new value replaces the old one here.
            IAccountIdentifier accountIdentifier = (IAccountIdentifier) result.getData().getSerializableExtra("identifier");
            MemberEditActivity.this.accountIdentifier = accountIdentifier;
            // The row text and its binding are updated by hand, because the reload below does not
            // refill the form.
            mBinding.txtIdentifier.setText(accountIdentifier.getValue());
            mBinding.setIdentifier(accountIdentifier);

            // The sheet is built with true here, while sendVerificationEmail passes false. Its
            // action resends the email for the new identifier.
            BottomSheetDialogFragment dialog = EmailSentBottomSheetDialog.newInstance(true, accountIdentifier, op -> sendVerificationEmail(accountIdentifier), this_neg -> {
                // Do Nothing.
            });
            // The network reload refreshes the cached account. The form keeps showing the values
            // set just above.
            requestLoadData(CacheControl.NETWORK);
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    });

    /**
     * Sends a TOKEN-method validation code for the given identifier through the account API,
     * behind an ongoing-message dialog. When a result arrives, a sheet confirms the sending and
     * offers to resend, which calls this method again. The exception callback shows nothing.
     */
    private void sendVerificationEmail(@NonNull final IAccountIdentifier accountIdentifier) {
        final IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        final String lang = Locale.getDefault().getCountry();
        request.getStub(IAccountApiFutured.class).sendAccountIdentifierValidationCode(accountIdentifier.getAccountIdentifierId(), null, null, null, AccountIdentifierValidationMethodEnum.TOKEN);
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(final Boolean data) {
                // The sheet is shown through runOnUiThread, so the fragment transaction runs on
                // the main thread whatever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BottomSheetDialogFragment dialog = EmailSentBottomSheetDialog.newInstance(false, accountIdentifier, op -> sendVerificationEmail(accountIdentifier), this_neg -> {
                            // Do Nothing.
                        });
                        dialog.show(getSupportFragmentManager(), dialog.getTag());
                    }
                });
            }

            @Override
            public void onException(Exception exception) {

            }
        };
        RequestWithDialog.getBuilder().messageOngoing()//
                .callback(callback, true)//
                .build()//
                .doIt(thiz, request);
    }

    /**
     * Tints every menu icon white before the menu is shown. Items without an icon are left as they
     * are.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final boolean result = super.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                item.setIcon(BitmapUtil.getTintedDrawableWithColor(item.getIcon(), ContextCompat.getColor(thiz, com.draladex.R.color.common_white)));
            }
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Reads the member account id, its meta id and the phone-number flag before any view or data
     * exists. The window flag lets the system bar colors set later by applyProfileColor take
     * effect.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        mMemberAccountId = IntentUtil.getIdAsLong(getIntent());
        mMemberAccountMetaId = IntentUtil.getMetaId(getIntent());

        mSetPhoneNumber = getIntent().getBooleanExtra(SET_PHONE_NUMBER, false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    }

    /**
     * Binds the layout and wires each click and scroll listener held in the fields below. It also
     * sets a close icon as the up indicator and registers this activity as the validators'
     * listener.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.member_edit);
        mBinding.scrollView.setOnScrollChangeListener(mOnScrollChangeListener);
        mBinding.txtBirthday.setOnClickListener(mBirthdayOnClickListener);
        mBinding.btnDeleteBirthday.setOnClickListener(mDeleteBirthdayOnClickListener);
        mBinding.btnDeleteRole.setOnClickListener(mRemoveRoleOnClickListener);
        mBinding.btnLeave.setOnClickListener(mLeaveOnClickListener);
        mBinding.btnRevoke.setOnClickListener(mRevokeOnClickListener);
        mBinding.btnAddMoreFields.setOnClickListener(mAddMoreFieldsOnClickListener);

        setSupportActionBar(mBinding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(BitmapUtil.getDrawable(getResources(), R.drawable.ic_close_icon_with_background, null));

        // The only rule is that the first name must not be empty. showErrors reports it.
        mValidators = Validators.newValidators();
        mValidators.addNotEmptyValidator(mBinding.edtFirstName);
        mValidators.addListener(this);
    }

    /**
     * Queues every read on one CacheRequest, and doIt runs them together. The callback gets a flag
     * that is null or tells whether the answer came from the network. It copies the current
     * results into fields and then notifies the base. Errors go to onLoadDataException.
     */
    @Override
    public void onLoadData(final CacheControl ccMode) {
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(cacheRequest, ccMode);
        // The raw cast lets the profile map result be used as a map keyed by MetaId.
        final CacheResult<Map<MetaId, IProfile>> profileMap = (CacheResult) dataAccess.getProfileMap(cacheRequest, ccMode);
        final CacheResult<List<IExtendedFamily>> familyList = dataAccess.getExtendedFamilyList(cacheRequest, ccMode);
        final CacheResult<IEvent> birthdayEvent = dataAccess.getBirthdayEvent(cacheRequest, ccMode, mMemberAccountMetaId);
        final CacheResult<ISettingsPerFamily> settings = dataAccess.getSettingsPerFamily(cacheRequest, ccMode, MultiFamilyManager.get().getFamilyScope());
        final CacheResult<MediaQuota> mediaQuota = dataAccess.getMediaQuota(cacheRequest, ccMode, MultiFamilyManager.get().getFamilyScope());
        final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(cacheRequest, ccMode);
        final CacheResultList<ICredit, List<ICredit>> creditListResult = dataAccess.getCreditList(cacheRequest, ccMode, MultiFamilyManager.get().getFamilyScope());


        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNetwork) {
                // A null flag brings no usable results, so nothing is assigned.
                if (isNetwork == null) {
                    return;
                }

                // Once the base reports the data as loaded, a later result is dropped, so a
                // network refresh never overwrites fields the user is editing.
                if (isDataLoaded()) {
                    return;
                }
                mMediaQuota = mediaQuota.getCurrent();
                // The current family is picked out of the full list. The members are then searched
                // in that family only.
                mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(familyList.getCurrent());
                mMemberProfile = profileMap.getCurrent().get(mMemberAccountMetaId);
                mFamilyList = familyList.getCurrent();
                mBirthdayEvent = birthdayEvent.getCurrent();

                Long loggedAccountId = AppPrefsHelper.get(thiz).getLoggedAccountId();
                // A single pass finds both the edited member and the logged account's admin right.
                // Either one stays null when no member has the matching id.
                for (IExtendedFamilyMember member : mExtendedFamily.getExtendedFamilyMembers()) {
                    if (member.getAccountId().equals(mMemberAccountId)) {
                        mFamilyMember = member;
                    }
                    if (member.getAccountId().equals(loggedAccountId)) {
                        mLoggedAdminRight = member.getAdminRight();
                    }
                }
                // A member who joined after the profiles or the circle were cached is missing from
                // the cached answer: both are read again from the network.
                if (ccMode != CacheControl.NETWORK && (mMemberProfile == null || mFamilyMember == null)) {
                    requestLoadData(CacheControl.NETWORK);
                    return;
                }

                // Still missing from the network answer: the form is not filled in.
                if (mFamilyMember == null) {
                    mMemberProfile = null;
                }

                mLoggedAccount = loggedAccount.getCurrent();
                mAccountStateBean = accountState.getCurrent();

                // The current plan is looked up for the logged account, not for the edited member.
                // mPlanInterval follows it and is null without a credit.
                mCurrentPlanCredit = AccountUtil.findCurrentPlanCredit(creditListResult.getCurrent(), mLoggedAccount.getAccountId());
                mPlanInterval = mCurrentPlanCredit != null ? mCurrentPlanCredit.getPeriodType() : null;

                mIsSelf = loggedAccount.getCurrent().getAccountId().equals(mMemberAccountId);

                // Applies the family's calendar setting to a fresh Calendar and keeps only the
                // first day of the week it ends up with.
                mCalendarFirstDayOfWeek = CalendarExtensionsKt.setFirstDayOfWeekFromCalendarSettings(Calendar.getInstance(), settings.getCurrent()).getFirstDayOfWeek();

                // Called only after every field above is set, so the screen is filled from a
                // complete state.
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception exception) {
                MemberEditActivity.this.onLoadDataException(exception);
            }
        });
        cacheRequest.doIt();
    }

    /**
     * Fills the form once from the loaded fields, and returns with an empty form when there is no
     * profile. The self branch shows the account identifier, its verification prompts and the
     * Leave button. The other-member branch shows Revoke unless the member is SuperAdmin, and
     * locks personal data for non-admins. Text watchers are attached after the initial values so
     * that filling the form does not count as an edit.
     */
    @Override
    public void onDataLoaded() {
        if (mMemberProfile == null) {
            return;
        }
        final String title;
        if (mIsSelf) {
            title = getString(R.string.member_edit_title_self);
            IAccountIdentifier mailVerify = null;
            IAccountIdentifier phoneVerify = null;
            // When there are several identifiers of one type, the last one wins. An email
            // identifier is preferred over a login identifier.
            for (IAccountIdentifier accountIdentifier : mLoggedAccount.getAccountIdentifiers()) {
                if (accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Email) {
                    mailVerify = accountIdentifier;
                } else if (accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Login) {
                    phoneVerify = accountIdentifier;
                }
            }

            if (mailVerify != null) {
                mBinding.txtIdentifier.setText(mailVerify.getValue());
                accountIdentifier = mailVerify;
            } else if (phoneVerify != null) {
                mBinding.txtIdentifier.setText(phoneVerify.getValue());
                accountIdentifier = phoneVerify;
            }

            mBinding.setIdentifier(accountIdentifier);

            // An unvalidated identifier gets a snackbar that stays until dismissed. Tapping it
            // sends a login identifier to the kids-account sheet, which leads to the change
            // screen, and any other identifier to the verification screen.
            if (!accountIdentifier.getValidated()) {
                Snackbar snackbar = Snackbar.make(mBinding.conSnack, R.string.email_verification_profile_snackbar, Snackbar.LENGTH_INDEFINITE);
                View snackView = snackbar.getView();
                snackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Login) {
                            BottomSheetDialogFragment dialog = EmailFromKidsAccountBottomSheetDialog.newInstance(accountIdentifier, op -> {
                                Intent intent = new Intent(thiz, ChangeEmailActivity.class);
                                intent.putExtra("identifier", accountIdentifier);
                                resultChangeIdentifier.launch(intent);
                            });
                            dialog.show(getSupportFragmentManager(), dialog.getTag());
                        } else {
                            Intent intent = new Intent(thiz, EmailVerificationActivity.class);
                            intent.putExtra("identifier", accountIdentifier);
                            resultVerifyIdentifier.launch(intent);
                        }
                    }
                });
                // The snackbar gets a fixed background color and white text. The text view is
                // found through the Material library's snackbar_text id.
                snackView.setBackgroundColor(Color.parseColor("#FD7777"));
                AppCompatTextView snackTxt = snackView.findViewById(R.id.snackbar_text);
                snackTxt.setTextColor(Color.WHITE);
                snackbar.show();
            }

            mBinding.conAccountIdentifier.setVisibility(View.VISIBLE);
            // Tapping the row has three outcomes. A validated, non-login identifier gets the
            // already-verified sheet, which leads to the change screen. A login identifier gets
            // the kids-account sheet. Any other identifier opens the verification screen.
            mBinding.conAccountIdentifier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (accountIdentifier.getValidated() && accountIdentifier.getTypeEnum() != AccountIdentifierTypeEnum.Login) {
                        BottomSheetDialogFragment dialog = EmailAlreadyVerifiedBottomSheetDialog.newInstance(accountIdentifier, op -> {
                            Intent intent = new Intent(thiz, ChangeEmailActivity.class);
                            intent.putExtra("identifier", accountIdentifier);
                            resultChangeIdentifier.launch(intent);
                        });
                        dialog.show(getSupportFragmentManager(), dialog.getTag());
                    } else if (accountIdentifier.getTypeEnum() == AccountIdentifierTypeEnum.Login) {
                        BottomSheetDialogFragment dialog = EmailFromKidsAccountBottomSheetDialog.newInstance(accountIdentifier, op -> {
                            Intent intent = new Intent(thiz, ChangeEmailActivity.class);
                            intent.putExtra("identifier", accountIdentifier);
                            resultChangeIdentifier.launch(intent);
                        });
                        dialog.show(getSupportFragmentManager(), dialog.getTag());
                    } else {
                        Intent intent = new Intent(thiz, EmailVerificationActivity.class);
                        intent.putExtra("identifier", accountIdentifier);
                        resultVerifyIdentifier.launch(intent);
                    }
                }
            });

            mBinding.layoutAccountIdentifier.setVisibility(View.VISIBLE);

            mBinding.btnLeave.setVisibility(View.VISIBLE);
            // The leave label includes the family name.
            mBinding.txtLeaveCircle.setText(getString(R.string.member_edit_btnLeave, mExtendedFamily.getName()));
            mBinding.conPersonalInformation.setVisibility(View.VISIBLE);
        } else {
            title = getString(R.string.member_edit_title_other, mMemberProfile.getFirstName());
            // Identifiers belong to the logged account, so the row stays hidden for other members.
            mBinding.layoutAccountIdentifier.setVisibility(View.GONE);

            // mFamilyMember cannot be null here: onLoadData clears mMemberProfile whenever it is
            // null, and the early return above catches that. A SuperAdmin member never gets a
            // Revoke button.
            if (mFamilyMember.getAdminRight() == FamilyAdminRightEnum.SuperAdmin) {
                mBinding.btnRevoke.setVisibility(View.GONE);
            } else {
                mBinding.btnRevoke.setVisibility(View.VISIBLE);
            }
            // Non-admins cannot see the personal information section or open the birthday picker
            // of another member.
            if (!isAdmin()) {
                mBinding.conPersonalInformation.setVisibility(View.GONE);
                mBinding.txtBirthday.setEnabled(false);
            }
        }
        setTitle(title);
        mBinding.vieAvatar.fill(mMemberProfile);
        mBinding.edtFirstName.setText(mMemberProfile.getFirstName());
        // The watcher is attached after setText, so the initial value does not count as a change.
        // Any later edit sets mSomethingHasBeenChanged, which makes onBackPressedCompat ask before
        // discarding.
        mBinding.edtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSomethingHasBeenChanged = true;
            }
        });
        // The role label comes from RoleUtil. As with the first name, the watcher is added after
        // the text so that only user edits mark the form as changed.
        mBinding.txtRole.setText(RoleUtil.getName(thiz, mFamilyMember));
        mBinding.txtRole.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSomethingHasBeenChanged = true;
            }
        });

        // The clear-role button shows only while the role field has focus. INVISIBLE keeps its
        // space, so the row does not shift when focus moves.
        mBinding.txtRole.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && mBinding.btnDeleteRole.getVisibility() == View.VISIBLE) {
                    mBinding.btnDeleteRole.setVisibility(View.INVISIBLE);
                }
                else if (hasFocus && mBinding.btnDeleteRole.getVisibility() == View.INVISIBLE) {
                    mBinding.btnDeleteRole.setVisibility(View.VISIBLE);
                }
            }
        });

        // The sets take the profile's own device and address objects, so edits made through the
        // rows land on those objects.
        mDeviceList.addAll(mMemberProfile.getDevices());
        mAddressList.addAll(mMemberProfile.getAddresses());
        if (mMemberProfile.getBirthDate() != null) {
            // The stored birth date is shifted from GMT to local time for display. onSave shifts
            // it back.
            Date date = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(mMemberProfile.getBirthDate()));
            mBirthdayCalendar = Calendar.getInstance();
            mBirthdayCalendar.setTime(date);
            // A null no-year flag counts as false, so the date is shown with its year.
            if ((mMemberProfile.getBirthDateNoYear() != null) && mMemberProfile.getBirthDateNoYear()) {
                mBinding.txtBirthday.setText(DateUtils.formatDateTime(thiz, mBirthdayCalendar.getTime().getTime(), DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE));
            }
            else {
                mBinding.txtBirthday.setText(DateUtils.formatDateTime(thiz, mBirthdayCalendar.getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));

            }

        }
        // Only the listed device types get a row. A device of any other type stays in mDeviceList
        // without a row, and onSave sends it back unless its value is empty.
        for (IDevice device : mDeviceList) {
            switch (device.getDeviceType()) {
                case EMAIL:
                case PHONE:
                case PHONE_HOME:
                case PHONE_WORK:
                case MOBILE:
                case FAX_HOME:
                case FAX_WORK:
                case PAGER:
                case OTHER:
                    addDeviceFieldView(device, false);
                    break;


            }
        }
        for (IAddress address : mAddressList) {
            addAddressFieldView(address, false);
        }
        // An existing MOBILE or PHONE device keeps its row above. Without one, an empty MOBILE
        // device is added and focused.
        if (mSetPhoneNumber) {
            IDevice phone = null;
            for (IDevice device : mDeviceList) {
                // The first MOBILE or PHONE device met in the set's iteration order counts as the
                // existing phone.
                if (device.getDeviceType().equals(DeviceTypeEnum.MOBILE) || device.getDeviceType().equals(DeviceTypeEnum.PHONE)) {
                    if (phone == null) {
                        phone = device;
                    }
                }
            }
            if (phone == null) {
                phone = new DeviceBean();
                phone.setDeviceType(DeviceTypeEnum.MOBILE);
                mDeviceList.add(phone);
                addDeviceFieldView(phone, true);
            }
        }

        // The adapter is built first, so the selected item and mSelectedProfileColor are set
        // before applyProfileColor attaches the adapter to the grid.
        setProfileColorAdapter(mMemberProfile.getColor());
        applyProfileColor(mMemberProfile.getColor());

    }

    /**
     * Parses the color string, attaches the palette adapter and its click listener to the grid,
     * then recolors the cover, the system bars, the icons and every field row already added. A
     * string that Color.parseColor cannot read throws IllegalArgumentException. A tap marks only
     * the tapped item as selected, stores it, calls this method again with the new color and
     * recolors the action bar.
     */
    private void applyProfileColor(String profileColor) {
        final int profileColorAndroid = Color.parseColor(profileColor);
        mBinding.gridColorProfile.setAdapter(mProfileColorListAdapter);
        mBinding.gridColorProfile.setExpanded(true);
        mBinding.gridColorProfile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mProfileColorListAdapter.getCount(); ++i) {
                    if (mProfileColorListAdapter.getItem(i) != null) {
                        mProfileColorListAdapter.getItem(i).isSelectedColor = i == position;
                    }
                }
                mSelectedProfileColor = mProfileColorListAdapter.getItem(position);
                mProfileColorListAdapter.notifyDataSetChanged();
                applyProfileColor(mSelectedProfileColor.getProfileColor());
                updateActionBarColor();
                mSomethingHasBeenChanged = true;

            }
        });

        setSystemBarsColor(profileColorAndroid, 0);
        mBinding.icoIdentifier.setImageDrawable(BitmapUtil.getTintedDrawableWithColor(thiz, R.drawable.ic_profile_account_id, profileColorAndroid));
        mBinding.txtIdentifierTitle.setTextColor(profileColorAndroid);

        // The avatar is tinted only while it shows the default picture, so a real photo keeps its
        // colors.
        if (mMemberProfile != null && mMemberProfile.isPictureDefault()) {
            mBinding.vieAvatar.setColorFilter(profileColorAndroid);
        }

        mBinding.imgCover.setBackgroundColor(profileColorAndroid);
        mBinding.icoFirstName.setIconColor(profileColor);
        mBinding.icoRole.setIconColor(profileColor);
        mBinding.icoBirthDate.setIconColor(profileColor);
        mBinding.icoPalette.setIconColor(profileColor);
        mBinding.btnChangeImage.setIconBackgroundColor(profileColorAndroid);
        // Rows that already exist are recolored here. Rows added later take the color in
        // addDeviceFieldView or addAddressFieldView.
        for (int i = 0; i < mBinding.conFields.getChildCount(); i++) {
            View conChild = mBinding.conFields.getChildAt(i);
            IconView ico = conChild.findViewById(R.id.icoMemberEditField);
            ico.setIconColor(profileColor);
        }
    }

    /**
     * Builds a small palette adapter from the profile_colors resource. The item whose string
     * equals the profile color exactly becomes selected and is stored in mSelectedProfileColor.
     * When nothing matches, no item is selected and the field keeps its previous value.
     */
    private void setProfileColorAdapter(final String fwProfileColor) {
        mProfileColorListAdapter = new ProfileColorListAdapter(thiz);
        mProfileColorListAdapter.isSmall(true);
        String[] colors = getResources().getStringArray(R.array.profile_colors);

        for (String color : colors) {
            ColorItem colorItem = new ColorItem(color, false);
            if (color.equals(fwProfileColor)) {
                colorItem.isSelectedColor = true;
                mSelectedProfileColor = colorItem;
            }
            mProfileColorListAdapter.add(colorItem);
        }
    }

    /**
     * Inflates one field row without attaching it, fills it from the device and appends it to
     * conFields. The label, hint, icon and input type come from the device type: EMAIL, PHONE,
     * PHONE_HOME, PHONE_WORK and MOBILE each have their own case, and every other type falls to
     * the default. Edits are written back into the device object, and the row's delete button
     * removes both the object and the row.
     */
    private void addDeviceFieldView(final IDevice device, boolean focus) {
        final MemberEditFieldBinding fieldViewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.member_edit_field, mBinding.conFields, false);
        // The value is appended before the watcher is attached, so the initial text does not mark
        // the form as changed. A null value shows as empty.
        fieldViewBinding.edtValue.append(StringUtil.notNull(device.getValue()));
        String phoneNumberHint = null;
        String fieldName;
        int inputType;
        int icon;
        switch (device.getDeviceType()) {
            case EMAIL:
                fieldName = getString(R.string.account_create_edtEmail_hint);
                icon = com.draladex.R.drawable.ic_email_24dp;
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case PHONE:
                fieldName = getString(R.string.contact_self_detail_phone);
                // The three landline cases use the generic phone string as their hint. For
                // example, PHONE_HOME is labeled as home but hinted as phone.
                phoneNumberHint = getString(R.string.contact_self_detail_phone);
                icon = com.draladex.R.drawable.ic_common_phone;
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            case PHONE_HOME:
                fieldName = getString(R.string.contact_self_detail_home);
                phoneNumberHint = getString(R.string.contact_self_detail_phone);
                icon = com.draladex.R.drawable.ic_common_phone;
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            case PHONE_WORK:
                fieldName = getString(R.string.contact_self_detail_work);
                phoneNumberHint = getString(R.string.contact_self_detail_phone);
                icon = com.draladex.R.drawable.ic_common_phone;
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            case MOBILE:
                fieldName = getString(R.string.invitation_edit_edtEmailOrPhone_hint_smsOnly);
                icon = com.draladex.R.drawable.ic_mobilephone_24dp;
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            default:
                fieldName = getString(R.string.member_edit_phone_field_name);
                icon = com.draladex.R.drawable.common_ic_phone;
                inputType = InputType.TYPE_CLASS_PHONE;
        }
        fieldViewBinding.icoMemberEditField.setIconResource(icon);
        // A palette color the user has picked wins over the stored profile color. Without a
        // profile, the icon keeps its default color.
        if (mSelectedProfileColor == null) {
            if (mMemberProfile != null)
                fieldViewBinding.icoMemberEditField.setIconColor(mMemberProfile.getColor());
        } else {
            fieldViewBinding.icoMemberEditField.setIconColor(mSelectedProfileColor.getProfileColor());
        }
        fieldViewBinding.txtMemberEditField.setText(fieldName);
        fieldViewBinding.edtValue.setHint(phoneNumberHint != null ? phoneNumberHint : fieldName);

        fieldViewBinding.edtValue.setInputType(inputType);
        // maxLength
        InputFilter[] oldFilters = fieldViewBinding.edtValue.getFilters();
        // Copies the filters from the layout and appends a 250-character LengthFilter. For
        // example, one existing filter gives an array of two, with the limit last.
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = new InputFilter.LengthFilter(250);
        fieldViewBinding.edtValue.setFilters(newFilters);
        // The cursor goes to the start of the field.
        fieldViewBinding.edtValue.setSelection(0, 0);
        fieldViewBinding.edtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is stored on the device on every change. For example, "  "
                // becomes "", which onSave then drops.
                device.setValue(s.toString().trim());
                mSomethingHasBeenChanged = true;
            }
        });

        // The delete button shows only while the field has focus. INVISIBLE keeps its space in the
        // row.
        fieldViewBinding.edtValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && fieldViewBinding.btnDelete.getVisibility() == View.VISIBLE) {
                    fieldViewBinding.btnDelete.setVisibility(View.INVISIBLE);
                }
                else if (hasFocus && fieldViewBinding.btnDelete.getVisibility() == View.INVISIBLE) {
                    fieldViewBinding.btnDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only rows the user has just added get focus and the keyboard. Rows filled from the
        // profile do not.
        if (focus) {
            fieldViewBinding.edtValue.requestFocus();
            KeyboardUtil.showKeyboard(fieldViewBinding.edtValue);
        }

        final View res = fieldViewBinding.getRoot();
        fieldViewBinding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The object is removed from the set first, so onSave no longer sends it even
                // though the row object lives on.
                mDeviceList.remove(device);
                mBinding.conFields.removeView(res);
                mSomethingHasBeenChanged = true;

            }
        });
        mBinding.conFields.addView(fieldViewBinding.getRoot());
    }

    /**
     * Same pattern as addDeviceFieldView, for an address: the text is the formatted geocoded
     * address, with a 500-character cap and multi-line input. Edits are written into the address's
     * GeocodedAddress, so the address must carry one. New addresses from the add-more list get an
     * empty GeocodedAddress for that reason.
     */
    private void addAddressFieldView(final IAddress address, boolean focus) {
        final MemberEditFieldBinding fieldViewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.member_edit_field, mBinding.conFields, false);
        fieldViewBinding.edtValue.append(StringUtil.notNull(LocationUtil.getFormattedAddress(address.getGeocodedAddress())));
        fieldViewBinding.edtValue.setSelection(0, 0);
        fieldViewBinding.edtValue.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        fieldViewBinding.icoMemberEditField.setIconResource(R.drawable.common_ic_notebook);
        if (mSelectedProfileColor == null) {
            if (mMemberProfile != null)
                fieldViewBinding.icoMemberEditField.setIconColor(mMemberProfile.getColor());
        } else {
            fieldViewBinding.icoMemberEditField.setIconColor(mSelectedProfileColor.getProfileColor());
        }
        fieldViewBinding.txtMemberEditField.setText(R.string.contact_edit_address);
        fieldViewBinding.edtValue.setHint(R.string.contact_edit_address);
        fieldViewBinding.edtValue.setSingleLine(false);
        // maxLength
        InputFilter[] oldFilters = fieldViewBinding.edtValue.getFilters();
        // The filters from the layout are kept and a 500-character limit is appended after them.
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = new InputFilter.LengthFilter(500);
        fieldViewBinding.edtValue.setFilters(newFilters);

        // Let the address field grow with its content
        fieldViewBinding.edtValue.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        fieldViewBinding.edtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the formatted text is updated. Any other GeocodedAddress data stays as it
                // was.
                address.getGeocodedAddress().setFormattedAddress(s.toString().trim());
                mSomethingHasBeenChanged = true;
            }
        });

        fieldViewBinding.edtValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && fieldViewBinding.btnDelete.getVisibility() == View.VISIBLE) {
                    fieldViewBinding.btnDelete.setVisibility(View.INVISIBLE);
                }
                else if (hasFocus && fieldViewBinding.btnDelete.getVisibility() == View.INVISIBLE) {
                    fieldViewBinding.btnDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        if (focus) {
            fieldViewBinding.edtValue.requestFocus();
            KeyboardUtil.showKeyboard(fieldViewBinding.edtValue);
        }

        final View res = fieldViewBinding.getRoot();
        fieldViewBinding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address leaves the set before its row leaves the layout, so a deleted
                // address is never saved.
                mAddressList.remove(address);
                mBinding.conFields.removeView(res);
                mSomethingHasBeenChanged = true;
            }
        });
        mBinding.conFields.addView(fieldViewBinding.getRoot());
    }


    /**
     * Any result is passed to the media picker when one exists. That also clears a picked template
     * URL, so onSave then uses the picker's file or reset instead. A RESULT_DELETED answer from
     * the revoke/leave dialog starts the deletion.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mMediaPicker != null) {
            mMediaPicker.onActivityResult(requestCode, resultCode, data);
            mSelectedAvatarURL = null;
        }

        if (requestCode == REQUEST_REVOKE_LEAVE_DIALOG && resultCode == RESULT_DELETED) {
            onDeleteMember();
        }
    }


    /*
     * LISTENERS
     */

    public void onAvatarClicked(final View v) {
        // The list starts with a view entry only when the profile has a real picture.
        // onDialogClickListItem shifts its index to match.
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(DIALOG_AVATAR);
        dialog.items(mMemberProfile != null && !mMemberProfile.isPictureDefault() //
                ? R.array.member_avatarDialog_withPicture //
                : R.array.member_avatarDialog_withoutPicture);
        dialog.show(thiz);
    }

    /**
     * Builds the picker once, for the avatar view, with round output and reset allowed. The reset
     * entry is offered only when the member has a non-default picture. A picked media item only
     * previews its thumbnail; the upload happens in onSave. A reset marks the profile picture as
     * default and redraws the avatar.
     */
    private void ensureMediaPicker() {
        if (mMediaPicker == null) {
            mMediaPicker = new MediaPicker(this);
            mMediaPicker.setShowReset(PictureUtil.hasNotDefaultPicture(mMemberProfile));
            mMediaPicker.setOptions(new Options(mBinding.vieAvatar).withReset(true).round(true));
            mMediaPicker.setMediaPickedListener(new MediaPickedListener() {
                @Override
                public void onMediaPicked(MediaType type, Bitmap thumbnail, File mFile) {
                    mSomethingHasBeenChanged = true;
                    mBinding.vieAvatar.setImageBitmap(thumbnail);
                }

                @Override
                public void onReset() {
                    mSomethingHasBeenChanged = true;
                    mMemberProfile.setPictureDefault(true);
                    mBinding.vieAvatar.fill(mMemberProfile);
                }
            });
        }
    }

    /**
     * Implements {@link AlertDialogListener}: opens the store subscriptions page from the
     * {@link #TAG_MANAGE_SUBSCRIPTION} dialog.
     */
    @Override
    public void onDialogClickPositive(int tag, Object payload) {
        // Opens the store's subscriptions page for this app's package. Other tags, and other
        // members, do nothing here.
        if (tag == TAG_MANAGE_SUBSCRIPTION && mIsSelf) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?package=" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Maps list positions to actions: 0 view, 1 camera, 2 gallery, 3 template, 4 reset. Without a
     * picture the list has no view entry, so each index is shifted by one; for example, a tap on
     * the first item gives 0 + 1 = 1, which is the camera. Camera and gallery first pass the quota
     * check, then need the storage permission.
     */
    @Override
    public void onDialogClickListItem(int tag, int which, Object payload) {
        // without a picture, the list has no "view picture" entry
        if (mMemberProfile.isPictureDefault()) {
            which += 1;
        }
        switch (which) {
            default:
                break;
            case 0:
                startViewAvatarPicture();
                break;
            case 1:
                if (mMediaQuota != null) {
                    // OverQuotaBottomSheet either shows its sheet or runs the lambda. Without the
                    // storage permission, the lambda asks for it with a request code that
                    // onRequestPermissionsResult uses to resume.
                    new OverQuotaBottomSheet(thiz, getSupportFragmentManager()).showBottomSheetOrExecute(mMediaQuota, mLoggedAccount, mAccountStateBean, () -> {
                        if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
                            ensureMediaPicker();
                            mMediaPicker.onChoiceTakePhoto();
                            // RESULT_OK is set as soon as a picture action starts, so the caller
                            // gets OK even if the user backs out later.
                            setResult(Activity.RESULT_OK);
                        }
                        else {
                            PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_FOR_PHOTO);
                        }
                        return null;
                    });
                }
                break;
            case 2:
                if (mMediaQuota != null) {
                    new OverQuotaBottomSheet(thiz, getSupportFragmentManager()).showBottomSheetOrExecute(mMediaQuota, mLoggedAccount, mAccountStateBean, () -> {
                        if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
                            ensureMediaPicker();
                            mMediaPicker.onChoicePickPhoto();
                            setResult(Activity.RESULT_OK);
                        }
                        else {
                            PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_FOR_GALLERY);
                        }
                        return null;
                    });
                }
                break;
            case 3:
                startChooseAvatarTemplate();
                setResult(Activity.RESULT_OK);
                break;
            case 4:
                // A reset goes through the picker, so onSave reads it from getHasBeenReset.
                ensureMediaPicker();
                mMediaPicker.onChoiceReset();
                break;

        }
    }

    /**
     * Resumes the camera or gallery choice once the storage permission is granted. Without the
     * permission, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE_FOR_PHOTO && PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
            ensureMediaPicker();
            mMediaPicker.onChoiceTakePhoto();
            setResult(Activity.RESULT_OK);
        }
        else if (requestCode == REQUEST_PERMISSION_STORAGE_FOR_GALLERY && PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
            ensureMediaPicker();
            mMediaPicker.onChoicePickPhoto();
            setResult(Activity.RESULT_OK);
        }
    }


    /**
     * Opens the photo viewer with the member's picture URL.
     */
    private void startViewAvatarPicture() {
        Intent intent = new Intent(thiz, PhotoViewerActivity.class);
        String uri = PictureUtil.getPictureUrlStr(mMemberProfile);
        intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, uri);
        startActivity(intent);
    }

    /**
     * The chosen template comes back through onPositiveButtonClick(String).
     */
    private void startChooseAvatarTemplate() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.AVATAR_SELECTOR)
                .title(R.string.member_edit_choose_avatar_title)
                .positiveButton(R.string.common_choose)
                .negativeButton(R.string.common_cancel)
                .show(thiz);
    }

    /**
     * Explain to the user he/she can't revoke
     */
    private void showCannotLeaveDialog() {
        // Warns in a DialogActivity that leaving is not possible. No result is expected.
        final Intent intent = new Intent(thiz, DialogActivity.class);
        intent.putExtra(DialogActivity.EXTRA_LAYOUT, R.layout.dialog_warning);
        intent.putExtra(DialogActivity.EXTRA_TITLE, getString(R.string.common_warning));
        intent.putExtra(DialogActivity.EXTRA_MESSAGE1, getString(R.string.member_detail_delete_fail_message));
        intent.putExtra(DialogActivity.EXTRA_BUTTON_POSITIVE, getString(R.string.common_ok));
        startActivity(intent);
    }

    /**
     * Show pretty confirmation dialog to delete a family.
     */
    @MainThread
    private void showDeleteFamilyConfirmationDialog() {
        // The delete-family, leave and revoke dialogs all use the no-argument positive callback,
        // which calls onDeleteMember.
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)
                .cover(R.drawable.dialog_error_cover)
                .title(getString(R.string.common_warning))
                .message(getString(R.string.family_manage_members_terminateFamilyDialog_message1, mExtendedFamily.getName()))
                .note(getString(R.string.family_manage_members_terminateFamilyDialog_message2, mExtendedFamily.getName()))
                .negativeButton(getString(R.string.common_cancel))
                .positiveButton(getString(R.string.common_delete))
                .positiveIsCritical(true)
                .show(thiz);
    }

    /**
     * Show pretty confirmation dialog to help user to understand he is going out of a family
     */
    @MainThread
    private void showLeaveConfirmationDialog() {
        // Show confirmation dialog if user is sure to leave the family
        final String messageSuffix = getString(mFamilyMember.getAdminRight() == FamilyAdminRightEnum.SuperAdmin ?
                R.string.member_edit_leaveFamilyDialog_message2_superAdmin :
                R.string.member_edit_leaveFamilyDialog_message2_default
                , mExtendedFamily.getName());
        // The note differs when the leaving member is SuperAdmin. Both variants include the family
        // name.
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)
                .cover(R.drawable.dialog_error_cover)
                .title(getString(R.string.common_warning))
                .message(getString(R.string.member_edit_leaveFamilyDialog_message1, mExtendedFamily.getName()))
                .note(messageSuffix)
                .negativeButton(getString(R.string.common_cancel))
                .positiveButton(getString(R.string.member_edit_leaveFamilyDialog_positive))
                .positiveIsCritical(true)
                .show(thiz);
    }

    /**
     * Starts revoking or leaving, depending on what user asked or has been asked
     */
    @MainThread
    protected void onDeleteMember() {
        // Sends removeFromFamily for mMemberAccountId and a network reload of the family list in
        // one request. RequestWithDialog shows the ongoing text, and on success shows a toast,
        // sets RESULT_DELETED and finishes. After a successful self-leave, the callback moves the
        // scope to another family or logs out. A failed removal gets a dialog or a toast according
        // to its exception.
        KeyboardUtil.hideKeyboard(this);
        final IApiClientRequest request = ApiClientRequestFactory.newRequest();
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        final FutureResult<Boolean> futureResult = request.getStub(IAdminApiFutured.class).removeFromFamily(mMemberAccountId, false);
        dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        final IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(final Boolean res) {
                // The removal call's own FutureResult is checked first, because onResult can
                // arrive while that call carries an error.
                if (futureResult.isError()) {
                    Log.e("Exception %s", futureResult.getException());
                    final Exception exception = futureResult.getException();
                    // A premium subscription blocks the removal. Only a user leaving themselves
                    // gets the manage-subscription button, which leads to onDialogClickPositive.
                    if (exception instanceof FizPremiumOngoingException) {
                        final Spanned message;
                        String tmp;
                        if (mIsSelf) {
                            tmp = getString(R.string.member_detail_delete_selfHasPremiumSubscription_message);
                        } else {
                            tmp = getString(R.string.member_detail_delete_memberHasPremiumSubscription_message);
                        }
                        message = HtmlUtil.fromHtml(thiz, tmp);
                        final AlertDialogFragment dialog = AlertDialogFragment.newInstance(TAG_MANAGE_SUBSCRIPTION)//
                                .title(R.string.member_detail_delete_memberHasPremiumSubscription_title)//
                                .message(message)//
                                .negativeButton(R.string.common_close);
                        if (mIsSelf) {
                            dialog.positiveButton(R.string.premium_manage_subscription);
                        }
                        dialog.show(thiz);
                    } else if (exception instanceof FizNotEnougthRightException) {
                        final AlertDialogFragment dialog = AlertDialogFragment.newInstance(REQUEST_REVOKE_LEAVE_DIALOG) //
                                .title(R.string.member_detail_delete_fail_title)//
                                .message(R.string.member_detail_delete_fail_message)//
                                .positiveButton(R.string.common_ok);
                        dialog.show(thiz);
                    } else {
                        longToast(R.string.common_failToast);
                    }

                } else {
                    // update UI
                    if (mIsSelf) {
                        // we've left the current family
                        // select a new families as scope
                        String notLeftFamilyId = null;
                        // The first family whose id differs from the one just left becomes the new
                        // scope.
                        for (final IExtendedFamily family : mFamilyList) {
                            if (!mExtendedFamily.getFamilyId().equals(family.getFamilyId())) {
                                notLeftFamilyId = family.getMetaId().toString();
                                break;
                            }
                        }
                        // With no other family left there is nothing to show, so the user is
                        // logged out.
                        if (notLeftFamilyId == null) {
                            // no other family left
                            LogoutHelper.get().logout();
                        } else {
                            // redirect user to another existing family
                            MultiFamilyManager.get().setFamilyScope(notLeftFamilyId);
                            // CLEAR_TOP brings the home screen back over the old stack before this
                            // screen finishes.
                            startActivity(Config.getHomeActivityIntent(thiz).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onException(final Exception ex) {
                Log.e("Exception %s", ex);
                longToast(R.string.common_failToast);
            }
        };
        // The ongoing text depends on the case: leaving for self, revoking for another member.
        final int ongoingMsg = mIsSelf ? R.string.member_edit_leaving : R.string.member_edit_revoking;
        RequestWithDialog.getBuilder()
                .messageOngoing(ongoingMsg)//
                .messageSuccess(R.string.common_successToast)//
                .successResultCode(RESULT_DELETED)//
                .finishOnSuccess(true)//
                .callback(callback)//
                .build()//
                .doIt(thiz, cacheRequest);
    }

    @Override
    protected boolean showErrors() {
        return mValidators.showErrors();
    }

    /**
     * update profile
     */
    @Override
    protected void onSave() {
        // Builds and sends the member update, after pruning empty entries. Without a loaded
        // profile it just goes back. The birthday is sent only for self or an admin. The picture
        // order is: a template URL first, then a reset. A freshly picked file is uploaded
        // separately once the request starts. Cached profile, family, activity, invitation and
        // special-days event data are reloaded in the same request.
        if (mMemberProfile == null) {
            // nothing to save, just exit
            super.onBackPressedCompat();
            return;
        }

        final String firstName = mBinding.edtFirstName.getText().toString().trim();
        mMemberProfile.setFirstName(firstName);
        Date birthDate = null;
        // Three outcomes: without a calendar, null is sent. A removed birthday sends an empty
        // FizDate. Otherwise the calendar time is sent.
        if (mIsSelf || isAdmin()) {
            // birthDate
            birthDate = mBirthdayCalendar != null ?
                    (mRemoveBirthday ? FizDate.generateEmptyDate() : mBirthdayCalendar.getTime())
                    : null;
        }

        // a missing or removed date is sent as is, without time zone translation
        birthDate = birthDate == null || mRemoveBirthday ? birthDate : new Date(DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(birthDate, true));
        // The translation just above mirrors the GMT-to-local shift made in onDataLoaded.
        mMemberProfile.setBirthDate(birthDate);

        // remove empty fields
        Iterator<IAddress> it = mAddressList.iterator();
        while (it.hasNext()) {
            IAddress address = it.next();
            // An address is dropped only when it has no geocoded address. An empty formatted text
            // is still sent.
            if (address.getGeocodedAddress() == null) {
                it.remove();
            }
        }
        Iterator<IDevice> deviceIterator = mDeviceList.iterator();
        while (deviceIterator.hasNext()) {
            IDevice device = deviceIterator.next();
            // Devices with a null or empty value are dropped. Whitespace was already trimmed by
            // the row watcher.
            if (device.getValue() == null || device.getValue().isEmpty()) {
                deviceIterator.remove();
            }
        }

        mMemberProfile.setAddresses(mAddressList);
        mMemberProfile.setDevices(mDeviceList);

        // The role is mapped from the text. The custom label is sent only when the mapping gives
        // Custom.
        final FamilyRoleTypeEnum role = RoleUtil.getRole(mBinding.txtRole.getText().toString().trim(), thiz);
        final String roleLabel = role == FamilyRoleTypeEnum.Custom ? mBinding.txtRole.getText().toString().trim() : null;
        String colorProfile = null;

        // boolean is file to upload?
        final boolean isFileSelected = (mMediaPicker != null && mMediaPicker.getPickedFile() != null);

        final boolean isResetPicture = mMediaPicker != null && mMediaPicker.getHasBeenReset();

        // compute FizFile
        FizFile picture = null;
        // A template URL wins over a reset. A string that is not a valid URL throws
        // MalformedURLException, an IOException, which is rethrown as a RuntimeException.
        if (mSelectedAvatarURL != null) {
            try {
                picture = new FizFile(new URL(mSelectedAvatarURL), "image/jpeg");
            } catch (IOException ioExc) {
                throw new RuntimeException("fizfile url error", ioExc);
            }
        } else if (isResetPicture) {
            // A reset is sent as the shared RESET_PICTURE_FIZFILE.
            picture = DataAccess.RESET_PICTURE_FIZFILE;
        }


        final int failMsg = mIsSelf ? R.string.ProfileEdition_toast_postingFailure : R.string.member_edit_save_failToast;
        // The color is sent only once a palette item is selected, and it is also stored on the
        // profile sent by update2.
        if (mSelectedProfileColor != null) {
            colorProfile = mSelectedProfileColor.getProfileColor();
            mMemberProfile.setColor(colorProfile);
        }

        final IApiClientRequest request = ApiClientRequestFactory.newRequest();
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // setProfile sends the role, role label, color, first name and picture for any member. The
        // nulls leave the other properties out of the call.
        request.getStub(IAccountApiFutured.class).setProfile(mMemberAccountId, null, null, null, role, roleLabel, null, null, null, null, null, null, null, null, colorProfile, null, firstName, picture);
        if (mIsSelf || isAdmin()) {
            // The full profile, with birthday, devices and addresses, is sent only for self or an
            // admin. The picture array may hold a null entry.
            request.getStub(IProfileApiFutured.class).update2(null, null, mMemberProfile, new FizFile[]{picture});
        }
        // These reads run in the same request, so the caches reflect the save once it completes.
        dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK);
        dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        dataAccess.getAccountActivityBean(cacheRequest, CacheControl.NETWORK, mMemberAccountId);
        dataAccess.getInvitationList(cacheRequest, CacheControl.NETWORK);
        MetaId specialDaysMetaId = EventCreateOrUpdateOperation.Companion.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().getFamilyScope());
        dataAccess.getEventList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), specialDaysMetaId);
        final IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean res) {
                // A calendar sync is requested after success. Both callbacks set the result, with
                // DELETED_BIRTHDATE when the birthday was removed, and finish.
                SyncAdapter.requestCalendarSync(getApplicationContext(), true);
                if (mRemoveBirthday) {
                    Intent intent = new Intent();
                    intent.putExtra("DELETED_BIRTHDATE", true);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }

            @Override
            public void onException(Exception exception) {
                if (mRemoveBirthday) {
                    Intent intent = new Intent();
                    intent.putExtra("DELETED_BIRTHDATE", true);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        };
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.ProfileEdition_toast_posting)//
                .messageSuccess(R.string.MemberEdition_toast_postingSuccess)//
                .messageFail(failMsg)
                .callback(callback, true)//
                .build()//
                .doIt(thiz, cacheRequest);
        // start upload when you send the reply
        if (isFileSelected) {
            BackgroundUploadHelper.get().profileUpdate(mMemberAccountId, null, null, null, null, null, null, mMediaPicker.getPickedMedia());
        }
        // The result is set right away as well, before either callback runs.
        if (mRemoveBirthday) {
            Intent intent = new Intent();
            intent.putExtra("DELETED_BIRTHDATE", true);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Rebuilds the action bar background in the selected color at the current scroll alpha. It is
     * called only after mSelectedProfileColor has been set.
     */
    private void updateActionBarColor() {
        final ActionBar actionBar = getSupportActionBar();
        mBackgroundDrawable = new ColorDrawable(Color.parseColor(mSelectedProfileColor.getProfileColor()));
        mBackgroundDrawable.setAlpha(mLastAlpha);
        actionBar.setBackgroundDrawable(mBackgroundDrawable);
    }

    /**
     * An open role chooser is closed first. Without changes the screen exits. Otherwise a dialog
     * asks whether to discard, and discarding finishes without saving.
     */
    @Override
    public void onBackPressedCompat() {
        if (mBinding.conChooseRole.getVisibility() == View.VISIBLE) {
            mBinding.conChooseRole.setVisibility(View.GONE);
        } else if (!mSomethingHasBeenChanged) {
            super.onBackPressedCompat();
        } else {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
            dialogBuilder.setTitle(R.string.common_discard);
            dialogBuilder.setMessage(R.string.common_detail_discard_changes_confirm);
            dialogBuilder.setPositiveButton(R.string.common_discard, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
            dialogBuilder.setNegativeButton(R.string.common_detail_continue_editing, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialogBuilder.show();
        }
    }

    @Override
    public void onDialogClickNegative(int tag, Object payload) {
    }

    @Override
    public void onDismiss() {
    }

    /**
     * A null admin right counts as not admin.
     */
    private boolean isAdmin() {
        return (mLoggedAdminRight == FamilyAdminRightEnum.Admin ||
                mLoggedAdminRight == FamilyAdminRightEnum.SuperAdmin);
    }


    @Override
    public void onNegativeButtonClick() {

    }

    @Override
    public void onPositiveButtonClick(String switchButtonAnswer, String choiceItemsAnswer) {

    }

    /**
     * The delete-family, leave and revoke confirmations all reach this callback.
     */
    @Override
    public void onPositiveButtonClick() {
        onDeleteMember();
    }

    /**
     * Keeps the template URL for onSave and previews it on the avatar. The profile stops counting
     * as having a default picture.
     */
    @Override
    public void onPositiveButtonClick(String avatarTemplateURL) {
        mSelectedAvatarURL = avatarTemplateURL;
        mMemberProfile.setPictureDefault(false);
        mBinding.vieAvatar.fill(mMemberProfile, mSelectedAvatarURL);
        mSomethingHasBeenChanged = true;
    }

    /**
     * The note changes when the member's stored profile has an EMAIL device. Rows added but not
     * yet saved do not count.
     */
    private final OnClickListener mRevokeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            boolean hasEmail = false;
            for (final IDevice device : mMemberProfile.getDevices()) {
                if (device.getDeviceType() == DeviceTypeEnum.EMAIL) {
                    hasEmail = true;
                    break;
                }
            }
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)//
                    .cover(R.drawable.dialog_error_cover)//
                    .title(R.string.common_warning)//
                    .message(getString(R.string.member_edit_revokeMemberDialog_message1, mMemberProfile.getFirstName(), mExtendedFamily.getName()))//
                    .note(getString(hasEmail
                            ? R.string.member_edit_revokeMemberDialog_message2_withEmail
                            : R.string.member_edit_revokeMemberDialog_message2_withoutEmail
                        ,mMemberProfile.getFirstName(), mExtendedFamily.getName()))
                    .negativeButton(R.string.common_cancel)//
                    .positiveButton(R.string.member_edit_revokeMemberDialog_positive)//
                    .positiveIsCritical(true)//
                    .show(thiz);
        }
    };

    /**
     * A SuperAdmin alone in the family is offered to delete it. Otherwise leaving is allowed only
     * when another member is admin. For example, with three members where the logged user is the
     * only admin, the cannot-leave warning is shown.
     */
    private final OnClickListener mLeaveOnClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mLoggedAdminRight == FamilyAdminRightEnum.SuperAdmin && mExtendedFamily.getFamilyMembers().size() == 1) {
                showDeleteFamilyConfirmationDialog();
                return;
            }

            // Can you leave the family because there is enough admin?
            final Long loggedAccountId = AppPrefsHelper.get(thiz).getLoggedAccountId();
            for (final IExtendedFamilyMember extMember : mExtendedFamily.getExtendedFamilyMembers()) {
                if (!extMember.getAccountId().equals(loggedAccountId) // ignore myself ...
                        && FamilyAdminRightEnum.isAdmin(extMember.getAdminRight()))
                // ...but if anyone else is admin, it is ok!...
                {
                    showLeaveConfirmationDialog();
                    return;
                }
            }
            // ...without another admin, it is not ok!
            showCannotLeaveDialog();

        }
    };

    /**
     * The picker opens on the current birthday, or on today's date 25 years back when there is
     * none; for example, year Y opens on Y - 25. The year switch starts from the profile's no-year
     * flag. A picked date clears a pending removal, updates the text and the flag, and marks the
     * form as changed.
     */
    private final OnClickListener mBirthdayOnClickListener = new OnClickListener() {
        public void onClick(final View v) {
            Calendar c;
            if (mBirthdayCalendar == null) {
                c = Calendar.getInstance();
                c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 25);
            } else {
                c = (Calendar) mBirthdayCalendar.clone();
            }

            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if (mBirthdayCalendar == null) {
                        mBirthdayCalendar = Calendar.getInstance();
                    }
                    mBirthdayCalendar.set(year, monthOfYear, dayOfMonth);
                    mBinding.txtBirthday.setText(DateUtils.formatDateTime(thiz, mBirthdayCalendar.getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
                    mSomethingHasBeenChanged = true;
                }
            };
            // A null no-year flag is set to false first, so the negation below cannot fail on
            // null.
            if (mMemberProfile.getBirthDateNoYear() == null) {
                mMemberProfile.setBirthDateNoYear(false);
            }

            DialogFWDatePickerShowYearSelection datePickerShowYearSelection = new DialogFWDatePickerShowYearSelection(
                    LocalDateTime.ofInstant(c.toInstant(), c.getTimeZone().toZoneId()).toLocalDate(),
                    !mMemberProfile.getBirthDateNoYear(),
                    true,
                    true,
                    () -> null,
                    (selectedDate, showYear) -> {
                        if (mBirthdayCalendar == null) {
                            mBirthdayCalendar = Calendar.getInstance();
                        }
                        // LocalDate counts months from 1 to 12, while Calendar counts from 0 to
                        // 11. For example, March is 3 and becomes 2.
                        mBirthdayCalendar.set(selectedDate.getYear(), selectedDate.getMonthValue() - 1, selectedDate.getDayOfMonth());
                        mMemberProfile.setBirthDateNoYear(!showYear);
                        // Picking a date cancels an earlier removal, so onSave sends the new date.
                        mRemoveBirthday = false;
                        if  (mMemberProfile.getBirthDateNoYear()) {
                            mBinding.txtBirthday.setText(DateUtils.formatDateTime(thiz, mBirthdayCalendar.getTime().getTime(), DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE));
                        }
                        else
                            mBinding.txtBirthday.setText(DateUtils.formatDateTime(thiz, mBirthdayCalendar.getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
                        mSomethingHasBeenChanged = true;
                        return null;
                    }

            );
            datePickerShowYearSelection.show(getSupportFragmentManager(), "birthday");

            com.draladex.util.DatePickerDialog dateDialog = new com.draladex.util.DatePickerDialog(thiz, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), mCalendarFirstDayOfWeek);
            dateDialog.setCancelable(true);
        }
    };

    private final OnClickListener mDeleteBirthdayOnClickListener = new OnClickListener() {
        public void onClick(final View v) {
            // With no birthday on screen and no birthday event there is nothing to remove.
            // Otherwise the text is cleared and onSave sends an empty date.
            if ((mBirthdayCalendar == null)
                    && (mBirthdayEvent == null)) {
                return;
            }
            mBinding.txtBirthday.setText(null);
            mRemoveBirthday = true;
            mSomethingHasBeenChanged = true;
        }
    };

    private final OnClickListener mRemoveRoleOnClickListener = new OnClickListener() {
        public void onClick(final View v) {
            // Clearing the text also fires the role watcher.
            mBinding.txtRole.setText(null);
            mSomethingHasBeenChanged = true;
        }
    };

    /**
     * Offers the device type labels plus an address entry at the end. An index below the last one
     * maps to DeviceTypeEnum.values()[which], so the devicesTypes array must list the types in
     * enum order; for example, index 0 gives the first enum constant. The last index, equal to
     * rawTypes.length, adds an empty address.
     */
    private final OnClickListener mAddMoreFieldsOnClickListener = new OnClickListener() {
        public void onClick(final View v) {
            final String[] rawTypes = getResources().getStringArray(R.array.devicesTypes);
            final List<String> types = new ArrayList<>(rawTypes.length + 1); // + 'address'
            types.addAll(Arrays.asList(rawTypes));
            types.add(getString(R.string.contact_edit_address)); // add address type to the end of array

            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(thiz);
            builder.setTitle(R.string.CreateContact_select_label);
            builder.setItems(types.toArray(new String[types.size()]), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    if (which == (types.size() - 1)) { // if last index = address
                        final AddressBean address = new AddressBean();
                        address.setGeocodedAddress(new GeocodedAddress());
                        mAddressList.add(address);
                        addAddressFieldView(address, true);
                    } else {
                        final IDevice device = new DeviceBean();
                        device.setDeviceType(DeviceTypeEnum.values()[which]);
                        mDeviceList.add(device);
                        addDeviceFieldView(device, true);
                    }
                    mSomethingHasBeenChanged = true;
                }
            });
            builder.show();
        }
    };

    /**
     * Fades the action bar in as the header scrolls away: alpha = scrollY / (header height - half
     * the toolbar height) * 255, capped at 255. For example, with a 200 px header and a 56 px
     * toolbar, scrollY 86 gives 86 / 172 * 255 = 127. The color is the selected palette color,
     * then the profile color, then a translucent default.
     */
    private final OnScrollChangeListener mOnScrollChangeListener = new OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            final ActionBar actionBar = getSupportActionBar();
            final int toobarHeight = mBinding.toolbar.getHeight();
            final int alpha = (int) ((float) scrollY / (getResources().getDimensionPixelSize(R.dimen.member_detail_header_height) - (toobarHeight / 2)) * 255f);

            int backgroundColor;
            if (mSelectedProfileColor == null) {
                if (mMemberProfile != null) {
                    backgroundColor = Color.parseColor(mMemberProfile.getColor());
                } else {
                    backgroundColor = ResourcesCompat.getColor(getResources(), R.color.common_bg_dark_translucent_2, null);
                }
            } else {
                backgroundColor = Color.parseColor(mSelectedProfileColor.getProfileColor());
            }
            mBackgroundDrawable = new ColorDrawable(backgroundColor);
            mLastAlpha = Math.min(alpha, 255);
            mBackgroundDrawable.setAlpha(mLastAlpha);

            actionBar.setBackgroundDrawable(mBackgroundDrawable);
        }
    };

}
