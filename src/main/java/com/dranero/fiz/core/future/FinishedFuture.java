package com.dranero.fiz.core.future;

/**
 * A future already completed with the given result.
 */
public class FinishedFuture<T> extends ARepetableListenableFuture<T> {

    public FinishedFuture(T result) {
        super(false);
        setResult(result);
    }
}
