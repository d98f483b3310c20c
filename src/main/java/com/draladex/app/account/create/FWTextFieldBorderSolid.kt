package com.draladex.app.account.create

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * Decoration of a text field drawn as a solid bordered box: the label above the box, the
 * placeholder inside it while [value] is empty (none when blank), and the border in the negative
 * color when [isError].
 */
@Composable
internal fun FWTextFieldBorderSolid(
    label: String,
    placeholder: String,
    isError: Boolean,
    value: TextFieldState,
    innerTextField: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (label.isNotEmpty()) {
            Text(
                text = label,
                modifier = Modifier.padding(bottom = 6.dp),
                style = FWTheme.typography.caption,
                color = if (isError) FWTheme.colors.negative else FWTheme.colors.textSecondary,
            )
        }
        // Clip and border share one shape so the background stays inside the outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(8.dp))
                .border(
                    shape = RoundedCornerShape(8.dp),
                    width = 1.dp,
                    color = if (isError) FWTheme.colors.negative else FWTheme.colors.outline,
                )
                .background(color = FWTheme.colors.fwScrim02)
                .padding(all = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            if (value.text.isEmpty() && placeholder.isNotBlank()) {
                Text(text = placeholder, style = FWTheme.typography.body, color = FWTheme.colors.textSecondary)
            }
            innerTextField()
        }
    }
}
