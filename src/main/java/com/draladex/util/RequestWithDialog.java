/*
 * Runs one backend request while giving visual feedback and then reacts to the outcome. The
 * feedback is either a TaskDialog or a button whose text is blanked while a substitute view shows.
 * A caller configures an instance through Builder, then calls a doIt overload with the current
 * activity. doIt records the activity, shows the progress state when an ongoing message is set,
 * and routes the request's outcome to onResult or onException. Those methods hop to the UI thread
 * to restore the UI, show an error or success message, notify the optional callback, and can
 * finish the activity with a result code. The dialog, the saved button text and the flags are
 * shared between doIt and these callbacks.
 */
package com.draladex.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.util.dialog.TaskDialog;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Reader;

public class RequestWithDialog {
    /**
     * Delay applied before showing the progress UI when no success message is configured. A
     * request that completes within it never shows any progress UI.
     */
    private static final int DELAY_PROGRESS_DIALOG = 150;

    /**
     * Assigned by each doIt call before the request starts. All later UI steps and
     * finishWithSuccess go through it.
     */
    private BaseActivity mActivity;

    private TaskDialog mTaskDialog;
    private DialogInterface.OnDismissListener mTaskDialogOnDismissListener;

    /**
     * Button mode is used only when both mBtnTextToHide and mViewToShow are non-null;
     * oldTextToHide keeps the label so it can be restored afterwards.
     */
    private TextView mBtnTextToHide = null;
    private View mViewToShow = null;
    private String oldTextToHide;

    private String mMessageOngoing;
    private String mMessageSuccess;
    private String mMessageFail;
    private Integer mTaskDialogColor;
    private boolean mShowErrorOnFail;
    private boolean mFinishOnSuccess;
    private Intent mSuccessIntent;
    private int mSuccessResultCode;
    private TaskDialog.Type mSuccessType;
    private IFutureCallback<Boolean> mCallback;
    private boolean mCallbackOnMainThread;
    /**
     * Set on the dialog path by dismissProgressDialog, so the dismiss listener, which runs after
     * the dialog closes, knows whether the run succeeded.
     */
    private boolean mWasSuccess;
    /**
     * Captured when the IApiClientRequest overload starts, so a failure reported later can also
     * log where the request was launched.
     */
    private Exception mCallerStackTrace;
    /**
     * Volatile because the delayed show reads it after the result path may already have set it.
     * Once it is true, any pending show does nothing.
     */
    private volatile boolean mProgressDialogDismissed;

    public RequestWithDialog() {
        super();
        // The default listener finishes the activity after the dialog has closed, but only when
        // finish-on-success was requested and the dismissal came from a success.
        mTaskDialogOnDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mFinishOnSuccess && mWasSuccess) {
                    finishWithSuccess();
                }
            }
        };
    }

    /**
     * Collects the options and copies them into a new RequestWithDialog. The defaults are:
     * callback on the main thread, errors shown on failure, RESULT_OK, DONE success type, and no
     * messages.
     */
    public static class Builder {
        private final Context mContext;
        private String mMessageOngoing;
        private String mMessageSuccess;
        private String mMessageFail;
        private Integer mTaskDialogColor;
        private boolean mShowErrorOnFail;
        private boolean mFinishOnSuccess;
        private Intent mSuccessIntent;
        private IFutureCallback<Boolean> mCallback;
        private boolean mCallbackOnMainThread;
        private int mSuccessResultCode = Activity.RESULT_OK;
        private DialogInterface.OnDismissListener mTaskDialogOnDismissListener;
        private TaskDialog.Type mSuccessType = TaskDialog.Type.DONE;
        private TextView mBtnTextToHide = null;
        private View mViewToShow = null;

        public Builder() {
            super();
            mCallbackOnMainThread = true;
            mShowErrorOnFail = true;
            // Resource ids passed to the message and color setters are resolved against this
            // application context, not the activity.
            mContext = DralaDexApplication.getApplication();
        }

        public Builder emptyTextAndShowView(TextView textView, View view) {
            mBtnTextToHide = textView;
            mViewToShow = view;
            return this;
        }

        public Builder messageOngoing(String msg) {
            mMessageOngoing = msg;
            return this;
        }

        public Builder messageOngoing(int resId) {
            return messageOngoing(mContext.getResources().getString(resId));
        }

        public Builder messageOngoing() {
            return messageOngoing(R.string.common_pleaseWait);
        }

        public Builder messageSuccess(String msg) {
            mMessageSuccess = msg;
            return this;
        }

        public Builder messageSuccess(int resId) {
            // A zero id is ignored and leaves any earlier success message in place. Leaving the
            // success message null makes the progress UI appear only after the delay.
            if (resId != 0) {
                return messageSuccess(mContext.getResources().getString(resId));
            }
            return this;
        }

        public Builder messageSuccess() {
            return messageSuccess(R.string.common_successToast);
        }

        /**
         * Only a resource id is accepted for the failure text. On failure it is passed to the
         * activity's errorMessage together with the exception.
         */
        public Builder messageFail(int resId) {
            if (resId != 0) {
                mMessageFail = mContext.getResources().getString(resId);
            }
            return this;
        }

        public Builder messageFail() {
            return messageFail(R.string.common_failToast);
        }

        public Builder color(int color) {
            mTaskDialogColor = color;
            return this;
        }

        /**
         * The color is resolved with a null theme. A zero id leaves the color unset, so the
         * TaskDialog receives null.
         */
        public Builder colorResource(int colorResId) {
            if (colorResId != 0) {
                return color(ResourcesCompat.getColor(mContext.getResources(), colorResId, null));
            }
            return this;
        }

        public Builder showErrorOnFail(boolean show) {
            mShowErrorOnFail = show;
            return this;
        }

        public Builder finishOnSuccess(boolean finishOnSuccess) {
            mFinishOnSuccess = finishOnSuccess;
            return this;
        }

        public Builder callback(IFutureCallback<Boolean> callback) {
            return callback(callback, true);
        }

        /**
         * When onMainThread is false, the callback runs on whatever thread delivers the request
         * outcome.
         */
        public Builder callback(IFutureCallback<Boolean> callback, boolean onMainThread) {
            mCallback = callback;
            mCallbackOnMainThread = onMainThread;
            return this;
        }

        public Builder successType(TaskDialog.Type type) {
            mSuccessType = type;
            return this;
        }

        public Builder startActivityOnSuccess(Intent intent) {
            mSuccessIntent = intent;
            return this;
        }

        public Builder successResultCode(int resultCode) {
            mSuccessResultCode = resultCode;
            return this;
        }

        /**
         * A listener set here replaces the constructor's default, so closing the dialog no longer
         * calls finishWithSuccess on the dialog path.
         */
        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            mTaskDialogOnDismissListener = listener;
            return this;
        }

        public RequestWithDialog build() {
            final RequestWithDialog reqWithDialog = new RequestWithDialog();
            reqWithDialog.mBtnTextToHide = mBtnTextToHide;
            reqWithDialog.mViewToShow = mViewToShow;
            reqWithDialog.mMessageOngoing = mMessageOngoing;
            reqWithDialog.mMessageSuccess = mMessageSuccess;
            reqWithDialog.mMessageFail = mMessageFail;
            reqWithDialog.mTaskDialogColor = mTaskDialogColor;
            reqWithDialog.mShowErrorOnFail = mShowErrorOnFail;
            reqWithDialog.mFinishOnSuccess = mFinishOnSuccess;
            reqWithDialog.mSuccessIntent = mSuccessIntent;
            reqWithDialog.mCallback = mCallback;
            reqWithDialog.mCallbackOnMainThread = mCallbackOnMainThread;
            reqWithDialog.mSuccessType = mSuccessType;
            reqWithDialog.mSuccessResultCode = mSuccessResultCode;
            // Only a non-null listener overrides the default created by the constructor.
            if (mTaskDialogOnDismissListener != null) {
                reqWithDialog.mTaskDialogOnDismissListener = mTaskDialogOnDismissListener;
            }
            return reqWithDialog;
        }

    }

    /**
     * @return a new Builder
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Called from doIt only when an ongoing message is set. Without one, no progress UI is shown
     * in either mode.
     */
    private void showProgressDialog(final Activity activity) {
        // Sans message de succès, on retarde l'affichage de la progress dialog.
        if (mMessageSuccess == null) {
            // The posted runnable checks mProgressDialogDismissed again when it runs, so a result
            // that arrives during the delay cancels the show.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgressDialogNow(activity);
                }
            }, DELAY_PROGRESS_DIALOG);
        } else {
            showProgressDialogNow(activity);
        }
    }

    private void showProgressDialogNow(Activity activity) {
        // Both branches skip all work once a result has been handled, which can happen before a
        // delayed show runs.
        if (mViewToShow != null && mBtnTextToHide != null && !mProgressDialogDismissed) {
            // The label is saved for dismissProgressDialog to restore; blanking and disabling the
            // button keeps it from being tapped while the substitute view shows.
            oldTextToHide = mBtnTextToHide.getText().toString();
            mBtnTextToHide.setText("");
            mViewToShow.setVisibility(View.VISIBLE);
            mBtnTextToHide.setEnabled(false);
        } else if (!mProgressDialogDismissed) {
            try {
                // Any failure while building or showing the dialog is logged and leaves
                // mTaskDialog null. dismissProgressDialog then falls back to finishing directly.
                mTaskDialog = new TaskDialog(activity, mTaskDialogColor);
                mTaskDialog.setMessage(mMessageOngoing);
                mTaskDialog.setOnDismissListener(mTaskDialogOnDismissListener);
                // N'affiche la dialog que si l'activité n'est pas en cours de fermeture.
                if (!activity.isFinishing()) {
                    mTaskDialog.show();
                }
            } catch (Exception e) {
                mTaskDialog = null;
                Log.d(e, e.getMessage());
            }
        }
    }

    private void dismissProgressDialog(boolean finishAfterDismiss) {
        // Set first, so a delayed show that is still pending does nothing.
        mProgressDialogDismissed = true;
        if (mViewToShow != null && mBtnTextToHide != null) {
            if (oldTextToHide != null) {
                mBtnTextToHide.setText(oldTextToHide);
            }
            oldTextToHide = "";
            mViewToShow.setVisibility(View.GONE);
            mBtnTextToHide.setEnabled(true);
            // Button mode has no dialog listener, so finishing on success happens right here.
            if (mFinishOnSuccess && finishAfterDismiss) {
                finishWithSuccess();
            }
        } else {
            if (mTaskDialog != null) {
                // Recorded before dismissing, because the dismiss listener reads it when the
                // dialog closes.
                mWasSuccess = finishAfterDismiss;
                if (finishAfterDismiss && mMessageSuccess != null) {
                    // Affiche le message de succès avant de fermer la dialog.
                    mTaskDialog.setMessage(mMessageSuccess);
                    mTaskDialog.dismiss(mSuccessType);
                } else {
                    mTaskDialog.dismiss();
                }
            } else {
                // With no dialog, no listener fires, so finishing on success is done directly.
                if (mFinishOnSuccess && finishAfterDismiss) {
                    finishWithSuccess();
                }
            }
        }
    }

    /**
     * Starts the success intent first, if there is one, then sets the result code and finishes.
     * The caller therefore sees mSuccessResultCode, which is RESULT_OK unless changed in the
     * Builder.
     */
    private void finishWithSuccess() {
        if (mSuccessIntent != null) {
            mActivity.startActivity(mSuccessIntent);
        }
        mActivity.setResult(mSuccessResultCode);
        mActivity.finish();
    }

    /**
     * The Boolean is passed to the callback unchanged, and the progress UI is always dismissed as
     * a success. With the main-thread option, the callback runs before the dismissal in one UI
     * task. Otherwise the callback runs on the delivering thread, and the dismissal is posted
     * after it.
     */
    private void onResult(final Boolean networkRequest) {
        if (mCallback == null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog(true);
                }
            });
        } else {
            if (mCallbackOnMainThread) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onResult(networkRequest);
                        dismissProgressDialog(true);
                    }
                });
            } else {
                mCallback.onResult(networkRequest);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog(true);
                    }
                });
            }
        }
    }

    /**
     * The UI work is posted first and the callback delivered second. With a main-thread callback,
     * both are queued on the UI thread in that order. An off-thread callback may run before the
     * dismissal has taken place.
     */
    private void onException(final Exception e) {
        Log.w(e, "onException");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog(false);
                if (mShowErrorOnFail) {
                    mActivity.errorMessage(e, mMessageFail);
                }
            }
        });

        if (mCallback != null) {
            if (mCallbackOnMainThread) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onException(e);
                    }
                });
            } else {
                mCallback.onException(e);
            }
        }
    }

    /**
     * Run the request
     *
     * @param activity
     * @param _request
     */
    public void doIt(BaseActivity activity, CacheRequest _request) {
        // The callback is attached before _request.doIt() is called, so the outcome of the run
        // reaches onResult or onException.
        mActivity = activity;
        if (mMessageOngoing != null) {
            showProgressDialog(activity);
        }
        _request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean networkRequest) {
                RequestWithDialog.this.onResult(networkRequest);
            }

            @Override
            public void onException(Exception e) {
                RequestWithDialog.this.onException(e);
            }
        });
        _request.doIt();
    }

    /**
     * Run the request
     */
    public void doIt(BaseActivity activity, IApiClientRequest ownRequest) {
        // This exception is created without being thrown, only to record the launching call stack
        // for the failure log.
        mCallerStackTrace = new Exception();
        mActivity = activity;
        if (mMessageOngoing != null) {
            showProgressDialog(activity);
        }
        IListenableFuture<Reader> future;
        try {
            // An encoding error raised at once goes through the same failure path, and the method
            // returns without attaching a callback.
            future = ownRequest.doRequestAsync();
        } catch (FizApiCodecException e) {
            onException(e);
            return;
        }
        future.addCallback(new IFutureCallback<Reader>() {
            @Override
            public void onResult(Reader result) {
                // The response Reader is not read, and success is always reported to onResult as
                // true.
                RequestWithDialog.this.onResult(true);
            }

            @Override
            public void onException(Exception e) {
                RequestWithDialog.this.onException(e);
                if (mCallerStackTrace != null) {
                    Log.w(mCallerStackTrace, "Caller stack trace: ");
                }
            }
        });
    }

}
