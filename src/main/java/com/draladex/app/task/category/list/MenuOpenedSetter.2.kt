package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState

/** Setter for the menu-opened state. */
internal class MenuOpenedSetter(
    private val menuOpenedState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Writes the value as given and leaves the show-menus state unchanged.
        menuOpenedState.value = value
    }
}
