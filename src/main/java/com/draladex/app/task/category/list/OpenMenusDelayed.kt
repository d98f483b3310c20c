/*
 * Waits 500ms and then sets both menu flags to true. If the coroutine is cancelled during that
 * delay, neither flag is changed.
 */
package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Opens the menus after a 500ms delay. */
internal class OpenMenusDelayed(
    private val menuOpenedState: MutableState<Boolean>,
    private val showMenusState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        delay(500)
        menuOpenedState.value = true
        showMenusState.value = true
    }
}
