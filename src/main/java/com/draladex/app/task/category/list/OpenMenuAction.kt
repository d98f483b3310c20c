/*
 * On a long press, marks the menu as open, shows the menus and plays long-press haptic feedback on
 * the given view.
 */
package com.draladex.app.task.category.list

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState

class OpenMenuAction(
    private val view: View,
    private val menuOpened: MutableState<Boolean>,
    private val showMenus: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        menuOpened.value = true
        showMenus.value = true
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}
