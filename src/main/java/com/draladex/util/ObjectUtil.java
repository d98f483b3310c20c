package com.draladex.util;

/**
 * Null-safe helpers for objects.
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    /**
     * @return true when both are null or equal
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * @return the value of a nullable Boolean, null counting as false
     */
    public static boolean notNull(Boolean value) {
        return value != null && value;
    }
}
