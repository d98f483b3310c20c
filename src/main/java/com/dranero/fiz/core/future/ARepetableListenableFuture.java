package com.dranero.fiz.core.future;

import com.dranero.fiz.core.FizRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Listenable future completed by calling {@link #setResult(Object)} or
 * {@link #setException(Exception)}.
 * <p>
 * A non-repeatable future (the default) is done with its first result. A repeatable one can
 * receive several results (each one is pushed to the callbacks, and {@link #get()} returns as soon
 * as one is known) and is only done after {@link #setResult(Object, boolean)} with complete=true,
 * {@link #setComplete()}, {@link #setException(Exception)} or a cancel. Once done, later results
 * and exceptions are ignored.
 */
public class ARepetableListenableFuture<T> implements IListenableFuture<T> {

    private final boolean repetable;

    private final Object lock = new Object();
    private final List<IFutureCallback<? super T>> callbacks = new ArrayList<>();
    private final List<Runnable> completionRunnables = new ArrayList<>();

    private T result;
    private boolean hasResult = false;
    private Exception exception;
    private boolean done = false;
    private boolean cancelled = false;

    public ARepetableListenableFuture() {
        this(false);
    }

    /**
     * @param repetable true if several results may be set before the future is complete
     */
    public ARepetableListenableFuture(boolean repetable) {
        this.repetable = repetable;
    }

    public boolean isRepetable() {
        return repetable;
    }

    /**
     * Sets a result; completes the future unless it is repeatable.
     */
    public void setResult(T value) {
        setResult(value, !repetable);
    }

    /**
     * Sets a result and completes the future if complete is true.
     */
    public void setResult(T value, boolean complete) {
        List<IFutureCallback<? super T>> toCall;
        List<Runnable> toRun = null;
        synchronized (lock) {
            if (done) {
                return;
            }
            this.result = value;
            this.hasResult = true;
            if (complete) {
                this.done = true;
                toRun = new ArrayList<>(completionRunnables);
                completionRunnables.clear();
            }
            toCall = new ArrayList<>(callbacks);
            lock.notifyAll();
        }
        for (IFutureCallback<? super T> callback : toCall) {
            callback.onResult(value);
        }
        runAll(toRun);
    }

    /**
     * Completes the future keeping the last result set (null if none).
     */
    public void setComplete() {
        List<Runnable> toRun;
        synchronized (lock) {
            if (done) {
                return;
            }
            done = true;
            toRun = new ArrayList<>(completionRunnables);
            completionRunnables.clear();
            lock.notifyAll();
        }
        runAll(toRun);
    }

    public void setException(Exception exception) {
        fail(exception, false);
    }

    /**
     * Completes with the exception, under the same lock as the cancel flag, then tells the
     * callbacks. False when the future was already done.
     */
    private boolean fail(Exception exception, boolean cancel) {
        List<IFutureCallback<? super T>> toCall;
        List<Runnable> toRun;
        synchronized (lock) {
            if (done) {
                return false;
            }
            if (cancel) {
                cancelled = true;
            }
            this.exception = exception;
            this.done = true;
            toCall = new ArrayList<>(callbacks);
            toRun = new ArrayList<>(completionRunnables);
            completionRunnables.clear();
            lock.notifyAll();
        }
        for (IFutureCallback<? super T> callback : toCall) {
            callback.onException(exception);
        }
        runAll(toRun);
        return true;
    }

    private static void runAll(List<Runnable> runnables) {
        if (runnables != null) {
            for (Runnable runnable : runnables) {
                runnable.run();
            }
        }
    }

    @Override
    public void addCallback(IFutureCallback<? super T> callback) {
        T knownResult;
        boolean knownHasResult;
        Exception knownException;
        synchronized (lock) {
            if (!done) {
                callbacks.add(callback);
            }
            knownResult = result;
            knownHasResult = hasResult;
            knownException = exception;
        }
        if (knownException != null) {
            callback.onException(knownException);
        } else if (knownHasResult) {
            callback.onResult(knownResult);
        }
    }

    @Override
    public void addCallback(final IConsumer<? super T> onResult, final IConsumer<? super Exception> onException) {
        addCallback(new IFutureCallback<T>() {
            @Override
            public void onResult(T result) {
                onResult.accept(result);
            }

            @Override
            public void onException(Exception exception) {
                onException.accept(exception);
            }
        });
    }

    @Override
    public void onResult(final IConsumer<? super T> consumer) {
        addCallback(new IFutureCallback<T>() {
            @Override
            public void onResult(T result) {
                consumer.accept(result);
            }
        });
    }

    @Override
    public void onException(final IConsumer<? super Exception> consumer) {
        addCallback(new IFutureCallback<T>() {
            @Override
            public void onResult(T result) {
            }

            @Override
            public void onException(Exception exception) {
                consumer.accept(exception);
            }
        });
    }

    public void removeCallback(IFutureCallback<? super T> callback) {
        synchronized (lock) {
            callbacks.remove(callback);
        }
    }

    @Override
    public void onComplete(Runnable runnable) {
        synchronized (lock) {
            if (!done) {
                completionRunnables.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return fail(new CancellationException("future cancelled"), true);
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public boolean isError() {
        synchronized (lock) {
            return exception != null;
        }
    }

    /**
     * @return true once a result has been set (even if the future is not complete yet)
     */
    public boolean hasResult() {
        synchronized (lock) {
            return hasResult;
        }
    }

    /**
     * @return the last result set, without waiting nor checking for a failure
     */
    public T getResultRaw() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * @return the failure, or null
     */
    public Exception getExceptionRaw() {
        synchronized (lock) {
            return exception;
        }
    }

    private T report() throws ExecutionException {
        if (exception != null) {
            if (exception instanceof CancellationException) {
                throw (CancellationException) exception;
            }
            throw new ExecutionException(exception);
        }
        return result;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done && !hasResult) {
                lock.wait();
            }
            return report();
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done && !hasResult) {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    throw new TimeoutException("no result after " + timeout + " " + unit);
                }
                TimeUnit.NANOSECONDS.timedWait(lock, remaining);
            }
            return report();
        }
    }

    /**
     * Waits until the future is done or the timeout elapses.
     *
     * @return true if the future is done
     */
    public boolean join(long timeout, TimeUnit unit) throws InterruptedException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    return false;
                }
                TimeUnit.NANOSECONDS.timedWait(lock, remaining);
            }
            return true;
        }
    }

    /**
     * Waits until the future is done.
     */
    @Override
    public void join() throws InterruptedException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
        }
    }

    @Override
    public T getWithRuntimeException() {
        try {
            return get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new FizRuntimeException(e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw FizRuntimeException.propagate(cause);
        }
    }

    @Override
    public T getIfCompleted() throws ExecutionException {
        synchronized (lock) {
            return report();
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return getClass().getSimpleName() + "[done=" + done + ", hasResult=" + hasResult + ", result=" + result + ", exception=" + exception + "]";
        }
    }
}
