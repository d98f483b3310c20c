package com.draladex.util;

/**
 * Receives the result of an asynchronous operation (null when there is none).
 */
public abstract class ResultCallback<T> {

    private volatile boolean mCancelled;

    public abstract void onResult(T result);

    /**
     * A cancelled callback drops the result that arrives later.
     */
    public void cancel() {
        mCancelled = true;
    }

    /**
     * Hands the result to {@link #onResult(Object)}.
     */
    public void dispatchResult(T result) {
        if (mCancelled) return;
        onResult(result);
    }
}
