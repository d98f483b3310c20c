/*
 * Stateless static helpers for showing places. They map a place type to a drawable at three sizes
 * (56, 32 and 24), plus "add" variants at 56 and 32. They also provide a localized type name
 * looked up by ordinal, a fixed display order of types and a comparator by place id. Overloads
 * taking an IPlace fall back to the unknown icon for a null place and otherwise delegate to the
 * type overload.
 */
package com.draladex.app.place.pick;

import android.content.res.Resources;

import com.draladex.R;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.util.Comparator;

public class PlaceUtil {

    /**
     * Sixteen types in a fixed order, starting with HOME and WORK and ending with UNKNOWN.
     */
    public static PlaceTypeEnum[] SORTED_PLACE_TYPES = new PlaceTypeEnum[] { PlaceTypeEnum.HOME, PlaceTypeEnum.WORK, PlaceTypeEnum.SCHOOL, PlaceTypeEnum.UNIVERSITY, PlaceTypeEnum.MARKET, PlaceTypeEnum.PARK, PlaceTypeEnum.RESTAURANT, PlaceTypeEnum.BANK, PlaceTypeEnum.SHOPPING, PlaceTypeEnum.SPORT, PlaceTypeEnum.TRAVEL, PlaceTypeEnum.DOCTOR, PlaceTypeEnum.HOSPITAL, PlaceTypeEnum.POLICE, PlaceTypeEnum.MUSIC, PlaceTypeEnum.UNKNOWN };

    /**
     * Orders places by the natural ordering of their place id's object id; both places and their
     * ids must be non-null.
     */
    public static final Comparator<IPlace> COMPARATOR = new Comparator<IPlace>() {

        @Override
        public int compare(IPlace lhs, IPlace rhs) {
            return lhs.getPlaceId().getObjectId().compareTo(rhs.getPlaceId().getObjectId());
        }
    };

    /**
     * A null place gives the unknown 56 icon; otherwise the lookup is by the place's type.
     */
    public static int getIconLarge(IPlace place) {
        if (place == null) {
            return R.drawable.place_unknown_56;
        }
        return getIconLarge(place.getPlaceType());
    }

    /**
     * A null type and any value without its own case fall back to the unknown 56 icon.
     */
    public static int getIconLarge(PlaceTypeEnum type) {
        if (type == null) {
            return R.drawable.place_unknown_56;
        }
        switch (type) {
        case BANK:
            return R.drawable.place_bank_56;
        case DOCTOR:
            return R.drawable.place_doctor_56;
        case HOME:
            return R.drawable.place_home_56;
        case HOSPITAL:
            return R.drawable.place_hospital_56;
        case MARKET:
            return R.drawable.place_market_56;
        case MUSIC:
            return R.drawable.place_music_56;
        case PARK:
            return R.drawable.place_park_56;
        case POLICE:
            return R.drawable.place_police_56;
        case RESTAURANT:
            return R.drawable.place_restaurant_56;
        case SCHOOL:
            return R.drawable.place_school_56;
        case SHOPPING:
            return R.drawable.place_shopping_56;
        case SPORT:
            return R.drawable.place_sport_56;
        case TRAVEL:
            return R.drawable.place_travel_56;
        case UNIVERSITY:
            return R.drawable.place_university_56;
        case WORK:
            return R.drawable.place_work_56;
        case UNKNOWN:
        default:
            return R.drawable.place_unknown_56;
        }
    }

    /**
     * Same mapping as the large overload, but with the 32 drawables.
     */
    public static int getIconMedium(IPlace place) {
        if (place == null) {
            return R.drawable.place_unknown_32;
        }
        return getIconMedium(place.getPlaceType());
    }

    /**
     * A null type and any unlisted value give place_unknown_32.
     */
    public static int getIconMedium(PlaceTypeEnum type) {
        if (type == null) {
            return R.drawable.place_unknown_32;
        }
        switch (type) {
        case BANK:
            return R.drawable.place_bank_32;
        case DOCTOR:
            return R.drawable.place_doctor_32;
        case HOME:
            return R.drawable.place_home_32;
        case HOSPITAL:
            return R.drawable.place_hospital_32;
        case MARKET:
            return R.drawable.place_market_32;
        case MUSIC:
            return R.drawable.place_music_32;
        case PARK:
            return R.drawable.place_park_32;
        case POLICE:
            return R.drawable.place_police_32;
        case RESTAURANT:
            return R.drawable.place_restaurant_32;
        case SCHOOL:
            return R.drawable.place_school_32;
        case SHOPPING:
            return R.drawable.place_shopping_32;
        case SPORT:
            return R.drawable.place_sport_32;
        case TRAVEL:
            return R.drawable.place_travel_32;
        case UNIVERSITY:
            return R.drawable.place_university_32;
        case WORK:
            return R.drawable.place_work_32;
        case UNKNOWN:
        default:
            return R.drawable.place_unknown_32;
        }
    }

    /**
     * Same mapping again, using the 24 drawables.
     */
    public static int getIconSmall(IPlace place) {
        if (place == null) {
            return R.drawable.place_unknown_24;
        }
        return getIconSmall(place.getPlaceType());
    }

    /**
     * A null type and any unlisted value give place_unknown_24.
     */
    public static int getIconSmall(PlaceTypeEnum type) {
        if (type == null) {
            return R.drawable.place_unknown_24;
        }
        switch (type) {
        case BANK:
            return R.drawable.place_bank_24;
        case DOCTOR:
            return R.drawable.place_doctor_24;
        case HOME:
            return R.drawable.place_home_24;
        case HOSPITAL:
            return R.drawable.place_hospital_24;
        case MARKET:
            return R.drawable.place_market_24;
        case MUSIC:
            return R.drawable.place_music_24;
        case PARK:
            return R.drawable.place_park_24;
        case POLICE:
            return R.drawable.place_police_24;
        case RESTAURANT:
            return R.drawable.place_restaurant_24;
        case SCHOOL:
            return R.drawable.place_school_24;
        case SHOPPING:
            return R.drawable.place_shopping_24;
        case SPORT:
            return R.drawable.place_sport_24;
        case TRAVEL:
            return R.drawable.place_travel_24;
        case UNIVERSITY:
            return R.drawable.place_university_24;
        case WORK:
            return R.drawable.place_work_24;
        case UNKNOWN:
        default:
            return R.drawable.place_unknown_24;
        }
    }

    /**
     * Takes no null guard: switching on a null enum throws a NullPointerException, so the type
     * must be non-null. Unlisted values fall back to the unknown add icon.
     */
    public static int getIconLargeAdd(PlaceTypeEnum type) {
        switch (type) {
            case BANK:
                return R.drawable.place_bank_add_56;
            case DOCTOR:
                return R.drawable.place_doctor_add_56;
            case HOME:
                return R.drawable.place_home_add_56;
            case HOSPITAL:
                return R.drawable.place_hospital_add_56;
            case MARKET:
                return R.drawable.place_market_add_56;
            case MUSIC:
                return R.drawable.place_music_add_56;
            case PARK:
                return R.drawable.place_park_add_56;
            case POLICE:
                return R.drawable.place_police_add_56;
            case RESTAURANT:
                return R.drawable.place_restaurant_add_56;
            case SCHOOL:
                return R.drawable.place_school_add_56;
            case SHOPPING:
                return R.drawable.place_shopping_add_56;
            case SPORT:
                return R.drawable.place_sport_add_56;
            case TRAVEL:
                return R.drawable.place_travel_add_56;
            case UNIVERSITY:
                return R.drawable.place_university_add_56;
            case WORK:
                return R.drawable.place_work_add_56;
            case UNKNOWN:
            default:
                return R.drawable.place_unknown_add_56;
        }
    }
    /**
     * Same rules as the 56 add variant, with the 32 drawables; a null type throws a
     * NullPointerException.
     */
    public static int getIconMediumAdd(PlaceTypeEnum type) {
        switch (type) {
            case BANK:
                return R.drawable.place_bank_add_32;
            case DOCTOR:
                return R.drawable.place_doctor_add_32;
            case HOME:
                return R.drawable.place_home_add_32;
            case HOSPITAL:
                return R.drawable.place_hospital_add_32;
            case MARKET:
                return R.drawable.place_market_add_32;
            case MUSIC:
                return R.drawable.place_music_add_32;
            case PARK:
                return R.drawable.place_park_add_32;
            case POLICE:
                return R.drawable.place_police_add_32;
            case RESTAURANT:
                return R.drawable.place_restaurant_add_32;
            case SCHOOL:
                return R.drawable.place_school_add_32;
            case SHOPPING:
                return R.drawable.place_shopping_add_32;
            case SPORT:
                return R.drawable.place_sport_add_32;
            case TRAVEL:
                return R.drawable.place_travel_add_32;
            case UNIVERSITY:
                return R.drawable.place_university_add_32;
            case WORK:
                return R.drawable.place_work_add_32;
            case UNKNOWN:
            default:
                return R.drawable.place_unknown_add_32;
        }
    }

    /**
     * Indexes the placeTypes string array by the enum ordinal, so the array order must match the
     * enum declaration order. An ordinal past the end returns the first entry; for example,
     * ordinal 12 against a 10-entry array returns names[0]. An empty array or a null type throws
     * an exception.
     */
    public static String getTypeName(Resources res, PlaceTypeEnum placeType) {
        String[] names = res.getStringArray(R.array.placeTypes);
        if (placeType.ordinal() < names.length) {
            return names[placeType.ordinal()];
        }
        else {
            return names[0];
        }
    }
}
