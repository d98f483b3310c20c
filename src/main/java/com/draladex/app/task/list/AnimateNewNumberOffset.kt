/*
 * Suspends while the new number's offset slides back to its resting value of zero.
 */
package com.draladex.app.task.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun animateNewNumberOffset(
    animatableNewOffset: Animatable<Float, AnimationVector1D>
) {
    // Uses the same 250 ms eased tween as the alpha animations.
    animatableNewOffset.animateTo(0f, animationSpec = tween(250, 0, FastOutSlowInEasing))
}
