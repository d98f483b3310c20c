package com.draladex.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the system binds to (action {@code android.accounts.AccountAuthenticator}, res/xml/authenticator.xml) to
 * reach the app's {@link Authenticator}.
 */
public class AuthenticatorService extends Service {

    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}
