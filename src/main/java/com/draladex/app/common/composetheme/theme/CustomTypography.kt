/*
 * Holds the app's text styles in a data class whose fields all default to fixed TextStyle values,
 * so CustomTypography() yields the full set and copy() can replace single styles.
 * FWTheme.typography reads the current instance from LocalCustomTypography.
 */
package com.draladex.app.common.composetheme.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Weights run from W400 for body, subtitle, caption and bodySmall, through W500 for headings and
 * titles, to W600 for button. Only the first six styles set includeFontPadding to false, which
 * drops Android's extra font padding. Only titleLarge, title and body fix lineHeight at 20.sp, so
 * 18.sp titleLarge text gets 2.sp of leading and 16.sp text gets 4.sp.
 */
data class CustomTypography(
  val displayLarge: TextStyle = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 40.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
  ),
  val display: TextStyle = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 30.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
  ),
  val headline: TextStyle = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 20.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
  ),
  val titleLarge: TextStyle = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 18.sp,
    lineHeight = 20.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
  ),
  val title: TextStyle = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 16.sp,
    lineHeight = 20.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
  ),
  val body: TextStyle = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 16.sp,
    lineHeight = 20.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
  ),
  val subtitle: TextStyle = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 14.sp,
  ),
  val heading: TextStyle = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 14.sp,
  ),
  val button: TextStyle = TextStyle(
    fontWeight = FontWeight.W600,
    fontSize = 16.sp,
  ),
  val caption: TextStyle = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 12.sp,
  ),
  val h3: TextStyle = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 24.sp,
  ),
  val headlineMedium: TextStyle = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 28.sp,
  ),
  val bodySmall: TextStyle = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 12.sp,
  ),
)
