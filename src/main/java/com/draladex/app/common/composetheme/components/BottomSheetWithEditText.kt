/*
 * Shows a modal bottom sheet with a title, a caller-supplied icon, a single-line text field and a
 * check icon, and reports the result through one callback. BottomSheetWithEditText wraps the sheet
 * and turns a dismissal into onValidate(null). BottomSheetWithEditTextContent holds the edited
 * text as TextFieldValue state. The field starts empty, and a launched effect then fills in
 * initialText and requests focus. The keyboard Done action sends null for blank text and the text
 * otherwise, while the check icon responds only when the text is not blank.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

import kotlinx.coroutines.delay

/**
 * Renders only the content, without the sheet, so the preview needs no sheet state; initialText is
 * empty, so the hint is what shows.
 */
@Preview
@Composable
fun BottomSheetWithEditTextPreview() {
    BottomSheetWithEditTextContent(
        title = "The Title",
        initialText = "",
        hint = "New Name",
        icon = {},
        onValidate = {},
    )
}

@Composable
fun BottomSheetWithEditText(
    title: String,
    initialText: String,
    hint: String,
    icon: @Composable () -> Unit,
    onValidate: (String?) -> Unit,
) {
    // skipPartiallyExpanded set to true makes the sheet open straight to full height, with no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    DralaDexTheme (false){
        // Dismissing the sheet reports null, the same value Done sends for blank text, so a caller
        // cannot tell the two apart.
        ModalBottomSheet(
            onDismissRequest = { onValidate(null) },
            sheetState = sheetState,
            containerColor = FWTheme.colors.surface,
        ) {
            // Arguments are positional, and the content function takes icon before initialText,
            // unlike this function's parameter order.
            BottomSheetWithEditTextContent(title, icon, initialText, hint, onValidate)
        }
    }
}

@Composable
private fun BottomSheetWithEditTextContent(
    title: String,
    icon: @Composable () -> Unit,
    initialText: String,
    hint: String,
    onValidate: (String?) -> Unit
) {
    // The keyboard controller may be null, which is why hiding it uses a safe call.
    val focusManager = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Starts empty rather than with initialText; the effect at the end of this function replaces
    // it.
    var editedName by remember { mutableStateOf(TextFieldValue("")) }

    DralaDexTheme(false) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 0.dp),
                text = title,
                style = FWTheme.typography.headline,
                color = FWTheme.colors.onSurface,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
            ) {
                Box(Modifier.padding(16.dp)) {
                    icon()
                }
                // Weight 1 gives the field whatever width is left after the two icon boxes.
                Box(modifier = Modifier.weight(1f)) {
                    BasicTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        value = editedName,
                        onValueChange = { editedName = it },
                        singleLine = true,
                        maxLines = 1,
                        textStyle = FWTheme.typography.title.copy(color = FWTheme.colors.onSurface),
                        decorationBox = { innerTextField -> // special way to implement it with placeholder, as only one element (innerTextField) is accepted

                            // Hint
                            Box(Modifier, contentAlignment = Alignment.TopStart) {
                                // The hint shows only while the text has length zero, so a single
                                // space already hides it even though the check icon stays
                                // disabled.
                                if (editedName.text.isEmpty()) Text(
                                    text = hint,
                                    style = FWTheme.typography.title,
                                    color = FWTheme.colors.black40,
                                    modifier = Modifier.alpha(0.5f)
                                )
                                // The inner field is drawn after the hint, so the text and cursor
                                // sit on top of it in the same top-start corner.
                                innerTextField()
                            }

                            LaunchedEffect(null) {
                                // With a null key this effect starts once, when the decoration box
                                // enters composition, and is not restarted as the text changes.
                                requestFocusAfterDelay(focusRequester)
                            }
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager?.hide()
                            if (editedName.text.isBlank()) {
                                // Blank includes whitespace-only input, so "   " reports null just
                                // as empty text does.
                                onValidate(null)
                            } else {
                                // Non-blank text is passed as typed, without trimming, so " Bob "
                                // arrives with its spaces.
                                onValidate(editedName.text)
                            }
                        }),
                    )
                }
                Box(
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_check_circle),
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 16.dp)
                            .clickable(enabled = editedName.text.isNotBlank()) {
                                // Unlike Done, this path does not hide the keyboard; because
                                // clickable is disabled for blank text, this call never passes
                                // blank text.
                                onValidate(editedName.text)
                            },
                        tint = if (editedName.text.isNotBlank()) FWTheme.colors.primary else FWTheme.colors.black20,
                        contentDescription = stringResource(id = R.string.common_ok)
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }

    // Fill in the initial text with the cursor at its end, then focus the field
    LaunchedEffect(null) {
        delay(10)
        // Placing the selection at the text length puts the cursor after the last character, so
        // for "Notes" the cursor sits at index 5.
        editedName = TextFieldValue(initialText, TextRange(initialText.length))
        focusRequester.requestFocus()
    }
}
