/*
 * Debug screen that shows stored app preferences in its widgets, writes changes back to them, and
 * offers test actions. The preferences cover a simulated MCC+MNC, bad network, no telephony, proxy
 * use, a forced tutorial and the OAuth token, account id and device id. The actions reset popups
 * and hints, reset the family scope, send a test SMS by API or by intent, force a crash, create 30
 * random events and auto-fill login fields. onCreate checks each widget from its stored value
 * before attaching its listener, so restoring the screen does not write preferences back. The SMS
 * receiver is registered in onCreate and unregistered in onDestroy. The listener fields are set by
 * field initializers, which run before onCreate, so they are never null when onCreate attaches
 * them.
 */
package com.draladex.app.debug;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.reminder.ReminderAdapter;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppEditorWrapper;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.DebugBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.SyncAdapter;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.LogUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.log.Log;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DebugActivity extends BaseActivity {

    /**
     * The fully qualified class name plus a dot keeps the action strings built from it distinct
     * from actions defined elsewhere.
     */
    private static final String PREFIX = DebugActivity.class.getName() + '.';

    /**
     * One action string is used twice: sendSmsByApi puts it in the PendingIntent, and
     * mSmsSentReceiver's IntentFilter matches it, which links the send result to the receiver.
     */
    private static final String ACTION_SMS_SENT = PREFIX + "ACTION_SMS_SENT";

    private DebugBinding mBinding;

    /**
     * Request code passed to startActivityForResult in sendSmsByIntent.
     */
    private static final int REQUEST_SEND_SMS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before any mBinding access below and in the listeners.
        mBinding = DataBindingUtil.setContentView(this, R.layout.debug);

        AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(this);

        mBinding.btnResetAllPopups.setOnClickListener((v) -> resetAllPopups());
        mBinding.btnResetFamilyScope.setOnClickListener((v) -> resetFamilyScope());

        mBinding.btnClear.setOnClickListener(mClearOnClickListener);

        // Same status text, colour and disabled Clear button that mClearOnClickListener restores,
        // so the screen starts in its cleared state.
        mBinding.txtStatus.setText("Status: cookie is not set (use SIM)");
        mBinding.txtStatus.setTextColor(0xFF880000);
        mBinding.btnClear.setEnabled(false);

        // A null value means nothing is simulated, so the "real" radio is checked.
        // TextUtils.equals is null-safe, so each operator comparison below matches only when the
        // stored code equals that operator's first code.
        String lastMccMnc = appPrefsHelper.getSimulateMccMnc();
        if (lastMccMnc == null) {
            mBinding.radUseRealMccMnc.setChecked(true);
        }
        // Mcc Mnc
        mBinding.radUseRealMccMnc.setOnCheckedChangeListener(mUseRealMccMncOnCheckedChangeListener);
        // Each radio is checked before its listener is attached, so restoring the stored choice
        // does not call putSimulateMccMnc again.
        if (TextUtils.equals(EnvironmentUtil.NetworkOperator.FR_ORANGE.getFirstMccMnc(), lastMccMnc)) {
            mBinding.radSimulateOrangeMccMnc.setChecked(true);
        }
        mBinding.radSimulateOrangeMccMnc
                .setOnCheckedChangeListener(mSimulateOrangeMccMncOnCheckedChangeListener);
        if (TextUtils.equals(EnvironmentUtil.NetworkOperator.XX_NON_EXISTING.getFirstMccMnc(), lastMccMnc)) {
            mBinding.radSimulateNonExistingMccMnc.setChecked(true);
        }
        mBinding.radSimulateNonExistingMccMnc
                .setOnCheckedChangeListener(mSimulateNonExistingMccMncOnCheckedChangeListener);
        if (TextUtils.equals(EnvironmentUtil.NetworkOperator.US_VERIZON.getFirstMccMnc(), lastMccMnc)) {
            mBinding.radSimulateVerizonMccMnc.setChecked(true);
        }
        mBinding.radSimulateVerizonMccMnc
                .setOnCheckedChangeListener(mSimulateVerizonMccMncOnCheckedChangeListener);
        if (TextUtils.equals(EnvironmentUtil.NetworkOperator.DE_TMOBILE_TELEKOM.getFirstMccMnc(),
                lastMccMnc)) {
            mBinding.radSimulateTMobileMccMnc.setChecked(true);
        }
        mBinding.radSimulateTMobileMccMnc
                .setOnCheckedChangeListener(mSimulateTMobileMccMncOnCheckedChangeListener);
        if (TextUtils.equals(EnvironmentUtil.NetworkOperator.US_SPRINT.getFirstMccMnc(), lastMccMnc)) {
            mBinding.radSimulateSprintMccMnc.setChecked(true);
        }
        mBinding.radSimulateSprintMccMnc
                .setOnCheckedChangeListener(mSimulateSprintMccMncOnCheckedChangeListener);
        if (TextUtils.equals(EnvironmentUtil.NetworkOperator.DE_TELEKOM_ALBANIA.getFirstMccMnc(),
                lastMccMnc)) {
            mBinding.radSimulateTelekomAlbaniaMccMnc.setChecked(true);
        }
        mBinding.radSimulateTelekomAlbaniaMccMnc
                .setOnCheckedChangeListener(mSimulateTelekomAlbaniaMccMncOnCheckedChangeListener);
        if (TextUtils.equals(EnvironmentUtil.NetworkOperator.EAGLEMOBILE_ALBANIA.getFirstMccMnc(),
                lastMccMnc)) {
            mBinding.radSimulateEagleAlbaniaMccMnc.setChecked(true);
        }
        mBinding.radSimulateEagleAlbaniaMccMnc
                .setOnCheckedChangeListener(mSimulateEagleAlbaniaMccMncOnCheckedChangeListener);
        if (TextUtils.equals(EnvironmentUtil.NetworkOperator.BR_VIVO.getFirstMccMnc(),
                lastMccMnc)) {
            mBinding.radSimulateVivoMccMnc.setChecked(true);
        }
        mBinding.radSimulateVivoMccMnc
                .setOnCheckedChangeListener(mSimulateVivoMccMncOnCheckedChangeListener);

        // Force Tuto
        if (AppPrefsHelper.get(this).getForceTutorial()) {
            mBinding.chkForceTutorial.setChecked(true);
        }
        mBinding.chkForceTutorial.setOnCheckedChangeListener(mForceTutorialOnCheckedChangeListener);

        // Is Simulate Bad Network
        if (AppPrefsHelper.get(this).getIsSimulateBadNetwork()) {
            mBinding.chkSimulateBadNetwork.setChecked(true);
        }
        mBinding.chkSimulateBadNetwork.setOnCheckedChangeListener(mSimulateBadNetworkChangeListener);

        mBinding.btnAutoFill.setOnClickListener(mAutoFillOnClickListener);

        // The text shows the live MCC+MNC, operator name and detected operator, which can be
        // compared against the simulated choice above.
        mBinding.txtMccMnc.setText("Mcc+Mnc: " + EnvironmentUtil.getMccMnc(thiz));
        mBinding.txtOperator.setText("Operator: \"" + EnvironmentUtil.getOperatorName(thiz)
                + "\" ("
                + EnvironmentUtil.getCurrentNetworkOperator(thiz)
                + ")");

        mBinding.btnSendSmsByApi.setOnClickListener((v) -> sendSmsByApi());
        mBinding.btnSendSmsByIntent.setOnClickListener((v) -> sendSmsByIntent());
        mBinding.btnCrash.setOnClickListener((v) -> crash());

        mBinding.btnCreateEvents.setOnClickListener((v) -> createEvents());

        // The registerReceiver overload that takes a flags argument exists from API 26. Older
        // releases fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mSmsSentReceiver, new IntentFilter(ACTION_SMS_SENT),
                    Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mSmsSentReceiver, new IntentFilter(ACTION_SMS_SENT));
        }

        if (AppPrefsHelper.get(this).getSimulateNoTelephony()) {
            mBinding.chkSimulateNoTelephony.setChecked(true);
        }
        mBinding.chkSimulateNoTelephony
                .setOnCheckedChangeListener(mChkSimulateNoTelephonyOnCheckedChangeListener);

        // Mails the app logs to a fixed debug address. The next button opens the same logs in an
        // editor instead.
        mBinding.btnSendLogs.setOnClickListener((v) -> LogUtil
                .sendAppLogsByMail(thiz, "debug-logs@company.example"));
        mBinding.btnViewLogs.setOnClickListener((v) -> LogUtil.sendAppLogsToEditor(thiz));

        mBinding.edtOAuthAccessToken.setText(AppPrefsHelper.get(this).getOauthAccessToken());
        // The stored account id is a number, so it is turned into text for the field. Saving
        // parses it back with Long.valueOf.
        mBinding.edtAccountId.setText(String.valueOf(AppPrefsHelper.get(this).getLoggedAccountId()));
        mBinding.edtUniqueDeviceId.setText(AppPrefsHelper.get(this).getUniqueDeviceId());
        // The token and device id are saved as raw text. If the account id field is empty or not a
        // number, Long.valueOf throws NumberFormatException, which is only logged. The stored id
        // then stays unchanged, and the device id after it is still saved.
        mBinding.btnSaveOAuthAccessToken.setOnClickListener((v) -> {
            AppPrefsHelper.get(thiz)
                    .putOauthAccessToken(mBinding.edtOAuthAccessToken.getText().toString());
            try {
                AppPrefsHelper.get(thiz).putLoggedAccountId(
                        Long.valueOf(mBinding.edtAccountId.getText().toString()));
            } catch (NumberFormatException e) {
                Log.w(e, "Invalid number");
            }
            AppPrefsHelper.get(thiz)
                    .putUniqueDeviceId(mBinding.edtUniqueDeviceId.getText().toString());
        });

        mBinding.chkUseProxy.setChecked(AppPrefsHelper.get(thiz).getUseProxy());
        // Changing the proxy setting also resets the OAuth token held by the shared request
        // factory, so later requests do not reuse the token obtained under the previous setting.
        mBinding.chkUseProxy.setOnCheckedChangeListener((compoundButton, b) -> {
            AppPrefsHelper.get(thiz).putUseProxy(b);
            ApiClientRequestFactory.get().resetOauthToken();
        });
    }

    /**
     * Registered for ACTION_SMS_SENT, so it receives the broadcast fired by the PendingIntent
     * built in sendSmsByApi.
     */
    protected BroadcastReceiver mSmsSentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ACTION_SMS_SENT.equals(intent.getAction());
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay matched.
        unregisterReceiver(mSmsSentReceiver);
        super.onDestroy();
    }

    /**
     * Queries the sent-SMS provider and writes every row of the cursor to standard output with
     * DatabaseUtils.dumpCursor, then closes the cursor.
     */
    private void logSentSmses() {
        Uri uriSms = Uri.parse("content://sms/sent");
        Cursor cursor = getContentResolver().query(uriSms, null, null, null, null);
        DatabaseUtils.dumpCursor(cursor);
        cursor.close();
    }

    private void sendSmsByApi() {
        // Sends the current date as text to a fixed number. The PendingIntent broadcasts
        // ACTION_SMS_SENT when the radio reports the send result. FLAG_IMMUTABLE is required for
        // PendingIntents on recent Android versions, and FLAG_UPDATE_CURRENT reuses the same
        // request code 0 on each tap.
        SmsManager manager = SmsManager.getDefault();
        Intent intent = new Intent(ACTION_SMS_SENT);
        PendingIntent pI = PendingIntent.getBroadcast(thiz, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Catching Throwable means failures such as a missing SMS permission or absent telephony
        // are logged instead of crashing the screen.
        try {
            manager.sendTextMessage("888888888888", null, new Date().toString(),
                    pI, null);
        } catch (Throwable e) {
            Log.e(e, "Could not send SMS");
        }
    }

    private void sendSmsByIntent() {
        // An smsto URI with two recipients separated by a semicolon. sms_body pre-fills the text,
        // and exit_on_sent asks messaging apps that honour it to return here after sending.
        Uri uri = Uri.parse("smsto:+33600000010;+33600000011");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", new Date().toString());
        intent.putExtra("exit_on_sent", true);
        startActivityForResult(intent, REQUEST_SEND_SMS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super, so the REQUEST_SEND_SMS result is received but not acted on.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void resetAllPopups() {
        AppPrefsHelper appPrefsHelper = AppPrefsHelper.get(this);
        AppEditorWrapper editor = appPrefsHelper.edit();
        // Reset rating "Dont remind me"
        editor.removeHasSeenMapEmptyFamilyPanel().putHasSeenRatingDialog(false);

        // Reset all hints
        for (String key : appPrefsHelper.getAll().keySet()) {
            // Locale.US lowercasing keeps the match independent of the device locale. For example,
            // a key "HasSeenHintMap" lowercases to "hasseenhintmap", contains "hint" and is
            // removed.
            if (key.toLowerCase(Locale.US).contains("hint")) {
                editor.remove(key);
            }
        }

        editor.apply();
        shortToast("Done");
    }

    private void resetFamilyScope() {
        // Delegates to the shared MultiFamilyManager, then confirms with a toast.
        MultiFamilyManager.get().resetFamilyScope();
        shortToast("Done");
    }

    private void crash() {
        // An unchecked exception thrown from a click handler on the main thread ends the process,
        // which exercises crash reporting.
        throw new RuntimeException("FAKE EXCEPTION - This is only a test.");
    }

    private void createEvents() {
        // Every create call in the loop goes through the stub of this single request. The request
        // is handed to RequestWithDialog at the end of the method.
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        for (int i = 0; i < 30; i++) {

            Random rand = new Random();

            boolean interruption = rand.nextBoolean();

            EventInputBean event = new EventInputBean();
            event.setText(Integer.toHexString(rand.nextInt()));
            event.setDescription(Integer.toHexString(rand.nextInt()));
            Calendar calendar = Calendar.getInstance();
            // nextInt(547) gives 0 to 546, and subtracting 182 yields -182 to 364 days from today.
            // For example, a draw of 0 gives 182 days ago and a draw of 546 gives 364 days ahead.
            calendar.add(Calendar.DAY_OF_MONTH, rand.nextInt(547) - 182);
            Date startDate = calendar.getTime();
            event.setStartDate(startDate);
            // nextInt(3) puts the end 0, 1 or 2 days after the start. A draw of 0 makes the end
            // equal to the start.
            calendar.add(Calendar.DAY_OF_MONTH, rand.nextInt(3));
            event.setEndDate(calendar.getTime());
            // nextInt(length - 2) picks only among the enum constants before the last two in
            // declaration order. For example, with 6 constants the indexes drawn are 0 to 3. With
            // fewer than 3 constants, nextInt gets a non-positive bound and throws
            // IllegalArgumentException.
            RecurrencyEnum recurrencyEnum = RecurrencyEnum.values()[rand
                    .nextInt(RecurrencyEnum.values().length - 2)];
            // For DAILY and DAYWEEK recurrences, the random multi-day end is replaced by an end
            // one hour after the start.
            if (recurrencyEnum == RecurrencyEnum.DAILY || recurrencyEnum == RecurrencyEnum.DAYWEEK)
                event.setEndDate(new Date(startDate.getTime() + DateUtils.HOUR_IN_MILLIS * 1));
            event.setRecurrencyDescriptor(new RecurrencyDescriptor(recurrencyEnum));
            // The index 0 to 7 is turned into a reminder value by ReminderAdapter using the app
            // resources.
            event.setReminder(ReminderAdapter.reminderFromIndex(getResources(), rand.nextInt(8)));
            event.setToAll(true);
            List<Long> attendeeAccountIds = new ArrayList<Long>();
            request.getStub(IEventApiFutured.class).create(event);

        }

        // Runs once the batched creation succeeds. It fetches the event list from the network for
        // the current family scope, blocks in doItAndGet until that finishes, and logs any
        // failure. It then asks for a calendar sync whether or not the fetch succeeded.
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean future) {
                // Use a new request to prevent using cached values
                CacheRequest cacheRequest = DataAccessFactory
                        .newCacheRequest(ApiClientRequestFactory.newRequest());
                // CacheControl.NETWORK is chosen so the list is fetched from the network, together
                // with the new request the comment above requires.
                DataAccessFactory.getDataAccess().getEventList(cacheRequest, CacheControl.NETWORK,
                        MultiFamilyManager.get().getFamilyScope(), null);
                try {
                    cacheRequest.doItAndGet();
                } catch (Exception e) {
                    Log.w(e, "Could not get events");
                }

                // Sync with android calendar
                SyncAdapter.requestCalendarSync(getApplicationContext(), true);
            }

            @Override
            public void onException(Exception exception) {
            }

        };

        // Shows the posting message while the batched request runs, then the fail or success
        // message, and calls the callback above. The request is run with this activity.
        RequestWithDialog.getBuilder().messageOngoing(R.string.event_edit_toast_posting)
                .messageFail().messageSuccess()
                .callback(callback)
                .build().doIt(this, request);
    }

    /**
     * Restores the same status text, colour and disabled button that onCreate sets.
     */
    private final View.OnClickListener mClearOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mBinding.txtStatus.setText("Status: cookie is not set (use SIM)");
            mBinding.txtStatus.setTextColor(0xFF880000);
            mBinding.btnClear.setEnabled(false);
        }
    };

    /**
     * Writes only on check. Unchecking does nothing, so the stored code stays until another radio
     * is checked and writes its own code, or the "real" radio removes it. The same pattern holds
     * for each operator listener below.
     */
    private final CompoundButton.OnCheckedChangeListener mSimulateOrangeMccMncOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AppPrefsHelper.get(thiz)
                        .putSimulateMccMnc(
                                EnvironmentUtil.NetworkOperator.FR_ORANGE.getFirstMccMnc());
            }
        }
    };
    private final CompoundButton.OnCheckedChangeListener mSimulateNonExistingMccMncOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AppPrefsHelper.get(thiz)
                        .putSimulateMccMnc(
                                EnvironmentUtil.NetworkOperator.XX_NON_EXISTING.getFirstMccMnc());
            }
        }
    };
    private final CompoundButton.OnCheckedChangeListener mSimulateVerizonMccMncOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AppPrefsHelper.get(thiz)
                        .putSimulateMccMnc(
                                EnvironmentUtil.NetworkOperator.US_VERIZON.getFirstMccMnc());
            }
        }
    };
    private final CompoundButton.OnCheckedChangeListener mSimulateTMobileMccMncOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AppPrefsHelper.get(thiz)
                        .putSimulateMccMnc(
                                EnvironmentUtil.NetworkOperator.DE_TMOBILE_TELEKOM.getFirstMccMnc());
            }
        }
    };
    private final CompoundButton.OnCheckedChangeListener mSimulateSprintMccMncOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AppPrefsHelper.get(thiz)
                        .putSimulateMccMnc(
                                EnvironmentUtil.NetworkOperator.US_SPRINT.getFirstMccMnc());
            }
        }
    };
    private final CompoundButton.OnCheckedChangeListener mSimulateEagleAlbaniaMccMncOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AppPrefsHelper.get(thiz)
                        .putSimulateMccMnc(
                                EnvironmentUtil.NetworkOperator.EAGLEMOBILE_ALBANIA
                                        .getFirstMccMnc());
            }
        }
    };
    private final CompoundButton.OnCheckedChangeListener mSimulateTelekomAlbaniaMccMncOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AppPrefsHelper.get(thiz)
                        .putSimulateMccMnc(
                                EnvironmentUtil.NetworkOperator.DE_TELEKOM_ALBANIA
                                        .getFirstMccMnc());
            }
        }
    };
    private final CompoundButton.OnCheckedChangeListener mSimulateVivoMccMncOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AppPrefsHelper.get(thiz)
                        .putSimulateMccMnc(
                                EnvironmentUtil.NetworkOperator.BR_VIVO.getFirstMccMnc());
            }
        }
    };

    /**
     * Unlike the radio listeners, this writes both states, so unchecking clears the simulation.
     */
    private final CompoundButton.OnCheckedChangeListener mChkSimulateNoTelephonyOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AppPrefsHelper.get(thiz).putSimulateNoTelephony(isChecked);
        }
    };

    private final CompoundButton.OnCheckedChangeListener mUseRealMccMncOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AppPrefsHelper.get(thiz).removeSimulateMccMnc();
            }
        }
    };

    /**
     * Stores both checked and unchecked states, so the flag always matches the box.
     */
    private final CompoundButton.OnCheckedChangeListener mSimulateBadNetworkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AppPrefsHelper.get(thiz).putIsSimulateBadNetwork(isChecked);
        }
    };
    private final CompoundButton.OnCheckedChangeListener mForceTutorialOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stores both states. onCreate reads the same preference to restore the box.
            AppPrefsHelper.get(thiz).putForceTutorial(isChecked);
        }
    };
    private final View.OnClickListener mAutoFillOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Lists three numbers. The index of the tapped item is passed to
            // mAutoFillDialogOnClickListener.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(DebugActivity.this);
            builder.setItems(
                    new String[] {
                            "33600000001",
                            "33600000002",
                            "33600000003" },
                    mAutoFillDialogOnClickListener);
            builder.show();
        }
    };

    protected DialogInterface.OnClickListener mAutoFillDialogOnClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch( which ) {
                case 0:
                    mBinding.edtMsisdn.setText("33600000001");
                    mBinding.edtPassword.setText("PASSWORD_PLACEHOLDER_1");
                    break;
                case 1:
                    mBinding.edtMsisdn.setText("33600000002");
                    mBinding.edtPassword.setText("PASSWORD_PLACEHOLDER_2");
                    break;
                case 2:
                    mBinding.edtMsisdn.setText("33600000003");
                    mBinding.edtPassword.setText("PASSWORD_PLACEHOLDER_3");
                    break;
            }
        }
    };

    /**
     * A public method with one View parameter is the signature that a layout android:onClick
     * attribute calls.
     */
    public void startTestActivity(View view) {
    }
}
