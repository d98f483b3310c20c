package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState

/** Coroutine body that closes the menu when the menus are hidden. */
internal class HideMenuEffect(
    private val showMenusState: MutableState<Boolean>,
    private val menuOpenedState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // This only ever closes the menu, and it never reopens it when the menus show again.
        if (!showMenusState.value) {
            menuOpenedState.value = false
        }
    }
}
