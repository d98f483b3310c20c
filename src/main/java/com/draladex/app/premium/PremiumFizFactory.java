/*
 * Enum singleton exposing one shared DraladexPremiumInterface through get().
 */
package com.draladex.app.premium;

public enum PremiumFizFactory {
    SINGLETON;

    private final PremiumFizInterface instance = new DraladexPremiumInterface();

    public static PremiumFizInterface get() {
        return SINGLETON.instance;
    }
}
