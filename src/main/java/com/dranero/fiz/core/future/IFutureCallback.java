package com.dranero.fiz.core.future;

/**
 * Receives the outcome of an {@link IListenableFuture}. A repeatable future may call onResult more
 * than once (e.g. first with the cached value, then with the network one).
 */
public interface IFutureCallback<T> {

    void onResult(T result);

    /**
     * Called once when the future fails or is cancelled. Does nothing unless overridden.
     */
    default void onException(Exception exception) {
    }
}
