/*
 * Carries the state of a background thread as a serializable bean: a running flag, a status text,
 * and an error message with its stack trace. Each setter stores its value directly, with no
 * checks.
 */
package com.dranero.fiz.api.bgthread;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class BackgroundThreadStatusBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean running;
    private String status;
    private String errorMessage;
    private String errorStackTrace;

    public boolean isRunning() {
        return this.running;
    }

    /**
     * The boolean setter has no isNullable; the value reads false until it is set.
     */
    @Encodable
    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * All three string properties are marked nullable, so status and both error fields may stay
     * null, for example while no error has been recorded.
     */
    @Encodable(isNullable=true)
    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Encodable(isNullable=true)
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorStackTrace() {
        return this.errorStackTrace;
    }

    @Encodable(isNullable=true)
    public void setErrorStackTrace(String errorStackTrace) {
        this.errorStackTrace = errorStackTrace;
    }

    @Override
    public String toString() {
        // Prints running, status and errorMessage only; errorStackTrace is left out. errorMessage
        // is wrapped in quotes and status is not.
        return "BackgroundThreadStatusBean{" +
                "running=" + running +
                ", status=" + status +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }


}
