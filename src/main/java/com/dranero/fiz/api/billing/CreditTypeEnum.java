package com.dranero.fiz.api.billing;

/**
 * Deprecated constants stay in place, because removing one would break valueOf on stored names and
 * shift later ordinals.
 */
public enum CreditTypeEnum {
    /** number of "master" i.e: main accounts */
    QUOTA,
    GEOLOC_AUTOTRACK,

    @Deprecated
    ORANGE_PREMIUM,

    /**
     * if exists, this indicates that the user can broadcast a video any time withotu ggserveur limitations
     * (<1minute,max 2 videos)
     */
    VIDEO,

    /** Premium credit type */
    DRALADEX_PREMIUM,

    @Deprecated
    SPRINT_FRAMILYWALL_PREMIUM,

    @Deprecated
    SPRINT_FRAMILYWALL_PREMIUM_PLUS,

    @Deprecated
    ITEM_TRACKER,

    /** credit for geoloc freemium offer for movistar countries */
    @Deprecated
    MOVISTAR_GEOLOC_FREEMIUM,

    /** credit for geoloc premium offer for movistar countries */
    @Deprecated
    MOVISTAR_GEOLOC_PREMIUM,

    /** new quota: actually on the enterprise premium, each external family member COULD be counted as a real member, kind of an infinity quota */
    FAMILY_MEMBER_QUOTA,

    @Deprecated
    TELEKOM_ALBANIA_PREMIUM,

    @Deprecated
    VIVO_PREMIUM,

    @Deprecated
    TELEKOM_AUSTRIA_PREMIUM,

    @Deprecated
    PROXIMUS_PREMIUM,

    /** number of family*/
    FAMILY_NB_QUOTA,

    /**
     * Any credit type added above this constant changes its ordinal.
     */
    SOMETHING_ELSE

}
