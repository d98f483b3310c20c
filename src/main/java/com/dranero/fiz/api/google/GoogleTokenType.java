package com.dranero.fiz.api.google;

/**
 * The kind of token to associate with the current logged user.
 */
public enum GoogleTokenType {
    /**
     * These names are the tokenType values taken by savetoken and savetoken2.
     */
    Web,
    Android,
    Iphone,
    // Don't use this type, it is only used to ensure compatibility in case of change.
    SOMETHING_ELSE
}
