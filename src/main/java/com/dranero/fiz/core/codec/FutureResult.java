package com.dranero.fiz.core.codec;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.core.future.ARepetableListenableFuture;

/**
 * Result of one call of a batched request: completed with the decoded value, the declared API
 * exception (under "ex") or the unattended one (under "un") once the answer is parsed.
 */
public class FutureResult<T> extends ARepetableListenableFuture<T> {

    public FutureResult() {
        super(false);
    }

    /**
     * completes the call with the declared API exception the server answered
     */
    public void setAex(AFizApiException aex) {
        setException(aex);
    }

    /**
     * completes the call with the unattended exception the server answered
     */
    public void setUex(AFizApiUnattendedException uex) {
        setException(uex);
    }

    public AFizApiException getAex() {
        Exception e = getExceptionRaw();
        return e instanceof AFizApiException ? (AFizApiException) e : null;
    }

    public AFizApiUnattendedException getUex() {
        Exception e = getExceptionRaw();
        return e instanceof AFizApiUnattendedException ? (AFizApiUnattendedException) e : null;
    }

    public boolean isApiException() {
        return getAex() != null;
    }

    public boolean isUnattendedException() {
        return getUex() != null;
    }

    /**
     * @return the failure of the call (API, unattended, transport or codec exception), or null
     */
    public Exception getException() {
        return getExceptionRaw();
    }

    /**
     * @return the decoded value, null while the call has no answer or if it failed
     */
    public T getResult() {
        return getResultRaw();
    }
}
