package com.draladex.app.account.create

import androidx.compose.runtime.MutableState
import com.draladex.DralaDexApplication
import kotlinx.coroutines.delay

suspend fun updateSuggestionText(suggestionsList: ArrayList<Int>, index: Int, text: MutableState<String>) {
	// Clear the text first, then set the chosen suggestion after a short delay
	text.value = ""
	delay(10)
	// An index outside suggestionsList throws here, leaving the text empty.
	text.value = DralaDexApplication.getApplication().getString(suggestionsList[index])
}
