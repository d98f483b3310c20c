/*
 * Parses an optional semicolon-separated text into a position value. It returns null instead of
 * throwing when the text is missing, has the wrong number of fields, or holds a non-integer.
 */
package com.draladex.app.location

import kotlin.math.max

/**
 * Position payload parsed from "latitude;longitude;radius": latitude (in E6), longitude (in E6), precision radius in meters
 */
data class PositionRefreshPayload(
    val latitudeE6: Int,
    val longitudeE6: Int,
    val radiusM: Int
) {

    companion object {
        private const val FIELD_COUNT = 3

        @JvmStatic
        fun parse(extraInfo: String?): PositionRefreshPayload? {
            if (extraInfo == null) return null

            val parts = extraInfo.split(";")
            // "1;2" and "1;2;3;4" both give null here, while "1;;3" passes this check and fails at
            // toInt below.
            if (parts.size != FIELD_COUNT) {
                return null
            }
            return try {
                // A negative radius is clamped to 0, so "48000000;2000000;-5" yields radiusM 0.
                PositionRefreshPayload(
                    latitudeE6 = parts[0].trim().toInt(),
                    longitudeE6 = parts[1].trim().toInt(),
                    radiusM = max(parts[2].trim().toInt(), 0)
                )
            } catch (e: NumberFormatException) {
                null
            }
        }
    }
}
