/*
 * Base for encodable runtime exceptions that keep their own debugMessage instead of relying on the
 * Throwable message. Each constructor stores it, and getMessage returns it, so the text stays
 * visible even where the superclass was given none.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.core.FizRuntimeException;

@EncodableClass
public abstract class AFizApiUnattendedException extends FizRuntimeException {
	private static final long serialVersionUID = -5244061936461214087L;
	private String debugMessage;

	public AFizApiUnattendedException() {
	}

	public AFizApiUnattendedException(String debugMessage, Throwable cause) {
		super(cause);
		this.debugMessage = debugMessage;
	}

	public AFizApiUnattendedException(String debugMessage) {
		this.debugMessage = debugMessage;
	}

	/**
	 * cause must be non-null, since its message is read here; that message, possibly null, becomes
	 * the debug message.
	 */
	public AFizApiUnattendedException(Throwable cause) {
		super(cause);
		this.debugMessage = cause.getMessage();
	}

	public AFizApiUnattendedException(String debugMessage, Throwable cause, boolean showStacktrace) {
		super(debugMessage, cause, showStacktrace);
		this.debugMessage = debugMessage;
	}

	@Override
	public String getMessage() {
		return debugMessage;
	}

	public String getDebugMessage() {
		return debugMessage;
	}

	@Encodable(isNullable = true, value = "message")
	public void setDebugMessage(String debugMessage) {
		this.debugMessage = debugMessage;
	}
}
