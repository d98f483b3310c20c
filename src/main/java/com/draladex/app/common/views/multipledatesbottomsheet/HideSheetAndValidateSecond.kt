/*
 * Hides the bottom sheet, suspending until the hide finishes, then calls onValidate with null.
 */
package com.draladex.app.common.views.multipledatesbottomsheet

import androidx.compose.material3.SheetState
import java.util.HashSet

suspend fun hideSheetAndValidateSecond(
    modalSheetState: SheetState,
    onValidate: (HashSet<Triple<Int, Int, Int>>?) -> Unit,
) {
    modalSheetState.hide()
    onValidate(null)
}
