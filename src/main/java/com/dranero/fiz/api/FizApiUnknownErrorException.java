package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Stands for a server exception whose fizClassId this client does not know.
 */
public class FizApiUnknownErrorException extends AFizApiUnattendedException {

	private static final long serialVersionUID = 3674758256874408928L;

	private Integer fizClassIdNotFound;

	public FizApiUnknownErrorException() {
	}

	public FizApiUnknownErrorException(String message) {
		super(message);
	}

	public FizApiUnknownErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiUnknownErrorException(Throwable cause) {
		super(cause);
	}

	public FizApiUnknownErrorException(Integer fizClassIdNotFound, Throwable cause) {
		super("Unknown exception received, fizClassId=" + fizClassIdNotFound, cause);
		this.fizClassIdNotFound = fizClassIdNotFound;
	}

	public Integer getFizClassIdNotFound() {
		return fizClassIdNotFound;
	}
}
