package com.dranero.fiz.core.codec;

/**
 * Thrown while decoding a dynamic value whose FiZClassId matches no registered model.
 */
public class FizApiCodecDynamicModelNotFoundException extends FizApiCodecException {

    private static final long serialVersionUID = -4665386325419757270L;

    private final int fizClassIdNotFound;

    public FizApiCodecDynamicModelNotFoundException(int fizClassIdNotFound, String message) {
        super(message);
        this.fizClassIdNotFound = fizClassIdNotFound;
    }

    public FizApiCodecDynamicModelNotFoundException(int fizClassIdNotFound, String message, Throwable cause) {
        super(message, cause);
        this.fizClassIdNotFound = fizClassIdNotFound;
    }

    public int getFizClassIdNotFound() {
        return fizClassIdNotFound;
    }
}
