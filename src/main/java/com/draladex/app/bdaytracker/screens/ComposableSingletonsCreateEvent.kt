/*
 * Holds fixed Compose content lambdas (icons, body texts and headings) for an event-creation
 * screen, each built once and handed out as the same instance wherever it is used. The receiver
 * type of each lambda decides where it fits. BoxScope ones go into Box-typed slots, ColumnScope
 * ones into Column content, and plain ones into slots typed as a bare composable function. The
 * lambdas read FWTheme colors and typography, and string or drawable resources, only when they run
 * during composition. So they follow the theme and locale in effect at the call site, not at
 * object creation. They share no state and need no call order.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

/**
 * As a Kotlin object it is initialized once on first access, so each property below stays a single
 * lambda instance for the life of the process, and callers that pass it get an identical reference
 * every time.
 */
internal object ComposableSingletonsCreateEvent {

	/**
	 * Uses full onSurface tint and has no receiver, unlike the dimmed BoxScope icons below, so it
	 * fits parameters typed as a plain composable function.
	 */
	internal val closeIcon: @androidx.compose.runtime.Composable () -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_common_close),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface,
		)
	}

	/**
	 * copy(alpha = 0.5f) keeps the onSurface color channels and sets opacity to one half; an
	 * opaque onSurface becomes 50% transparent. Every other BoxScope icon in this object repeats
	 * this exact tint, so changing the dim level means editing each one.
	 */
	internal val eventIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.common_event_24dp),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	/**
	 * Its body is empty, so invoking it emits nothing; passing it to a BoxScope slot satisfies the
	 * parameter type while leaving that slot visually empty.
	 */
	internal val emptyIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
	}

	internal val repeatYearlyIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_repeat_options_every_year),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	/**
	 * The ColumnScope receiver lets it be passed as Column content. The textPrimary color is what
	 * separates it from showYearOnSurfaceText, which shows the same string in onSurface.
	 */
	internal val showYearText: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.ColumnScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Text(
			text = androidx.compose.ui.res.stringResource(id = com.draladex.R.string.common_show_year),
			color = com.draladex.app.common.composetheme.theme.FWTheme.colors.textPrimary,
			style = com.draladex.app.common.composetheme.theme.FWTheme.typography.body,
		)
	}

	/**
	 * Same dimmed tint and BoxScope receiver as eventIcon; only the drawable differs.
	 */
	internal val allDayIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_all_day),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	/**
	 * Uses the same textPrimary color and body style as showYearText, so the two texts look alike
	 * and only the string resource differs.
	 */
	internal val allDayText: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.ColumnScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Text(
			text = androidx.compose.ui.res.stringResource(id = com.draladex.R.string.event_edit_all_day),
			color = com.draladex.app.common.composetheme.theme.FWTheme.colors.textPrimary,
			style = com.draladex.app.common.composetheme.theme.FWTheme.typography.body,
		)
	}

	/**
	 * This shows the same drawable and tint as eventIcon but is a
	 * separate instance. Editing one leaves the other unchanged.
	 */
	internal val secondEventIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.common_event_24dp),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	/**
	 * Loaded through ImageVector.vectorResource like the other dimmed icons, so the drawable
	 * resource has to be a vector drawable.
	 */
	internal val startDateIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_date_start),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	/**
	 * padding(24.dp) pads all four sides, while selectDatesHeading pads only start and end.
	 * Copying the heading style with FontWeight.W500 overrides only the weight and keeps size and
	 * every other attribute of FWTheme.typography.heading.
	 */
	internal val startDateHeading: @androidx.compose.runtime.Composable () -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Text(
			modifier = androidx.compose.ui.Modifier.padding(24.dp),
			text = androidx.compose.ui.res.stringResource(id = com.draladex.R.string.event_edit_startDate),
			color = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface,
			style = com.draladex.app.common.composetheme.theme.FWTheme.typography.heading.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.W500),
		)
	}

	/**
	 * Dimmed counterpart for the end date, built the same way as startDateIcon with a different
	 * drawable.
	 */
	internal val endDateIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_date_end),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	/**
	 * Padding is horizontal only, so no space is added above or below the text; any vertical
	 * spacing has to come from the layout that places this heading.
	 */
	internal val selectDatesHeading: @androidx.compose.runtime.Composable () -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Text(
			modifier = androidx.compose.ui.Modifier.padding(horizontal = 24.dp),
			text = androidx.compose.ui.res.stringResource(id = com.draladex.R.string.select_the_dates),
			color = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface,
			style = com.draladex.app.common.composetheme.theme.FWTheme.typography.heading.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.W500),
		)
	}

	internal val repeatIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_repeat_square),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	/**
	 * Same tint and receiver as repeatIcon but a separate drawable, so the two can be restyled
	 * independently.
	 */
	internal val repeatEndIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_repeat_end),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	internal val sharingEveryoneIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_select_list_sharing_state_everyone),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	/**
	 * Uses a different drawable from addReminderIcon below, though both share the dimmed onSurface
	 * tint.
	 */
	internal val reminderIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_notifications_24dp),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	internal val addReminderIcon: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id = com.draladex.R.drawable.ic_add_reminder),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface.copy(alpha = 0.5f),
		)
	}

	/**
	 * Colored textSecondary, the only text in this object that uses that color; the others use
	 * textPrimary or onSurface.
	 */
	internal val addReminderText: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.ColumnScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Text(
			text = androidx.compose.ui.res.stringResource(id = com.draladex.R.string.budget_transaction_add_reminder),
			color = com.draladex.app.common.composetheme.theme.FWTheme.colors.textSecondary,
			style = com.draladex.app.common.composetheme.theme.FWTheme.typography.body,
		)
	}

	/**
	 * Same string resource and body style as showYearText but colored onSurface instead of
	 * textPrimary; choose between them by which color role the surrounding container calls for.
	 */
	internal val showYearOnSurfaceText: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.ColumnScope.() -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Text(
			text = androidx.compose.ui.res.stringResource(id = com.draladex.R.string.common_show_year),
			color = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface,
			style = com.draladex.app.common.composetheme.theme.FWTheme.typography.body,
		)
	}

	/**
	 * Loads the drawable with painterResource rather than ImageVector.vectorResource; Icon accepts
	 * either a Painter or an ImageVector. Like closeIcon, it has full onSurface tint and no
	 * receiver.
	 */
	internal val chevronLeftIcon: @androidx.compose.runtime.Composable () -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			painter = androidx.compose.ui.res.painterResource(id = com.draladex.R.drawable.ic_chevron_left_24dp),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface,
		)
	}

	/**
	 * Mirrors chevronLeftIcon with the opposite drawable. Nothing ties the two together, so a
	 * change to tint or loading method has to be made in both.
	 */
	internal val chevronRightIcon: @androidx.compose.runtime.Composable () -> kotlin.Unit = @androidx.compose.runtime.Composable {
		androidx.compose.material3.Icon(
			painter = androidx.compose.ui.res.painterResource(id = com.draladex.R.drawable.ic_chevron_right_24dp),
			contentDescription = "",
			tint = com.draladex.app.common.composetheme.theme.FWTheme.colors.onSurface,
		)
	}
}
