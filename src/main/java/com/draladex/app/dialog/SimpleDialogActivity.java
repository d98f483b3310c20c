/*
 * Shows a one-button alert dialog whose title and body come from the launching intent, and
 * finishes the activity when that button is tapped. getPendingIntent packs the two strings into
 * intent extras. onInit reads them back, and onInitViews then shows the dialog, so the fields must
 * be filled before the dialog is built.
 */
package com.draladex.app.dialog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;

public class SimpleDialogActivity extends BaseActivity implements AlertDialogListener {

    /**
     * Extra keys are prefixed with this class's name so they stay distinct from extras set
     * elsewhere.
     */
    private final static String PREFIX = SimpleDialogActivity.class.getName() + ".";

    private final static int DIALOG_MESSAGE = 0;

    public final static String EXTRA_TITLE = PREFIX + "EXTRA_TITLE";
    public final static String EXTRA_BODY = PREFIX + "EXTRA_BODY";

    private String mTitle;
    private String mBody;

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // getStringExtra returns null when an extra is absent, and that null is passed on to the
        // dialog as is.
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mBody = getIntent().getStringExtra(EXTRA_BODY);
    }

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        AlertDialogFragment.newInstance(DIALOG_MESSAGE)
                .title(mTitle)
                .message(mBody)
                .positiveButton(R.string.common_ok)
                .show(this);
    }

    public static PendingIntent getPendingIntent(@NonNull Context c, String title, String body) {
        Intent intent = new Intent(c, SimpleDialogActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_BODY, body);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call target the same PendingIntent,
        // so the latest title and body replace the extras of an earlier one.
        return PendingIntent.getActivity(c, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDialogClickPositive(int tag, Object opaque) {
        finish();
    }

    @Override
    public void onDialogClickListItem(int tag, int position, Object opaque) {
    }

    @Override
    public void onDialogClickNegative(int tag, Object opaque) {
    }

}
