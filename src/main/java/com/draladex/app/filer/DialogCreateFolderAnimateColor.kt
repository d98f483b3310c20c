/*
 * Supplies the animation spec for a color transition over Int states: every segment gets a default
 * spring, whatever its start and end states.
 */
package com.draladex.app.filer

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@JvmField
val lambda_DialogCreateFolderAnimateColor: @Composable Transition.Segment<Int>.() -> SpringSpec<Color> = {
    spring()
}
