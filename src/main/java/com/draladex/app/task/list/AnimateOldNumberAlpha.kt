/*
 * Suspends while the old number's alpha fades out to fully transparent.
 */
package com.draladex.app.task.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun animateOldNumberAlpha(
    animatableOldAlpha: Animatable<Float, AnimationVector1D>
) {
    // Uses the same undelayed 250 ms fast-out-slow-in tween as the other number animations.
    animatableOldAlpha.animateTo(0f, animationSpec = tween(250, 0, FastOutSlowInEasing))
}
