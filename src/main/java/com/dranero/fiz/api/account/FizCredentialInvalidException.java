/*
 * Exception for invalid credentials that carries a flag saying whether its stack trace should be
 * shown; callers read the flag through isDoNotShowStackTrace.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = 3)
public class FizCredentialInvalidException extends AFizApiException {

    private static final long serialVersionUID = 7796147982172945295L;
    
    /**
     * Set only at construction; the four constructors without the flag leave it false.
     */
    private boolean doNotShowStackTrace;

    public FizCredentialInvalidException() {
        super();
        this.doNotShowStackTrace = false;
    }

    public FizCredentialInvalidException(final String message) {
        super(message);
        this.doNotShowStackTrace = false;
    }

    public FizCredentialInvalidException(final String message, final Throwable cause) {
        super(message, cause);
        this.doNotShowStackTrace = false;
    }

    public FizCredentialInvalidException(final Throwable cause) {
        super(cause);
        this.doNotShowStackTrace = false;
    }
    
    /**
     * These two constructors are the only way to set the flag to true.
     */
    public FizCredentialInvalidException(final String message, boolean doNotShowStackTrace) {
        super(message);
        this.doNotShowStackTrace = doNotShowStackTrace;
    }

    public FizCredentialInvalidException(final String message, final Throwable cause, boolean doNotShowStackTrace) {
        super(message, cause);
        this.doNotShowStackTrace = doNotShowStackTrace;
    }

    public boolean isDoNotShowStackTrace() {
        return doNotShowStackTrace;
    }

}
