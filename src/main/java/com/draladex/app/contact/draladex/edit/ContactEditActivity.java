/*
 * An Android screen that creates a new address-book contact or edits an existing one, and saves it
 * to the backend in one batched request. onLoadData fetches the family settings, the media quota,
 * the account state, the logged account and, when editing, the contact. Its callback stores them
 * in fields, and onDataLoaded builds the form from them. mDeviceList and mAddressList hold the
 * beans behind the phone, email and address rows; each row's watchers write user edits into those
 * beans, and onSave sends what remains. Every edit sets mSomethingHasBeenChanged and mSaveEnabled
 * and refreshes the menu, so the save action and the discard prompt follow the form's state.
 */
package com.draladex.app.contact.draladex.edit;

import android.app.Activity;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.common.edit.EditSimpleTextActivity;
import com.draladex.app.common.views.GenericBottomSheetChooser;
import com.draladex.app.common.views.GenericBottomSheetChooserDialogEvents;
import com.draladex.app.common.views.GenericChooserItemWithDrawable;
import com.draladex.app.common.views.OverQuotaBottomSheet;
import com.draladex.app.event.extensions.CalendarExtensionsKt;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation;
import com.draladex.databinding.ContactEditBinding;
import com.draladex.mediapicker.MediaPickedListener;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DatePickerDialog;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.StringUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.widget.IconView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.addressbook.AddressBean;
import com.dranero.fiz.api.addressbook.ContactBean;
import com.dranero.fiz.api.addressbook.DeviceBean;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.core.codec.impl.types.FizDate;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ContactEditActivity extends EditActivity {
    /**
     * Id given to the missing-name alert fragment that showErrors shows.
     */
    private static final int DIALOG_ERROR = -0x1000000;
    /**
     * Request code for the contacts permission prompt. onRequestPermissionsResult matches it and
     * then retries the native contact pick.
     */
    protected static final int REQUEST_PERMISSION_PICK_NATIVE_CONTACT = 45;
    /**
     * Request code for the storage permission prompt. onRequestPermissionsResult matches it and
     * then retries the avatar pick.
     */
    private static final int REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 46;
    private ContactEditBinding mBinding;
    /**
     * Request code for the system contact picker. onActivityResult matches it before importing the
     * chosen contact.
     */
    protected static final int REQUEST_PICK_NATIVE_CONTACT = 0;
    private IContact mContact;
    private AccountStateBean mAccountStateBean;
    private IAccount mLoggedAccount;
    private MediaQuota mMediaQuota;
    /**
     * Birthday in the device time zone, or null when there is none. onSave converts it to GMT, and
     * null makes onSave clear the birthday on the server.
     */
    private Calendar mBirthdayCalendar;
    /**
     * Devices behind the phone and email rows. Rows add and remove beans here, and onSave drops
     * beans whose value is empty. Because it is a HashSet, rows are built in hash order rather
     * than insertion order. Whether two beans with the same content collapse into one depends on
     * their equals and hashCode.
     */
    private final Set<IDevice> mDeviceList = new HashSet<>();
    /**
     * Addresses behind the address rows. They are kept in the same way as mDeviceList and filtered
     * by an empty formatted address when saving.
     */
    private final Set<IAddress> mAddressList = new HashSet<>();
    /**
     * Id of the contact to edit, read from the launching intent. Null means a new contact is being
     * created, which changes the title, the data loaded, the toasts and the analytics event.
     */
    private MetaId mContactId;
    private MediaPicker mMediaPicker;
    /**
     * Photo read from a picked device contact. onSave sends it when no file was picked in the
     * media picker. It is cleared on a new avatar tap, on a reset and at the start of each import.
     */
    private Bitmap mAvatarBitmapFromNative;
    /**
     * True once anything on the form changed. While it is false, back press leaves without asking.
     */
    private Boolean mSomethingHasBeenChanged = false;
    /**
     * First day of the week used by the birthday picker. It holds -1 until the loaded family
     * settings replace it.
     */
    private int mCalendarFirstDayOfWeek = -1;

    //----------------------------------------------------------- Lifecycle

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Null here puts the screen in create mode for the rest of its life.
        mContactId = IntentUtil.getMetaId(getIntent());
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.contact_edit);
        setSupportActionBar(mBinding.toolbar);

        // The default title is kept for creation; only editing switches to the update title.
        if (mContactId != null) {
            setTitle(R.string.contact_edit_title_update);
        }

        // Notes are edited in a separate full-screen text activity. The current text is passed in,
        // and mRequestAddContactNote writes the returned text back.
        mBinding.edtNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = EditSimpleTextActivity.Companion.createIntent(thiz, getString(R.string.common_notes), mBinding.edtNote.getText().toString(), getString(R.string.common_add_a_note), true);
                mRequestAddContactNote.launch(intent);
            }
        });
        mBinding.imgAvatar.setOnClickListener(mMediaPickerOnClickListener);
        mBinding.txtBirthday.setOnClickListener(mBirthdayOnClickListener);
        // Clears the birthday. onSave then sends an empty date and sets the DELETED_BIRTHDATE
        // result extra.
        mBinding.btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.txtBirthday.setText("");
                mBirthdayCalendar = null;
                mSomethingHasBeenChanged = true;
                mSaveEnabled = true;
                mBinding.btnDelete.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }
        });
        mBinding.btnAddMoreFields.setOnClickListener(mAddMoreFieldsOnClickListener);
        mBinding.btnPickNativeContact.setOnClickListener(mPickNativeContactOnClickListener);
        // Only the three free-text name and function fields share this watcher. Device and address
        // rows get their own watchers, which also write their bean.
        mBinding.edtFirstName.addTextChangedListener(onTextChangedListener);
        mBinding.edtLastName.addTextChangedListener(onTextChangedListener);
        mBinding.edtFunction.addTextChangedListener(onTextChangedListener);
        // Importing from the device contacts is offered only when creating, because importing
        // replaces every device and address row.
        if (mContactId != null) {
            mBinding.btnPickNativeContact.setVisibility(View.GONE);
        } else {
            mBinding.btnPickNativeContact.setVisibility(View.VISIBLE);
        }

        // Color the system bars
        this.setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), Color.TRANSPARENT);
    }

    @Override
    protected boolean showErrors() {
        boolean ok;
        // Whitespace-only names count as missing: a first name of "  " with an empty last name
        // fails. A value in either field is enough to pass.
        if (mBinding.edtFirstName.getText().toString().trim().isEmpty() && mBinding.edtLastName.getText().toString().trim().isEmpty()) {
            AlertDialogFragment.newInstance(DIALOG_ERROR).title(R.string.contact_edit_missing_name_error_title).message(R.string.contact_edit_missing_name_error).positiveButton(R.string.common_got_it).show(thiz);
            ok = false;
        } else {
            ok = true;
        }
        return ok;
    }

    @Override
    public void onLoadData(final CacheControl cacheControl) {
        // All reads share one CacheRequest, so a single callback fires after doIt and can read
        // every CacheResult together.
        CacheRequest allRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        final CacheResult<ISettingsPerFamily> settingsPerFamilyRes = dataAccess.getSettingsPerFamily(allRequest, cacheControl, MultiFamilyManager.get().getFamilyScope());

        final CacheResult<MediaQuota> mediaQuotaRes = dataAccess.getMediaQuota(allRequest, cacheControl, MultiFamilyManager.get().getFamilyScope());
        final CacheResult<AccountStateBean> accountStateRes = dataAccess.getAccountState(allRequest, cacheControl);
        final CacheResult<IAccount> loggedAccountRes = dataAccess.getLoggedAccount(allRequest, cacheControl);
        // Only the edit branch fills cacheRes with a contact lookup; in the create branch mContact
        // stays null.
        CacheResult<IContact> cacheRes = null;
        if (mContactId == null) {
            allRequest.addCallback(new IFutureCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    // The isDataLoaded check keeps a second result from refilling the form. A null
                    // result is ignored here and leaves the screen unloaded.
                    if (result != null && !isDataLoaded()) {
                        mMediaQuota = mediaQuotaRes.getCurrent();
                        mAccountStateBean = accountStateRes.getCurrent();
                        mLoggedAccount = loggedAccountRes.getCurrent();
                        ISettingsPerFamily settingsPerFamily = settingsPerFamilyRes.getCurrent();
                        Calendar cal = Calendar.getInstance();
                        // The Calendar is used only to turn the family's calendar settings into a
                        // first-day-of-week value for the date picker.
                        cal = CalendarExtensionsKt.setFirstDayOfWeekFromCalendarSettings(cal, settingsPerFamily);
                        mCalendarFirstDayOfWeek = cal.getFirstDayOfWeek();
                        notifyDataLoaded();
                    }
                }

                @Override
                public void onException(Exception e) {
                    onLoadDataException(e);
                }
            });

        } else {
            // The contact lookup joins the same batch, so the callback can read it together with
            // the settings and the quota.
            cacheRes = dataAccess.getContact(allRequest, cacheControl, mContactId);
            final CacheResult<IContact> finalCacheRes = cacheRes;
            allRequest.addCallback(new IFutureCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result != null && !isDataLoaded()) {
                        mMediaQuota = mediaQuotaRes.getCurrent();
                        mAccountStateBean = accountStateRes.getCurrent();
                        mLoggedAccount = loggedAccountRes.getCurrent();
                        // Always true in this branch, because the create case uses the other
                        // callback.
                        if (mContactId != null) {
                            mContact = finalCacheRes.getCurrent();
                        }
                        ISettingsPerFamily settingsPerFamily = settingsPerFamilyRes.getCurrent();
                        Calendar cal = Calendar.getInstance();
                        cal = CalendarExtensionsKt.setFirstDayOfWeekFromCalendarSettings(cal, settingsPerFamily);
                        mCalendarFirstDayOfWeek = cal.getFirstDayOfWeek();
                        notifyDataLoaded();
                    }
                }

                @Override
                public void onException(Exception e) {
                    onLoadDataException(e);
                }
            });

        }
        // Starts the batch. Results arrive later through the callback registered on allRequest.
        allRequest.doIt();
        // The keyboard is raised at once rather than after loading, so typing in the first name
        // can begin while data arrives.
        KeyboardUtil.showKeyboard(mBinding.edtFirstName);
    }

    @Override
    public void onDataLoaded() {
        if (mContact != null) {
            // Editing an existing contact: the avatar and text fields are filled from it. append
            // places the cursor at the end of each value.
            String avatarUrlStr = PictureUtil.getPictureUrlStr(mContact);

            GlideApp.with(thiz).load(avatarUrlStr).circleCrop().into(mBinding.imgAvatar);
            mBinding.edtFirstName.append(StringUtil.notNull(mContact.getFirstName()));
            mBinding.edtLastName.append(StringUtil.notNull(mContact.getLastName()));
            mBinding.edtFunction.append(StringUtil.notNull(mContact.getFunction()));
            mBinding.edtNote.append(StringUtil.notNull(mContact.getNote()));
            // Birth dates are kept in GMT. Translating to the device zone keeps the shown day the
            // same as the stored one, and onSave converts back.
            Date birthDate = mContact.getBirthDate();
            if (mContact.getBirthDate() != null) {
                // Get time from GMT to device zone
                Date localDate = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(birthDate));
                mBinding.txtBirthday.setText(DateUtils.formatDateTime(this, localDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
                mBirthdayCalendar = Calendar.getInstance();
                mBirthdayCalendar.setTime(localDate);

                mBinding.btnDelete.setVisibility(View.VISIBLE);
            } else {
                mBinding.btnDelete.setVisibility(View.GONE);
            }
            // The existing beans are reused, so a row's edits change the contact's own device and
            // address objects.
            mDeviceList.addAll(mContact.getDevices());
            mAddressList.addAll(mContact.getAddresses());
        } else {
            // A new contact starts with one empty mobile row, one empty email row and one empty
            // address row. These empty rows hide their delete button, and onSave drops them if
            // left blank.
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setDeviceType(DeviceTypeEnum.MOBILE);
            mDeviceList.add(deviceBean);

            deviceBean = new DeviceBean();
            deviceBean.setDeviceType(DeviceTypeEnum.EMAIL);
            mDeviceList.add(deviceBean);

            // The GeocodedAddress must exist, because the address row reads it and writes the
            // typed text into it.
            AddressBean addressBean = new AddressBean();
            addressBean.setGeocodedAddress(new GeocodedAddress());
            mAddressList.add(addressBean);
        }

        // A device whose type is not one of these cases gets no row, yet it stays in mDeviceList
        // and is sent again by onSave if its value is not empty.
        for (IDevice device : mDeviceList) {
            switch (device.getDeviceType()) {
                case PHONE:
                case PHONE_HOME:
                case PHONE_WORK:
                case MOBILE:
                case FAX_HOME:
                case FAX_WORK:
                case PAGER:
                case OTHER:
                case EMAIL:
                    // No focus, and the delete button is hidden on rows that start empty.
                    addDeviceFieldView(device, false, true);
                    break;
            }
        }

        for (IAddress address : mAddressList) {
            addAddressFieldView(address, false, true);
        }

        // These flags are set after loading, so the discard prompt appears from here on even
        // before the user types.
        mSomethingHasBeenChanged = true;
        mSaveEnabled = true;
        invalidateOptionsMenu();
    }

    // ---------------------------------------Field's methods-----------------------------------------

    private final View.OnClickListener mPickNativeContactOnClickListener = view -> {
        // With the permission granted, the system contact picker opens at once. Without it, the
        // request code routes the retry through onRequestPermissionsResult.
        if (PermissionManager.checkPermission(thiz, FWPermission.CONTACT)) {
            Intent nativeContactIntent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
            startActivityForResult(Intent.createChooser(nativeContactIntent, null), REQUEST_PICK_NATIVE_CONTACT);
        } else {
            PermissionManager.askPermissionAndroid(thiz, FWPermission.CONTACT, REQUEST_PERMISSION_PICK_NATIVE_CONTACT);
        }
    };

    /**
     * Receives the choice from the "add more fields" sheet. The picked item is the fresh bean
     * built in mAddMoreFieldsOnClickListener, so it is added to the set and shown as a focused
     * row.
     */
    private final GenericBottomSheetChooserDialogEvents<Object> mBudgetChooserDialogEvents = new GenericBottomSheetChooserDialogEvents<Object>() {

        @Override
        public void onItemSelected(Object selectedItem) {
            // An empty selection and any other item type are ignored.
            if (selectedItem != null) {
                if (selectedItem instanceof DeviceBean) {
                    mDeviceList.add((IDevice) selectedItem);
                    addDeviceFieldView((IDevice) selectedItem, true, false);
                } else if (selectedItem instanceof AddressBean) {
                    // The address bean from the sheet has no GeocodedAddress yet. It is set before
                    // addAddressFieldView, which reads it.
                    mAddressList.add((IAddress) selectedItem);
                    ((IAddress) selectedItem).setGeocodedAddress(new GeocodedAddress());
                    addAddressFieldView((IAddress) selectedItem, true, false);
                }
            }

        }

        @Override
        public void onCreateNewClicked() {
        }

    };
    /**
     * Offers three kinds of extra row: a generic phone, an email and an address. Each item carries
     * a new bean as its payload and hands it to mBudgetChooserDialogEvents.
     */
    private final OnClickListener mAddMoreFieldsOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            String[] deviceNames = getResources().getStringArray(R.array.devicesTypes);

            List<String> names = new ArrayList<>(deviceNames.length + 1);
            names.addAll(Arrays.asList(deviceNames));
            names.add(getString(R.string.contact_edit_address));

            // Each tap builds new beans, so choosing the same kind twice adds two separate rows.
            List<Object> objectList = new ArrayList<>();

            DeviceBean phone = new DeviceBean();
            phone.setDeviceType(DeviceTypeEnum.PHONE);
            // The devicesTypes labels follow DeviceTypeEnum's order, as the fields' hints read them.
            objectList.add(new GenericChooserItemWithDrawable(deviceNames[DeviceTypeEnum.PHONE.ordinal()], null, R.drawable.ic_mobilephone_24dp, phone, false, false));

            DeviceBean email = new DeviceBean();
            email.setDeviceType(DeviceTypeEnum.EMAIL);
            objectList.add(new GenericChooserItemWithDrawable(deviceNames[DeviceTypeEnum.EMAIL.ordinal()], null, R.drawable.ic_email_24dp, email, false, false));

            AddressBean address = new AddressBean();
            objectList.add(new GenericChooserItemWithDrawable(getString(R.string.contact_edit_address), null, R.drawable.common_locate_24dp, address, false, false));
            GenericBottomSheetChooser<Object> chooser = new GenericBottomSheetChooser<>(mBudgetChooserDialogEvents, getString(R.string.CreateContact_select_label), false, true, null, false, false);
            // -1 is passed as the selected position, so no item starts chosen.
            chooser.showForList(getSupportFragmentManager(), objectList, -1);
        }

    };

    /**
     * Maps an Android Phone.TYPE_* value from the contacts provider to the app's device type. Both
     * mobile kinds become MOBILE; for example TYPE_WORK_MOBILE yields MOBILE, and TYPE_HOME yields
     * PHONE_HOME.
     */
    private static DeviceTypeEnum getDeviceTypeFromPhoneType(int type) {
        DeviceTypeEnum deviceTypeEnum;
        switch (type) {
            // From Contacts.contracts
            case Phone.TYPE_MOBILE:
            case Phone.TYPE_WORK_MOBILE:
                deviceTypeEnum = DeviceTypeEnum.MOBILE;
                break;
            case Phone.TYPE_HOME:
                deviceTypeEnum = DeviceTypeEnum.PHONE_HOME;
                break;
            case Phone.TYPE_WORK:
                deviceTypeEnum = DeviceTypeEnum.PHONE_WORK;
                break;
            case Phone.TYPE_FAX_WORK:
                deviceTypeEnum = DeviceTypeEnum.FAX_WORK;
                break;
            case Phone.TYPE_FAX_HOME:
                deviceTypeEnum = DeviceTypeEnum.FAX_HOME;
                break;
            case Phone.TYPE_PAGER:
                deviceTypeEnum = DeviceTypeEnum.PAGER;
                break;
            // Any other provider type, such as TYPE_MAIN or a custom label, becomes a generic
            // PHONE.
            default:
                deviceTypeEnum = DeviceTypeEnum.PHONE;
        }
        return deviceTypeEnum;
    }

    /**
     * Sends email rows to the email container and every phone-like type to the mobile container.
     * OTHER also goes to the mobile container but with a plain text keyboard. Any other type gets
     * no row.
     */
    private void addDeviceFieldView(final IDevice deviceValue, boolean setFocus, boolean disableDeleteButtonIfEmpty) {
        switch (deviceValue.getDeviceType()) {
            case EMAIL:
                addFieldView(mBinding.conFieldsEmail, deviceValue, setFocus, disableDeleteButtonIfEmpty, R.drawable.ic_email_24dp, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PHONE:
            case PHONE_HOME:
            case PHONE_WORK:
            case MOBILE:
            case FAX_HOME:
            case FAX_WORK:
            case PAGER:
                addFieldView(mBinding.conFieldsMobile, deviceValue, setFocus, disableDeleteButtonIfEmpty, R.drawable.ic_mobilephone_24dp, InputType.TYPE_CLASS_PHONE);
                break;
            case OTHER:
                addFieldView(mBinding.conFieldsMobile, deviceValue, setFocus, disableDeleteButtonIfEmpty, R.drawable.ic_mobilephone_24dp, InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * Inflates one editable row for a device, binds it to deviceValue and adds it to viewGroup.
     * The row's watchers keep the bean and the change flags up to date, and its delete button
     * removes both the bean and the row.
     */
    private void addFieldView(final ViewGroup viewGroup, final IDevice deviceValue, boolean setFocus, boolean disableDeleteButtonIfEmpty, int resId, int inputType) {
        final View fieldLayout = getLayoutInflater().inflate(R.layout.contact_edit_field, viewGroup, false);

        final EditText edtValue = fieldLayout.findViewById(R.id.edtValue);
        IconView icoValue = fieldLayout.findViewById(R.id.icoValue);

        // The stored value is appended before any watcher is attached, so loading it neither
        // formats it nor marks the form changed.
        edtValue.append(StringUtil.notNull(deviceValue.getValue()));
        // Phone formatting is applied to every non-email type, including OTHER, and acts only on
        // later edits.
        if (deviceValue.getDeviceType() != DeviceTypeEnum.EMAIL) {
            edtValue.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        icoValue.setIconResource(resId);
        edtValue.setInputType(inputType);
        // Limits the size by 250 char
        InputFilter[] fArray = edtValue.getFilters();
        // The existing filters are copied and the length limit is appended, so none of the filters
        // already on the field are lost. For example, with no prior filter the new array has one
        // slot, holding the 250 limit.
        InputFilter[] filters = new InputFilter[fArray.length + 1];
        System.arraycopy(fArray, 0, filters, 0, fArray.length);
        filters[fArray.length] = new InputFilter.LengthFilter(250);
        edtValue.setFilters(filters);

        // The device type's ordinal indexes the label array. An ordinal past its end falls back to
        // the last label: with 8 labels, ordinal 9 gives index 7.
        int deviceTypeInt = deviceValue.getDeviceType().ordinal();
        String[] deviceNames = getResources().getStringArray(R.array.devicesTypes);
        if (deviceTypeInt >= deviceNames.length) {
            deviceTypeInt = deviceNames.length - 1;
        }
        String fieldName = deviceNames[deviceTypeInt];
        edtValue.setHint(fieldName);
        // onTextChanged marks the form changed, while afterTextChanged stores the trimmed text in
        // the bean. This bean is what onSave later reads.
        edtValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSomethingHasBeenChanged = true;
                mSaveEnabled = true;
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {
                deviceValue.setValue(s.toString().trim());
                // A row that started empty shows its delete button once a value is typed.
                if (s.length() > 0) fieldLayout.findViewById(R.id.btnDelete).setVisibility(View.VISIBLE);
            }
        });

        // Only rows added by the user through the sheet take focus and raise the keyboard; loaded
        // and imported rows do not.
        if (setFocus) {
            edtValue.requestFocus();
            KeyboardUtil.showKeyboard(edtValue);
        }

        View btnDelete = fieldLayout.findViewById(R.id.btnDelete);
        // The check runs after the stored value is appended, so only rows that really start empty
        // hide the delete button.
        if (edtValue.getText().length() == 0 && disableDeleteButtonIfEmpty) {
            btnDelete.setVisibility(View.GONE);
        }
        // Removing the bean from the set, not just the view, is what keeps the device out of the
        // save.
        btnDelete.setOnClickListener(view -> {
            mDeviceList.remove(deviceValue);
            viewGroup.removeView(fieldLayout);
            mSomethingHasBeenChanged = true;
            mSaveEnabled = true;
            invalidateOptionsMenu();
        });

        // Adding any row counts as a change, so loading the form also sets the flags.
        mSomethingHasBeenChanged = true;
        mSaveEnabled = true;
        invalidateOptionsMenu();
        viewGroup.addView(fieldLayout);
    }

    /**
     * Builds one address row in the address container. It mirrors addFieldView, but uses a
     * 500-character limit and word capitals, and it edits the formatted address inside the bean's
     * GeocodedAddress.
     */
    private void addAddressFieldView(final IAddress addressValue, boolean setFocus, boolean disableDeleteButtonIfEmpty) {
        final View addressLayout = getLayoutInflater().inflate(R.layout.contact_edit_field, mBinding.conFieldsAddress, false);
        final EditText edtValue = addressLayout.findViewById(R.id.edtValue);
        IconView icoValue = addressLayout.findViewById(R.id.icoValue);
        icoValue.setIconResource(R.drawable.common_locate_24dp);
        // Limits the size by 500 char
        InputFilter[] fArray = edtValue.getFilters();
        InputFilter[] filters = new InputFilter[fArray.length + 1];
        System.arraycopy(fArray, 0, filters, 0, fArray.length);
        filters[fArray.length] = new InputFilter.LengthFilter(500);
        edtValue.setFilters(filters);

        // The GeocodedAddress must not be null here. Every path in this class sets one before
        // calling this method.
        edtValue.append(StringUtil.notNull(LocationUtil.getFormattedAddress(addressValue.getGeocodedAddress())));
        edtValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        edtValue.setHint(R.string.contact_edit_address);

        edtValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSomethingHasBeenChanged = true;
                mSaveEnabled = true;
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the formatted address text is updated. Other geocoded parts, if any, are
                // left as they were.
                addressValue.getGeocodedAddress().setFormattedAddress(s.toString().trim());
                if (s.length() > 0) addressLayout.findViewById(R.id.btnDelete).setVisibility(View.VISIBLE);
            }
        });
        if (setFocus) {
            edtValue.requestFocus();
            KeyboardUtil.showKeyboard(edtValue);
        }

        View btnDelete = addressLayout.findViewById(R.id.btnDelete);
        if (edtValue.getText().length() == 0 && disableDeleteButtonIfEmpty) {
            btnDelete.setVisibility(View.GONE);
        }
        // The bean is taken out of mAddressList, so a deleted address is not saved.
        btnDelete.setOnClickListener(view -> {
            mAddressList.remove(addressValue);
            mBinding.conFieldsAddress.removeView(addressLayout);
            mSomethingHasBeenChanged = true;
            mSaveEnabled = true;
            invalidateOptionsMenu();
        });
        mSomethingHasBeenChanged = true;
        mSaveEnabled = true;
        invalidateOptionsMenu();

        mBinding.conFieldsAddress.addView(addressLayout);
    }

    /**
     * Callback for media picker
     */
    private final View.OnClickListener mMediaPickerOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping the avatar drops any photo imported from a device contact, even if the pick
            // is then cancelled.
            mAvatarBitmapFromNative = null;
            // Nothing happens while the quota is still unknown, that is, before data has loaded.
            if (mMediaQuota != null) {
                OverQuotaBottomSheet overQuotaBottomSheet = new OverQuotaBottomSheet(thiz, getSupportFragmentManager());
                // The quota, the account and the account state are handed to the over-quota sheet.
                // The lambda is the pick action, and it returns null as its result.
                overQuotaBottomSheet.showBottomSheetOrExecute(mMediaQuota, mLoggedAccount, mAccountStateBean, () -> {
                    if (mMediaPicker == null) {
                        ensureMediaPicker();
                    }
                    // ensureMediaPicker returns at once when the picker already exists, so calling
                    // it again here only creates a picker if none exists yet.
                    if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
                        ensureMediaPicker();
                        mMediaPicker.pick(new Options(mBinding.imgAvatar).withReset(true).round(true), mBinding.imgAvatar, 0, mMediaPickedListener);
                    } else {
                        // Without storage permission, the pick is retried in
                        // onRequestPermissionsResult under this request code.
                        PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_FOR_PHOTO);
                    }
                    return null;
                });
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The media picker sees every result first, so its own request codes are handled there.
        super.onActivityResult(requestCode, resultCode, data);
        if (mMediaPicker != null) {
            mMediaPicker.onActivityResult(requestCode, resultCode, data);
        }

        // Any result code other than cancelled counts as a pick. Missing data shows a toast
        // instead of importing.
        if (requestCode == REQUEST_PICK_NATIVE_CONTACT && resultCode != RESULT_CANCELED) {
            if (data != null) {
                onNativeContactPicked(data.getData());
            } else {
                ToastHelper.get().longToast(R.string.contact_detail_noInformation);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults, so a denial simply does
        // nothing.
        if (requestCode == REQUEST_PERMISSION_STORAGE_FOR_PHOTO && PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
            ensureMediaPicker();
            mMediaPicker.pick(new Options(mBinding.imgAvatar).withReset(true).round(true), mBinding.imgAvatar, 0, mMediaPickedListener);
        }

        // This retry path adds the read-URI grant flag, which the first-time pick in
        // mPickNativeContactOnClickListener does not.
        if (requestCode == REQUEST_PERMISSION_PICK_NATIVE_CONTACT && PermissionManager.checkPermission(thiz, FWPermission.CONTACT)) {
            Intent nativeContactIntent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
            nativeContactIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(nativeContactIntent, null), REQUEST_PICK_NATIVE_CONTACT);
        }
    }

    /**
     * Creates the picker on first use. The reset option is offered only when editing a contact
     * whose picture is not the default. This is decided once per picker, which is why an import
     * without a photo sets mMediaPicker to null.
     */
    private void ensureMediaPicker() {
        if (mMediaPicker == null) {
            mMediaPicker = new MediaPicker(this);
            mMediaPicker.setShowReset(mContactId != null && PictureUtil.hasNotDefaultPicture(mContact));
        }
    }

    /**
     * Listener when a file has been picked
     */
    private final MediaPickedListener mMediaPickedListener = new MediaPickedListener() {
        // A reset also drops any imported photo. Only getHasBeenReset then tells onSave to remove
        // the avatar.
        @Override
        public void onReset() {
            mAvatarBitmapFromNative = null;
        }

        // Nothing is kept here. onSave reads the picked file and media from mMediaPicker itself.
        @Override
        public void onMediaPicked(MediaType mediaType, Bitmap thumb, File pikedFile) {
        }

    };

    protected void onNativeContactPicked(final Uri androidContactUri) {
        // The rows, the sets and the imported photo are cleared on the main thread before the
        // background query, so the import replaces them. Names and birthday are only overwritten
        // when found. mBirthdayCalendar is not cleared, so a contact without a parsable birthday
        // leaves the earlier one in place.
        mBinding.conFieldsMobile.removeAllViews();
        mBinding.conFieldsEmail.removeAllViews();
        mBinding.conFieldsAddress.removeAllViews();
        mDeviceList.clear();
        mAddressList.clear();
        mAvatarBitmapFromNative = null;
        // background runs the provider queries and fills mDeviceList and mAddressList. postExecute
        // then builds the rows and fields from them, but only when filled is true.
        new SimpleAsyncTask(this) {

            private String mFirstName;
            private String mLastName;
            private boolean mFoundBirthdate;

            @Override
            protected void background() {
                try (Cursor contact1 = getContentResolver().query(androidContactUri, null, null, null, null)) {
                    if (contact1.moveToFirst()) {
                        // Only the first row of the picked URI is read, to get the contact id used
                        // by every later query.
                        String id = contact1.getString(contact1.getColumnIndexOrThrow(android.provider.ContactsContract.Contacts._ID));
                        final String mimeType = android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
                        final String[] projection = {id, mimeType};
                        Uri personAndroidContactUri = ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                        // The array named projection is passed as the selection arguments, binding
                        // the contact id and the structured-name MIME type to the two
                        // placeholders.
                        try (Cursor cur = getContentResolver().query(android.provider.ContactsContract.Data.CONTENT_URI, null, android.provider.ContactsContract.Data.CONTACT_ID + "=? AND " + android.provider.ContactsContract.Data.MIMETYPE + "=?", projection, null)) {
                            // Only the first structured-name row supplies the given and family
                            // names.
                            if (cur.moveToNext()) {
                                mFirstName = cur.getString(cur.getColumnIndexOrThrow(android.provider.ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                                mLastName = cur.getString(cur.getColumnIndexOrThrow(android.provider.ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                            }
                        }

                        // The picked contact's photo stream, null when the contact has none. It is
                        // decoded here and sent by onSave unless a file is picked or the picture
                        // is reset.
                        InputStream input = Contacts.openContactPhotoInputStream(getContentResolver(), personAndroidContactUri);
                        if (input != null) {
                            mAvatarBitmapFromNative = BitmapFactory.decodeStream(input);
                            IoUtil.close(input);
                        } else {
                            mAvatarBitmapFromNative = null;
                            mMediaPicker = null; // reset it
                        }
                        // Every phone row becomes a new device bean, with its type mapped by
                        // getDeviceTypeFromPhoneType.
                        try (Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " =? ", new String[]{id}, null)) {
                            while (phones.moveToNext()) {
                                int phoneType = phones.getInt(phones.getColumnIndexOrThrow(Phone.TYPE));
                                DeviceTypeEnum deviceTypeEnum = getDeviceTypeFromPhoneType(phoneType);
                                String number = phones.getString(phones.getColumnIndexOrThrow(Phone.NUMBER));
                                DeviceBean deviceBean = new DeviceBean();
                                deviceBean.setDeviceType(deviceTypeEnum);
                                deviceBean.setValue(number);
                                mDeviceList.add(deviceBean);
                            }
                        }

                        // Every email row becomes an EMAIL device bean holding the DATA column.
                        try (Cursor emails = getContentResolver().query(Email.CONTENT_URI, null, Email.CONTACT_ID + " =? ", new String[]{id}, null)) {
                            while (emails.moveToNext()) {
                                String email = emails.getString(emails.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA));
                                DeviceBean deviceBean = new DeviceBean();
                                deviceBean.setDeviceType(DeviceTypeEnum.EMAIL);
                                deviceBean.setValue(email);
                                mDeviceList.add(deviceBean);
                            }
                        }

                        try (Cursor addresses = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " =? AND " +
                                        ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE + " =?",
                                new String[]{id, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE}, null)) {
                            while (addresses.moveToNext()) {
                                String street = addresses.getString(addresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                String city = addresses.getString(addresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                String country = addresses.getString(addresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));

                                // Street, city and country are joined with single spaces. For
                                // example, a null street, city "Lyon" and country "France" give "
                                // Lyon France", with a leading space.
                                StringBuilder postalAddress = new StringBuilder();
                                if (street != null) {
                                    postalAddress.append(street);
                                }
                                if (city != null) {
                                    postalAddress.append(" ");
                                    postalAddress.append(city);
                                }
                                if (country != null) {
                                    postalAddress.append(" ");
                                    postalAddress.append(country);
                                }
                                AddressBean addressBean = new AddressBean();
                                GeocodedAddress geocodedAddress = new GeocodedAddress();
                                addressBean.setGeocodedAddress(geocodedAddress);
                                // Rows where all three parts are null give an empty string and are
                                // not added.
                                if (!TextUtils.isEmpty(postalAddress.toString())) {
                                    geocodedAddress.setFormattedAddress(postalAddress.toString());
                                    mAddressList.add(addressBean);
                                }
                            }
                        }
                        // Birthday search: rows of the Event MIME type are scanned, and only
                        // TYPE_BIRTHDAY events are parsed.
                        try (Cursor events = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Event.CONTACT_ID + " =? AND " +
                                        ContactsContract.CommonDataKinds.Event.MIMETYPE + " =?",
                                new String[]{id, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE}, null)) {
                            if (events != null) {
                                while (events.moveToNext()) {
                                    int eventTypeCol = events.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.TYPE);
                                    int eventType = events.getInt(eventTypeCol);
                                    if (eventType == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
                                        int col = events.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.START_DATE);
                                        String strDate = events.getString(col);
                                        try {
                                            // The date parses as midnight in the default time
                                            // zone, matching the device-zone form that onSave
                                            // converts to GMT.
                                            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(strDate);
                                            if (date != null) {
                                                Date localDate = date;
                                                mBirthdayCalendar = Calendar.getInstance();
                                                mBirthdayCalendar.setTime(localDate);
                                                mFoundBirthdate = true;
                                            }
                                            // The first date that parses without an exception ends
                                            // the scan, so later birthdays are ignored.
                                            break;
                                        } catch (Exception e) {
                                            // Unparsable birthday: try the next event
                                            Log.e("Not a valid value in the native db: ignore");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            protected void postExecute(boolean filled) {
                // setText on the name fields fires the shared watcher, which marks the form
                // changed.
                if (filled) {
                    mBinding.edtFirstName.setText(mFirstName);
                    mBinding.edtLastName.setText(mLastName);
                    mBinding.imgAvatar.setImageBitmap(BitmapUtil.getRound(mAvatarBitmapFromNative, 0, 0));
                    // Imported rows always show their delete button, since
                    // disableDeleteButtonIfEmpty is false here.
                    for (IDevice deviceValue : mDeviceList) {
                        addDeviceFieldView(deviceValue, false, false);
                    }
                    for (IAddress address : mAddressList) {
                        addAddressFieldView(address, false, false);
                    }
                    // The text and the delete button follow only a birthday found in this import.
                    if (mFoundBirthdate) {
                        mBinding.txtBirthday.setText(DateUtils.formatDateTime(ContactEditActivity.this.thiz, mBirthdayCalendar.getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
                        mBinding.btnDelete.setVisibility(View.VISIBLE);
                    }
                }
            }

        }.execute();


    }

    private final View.OnClickListener mBirthdayOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Calendar cal;
            // With no birthday, the picker opens 25 years before today. Otherwise it opens on a
            // clone of the birthday, so browsing does not change the stored value.
            if (mBirthdayCalendar == null) {
                cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 25);
            } else {
                cal = (Calendar) mBirthdayCalendar.clone();
            }

            // Sets the date the user confirmed. The month is 0-based, as Calendar expects, and the
            // time of day is kept from the existing calendar.
            OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
                if (mBirthdayCalendar == null) {
                    mBirthdayCalendar = Calendar.getInstance();
                }
                mBirthdayCalendar.set(year, monthOfYear, dayOfMonth);
                mBinding.txtBirthday.setText(DateUtils.formatDateTime(ContactEditActivity.this.thiz, mBirthdayCalendar.getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
                mBinding.btnDelete.setVisibility(View.VISIBLE);
                mSomethingHasBeenChanged = true;
                mSaveEnabled = true;
                invalidateOptionsMenu();
            };

            // The app's own DatePickerDialog also takes the first day of the week loaded from the
            // family settings.
            DatePickerDialog datePickerDialog = new DatePickerDialog(ContactEditActivity.this.thiz, onDateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), mCalendarFirstDayOfWeek);
            datePickerDialog.setCancelable(true);
            datePickerDialog.show();

        }
    };
    /**
     * Shared by the first name, last name and function fields. It only marks the form changed,
     * because onSave reads those fields directly.
     */
    private final TextWatcher onTextChangedListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSomethingHasBeenChanged = true;
            mSaveEnabled = true;
            invalidateOptionsMenu();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Registered while the activity is being constructed, since activity-result launchers must be
     * registered before the activity starts.
     */
    private final ActivityResultLauncher<Intent> mRequestAddContactNote = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                // The edited note comes back under the "returnedtext" extra. A cancelled edit or a
                // missing intent leaves the note as it was.
                String value = result.getData().getStringExtra("returnedtext");
                mBinding.edtNote.setText(value);
            }
        }
    });

    @Override
    public void onBackPressedCompat() {
        // With no change recorded, back press behaves as usual. Otherwise the user must confirm
        // before anything is lost.
        if (!mSomethingHasBeenChanged) {
            super.onBackPressedCompat();
            return;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.common_discard);
        builder.setMessage(R.string.common_detail_discard_changes_confirm);
        builder.setPositiveButton(R.string.common_discard, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        // The negative button only dismisses the dialog and keeps the user on the form.
        builder.setNegativeButton(R.string.common_detail_continue_editing, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    protected void onSave() {
        // In case of update
        boolean created = false;
        // In create mode a new bean is built. In edit mode the loaded contact is changed in place.
        if (mContact == null) {
            mContact = new ContactBean();
            created = true;
        }
        mContact.setFirstName(mBinding.edtFirstName.getText().toString().trim());
        mContact.setLastName(mBinding.edtLastName.getText().toString().trim());
        mContact.setFunction(mBinding.edtFunction.getText().toString().trim());
        mContact.setNote(mBinding.edtNote.getText().toString().trim());
        // The birthday calendar is null after the delete button is used, or when the contact never
        // had one.
        if (mBirthdayCalendar != null) {
            // Converts the time from device zone to GMT
            Date localDate = mBirthdayCalendar.getTime();
            Date gmtBirthday = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(localDate, true));
            mContact.setBirthDate(gmtBirthday);
        } else {
            // RESULT_OK with DELETED_BIRTHDATE is set only on this branch, so callers learn that
            // the birthday was cleared.
            Intent result = new Intent();
            result.putExtra("DELETED_BIRTHDATE", true);
            setResult(RESULT_OK, result);
            mContact.setBirthDate(FizDate.generateEmptyDate()); // send an empty birthdate to clear it
        }

        // The Iterator's remove is used so rows left blank can be dropped while walking the set
        // without a ConcurrentModificationException.
        Iterator<IDevice> deviceIt = mDeviceList.iterator();
        while (deviceIt.hasNext()) {
            IDevice device = deviceIt.next();
            if (TextUtils.isEmpty(device.getValue())) {
                deviceIt.remove();
            }
        }
        // The filtered set itself is handed to the contact.
        mContact.setDevices(mDeviceList);

        // Addresses are dropped when their formatted text is empty, as with blank device rows.
        Iterator<IAddress> addressIt = mAddressList.iterator();
        while (addressIt.hasNext()) {
            IAddress address = addressIt.next();
            if (TextUtils.isEmpty(LocationUtil.getFormattedAddress(address.getGeocodedAddress()))) {
                addressIt.remove();
            }
        }
        mContact.setAddresses(mAddressList);

        // Set photo
        boolean hasPickedPhoto = mMediaPicker != null && mMediaPicker.getPickedFile() != null;
        // A reset is sent as its own flag next to the bitmap, so the backend can tell "remove the
        // avatar" from "no new avatar".
        boolean hasAvatarReset = mMediaPicker != null && mMediaPicker.getHasBeenReset();

        // Create and update each get their own ongoing, success and failure messages, chosen by
        // mContactId.
        int toastId = mContactId == null ? R.string.AddContact_toast_posting : R.string.AddContact_toast_update;
        int toastSuccessId = mContactId == null ? R.string.AddContact_toast_postingSuccess : R.string.AddContact_toast_updateSuccess;
        int toastFailId = mContactId == null ? R.string.AddContact_toast_postingFailure : R.string.AddContact_toast_updateFailure;

        Bitmap bitmap = null;
        // A picked file wins over an imported photo. If loading it throws IOException, bitmap
        // stays null and no new picture is sent.
        if (hasPickedPhoto) {
            @Nullable Media media = mMediaPicker.getPickedMedia();
            if (media != null) {
                try {
                    bitmap = BitmapUtil.loadBitmapFromMedia(this, media, 2048);
                } catch (IOException e) {
                    // Nothing to do
                }
            }
        } else {
            // Without a picked file, the imported photo is used. It is null when there was none or
            // it was cleared.
            bitmap = mAvatarBitmapFromNative;
        }

        CacheRequest allRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The save and two network reloads share one request, so they run as one unit behind the
        // progress dialog.
        dataAccess.contactCreateOrUpdate(allRequest, mContact, hasAvatarReset, bitmap);
        dataAccess.getContactList(allRequest, CacheControl.NETWORK);

        // The event list of the family's special-days calendar is reloaded from the network in the
        // same request.
        MetaId specialDaysCalendarMetaId = EventCreateOrUpdateOperation.Companion.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().getFamilyScope());
        dataAccess.getEventList(allRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), specialDaysCalendarMetaId);
        // created is assigned after its declaration, so it is not effectively final. This copy
        // lets the callback read it.
        boolean wasCreate = created;
        RequestWithDialog.getBuilder()
                .messageOngoing(toastId)
                .messageSuccess(toastSuccessId)
                .messageFail(toastFailId)
                .callback(new IFutureCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean void_) {
                        // The analytics event depends on whether a new bean was built in this
                        // save.
                        if (wasCreate) {
                            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.ContactCreated.INSTANCE);
                        } else {
                            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.ContactEdited.INSTANCE);
                        }
                        // the contact's page underneath shows what was saved
                        sendReloadBroadcast(thiz, CacheControl.CACHE);
                        finish();
                    }

                    @Override
                    public void onException(Exception e) {
                        // On failure the screen also closes; the failure message is given to the
                        // request builder through messageFail.
                        finish();
                    }
                })
                .build()
                .doIt(thiz, allRequest);
    }
}
