/*
 * Lets the user tick contacts from a list handed in by the calling screen and copies each ticked
 * device contact into the app's own address book. onCreate shows the list, and onSave checks the
 * contacts permission before collecting the selected IDs. MultipleContactsImportTask then imports
 * them one at a time on a background thread. For each ID, importSingleContactById reads the name,
 * photo, phones, emails, postal addresses and birthday from the Android contacts provider, builds
 * a ContactBean and saves it through DataAccess. The overlay stays up until every contact has been
 * tried, and the screen closes with RESULT_OK only if at least one import succeeded.
 */
package com.draladex.app.contact.draladex.list;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.common.views.GenericBottomSheetDialog;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.addressbook.AddressBean;
import com.dranero.fiz.api.addressbook.ContactBean;
import com.dranero.fiz.api.addressbook.DeviceBean;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.place.GeocodedAddress;

import java.util.Objects;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ContactPickerActivity extends EditActivity {

    private RecyclerView recyclerView;
    private ContactPickerAdapter adapter;
    /**
     * The same list object is given to the adapter, so onSave reads the isSelected flags on the
     * items the adapter displays.
     */
    private ArrayList<ContactListActivity.NativeContactInfo> contactList;
    /**
     * Blocking overlay, visible from onPreExecute until the delayed callback in onPostExecute
     * hides it.
     */
    private View overlayImport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_picker);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerViewContacts);

        overlayImport = findViewById(R.id.overlayImport);

        // The caller must put the contact list under the "contacts" extra. If the extra is
        // missing, contactList and the adapter's data are null, and onSave iterates over this
        // field.
        contactList = (ArrayList<ContactListActivity.NativeContactInfo>) getIntent().getSerializableExtra("contacts");
        adapter = new ContactPickerAdapter(contactList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The save action is what starts the import, so it is shown as soon as the list is set up.
        setSaveVisible(true);
    }

    @Override
    protected void onSave() {
        // The provider is only read once the contact permission is granted. Without it, nothing is
        // imported and the user is offered the app's settings page instead.
        if (PermissionManager.checkPermission(this, FWPermission.CONTACT)) {
            ArrayList<String> contactIds = new ArrayList<>();
            for (ContactListActivity.NativeContactInfo contact : contactList) {
                if (contact.isSelected) {
                    contactIds.add(contact.id);  // Store the contact ID
                }
            }

            // With nothing ticked, the task never starts and the screen stays open.
            if (!contactIds.isEmpty()) {
                importSelectedContacts(contactIds);
            } else {
                Toast.makeText(this, getString(R.string.contacts_import_none_selected), Toast.LENGTH_SHORT).show();
            }
        } else {
            GenericBottomSheetDialog.GenericBottomSheetOptions options = new GenericBottomSheetDialog.GenericBottomSheetOptions(
                    getString(R.string.permission_rationale_contact_variant_title),
                    getString(R.string.permission_rationale_contact_variant_description),
                    getString(R.string.action_goto_settings)
            );
            options.setDrawableRes(R.drawable.ic_permission_contact_access);
            // The bottom button only gets a label and no callback, so it just dismisses the sheet.
            options.setBottomButtonText(getString(R.string.common_later));
            options.setOnTopButton(() -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a "package:<this app>" URI so the settings intent opens this app's detail
                // page, where the contact permission can be granted.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                return null;
            });

            GenericBottomSheetDialog genericBottomSheetDialog = new GenericBottomSheetDialog(options);
            genericBottomSheetDialog.show(getSupportFragmentManager(), "permissionCheck");
        }
    }

    @Override
    public void onBackPressedCompat() {
        super.onBackPressedCompat();
        // Sets RESULT_CANCELED so the caller can tell backing out apart from a completed import,
        // which returns RESULT_OK.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void importSelectedContacts(List<String> contactIds) {
        new MultipleContactsImportTask(contactIds).execute();
    }

    /**
     * Runs the imports off the main thread, because each import queries the provider and then
     * blocks on the server request. The Integer result is the number of contacts imported without
     * an exception.
     */
    private class MultipleContactsImportTask extends AsyncTask<Void, Integer, Integer> {

        private final List<String> contactIds;
        /**
         * The size is captured when the task is created; the loop in doInBackground reads
         * contactIds.size() directly.
         */
        private final int totalContacts;

        public MultipleContactsImportTask(List<String> contactIds) {
            this.contactIds = contactIds;
            this.totalContacts = contactIds.size();
        }

        @Override
        protected void onPreExecute() {
            overlayImport.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int successfulImports = 0;

            for (int i = 0; i < contactIds.size(); i++) {
                // Cancellation is checked once per contact, so a contact already being imported
                // finishes before the loop stops.
                if (isCancelled()) {
                    break;
                }
                // Each contact is isolated: an exception is logged and the loop continues. For
                // example, with three IDs where the second fails, the result is 2 and the screen
                // still closes with RESULT_OK.
                try {
                    String contactId = contactIds.get(i);
                    importSingleContactById(contactId);
                    successfulImports++;
                } catch (Exception e) {
                    Log.e("ContactImport", "Error importing contact ID: " + contactIds.get(i), e);
                }

                // Progress counts attempted contacts (1 to n), successful or not, and is published
                // even after a failure.
                publishProgress(i + 1);
            }

            return successfulImports;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer successfulImports) {
            Handler handler = new Handler(Looper.getMainLooper());
            // After a one-second pause, the overlay is hidden. If no contact was imported, a
            // failure message is shown and the screen stays open; otherwise it closes with RESULT_OK.
            handler.postDelayed(() -> {
                overlayImport.setVisibility(View.GONE);
                if (successfulImports == 0) {
                    Toast.makeText(ContactPickerActivity.this, getString(R.string.AddContact_toast_postingFailure), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ContactPickerActivity.this, getString(R.string.contacts_import_confirmation_message), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }, 1000);
        }
    }

    /**
     * Runs on the background thread and blocks until the server request finishes. Exceptions from
     * parsing the ID, closing the photo stream or the save propagate to doInBackground, where they
     * count as a failed import.
     */
    private void importSingleContactById(String contactId) throws Exception {
        // The ID must be a numeric contacts-provider row ID; anything else makes Long.parseLong
        // throw NumberFormatException.
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        Set<IDevice> devices = new HashSet<>();
        Set<IAddress> addresses = new HashSet<>();
        String firstname = null;
        String name = null;
        Calendar birthday = null;

        try (Cursor nameCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[]{contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null)) {
            // Only the first structured-name row is read. If there is none, first and last name
            // stay null and the contact is still saved.
            if (nameCursor != null && nameCursor.moveToFirst()) {
                firstname = nameCursor.getString(nameCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                name = nameCursor.getString(nameCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
            }
        }

        Bitmap photo = null;
        // The photo is optional: with no stream, photo stays null and is passed to the save as
        // null.
        InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
        if (inputStream != null) {
            photo = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }

        try (Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =? ", new String[]{contactId}, null)) {
            while (phones != null && phones.moveToNext()) {
                int phoneType = phones.getInt(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
                String value = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The provider's phone TYPE is converted with getDeviceTypeFromPhoneType, so every
                // number becomes a device of some phone-like kind.
                DeviceTypeEnum deviceType = getDeviceTypeFromPhoneType(phoneType);

                DeviceBean device = new DeviceBean();
                device.setDeviceType(deviceType);
                device.setValue(value);
                devices.add(device);
            }
        }

        try (Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =? ", new String[]{contactId}, null)) {
            while (emails != null && emails.moveToNext()) {
                String email = emails.getString(emails.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA));

                DeviceBean device = new DeviceBean();
                // Every email row becomes a device of kind EMAIL, whatever email type the provider
                // stores.
                device.setDeviceType(DeviceTypeEnum.EMAIL);
                device.setValue(email);
                devices.add(device);
            }
        }

        try (Cursor postalAddresses = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =? AND " + ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE}, null)) {
            while (postalAddresses != null && postalAddresses.moveToNext()) {
                String street = postalAddresses.getString(postalAddresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                String city = postalAddresses.getString(postalAddresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                String country = postalAddresses.getString(postalAddresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                // Joins the non-null parts with single spaces. For example, street "1 Main St",
                // city null and country "France" give "1 Main St France". If only the city is set,
                // the result starts with a space.
                StringBuilder address = new StringBuilder();
                if (street != null) {
                    address.append(street);
                }
                if (city != null) {
                    address.append(" ").append(city);
                }
                if (country != null) {
                    address.append(" ").append(country);
                }

                AddressBean addressBean = new AddressBean();
                GeocodedAddress geocodedAddress = new GeocodedAddress();
                addressBean.setGeocodedAddress(geocodedAddress);

                // The bean is added only if at least one part produced text. If street, city and
                // country are all null, the address is dropped.
                if (!TextUtils.isEmpty(address.toString())) {
                    geocodedAddress.setFormattedAddress(address.toString());
                    addresses.add(addressBean);
                }
            }
        }

        try (Cursor birthdays = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =? AND " + ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE}, null)) {
            // Without an event cursor the contact is not imported
            if (birthdays == null) {
                return;
            }
            // Only birthday events are used, and only the first one that parses successfully,
            // because the break is reached only after parse returns.
            while (birthdays.moveToNext()) {
                int eventType = birthdays.getInt(birthdays.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.TYPE));
                if (eventType == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
                    String birthdayStr = birthdays.getString(birthdays.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.START_DATE));
                    try {
                        // Expects a full "yyyy-MM-dd" date. Any other format, or a null
                        // START_DATE, throws, and the exception is caught below so the contact is
                        // imported without a birthday.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Date date = format.parse(birthdayStr);
                        if (date != null) {
                            // The parsed date is local midnight. Its value is passed through
                            // DateTimeUtil.getCalendarTranslatingTimeZoneToGmt, and the long it
                            // returns becomes the stored date.
                            date = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(date, true));
                            birthday = Calendar.getInstance();
                            birthday.setTime(date);
                        }
                        break;
                    } catch (Exception e) {
                        // A birthday that does not parse is skipped and the loop moves on to the
                        // next birthday event, if there is one.
                        Log.e("Not a valid value in the native db: ignore");
                    }
                }
            }
        }

        ContactBean contact = new ContactBean();
        contact.setFirstName(firstname);
        contact.setLastName(name);
        contact.setDevices(devices);
        contact.setAddresses(addresses);
        // Leaves the birth date unset when no parsable birthday was found.
        if (birthday != null) {
            contact.setBirthDate(birthday.getTime());
        }

        // The save and the list refresh both go through the same cacheRequest, so the dialog and
        // the wait below cover both.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        dataAccess.contactCreateOrUpdate(cacheRequest, contact, false, photo);
        // Reloads the contact list from the network after the save.
        dataAccess.getContactList(cacheRequest, CacheControl.NETWORK);
        // This method runs on the background thread, so the progress, success and failure dialog
        // is built and started on the UI thread. finishOnSuccess(false) keeps the screen open; the
        // task closes it once every contact has been tried.
        HandlerUtil.runOnUiThread(() -> RequestWithDialog.getBuilder()
                .messageOngoing(R.string.AddContact_toast_posting)
                .messageSuccess(R.string.AddContact_toast_postingSuccess)
                .messageFail(R.string.AddContact_toast_postingFailure)
                .finishOnSuccess(false).build()
                .doIt(this, cacheRequest));
        // waits until the server saved the contact (and the cached list has it) before the next one and the screen's close
        cacheRequest.get();
    }

    /**
     * Left empty: this screen works only from the intent extras and does not react to data loads.
     */
    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onLoadData(CacheControl cacheControl) {

    } // Nothing to load

    private static DeviceTypeEnum getDeviceTypeFromPhoneType(int phoneType) {
        // Mapping the phone type flags to DeviceTypeEnum
        switch (phoneType) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return DeviceTypeEnum.PHONE_HOME;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return DeviceTypeEnum.PHONE_WORK;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
            // Work mobile numbers are stored as MOBILE, just like personal mobiles.
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                return DeviceTypeEnum.MOBILE;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return DeviceTypeEnum.FAX_WORK;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                return DeviceTypeEnum.FAX_HOME;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                return DeviceTypeEnum.PAGER;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
            // Any type not listed above, such as main or custom, also falls through to PHONE.
            default:
                return DeviceTypeEnum.PHONE; // Default to PHONE for "OTHER"
        }
    }
}
