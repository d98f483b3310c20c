package com.draladex.app.common.composetheme.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's colours. The defaults are the light palette; [getDarkColors] overrides the ones that change at night.
 */
data class CustomColors(
    val primaryContainer: Color = Color(0xFFDCE6F5),
    val primary: Color = Color(0xFF5B33B0),
    val background: Color = Color(0xFFFFFFFF),
    val surface: Color = Color(0xFFFFFFFF),
    val surfaceVariant: Color = Color(0xFFF6F6F6),
    val surfaceContainerLow: Color = Color(0xFFF8F8F8),
    val surfaceContainer: Color = Color(0xFFF2F2F2),
    val surfaceContainerHigh: Color = Color(0xFFE8E8E8),
    val activeInactiveSurface: Color = Color(0xFFFFFFFF),
    val screenBackground: Color = Color(0xFFF4F4F6),
    val onScreenBackground: Color = Color(0xFF1B1B1F),
    val onBackground: Color = Color(0xFF1B1B1F),
    val onSurface: Color = Color(0xFF1B1B1F),
    val onSurfaceVariant: Color = Color(0xFF5F6368),
    val textPrimary: Color = Color(0xFF1B1B1F),
    val onPrimary: Color = Color(0xFFFFFFFF),
    val textSecondary: Color = Color(0xFF5F6368),
    val textDisabled: Color = Color(0xFF9E9E9E),
    val divider: Color = Color(0xFFE0E0E0),
    val outline: Color = Color(0xFFD6D9DE),
    val activeInactiveOutline: Color = Color(0xFF1B1B1F),
    val negative: Color = Color(0xFFD32F2F),
    val onNegative: Color = Color(0xFFFFFFFF),
    val error: Color = Color(0xFFB3261E),
    val premium: Color = Color(0xFFF2B705),
    val onPremium: Color = Color(0xFF1B1B1F),
    val premiumHighlight: Color = Color(0xFFFFE082),
    val onPremiumHighlight: Color = Color(0xFF1B1B1F),
    val tomato: Color = Color(0xFFFF6347),
    val banana: Color = Color(0xFFFFD54F),
    val amethyst: Color = Color(0xFF9966CC),
    val flamingo: Color = Color(0xFFF48FB1),
    val greenishTeal: Color = Color(0xFF32BF84),
    val black5: Color = Color(0x0D000000),
    val black10: Color = Color(0x1A000000),
    val black20: Color = Color(0x33000000),
    val black40: Color = Color(0x66000000),
    val black50: Color = Color(0x80000000),
    val black100: Color = Color(0xFF000000),
    val fwScrim02: Color = Color(0x05000000),
    val fwScrim04: Color = Color(0x0A000000),
    val fwScrim08: Color = Color(0x14000000),
    val fwScrim20: Color = Color(0x33000000),
    val fwSurfaceDim10: Color = Color(0x1A1B1B1F),
    val fwSurfaceDim50: Color = Color(0x801B1B1F),
    val overlay2: Color = Color(0x05000000),
    val overlay4: Color = Color(0x0A000000),
    val overlay8: Color = Color(0x14000000),
    val overlay12: Color = Color(0x1F000000),
    val overlay16: Color = Color(0x29000000),
    val overlay20: Color = Color(0x33000000),
    val overlay24: Color = Color(0x3D000000),
)

fun getLightColors(): CustomColors = CustomColors()

val LocalCustomColors = staticCompositionLocalOf { getLightColors() }

val LocalCustomTypography = staticCompositionLocalOf { CustomTypography() }

/** The app's Compose theme: [FWTheme] colours and typography, and a Material 3 colour scheme built from them. */
@Composable
fun DralaDexTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) getDarkColors() else getLightColors()
    val scheme = if (darkTheme) {
        darkColorScheme(primary = colors.primary, onPrimary = colors.onPrimary, background = colors.background,
            surface = colors.surface, onSurface = colors.textPrimary, outline = colors.outline, error = colors.error)
    } else {
        lightColorScheme(primary = colors.primary, onPrimary = colors.onPrimary, background = colors.background,
            surface = colors.surface, onSurface = colors.textPrimary, outline = colors.outline, error = colors.error)
    }
    CompositionLocalProvider(LocalCustomColors provides colors, LocalCustomTypography provides CustomTypography()) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}

/** The light theme, for previews. */
@Composable
fun DralaDexThemePreview(content: @Composable () -> Unit) {
    DralaDexTheme(darkTheme = false, content = content)
}
