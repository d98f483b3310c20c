/*
 * Holds fixed composable lambdas for the add-to-calendar bottom sheet: a drag handle, four icon
 * renderers that each draw one drawable, and two wrappers that draw AddToCalendarSheetContent on
 * the theme's surface colour, anchored to the top start. In both wrappers every callback is an
 * empty lambda, so tapping any option does nothing.
 */
package com.draladex.app.event.browse.emptystate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.draladex.R
import com.draladex.app.common.composetheme.components.FWBottomSheetDragHandle
import com.draladex.app.common.composetheme.theme.FWTheme

internal val dragHandleLambda: (@Composable () -> Unit) = @Composable {
    FWBottomSheetDragHandle()
}

/**
 * Each icon lambda passes only a drawable resource to SingleIcon and leaves every other SingleIcon
 * parameter at its default.
 */
internal val createEventIconLambda: (@Composable () -> Unit) = @Composable {
    SingleIcon(
        iconRes = R.drawable.calendar_add_ic_create_event,
    )
}

internal val sportsIconLambda: (@Composable () -> Unit) = @Composable {
    SingleIcon(
        iconRes = R.drawable.calendar_add_ic_sports,
    )
}

internal val personalCalendarIconLambda: (@Composable () -> Unit) = @Composable {
    SingleIcon(
        iconRes = R.drawable.calendar_add_ic_personal_calendar,
    )
}

internal val magicImportIconLambda: (@Composable () -> Unit) = @Composable {
    SingleIcon(
        iconRes = R.drawable.calendar_add_ic_magic_import,
    )
}

/**
 * The Box has no size modifier, so it wraps the sheet content and paints the surface colour only
 * behind it.
 */
internal val sheetContentLambda: (@Composable () -> Unit) = @Composable {
    Box(
        modifier = Modifier
            .background(FWTheme.colors.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        // The close, create, import, sports and personal-calendar handlers are all no-ops, so no
        // action leaves this composable.
        AddToCalendarSheetContent(
            onCreateEvent = {

            },
            onMagicImport = {

            },
            onClose = {

            },
            onSports = {

            },
            onPersonalCalendar = {

            },
        )
    }
}

/**
 * Same layout and empty callbacks as sheetContentLambda; the two differ only in name.
 */
internal val sheetContentInlineLambda: (@Composable () -> Unit) = @Composable {
    Box(
        modifier = Modifier
            .background(FWTheme.colors.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        AddToCalendarSheetContent(
            onCreateEvent = {

            },
            onMagicImport = {

            },
            onClose = {

            },
            onSports = {

            },
            onPersonalCalendar = {

            },
        )
    }
}
