package com.draladex.util.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Looks through a throwable and its chain of causes. */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /** The first throwable of the chain (t itself included) that is a {@code type}, or null. */
    public static <T extends Throwable> T findCause(Throwable t, Class<T> type) {
        for (Throwable cause = t; cause != null; cause = cause.getCause() == cause ? null : cause.getCause()) {
            if (type.isInstance(cause)) {
                return type.cast(cause);
            }
        }
        return null;
    }

    /** Whether the chain of t (t itself included) holds one of the types. False for a null t. */
    @SafeVarargs
    public static boolean hasCause(Throwable t, Class<? extends Throwable>... types) {
        for (Class<? extends Throwable> type : types) {
            if (findCause(t, type) != null) {
                return true;
            }
        }
        return false;
    }

    /** The stack trace of t, causes included, as text. */
    public static String dumpException(Throwable t) {
        if (t == null) {
            return "null";
        }
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
