/*
 * Suspends the caller while the new number's alpha fades in.
 */
package com.draladex.app.task.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun animateNewNumberAlpha(
    animatableNewAlpha: Animatable<Float, AnimationVector1D>,
) {
    // Runs for 250 ms with no delay and returns once alpha reaches 1, or when the coroutine is
    // cancelled.
    animatableNewAlpha.animateTo(1f, animationSpec = tween(250, 0, FastOutSlowInEasing))
}
