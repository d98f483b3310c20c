/*
 * When the sheet is Hidden, a call with the flag false only sets the opened flag; while the flag
 * is true, a call calls onValidate with null.
 */
package com.draladex.app.common.views.multipledatesbottomsheet

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import java.util.HashSet

fun validateOrMarkSheetOpened(
    modalSheetState: SheetState,
    onValidate: (HashSet<Triple<Int, Int, Int>>?) -> Unit,
    isSheetOpenedState: MutableState<Boolean>
) {
    // Any other sheet value leaves the flag unchanged and skips onValidate.
    if (modalSheetState.currentValue == SheetValue.Hidden) {
        if (isSheetOpenedState.value) {
            onValidate(null)
        } else {
            isSheetOpenedState.value = true
        }
    }
}
