package com.draladex.util.ui;

import android.content.Context;

import com.draladex.R;

/**
 * Replaces "{applicationName}" by the app's name (R.string.applicationName) in a view tree.
 */
public class ApplicationNameExpander extends TextTokenExpander {

    public static final String TOKEN = "{applicationName}";

    public ApplicationNameExpander(Context context) {
        super(TOKEN, context.getString(R.string.applicationName));
    }
}
