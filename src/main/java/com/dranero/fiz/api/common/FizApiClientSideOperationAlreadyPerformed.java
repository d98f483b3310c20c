/*
 * Declares an exception derived from AFizApiUnattendedException, registered under encodable id
 * 511. Each constructor passes its arguments on to a parent constructor.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = 511)
public class FizApiClientSideOperationAlreadyPerformed extends AFizApiUnattendedException {

	private static final long serialVersionUID = 5695385922924234369L;

	public FizApiClientSideOperationAlreadyPerformed() {
		super();
	}

	public FizApiClientSideOperationAlreadyPerformed(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Goes through the three-argument constructor with a null cause and writableStackTrace false.
	 * The other constructors call the parent directly.
	 */
	public FizApiClientSideOperationAlreadyPerformed(String message) {
		this(message, null, false);
	}

	public FizApiClientSideOperationAlreadyPerformed(Throwable cause) {
		super(cause);
	}

	public FizApiClientSideOperationAlreadyPerformed(String message, Throwable cause, boolean writableStackTrace) {
		super(message, cause, writableStackTrace);
	}

}
