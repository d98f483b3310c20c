package com.draladex.app.task.category.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draladex.R
import com.draladex.app.common.composetheme.components.TooltipBanner
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.dataextensions.getBackgroundColorOrSystemBackgroundColor
import com.draladex.dataextensions.getIconColorOrSystemIconColor
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.dataextensions.isSystemShopping
import com.draladex.dataextensions.isSystemTodo
import com.dranero.fiz.api.account.FamilyAdminRightEnum

@Composable
fun InfoBanner(
        onShown: () -> Unit,
        onDismiss: () -> Unit,
        isBannerVisible: Boolean,
) {
        // The emoji is a string resource, not a literal as in DeleteSystemListBanner, so it can
        // vary with the resources.
        val emoji = stringResource(R.string.common_emoji_pushpin)
        val title = stringResource(R.string.lists_tip_pin_title)
        val description = stringResource(R.string.lists_tip_pin_description)

        // The callbacks are wrapped in new lambdas, not passed directly. TooltipBanner decides
        // when they fire.
        TooltipBanner(
                description = description,
                title = title,
                emoji = emoji,
                isBannerVisible = isBannerVisible,
                onDismiss = { onDismiss() },
                onShown = { onShown() },
        )
}

@Composable
fun CategoriesListMenu(
        modifier: Modifier = Modifier,
        fare: FamilyAdminRightEnum?,
        isExpanded: Boolean,
        isSyncing: Boolean,
        onAdd: () -> Unit,
        onCleanUp: () -> Unit,
        onRefresh: () -> Unit,
        onDismiss: () -> Unit,
) {
        // Width is fixed at 260.dp so the labels don't resize the menu when the refresh text
        // switches to the syncing text.
        DropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { onDismiss() },
                modifier =
                        modifier.width(260.dp)
                                .background(
                                        color = FWTheme.colors.surfaceContainer
                                )
                                .clip(RoundedCornerShape(12.dp))

                                .background(
                                        color = FWTheme.colors.surfaceContainer
                                )
        ) {


                // The leading slot holds an empty Row with a spacer, so this item reserves a
                // leading area even though it has no icon.
                DropdownMenuItem(
                        leadingIcon = {
                                Row {
                                        Spacer(
                                                modifier = Modifier.requiredHeight(8.dp)
                                        )
                                }
                        },
                        onClick = { onAdd() },
                        text = {
                                Text(stringResource(R.string.common_add_a_list_cta))
                        },
                )
                // Taps are forwarded while syncing as well, so onRefresh has to tolerate being
                // called during an ongoing sync.
                DropdownMenuItem(
                        text = {
                                Text(
                                        text = stringResource(
                                                if (isSyncing) R.string.common_syncing else R.string.common_refresh
                                        ),
                                        color = FWTheme.colors.onSurface,
                                        style = FWTheme.typography.body,
                                )
                        },
                        onClick = { onRefresh() },
                        leadingIcon = {
                                if (isSyncing) {
                                        // The spinner is sized to 24.dp to match the icon it
                                        // replaces, so the row doesn't shift when syncing starts
                                        // or stops.
                                        CircularProgressIndicator(
                                                modifier = Modifier.size(24.dp),
                                                color = FWTheme.colors.primary,
                                                strokeWidth = 2.dp,
                                                trackColor = FWTheme.colors.primary.copy(alpha = 0.3f)
                                        )
                                } else {
                                        Icon(
                                                painter = painterResource(R.drawable.ic_refresh_24dp),
                                                contentDescription = "",
                                                tint = FWTheme.colors.onSurfaceVariant,
                                        )
                                }
                        },
                )
                // The dimming only reflects admin rights visually. The click is still forwarded to
                // onCleanUp for non-admins, so the callback must check rights itself.
                DropdownMenuItem(
                        text = {
                                Text(
                                        text = stringResource(R.string.task_list_options_cleanup),
                                        color = FWTheme.colors.onSurface.copy(
                                                alpha = if (FamilyAdminRightEnum.isAdmin(fare)) 1f else 0.4f
                                        ),
                                        style = FWTheme.typography.body,
                                )
                        },
                        onClick = { onCleanUp() },
                        leadingIcon = {
                                Icon(
                                        painter = painterResource(R.drawable.ic_list_cleanup),
                                        contentDescription = "",
                                        modifier = Modifier.size(24.dp),
                                        tint = FWTheme.colors.onSurfaceVariant.copy(
                                                alpha = if (FamilyAdminRightEnum.isAdmin(fare)) 1f else 0.4f
                                        ),
                                )
                        },
                )
        }
}


@Composable
fun ListCategoryItem(
        modifier: Modifier = Modifier,
        categToDisplay: CategToDisplay,
        isFirst: Boolean = false,
        isLast: Boolean = false,
        isSingle: Boolean = false,
        hideDivider: Boolean = false
) {
        // Pinned categories render as large cards. The position flags only apply to line rows and
        // are not passed to the square variant.
        val isBig = categToDisplay.isPinned


        if (isBig) {
                SquareCategItem(
                        modifier = modifier,
                        categToDisplay = categToDisplay
                )
        } else {

                LineCategItem(
                        modifier = modifier,
                        categToDisplay = categToDisplay,
                        isFirst = isFirst,
                        isLast = isLast,
                        isSingle = isSingle,
                        hideDivider = hideDivider
                )
        }
}

@Composable
fun SquareCategItem(
        modifier: Modifier = Modifier,
        categToDisplay: CategToDisplay,
) {
        val c = LocalContext.current


        // The caller's modifier goes on the Surface, not on this Column, so sizing and click
        // handling apply to the card itself.
        Column(modifier = Modifier.background(FWTheme.colors.surface)) {
                // Height 108.dp minus 4.dp padding above and below leaves a 100.dp visible card.
                Surface(
                        modifier = modifier.height(108.dp)
                                .padding(vertical = 4.dp)
                                .fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp)
                ) {
                        // Padding is only on the start and top. The title adds its own end
                        // padding, and the icon box sits against the bottom-end corner with its
                        // own inset.
                        Box(
                                modifier = Modifier.fillMaxSize()
                                        .background(Color(categToDisplay.categ.getBackgroundColorOrSystemBackgroundColor(c)))
                                        .padding(start = 16.dp, top = 16.dp)
                        ) {
                                Column(modifier = Modifier.fillMaxWidth()) {
                                        // Long names wrap up to three lines and then end in an
                                        // ellipsis, keeping them inside the fixed-height card.
                                        Text(
                                                text = categToDisplay.categ.getNameOrSystemName(c),
                                                color = FWTheme.colors.onPrimary,
                                                style = FWTheme.typography.title,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 3,
                                                modifier = Modifier.padding(end = 16.dp)
                                        )

                                        Spacer(
                                                modifier = Modifier.size(2.dp)
                                        )

                                        // countUnchecked picks the plural form and is also the
                                        // number inserted into the text.
                                        Text(
                                                text = pluralStringResource(
                                                        id = R.plurals.category_list_items_count,
                                                        count = categToDisplay.countUnchecked,
                                                        formatArgs = arrayOf(
                                                                categToDisplay.countUnchecked
                                                        )
                                                ),
                                                color = FWTheme.colors.onPrimary,
                                                style = FWTheme.typography.subtitle,
                                        )
                                }


                                // align refers to the enclosing Box, so the icon stays anchored
                                // bottom-end whatever the title's height.
                                Box(
                                        modifier = Modifier.align(Alignment.BottomEnd)
                                                .padding(end = 8.dp, bottom = 8.dp)
                                                .size(56.dp),
                                        contentAlignment = Alignment.BottomEnd
                                ) {
                                        when {
                                                !categToDisplay.categ.emoji.isNullOrBlank() -> Text(
                                                        text = categToDisplay.categ.emoji,
                                                        color = FWTheme.colors.onPrimary,
                                                        fontSize = 48.sp
                                                )

                                                categToDisplay.categ.isSystemShopping() -> Text(
                                                        text = "🛒",
                                                        fontSize = 48.sp
                                                )

                                                categToDisplay.categ.isSystemTodo() -> Text(
                                                        text = "📋",
                                                        fontSize = 48.sp
                                                )

                                                else -> Icon(
                                                        painter = painterResource(categToDisplay.categ.getIconOrSystemIcon(c)),
                                                        contentDescription = "icon",
                                                        modifier = Modifier.size(48.dp),
                                                        tint = FWTheme.colors.onPrimary
                                                )
                                        }
                                }
                        }
                }
        }
}

@Composable
fun LineCategItem(
        modifier: Modifier = Modifier,
        categToDisplay: CategToDisplay,
        isFirst: Boolean = false,
        isLast: Boolean = false,
        isSingle: Boolean = false,
        hideDivider: Boolean = false,
) {
        // isSingle is tested first, so a row flagged as single gets 8.dp on all corners even if
        // isFirst or isLast is also set. isFirst wins over isLast when both are true without
        // isSingle.
        val shape = when {
                isSingle -> RoundedCornerShape(8.dp)
                isFirst -> RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                )

                isLast -> RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp
                )

                else -> RectangleShape
        }

        // This is read here because colorResource is composable and cannot be called inside the
        // drawBehind lambda, which runs in the draw phase.
        val borderColorRes = colorResource(R.color.fwOutline)

        // Only the rounded first, last and single rows get a Surface border. Middle rows get none
        // and rely on the side lines and bottom separator drawn in drawBehind, so the group reads
        // as one outlined block.
        val strokeColor = if (isLast || isSingle || isFirst) {
                BorderStroke(
                        width = 1.dp,
                        color = borderColorRes
                )
        } else null



        Surface(
                modifier = modifier,
                shape = shape,
                color = FWTheme.colors.surfaceContainer,
                border = strokeColor
        ) {
                // drawBehind comes before padding in this chain, so the lines cover the row's full
                // measured size, padding area included. If the padding moved ahead of it, the
                // lines would be inset from the card's edges.
                Row(
                        modifier = Modifier.fillMaxWidth()
                                .wrapContentHeight()
                                .drawBehind {
                                        // The side lines are drawn for every row, bordered or not,
                                        // so the left and right edges stay continuous down the
                                        // whole stacked group. The stroke is centred on its path,
                                        // so moving the line in by half its width keeps it inside
                                        // the row. For example, 1.dp at density 3 gives a 3px
                                        // stroke and a 1.5px offset, so the line covers pixels 0
                                        // to 3.
                                        val strokeWidth = 1.dp.toPx()
                                        val offset = strokeWidth / 2
                                        // Bottom separator for middle items
                                        if (!isSingle && !isFirst && !isLast && !hideDivider) {
                                                drawLine(
                                                        color = borderColorRes,
                                                        start = Offset(
                                                                0f,
                                                                size.height - offset
                                                        ),
                                                        end = Offset(
                                                                size.width,
                                                                size.height - offset
                                                        ),
                                                        strokeWidth = strokeWidth
                                                )

                                        }
                                        // Left
                                        drawLine(
                                                color = borderColorRes,
                                                start = Offset(
                                                        offset,
                                                        0f
                                                ),
                                                end = Offset(
                                                        offset,
                                                        size.height
                                                ),
                                                strokeWidth = strokeWidth
                                        )
                                        // Right
                                        drawLine(
                                                color = borderColorRes,
                                                start = Offset(
                                                        size.width - offset,
                                                        0f
                                                ),
                                                end = Offset(
                                                        size.width - offset,
                                                        size.height
                                                ),
                                                strokeWidth = strokeWidth

                                        )
                                }
                                .padding(
                                        top = 8.dp,
                                        end = 16.dp,
                                        bottom = 8.dp
                                ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                ) {

                        // The Row has no start padding, so this fixed 56.dp box alone sets the gap
                        // before the icon and lines the icons up across rows.
                        Box(
                                modifier = Modifier.size(56.dp),
                                contentAlignment = Alignment.Center
                        ) {
                                // A non-blank emoji replaces the icon. A blank or null emoji falls
                                // back to the category's icon tinted with its own color.
                                if (!categToDisplay.categ.emoji.isNullOrBlank()) {
                                        Text(
                                                text = categToDisplay.categ.emoji,
                                                style = FWTheme.typography.headline
                                        )
                                } else {
                                        Icon(
                                                painter = painterResource(
                                                        categToDisplay.categ.getIconOrSystemIcon(
                                                                LocalContext.current
                                                        )
                                                ),
                                                contentDescription = "icon",
                                                tint = Color(categToDisplay.categ.getIconColorOrSystemIconColor(LocalContext.current))
                                        )
                                }
                        }

                        // offset moves the text 8.dp right without changing its measured width.
                        // The end padding keeps the shifted text from running into the counter.
                        Column(
                                modifier = Modifier.offset(x = 8.dp)
                                        .weight(1f)
                                        .padding(end = 16.dp)
                        ) {
                                // No maxLines is set here, so long names wrap and the row grows;
                                // wrapContentHeight on the Row allows this.
                                Text(
                                        text = categToDisplay.categ.getNameOrSystemName(LocalContext.current),
                                        color = FWTheme.colors.textPrimary,
                                        style = FWTheme.typography.title
                                )
                                // sharedToAll is checked before private, so a category with both
                                // true shows as shared. `== true` treats null the same as false,
                                // and either falls through to the members case.
                                val (sharedInfoTextRes, sharedInfoIconRes) = when {
                                        categToDisplay.sharedToAll == true -> R.string.category_list_shared to R.drawable.ic_members_16dp
                                        categToDisplay.private == true -> R.string.category_list_private to R.drawable.ic_lock_closed_16dp
                                        else -> R.string.task_list_subtitle_shared_with_members to R.drawable.ic_members_16dp
                                }
                                Spacer(
                                        modifier = Modifier.height(4.dp)
                                )

                                Row(verticalAlignment = Alignment.CenterVertically) {
                                        Icon(
                                                painter = painterResource(sharedInfoIconRes),
                                                contentDescription = "",
                                                modifier = Modifier.size(16.dp),
                                                tint = FWTheme.colors.textSecondary
                                        )

                                        Spacer(modifier = Modifier.width(4.dp))

                                        // This is copied to a local so the null checks in the
                                        // branches below smart-cast it.
                                        val sharedUsers = categToDisplay.sharedUsers
                                        // The branches mirror the order of the when above, so the
                                        // text and the icon always describe the same state. An
                                        // empty or null sharedUsers list lands on the fallback.
                                        Text(
                                                text = when {
                                                        // 1. Shared to all
                                                        categToDisplay.sharedToAll == true -> stringResource(sharedInfoTextRes)

                                                        // 2. Private
                                                        categToDisplay.private == true -> stringResource(sharedInfoTextRes)

                                                        // 3. Shared to 1 person
                                                        sharedUsers != null && sharedUsers.size == 1 -> {
                                                                val user = sharedUsers.first()
                                                                stringResource(
                                                                        R.string.task_list_subtitle_shared_with_members,
                                                                        user.firstName
                                                                )
                                                        }

                                                        // 4. Shared to 2 or more persons
                                                        sharedUsers != null && sharedUsers.size > 1 -> {
                                                                val firstUser = sharedUsers.first()
                                                                val othersCount = sharedUsers.size - 1
                                                                stringResource(R.string.task_list_subtitle_shared_with_members, firstUser.firstName) +
                                                                        " " + pluralStringResource(
                                                                        R.plurals.category_list_other_members_count,
                                                                        othersCount,
                                                                        othersCount
                                                                )
                                                        }

                                                        // Fallback
                                                        else -> stringResource(sharedInfoTextRes)
                                                },
                                                color = FWTheme.colors.textSecondary,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 1,
                                                style = FWTheme.typography.subtitle,
                                        )

                                }
                        }

                        when {
                                // No tasks - show nothing
                                categToDisplay.countUnchecked == 0 && categToDisplay.countChecked == 0 -> {
                                        // Do nothing - no icon or counter
                                }
                                // All tasks completed - show completed icon
                                categToDisplay.countUnchecked == 0 -> {
                                        Image(
                                                modifier = Modifier.size(32.dp),
                                                painter = painterResource(R.drawable.ic_completed_list_32dp),
                                                contentDescription = "check"
                                        )
                                }
                                // Pending tasks exist - show count
                                else -> {
                                        // RoundedCornerShape(50) is 50 percent, so the badge is a
                                        // circle at the 32.dp minimum and stretches into a pill
                                        // when the text is wider.
                                        Surface(
                                                modifier = Modifier.defaultMinSize(
                                                        minWidth = 32.dp,
                                                        minHeight = 32.dp
                                                ),
                                                shape = RoundedCornerShape(50),
                                                color = FWTheme.colors.onSurface.copy(alpha = 0.1f),

                                                ) {
                                                // Past 99, the count switches to the smaller title
                                                // style so a three-digit number fits the 32.dp
                                                // badge, for example "100" as opposed to "99".
                                                val style = if (categToDisplay.countUnchecked > 99) {
                                                        FWTheme.typography.title
                                                } else {
                                                        FWTheme.typography.headline

                                                }

                                                Box(
                                                        contentAlignment = Alignment.Center,

                                                        ) {


                                                        Text(
                                                                text = categToDisplay.countUnchecked.toString(),
                                                                color = colorResource(R.color.fwTextPrimary),
                                                                style = style
                                                        )
                                                }
                                        }
                                }
                        }
                }


        }
}

@Composable
fun LineCategItemCheckable(
        isChecked: Boolean = false,
        modifier: Modifier = Modifier,
        categToDisplay: CategToDisplay,
        isLast: Boolean = false,
        isSingle: Boolean = false,
) {
        // The caller's modifier goes on the outer Column, so click handling covers the divider
        // area as well.
        Column(modifier = modifier) {
                Row(
                        modifier = Modifier.fillMaxWidth()
                                .wrapContentHeight()
                                .padding(
                                        top = 8.dp,
                                        end = 16.dp,
                                        bottom = 8.dp
                                ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                ) {

                        Box(
                                modifier = Modifier.size(56.dp),
                                contentAlignment = Alignment.Center
                        ) {
                                // The checked mark replaces both the emoji and the icon, so
                                // selection stays visible whatever the category looks like.
                                if (isChecked) {
                                        // clip comes before background so the fill is circular.
                                        // Padding comes after it so the glyph is inset 4.dp inside
                                        // the colored circle, which leaves it 16.dp on a 24.dp
                                        // disc.
                                        Icon(
                                                painter = painterResource(R.drawable.common_check_24dp),
                                                contentDescription = null,
                                                modifier = Modifier.size(24.dp)
                                                        .clip(CircleShape)
                                                        .background(FWTheme.colors.primary)
                                                        .padding(4.dp),
                                                tint = FWTheme.colors.onPrimary,
                                        )
                                } else if (!categToDisplay.categ.emoji.isNullOrBlank()) {
                                        Text(
                                                text = categToDisplay.categ.emoji,
                                                style = FWTheme.typography.headline
                                        )
                                } else {


                                        Icon(
                                                painter = painterResource(
                                                        categToDisplay.categ.getIconOrSystemIcon(
                                                                LocalContext.current
                                                        )
                                                ),
                                                contentDescription = "icon",
                                                tint = Color(categToDisplay.categ.getIconColorOrSystemIconColor(LocalContext.current)),
                                        )
                                }
                        }

                        Column(
                                modifier = Modifier.offset(x = 8.dp)
                                        .weight(1f)
                                        .padding(end = 16.dp)
                        ) {
                                Text(
                                        text = categToDisplay.categ.getNameOrSystemName(LocalContext.current),
                                        color = FWTheme.colors.textPrimary,
                                        style = FWTheme.typography.title
                                )
                        }
                        // The count text is omitted entirely at zero instead of showing "0".
                        if (categToDisplay.countUnchecked != 0) {

                                Text(
                                        text = stringResource(
                                                R.string.recipe_ingredient_export_list_item_count,
                                                categToDisplay.countUnchecked
                                        ),
                                        color = colorResource(R.color.fwTextSecondary),
                                        style = FWTheme.typography.body,
                                )
                        }
                }
                // The divider is only drawn between rows: the last or only row has none
                // underneath.
                if (!isSingle && !isLast) {
                        HorizontalDivider(color = FWTheme.colors.outline)
                }
        }
}

@Composable
fun DeleteSystemListBanner(
        isBannerVisible: Boolean,
        onShown: () -> Unit,
        onDismiss: () -> Unit,
) {
        val title = stringResource(R.string.lists_tip_delete_system_lists_title)
        val description = stringResource(R.string.lists_tip_delete_system_lists_description)
        // This has the same banner shape as InfoBanner. Visibility and dismissal state are owned
        // by the caller through isBannerVisible and the callbacks.
        TooltipBanner(
                description = description,
                title = title,
                emoji = "✨",
                isBannerVisible = isBannerVisible,
                onDismiss = { onDismiss() },
                onShown = { onShown() },
        )

}
