package com.dranero.fiz.core.future;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * A {@link Future} whose outcome can also be pushed to callbacks.
 */
public interface IListenableFuture<T> extends Future<T> {

    /**
     * Registers a callback. If a result or an exception is already known, the callback is invoked
     * at once in the calling thread; later outcomes are delivered in the completing thread.
     */
    void addCallback(IFutureCallback<? super T> callback);

    /**
     * Runs the runnable once the future is done (result, exception or cancel), at once if it
     * already is.
     */
    void onComplete(Runnable runnable);

    /**
     * Waits like {@link #get()} but wraps any failure in an unchecked FizRuntimeException (runtime
     * exceptions are rethrown as they are).
     */
    T getWithRuntimeException();

    /**
     * Does not wait: returns the result known so far (null if none), or throws the failure.
     */
    T getIfCompleted() throws ExecutionException;

    /**
     * @return true if the future failed or was cancelled
     */
    boolean isError();
}
