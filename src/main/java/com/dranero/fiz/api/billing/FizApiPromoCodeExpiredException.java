package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The promo code has expired.
 */
@EncodableClass(id = 403)
public class FizApiPromoCodeExpiredException extends AFizApiException {

	private static final long serialVersionUID = 1941901719957155336L;

	public FizApiPromoCodeExpiredException() {
	}

	public FizApiPromoCodeExpiredException(String message) {
		super(message);
	}

	public FizApiPromoCodeExpiredException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiPromoCodeExpiredException(Throwable cause) {
		super(cause);
	}
}
