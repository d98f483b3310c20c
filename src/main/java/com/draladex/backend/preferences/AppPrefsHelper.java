/*
 * Wraps the app's SharedPreferences in one lazily created shared instance and adds
 * read-increment-write helpers for two stored counters. Only the context given to the first get
 * call is used to build it.
 */
package com.draladex.backend.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static holder giving shared access to the app preferences.
 */
public class AppPrefsHelper extends AppPrefs {
    
    
    private static  AppPrefsHelper sInstance;
    
    public static AppPrefsHelper get(Context context) {
        if (sInstance == null) {
            SharedPreferences wrapped = getWrapped(context);
            sInstance = new AppPrefsHelper(wrapped);
        }
        return sInstance;
    }

    public AppPrefsHelper(SharedPreferences wrapped) {
        super(wrapped);

    }
    
    /**
     * A counter that was never stored reads as null and is written as 1. Otherwise it is written
     * one higher, so 4 becomes 5.
     */
    public void incrementWallSeenCounter() {
    	Integer counter = getWallSeenCounter();
    	if (counter == null) {
    		counter = 1;
    	} else {
    		counter++;
    	}
    	putWallSeenCounter(counter);
    }
    
    public void incrementInitialOpens() {
        Long counter = getInitialOpens();
        if (counter == null) {
            counter = 1L;
        } else {
            counter++;
        }
        putInitialOpens(counter);
    }
}
