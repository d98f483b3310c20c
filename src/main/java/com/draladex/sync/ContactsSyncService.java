package com.draladex.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the system binds to (action {@code android.content.SyncAdapter}, res/xml/syncadapter_contacts.xml) to sync
 * {@link android.provider.ContactsContract#AUTHORITY} through the {@link SyncAdapter}. One adapter per process, made on first use.
 */
public class ContactsSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();

    private static SyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
