/*
 * Shows a modal bottom sheet for editing one ingredient's text. The sheet keeps a focus requester
 * and a text state seeded from initialText, hands both to IngredientEditContent with onValueChange
 * as its validate callback, and then moves focus to the field after a short wait.
 */
package com.draladex.app.mealplanner.export

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import com.draladex.app.common.composetheme.theme.FWTheme
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

private fun ExportIngredientsSelectIngredientsScreenStateValue(
    state: MutableState<ShowEditOnProperty>,
): ShowEditOnProperty = state.value

@Composable
internal fun IngredientEditBottomSheet(
    initialText: String = "",
    onDismiss: () -> Unit = {},
    onValueChange: (String) -> Unit,
) {
    val requester = remember { FocusRequester() }
    // Because of remember, initialText is read only on first composition, so a later change to it
    // does not reset the field.
    val state = remember { TextFieldState(initialText) }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = FWTheme.colors.surface,
    ) {
        IngredientEditContent(
            focusRequester = requester,
            initState = state,
            onValidate = onValueChange,
        )
        // Focus the text field once the sheet is shown
        LaunchedEffect(key1 = null) {
            // key1 = null runs this once per entry into composition; the 100 ms wait comes before
            // the focus request.
            delay(100.milliseconds)
            requester.requestFocus()
        }
    }
}

@Preview
@Composable
private fun IngredientEditContentPreview() {
    val requester = remember { FocusRequester() }
    // Built without remember, so each recomposition of the preview makes a fresh state.
    val state = TextFieldState("Ingredient")
    IngredientEditContent(requester, state, onValidate = {})
}
