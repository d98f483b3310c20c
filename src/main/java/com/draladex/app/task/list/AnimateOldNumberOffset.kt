/*
 * Suspends while the old number's offset slides out over a 250 ms tween.
 */
package com.draladex.app.task.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

private suspend fun animateOldNumberOffset(
    animatableOldOffset: Animatable<Float, AnimationVector1D>,
    increasing: MutableState<Boolean>
) {
    // The flag is read once when the call starts, so true targets -1 and false targets 1 for the
    // whole run.
    animatableOldOffset.animateTo(
        if (increasing.value) {
            -1f
        } else {
            1f
        }, animationSpec = tween(
            250,
            0,
            FastOutSlowInEasing
        )
    )
}
