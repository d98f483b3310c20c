/*
 * Supplies fixed composable pieces for the special days home screen: themed icons, text labels,
 * one large illustration, and three blocks meant to run inside a lazy list item. Each piece is a
 * val of one object holding a lambda that captures nothing, so it is built once and the same
 * instance is handed over every time it is used. None of the lambdas takes input; strings, images
 * and colors are read from resources and FWTheme only when a lambda runs. The two empty-state
 * cards share one bordered layout and differ in inner padding, illustration and wording.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

// Shared composable content slots of the special days home screen.
internal object `ComposableSingletons$HomeScreenKt` {

    /**
     * Loaded as an ImageVector and tinted onSurface, the stronger of the two tints used by the
     * icons here.
     */
    internal val `lambda$325700248`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_home),
            contentDescription = "",
            tint = FWTheme.colors.onSurface
        )
    }

    /**
     * Text labels all use onSurface with the body style, so changing one without the others breaks
     * their matching look.
     */
    internal val `lambda$384158772`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.special_days_menu_options_create_event),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.body
        )
    }

    /**
     * Icons built from painterResource use the softer onSurfaceVariant tint, which sets them apart
     * from the onSurface labels.
     */
    internal val `lambda$_1053833135`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_add_event_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
        )
    }

    /**
     * Label read from a common string resource, so editing that resource changes this text and any
     * other place that reads it.
     */
    internal val `lambda$_1436016355`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.common_search),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.body
        )
    }

    /**
     * Icon from a common drawable, tinted onSurfaceVariant like the other painter-based icons.
     */
    internal val `lambda$_366769670`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.common_search_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
        )
    }

    /**
     * Label read from a common string resource, styled the same as the other labels.
     */
    internal val `lambda$_1563812932`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.common_import),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.body
        )
    }

    /**
     * Icon from a common drawable, tinted onSurfaceVariant.
     */
    internal val `lambda$_494566247`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.common_download_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
        )
    }

    /**
     * Label styled like the other labels: onSurface color, body style.
     */
    internal val `lambda$_1691609509`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.special_days_options_display_preferences),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.body
        )
    }

    /**
     * Settings drawable tinted onSurfaceVariant.
     */
    internal val `lambda$_622362824`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
        )
    }

    /**
     * Label for feedback, read from a budget settings string resource.
     */
    internal val `lambda$_1819406086`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.budget_settings_feedbacks),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.body
        )
    }

    /**
     * Feedback drawable tinted onSurfaceVariant.
     */
    internal val `lambda$_750159401`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_budget_settings_feedback),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
        )
    }

    /**
     * Loaded as an ImageVector with the onSurface tint, matching the other ImageVector icon rather
     * than the painter-based ones.
     */
    internal val `lambda$142683641`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_more_vert_black_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurface
        )
    }

    /**
     * No tint is passed, so the Material 3 Icon falls back to its default tint from the current
     * content color.
     */
    internal val `lambda$990393022`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_add_24dp),
            contentDescription = ""
        )
    }

    /**
     * Fixed at 160dp square, whatever the drawable's own size.
     */
    internal val `lambda$1122727168`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.empty_state_illustration_special_days),
            contentDescription = "",
            modifier = Modifier.size(160.dp)
        )
    }

    // Empty state card of the imminent section.
    internal val `lambda$_1765719730`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(12.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Sized to 32dp, unlike the upcoming card, whose illustration keeps the painter's own
            // size.
            Image(
                painter = painterResource(R.drawable.illustration_calendar_empty),
                contentDescription = "",
                modifier = Modifier.size(32.dp)
            )
            // Puts 16dp between the illustration and the title; the title and description are then
            // only 8dp apart.
            Spacer(Modifier.height(16.dp))
            // Title uses textPrimary and the title style, centered so wrapped lines stay under the
            // centered illustration.
            Text(
                text = stringResource(R.string.special_day_empty_state_section_imminent_title),
                color = FWTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.title
            )
            // Smaller gap, so the description reads as belonging to the title.
            Spacer(Modifier.height(8.dp))
            // Description uses textSecondary and the smaller subtitle style, also centered.
            Text(
                text = stringResource(R.string.special_day_empty_state_section_imminent_description),
                color = FWTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.subtitle
            )
        }
    }

    // Header of the upcoming section.
    internal val `lambda$_245543256`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.special_days_home_section_upcoming),
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.headline
        )
    }

    // Empty state card of the upcoming section.
    internal val `lambda$_1253641619`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A bare Modifier leaves the image at the painter's intrinsic size, since no size is
            // set.
            Image(
                painter = painterResource(R.drawable.illustration_gift_open),
                contentDescription = "",
                modifier = Modifier
            )
            // Same 16dp gap as in the imminent card.
            Spacer(Modifier.height(16.dp))
            // Title of the upcoming empty state, styled like the imminent card's title.
            Text(
                text = stringResource(R.string.special_day_empty_state_section_upcoming_title),
                color = FWTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.title
            )
            // Same 8dp title-to-description gap as in the imminent card.
            Spacer(Modifier.height(8.dp))
            // Description of the upcoming empty state, textSecondary and centered.
            Text(
                text = stringResource(R.string.special_day_empty_state_section_upcoming_description),
                color = FWTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.subtitle
            )
        }
    }
}
