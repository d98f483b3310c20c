/*
 * Shows one address-book contact in a detail screen and lets the user call, text, email, map,
 * edit, delete, annotate and share it. onInit reads the contact id from the intent. onLoadData
 * fetches the contact, its birthday event and the extended family list through one cache request.
 * onDataLoaded then builds the header, the action rows and the note rows from the mContact and
 * mExtendedFamily fields that the load fills. The note row opens a text editor whose result saves
 * the contact and asks for a reload from the cache, and sharing writes a vCard 3.0 file on a
 * background task and hands it to other apps through a FileProvider URI.
 */
package com.draladex.app.contact.draladex.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.app.common.edit.EditSimpleTextActivity;
import com.draladex.app.contact.draladex.edit.ContactEditActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.databinding.ContactDetailBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.ContactUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.StringUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.core.future.IFutureCallback;
import com.rd.utils.DensityUtils;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.parameter.ImageType;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Address;
import ezvcard.property.Birthday;
import ezvcard.property.Gender;
import ezvcard.property.Photo;
import ezvcard.property.StructuredName;

import java.util.stream.Collectors;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * this classes displays the details for a contact+device
 * Its functionality then depends on the type of contact : call for a phone number, sms for a mobile phone numer.
 * Also an action edit displays one screen which allows to edit the contact
 */

public class ContactDetailActivity extends DetailActivity {
    /**
     * Set on the first onDataLoaded call so the ContactViewed event is sent once per activity
     * instance, even when the data is rendered again after a reload.
     */
    private boolean hasTrackedView = false; //make sure we track only the first display of the screen


    /**
     * Filled by the onLoadData callback; onDataLoaded, the note editor result and onShare all read
     * it, and onShare returns early while it is still null.
     */
    private IContact mContact;
    private MetaId mContactId;
    /**
     * The family chosen for the current family scope; its cover URI is drawn behind the header,
     * and a null match stops loading with an exception instead of rendering.
     */
    private IExtendedFamily mExtendedFamily;
    private IEvent mBirthdayEvent;

    /**
     * Created in onInitViews; createFieldItem and createFieldHeader use its conActions container
     * as the inflation parent, so they must not run before onInitViews.
     */
    private ContactDetailBinding mBinding;

    //-----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onInit(Bundle intentParamsIfFinishOnCreate) {
        // Every load request is keyed on this id, so without it the screen cannot show anything.
        mContactId = IntentUtil.getMetaId(getIntent());

        // The intent is logged to Crashlytics together with a synthetic exception so the bad
        // launch can be traced, then the activity finishes; the return skips any later setup in
        // this method.
        if (mContactId == null) {
            CrashlyticsHelper.get().log("intent=" + StringUtil.toString(getIntent()));
            CrashlyticsHelper.get().logException(new Exception("Missing id"));
            finish();
            return;
        }
    }

    @Override
    protected void onInitViews(final @Nullable Bundle savedInstanceState) {
        // The data-binding call both inflates the layout and sets it as the content view, and the
        // returned binding gives typed access to the views used below.
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.contact_detail);

        // Delete and edit stay hidden until onDataLoaded knows whether the contact is editable;
        // share is only turned on there as well.
        setDeleteVisible(false);
        setEditVisible(false);

        mBinding.btnEdit.setVisibility(View.GONE);
        mBinding.btnEdit.setOnClickListener(v -> onEdit());

        setSupportActionBar(mBinding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // Replaces the default up arrow with a back icon that has its own background, since the
        // toolbar sits over the family cover image.
        actionBar.setHomeAsUpIndicator(BitmapUtil.getDrawable(getResources(), R.drawable.ic_back_icon_with_background, null));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onLoadData(final CacheControl cacheControl) {
        // All three cache results share this one request, so its callback fires once, after all of
        // them have completed.
        final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        final CacheResult<IContact> contact = dataAccess.getContact(request, cacheControl, mContactId);
        final CacheResult<IEvent> birthdayEvent = dataAccess.getBirthdayEvent(request, cacheControl, mContactId);
        final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(request, cacheControl);
        // The callback is attached before doIt so it cannot miss the completion.
        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(@Nullable Boolean isNetwork) {
                // A null result leaves the fields as they were and skips rendering.
                if (isNetwork == null)
                    return;
                mContact = contact.getCurrent();
                mBirthdayEvent = birthdayEvent.getCurrent();
                // Picks, from the loaded list, the extended family that matches the current
                // multi-family scope.
                mExtendedFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), MultiFamilyManager.get().getFamilyScope());
                if (mExtendedFamily == null) {
                    // A missing family is routed into this callback's own onException, so it is
                    // reported like any load failure through onLoadDataException.
                    onException(new FizFamilyDoesNotExistException());
                    return;
                }
                // Only reached once mContact and mExtendedFamily are both set, which is what lets
                // onDataLoaded use them without null checks.
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception e) {
                onLoadDataException(e);
            }
        });
        request.doIt();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The base class prepares the menu first; the loop then re-tints every item that has an
        // icon with the rounded action-bar colour, and items without an icon are left as they are.
        final boolean ret = super.onPrepareOptionsMenu(menu);

        //ensure all menu items in the toolbar are rounded
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                Drawable tintedIcon = BitmapUtil.getTintedDrawableWithColor(item.getIcon(), ContextCompat.getColor(thiz, R.color.actionBar_button_icon_rounded));
                item.setIcon(tintedIcon);
            }
        }

        return ret;
    }

    @Override
    public boolean isScreenWithCoverUnderStatus() {
        return true;
    }

    @Override
    public void onDataLoaded() {
        if (!hasTrackedView) {
            hasTrackedView = true;
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.ContactViewed.INSTANCE);
        }

        // The contact's own editable flag drives both the delete menu item and the floating edit
        // button.
        boolean editable = mContact.getEditable();
        setDeleteVisible(editable);
        setShareVisible(true);

        mBinding.btnEdit.setVisibility(editable ? View.VISIBLE : View.GONE);

        String titleNotes = getString(R.string.common_notes);
        // The notes header and note row are built up front because both branches below decide
        // their visibility, and they are appended at the end of the method in either case.
        View conNotes = createFieldHeader(titleNotes);

        String noteText = getString(R.string.common_add_a_note);
        final Boolean isEmptyNote;
        // A note made only of whitespace counts as empty, so the placeholder "add a note" text is
        // shown and isEmptyNote is true.
        if (mContact.getNote() != null && !mContact.getNote().trim().isEmpty()) {
            noteText = mContact.getNote();
            isEmptyNote = false;
        } else {
            noteText = getString(R.string.common_add_a_note);
            isEmptyNote = true;
        }
        // Passing -1 as the label resource makes createFieldItem hide the type label and give the
        // value a 2 dp bottom margin instead.
        View conNote = createFieldItem(noteText, BitmapUtil.getTintedDrawable(thiz, R.drawable.ic_note, R.color.common_primary), -1);

        mBinding.txtName.setText(ContactUtil.getDisplayName(mContact));
        if (TextUtils.isEmpty(mContact.getFunction())) {
            mBinding.txtFunction.setVisibility(View.GONE);
        } else {
            mBinding.txtFunction.setVisibility(View.VISIBLE);
            mBinding.txtFunction.setText(mContact.getFunction());
        }
        mBinding.imgAvatarView.fill(mContact);
        // Glide loads the family cover into the header image, center-cropped and without a fade,
        // so the picture does not animate in again when the screen is rendered a second time.
        GlideApp
                .with(thiz)
                .load(mExtendedFamily.getCoverUri().toString())
                .centerCrop()
                .dontAnimate()
                .into(mBinding.imgFamilyCover);
        mBinding.vieHeaderOverlay.setVisibility(View.VISIBLE);

        // Both containers are emptied first so a repeated render does not stack duplicate rows.
        mBinding.conOtherFields.removeAllViews();
        mBinding.conActions.removeAllViews();
        // With no devices, no addresses and no birth date, only the note (if any) or the "no
        // information" hint is shown.
        if (mContact.getDevices().isEmpty() && mContact.getAddresses().isEmpty() && mContact.getBirthDate() == null) { //no contact details: show the notes if any, otherwise the "no information" hint
            if (mContact.getNote() != null && !mContact.getNote().trim().isEmpty()) {
                mBinding.txtNoInformation.setVisibility(View.GONE);
                conNote.setVisibility(View.VISIBLE);
                conNotes.setVisibility(View.VISIBLE);
            } else {
                mBinding.txtNoInformation.setVisibility(View.VISIBLE);
                conNote.setVisibility(View.GONE);
                conNotes.setVisibility(View.GONE);
                // When there is neither data nor a note, tapping the details area opens the
                // editor; onEdit still refuses read-only users.
                mBinding.conContactDetails.setOnClickListener(view1 -> onEdit());
            }

        } else {
            mBinding.txtNoInformation.setVisibility(View.GONE);

            mBinding.conActions.removeAllViews();

            //contact info
            String headerInfoTitle = getString(R.string.common_contact_info);
            View headerInfoView = createFieldHeader(headerInfoTitle);
            mBinding.conActions.addView(headerInfoView);
            // Phone-like types get a call row, MOBILE gets a call row and an SMS row, and every
            // other type, including EMAIL, is skipped in this loop.
            for (IDevice device : mContact.getDevices()) {
                switch (device.getDeviceType()) {
                    default:
                        break;

                    case PHONE_HOME:
                    case PHONE_WORK:
                    case FAX_HOME:
                    case PHONE:
                    case OTHER:
                        // For example, a value of +331234 gives the URI tel:+331234, wrapped in a
                        // chooser with no title.
                        String uriStr = "tel:" + device.getValue();
                        Intent intPhone = Intent.createChooser(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uriStr)), null);
                        // Every outer case that reaches this inner switch has a matching label, so
                        // comment always ends up as a string resource id and the label row is
                        // shown.
                        int comment = 0;
                        switch (device.getDeviceType()) {
                            default:
                                break;
                            case PHONE_HOME:
                                comment = R.string.contact_detail_callHome;
                                break;
                            case PHONE_WORK:
                                comment = R.string.contact_detail_callWork;
                                break;
                            case PHONE:
                                comment = R.string.contact_detail_callPhone;
                                break;
                            case OTHER:
                            case FAX_HOME:
                                comment = R.string.contact_detail_other;
                                break;
                        }
                        View conPhone = createFieldItem(device.getValue(),
                                BitmapUtil.getTintedDrawable(thiz, R.drawable.ic_mobilephone_24dp, R.color.common_primary), comment);
                        conPhone.findViewById(R.id.conAction).setOnClickListener(view1 -> {
                            AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.ContactActionTapped("call"));
                            startActivity(intPhone);
                        });
                        mBinding.conActions.addView(conPhone);
                        break;

                    case MOBILE:
                        // The mobile entry builds the same tel: chooser as the other phone types
                        // but labels it as a mobile call.
                        Intent intPhoneMobile = Intent.createChooser(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + device.getValue())), null);
                        View conPhoneMobile = createFieldItem(device.getValue(), BitmapUtil.getTintedDrawable(thiz, R.drawable.ic_mobilephone_24dp,
                                R.color.common_primary), R.string.contact_detail_callMobile);
                        conPhoneMobile.findViewById(R.id.conAction).setOnClickListener(view1 -> {
                            AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.ContactActionTapped("call"));
                            startActivity(intPhoneMobile);
                        });
                        mBinding.conActions.addView(conPhoneMobile);

                        // The sms: scheme with the same number opens a messaging app through its
                        // own chooser.
                        Intent intSMS = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("sms:" + device.getValue()));
                        intSMS = Intent.createChooser(intSMS, null);
                        View conSendMessage = createFieldItem(device.getValue(), BitmapUtil.getTintedDrawable(thiz, R.drawable.common_message_24dp,
                                R.color.common_primary), R.string.contact_detail_sendMessage);
                        // intSMS is reassigned above, so this effectively final copy is what the
                        // click lambda can capture.
                        final Intent finalIntSMS = intSMS;
                        conSendMessage.findViewById(R.id.conAction).setOnClickListener(view1 -> {
                            AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.ContactActionTapped("sms"));
                            startActivity(finalIntSMS);
                        });
                        mBinding.conActions.addView(conSendMessage);
                        break;
                }
            }

            // Emails are collected in a second pass, so they always appear after all phone rows
            // whatever their order in the device list.
            List<IDevice> devicesEmail = mContact.getDevices().stream().filter(device -> device.getDeviceType() == DeviceTypeEnum.EMAIL).collect(Collectors.toList());
            for (IDevice device : devicesEmail) {
                Intent intEmail = Intent.createChooser(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("mailto:" + device.getValue())), null);
                View conEmail = createFieldItem(device.getValue(), BitmapUtil.getTintedDrawable(thiz, R.drawable.ic_email_24dp,
                        R.color.common_primary), R.string.contact_detail_sendMail);
                conEmail.findViewById(R.id.conAction).setOnClickListener(view1 -> {
                    AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.ContactActionTapped("email"));
                    startActivity(intEmail);
                });
                mBinding.conActions.addView(conEmail);
            }

            mBinding.conOtherFields.removeAllViews();

            //Do not show address information if there is none.
            for (IAddress address : mContact.getAddresses()) {
                // Each address opens the map screen centred on the geocoded latitude and
                // longitude, and shows the formatted address as its value.
                GeocodedAddress geoAddress = address.getGeocodedAddress();
                final Intent intLocation = new Intent(thiz, LocationMapActivity.class)
                        .putExtra(LocationMapActivity.EXTRA_LATITUDE_E6, geoAddress.getLatitudeE6())
                        .putExtra(LocationMapActivity.EXTRA_LONGITUDE_E6, geoAddress.getLongitudeE6());
                View conAddress = createFieldItem(LocationUtil.getFormattedAddress(geoAddress),
                        BitmapUtil.getTintedDrawable(thiz, R.drawable.common_locate_24dp, R.color.common_primary), R.string.contact_detail_address);
                conAddress.findViewById(R.id.conAction).setOnClickListener(view1 -> {
                    AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.ContactActionTapped("map"));
                    startActivity(intLocation);
                });
                mBinding.conOtherFields.addView(conAddress);
            }

            if (mContact.getBirthDate() != null) {
                // The stored birth date goes through DateTimeUtil's translation from GMT before it
                // is shown as a date with the year in the device locale.
                Date birthDate = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(mContact.getBirthDate()));
                String birthDateStr = DateUtils.formatDateTime(thiz, birthDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
                View conBirthdate = createFieldItem(birthDateStr,
                        BitmapUtil.getTintedDrawable(thiz, R.drawable.ic_birthday_24dp, R.color.common_primary),
                        R.string.contact_detail_birthday);
                mBinding.conOtherFields.addView(conBirthdate);
            }
        }
        // Notes always come last in conOtherFields, after any addresses and the birthday.
        mBinding.conOtherFields.addView(conNotes);
        // The placeholder text is greyed so it does not look like a saved note.
        if ((mContact.getNote() == null || mContact.getNote().trim().isEmpty())) {
            TextView txtNote = conNote.findViewById(R.id.txtValue);
            txtNote.setTextColor(ContextCompat.getColor(thiz, R.color.black_40));
        }
        conNote.findViewById(R.id.conAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor receives an empty initial text when the placeholder is showing, so
                // the placeholder itself is never edited as if it were the note; isEmptyNote is
                // fixed at the time of this render.
                mRequestAddContactNote.launch(EditSimpleTextActivity.Companion.createIntent(
                        thiz,
                        getString(R.string.common_notes),
                        isEmptyNote ? "" : mContact.getNote().trim(),
                        getString(R.string.common_add_a_note),
                        true));
            }
        });
        mBinding.conOtherFields.addView(conNote);
    }

    /**
     * Registered as a field initializer, which satisfies the AndroidX rule that result launchers
     * must be registered before the activity reaches the STARTED state.
     */
    private final ActivityResultLauncher<Intent> mRequestAddContactNote = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            // The edited text comes back in the "returnedtext" extra and is written into the
            // loaded contact before it is sent to the backend.
            String newText = result.getData().getStringExtra("returnedtext");
            mContact.setNote(newText);

            final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            final DataAccess dataAccess = DataAccessFactory.getDataAccess();
            // The update and a network refresh of the contact list are queued on one request; on
            // success the screen reloads from the cache so the new note is rendered.
            dataAccess.contactCreateOrUpdate(request, mContact, false, null);
            dataAccess.getContactList(request, CacheControl.NETWORK);

            request.addCallback(new IFutureCallback<Boolean>() {
                @Override
                public void onResult(@Nullable Boolean resultData) {
                    requestLoadData(CacheControl.CACHE);
                }

                @Override
                public void onException(Exception e) {

                }
            });

            // The request is run under a progress dialog with the default ongoing, success and
            // failure messages, and finishOnSuccess(false) keeps this screen open after a
            // successful save.
            RequestWithDialog.getBuilder().messageOngoing().messageSuccess().messageFail().finishOnSuccess(false).build().doIt(this, request);
        }
    });

    /**
     * Builds a field row that shows its icon from a resource id and, when an intent is given,
     * starts that intent on a tap.
     */
    private View createFieldItem(final String value, @DrawableRes int iconResId, @StringRes int txtTypeResId, final @Nullable Intent intent) {
        // Inflating against conActions with attachToRoot false gives the row that parent's layout
        // params without adding it, so the caller decides which container receives it.
        View layout = getLayoutInflater().inflate(R.layout.contact_detail_field, mBinding.conActions, false);
        IconView icoView = layout.findViewById(R.id.imgIcon);
        icoView.setIconResource(iconResId);
        TextView txtType = layout.findViewById(R.id.txtType);
        txtType.setText(txtTypeResId);
        TextView txtValue = layout.findViewById(R.id.txtValue);
        txtValue.setText(value);
        View conAction = layout.findViewById(R.id.conAction);
        if (intent != null) {
            conAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent);
                }
            });
        }
        return layout;
    }

    /**
     * Builds a field row from a ready drawable; a label resource of zero or less hides the type
     * label and adjusts the value's margins, and any click action is attached by the caller.
     */
    private View createFieldItem(final String value, Drawable ico, @StringRes int txtTypeResId) {
        View layout = getLayoutInflater().inflate(R.layout.contact_detail_field, mBinding.conActions, false);
        ImageView icoView = layout.findViewById(R.id.imgIcon);
        icoView.setImageDrawable(ico);
        TextView txtType = layout.findViewById(R.id.txtType);
        TextView txtValue = layout.findViewById(R.id.txtValue);
        if (txtTypeResId > 0) {
            txtType.setText(txtTypeResId);
        } else {
            LinearLayout.LayoutParams layoutParamsTxtValue = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsTxtValue.setMargins(0, 0, 0, DensityUtils.dpToPx(2));
            txtValue.setLayoutParams(layoutParamsTxtValue);
            txtType.setVisibility(View.GONE);
        }
        txtValue.setText(value);
        return layout;
    }

    /**
     * Builds a section title row such as "Contact info" or "Notes"; like the field rows it is not
     * attached, so the caller adds it.
     */
    private View createFieldHeader(String fieldName) {
        View layout = getLayoutInflater().inflate(R.layout.generic_detail_header_field, mBinding.conActions, false);
        TextView txtType = layout.findViewById(R.id.fieldName);
        txtType.setText(fieldName);
        return layout;
    }

    //-----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onEdit() {
        // Read-only users only see an "unauthorized" alert; everyone else gets the edit screen for
        // the same contact id.
        if (EnvironmentUtil.isUserReadOnly(thiz)) {
            AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(thiz);
            return;
        }
        final Intent intent = new Intent(thiz, ContactEditActivity.class);
        IntentUtil.setId(intent, mContactId);
        startActivity(intent);
    }

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getString(R.string.contact_detail_delete_confirm);
    }

    @Override
    protected void onDelete() {
        // Uses the same read-only guard as onEdit, so a read-only user never sends a delete
        // request.
        if (EnvironmentUtil.isUserReadOnly(thiz)) {
            AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(thiz);
            return;
        }

        final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The delete is queued on the request and only runs when RequestWithDialog calls doIt
        // below, under a progress dialog with the contact-specific messages.
        dataAccess.contactDelete(request, mContactId);
        RequestWithDialog
                .getBuilder()
                .messageOngoing(R.string.Contact_deleting)
                .messageSuccess(R.string.Contact_toast_deletionSuccessfull)
                .messageFail(R.string.Contact_toast_deletionFailure)
                .callback(new IFutureCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean data) {
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.ContactDeleted.INSTANCE);
                        // RESULT_OK tells the calling screen that the contact is gone before this
                        // activity closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onException(Exception e) {
                        // A failed delete is reported through the same path as a failed load.
                        onLoadDataException(e);
                    }
                })
                .build().doIt(thiz, request);
    }


    @Override
    protected void onShare() {
        // Sharing does nothing until the contact has been loaded.
        if (mContact == null) {
            return;
        }

        SimpleAsyncTask task = new SimpleAsyncTask(thiz) {
            @Override
            protected void background() {
                // Runs in the task's background step, so the geocoding and picture loading done
                // inside getVcard stay off the main thread; the file is named after the display
                // name, for example "Ana Lee.vcf".
                File tempFile = IoUtil.newTemporaryFile(ContactUtil.getDisplayName(mContact) + ".vcf");

                try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                    // Writes the vCard as version 3.0 without a PRODID line.
                    Ezvcard.write(new VCard(getVcard(mContact)))
                            .version(VCardVersion.V3_0)
                            .prodId(false)
                            .go(fos);
                } catch (IOException e) {
                    // On a write failure the stack trace is printed and no share sheet appears.
                    e.printStackTrace();
                    return;
                }

                // The authority is the package name plus ".file.provider" and has to match the
                // FileProvider declared for the app, otherwise getUriForFile throws.
                Uri fileUri = FileProvider.getUriForFile(thiz, getApplicationContext().getPackageName() + ".file.provider", tempFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String[] mimetypes = {"text/x-vcard"};
                shareIntent.setType("text/x-vcard");
                // The URI is placed both in ClipData and in EXTRA_STREAM; with
                // FLAG_GRANT_READ_URI_PERMISSION the receiving app is granted read access to that
                // content URI.
                shareIntent.setClipData(new ClipData(tempFile.getName(),
                        mimetypes,
                        new ClipData.Item(fileUri)));
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The chooser is started on the UI thread because this code runs in the background
                // step.
                runOnUiThread(() -> {
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_this_contact)));
                });
            }
        };
        task.execute();

    }

    @Override
    public boolean shouldTintIcons() {
        return false;
    }

    /**
     * Maps the contact onto vCard properties: structured and formatted names, gender, birthday,
     * function as ROLE, every device as a TEL, EMAIL or NOTE, addresses, and the picture when the
     * contact has a non-default one.
     */
    private VCard getVcard(IContact contact) {
        VCard vcard = new VCard();
        StructuredName name = new StructuredName();
        name.setFamily(contact.getLastName());
        name.setGiven(contact.getFirstName());
        vcard.setStructuredName(name);

        vcard.setFormattedName(ContactUtil.getDisplayName(contact));

        if (contact.getGender() != null) {
            // FEMININE, MASCULINE and SOMETHING_ELSE map to female, male and unknown; any other
            // value leaves the gender out.
            switch (contact.getGender()) {
                case FEMININE:
                    vcard.setGender(Gender.female());
                    break;
                case MASCULINE:
                    vcard.setGender(Gender.male());
                    break;
                case SOMETHING_ELSE:
                    vcard.setGender(Gender.unknown());
                    break;
                default:
                    break;
            }
        }

        if (contact.getBirthDate() != null) {
            Calendar birth = Calendar.getInstance();
            // Uses the same GMT translation as the detail screen, so the shared birthday matches
            // the date shown.
            birth.setTime(new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(contact.getBirthDate())));
            vcard.setBirthday(new Birthday(birth.getTime()));
        }

        if (!TextUtils.isEmpty(contact.getFunction())) {
            vcard.addRole(contact.getFunction());
        }

        if (!contact.getDevices().isEmpty()) {
            for (IDevice device : contact.getDevices()) {
                // PHONE and OTHER become untyped numbers, both fax kinds become FAX, and a
                // SOMETHING_ELSE device is stored as a note rather than as a number.
                switch (device.getDeviceType()) {
                    default:
                        break;

                    case OTHER:
                    case PHONE:
                        vcard.addTelephoneNumber(device.getValue());
                        break;
                    case PHONE_HOME:
                        vcard.addTelephoneNumber(device.getValue(), TelephoneType.HOME);
                        break;
                    case PHONE_WORK:
                        vcard.addTelephoneNumber(device.getValue(), TelephoneType.WORK);
                        break;
                    case FAX_HOME:
                    case FAX_WORK:
                        vcard.addTelephoneNumber(device.getValue(), TelephoneType.FAX);
                        break;
                    case MOBILE:
                        vcard.addTelephoneNumber(device.getValue(), TelephoneType.CELL);
                        break;
                    case EMAIL:
                        vcard.addEmail(device.getValue());
                        break;
                    case PAGER:
                        vcard.addTelephoneNumber(device.getValue(), TelephoneType.PAGER);
                        break;
                    case SOMETHING_ELSE:
                        vcard.addNote(device.getValue());
                        break;
                }
            }
        }


        if (!contact.getAddresses().isEmpty()) {
            for (IAddress address : contact.getAddresses()) {
                Address vcardAddress = new Address();
                GeocodedAddress geocodedAddress = address.getGeocodedAddress();
                // The formatted address is always kept as the label; the structured parts come
                // from geocoding that text again and are set one by one, each only when it is
                // non-empty.
                vcardAddress.setLabel(geocodedAddress.getFormattedAddress());
                GeocodedAddress geocodedAddressFormatted = LocationUtil.geocodeFromFormattedAddress(thiz, address.getGeocodedAddress().getFormattedAddress(), null, null);
                // When geocoding returns null, the address is still added, with just its label.
                if (geocodedAddressFormatted != null) {
                    if (geocodedAddressFormatted.getAttribute0Country() != null && !geocodedAddressFormatted.getAttribute0Country().isEmpty()) {
                        vcardAddress.setCountry(geocodedAddressFormatted.getAttribute0Country());
                    }
                    if (geocodedAddressFormatted.getAttribute1State() != null && !geocodedAddressFormatted.getAttribute1State().isEmpty()) {
                        vcardAddress.setRegion(geocodedAddressFormatted.getAttribute1State());
                    }
                    if (geocodedAddressFormatted.getAttribute2Town() != null && !geocodedAddressFormatted.getAttribute2Town().isEmpty()) {
                        vcardAddress.setLocality(geocodedAddressFormatted.getAttribute2Town());
                    }
                    if (geocodedAddressFormatted.getAttribute3ZipCode() != null && !geocodedAddressFormatted.getAttribute3ZipCode().isEmpty()) {
                        vcardAddress.setPostalCode(geocodedAddressFormatted.getAttribute3ZipCode());
                    }
                    if (geocodedAddressFormatted.getAttribute4Line() != null && !geocodedAddressFormatted.getAttribute4Line().isEmpty()) {
                        vcardAddress.setStreetAddress(geocodedAddressFormatted.getAttribute4Line());
                    }
                }
                vcard.addAddress(vcardAddress);
            }

        }

        if (!contact.isPictureDefault()) {
            // Only the first media's picture is used, and it is left out when it cannot be fetched
            // as a bitmap.
            byte[] photoBytes = convertUriToByte(this, contact.getMedias().get(0).getPictureUrl().toString());
            if (photoBytes != null) {
                Photo photo = new Photo(photoBytes, ImageType.JPEG);
                vcard.addPhoto(photo);
            }
        }
        return vcard;
    }

    private byte[] convertUriToByte(Context context, String uri) {
        // The bitmap is requested at the width of the notificationBigPictureWidth dimension and
        // returned as JPEG bytes at quality 100, or null when no bitmap could be loaded.
        int bitmapSize = getResources().getDimensionPixelSize(R.dimen.notificationBigPictureWidth);
        Bitmap bitmap = BitmapUtil.retrieveBitmap(context, uri, bitmapSize);
        if (bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return baos.toByteArray();
        }
    }

}
