package com.draladex.util;

/**
 * Receives the result of an asynchronous operation (null when there is none).
 */
public abstract class ResultCallback<T> {

    public abstract void onResult(T result);

    /**
     * Hands the result to {@link #onResult(Object)}.
     */
    public void dispatchResult(T result) {
        onResult(result);
    }
}
