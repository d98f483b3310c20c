/*
 * Draws the rounded, outlined box around a title text field and shows a hint while the field's
 * text is empty. Special days and anniversaries get the event-name hint and every other event type
 * gets the person-name hint. The text state is read inside Decoration, so Compose redraws and the
 * hint goes away once text is typed.
 */
package com.draladex.app.bdaytracker.screens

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.event.EventTypeEnum

class BirthDayTitleDecorator(
    private val titleState: TextFieldState,
    private val typeEnum: EventTypeEnum
) :
    TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        // Clipping before the background keeps the surface colour inside the rounded corners, and
        // padding comes last so the content stays clear of the border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, color = FWTheme.colors.outline, shape = RoundedCornerShape(8.dp))
                .background(FWTheme.colors.surface)
                .padding(16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            if (titleState.text.isEmpty()) {
                val hint = if (typeEnum in listOf(
                        EventTypeEnum.SPECIAL_DAYS,
                        EventTypeEnum.ANNIVERSARY
                    )
                ) {
                    stringResource(R.string.special_days_create_event_event_name_field)
                } else {
                    stringResource(R.string.special_days_create_event_person_name_field)
                }
                Text(
                    text = hint,
                    color = FWTheme.colors.textSecondary,
                    style = FWTheme.typography.headline
                )
            }

            // Placed after the hint so the typed text draws on top of it.
            innerTextField()
        }
    }
}
