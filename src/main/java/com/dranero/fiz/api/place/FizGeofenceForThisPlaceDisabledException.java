package com.dranero.fiz.api.place;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Thrown when a geofencing move is published for a place whose geofencing is switched off.
 */
@EncodableClass(id = 29)
public class FizGeofenceForThisPlaceDisabledException extends AFizApiException {

	private static final long serialVersionUID = 1448855220639262111L;

	public FizGeofenceForThisPlaceDisabledException() {
		super();
	}

	public FizGeofenceForThisPlaceDisabledException(String message) {
		super(message);
	}

	public FizGeofenceForThisPlaceDisabledException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizGeofenceForThisPlaceDisabledException(Throwable cause) {
		super(cause);
	}

}
