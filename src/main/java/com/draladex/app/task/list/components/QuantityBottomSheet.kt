/*
 * Shows a modal bottom sheet for editing a quantity with a number pad and picking its unit, then
 * returns both through onSave. The edited quantity and unit are local state, seeded once from the
 * parameters, while the list of units is collected from the view model. Tapping the unit label
 * opens a nested sheet that either lists units or, after tapping add, shows a text field for a
 * custom unit; either choice writes unitValue and closes that sheet. Save clamps negative
 * quantities to zero, records the unit's usage in the view model and calls onSave, and dismissing
 * the outer sheet only calls onDismiss.
 */
package com.draladex.app.task.list.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.draladex.R
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.components.FWNumPad
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.task.list.CustomQuantitiesViewModel
import com.draladex.view.extensions.dralaDexClickable

import kotlinx.coroutines.launch

/**
 * The view model defaults to the one scoped to the current ViewModelStoreOwner. Neither Save nor
 * dismissal removes this sheet from composition; onSave and onDismiss are expected to do that.
 */
@Composable
internal fun QuantityBottomSheet(
    model: CustomQuantitiesViewModel = viewModel(),
    onDismiss: () -> Unit,
    quantity: Float,
    unit: String,
    onSave: (quantity: Float, unit: String) -> Unit,
) {
    // remember has no key, so a new quantity argument from the caller does not reset the edit in
    // progress, and the value is not kept across configuration changes.
    var quantityValue by remember { mutableStateOf(quantity) }
    // Holds a unit symbol, not a display name, whether it comes from the caller, the list or the
    // custom field.
    var unitValue by remember { mutableStateOf(unit) }
    // With skipPartiallyExpanded the sheet opens straight to full height, with no half-height
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Starts as an empty list, so the unit picker shows no rows until the model's flow first
    // emits.
    val units by model.units.collectAsState(initial = ArrayList<CustomQuantitiesViewModel.TranslatedQuantity>())

    // Saveable, unlike quantityValue and unitValue, so an open unit picker reopens after a
    // configuration change while the edited values go back to the parameters.
    val showUnitSheet = rememberSaveable { mutableStateOf(false) }
    // Shared with the custom unit field below and attached only while that field is composed.
    val focusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()

    DralaDexTheme {
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            sheetState = sheetState,
            containerColor = FWTheme.colors.surface,
        ) {
            Box {
                Column {
                    FWNumPad(
                        title = stringResource(R.string.list_item_quantity_picker_title),
                        value = quantityValue,
                        maxDecimals = 3,
                        content = {
                            Row(
                                modifier = Modifier.dralaDexClickable(
                                    onClick = {
                                        scope.launch {
                                            // Setting the flag recomposes the Box, and the `if
                                            // (showUnitSheet.value)` block below then composes the
                                            // nested unit sheet on top.
                                            showUnitSheet.value = true
                                        }
                                    },
                                ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The label shows whatever name the view model's helper returns
                                // for the stored symbol, which may be typed custom text rather
                                // than a listed symbol.
                                Text(
                                    text = CustomQuantitiesViewModel.getUnitNameFromSymbol(unitValue),
                                    color = FWTheme.colors.onSurface,
                                    style = FWTheme.typography.body,
                                )
                                Icon(
                                    modifier = Modifier
                                        .padding(start = 4.dp)
                                        .size(16.dp),
                                    painter = painterResource(R.drawable.ic_chevron_down_24dp),
                                    contentDescription = null,
                                    tint = FWTheme.colors.textSecondary,
                                )
                            }
                        },
                        onValueChange = { quantityValue = it },
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 32.dp,
                                start = 24.dp,
                                end = 24.dp,
                                bottom = 32.dp,
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Usage is recorded before onSave runs. For example, -2.5 is sent as 0 and
                        // 1.25 is sent unchanged.
                        FWButton(
                            text = stringResource(R.string.common_save),
                            onClick = {
                                val quantityToSend = if (quantityValue < 0F) 0F else quantityValue
                                model.saveQuantityUnitUsage(unitValue)
                                onSave(quantityToSend, unitValue)
                            },
                        )
                    }
                }

                // Everything remembered inside this block leaves composition when the flag turns
                // false, so the add mode and any typed text are reset each time the picker closes.
                if (showUnitSheet.value) {
                    // Switches the unit list to a field for typing a custom unit
                    var isAddingUnit by remember { mutableStateOf(false) }
                    val customUnitState = remember { TextFieldState() }
                    // No sheet state is passed, so this sheet uses a default one. Dismissing it
                    // only clears the flag and leaves unitValue as it was.
                    ModalBottomSheet(
                        onDismissRequest = { showUnitSheet.value = false },
                        containerColor = FWTheme.colors.surface,
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 24.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                modifier = Modifier,
                                text = stringResource(R.string.list_item_quantity_unit_picker_title),
                                color = FWTheme.colors.textPrimary,
                                style = FWTheme.typography.headline,
                            )
                            // Once set, isAddingUnit stays true until a custom unit is confirmed
                            // or the picker leaves composition; nothing shown switches back to the
                            // list.
                            Icon(
                                modifier = Modifier.dralaDexClickable(onClick = { isAddingUnit = true }),
                                painter = painterResource(R.drawable.ic_add_24dp),
                                contentDescription = null,
                                tint = FWTheme.colors.onSurface,
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        if (!isAddingUnit) {
                            // Each row displays the translated name but stores the symbol, which
                            // is what the outer label and onSave receive.
                            LazyColumn {
                                items(units) { translatedQuantity ->
                                    Text(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .dralaDexClickable(onClick = {
                                                unitValue = translatedQuantity.symbol
                                                showUnitSheet.value = false
                                            })
                                            .padding(horizontal = 24.dp, vertical = 12.dp),
                                        text = translatedQuantity.name,
                                        color = FWTheme.colors.textPrimary,
                                        style = FWTheme.typography.body,
                                    )
                                }
                            }
                        } else {
                            // The trailing icon is the confirm control; it is clickable only while
                            // the field is not blank, and it saves the trimmed text, so "  cups "
                            // becomes "cups".
                            FWFieldText(
                                trailing = {
                                    Icon(
                                        modifier = Modifier.dralaDexClickable(
                                            customUnitState.text.isNotBlank(),
                                            onClick = {
                                                unitValue = customUnitState.text.toString().trim()
                                                showUnitSheet.value = false
                                                isAddingUnit = false
                                            },
                                        ),
                                        painter = painterResource(R.drawable.ic_add_plus_ellipse),
                                        contentDescription = null,
                                        tint = if (customUnitState.text.isBlank()) {
                                            // The dimmed tint matches the disabled click state, so
                                            // blank or whitespace-only input looks inactive.
                                            FWTheme.colors.onSurface.copy(alpha = 0.6F)
                                        } else {
                                            FWTheme.colors.primary
                                        },
                                    )
                                },
                            ) {
                                // The decorator draws only the inner field, leaving the frame and
                                // trailing icon to FWFieldText.
                                BasicTextField(
                                    state = customUnitState,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .focusRequester(focusRequester)
                                        .padding(horizontal = 12.dp),
                                    textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
                                    decorator = TextFieldDecorator { innerTextField ->
                                        innerTextField()
                                    },
                                )
                            }
                            // The constant key runs this once, each time the field enters
                            // composition. Because effects start after composition is applied, the
                            // focusRequester modifier is already attached when focus is requested.
                            LaunchedEffect(null) {
                                focusRequester.requestFocus()
                            }
                        }
                    }
                }
            }
        }
    }
}
