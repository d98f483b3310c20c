/*
 * Draws one line of heading text in a row, with more padding above than below so it opens a form
 * section. In the layout editor, a blank text is swapped for sample text so the header stays
 * visible.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme

@Composable
fun FWFormHeader(
    text: String = "",
    modifier: Modifier = Modifier
) {
    // isInEditMode is true only under layout tooling, so on a device a blank text is shown as
    // given.
    val view = LocalView.current
    // Placeholder text shown in the layout editor when no text is given
    val textText = if (view.isInEditMode && text.isBlank()) "Header Example" else text

    Row(
        modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = textText,
            color = FWTheme.colors.black50,
            style = FWTheme.typography.heading
        )
    }
}
