package com.dranero.fiz.api.place;

/**
 * State of a geofencing subscription of one member to another member's moves at a place (kept for
 * the deprecated IPlaceGeofencing status). Values the client does not know decode as SOMETHING_ELSE.
 */
public enum LocationSubscriptionStatusEnum {
    PENDING,
    ACCEPTED,
    REFUSED,
    SOMETHING_ELSE
}
