package com.dranero.fiz.core.future;

/**
 * Callback for callers only interested in the result: exceptions are ignored.
 */
public abstract class AFutureCallback<T> implements IFutureCallback<T> {

    @Override
    public void onException(Exception exception) {
    }
}
