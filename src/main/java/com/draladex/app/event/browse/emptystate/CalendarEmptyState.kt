/*
 * Shows a centered placeholder screen: an illustration, a title, a subtitle and a tappable "get
 * started" label that calls the supplied callback. The two private functions at the end render it
 * inside the theme with a callback that does nothing.
 */
package com.draladex.app.event.browse.emptystate

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

@Composable
fun CalendarEmptyState(
    onGetStartedClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Applies the theme inside the component itself, so FWTheme colors and typography resolve even
    // when the caller has not set up the theme.
    DralaDexTheme {
        // The caller's modifier comes first, then full size, the surface background and 32dp side
        // padding; centered arrangement stacks the children in the middle of the screen.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(FWTheme.colors.surface)
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes accessibility services treat the illustration as
            // decorative and skip it.
            Image(
                painter = painterResource(id = R.drawable.empty_state_illustration_timetable),
                contentDescription = null,
                modifier = Modifier.size(160.dp)
            )
            Text(
                text = stringResource(R.string.calendar_emptyState_title),
                modifier = Modifier.padding(top = 16.dp),
                color = FWTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.headline
            )
            Text(
                text = stringResource(R.string.calendar_emptyState_subtitle),
                modifier = Modifier.padding(top = 8.dp),
                color = FWTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.subtitle
            )
            // Modifier order shapes the button: the first 16dp top padding sits outside the clip
            // and click area. The clip gives the ripple 24dp rounded corners. The padding after
            // clickable widens the touch target by 32dp on each side and 15dp above and below.
            Text(
                text = stringResource(R.string.calendar_emptyState_getStarted),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .clickable { onGetStartedClicked() }
                    .padding(horizontal = 32.dp, vertical = 15.dp),
                color = FWTheme.colors.primary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.button
            )
        }
    }
}

/**
 * Renders the component with a no-op callback, so tapping the label has no effect.
 */
@Composable
private fun CalendarEmptyStatePreview() {
    DralaDexTheme(
        content = {
            CalendarEmptyState(
                onGetStartedClicked = {}
            )
        }
    )
}

/**
 * Passes the theme only its content, with the same arguments as the preview above.
 */
@Composable
private fun CalendarEmptyStatePreviewNight() {
    DralaDexTheme(
        content = {
            CalendarEmptyState(
                onGetStartedClicked = {}
            )
        }
    )
}
