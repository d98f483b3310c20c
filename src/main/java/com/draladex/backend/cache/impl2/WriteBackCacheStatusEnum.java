/*
 * Gives write-back cache entries a status. NO_OP and PENDING carry no callback status, while each
 * error constant wraps the matching nested WriteBackStatusEnum value, which lets
 * fromJobStatusError turn a failed job's callback status back into a cache status.
 */
package com.draladex.backend.cache.impl2;

/**
 * Same as {@link WriteBackStatusEnum} but with NO_OP/PENDING
 */
public enum WriteBackCacheStatusEnum {
    
    NO_OP(null), PENDING(null),

    ERROR_SERVER_GENERIC(WriteBackStatusEnum.ERROR_SERVER_GENERIC), ERROR_TOO_MUCH_RETRY(
            WriteBackStatusEnum.ERROR_TOO_MUCH_RETRY), ERROR_QUOTA(
                    WriteBackStatusEnum.ERROR_QUOTA), ERROR_DEPENDENT_IN_ERROR(
                            WriteBackStatusEnum.ERROR_DEPENDENT_IN_ERROR);
    
    /**
     * Cached once because values() returns a fresh array copy on each call; fromOrdinal indexes
     * it, so an ordinal outside 0..5 throws ArrayIndexOutOfBoundsException.
     */
    private static final WriteBackCacheStatusEnum[] values = values();
    private final WriteBackStatusEnum cbStatus;
    
    private WriteBackCacheStatusEnum(WriteBackStatusEnum cbStatus) {
        this.cbStatus = cbStatus;
    }
    
    public static WriteBackCacheStatusEnum fromOrdinal(int ordinal) {
        return values[ordinal];
    }
    
    public static WriteBackCacheStatusEnum fromJobStatusError(JobStatusEnum jobStatus) {
        if (!jobStatus.isError()) {
            throw new RuntimeException(
                    "no correspondance between WriteBackCacheStatusEnum and no error jobstatus="
                            + jobStatus);
        }
        for (WriteBackCacheStatusEnum v : WriteBackCacheStatusEnum.values()) {
            if (v.cbStatus == jobStatus.getCallbackStatus()) {
                return v;
            }
        }
        // Reached when the callback status is OK or ERROR_CLIENTSIDE_OPERATION_ALREADY_PERFORMED,
        // which no constant here wraps.
        throw new RuntimeException(
                "misdeclaration between WriteBackCacheStatusEnum and jobstatus=" + jobStatus);
    }
    
    public boolean isError() {
        return this != NO_OP && this != PENDING;
    }
    
    static enum WriteBackStatusEnum {
        OK, ERROR_SERVER_GENERIC, ERROR_TOO_MUCH_RETRY, ERROR_QUOTA, ERROR_DEPENDENT_IN_ERROR, ERROR_CLIENTSIDE_OPERATION_ALREADY_PERFORMED,
    }
    
}
