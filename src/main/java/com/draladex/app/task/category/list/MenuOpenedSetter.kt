/*
 * A function object that writes each Boolean it receives into the held menuOpened state.
 */
package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState

class MenuOpenedSetter(
    private val menuOpened: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        menuOpened.value = value
    }
}
