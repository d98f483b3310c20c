/*
 * A function object that writes each Boolean it receives into the held showMenus state.
 */
package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState

class ShowMenusSetter(
    private val showMenus: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        showMenus.value = value
    }
}
