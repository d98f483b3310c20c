/*
 * Encodable unattended exception with id 502 that adds no fields; message and cause go to
 * AFizApiUnattendedException, which returns the message from getMessage.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * This Exception is thrown when a parameter is not valid.
 */
@EncodableClass(id = 502)
public class FizApiInvalidParameterException extends AFizApiUnattendedException {
	private static final long serialVersionUID = 1830838623048425511L;

	public FizApiInvalidParameterException() {
	}

	public FizApiInvalidParameterException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiInvalidParameterException(String message) {
		super(message);
	}

	public FizApiInvalidParameterException(Throwable cause) {
		super(cause);
	}

	/**
	 * The flag is set on the inherited field after super(message), because that constructor takes
	 * no flag; no cause is kept.
	 */
	public FizApiInvalidParameterException(String message, boolean showStacktrace) {
		super(message);
		this.showStacktrace = showStacktrace;
	}
}
