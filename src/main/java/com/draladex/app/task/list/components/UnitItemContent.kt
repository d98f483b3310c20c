/*
 * Renders one row of a lazy list of translated quantities, read by index from a shared list.
 * Tapping a row writes its symbol into tmpUnit and clears showUnitsBottomsheet, and the row whose
 * symbol matches tmpUnit shows a check icon.
 */
package com.draladex.app.task.list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.CustomQuantitiesViewModel
import com.draladex.view.extensions.dralaDexClickable

/**
 * Holds the list and both shared states, so each row can read the current selection and write a
 * new one.
 */
private class UnitItemContent(
    val items: List<Any?>,
    val showUnitsBottomsheet: MutableState<Boolean>,
    val tmpUnit: MutableState<String>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The cast throws if an item is not a TranslatedQuantity, so the list must hold only
        // those.
        val quantity = items[index] as CustomQuantitiesViewModel.TranslatedQuantity
        FWFieldText(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .dralaDexClickable {
                    // The selection is stored by symbol, so rows sharing a symbol are all marked
                    // as chosen.
                    tmpUnit.value = quantity.symbol
                    // Clears the same flag that showUnitsBottomsheetEffect sets to true.
                    showUnitsBottomsheet.value = false
                },
            trailing = {
                // add a check icon
                if (tmpUnit.value == quantity.symbol) {
                    // Rows read tmpUnit here, so the check moves to the newly chosen row after a
                    // tap.
                    Icon(
                        painter = painterResource(com.draladex.R.drawable.common_check_24dp),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .background(FWTheme.colors.primary)
                            .padding(4.dp),
                        tint = FWTheme.colors.onPrimary
                    )
                }
            },
            content = {
                Text(
                    text = quantity.name,
                    color = FWTheme.colors.textPrimary
                )
            }
        )
    }
}
