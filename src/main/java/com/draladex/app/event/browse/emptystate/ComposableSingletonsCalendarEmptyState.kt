/*
 * Holds two composable lambdas that render CalendarEmptyState with a get-started handler that does
 * nothing; apart from their names they are identical.
 */
package com.draladex.app.event.browse.emptystate

import androidx.compose.runtime.Composable

internal val calendarEmptyStateLambda: (@Composable () -> Unit) = @Composable {
    CalendarEmptyState(
        onGetStartedClicked = {

        },
    )
}

internal val calendarEmptyStateInlineLambda: (@Composable () -> Unit) = @Composable {
    CalendarEmptyState(
        onGetStartedClicked = {

        },
    )
}
