/*
 * Draws the frame around the circle-name text field. It is a rounded, padded box on a scrim
 * background, with a placeholder drawn under the typed text while the field is empty. Its border
 * turns to the negative color while an error message is present.
 */
package com.draladex.app.account.create

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * Only reads the error message and the field state and never writes to either, so its owner
 * decides when they change.
 */
internal class CircleNameDecorator(
        private val errorCircleName: State<String>,
        private val circleName: TextFieldState
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        // The clip and the border use the same 8dp rounded shape, so the background stays inside
        // the rounded border.
        Box(modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(8.dp))
                .border(
                        shape = RoundedCornerShape(8.dp),
                        width = 1.dp,
                        color = if (errorCircleName.value.isNotBlank()) {
                            // Blank text, such as spaces only, counts as no error and keeps the
                            // outline color.
                            FWTheme.colors.negative
                        } else FWTheme.colors.outline
                )
                .background(color = FWTheme.colors.fwScrim02)
                .padding(all = 16.dp), contentAlignment = Alignment.CenterStart) {
            // Placeholder shown while the circle name is empty
            if(circleName.text.isEmpty()) {
                Text(text = stringResource(id = R.string.family_edit_familyName), style = FWTheme.typography.body, color = FWTheme.colors.textSecondary)
            }
            // Called after the placeholder, so the editable text is drawn on top of it in the Box.
            innerTextField()
        }
    }
}
