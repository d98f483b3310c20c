package com.draladex.app.filer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

/** start edit mode : focus on TextField with the cursor at the end*/
private suspend fun requestRenameFocus(value: String, focusRequester: FocusRequester, textFieldValueState: MutableState<TextFieldValue>) {
	// Short pause before the text and focus are set.
	delay(100L)
	// A collapsed selection at value.length puts the cursor after the last character, e.g. 4 for
	// "test".
	textFieldValueState.value = TextFieldValue(value, selection = TextRange(value.length))
	focusRequester.requestFocus()
}
