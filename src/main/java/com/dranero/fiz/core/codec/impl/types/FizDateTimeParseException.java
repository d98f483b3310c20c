package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.FizException;

/**
 * Thrown by {@link DateParser} when a text is not an ISO 8601 date.
 */
public class FizDateTimeParseException extends FizException {

	private static final long serialVersionUID = 6151232180327367931L;

	public FizDateTimeParseException(String message) {
		super(message);
	}

	public FizDateTimeParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
