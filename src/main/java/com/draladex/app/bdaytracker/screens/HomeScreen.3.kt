package com.draladex.app.bdaytracker.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.budget.dialogs.SendFeedbackBottomsheet
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.TooltipBanner
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.settings.FeedbackTypeEnum

// Stores the measured height of the laid-out element, in dp
fun tooltipHeightChanged(
    heightDp: MutableState<Dp?>,
    density: Density,
    it: LayoutCoordinates,
) {
    // Converts the measured pixel height using the current density, e.g. 96 px at density 2.0
    // gives 48 dp. Writing the state makes composables that read heightDp recompose with the new
    // value.
    heightDp.value = with(density) {
        it.size.height.toDp()
    }
}

/**
 * Every item sets dropdownExpanded to false after its action, so the menu closes on any choice.
 * The Report Issue item casts context to BaseActivity, so context must be a BaseActivity or that
 * click throws ClassCastException.
 */
@Composable
fun ColumnScope.DropdownMenuContent(
    onVacationModeClick: () -> Unit,
    openBottomsheetDeletedMembers: (Boolean) -> Unit,
    onTemporaryEventsClick: () -> Unit,
    context: Context,
    expandedPriceAmount: MutableState<Boolean>,
    dropdownExpanded: MutableState<Boolean>,
) {
    // Home item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.calendar_menu_item_home),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            expandedPriceAmount.value = true
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_home_v2),
                contentDescription = "Scan icon"
            )
        }
    )

    // Vacation Mode item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.calendar_menu_item_vacances),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            onVacationModeClick()
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_car_v2),
                contentDescription = "Vacation icon"
            )
        }
    )

    // Deleted Members item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.member_action_deleted),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            openBottomsheetDeletedMembers(false)
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_user_remove_v2),
                contentDescription = "Deleted members icon"
            )
        }
    )

    // Temporary Events item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.events_temporary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            onTemporaryEventsClick()
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_calendar_v2),
                contentDescription = "Temporary events icon"
            )
        }
    )

    // Report Issue item
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.generic_feedback_cause),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        onClick = {
            val sendFeedbackBottomsheet = SendFeedbackBottomsheet(
                FeedbackTypeEnum.SPECIAL_DAYS,
                context.getString(R.string.generic_feedback_form_description_specialday)
            )
            sendFeedbackBottomsheet.show(
                (context as BaseActivity).supportFragmentManager,
                "feedback"
            )
            dropdownExpanded.value = false
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_message_v2),
                contentDescription = "Report issue icon"
            )
        }
    )
}

/**
 * The action click always reports true to onTooltipAction.
 */
@Composable
fun LazyItemScope.TooltipItem(
    onTooltipAction: (Boolean) -> Unit,
    expandedPriceAmount: MutableState<Boolean>,
    showTooltip: MutableState<Boolean>
) {
    Spacer(modifier = Modifier.height(1.dp))
    // Two-stage dismissal: onDismissed only sets expandedPriceAmount, which turns the banner
    // expandable, and only onExpandableDismissed hides it via showTooltip. The Home menu item sets
    // the same flag, so it also moves the banner to its expandable state.
    TooltipBanner(
        message = stringResource(R.string.special_days_info_missing_member_birthdate),
        modifier = Modifier.padding(16.dp),
        emoji = stringResource(R.string.common_emoji_magnifying_glass),
        expandable = expandedPriceAmount.value,
        onActionClick = { onTooltipAction(true) },
        onExpandableDismissed = {
            showTooltip.value = false
        },
        onDismissed = {
            expandedPriceAmount.value = true
        }
    )
}

// Passes the item at the given index to the click callback
fun <T> onListItemClick(
    onItemClick: (T) -> Unit,
    items: List<T>,
    index: Int,
) {
    // index must be within 0 until items.size, or the list access throws IndexOutOfBoundsException
    // before the callback runs.
    onItemClick(items[index])
}


/**
 * Draws an 8 dp rounded surface with a 1 dp outline border, taking its colours from FWTheme. The
 * color parameter only decides what the inner content gets and defaults to red.
 */
@Composable
fun FWColorCard(
    modifier: Modifier = Modifier,
    color: Color = Color.Red,
    animation: Boolean = false,
    specialDayViewModel: ColorCardViewModel,
) {
    // The host View is read here, at composition, and handed to the card content as a plain
    // argument.
    val view = LocalView.current
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = FWTheme.colors.surfaceContainer,
        border = BorderStroke(
            width = 1.dp,
            color = FWTheme.colors.outline
        ),
    ) {
        fwColorCardContent(color, specialDayViewModel, animation, view)
    }
}
