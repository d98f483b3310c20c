package com.draladex;

/**
 * Values set at start-up.
 */
public final class Constants {

    /**
     * Zoom of the static map pictures; ApplicationManager sets it from the screen density
     * (19 from xhdpi on, else 18).
     */
    public static int GOOGLE_MAPS_STATIC_ZOOM = 18;

    private Constants() {
    }
}
