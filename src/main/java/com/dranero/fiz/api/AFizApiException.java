package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.core.FizException;

/**
 * Base for the declared (checked) API exceptions, the ones a server answers under "ex". Like
 * AFizApiUnattendedException, the message travels in debugMessage, encoded as "message".
 */
@EncodableClass
public abstract class AFizApiException extends FizException {
	private static final long serialVersionUID = 3560296433719178407L;
	private String debugMessage;

	public AFizApiException() {
	}

	public AFizApiException(String debugMessage, Throwable cause) {
		super(debugMessage, cause);
		this.debugMessage = debugMessage;
	}

	public AFizApiException(String debugMessage) {
		super(debugMessage);
		this.debugMessage = debugMessage;
	}

	public AFizApiException(Throwable cause) {
		super(cause);
		// Null-safe here, unlike the unattended base.
		this.debugMessage = (cause == null) ? null : cause.getMessage();
	}

	/**
	 * Returns debugMessage, so a message set through the setter after construction is what callers
	 * see.
	 */
	@Override
	public String getMessage() {
		return debugMessage;
	}

	public String getDebugMessage() {
		return debugMessage;
	}

	/**
	 * Encoded under the name "message" and may be null.
	 */
	@Encodable(isNullable = true, value = "message")
	public void setDebugMessage(String debugMessage) {
		this.debugMessage = debugMessage;
	}
}
