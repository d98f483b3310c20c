package com.dranero.fiz.core;

/**
 * Checked counterpart of {@link FizRuntimeException}: base of the declared API exceptions.
 */
public class FizException extends Exception {

    private static final long serialVersionUID = -3189542135124658785L;

    /**
     * if this is null, we'll delegate to the cause, or display the stacktrace
     */
    protected Boolean showStacktrace = null;

    public FizException() {
        super();
    }

    public FizException(String message) {
        super(message);
    }

    public FizException(String message, Throwable cause) {
        super(message, cause);
    }

    public FizException(String message, Throwable cause, boolean showStacktrace) {
        super(message, cause);
        this.showStacktrace = showStacktrace;
    }

    public FizException(Throwable cause) {
        super(cause);
    }

    /**
     * Own flag if set. Otherwise ask a FizRuntimeException or FizException cause. Otherwise true.
     */
    public boolean isShowStacktrace() {
        if (showStacktrace == null) {
            Throwable cause = getCause();
            if (cause instanceof FizRuntimeException) {
                return ((FizRuntimeException) cause).isShowStacktrace();
            }
            else if (cause instanceof FizException && cause != this) {
                return ((FizException) cause).isShowStacktrace();
            }
            return true;
        }
        return showStacktrace;
    }

    public Boolean getShowStacktrace() {
        return showStacktrace;
    }

    public void setShowStacktrace(Boolean showStacktrace) {
        this.showStacktrace = showStacktrace;
    }
}
