/*
 * Clears menuOpened whenever showMenus is false, and otherwise leaves it unchanged.
 */
package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState

suspend fun CloseMenuEffect(
    showMenus: MutableState<Boolean>,
    menuOpened: MutableState<Boolean>,
) {
    if (!showMenus.value) {
        menuOpened.value = false
    }
}
