/*
 * Signals a failed broadcast. Each constructor passes its arguments unchanged to
 * AFizApiUnattendedException.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.AFizApiUnattendedException;

/**
 * Exception raised when a broadcast fails.
 */
public class BroadCastException  extends AFizApiUnattendedException {

	public BroadCastException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public BroadCastException(final String message) {
		super(message);
	}

	public BroadCastException(final Throwable cause) {
		super(cause);
	}

	/**
	 * Forwards the writableStackTrace flag along with the message and the cause.
	 */
	public BroadCastException(final String message, final Throwable cause, final boolean writableStackTrace) {
		super(message, cause, writableStackTrace);
	}

	public BroadCastException() {
		super();
	}

}
