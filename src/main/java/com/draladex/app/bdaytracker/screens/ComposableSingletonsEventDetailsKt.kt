/*
 * Holds a fixed set of composable lambdas for a details screen and its menus and dialogs: icons,
 * label texts, spacers, a badge and a comment item. Each one is a property of a single object, so
 * each lambda is built once when the object is first touched, and every read returns that same
 * instance. Compose therefore sees an unchanging slot argument across recompositions. The lambdas
 * read only string resources, drawables and theme colours, and those reads need a composition, so
 * the lambdas must be invoked from composable content. The receiver type of each lambda decides
 * which slot can take it.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.bdaytracker.SpecialDayComment
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.profile.IProfile

internal object ComposableSingletonsEventDetailsKt {
    /**
     * Composes nothing. It fits any parameterless slot that must be filled but should show no
     * content.
     */
    internal val emptyContent: @Composable (() -> Unit) = @Composable {
    }

    /**
     * Reads as a BoxScope lambda, so the badge can use align to pin itself to the bottom-end
     * corner of its parent box.
     */
    internal val heartBadge: @Composable (BoxScope.(profile: IProfile, family: IExtendedFamily) -> Unit) = @Composable {
            // The clip comes before the border in the modifier chain, so the 1dp surface-coloured
            // ring is drawn inside the circular clip. The ring sets the round badge apart from
            // whatever it overlaps.
            profile,
            family,
    ->
        Image(painter = painterResource(id = R.drawable.ic_heart_circle_filled_20dp), contentDescription = null, modifier = Modifier.align(Alignment.BottomEnd).clip(shape = CircleShape).border(width = 1.dp, color = FWTheme.colors.surface, shape = CircleShape))
    }

    /**
     * Shows the shared details label in the headline style, for a title slot that takes no
     * arguments.
     */
    internal val detailsTitle: @Composable (() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_details), style = FWTheme.typography.headline)
    }

    /**
     * This is the one icon here given a localized content description, the common back string, so
     * screen readers announce it.
     */
    internal val backIcon: @Composable (() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_arrow_left), contentDescription = stringResource(id = R.string.common_back), tint = FWTheme.colors.onSurface)
    }

    /**
     * Uses a fixed English description rather than a string resource, so this label does not
     * follow the device language.
     */
    internal val moreOptionsIcon: @Composable (() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_more_vert_black_24dp), contentDescription = "More options", tint = FWTheme.colors.onSurface)
    }

    /**
     * Tints with onPrimary rather than onSurface, so the icon expects to sit on a primary-coloured
     * background.
     */
    internal val commentIcon: @Composable (() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_comment_black_24dp), contentDescription = "", tint = FWTheme.colors.onPrimary)
    }

    /**
     * vectorResource returns an ImageVector and so needs a vector drawable. The menu icons further
     * down use painterResource, which accepts either vector or bitmap drawables.
     */
    internal val calendarIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        // Alpha 0.5f draws the calendar glyph at half the opacity of the primary text colour. This
        // keeps the row icon quieter than its text.
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_calendar_24dp), contentDescription = "", tint = FWTheme.colors.textPrimary.copy(alpha = 0.5f))
    }

    /**
     * Draws exactly what calendarIcon draws. As a separate property it is a distinct lambda
     * instance, so a change to one does not reach the other.
     */
    internal val secondCalendarIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_calendar_24dp), contentDescription = "", tint = FWTheme.colors.textPrimary.copy(alpha = 0.5f))
    }

    /**
     * Half-opacity icons from here to addReminderIcon tint from onSurface, while calendarIcon,
     * locationIcon, noteIcon and addInfoIcon tint from textPrimary.
     */
    internal val sharingEveryoneIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_select_list_sharing_state_everyone), contentDescription = "", tint = FWTheme.colors.onSurface.copy(alpha = 0.5f))
    }

    internal val privateIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_eye_off_24dp), contentDescription = "", tint = FWTheme.colors.onSurface.copy(alpha = 0.5f))
    }

    /**
     * A ColumnScope lambda that stacks a title over a description with a 4dp gap. It pairs with
     * privateIcon as the text side of one row.
     */
    internal val privateSharingText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.category_list_private), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
        Spacer(modifier = Modifier.height(height = 4.dp))
        Text(text = stringResource(id = R.string.event_detail_private_sharing), color = FWTheme.colors.textSecondary, style = FWTheme.typography.subtitle)
    }

    internal val repeatIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_repeat_square), contentDescription = "", tint = FWTheme.colors.onSurface.copy(alpha = 0.5f))
    }

    internal val repeatEndIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_repeat_end), contentDescription = "", tint = FWTheme.colors.onSurface.copy(alpha = 0.5f))
    }

    internal val reminderIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_notifications_24dp), contentDescription = "", tint = FWTheme.colors.onSurface.copy(alpha = 0.5f))
    }

    internal val addReminderIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_add_reminder), contentDescription = "", tint = FWTheme.colors.onSurface.copy(alpha = 0.5f))
    }

    /**
     * Shows a single line in textSecondary, so the add-reminder label looks like a placeholder
     * next to the filled rows.
     */
    internal val addReminderText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.budget_transaction_add_reminder), color = FWTheme.colors.textSecondary, style = FWTheme.typography.body)
    }

    internal val locationIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_location_pin), contentDescription = "", tint = FWTheme.colors.textPrimary.copy(alpha = 0.5f))
    }

    internal val noteIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_note), contentDescription = "", tint = FWTheme.colors.textPrimary.copy(alpha = 0.5f))
    }

    internal val addInfoIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_add_24dp), contentDescription = "", tint = FWTheme.colors.textPrimary.copy(alpha = 0.5f))
    }

    /**
     * Uses the same title, 4dp gap and description layout as privateSharingText. Here fillMaxWidth
     * also stretches the spacer across the column.
     */
    internal val addInfoText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_add_info), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
        Spacer(modifier = Modifier.height(height = 4.dp).fillMaxWidth())
        Text(text = stringResource(id = R.string.special_days_details_add_info_description), color = FWTheme.colors.textSecondary, style = FWTheme.typography.subtitle)
    }

    /**
     * RoundedCornerShape gets only the bottom radii, so the top corners default to 0dp. The
     * comment item therefore joins square to the content above it and rounds off at 24dp below.
     */
    internal val specialDayCommentItem: @Composable (LazyItemScope.() -> Unit) = @Composable {
        SpecialDayComment(modifier = Modifier.clip(shape = RoundedCornerShape(bottomEnd = 24.dp, bottomStart = 24.dp)))
    }

    /**
     * Adds 80dp of empty space as the last lazy item, which keeps the end of the list from
     * stopping flush at the bottom edge.
     */
    internal val bottomSpacer: @Composable (LazyItemScope.() -> Unit) = @Composable {
        Spacer(modifier = Modifier.height(height = 80.dp))
    }

    /**
     * The menu icons from here on use full onSurface, or negative for delete, and lack the 0.5f
     * alpha of the detail-row icons, so menu entries stand out more.
     */
    internal val noteMenuIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_note), contentDescription = "", tint = FWTheme.colors.onSurface)
    }

    internal val noteMenuText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_note), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
    }

    internal val listIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_list), contentDescription = "", tint = FWTheme.colors.onSurface)
    }

    internal val listText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_list), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
    }

    internal val locationMenuIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_location_pin), contentDescription = "", tint = FWTheme.colors.onSurface)
    }

    internal val locationMenuText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_location), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
    }

    internal val copyMenuIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_copy_one), contentDescription = "", tint = FWTheme.colors.onSurface)
    }

    internal val copyMenuText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_copy), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
    }

    /**
     * firstDeleteMenuIcon and deleteMenuIcon draw the same trash icon in the negative colour, and
     * each is its own instance.
     */
    internal val firstDeleteMenuIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_trash), contentDescription = "", tint = FWTheme.colors.negative)
    }

    internal val firstDeleteMenuText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_delete), color = FWTheme.colors.negative, style = FWTheme.typography.body)
    }

    internal val editMenuIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_edit_24dp), contentDescription = "", tint = FWTheme.colors.onSurface)
    }

    internal val editMenuText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_edit), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
    }

    /**
     * Uses the same copy drawable as copyMenuIcon, so the duplicate and copy entries differ only
     * by their text.
     */
    internal val duplicateMenuIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_copy_one), contentDescription = "", tint = FWTheme.colors.onSurface)
    }

    internal val duplicateMenuText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_duplicate), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
    }

    internal val deleteMenuIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        Icon(painter = painterResource(id = R.drawable.ic_trash), contentDescription = "", tint = FWTheme.colors.negative)
    }

    internal val deleteMenuText: @Composable (ColumnScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_delete), color = FWTheme.colors.negative, style = FWTheme.typography.body)
    }

    /**
     * RowScope receivers match the content slot of a button, which lays out its children in a row.
     */
    internal val cancelButtonText: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_cancel), color = FWTheme.colors.primary)
    }

    /**
     * Uses the negative colour so the confirming action reads as destructive, while the cancel
     * text stays in primary.
     */
    internal val deleteButtonText: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = R.string.common_delete), color = FWTheme.colors.negative)
    }
}
