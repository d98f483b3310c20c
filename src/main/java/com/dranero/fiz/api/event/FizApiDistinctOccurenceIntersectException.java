package com.dranero.fiz.api.event;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Thrown when an edited occurrence of a recurring item would overlap another occurrence of the same
 * series (moved onto or past its neighbour).
 */
@EncodableClass(id = 23)
public class FizApiDistinctOccurenceIntersectException extends AFizApiException {

	private static final long serialVersionUID = 4223111612845544635L;

	public FizApiDistinctOccurenceIntersectException() {
		super();
	}

	public FizApiDistinctOccurenceIntersectException(String message) {
		super(message);
	}

	public FizApiDistinctOccurenceIntersectException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiDistinctOccurenceIntersectException(Throwable cause) {
		super(cause);
	}

}
