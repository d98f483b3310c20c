/*
 * Runs a background step on the application's shared AsyncTask executor, then a main-thread
 * completion step that gets true or false, skipping that step if the task's activity is no longer
 * alive. Work is given either as two lambdas or by overriding background() and postExecute().
 */
package com.draladex.util;

import android.os.AsyncTask;

import com.draladex.DralaDexApplication;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.future.IConsumer;

import java.util.concurrent.RejectedExecutionException;

/**
 * Helper to execute a simple background task until activity is still alive.
 */
public class SimpleAsyncTask extends AsyncTask<Void, Void, Boolean> {
	protected BaseActivity		mActivity;
	/**
	 * Created at construction time so that a background failure can be logged together with the
	 * stack of the code that built the task.
	 */
	private final Exception	mCallerStackTrace	= new Exception();
	private Throwable			mException;
	private IConsumer<Boolean> postExecuteLambda;
	private Runnable backgroundLambda;

	public SimpleAsyncTask(BaseActivity activity, Runnable backgroundLambda, IConsumer<Boolean> postExecuteLambda) {
		this(activity);
		this.backgroundLambda = backgroundLambda;
		this.postExecuteLambda = postExecuteLambda;
	}

	public SimpleAsyncTask(BaseActivity activity) {
		mActivity = activity;
	}

	@Override
	protected Boolean doInBackground(final Void... params) {
		try {
			background();
		} catch (Throwable exception) {
			Log.w(exception, "doInBackground");
			Log.w(mCallerStackTrace, "Caller stack trace: ");
			mException = exception;
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(final Boolean ok) {
		// If the activity has been destroyed, we will be unable to modify the UI
		if (mActivity != null && !mActivity.isStillALive()) {
			Log.d("onPostExecute called after the mActivity was destroyed: give up now");
			mActivity = null;
		} else {
			// The activity reference is cleared on both paths, so the finished task holds no
			// reference to it.
			mActivity = null;
			postExecute(ok);
		}
	}

	protected void postExecute(final boolean ok) {
		if (postExecuteLambda != null) {
			postExecuteLambda.accept(ok);
		}
	}

	protected void background() throws Exception {
		// With the one-argument constructor backgroundLambda stays null, so unless background() is
		// overridden this throws NullPointerException, which doInBackground catches and reports as
		// false.
		backgroundLambda.run();
	}

	public Throwable getException() {
		return mException;
	}

	public void execute() {
		try {
			executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
		} catch (RejectedExecutionException e) {
			// too many thread already
			Log.w(e, "Could not start a thread");
			// On rejection the completion step runs at once on the calling thread with false,
			// without the activity liveness check done in onPostExecute.
			postExecute(false);
		}
	}

}
