package com.draladex.app.event

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * One time zone of [TimezoneListDialog]: name, GMT offset (when it differs from the name),
 * country and city, and the current time there formatted with [formatter]. A tap gives the zone
 * to [onTimezoneSelected].
 */
@Composable
fun TimezoneItemComposable(
    timezoneView: TimezoneListViewModel.TimezoneView,
    formatter: DateTimeFormatter,
    onTimezoneSelected: (TimezoneListViewModel.TimezoneView) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(FWTheme.colors.surface)
            .clickable { onTimezoneSelected(timezoneView) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.size(64.dp), contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(id = R.drawable.ic_timezone),
                contentDescription = stringResource(id = R.string.calendar_event_time_zone),
                tint = FWTheme.colors.onSurface.copy(alpha = .5f),
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = timezoneView.name, color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
            if (timezoneView.name != timezoneView.offsetName) {
                Text(text = timezoneView.offsetName, color = FWTheme.colors.textSecondary, style = FWTheme.typography.subtitle)
            }
            Text(text = timezoneView.countryCity, color = FWTheme.colors.textSecondary, style = FWTheme.typography.subtitle)
        }
        Text(
            text = ZonedDateTime.now(timezoneView.timeZone.toZoneId()).format(formatter),
            color = FWTheme.colors.textSecondary,
            style = FWTheme.typography.subtitle,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}

/** Header of the recently used zones in [TimezoneListDialog]. */
@Composable
fun RecentlyUsedHeader() {
    TimezoneSectionHeader(stringResource(id = R.string.calendar_time_zone_search_recently_used))
}

/** Header of the other zones, after the recently used ones, in [TimezoneListDialog]. */
@Composable
fun OtherTimezonesHeader() {
    TimezoneSectionHeader(stringResource(id = R.string.calendar_time_zone_search_others))
}

@Composable
private fun TimezoneSectionHeader(text: String) {
    Text(
        text = text,
        color = FWTheme.colors.textSecondary,
        style = FWTheme.typography.subtitle,
        modifier = Modifier
            .fillMaxWidth()
            .background(FWTheme.colors.surface)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    )
}
