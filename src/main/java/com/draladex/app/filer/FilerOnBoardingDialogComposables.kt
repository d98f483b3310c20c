/*
 * Three onboarding page slots; each calls OnBoardingContent with no arguments, so all three draw
 * identical content.
 */
package com.draladex.app.filer

import androidx.compose.runtime.Composable

internal val onBoardingContentFirst: @Composable () -> Unit = { OnBoardingContent() }

internal val onBoardingContentSecond: @Composable () -> Unit = { OnBoardingContent() }

internal val onBoardingContentThird: @Composable () -> Unit = { OnBoardingContent() }
