package com.draladex.util.async;

import android.app.Activity;
import android.widget.Toast;

import com.draladex.util.log.Log;

/**
 * Work run by a {@link TaskFragment}: {@link #doInBackground()} on a background thread, then
 * {@link #onPostExecuteOk()} or {@link #onPostExecuteFail(Throwable)} on the UI thread, with the
 * activity the fragment is attached to at that time.
 *
 * @param <A> type of the activity
 */
public abstract class Task<A extends Activity> {

    private A mActivity;
    private int mToastFailRes;

    /** Background work; a thrown error makes the task fail. */
    protected abstract void doInBackground() throws Throwable;

    /** UI thread, after doInBackground returned. */
    protected void onPostExecuteOk() {
    }

    /**
     * UI thread, after doInBackground threw: shows the toast given to {@link #toastFail(int)}, if
     * any.
     */
    protected void onPostExecuteFail(Throwable t) {
        Log.w(t, "Task failed");
        if (mToastFailRes != 0 && mActivity != null) {
            Toast.makeText(mActivity, mToastFailRes, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Toast shown when the task fails.
     */
    public Task<A> toastFail(int messageRes) {
        mToastFailRes = messageRes;
        return this;
    }

    /**
     * @return the activity the task runs for, null when there is none at the moment
     */
    public A getActivity() {
        return mActivity;
    }

    void setActivity(A activity) {
        mActivity = activity;
    }
}
