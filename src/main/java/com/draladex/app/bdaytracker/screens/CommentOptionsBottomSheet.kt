package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * Options of a special-day comment: copy its text or delete it. [onResult] receives "copy" or
 * "delete".
 */
@Composable
fun CommentOptionsBottomSheet(onResult: (String) -> Unit) {
    Column(modifier = Modifier.padding(bottom = 24.dp)) {
        Text(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            text = stringResource(R.string.common_options),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.headline,
        )
        FWFieldText(modifier = Modifier.fillMaxWidth(), onClick = { onResult("copy") }) {
            Text(text = stringResource(R.string.common_copy), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
        }
        FWFieldText(modifier = Modifier.fillMaxWidth(), onClick = { onResult("delete") }) {
            Text(text = stringResource(R.string.common_delete), color = FWTheme.colors.negative, style = FWTheme.typography.body)
        }
    }
}
