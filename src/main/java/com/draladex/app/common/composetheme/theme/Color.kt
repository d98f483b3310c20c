/*
 * Builds the dark palette as one CustomColors value: near-black background and surface, surfaces
 * that step lighter through surfaceVariant, surfaceContainer and surfaceContainerHigh, light text
 * colors, and white overlays of rising opacity.
 */
package com.draladex.app.common.composetheme.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each call constructs a new CustomColors. Each overlay's top hex byte is its alpha, so 0x33 is
 * 51/255, about 20%, which matches overlay20.
 */
@Composable
fun getDarkColors(): CustomColors = CustomColors(
    primaryContainer = Color(0xFF21385A),
    primary = Color(0xFF7A52CC),
    background = Color(0xFF141414),
    surface = Color(0xFF141414),
    surfaceVariant = Color(0xFF1B1B1B),
    surfaceContainer = Color(0xFF222222),
    surfaceContainerHigh = Color(0xFF2B2B2B),
    activeInactiveSurface = Color(0xFF222222),
    onBackground = Color(0xFFFFFFFF),
    textPrimary = Color(0xFFE3E2E6),
    onPrimary = Color(0xFFFFFFFF),
    textSecondary = Color(0xFFBCC2C6),
    divider = Color(0xFF2C2C2C),
    outline = Color(0xFF29303A),
    activeInactiveOutline = Color(0xFFFFFFFF),
    textDisabled = Color(0xFF808080),
    // White overlays with increasing alpha
    overlay2 = Color(0x05FFFFFF),
    overlay4 = Color(0x0AFFFFFF),
    overlay8 = Color(0x14FFFFFF),
    overlay12 = Color(0x1FFFFFFF),
    overlay16 = Color(0x29FFFFFF),
    overlay20 = Color(0x33FFFFFF),
    overlay24 = Color(0x3DFFFFFF),
)
