/*
 * Toggles the like confetti, keeping at most one timed display job in the shared job state.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.runtime.MutableState
import com.draladex.app.bdaytracker.ColorCardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun triggerKonfettiLike(
    eventModel: ColorCardViewModel,
    coroutineScope: CoroutineScope,
    showKonfettiLikeJob: MutableState<Job?>,
    showKonfettiLike: MutableState<Boolean>
) {
    // Waits for the old timer to stop so its final false cannot overwrite the new state.
    showKonfettiLikeJob.value?.cancelAndJoin()
    // If confetti is showing or the event is already liked, it is hidden rather than started.
    if (showKonfettiLike.value || eventModel.isLikedByMe) {
        showKonfettiLike.value = false
    } else {
        // Show the like confetti for six seconds
        showKonfettiLikeJob.value =
            coroutineScope.launch {
                showKonfettiLike.value = true
                delay(6000)
                showKonfettiLike.value = false
            }
    }
}
