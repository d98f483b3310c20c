/*
 * Converts between colour strings and Compose colours; parsing yields null on any unparsable
 * string, and formatting prints lowercase hex.
 */
package com.draladex.dataextensions

import androidx.compose.ui.graphics.Color
import android.graphics.Color as AndroidColor

fun String.toComposeColor() = runCatching { Color(AndroidColor.parseColor(this)) }
        .getOrNull()

fun Color.toHexCode(withAlpha: Boolean): String {
    // Channels are truncated, not rounded: red 0.5 gives 127, printed "7f"; alpha leads when
    // requested.
    return if (withAlpha) String.format(
        "#%02x%02x%02x%02x", (alpha * 255).toInt(), (red * 255).toInt(),
        (green * 255).toInt(), (blue * 255).toInt()
    ) else String.format(
        "#%02x%02x%02x", (red * 255).toInt(), (green * 255).toInt(),
        (blue * 255).toInt()
    )
}
