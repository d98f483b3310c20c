/*
 * Mirrors server data for the first account of this app's account type into the Android contacts
 * and calendar providers. The static request methods queue a sync with extras for family scope,
 * mode and forced refresh, and the framework then calls onPerformSync on a sync thread.
 * onPerformSync records an analytics event, hands off to logout when no account is logged in, or
 * only initializes the family scope when none is known, and otherwise dispatches by authority.
 * Contact sync deletes every raw contact of the account and re-inserts each network contact as one
 * operation batch. Calendar sync first reconciles one calendar per family through CAL_SYNC1, then,
 * per calendar, deletes local events that are unknown or changed and inserts the missing ones with
 * their reminders.
 */
package com.draladex.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.appwidget.AppWidgetManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.format.Time;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.Event.Action;
import com.draladex.analytics.Event.Category;
import com.draladex.analytics.Event.Label;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.appwidget.CalendarMonthWidgetProvider;
import com.draladex.appwidget.CalendarWidgetProvider;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.StringUtil;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.addressbook.IPerson;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.task.RecurrencyEnum;


import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Triple;

/**
 * Take care of events and contact synchronization with the content provider in
 * this application.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter
{

    /**
     * Columns read when listing the account's calendars; initializeCalendars looks up _ID and
     * CAL_SYNC1 by name, so their position here does not matter to it.
     */
    public static final String[] CALENDAR_PROJECTION = new String[]{
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.CAL_SYNC1};
    private static final String CALENDAR_SYNC_ID = CalendarContract.Calendars._SYNC_ID;
    /**
     * Order matters: synchronizeEvents reads these columns by position, 0 as the row id, 1 as the
     * sync id holding the network meta id, 2 as the stored modification time, 3 as the title and 4
     * as the location, so reordering breaks the change check.
     */
    public static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Events._ID, CalendarContract.Events._SYNC_ID, CalendarContract.Events.SYNC_DATA1, CalendarContract.Events.TITLE,
            CalendarContract.Events.EVENT_LOCATION};
    /**
     * Synchronization process have a scope of synchronization (family). This
     * value is the key value for bundles to get the scope.
     */
    private static final String SYNCHRONIZATION_FAMILY_SCOPE = "family_scope";
    /**
     * Boolean extra; onPerformSync defaults it to true when absent, so a sync without it reads
     * from the network instead of the cache.
     */
    private static final String SYNCHRONIZATION_FORCE_REFRESH = "forceRefresh";
    /**
     * Extra key for the mode; when the extra is missing, onPerformSync reports the sync with the
     * unknown label.
     */
    public static String SYNCHRONIZATION_MODE = "synchronizationMode";
    /**
     * requestSync in this class never writes this value; onPerformSync labels any mode other than
     * FROM_APPLICATION as periodic.
     */
    public static int SYNCHRONIZATION_MODE_PERIODIC = 0;
    /**
     * Written by requestSync for every sync the app asks for itself.
     */
    public static int SYNCHRONIZATION_MODE_FROM_APPLICATION = 1;
    /**
     * Context used for the content resolver, string and dimension resources, and the app
     * preferences during a sync.
     */
    private final Context mContext;


    /**
     * @return the account.
     */
    public static Account getFWAccount(Context context)
    {
        // Takes the first account of the type given by AccountHelper, or returns null when the
        // device has no such account.
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(AccountHelper.get().getAccountType());
        if (accounts.length > 0 && accounts.length > 0) // keep only the first one
        {
            return accounts[0];
        }
        return null;
    }


    /**
     * autoInitialize is passed straight to the framework base class.
     */
    public SyncAdapter(Context context, boolean autoInitialize)
    {
        super(context, autoInitialize);
        mContext = context;
    }

    /**
     * Deletes the calendars of the account which no longer match a family and
     * creates a calendar for each family which has none.
     *
     * @return the family id of each calendar associated with the ID of that
     * calendar.
     */
    private static Map<String, Long> initializeCalendars(Context context, Account account, ContentResolver resolver)
    {
        // Maps each family meta id string to a calendar row id; it is filled both from existing
        // calendars that still match a family and from calendars created below.
        Map<String, Long> intentsToCalendar = new HashMap<String, Long>();

        // Without calendar permission this returns null rather than an empty map, and
        // synchronizeEvents treats null as nothing to synchronize.
        if (!PermissionManager.checkPermission(context, FWPermission.CALENDAR))
        {
            return null;
        }
        // Registering the family list query on the request does not run it; results are only read
        // after doItAndGet below.
        CacheRequest cacherequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccessExtFamily = DataAccessFactory.getDataAccess();
        // Families are always read from the network.
        CacheResultList<IExtendedFamily, List<IExtendedFamily>> extendedFamiliesObservable = dataAccessExtFamily.getExtendedFamilyList(cacherequest, CacheControl.NETWORK);
        // Used as a work list: each family matched to an existing calendar is removed, so what is
        // left afterwards needs a new calendar.
        Map<String, IExtendedFamily> familiesFromNetwork = new HashMap<String, IExtendedFamily>();
        try
        {
            // Any failure aborts with null before the calendar loop, so no calendar is deleted on
            // the basis of a partial or missing family list.
            cacherequest.doItAndGet();
            for (IExtendedFamily iExtendedFamily : extendedFamiliesObservable.getCurrent())
            {
                familiesFromNetwork.put(iExtendedFamily.getMetaId().toString(), iExtendedFamily);
            }
        }
        catch (Exception e)
        {
            Log.e(e, "create sync account error");
            return null;
        }

        // Find all the calendars for the given account.
        ContentResolver contentResolver = context.getContentResolver();
        // Selects calendars by account type and owner account; calendars created below store
        // account.name as owner, so they match on later runs.
        Cursor cursor =
                contentResolver.query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, "((" + CalendarContract.Calendars.ACCOUNT_TYPE + "=? AND "
                        + CalendarContract.Calendars.OWNER_ACCOUNT + " = ?))", new String[]{
                        account.type, account.name}, null);
        // A null cursor also yields null, leaving calendars and events untouched.
        if (cursor == null)
        {
            return null;
        }
        try
        {
            while (cursor.moveToNext())
            {
                Long calendarId = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));

                String intentId = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CAL_SYNC1));
                // Make sure that the calendar still corresponds to a family.
                if (familiesFromNetwork.remove(intentId) == null)
                {
                    // family not found: deleting
                    resolver.delete(appendCallerIsSyncAdapter(CalendarContract.Calendars.CONTENT_URI, account), CalendarContract.Calendars._ID + "=" + calendarId, null);
                }
                else
                {
                    // Kept calendars are recorded so their events get synchronized.
                    intentsToCalendar.put(intentId, calendarId);
                }
            }
        }
        finally
        {
            cursor.close();
        }
        // The remaining families have no associated calendar yet.
        for (Entry<String, IExtendedFamily> entry : familiesFromNetwork.entrySet())
        {
            // The key is the same meta id string that is stored in CAL_SYNC1 below.
            String stringId = entry.getKey();
            IExtendedFamily extendedFamily = entry.getValue();
            String name = extendedFamily.getName();
            // Create a calendar.
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
            // Read-only access, so calendar apps show these events but changes arrive only through
            // this sync.
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ);
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);
            // The calendar time zone is the device's time zone at creation time.
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, Time.getCurrentTimezone());

            // Every family calendar gets the same fixed color.
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#67740F"));

            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            // With a family named X the calendar is shown as the applicationName string, a space,
            // then X.
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, context.getString(R.string.applicationName) + " " + name);

            // CAL_SYNC1 holds the family meta id; it is how later runs tie this calendar back to
            // its family.
            values.put(CalendarContract.Calendars.CAL_SYNC1, stringId);
            Uri calendarUri = null;
            try
            {
                // The insert goes through the sync adapter URI, with account type and name added
                // as query parameters.
                calendarUri = resolver.insert(appendCallerIsSyncAdapter(CalendarContract.Calendars.CONTENT_URI, account), values);
                if (calendarUri == null)
                {
                    Log.e("Could not create the DralaDex calendar for an unknown reason");
                    // A family whose calendar could not be created is left out of the map and gets
                    // no events this run; the next run tries again because no calendar carries its
                    // id.
                    continue;
                }
                Log.d("Calendar created for %s", account.name);
                Long calendarId = ContentUris.parseId(calendarUri);
                // Same key as stringId, so a created calendar and a matched existing one are keyed
                // alike.
                intentsToCalendar.put(extendedFamily.getMetaId().toString(), calendarId);
            }
            catch (Exception e)
            {
                // A failure for one family is logged and the loop goes on with the next.
                Log.e(e, "Could not create the DralaDex calendar for " + account.name);
            }
        }
        // May be empty when there are no families and no calendars, in which case no events are
        // synchronized.
        return intentsToCalendar;
    }

    /**
     * No family scope is passed, so onPerformSync falls back to the current scope of
     * MultiFamilyManager.
     */
    public static void requestContactSync(Context context, boolean forceRefresh)
    {
        requestSync(context, ContactsContract.AUTHORITY, null, forceRefresh);
    }

    public static void requestCalendarSync(Context context, boolean forceRefresh)
    {
        // Null scope means onPerformSync uses the current family scope.
        requestCalendarSync(context, null, forceRefresh);
    }

    public static void requestCalendarSync(Context context, String familyScope, boolean forceRefresh)
    {
        // ContentResolver.requestSync only queues the sync, so the widget refreshes below run at
        // once and do not wait for it to finish.
        requestSync(context, CalendarContract.AUTHORITY, familyScope, forceRefresh);

        CalendarWidgetProvider.refreshWidgets(context, familyScope);
        CalendarMonthWidgetProvider.Refresh.refreshWidget(context, AppWidgetManager.INVALID_APPWIDGET_ID, familyScope);
    }

    private static void requestSync(Context context, String authority, String familyScope, boolean forceRefresh)
    {
        // Like getFWAccount, only the first account of the type is used.
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(AccountHelper.get().getAccountType());
        Account account = accounts.length > 0 ? accounts[0] : null;
        if (account != null)
        {
            // getIsSyncable returns a positive value only when the account is syncable for this
            // authority; if it is not, or automatic sync is off, no sync is requested.
            if (ContentResolver.getIsSyncable(account, authority) > 0 && ContentResolver.getSyncAutomatically(account, authority))
            {
                // Pass the settings flags by inserting them in a bundle
                Bundle settingsBundle = new Bundle();
                // Marks the request as manual, which the framework treats as user-initiated.
                settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                settingsBundle.putInt(SYNCHRONIZATION_MODE, SYNCHRONIZATION_MODE_FROM_APPLICATION);
                // Without a scope the key stays absent and onPerformSync uses the current family
                // scope.
                if (familyScope != null)
                {
                    settingsBundle.putString(SYNCHRONIZATION_FAMILY_SCOPE, familyScope);
                }
                // Always written, so app-requested syncs carry an explicit refresh choice instead
                // of the default true.
                settingsBundle.putBoolean(SYNCHRONIZATION_FORCE_REFRESH, forceRefresh);

                ContentResolver.requestSync(account, authority, settingsBundle);
            }
        }
    }

    /**
     * Adds caller_is_syncadapter=true and the account type and name as query parameters; the
     * ContactsContract constant names are the same strings the calendar provider expects, which
     * lets this helper serve both providers.
     */
    private static Uri appendCallerIsSyncAdapter(Uri uri, Account account)
    {
        return uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(ContactsContract.Groups.ACCOUNT_TYPE, account.type).appendQueryParameter(ContactsContract.Groups.ACCOUNT_NAME, account.name).build();
    }


    /**
     * Retrieve the picture at the given uri as JPEG bytes into the given reference.
     */
    private static void retrieveAvatarBytes(Context ctx, String avatarFileName, AtomicReference<byte[]> retrievedBytesReference)
    {


        // With no file name the reference keeps its initial value, which the caller sets to null.
        if (avatarFileName != null)
        {
            // The notification big-picture width resource is passed to BitmapUtil.retrieveBitmap
            // as the target size.
            int targetSize = ctx.getResources().getDimensionPixelSize(R.dimen.notification_bigPicture_width);
            Bitmap retTemp = BitmapUtil.retrieveBitmap(ctx, avatarFileName, targetSize);
            // A null bitmap also leaves the reference unchanged.
            if (retTemp != null)
            {
                ByteArrayOutputStream requiredBmpStream = new ByteArrayOutputStream();
                // Compresses at JPEG quality 80 into the in-memory stream.
                retTemp.compress(Bitmap.CompressFormat.JPEG, 80, requiredBmpStream);
                byte[] pictureBytes = null;
                try
                {
                    // toByteArray allocates a new array; if memory runs out the error is logged
                    // and the reference keeps its previous value.
                    pictureBytes = requiredBmpStream.toByteArray();
                    retrievedBytesReference.set(pictureBytes);
                }
                catch (OutOfMemoryError e)
                {
                    Log.w(e, "Not enough memory for this operation");
                }
            }
        }
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult)
    {
        // Runs on the framework's sync thread, one authority per call.
        Log.d("Starting a synchronization for the authority '" + authority + "' with extra=" + extras);

        // The scope comes from the extras when requestSync put one there, otherwise from
        // MultiFamilyManager; it can still be null when neither has one.
        final String familyScope = extras.getString(SYNCHRONIZATION_FAMILY_SCOPE, MultiFamilyManager.get().getFamilyScope());
        // Null, not a default number, so a sync without the mode extra can be told apart below.
        final Integer synchronizationMode = extras.containsKey(SYNCHRONIZATION_MODE) ? extras.getInt(SYNCHRONIZATION_MODE) : null;
        // A missing flag means a forced network refresh.
        final boolean forceRefresh = extras.getBoolean(SYNCHRONIZATION_FORCE_REFRESH, true);

        // Only the contacts and calendar authorities produce an analytics event; any other
        // authority leaves action null.
        Action action = null;
        if (authority.equals(ContactsContract.AUTHORITY))
        {
            action = Action.CONTACTS;
        }
        else if (authority.equals(CalendarContract.AUTHORITY))
        {
            action = Action.CALENDAR;
        }
        if (action != null)
        {
            // Null mode gets the unknown label; the FROM_APPLICATION value gets the from-app
            // label; any other value is labelled periodic.
            if (synchronizationMode == null)
                AnalyticsHelperFactory.get().trackEvent(new Event(Category.APP_SYNC, action, Label.SYNC_UNKNOWN));
            else
                AnalyticsHelperFactory.get().trackEvent(
                        new Event(Category.APP_SYNC, action, synchronizationMode == SYNCHRONIZATION_MODE_FROM_APPLICATION ? Label.SYNC_FROMAPP : Label.SYNC_PERIODIC));
        }

        // No stored logged account id means the user is logged out: the logout runs on a separate
        // thread after one second, and this method returns at once without touching either
        // provider.
        if (!AppPrefsHelper.get(mContext).containsLoggedAccountId())
        { // No logged account: the user is logged out
            new Thread()
            {
                @Override
                public void run()
                {
                    // Wait 1 second before logging out
                    SystemClock.sleep(1000);
                    LogoutHelper.get().logout();
                }
            }.start();

            return;
        }
        // Without a scope, only initialize it.
        if (familyScope == null)
        {
            try
            {
                MultiFamilyManager.get().initializeFamilyScope();
                return;
            }
            catch (Exception e)
            {
                Log.w(e, "onPerformSync Could not initialize family scope");
                return;
            }
        }
        // Execute synchronization.
        if (authority.equals(ContactsContract.AUTHORITY))
        {
            // Contact sync does not use the family scope; the scope only decides whether
            // synchronization runs at all.
            synchronizeContact(syncResult, account);
        }
        if (authority.equals(CalendarContract.AUTHORITY))
        {
            // Calendar sync goes through every family calendar from initializeCalendars, not just
            // the given scope.
            synchronizeEvents(syncResult, account, forceRefresh);
        }
        Log.d("The synchronization for the authority '" + authority + "' is now over.");
    }

    /**
     * Replaces all the raw contacts of the account in the ContentProvider by the
     * shared contacts (i.e. {@code IContact}) retrieved from the network.
     */
    private void synchronizeContact(SyncResult syncResult, Account account)
    {
        // Execute the service call to get the list of contacts.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // Contacts are always read from the network here, whatever the refresh flag.
        CacheResult contactListObservable = DataAccessFactory.getDataAccess().getContactList(cacheRequest, CacheControl.NETWORK);
        Throwable serviceException = null;
        try
        {
            cacheRequest.doItAndGet();
        }
        catch (Exception e)
        {
            // An exception the global handler already dealt with ends the sync without updating
            // any statistics.
            if (GlobalExceptionHandler.get().handleException(null /* we have no progressManager */, e, false).hasHandledException)
            {
                return; // already handled => displayed to user
            }
            serviceException = e;
        }
        if (serviceException != null)
        {
            Log.w(serviceException, "Could retrieve data: cannot synchronize");
            // Counting an I/O exception marks the result as a soft error, which lets the framework
            // retry the sync later.
            syncResult.stats.numIoExceptions++;
            return;
        }
        // The cast assumes the contact list query yields a List of IContact.
        List<IContact> contacts = (List<IContact>) contactListObservable.getCurrent();

        //
        // Deleting all raw contacts of the account
        //
        ContentResolver contentResolver = mContext.getContentResolver();
        try
        {
            // Full replacement: all of the account's raw contacts go before any insert; if the
            // delete fails, a database error is reported and nothing is inserted.
            deleteAllContacts(contentResolver, account);
        }
        catch (Exception e)
        {
            Log.e(e, "Cannot delete all the raw contacts: cannot continue the synchronization");
            syncResult.databaseError = true;
            return;
        }

        //
        // Creating shared contact from retrieved data from network
        //
        for (IContact contact : contacts)
        {
            // The raw contact id is null, so every contact becomes a new raw contact with its
            // contact id as sync id.
            createOrUpdateContact(contentResolver, syncResult, account, contact, contact.getContactId().toString(), null);
        }
    }

    /**
     * A failure for one contact is counted as a skipped entry and does not stop the loop; each
     * success counts as one entry and one insert.
     */
    private void createOrUpdateContact(ContentResolver contentResolver, SyncResult syncResult, Account account, IContact contact, String stringId, Long id)
    {
        try
        {
            createRawContact(contentResolver, account, id, contact, stringId);
            syncResult.stats.numEntries++;
            syncResult.stats.numInserts++;

        }
        catch (Exception e)
        {
            Log.w(e, "Could not create the contact with id '%s'", stringId);
            syncResult.stats.numSkippedEntries++;
        }
    }

    /**
     * Same counting as createOrUpdateContact, for a family member profile.
     */
    private void createOrUpdateFamilyMember(ContentResolver contentResolver, SyncResult syncResult, Account account, IProfile member, String stringId, Long id)
    {
        try
        {
            createRawContact(contentResolver, account, id, member, stringId);
            syncResult.stats.numEntries++;
            syncResult.stats.numInserts++;
        }
        catch (Exception e)
        {
            Log.w(e, "Could not create the family member with id '%s'", stringId);
            syncResult.stats.numSkippedEntries++;
        }
    }

    /**
     * Builds one batch for one person and submits it in a single applyBatch call; operation 0 is
     * either the raw contact insert or, for an existing raw contact, the delete of its data rows,
     * and every data row added after it depends on that order.
     */
    private <T extends IPerson & IHasMedia> void createRawContact(ContentResolver contentResolver, Account account, Long rawContactId, T contact, String syncId)
            throws RemoteException, OperationApplicationException
    {
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        if (rawContactId == null)
        {
            // Adds the account and account type to the list of operations.
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI);
            builder.withValue(RawContacts.ACCOUNT_TYPE, account.type);
            builder.withValue(RawContacts.ACCOUNT_NAME, account.name);
            // SYNC1 keeps the network id on the raw contact row.
            builder.withValue(RawContacts.SYNC1, syncId);
            operationList.add(builder.build());
        }
        else
        {
            // Cleaning all data associated with a contact
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{rawContactId.toString()});
            operationList.add(builder.build());
        }
        // The display name is the first name alone: first name Ana and last name Lee give display
        // name Ana, given name Ana and family name Lee.
        String displayIntentName = contact.getFirstName();

        // Creates user name.
        String firstName = contact.getFirstName();
        String lastName = contact.getLastName();
        String name = displayIntentName;
        ContentProviderOperation.Builder builder = newContactDataBuilder(StructuredName.CONTENT_ITEM_TYPE, rawContactId);
        builder.withValue(StructuredName.DISPLAY_NAME, name);
        builder.withValue(StructuredName.GIVEN_NAME, firstName);
        builder.withValue(StructuredName.FAMILY_NAME, lastName);
        operationList.add(builder.build());

        // Set contact picture
        AtomicReference<byte[]> retrievedPictureRef = new AtomicReference<byte[]>(null);
        // A photo row is added only for a non-default picture with at least one media, and only
        // the first media's picture URL is used.
        if (!contact.isPictureDefault())
        {
            IHasMedia hasMedia = contact;
            if (hasMedia.getMedias().size() >= 1)
            {
                retrieveAvatarBytes(mContext, hasMedia.getMedias().get(0).getPictureUrl().toString(), retrievedPictureRef);
                builder = newContactDataBuilder(Photo.CONTENT_ITEM_TYPE, rawContactId);
                builder.withValue(Photo.PHOTO, retrievedPictureRef.get());
                operationList.add(builder.build());
            }
        }

        // Every phone-like device type becomes a Phone row with the matching Phone type, EMAIL
        // becomes an Email row, and a type not listed in the switch adds no row.
        for (IDevice device : contact.getDevices())
        {
            switch (device.getDeviceType())
            {
                case PHONE:
                    builder = newContactDataBuilder(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId);
                    builder.withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_MAIN);
                    builder.withValue(CommonDataKinds.Phone.NUMBER, device.getValue());
                    operationList.add(builder.build());
                    break;
                case PHONE_HOME:
                    builder = newContactDataBuilder(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId);
                    builder.withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_HOME);
                    builder.withValue(CommonDataKinds.Phone.NUMBER, device.getValue());
                    operationList.add(builder.build());
                    break;
                case PHONE_WORK:
                    builder = newContactDataBuilder(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId);
                    builder.withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_WORK);
                    builder.withValue(CommonDataKinds.Phone.NUMBER, device.getValue());
                    operationList.add(builder.build());
                    break;
                case MOBILE:
                    builder = newContactDataBuilder(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId);
                    builder.withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);
                    builder.withValue(CommonDataKinds.Phone.NUMBER, device.getValue());
                    operationList.add(builder.build());
                    break;
                case FAX_HOME:
                    builder = newContactDataBuilder(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId);
                    builder.withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_FAX_HOME);
                    builder.withValue(CommonDataKinds.Phone.NUMBER, device.getValue());
                    operationList.add(builder.build());
                    break;
                case FAX_WORK:
                    builder = newContactDataBuilder(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId);
                    builder.withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_FAX_WORK);
                    builder.withValue(CommonDataKinds.Phone.NUMBER, device.getValue());
                    operationList.add(builder.build());
                    break;
                case PAGER:
                    builder = newContactDataBuilder(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId);
                    builder.withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_PAGER);
                    builder.withValue(CommonDataKinds.Phone.NUMBER, device.getValue());
                    operationList.add(builder.build());
                    break;
                case OTHER:
                    builder = newContactDataBuilder(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId);
                    builder.withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_OTHER);
                    builder.withValue(CommonDataKinds.Phone.NUMBER, device.getValue());
                    operationList.add(builder.build());
                    break;
                case EMAIL:
                    builder = newContactDataBuilder(CommonDataKinds.Email.CONTENT_ITEM_TYPE, rawContactId);
                    builder.withValue(CommonDataKinds.Email.DATA, device.getValue());
                    operationList.add(builder.build());
                    break;
            }
        }
        // A null address list adds no rows; each address becomes one postal row holding its
        // formatted geocoded address in the DATA column.
        if (contact.getAddresses() != null)
        {
            for (IAddress ffAddress : contact.getAddresses())
            {
                builder = newContactDataBuilder(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, rawContactId);
                builder.withValue(CommonDataKinds.StructuredPostal.DATA, ffAddress.getGeocodedAddress().getFormattedAddress());
                // A null place type maps to OTHER, HOME and UNKNOWN to HOME, WORK to WORK,
                // SOMETHING_ELSE to OTHER; any other type is stored as CUSTOM with the type name
                // made readable as its label.
                if (ffAddress.getPlaceType() == null)
                {
                    builder.withValue(CommonDataKinds.StructuredPostal.TYPE, CommonDataKinds.StructuredPostal.TYPE_OTHER);
                }
                else
                {
                    switch (ffAddress.getPlaceType())
                    {
                        case HOME:
                        case UNKNOWN:
                            builder.withValue(CommonDataKinds.StructuredPostal.TYPE, CommonDataKinds.StructuredPostal.TYPE_HOME);
                            break;
                        case WORK:
                            builder.withValue(CommonDataKinds.StructuredPostal.TYPE, CommonDataKinds.StructuredPostal.TYPE_WORK);
                            break;
                        case SOMETHING_ELSE:
                            builder.withValue(CommonDataKinds.StructuredPostal.TYPE, CommonDataKinds.StructuredPostal.TYPE_OTHER);
                            break;
                        default:
                            builder.withValue(CommonDataKinds.StructuredPostal.TYPE, CommonDataKinds.StructuredPostal.TYPE_CUSTOM);
                            builder.withValue(CommonDataKinds.StructuredPostal.LABEL, StringUtil.stringToHumanReadable(ffAddress == null ? null : String.valueOf(ffAddress.getPlaceType()), true));
                            break;
                    }
                }
                operationList.add(builder.build());
            }
        }
        // The birthday becomes a contact Event row of type birthday, formatted as year-month-day
        // in the device's default time zone.
        if (contact.getBirthDate() != null)
        {
            builder = newContactDataBuilder(CommonDataKinds.Event.CONTENT_ITEM_TYPE, rawContactId);
            builder.withValue(CommonDataKinds.Event.TYPE, CommonDataKinds.Event.TYPE_BIRTHDAY);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            builder.withValue(CommonDataKinds.Event.START_DATE, dateFormat.format(contact.getBirthDate()));
            operationList.add(builder.build());
        }

        // RemoteException or OperationApplicationException goes to the caller, which counts the
        // person as skipped.
        contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
    }

    /**
     * Deleting through the sync adapter URI removes the rows instead of only marking them deleted;
     * the selection matches account type and name, so other accounts' contacts stay.
     */
    private void deleteAllContacts(ContentResolver contentResolver, Account account)
    {
        Log.d("Deleting all raw contacts");
        contentResolver.delete(appendCallerIsSyncAdapter(RawContacts.CONTENT_URI, account), ContactsContract.Groups.ACCOUNT_TYPE + "=? AND "
                + ContactsContract.Groups.ACCOUNT_NAME + "=?", new String[]{
                account.type, account.name});
    }

    /**
     * Creates an insert for one data row of the given MIME type; with a null id the raw contact id
     * is taken from the result of operation 0, so the raw contact insert must stay first in the
     * batch.
     */
    private ContentProviderOperation.Builder newContactDataBuilder(String type, Long id)
    {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        if (id == null)
        {
            builder.withValueBackReference(Data.RAW_CONTACT_ID, 0);
        }
        else
        {
            builder.withValue(Data.RAW_CONTACT_ID, id);
        }
        builder.withValue(Data.MIMETYPE, type);
        return builder;
    }

    /**
     * Runs the per-family sync for each calendar; a null map from initializeCalendars (no
     * permission, network failure or null cursor) means no event work at all.
     */
    private void synchronizeEvents(SyncResult syncResult, Account account, boolean forceRefresh)
    {
        Map<String, Long> intentToCalendar = initializeCalendars(getContext(), account, getContext().getContentResolver());
        if (intentToCalendar != null)
        {
            for (Entry<String, Long> intent : intentToCalendar.entrySet())
            {
                // The family meta id is passed as the scope for that calendar's data queries.
                synchronizeEvents(syncResult, account, intent.getKey(), intentToCalendar.get(intent.getKey()), forceRefresh);
            }
        }
    }

    /**
     * Synchronizes the events of a family into its calendar:
     * <ul>
     * <li>deletes the local events which are unknown or modified</li>
     * <li>creates the events which are missing locally</li>
     * </ul>
     */
    private void synchronizeEvents(SyncResult syncResult, Account account, String familyScope, Long calendarId, boolean forceRefresh)
    {
        // A forced refresh always hits the network; otherwise cached data is used unless it is
        // stale.
        CacheControl cacheMode = forceRefresh ? CacheControl.NETWORK : CacheControl.CACHE_AND_NETWORK_IF_STALE;
        Log.d("sync starting event cache=" + cacheMode);
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess da = DataAccessFactory.getDataAccess();
        // All four queries are registered on one request and run together by doItAndGet below.
        CacheResult eventListObservable = da.getEventList(cacheRequest, cacheMode, familyScope, null);
        CacheResult contactListObservable = da.getContactList(cacheRequest, cacheMode, familyScope);
        CacheResult placeListObservable = da.getPlaceList(cacheRequest, cacheMode, familyScope);
        CacheResult profileMapObservable = da.getProfileMap(cacheRequest, cacheMode, familyScope);
        Throwable serviceException = null;
        try
        {
            cacheRequest.doItAndGet();
        }
        catch (Exception e)
        {
            // Already-handled failures end the calendar's sync quietly, as in contact sync.
            if (GlobalExceptionHandler.get().handleException(null /* we have no progressManager */, e, false).hasHandledException)
            {
                return; // already handled => displayed to user
            }
            serviceException = e;
        }
        if (serviceException != null)
        {
            Log.w(serviceException, "Could retrieve data: cannot synchronize");
            syncResult.stats.numIoExceptions++;
            return;
        }
        // These casts assume the query result types; the profile map is keyed by the owner id used
        // for member birthdays.
        List<IEvent> events = (List<IEvent>) eventListObservable.getCurrent();
        List<IContact> contacts = (List<IContact>) contactListObservable.getCurrent();
        List<IPlace> places = (List<IPlace>) placeListObservable.getCurrent();
        Map<?, IProfile> profileForMetaId = (Map<?, IProfile>) profileMapObservable.getCurrent();

        // Process contacts to find the matching one with potential birthday
        // events.
        Map<Object, IContact> contactsWithBirthday = new HashMap<Object, IContact>();
        for (IContact contact : contacts)
        {
            contactsWithBirthday.put(contact.getContactId(), contact);
        }

        // Process places to be easily able to retrieve them.
        Map<String, IPlace> placeForMetaId = new HashMap<String, IPlace>();
        for (IPlace place : places)
        {
            placeForMetaId.put(place.getPlaceId().toString(), place);
        }

        //
        // Creating events retrieved from network.
        //
        HashMap<String, Triple<IEvent, String, String>> eventsToProcess = new HashMap<String, Triple<IEvent, String, String>>();
        for (IEvent event : events)
        {

            // Compute its title and take care of potential birthday event.
            String titleBirthday = null;
            // Birthday events need a reference person: BIRTHDAY_ACCOUNT is resolved through the
            // profile map by owner id, BIRTHDAY through the contact map; an event that cannot be
            // resolved is skipped, so any local copy of it is deleted below.
            if (event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT || event.getEventType() == EventTypeEnum.BIRTHDAY)
            {
                String name = "";
                if (event.getRefPersonId() == null || event.getRefPersonId().isEmpty())
                {
                    Log.w("Cannot synchronize the birthday event with id '%s' which is not related to any contact/member", event.getEventId());
                    continue;
                }
                else if (event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT)
                { // birthday associated with a member
                    IProfile associatedMember = profileForMetaId.get(event.getRefPersonId().getOwnerId());
                    if (associatedMember == null)
                    {
                        Log.w("Cannot synchronize the family member birthday event with id '%s' which is bound to an existing member with id '%s'",
                                event.getEventId(), event.getRefPersonId());
                        continue;
                    }
                    name = associatedMember.getFirstName();
                }
                else if (event.getEventType() == EventTypeEnum.BIRTHDAY)
                {
                    IContact associatedContact = contactsWithBirthday.get(event.getRefPersonId());
                    if (associatedContact == null)
                    {
                        Log.e("Cannot synchronize the shared contact birthday event with id '%s', which is bound to an existing contact with id '%s'",
                                event.getEventId(), event.getRefPersonId());
                        continue;
                    }
                    name = associatedContact.getFirstName();
                }
                // For first name Ana the title is the Wall_birthday string followed by a colon, a
                // space and Ana.
                titleBirthday = mContext.getString(R.string.Wall_birthday) + ": " + name;
            }

            // if place defined, setup its location
            String location = null;
            // A place id takes precedence over the free-text where field; an unknown place id
            // leaves the location null.
            if (event.getPlaceId() != null)
            {
                IPlace place = placeForMetaId.get(event.getPlaceId().toString());
                if (place == null)
                {
                    Log.w("Cannot find the place with id '%s' defined for the event with id '%s", event.getPlaceId(), event.getEventId());
                }
                else
                {
                    location = LocationUtil.getFormattedAddress(place.getGeocodedAddress());
                }
            }
            else
            {
                location = event.getWhere();
            }

            event.getEventId().toString();
            // Add the event to process later.
            eventsToProcess.put(event.getMetaId().toString(), new Triple<IEvent, String, String>(event, titleBirthday, location));
        }

        // Compare the local events one by one with the network events, mapped by sync id
        Uri eventCalendarUri = getEventCalendarUri(account);
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor existingEvents = null;
        try
        {
            // Clean previous events.
            existingEvents =
                    contentResolver.query(eventCalendarUri, EVENT_PROJECTION, "(" + CalendarContract.Events.CALENDAR_ID + "=?)", new String[]{calendarId.toString()}, null);
            Log.d("in BD " + existingEvents.getCount() + " in input " + eventsToProcess.size());
            String eventId;

            String localData;

            String actualTitle;

            String actualLocation;

            // Each local event is checked against the network event with the same sync id.
            while (existingEvents.moveToNext())
            {
                eventId = existingEvents.getString(1);
                localData = existingEvents.getString(2);
                actualTitle = existingEvents.getString(3);
                actualLocation = existingEvents.getString(4);

                Triple<IEvent, String, String> inputEventTriple = eventsToProcess.get(eventId);
                // A local event is deleted when no network event has its sync id, when a non-null
                // location or birthday title differs, or when the stored modification time
                // differs; for network modification time 5000 ms, stored text 5000 matches and
                // 4000 does not. A null location or title skips that comparison.
                if (inputEventTriple == null || (inputEventTriple.getThird() != null && !inputEventTriple.getThird().equals(actualLocation))
                        || (inputEventTriple.getSecond() != null && !inputEventTriple.getSecond().equals(actualTitle))
                        || !Long.toString(inputEventTriple.getFirst().getModifDate().getTime()).equals(localData))
                {
                    // Delete the local event anyway
                    contentResolver.delete(eventCalendarUri, CalendarContract.Events._ID + "=?", new String[]{existingEvents.getString(0)});
                    syncResult.stats.numEntries++;
                    syncResult.stats.numDeletes++;

                }
                else
                {
                    // No change
                    eventsToProcess.remove(eventId);
                    syncResult.stats.numSkippedEntries++;
                }
            }
        }
        catch (SecurityException e)
        {
            Log.e(e, "Cannot list/delete modified events: cannot continue the synchronization");
            syncResult.databaseError = true;
            return;
        }
        catch (Exception e)
        {
            Log.e(e, "Cannot delete all the events: cannot continue the synchronization");
            syncResult.databaseError = true;
            return;
        }
        finally
        {
            // The cursor is closed on every path, including the early returns above.
            if (existingEvents != null)
            {
                existingEvents.close();
            }
        }

        // What remains is every network event that is new or whose local copy was just deleted.
        for (Entry<String, Triple<IEvent, String, String>> entry : eventsToProcess.entrySet())
        {
            IEvent event = entry.getValue().getFirst();
            String stringId = event.getMetaId().toString();
            String name = entry.getValue().getSecond();
            String location = entry.getValue().getThird();
            try
            {
                createEvent(eventCalendarUri, calendarId, contentResolver, account, event, stringId, name, location);
                syncResult.stats.numEntries++;
                syncResult.stats.numInserts++;
            }
            catch (Exception e)
            {
                // The name is only used for the log message; for non-birthday events it falls back
                // to the event text.
                if (name == null)
                {
                    name = event.getText();
                }
                Log.w(e, "Could not create event with id '%s' with text '%s'", stringId, name);
                syncResult.stats.numSkippedEntries++;
            }
        }
    }

    private Uri getEventCalendarUri(Account account)
    {
        // buildUpon().build() yields a copy of the events URI, which then gets the sync adapter
        // parameters.
        return appendCallerIsSyncAdapter(CalendarContract.Events.CONTENT_URI.buildUpon().build(), account);
    }

    private void deleteAllEvents(Uri eventCalendarUri, ContentResolver contentResolver, Long calendarId, Account account)
    {
        // Deletes every event of one calendar through the given URI.
        contentResolver.delete(eventCalendarUri, CalendarContract.Events.CALENDAR_ID + "=?", new String[]{calendarId.toString()});
    }

    private void createEvent(Uri rawEventCalendarUri, Long calendarId, ContentResolver contentResolver, Account account, IEvent event, String stringId, String eventText,
            String eventLocation) throws RemoteException, OperationApplicationException
    {
        // A non-null eventText marks a birthday: it becomes the title and selects the birthday
        // timing branch below.
        String title = eventText == null ? event.getText() : eventText;
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(appendCallerIsSyncAdapter(rawEventCalendarUri, account));
        builder.withValue(CalendarContract.Events.CALENDAR_ID, calendarId);
        builder.withValue(CalendarContract.Events._SYNC_ID, stringId);
        // The modification time in milliseconds, as decimal text, is what the next sync compares
        // against the network event.
        builder.withValue(CalendarContract.Events.SYNC_DATA1, Long.toString(event.getModifDate().getTime()));
        builder.withValue(CalendarContract.Events.TITLE, title);
        builder.withValue(CalendarContract.Events.DESCRIPTION, event.getDescription());
        // A null location is stored as an empty string.
        builder.withValue(CalendarContract.Events.EVENT_LOCATION, eventLocation == null ? "" : eventLocation);

        // Use as TimeZone the time zone of the device
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        Log.d("Time zone", "=" + timeZone.getDisplayName());
        builder.withValue(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

        // Non-birthday events use their own start, end, all-day flag and recurrence.
        if (eventText == null)
        {
            // Set event times.
            if (event.getAllDay())
            {
                builder.withValue(CalendarContract.Events.ALL_DAY, 1);
            }
            long startTime = event.getStartDate().getTime();
            builder.withValue(CalendarContract.Events.DTSTART, startTime);

            // validate/verify end date
            long endTime;
            // All-day events fall back to the start date when there is no end date and get DTEND
            // one second later; with start 0 and no end, DTEND is 1000 while the duration below is
            // 0.
            if (event.getAllDay())
            {
                Date endDate = event.getEndDate() == null ? event.getStartDate() : event.getEndDate();
                builder.withValue(CalendarContract.Events.DTEND, endDate.getTime() + 1000l);
                endTime = endDate.getTime();
            }
            else
            {
                // Timed events take DTEND directly from the end date.
                builder.withValue(CalendarContract.Events.DTEND, event.getEndDate().getTime());
                endTime = event.getEndDate().getTime();
            }
            // Milliseconds, used only for the DURATION of recurring events.
            long duration = endTime - startTime;

            // Setup recurrency (if need).
            RecurrencyEnum rec = event.getRecurrencyDescriptor().getRecurrency();
            // Recurrence is written only for a recurrency other than NONE or SOMETHING_ELSE, using
            // the descriptor's trimmed RRULE.
            if (rec != RecurrencyEnum.NONE && rec != RecurrencyEnum.SOMETHING_ELSE)
            {
                // Exclusion dates use the UTC basic form year, month, day, T, hours, minutes,
                // seconds, Z.
                SimpleDateFormat exDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ENGLISH);
                exDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String rruleString = event.getRecurrencyDescriptor().getRrule().trim();
                if (event.getRecurrencyDescriptor().getExdate() != null && !event.getRecurrencyDescriptor().getExdate().isEmpty())
                {
                    String exdate = null;
                    // Dates are joined with commas in list order: two exclusions A and B give the
                    // string A,B.
                    for (Date date : event.getRecurrencyDescriptor().getExdate())
                    {
                        if (exdate == null)
                        {
                            exdate = exDateFormat.format(date);
                        }
                        else
                        {
                            exdate = String.format("%s,%s", exdate, exDateFormat.format(date));
                        }
                    }
                    builder.withValue(CalendarContract.Events.EXDATE, exdate);
                }
                builder.withValue(CalendarContract.Events.RRULE, rruleString);
                // DURATION is in whole seconds: a one-hour event, 3600000 ms, gives P3600S.
                builder.withValue(CalendarContract.Events.DURATION, "P" + duration / 1000 + "S");
            }
        }
        else
        {// birthday
            // Birthdays are all-day events lasting exactly one day from the start date; recurrence
            // fields are not written on this path.
            builder.withValue(CalendarContract.Events.ALL_DAY, 1);
            int duration = 86400; // 1 day.
            long startTime = event.getStartDate().getTime();
            builder.withValue(CalendarContract.Events.DTSTART, startTime);
            // 86400 times 1000 is 86,400,000, which fits in an int, so the product does not
            // overflow before being added to the long start time.
            builder.withValue(CalendarContract.Events.DTEND, startTime + duration * 1000 /* 1 day, to millies */);
            builder.withValue(CalendarContract.Events.DURATION, "P" + duration + "S");

        }

        // Setup status.
        builder.withValue(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        // Default access level.
        builder.withValue(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);// = 0
        builder.withValue(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);// = 0
        // The event insert is operation 0; the reminder inserts added next take the new event id
        // from it.
        operationList.add(builder.build());

        // Set reminders.
        handleReminder(account, event, operationList);

        // Adds [event].
        contentResolver.applyBatch(CalendarContract.AUTHORITY, operationList);
    }

    /**
     * Adds one reminder insert per usable reminder, each taking the event id from operation 0, so
     * it must be called after the event insert is added.
     */
    private void handleReminder(Account account, IEvent event, ArrayList<ContentProviderOperation> operationList)
    {
        // An empty reminder list adds nothing.
        if (event.getReminderList().size() > 0)
        {
            for (int i = 0; i < event.getReminderList().size(); i++)
            {
                IReminder reminder = (IReminder) event.getReminderList().get(i);
                // Null reminders and reminders with a null, NONE or SOMETHING_ELSE type are
                // skipped.
                if (reminder != null && reminder.getReminderType() != null && reminder.getReminderType() != ReminderTypeEnum.NONE
                        && reminder.getReminderType() != ReminderTypeEnum.SOMETHING_ELSE)
                {
                    int reminderAlertMinutes;
                    // Force reminder to minutes.
                    switch (reminder.getReminderUnit())
                    {
                        case DAY:
                            // Every unit is turned into minutes: 2 days give 2 × 24 × 60 = 2880
                            // minutes, 3 hours give 180.
                            reminderAlertMinutes = reminder.getReminderValue() * 24 * 60;
                            break;
                        case HOUR:
                            reminderAlertMinutes = reminder.getReminderValue() * 60;
                            break;
                        case MINUTE:
                            reminderAlertMinutes = reminder.getReminderValue();
                            break;
                        default:
                            // Any other unit falls back to 10 minutes.
                            reminderAlertMinutes = 10; // default value
                            break;
                    }
                    ContentProviderOperation.Builder reminderBuilder = ContentProviderOperation.newInsert(appendCallerIsSyncAdapter(CalendarContract.Reminders.CONTENT_URI, account));
                    reminderBuilder.withValueBackReference(CalendarContract.Reminders.EVENT_ID, 0);
                    reminderBuilder.withValue(CalendarContract.Reminders.MINUTES, reminderAlertMinutes);
                    // The provider's default alert method is used for every reminder.
                    reminderBuilder.withValue(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_DEFAULT);
                    operationList.add(reminderBuilder.build());
                }
            }
        }
    }
}
