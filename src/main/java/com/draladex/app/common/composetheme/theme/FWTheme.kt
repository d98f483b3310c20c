package com.draladex.app.common.composetheme.theme

import androidx.compose.runtime.Composable

/**
 * A utilities object for static access to the current theme values of the surrounding [FWTheme].
 *
 * Just call [FWTheme.colors] and [FWTheme.typography] to access the current themed colors and typography.
 */
object FWTheme  {
  /**
   * These getters read the nearest provided composition local, so callers recompose when it
   * changes.
   */
  val colors: CustomColors
    @Composable
    get() = LocalCustomColors.current

  val typography: CustomTypography
    @Composable
    get() = LocalCustomTypography.current
}
