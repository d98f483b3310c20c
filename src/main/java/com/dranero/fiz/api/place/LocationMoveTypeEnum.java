package com.dranero.fiz.api.place;

/**
 * How a position was published: entering (IN) or leaving (OUT) a place, by geofencing or check-in,
 * or by automatic tracking (AUTO). Values the client does not know decode as SOMETHING_ELSE.
 */
public enum LocationMoveTypeEnum {
    IN,
    OUT,
    AUTO,
    SOMETHING_ELSE
}
