/*
 * Draws a full-width clickable row promoting email import: a 24dp mail icon, a 12dp gap, then a
 * weighted column with a title over a body text, all styled from FWTheme. The caller's modifier is
 * applied before the row's own sizing, background, click handling and padding. Two previews render
 * it inside DralaDexTheme with an empty click handler.
 */
package com.draladex.app.event.browse.rightmenu.aiimport

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.view.extensions.dralaDexClickable

/**
 * Banner prompting the user to enable import-by-email: tinted `primaryContainer` background,
 * horizontal Row with a mail icon on the left and title + body in a weighted Column.
 * The whole card is clickable and calls [onClick].
 */
@Composable
fun EmailImportBanner(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Modifier order matters: background and click handling come before padding, so the tint and
    // the touch area also cover the 16dp side and 12dp top and bottom padding around the content.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(FWTheme.colors.primaryContainer)
                .dralaDexClickable(onClick = { onClick() })
                .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null description keeps accessibility services from announcing the icon, since the
        // texts beside it carry the meaning.
        Image(
            painter = painterResource(id = R.drawable.ic_email_import_banner_mail),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(Modifier.width(12.dp))
        // The weight gives the texts whatever width is left: on a 360dp-wide screen, 360 minus
        // 32dp padding, the 24dp icon and the 12dp spacer leaves 292dp, so long strings wrap
        // instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.calendar_email_import_banner_title),
                style = FWTheme.typography.title,
                color = FWTheme.colors.textPrimary,
            )
            Text(
                text = stringResource(R.string.calendar_email_import_banner_body),
                style = FWTheme.typography.subtitle,
                color = FWTheme.colors.textSecondary,
            )
        }
    }
}

@Preview
@Composable
private fun EmailImportBannerPreviewLight() {
    DralaDexTheme { EmailImportBanner(onClick = {}) }
}

@Preview
@Composable
private fun EmailImportBannerPreviewDark() {
    DralaDexTheme { EmailImportBanner(onClick = {}) }
}
