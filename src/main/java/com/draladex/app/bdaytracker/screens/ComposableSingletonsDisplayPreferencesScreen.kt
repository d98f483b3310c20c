/*
 * Holds fixed composable fragments for the special-days display preferences screen: its title, a
 * close icon, the parts of a discard-changes prompt, a bottom-sheet drag handle, and sample
 * renderings of DiscardChangesDialogContent and UpdateExistingEventsContent. Because each fragment
 * is a val on one object, its lambda instance is created once and reused on every recomposition.
 * Colours and styles are read from FWTheme when the lambda is composed, not when it is created.
 * The fragments that take callbacks get no-op lambdas and fixed text, so they show layout only and
 * change no state.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

// Stateless composable lambdas shared by the display preferences screen; callers use the getter names below.
internal object `ComposableSingletons$DisplayPreferencesScreenKt` {
    /**
     * The explicit 24.sp fontSize replaces the size from the headline style, while the style still
     * supplies the other text attributes.
     */
    @get:JvmName("getLambda\$135682735\$app_draladexProd")
    internal val preferencesTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.special_days_preferences_title),
            color = FWTheme.colors.textPrimary,
            fontSize = 24.sp,
            style = FWTheme.typography.headline,
        )
    }

    /**
     * Tinted with the theme's onSurface colour; this holds only the icon, and any click handling
     * belongs to whatever composable hosts it.
     */
    @get:JvmName("getLambda\$_403542322\$app_draladexProd")
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "",
            tint = FWTheme.colors.onSurface,
        )
    }

    @get:JvmName("getLambda\$1135513418\$app_draladexProd")
    internal val discardTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.special_days_preferences_discard_title),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.headline,
        )
    }

    @get:JvmName("getLambda\$829878889\$app_draladexProd")
    internal val discardBody: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.special_days_preferences_discard_body),
            color = FWTheme.colors.textSecondary,
            style = FWTheme.typography.subtitle,
        )
    }

    /**
     * The RowScope receiver lets this lambda fill a Row-based button content slot. Its colour
     * comes from the common_red colour resource rather than FWTheme, so it does not change with
     * the theme palette.
     */
    @get:JvmName("getLambda\$1554619022\$app_draladexProd")
    internal val discardConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.special_days_preferences_discard_confirm),
            color = colorResource(id = R.color.common_red),
            style = FWTheme.typography.heading,
        )
    }

    @get:JvmName("getLambda\$392070071\$app_draladexProd")
    internal val discardCancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.special_days_preferences_discard_cancel),
            color = FWTheme.colors.primary,
            style = FWTheme.typography.heading,
        )
    }

    /**
     * The title and body Texts copy the strings and styles of discardTitle and discardBody instead
     * of invoking them, so an edit to one pair must be made to the other as well.
     */
    @get:JvmName("getLambda\$_640227318\$app_draladexProd")
    internal val discardChangesContent: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(
                text = stringResource(id = R.string.special_days_preferences_discard_title),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.headline,
            )
            // Puts 16dp between the title and the body.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.special_days_preferences_discard_body),
                color = FWTheme.colors.textSecondary,
                style = FWTheme.typography.subtitle,
            )
            // Puts 24dp between the body and the buttons.
            Spacer(modifier = Modifier.height(24.dp))
            // Modifier.align comes from the enclosing Column's scope and pushes the button row to
            // the end edge.
            Row(modifier = Modifier.align(Alignment.End)) {
                // Both callbacks are empty, so pressing either button here has no effect.
                DiscardChangesButtons({}, {})
            }
        }
    }

    /**
     * Calls DiscardChangesDialogContent with no arguments, so it renders with that function's
     * defaults.
     */
    @get:JvmName("getLambda\$311562829\$app_draladexProd")
    internal val discardChangesDialogContentA: @Composable () -> Unit = {
        DiscardChangesDialogContent()
    }

    /**
     * Has the same body as discardChangesDialogContentA, so both render the same content.
     */
    @get:JvmName("getLambda\$_890113203\$app_draladexProd")
    internal val discardChangesDialogContentB: @Composable () -> Unit = {
        DiscardChangesDialogContent()
    }

    /**
     * Uses the stock Material 3 drag handle unchanged.
     */
    @get:JvmName("getLambda\$_1884652641\$app_draladexProd")
    internal val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }

    /**
     * Fixed message and button label with no-op actions; the third argument is false here.
     */
    @get:JvmName("getLambda\$_814534515\$app_draladexProd")
    internal val updateEventsContentA: @Composable () -> Unit = {
        UpdateExistingEventsContent(
            "You changed the default color for Birthday events. Apply it to your 16 existing ones, or keep them as they are?",
            "Update 16 events",
            false,
            {},
            {},
        )
    }

    /**
     * Takes the same arguments as updateEventsContentA, so the output is the same.
     */
    @get:JvmName("getLambda\$_1857438451\$app_draladexProd")
    internal val updateEventsContentB: @Composable () -> Unit = {
        UpdateExistingEventsContent(
            "You changed the default color for Birthday events. Apply it to your 16 existing ones, or keep them as they are?",
            "Update 16 events",
            false,
            {},
            {},
        )
    }

    /**
     * Differs from updateEventsContentA and updateEventsContentB only in passing true as the third
     * argument.
     */
    @get:JvmName("getLambda\$1761883337\$app_draladexProd")
    internal val updateEventsContentC: @Composable () -> Unit = {
        UpdateExistingEventsContent(
            "You changed the default color for Birthday events. Apply it to your 16 existing ones, or keep them as they are?",
            "Update 16 events",
            true,
            {},
            {},
        )
    }
}
