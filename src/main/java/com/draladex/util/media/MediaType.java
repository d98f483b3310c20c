/*
 * Classifies a MIME type string into one of five media kinds, using NONE for null or unrecognised
 * types.
 */
package com.draladex.util.media;

/**
 * {@link Media}'s type.
 */
public enum MediaType {
    IMAGE,
    GIF,
    VIDEO,
    AUDIO,
    NONE;

    /**
     * Prefix checks are case-sensitive but the gif test is not: "image/gif" gives GIF, "image/png"
     * IMAGE, "Image/png" NONE.
     */
    public static MediaType fromMimetype(String type) {

        if (type == null) {
            return NONE;
        }

        if (type.startsWith("image")) {
            if (type.equalsIgnoreCase("image/gif")) {
                return GIF;
            }
            return IMAGE;
        }

        if (type.startsWith("video")) {
            return VIDEO;
        }

        if (type.startsWith("audio")) {
            return AUDIO;
        }
        return NONE;
    }
}
