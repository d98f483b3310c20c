package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState

/** Setter for the show-menus state. */
internal class ShowMenusSetter(
    private val showMenusState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Only this state changes; HideMenuEffect closes an open menu once this is false.
        showMenusState.value = value
    }
}
