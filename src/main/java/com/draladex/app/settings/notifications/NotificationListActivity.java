package com.draladex.app.settings.notifications;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.future.IFutureCallback;

import butterknife.ButterKnife;

/**
 * Settings → manage notifications: one switch per kind of push, saved to the user's settings at
 * each change, and (before Android 8, where channels take over) the notification ringtone.
 */
public class NotificationListActivity extends DataActivity implements CompoundButton.OnCheckedChangeListener {

    private static final int REQUEST_RINGTONE = 1;
    /** The ringtone preference value that means silent (see NotificationHelper). */
    private static final String RINGTONE_SILENT = "PREF_NOTIFICATION_RINGTONE_SILENT";

    SwitchCompat mSwiMessages;
    View mConShouts;
    SwitchCompat mSwiShouts;
    SwitchCompat mSwiCheckins;
    SwitchCompat mSwiTimetable;
    SwitchCompat mSwiBudget;
    SwitchCompat mSwiFiler;
    View mConPictures;
    View mConCheckin;
    SwitchCompat mSwiPictures;
    SwitchCompat mSwiEvents;
    SwitchCompat mSwiSpecialDays;
    SwitchCompat mSwiTasks;
    SwitchCompat mSwiComments;
    SwitchCompat mSwiBestMoments;
    TextView tvRingtoneGroup;
    TextView mTxtRingtoneName;
    View mConRingtone;

    private SettingsBean mSettings;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.notification_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ButterKnife.bind(this);

        // From Android 8 the channels carry the sound, so the ringtone row is only shown before.
        boolean ringtoneInApp = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
        tvRingtoneGroup.setVisibility(ringtoneInApp ? View.VISIBLE : View.GONE);
        mConRingtone.setVisibility(ringtoneInApp ? View.VISIBLE : View.GONE);
        mConRingtone.setOnClickListener(v -> onRingtoneClicked());
        displayRingtoneName();
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final CacheResult<SettingsBean> lrSettings = DataAccessFactory.getDataAccess().getSettingsUser(cacheRequest, cacheControl);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                mSettings = lrSettings.getCurrent();
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception exception) {
                onLoadDataException(exception);
            }
        });
        cacheRequest.doIt();
    }

    @Override
    public void onDataLoaded() {
        if (mSettings == null) {
            return;
        }
        bind(mSwiMessages, mSettings.getPushForMessage());
        bind(mSwiShouts, mSettings.getPushForStatus());
        bind(mSwiCheckins, mSettings.getPushForCheckin());
        bind(mSwiTimetable, mSettings.getPushForTimetable());
        bind(mSwiBudget, mSettings.getPushForBudget());
        bind(mSwiFiler, mSettings.getPushForFiler());
        bind(mSwiPictures, mSettings.getPushForPicture());
        bind(mSwiEvents, mSettings.getPushForEvent());
        bind(mSwiSpecialDays, mSettings.getPushForSpecialDays());
        bind(mSwiTasks, mSettings.getPushForTask());
        bind(mSwiComments, mSettings.getPushForComment());
        bind(mSwiBestMoments, mSettings.getPushForBestMoment());
    }

    /** Sets a switch without reporting it as a change; a null flag shows as off. */
    private void bind(SwitchCompat switchCompat, Boolean value) {
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(Boolean.TRUE.equals(value));
        switchCompat.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mSettings == null) {
            return;
        }
        if (buttonView == mSwiMessages) {
            mSettings.setPushForMessage(isChecked);
        } else if (buttonView == mSwiShouts) {
            mSettings.setPushForStatus(isChecked);
        } else if (buttonView == mSwiCheckins) {
            mSettings.setPushForCheckin(isChecked);
        } else if (buttonView == mSwiTimetable) {
            mSettings.setPushForTimetable(isChecked);
        } else if (buttonView == mSwiBudget) {
            mSettings.setPushForBudget(isChecked);
        } else if (buttonView == mSwiFiler) {
            mSettings.setPushForFiler(isChecked);
        } else if (buttonView == mSwiPictures) {
            mSettings.setPushForPicture(isChecked);
        } else if (buttonView == mSwiEvents) {
            mSettings.setPushForEvent(isChecked);
        } else if (buttonView == mSwiSpecialDays) {
            mSettings.setPushForSpecialDays(isChecked);
        } else if (buttonView == mSwiTasks) {
            mSettings.setPushForTask(isChecked);
        } else if (buttonView == mSwiComments) {
            mSettings.setPushForComment(isChecked);
        } else if (buttonView == mSwiBestMoments) {
            mSettings.setPushForBestMoment(isChecked);
        } else {
            return;
        }
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().settingsUserUpdate(cacheRequest, mSettings);
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.notificationList_saving)
                .messageSuccess(isChecked ? R.string.notification_activated : R.string.notification_muted)
                .messageFail()
                .build()
                .doIt(this, cacheRequest);
    }

    // ringtone (before Android 8)

    private void onRingtoneClicked() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
        String current = AppPrefsHelper.get(this).getNotificationRingTone();
        if (current == null) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
        } else if (!RINGTONE_SILENT.equals(current)) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(current));
        }
        startActivityForResult(intent, REQUEST_RINGTONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RINGTONE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // No uri picked means "silent".
            AppPrefsHelper.get(this).edit().putNotificationRingTone(uri == null ? RINGTONE_SILENT : uri.toString()).apply();
            displayRingtoneName();
        }
    }

    private void displayRingtoneName() {
        String current = AppPrefsHelper.get(this).getNotificationRingTone();
        if (RINGTONE_SILENT.equals(current)) {
            mTxtRingtoneName.setText(R.string.notificationList_ringtone_silent);
            return;
        }
        Uri uri = current == null ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(current);
        Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
        mTxtRingtoneName.setText(ringtone != null ? ringtone.getTitle(this) : getString(R.string.common_default));
    }
}
