/*
 * Shows a bottom-sheet menu whose rows come from a caller-supplied list and are drawn with Compose
 * inside a Material bottom-sheet dialog fragment. The title and items are passed in through the
 * constructor, and each row runs its item's callback and then closes the sheet. If the title
 * equals the "add attachment" string, the title and rows use an alternate style. When the dialog
 * is shown, the sheet is forced fully open.
 */
package com.draladex.app.common.views

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWBottomSheetListItem
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The title and items live only in constructor fields and are not written to the arguments or
 * saved state, so a recreated instance falls back to the empty defaults.
 */
class GenericBottomSheetMenuDialog(
    private val title: String = "",
    private val items: List<GenericMenuDialogItem> = emptyList()
) : BottomSheetDialogFragment() {

    /**
     * The title is a string resource id. Icon, end icon, tint and background are optional resource
     * ids. A null onClick still lets the row close the sheet.
     */
    data class GenericMenuDialogItem(
        @StringRes val title: Int,
        @DrawableRes val icon: Int? = null,
        @DrawableRes val iconEnd: Int? = null,
        @ColorRes val iconEndTint: Int? = null,
        @ColorRes val iconEndBackgroundColor: Int? = null,
        val onClick: (() -> Unit)? = null
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * The style has to be set here because onCreateDialog, which builds the themed dialog,
         * runs after onCreate.
         */
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base call returns the themed bottom-sheet dialog, and the Compose content below is
        // installed into it.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)

        val bottomSheet = ComposeView(bottomSheetDialog.context).also {
            it.setContent {
                DralaDexTheme {
                    // The mode is chosen by exact string equality with the resolved resource in
                    // the current locale. Any other title, such as an empty one, takes the
                    // FWBottomSheetListItem path.
                    val isAddAttachment = title == bottomSheetDialog.context.getString(R.string.common_add_attachment)
                    Column(
                        modifier = Modifier
                            .background(
                                color = FWTheme.colors.surface,
                                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                            )
                            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 40.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // This is the drag handle: a 36×6 dp pill. The 3 dp corner radius is
                            // half its height, which makes the ends fully round.
                            Spacer(
                                modifier = Modifier
                                    .width(36.dp)
                                    .height(6.dp)
                                    .clip(RoundedCornerShape(3.dp))
                                    .background(Color.Black.copy(alpha = .2f))
                            )
                        }
                        Spacer(modifier = Modifier.height(19.dp))
                        // The offset moves the drawn text without changing layout. Together with
                        // the column's 12 dp start padding, the title starts 24 dp from the sheet
                        // edge.
                        Text(
                            text = title,
                            modifier = Modifier.offset(x = 12.dp),
                            style = if (isAddAttachment) FWTheme.typography.headline.copy(
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Medium
                            ) else FWTheme.typography.headline,
                            color = if (isAddAttachment) colorResource(R.color.fwOnSurface)
                            else FWTheme.colors.onSurface
                        )
                        Spacer(modifier = Modifier.height(28.dp))
                        // A new handleOnClick is made for each item on every composition. The
                        // item's callback runs first and dismiss follows, so a null callback only
                        // closes the sheet.
                        items.forEach { item ->
                            val handleOnClick = {
                                item.onClick?.invoke()
                                dismiss()
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The weight gives the label everything left after the optional 24
                                // dp end icon has been measured.
                                Row(
                                    modifier = Modifier.weight(1f),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    if (isAddAttachment) {
                                        AddAttachmentBottomSheetListItem(
                                            item = item,
                                            onClick = handleOnClick
                                        )
                                    } else {
                                        FWBottomSheetListItem(
                                            iconVector = item.icon,
                                            butText = item.title,
                                            onClickListener = handleOnClick
                                        )
                                    }
                                }
                                // Only display end icon if specified
                                item.iconEnd?.let { iconEnd ->
                                    Box(
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clip(CircleShape)
                                            .background(colorResource(id = item.iconEndBackgroundColor ?: android.R.color.transparent))
                                            .clickable { handleOnClick() }
                                            .padding(all = if (iconEnd == R.drawable.ic_premium_tag_variant) 0.dp else 5.dp),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // The box is 24 dp with 5 dp padding on each side, which
                                        // leaves 14 dp for the icon. The premium tag variant has
                                        // no padding and fills all 24 dp. With no tint id,
                                        // Color.Unspecified keeps the drawable's own colors.
                                        Icon(
                                            painter = painterResource(iconEnd),
                                            contentDescription = "",
                                            modifier = Modifier.fillMaxSize(),
                                            tint = item.iconEndTint?.let { colorResource(id = it) } ?: Color.Unspecified
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The ComposeView becomes the dialog's content, so the sheet's height follows the composed
        // column.
        bottomSheetDialog.setContentView(bottomSheet)
        bottomSheetDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // design_bottom_sheet is the container view that the Material dialog wraps around the
            // content, and its behavior controls the sheet state.
            val bottomSheetInternal = d.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
            with(BottomSheetBehavior.from(bottomSheetInternal)) {
                // With skipCollapsed on, dragging down hides the sheet instead of stopping at a
                // peek height.
                skipCollapsed = true
                // Setting the state in the show listener opens the sheet fully every time it
                // appears, whatever its content height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }
}

/**
 * Draws one row for the add-attachment style. A ripple layer fills the row, and the icon and label
 * are drawn on top of it.
 */
@Composable
private fun AddAttachmentBottomSheetListItem(item: GenericBottomSheetMenuDialog.GenericMenuDialogItem, onClick: () -> Unit) {
    // The haptic handle is read during composition because the click lambda below runs outside
    // composition.
    val haptic = LocalHapticFeedback.current

    // The 8 dp clip keeps the bounded ripple inside the rounded row shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // For the ripple
        Box(
            Modifier
                .fillMaxSize()
                .run {
                    // The interaction source is remembered so that pressed and ripple state
                    // survive recomposition.
                    val interactionSource = remember { MutableInteractionSource() }
                    val indication = ripple(bounded = true)

                    // The lambda is rebuilt whenever onClick or haptic changes. Because the caller
                    // creates onClick again on every composition, this follows each recomposition
                    // of the parent.
                    val onClickWithHaptic: () -> Unit = remember(onClick, haptic) {
                        {
                            onClick()
                            // The haptic feedback fires after onClick, so it still plays even
                            // though that callback already dismissed the sheet.
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        }
                    }
                    clickable(interactionSource = interactionSource, indication = indication, onClick = onClickWithHaptic)
                }
        )

        Row(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            // Without an icon, the spacer is skipped too, and the label starts right at the 12 dp
            // padding.
            item.icon?.let {
                Icon(painter = painterResource(id = it), contentDescription = "", tint = FWTheme.colors.onSurface)

                Spacer(Modifier.width(16.dp))
            }

            // The label is resolved from the resource id, unlike the dialog title, which arrives
            // as a ready-made string.
            Text(
                text = stringResource(id = item.title),
                color = colorResource(id = R.color.fwTextPrimary),
                style = FWTheme.typography.body.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium)
            )
        }
    }
}
