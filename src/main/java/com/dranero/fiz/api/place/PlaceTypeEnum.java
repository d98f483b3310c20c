package com.dranero.fiz.api.place;

/**
 * Kind of place, which chooses its icon and name. The order matters: the place type names of the
 * resources (R.array.placeTypes) are looked up by ordinal, with UNKNOWN first. Values the client
 * does not know decode as SOMETHING_ELSE.
 */
public enum PlaceTypeEnum {
    UNKNOWN,
    HOME,
    WORK,
    SCHOOL,
    UNIVERSITY,
    MARKET,
    PARK,
    RESTAURANT,
    BANK,
    SHOPPING,
    SPORT,
    TRAVEL,
    DOCTOR,
    HOSPITAL,
    POLICE,
    MUSIC,
    SOMETHING_ELSE
}
