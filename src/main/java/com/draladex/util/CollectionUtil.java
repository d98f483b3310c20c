package com.draladex.util;

/**
 * Conversions between primitive and boxed arrays.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * @return the values boxed (null for null)
     */
    public static Long[] wrap(long[] values) {
        if (values == null) {
            return null;
        }
        Long[] wrapped = new Long[values.length];
        for (int i = 0; i < values.length; i++) {
            wrapped[i] = values[i];
        }
        return wrapped;
    }

    /**
     * @return the values unboxed (null for null; a null element gives 0)
     */
    public static long[] unwrap(Long[] values) {
        if (values == null) {
            return null;
        }
        long[] unwrapped = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            unwrapped[i] = values[i] == null ? 0 : values[i];
        }
        return unwrapped;
    }
}
