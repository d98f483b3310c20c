package com.draladex.util.async;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draladex.DralaDexApplication;
import com.draladex.util.handler.HandlerUtil;

/**
 * Headless fragment running a {@link Task}: it is kept across configuration changes, so the
 * result is delivered to the activity shown when the work ends. The fragment removes itself once
 * the result is delivered.
 *
 * @param <A> type of the activity
 */
public class TaskFragment<A extends Activity> extends Fragment {

    private static final String TAG = "TaskFragment";

    private final Task<A> mTask;
    private boolean mDone;
    private Throwable mError;

    /** Only for the system re-creating the fragment: it then has no task and removes itself. */
    public TaskFragment() {
        this(null);
    }

    public TaskFragment(Task<A> task) {
        mTask = task;
        setRetainInstance(true);
    }

    /**
     * Adds the fragment and starts the task.
     */
    public void execute(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, TAG + System.identityHashCode(this)).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mTask == null) {
            remove();
            return;
        }
        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> {
            try {
                mTask.doInBackground();
            } catch (Throwable t) {
                mError = t;
            }
            HandlerUtil.runOnUiThread(() -> {
                mDone = true;
                deliverIfPossible();
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        deliverIfPossible();
    }

    @SuppressWarnings("unchecked")
    private void deliverIfPossible() {
        if (!mDone || mTask == null || !isResumed() || getActivity() == null) {
            return;
        }
        mDone = false;
        mTask.setActivity((A) getActivity());
        if (mError == null) {
            mTask.onPostExecuteOk();
        } else {
            mTask.onPostExecuteFail(mError);
        }
        mTask.setActivity(null);
        remove();
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
