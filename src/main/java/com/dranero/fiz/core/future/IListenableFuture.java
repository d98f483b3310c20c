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
     * Same as {@link #addCallback(IFutureCallback)} with a consumer per outcome.
     */
    void addCallback(IConsumer<? super T> onResult, IConsumer<? super Exception> onException);

    /**
     * Gives each result to the consumer, like {@link IFutureCallback#onResult(Object)}.
     */
    void onResult(IConsumer<? super T> consumer);

    /**
     * Gives the failure to the consumer, like {@link IFutureCallback#onException(Exception)}.
     */
    void onException(IConsumer<? super Exception> consumer);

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
     * Waits until the future is done (for a repeatable future, until its last result).
     */
    void join() throws InterruptedException;

    /**
     * @return true if the future failed or was cancelled
     */
    boolean isError();
}
