/*
 * Checked exception signalling that a billing client could not connect, with four constructors
 * passing message and cause to Exception.
 */
package com.draladex.app.premium;

public class BillingClientCannotConnectException extends Exception {

	public BillingClientCannotConnectException() {
	}

	public BillingClientCannotConnectException(final String message) {
		super(message);
	}

	public BillingClientCannotConnectException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public BillingClientCannotConnectException(final Throwable cause) {
		super(cause);
	}

}
