/*
 * Holds fixed pieces for a full task edit screen. It has a headline title, close and confirm
 * icons, a fixed unchecked checkbox, a set of muted icons for task fields, and a muted "add
 * attachment" label. Each field is built once, when the object is first used, through
 * composableLambdaInstance with tracking off. Most field blocks are extension lambdas on BoxScope
 * or ColumnScope, so they can only be called where that scope is the receiver, though none of them
 * uses the scope. The muted look comes from FWTheme.colors.textPrimary with its alpha set to 0.5F,
 * which is used for the checkbox border, the field icons and the attachment label alike.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

internal object `ComposableSingletons$TaskFullEditScreenKt` {
    /**
     * Title block. The lineHeight of 24.sp takes precedence over the headline style's own line
     * height.
     */
    internal val `lambda$_619161554`: @Composable () -> Unit = composableLambdaInstance(-619161554, false) @Composable {
        Text(
            color = FWTheme.colors.onSurface,
            text = stringResource(id = R.string.task_list_add_task),
            style = FWTheme.typography.headline,
            lineHeight = 24.sp,
        )
    } as @Composable () -> Unit

    /**
     * Close icon drawn with painterResource and tinted onSurface to match the title.
     */
    internal val `lambda$23938829`: @Composable () -> Unit = composableLambdaInstance(23938829, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_common_close),
            contentDescription = "",
            tint = FWTheme.colors.onSurface,
        )
    } as @Composable () -> Unit

    /**
     * Check icon with the same onSurface tint as the close icon, so both header actions look
     * alike.
     */
    internal val `lambda$_1411570724`: @Composable () -> Unit = composableLambdaInstance(-1411570724, false) @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_check_black_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurface,
        )
    } as @Composable () -> Unit

    /**
     * The checkbox always shows as unchecked because checked is the constant false. With
     * onCheckedChange set to null it does not handle clicks itself, so any toggle behavior has to
     * come from whatever surrounds it. Only the unchecked border color is replaced; the other
     * checkbox colors stay at CheckboxDefaults values.
     */
    internal val `lambda$458433655`: @Composable BoxScope.() -> Unit = composableLambdaInstance(458433655, false, @Composable fun BoxScope.() {
        Checkbox(
            checked = false,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors().copy(
                uncheckedBorderColor = FWTheme.colors.textPrimary.copy(
                    alpha = 0.5F,
                ),
            ),
        )
    }) as @Composable BoxScope.() -> Unit

    /**
     * Color.copy(alpha = 0.5F) replaces the alpha instead of multiplying it. A fully opaque
     * textPrimary becomes 50% opaque, and one already at 0.8 would also end up at 0.5, not 0.4.
     */
    internal val `lambda$_673907588`: @Composable BoxScope.() -> Unit = composableLambdaInstance(-673907588, false, @Composable fun BoxScope.() {
        Icon(
            painter = painterResource(R.drawable.ic_quantity),
            contentDescription = "",
            tint = FWTheme.colors.textPrimary.copy(
                alpha = 0.5F,
            ),
        )
    }) as @Composable BoxScope.() -> Unit

    /**
     * Passing Modifier, the empty modifier, has the same effect as leaving the argument out, so
     * layout is unchanged.
     */
    internal val `lambda$_1561097153`: @Composable BoxScope.() -> Unit = composableLambdaInstance(-1561097153, false, @Composable fun BoxScope.() {
        Icon(
            painter = painterResource(R.drawable.ic_assigned_to),
            contentDescription = "",
            modifier = Modifier,
            tint = FWTheme.colors.textPrimary.copy(
                alpha = 0.5F,
            ),
        )
    }) as @Composable BoxScope.() -> Unit

    /**
     * Calendar icon with the same muted tint as the other field icons.
     */
    internal val `lambda$_1316901282`: @Composable BoxScope.() -> Unit = composableLambdaInstance(-1316901282, false, @Composable fun BoxScope.() {
        Icon(
            painter = painterResource(R.drawable.ic_calendar_24dp),
            contentDescription = "",
            modifier = Modifier,
            tint = FWTheme.colors.textPrimary.copy(
                alpha = 0.5F,
            ),
        )
    }) as @Composable BoxScope.() -> Unit

    /**
     * Reminder icon, built the same way as the calendar icon.
     */
    internal val `lambda$936465637`: @Composable BoxScope.() -> Unit = composableLambdaInstance(936465637, false, @Composable fun BoxScope.() {
        Icon(
            painter = painterResource(R.drawable.ic_reminder_24dp),
            contentDescription = "",
            modifier = Modifier,
            tint = FWTheme.colors.textPrimary.copy(
                alpha = 0.5F,
            ),
        )
    }) as @Composable BoxScope.() -> Unit

    /**
     * Repeat icon, built the same way as the other muted field icons.
     */
    internal val `lambda$_1072705411`: @Composable BoxScope.() -> Unit = composableLambdaInstance(-1072705411, false, @Composable fun BoxScope.() {
        Icon(
            painter = painterResource(R.drawable.ic_repeat_24dp),
            contentDescription = "",
            modifier = Modifier,
            tint = FWTheme.colors.textPrimary.copy(
                alpha = 0.5F,
            ),
        )
    }) as @Composable BoxScope.() -> Unit

    /**
     * File icon in the same muted tint.
     */
    internal val `lambda$_828509540`: @Composable BoxScope.() -> Unit = composableLambdaInstance(-828509540, false, @Composable fun BoxScope.() {
        Icon(
            painter = painterResource(R.drawable.ic_file),
            contentDescription = "",
            modifier = Modifier,
            tint = FWTheme.colors.textPrimary.copy(
                alpha = 0.5F,
            ),
        )
    }) as @Composable BoxScope.() -> Unit

    /**
     * Uses ColumnScope rather than BoxScope. The text color uses the same alpha 0.5F textPrimary
     * as the field icons, so label and icons fade equally.
     */
    internal val `lambda$_11029157`: @Composable ColumnScope.() -> Unit = composableLambdaInstance(-11029157, false, @Composable fun ColumnScope.() {
        Text(
            color = FWTheme.colors.textPrimary.copy(
                alpha = 0.5F,
            ),
            text = stringResource(id = R.string.calendar_event_add_attachment),
            style = FWTheme.typography.body,
        )
    }) as @Composable ColumnScope.() -> Unit

    /**
     * Note icon, last of the muted field icons, built like the others.
     */
    internal val `lambda$_584313669`: @Composable BoxScope.() -> Unit = composableLambdaInstance(-584313669, false, @Composable fun BoxScope.() {
        Icon(
            painter = painterResource(R.drawable.ic_note),
            contentDescription = "",
            modifier = Modifier,
            tint = FWTheme.colors.textPrimary.copy(
                alpha = 0.5F,
            ),
        )
    }) as @Composable BoxScope.() -> Unit
}
