/*
 * Draws a sorting-order picker: a titled card with four tappable rows, one per FilerSortingEnum
 * value, and a Close button underneath. The composable holds no state of its own. The checkmark
 * comes only from initialOrder, and every tap is passed straight to onSelectOrder, so a tap does
 * not move the checkmark until the caller recomposes with a new initialOrder. Dismissing the
 * dialog is also left to the caller, which can tell a chosen order from a plain close because
 * Close reports null.
 */
package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.components.ListDialogItem
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.filer.FilerSortingEnum

/**
 * A null initialOrder leaves all four rows unchecked. A null onSelectOrder still shows ripples on
 * tap but reports nothing.
 */
@Composable
fun DialogSelectSortingOrder(
    initialOrder: FilerSortingEnum? = FilerSortingEnum.alphabetical,
    onSelectOrder: ((FilerSortingEnum?) -> Unit)? = null
) {
    // The background is painted with the rounded shape before clipping, and padding comes last, so
    // the 16/24 dp inset sits inside the rounded surface. Aligning to End pushes the narrower
    // Close box to the right edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = FWTheme.colors.surface, shape = RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 24.dp),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {

        // This column fills the full width, so its Start alignment is what left-aligns the title
        // and rows, overriding the outer End alignment.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The horizontal padding of 8 dp lines the title text up with the rows below it.
            Text(
                text = stringResource(id = R.string.files_settings_sort),
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                color = FWTheme.colors.onSurface,
                style = FWTheme.typography.headline,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Each row clips to 8 dp corners before clickable, so the bounded ripple stays inside
            // the rounded row. Each row also remembers its own MutableInteractionSource, so
            // pressing one row does not light up another.
            ListDialogItem(
                modifier = Modifier
                    .height(56.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true)
                    ) {
                        // Reports alphabetical without checking whether it is already the
                        // initialOrder, so tapping the checked row sends the same value again.
                        onSelectOrder?.invoke(FilerSortingEnum.alphabetical)
                    },
                iconId = R.drawable.ic_arrow_down,
                text = stringResource(id = R.string.files_settings_sort_option_name_a_to_z),
                checked = initialOrder == FilerSortingEnum.alphabetical
            )

            ListDialogItem(
                modifier = Modifier
                    .height(56.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true)
                    ) {
                        // Sends alphabeticalReverse, paired with the z_to_a label and the up-arrow
                        // icon.
                        onSelectOrder?.invoke(FilerSortingEnum.alphabeticalReverse)
                    },
                iconId = R.drawable.ic_arrow_up,
                text = stringResource(id = R.string.files_settings_sort_option_name_z_to_a),
                checked = initialOrder == FilerSortingEnum.alphabeticalReverse
            )

            ListDialogItem(
                modifier = Modifier
                    .height(56.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true)
                    ) {
                        // The row labelled by the modif_date_new resource sends
                        // modificationDateReverse, not modificationDate.
                        onSelectOrder?.invoke(FilerSortingEnum.modificationDateReverse)
                    },
                iconId = R.drawable.ic_access_time_24dp,
                text = stringResource(id = R.string.files_settings_sort_option_modif_date_new),
                checked = initialOrder == FilerSortingEnum.modificationDateReverse
            )

            ListDialogItem(
                modifier = Modifier
                    .height(56.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true)
                    ) {
                        // The row labelled by the modif_date_old resource sends modificationDate,
                        // the opposite pairing to the row above.
                        onSelectOrder?.invoke(FilerSortingEnum.modificationDate)
                    },
                iconId = R.drawable.ic_access_time_variant_24dp,
                text = stringResource(id = R.string.files_settings_sort_option_modif_date_old),
                checked = initialOrder == FilerSortingEnum.modificationDate
            )
        }

        // Adds a gap of 8 dp between the list and the Close button.
        Spacer(modifier = Modifier.height(8.dp))

        // Padding is applied after clickable, so the 16 dp side margins are part of the touch
        // target. The box has a fixed height of 48 dp.
        Box(
            modifier = Modifier
                .height(48.dp)
                .background(color = FWTheme.colors.surface, shape = RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true)
                ) {
                    // Closing the dialog reports no selection
                    onSelectOrder?.invoke(null)
                }
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The text is centred within the box by contentAlignment, and TextAlign.Center keeps
            // wrapped lines centred too.
            Text(
                text = stringResource(id = R.string.common_close),
                color = FWTheme.colors.primary,
                style = FWTheme.typography.button.copy(textAlign = TextAlign.Center)
            )
        }
    }
}
