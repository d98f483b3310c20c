package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * A concurrent change won on the server; the call may be retried (unattended, id 508).
 */
@EncodableClass(id = 508)
public class FizPersistenceOptimisticLockException extends AFizApiUnattendedException {

	private static final long serialVersionUID = -2883313826028008850L;

	public FizPersistenceOptimisticLockException() {
	}

	public FizPersistenceOptimisticLockException(String message) {
		super(message);
	}

	public FizPersistenceOptimisticLockException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizPersistenceOptimisticLockException(Throwable cause) {
		super(cause);
	}
}
