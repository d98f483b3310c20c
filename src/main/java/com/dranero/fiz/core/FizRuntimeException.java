package com.dranero.fiz.core;

import javax.annotation.CheckForNull;

/**
 * Unchecked exception, generally used to propagate lower-level Exceptions.
 * 
 */
public class FizRuntimeException extends RuntimeException {

    /**
     * Fixed value, so serialized instances stay compatible as long as it is left unchanged.
     */
    private static final long serialVersionUID = 1213231423412341L;

    /**
     * if this is null, we'll delegate to the parent exception, or display the stacktrace
     */
    protected Boolean showStacktrace = null;

    public FizRuntimeException() {
        super();
    }

    public FizRuntimeException(String message) {
        super(message);
    }

    public FizRuntimeException(String message, Throwable cause) {
        super(message, cause);
        // Copies the cause's own flag, which may itself be null; isShowStacktrace then still
        // resolves it through the cause chain.
        if (cause instanceof FizRuntimeException) {
            fillinFlagsFromParentFizRuntimeException((FizRuntimeException) cause);
        }
    }

    /**
     * An explicit flag always wins over whatever the cause would report.
     */
    public FizRuntimeException(String message, Throwable cause, boolean showStacktrace) {
        super(message, cause);
        this.showStacktrace = showStacktrace;
    }

    public FizRuntimeException(String message, boolean showStacktrace) {
        super(message);
        this.showStacktrace = showStacktrace;
    }

    public FizRuntimeException(Throwable cause) {
        super(cause);
        if (cause instanceof FizRuntimeException) {
            fillinFlagsFromParentFizRuntimeException((FizRuntimeException) cause);
        }
    }

    public FizRuntimeException(Throwable cause, boolean showStacktrace) {
        super(cause);
        this.showStacktrace = showStacktrace;
    }

    public void fillinFlagsFromParentFizRuntimeException(FizRuntimeException e) {
        this.showStacktrace = e.getShowStacktrace();
    }

    /**
     * Own flag if set. Otherwise ask a FizRuntimeException or FizException cause, which may
     * recurse further. Otherwise true. Example: a null flag with an IOException cause gives true.
     */
    public boolean isShowStacktrace() {
        if (showStacktrace == null) {
            Throwable cause = getCause();
            if (cause != null) {
                if (cause instanceof FizRuntimeException) {
                    return ((FizRuntimeException) cause).isShowStacktrace();
                }
                else if (cause instanceof FizException) {
                    return ((FizException) cause).isShowStacktrace();
                }
            }
            // Reached when there is no cause or the cause is of another type.
            return true; // default to true
        }
        else {
            return showStacktrace;
        }
    }

    public Boolean getShowStacktrace() {
        return showStacktrace;
    }

    public void setShowStacktrace(Boolean showStacktrace) {
        this.showStacktrace = showStacktrace;
    }

    /**
     * <p>Propagates {@code throwable} exactly as-is, if and only if it is an instance of {@link RuntimeException}. Otherwise, it is wrapped in a {@code FizRuntimeException} before being thrown.
     */
    public static RuntimeException propagate(Throwable throwable) throws RuntimeException {
        // Never returns normally. The RuntimeException return type lets callers write "throw
        // propagate(e)" so the compiler sees the branch end.
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        else {
            // Checked exceptions and Errors land here, since Error is not a RuntimeException.
            throw new FizRuntimeException(throwable);
        }
    }

    /**
     * propagates the {@code throwable} exactly as-is, if and only if it is an instance of {@code declaredType}. Example: <code><pre>
     *   interface Checked {void checkedOp() throws MyCheckedException}
     * 
     *   public void test(Checked c) {
     *     try {
     *       c.checkedOp();
     *       fail();
     *     } catch (MyCheckedException expected) {
     *       FizRuntimeException.propagateIfInstanceOf(expected, MyCheckedException.class);
     *       // the above propagate call will rethrow the MCE, so the line below will only be reached when expected is *not* a MCE (though it must be a checked exception)
     *       throw new RuntimeException(expected);
     *     }
     *   }
     * </pre></code>
     */
    public static <X extends Throwable> void propagateIfInstanceOf(@CheckForNull Throwable throwable, Class<X> declaredType) throws X {
        // A null throwable is a no-op.
        if (throwable != null) {
            throwIfInstanceOf(throwable, declaredType);
        }
    }

    /**
     * checks if the {@code throwable} is an instance of {@code declaredType}, and throws it.
     */
    public static <X extends Throwable> void throwIfInstanceOf(Throwable throwable, Class<X> declaredType) throws X {
        // The cast keeps the static type X, so the throws X clause covers it without an unchecked
        // cast.
        if (declaredType.isInstance(throwable)) {
            throw declaredType.cast(throwable);
        }
    }

}
