package com.dranero.fiz.api.place;

/**
 * Why a member position is or is not available. Values the client does not know decode as
 * SOMETHING_ELSE.
 */
public enum LocationStateEnum {
    OK,
    NO_LOC,
    NO_DEVICE,
    REQUEST_PENDING,
    CANNOT_CONNECT,
    DEVICELOCATION_TURNED_OFF,
    LOCATION_NOT_AUTHORIZED,
    SOMETHING_ELSE
}
