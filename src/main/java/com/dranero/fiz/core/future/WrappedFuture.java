package com.dranero.fiz.core.future;

/**
 * A future of T completed from a wrapped future of W. By default the wrapped result is cast to
 * the target class; override {@link #onWrappedResult(Object)} to convert it (and call
 * {@link #setResult(Object)}).
 */
public class WrappedFuture<W, T> extends ARepetableListenableFuture<T> {

    private final IListenableFuture<W> wrapped;
    private final Class<T> resultClass;

    public WrappedFuture(IListenableFuture<W> wrapped, Class<T> resultClass) {
        super(false);
        this.wrapped = wrapped;
        this.resultClass = resultClass;
        wrapped.addCallback(new IFutureCallback<W>() {
            @Override
            public void onResult(W result) {
                onWrappedResult(result);
            }

            @Override
            public void onException(Exception exception) {
                onWrappedException(exception);
            }
        });
    }

    public IListenableFuture<W> getWrapped() {
        return wrapped;
    }

    public void onWrappedResult(W result) {
        setResult(resultClass == null ? null : resultClass.cast(result));
    }

    public void onWrappedException(Exception exception) {
        setException(exception);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean ret = wrapped.cancel(mayInterruptIfRunning);
        if (ret) {
            super.cancel(mayInterruptIfRunning);
        }
        return ret;
    }
}
