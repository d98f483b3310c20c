/*
 * Shows a text document from a URI as a scrolling list of lines, adding each line to a state list
 * as it is read, so rows appear while loading continues. The effect is keyed on the URI, and the
 * callbacks mark the load's start, end or failure.
 */
package com.draladex.app.filer

import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

@Composable
internal fun PlainTextViewer(uri: Uri, onLoadStart: () -> Unit, onLoadEnd: () -> Unit, onError: () -> Unit) {
    // Keyed on uri, so a new document starts from an empty list.
    val myText = remember(uri) {
        mutableStateListOf<String>()
    }
    LaunchedEffect(uri) {
        onLoadStart()
        val pair = downloadFileToInputStream(uri)
        val inputStream = pair?.first
        // A null pair and a null stream both count as failure; onLoadEnd still runs afterwards.
        if (pair == null || inputStream == null) {
            onError()
        } else {
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            // An http body is read from the network line by line, so reading runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                try {
                    var line = reader.readLine()
                    // isActive ends the loop once the effect is cancelled, for example on a new
                    // uri.
                    while (isActive && line != null) {
                        myText.add(line)
                        line = reader.readLine()
                    }
                } finally {
                    // Closes the reader and its stream even on cancellation or a read error.
                    reader.close()
                }
            }
        }
        onLoadEnd()
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 88.dp)
    ) {
        // Reading the list's size here recomposes the list as each line is added.
        items(myText.size) { index ->
            Text(text = myText[index], modifier = Modifier.fillMaxWidth(), color = FWTheme.colors.onSurface, style = FWTheme.typography.body)
        }
    }
}
