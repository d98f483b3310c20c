package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * This Exception can be use with context where there is no need to add a specific message.
 * 
 */
@EncodableClass(id = 500)
public class FizApiUnattendedExceptionDefaultImpl extends AFizApiUnattendedException {
	private static final long serialVersionUID = 6684285610145146851L;

	/**
	 * Used with id 500 when no specific exception type fits.
	 */
	public FizApiUnattendedExceptionDefaultImpl() {
	}

	public FizApiUnattendedExceptionDefaultImpl(String message) {
		super(message);
	}

	/**
	 * The only constructor here that takes a cause and a showStacktrace flag.
	 */
	public FizApiUnattendedExceptionDefaultImpl(String debugMessage, Throwable cause, boolean showStacktrace) {
		super(debugMessage, cause, showStacktrace);
	}
}
