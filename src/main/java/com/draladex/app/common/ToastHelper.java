/*
 * Shows toast messages through one shared instance that holds the application context, read once
 * from DralaDexApplication when the class initialises. Short and long toasts go through toast(),
 * which hands its work to HandlerUtil.runOnUiThread and reuses a single Toast, overwriting its
 * text and duration on each call. Extra-long toasts build a fresh long Toast each time and re-show
 * it on every tick of a CountDownTimer until the requested milliseconds run out. Overloads that
 * take a resource id resolve the string with the stored context, then call the string versions.
 */
package com.draladex.app.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.DralaDexApplication;
import com.draladex.util.handler.HandlerUtil;

public class ToastHelper {

    /**
     * Built eagerly, so the constructor runs on first use of the class and every later call shares
     * the context it captured.
     */
    private static final ToastHelper INSTANCE = new ToastHelper();
    private final Context mContext;

    /**
     * Created on the first short or long toast and then kept, so both kinds share one Toast
     * object.
     */
    @Nullable
    private Toast mToast;

    public static ToastHelper get() {
        return INSTANCE;
    }

    private ToastHelper() {
        mContext = DralaDexApplication.getApplication();
    }

    private void toast(@NonNull String msgStr, int duration) {
        HandlerUtil.runOnUiThread(() -> {
            if (mToast == null) {
                mToast = Toast.makeText(mContext, msgStr, duration);
            }
            mToast.setDuration(duration);
            mToast.setText(msgStr);
            mToast.show();
        });
    }

    private void extraDurationToast(String message, int extraDuration) {
        @Nullable
        final Context context = this.mContext;
        if (context == null) {
            return;
        }

        HandlerUtil.runOnUiThread(() -> {
            final Toast mToastToShow = Toast.makeText(context, message, Toast.LENGTH_LONG);
            // Set the toast and duration
            int toastDurationInMilliSeconds = extraDuration;
            // Each one-second tick calls show() again to keep the message up past LENGTH_LONG;
            // with extraDuration 5000 it is re-shown about once a second for five seconds, then
            // onFinish cancels it.
            final CountDownTimer timer = new CountDownTimer(toastDurationInMilliSeconds, 1000 /*Tick duration*/) {
                public void onTick(long millisUntilFinished) {
                    mToastToShow.show();
                }

                public void onFinish() {
                    mToastToShow.cancel();
                }
            };

            // Show the toast and starts the countdown
            mToastToShow.show();
            timer.start();
        });
    }

    public void shortToast(@NonNull String msgStr) {
        toast(msgStr, Toast.LENGTH_SHORT);
    }

    /**
     * msgId is a string resource id, looked up through the stored application context.
     */
    public void shortToast(int msgId) {
        shortToast(mContext.getString(msgId));
    }

    public void longToast(@NonNull String msgStr) {
        toast(msgStr, Toast.LENGTH_LONG);
    }

    public void longToast(int msgId) {
        longToast(mContext.getString(msgId));
    }

    public void extraLongToast(@NonNull String msgStr, int extraDuration) {
        extraDurationToast(msgStr, extraDuration);
    }

    public void extraLongToast(int msgId, int extraDuration) {
        extraLongToast(mContext.getString(msgId), extraDuration);
    }
}
