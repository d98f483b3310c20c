package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.FizRuntimeException;

/**
 * Thrown when an API interface or an encodable class is not correctly annotated.
 */
public class FizApiIntrospectorException extends FizRuntimeException {

    private static final long serialVersionUID = 2376430974530318651L;

    public FizApiIntrospectorException(String message) {
        super(message);
    }

    public FizApiIntrospectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
