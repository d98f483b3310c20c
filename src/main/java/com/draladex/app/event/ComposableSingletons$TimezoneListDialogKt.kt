/*
 * Holds three fixed composable lambdas for a time-zone list: headers for the recently used and
 * other sections of a lazy list, and an illustration for when there is nothing to list. Each is
 * created once, as a field of a singleton object, and the same instance is reused instead of a new
 * lambda on each recomposition.
 */
package com.draladex.app.event

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

internal object `ComposableSingletons$TimezoneListDialogKt` {

    // Header of the recently used time zones section
    internal val `lambda$129931554`: @Composable LazyItemScope.() -> Unit = {
        Row {
            // The title is resolved inside composition, so it follows the current resource
            // configuration.
            val recentlyTitle = stringResource(R.string.calendar_time_zone_search_recently_used)
            Text(
                recentlyTitle,
                modifier = Modifier.padding(16.dp),
                color = FWTheme.colors.textSecondary,
                style = FWTheme.typography.heading
            )
        }
    }

    // Header of the other time zones section
    internal val `lambda$_1884137191`: @Composable LazyItemScope.() -> Unit = {
        Row {
            val otherTitle = stringResource(R.string.calendar_time_zone_search_others)
            // Uses the same padding, secondary text colour and heading style as the recently used
            // header, so the two section titles match.
            Text(
                otherTitle,
                modifier = Modifier.padding(16.dp),
                color = FWTheme.colors.textSecondary,
                style = FWTheme.typography.heading
            )
        }
    }

    // Illustration shown when there is nothing to list
    internal val `lambda$_914998421`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.empty_state_illustration_files_no_folder),
            contentDescription = ""
        )
    }
}
