/*
 * Draws one recipe of the export list as a bordered, rounded card. The top is a checkbox row for
 * the recipe, and while the recipe is checked and has ingredients, one row per ingredient follows.
 * Each ingredient row keeps its own remembered state for which bottom sheet is open, name or
 * quantity. Edit handlers set that state and close handlers clear it, and the if/else lets at most
 * one sheet show per ingredient.
 */
package com.draladex.app.mealplanner.export

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.components.FWFieldCheckbox
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.components.QuantityBottomSheet

internal class ExportIngredientsSelectIngredientsItemContent(
    private val items: List<ExportIngredientsDialogViewModel.RecipeAndIngredientsExport>,
) {

    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // Throws if index is outside the items list.
        val item = items[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(16.dp)),
        ) {
            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                FWFieldCheckbox(
                    checked = item.checked.value,
                    onValueChange = remember(item) { ExportRecipeCheckedChanged(item) },
                    trailing = { with(ExportRecipeCheckboxContent(item)) { Content() } },
                    content = { with(ExportRecipeNameContent(item)) { Content() } },
                )
            }

            // Content
            if (item.ingredients.isNotEmpty() && item.checked.value) {
                Spacer(
                    Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(FWTheme.colors.outline)
                )

                item.ingredients.forEach { ingredient ->

                    val property = remember { mutableStateOf<ShowEditOnProperty?>(null) }

                    IngredientItemCheckable(
                        modifier = Modifier.background(Color.Transparent),
                        servingCurrent = item.quantity.value.toInt(),
                        recipeIngredientBean = ingredient,
                        onEditClick = remember { ExportIngredientShowEditChanged(property) },
                        onValueChange = remember(ingredient) { ExportIngredientIsCheckedChanged(ingredient) },
                        checked = ingredient.isChecked.value
                    )

                    if (property.value == ShowEditOnProperty.NAME) {
                        IngredientEditBottomSheet(
                            initialText = ingredient.name.value,
                            onDismiss = remember { ExportIngredientShowEditClose(property) },
                            onValueChange = remember(ingredient) { ExportIngredientNameChanged(ingredient, property) }
                        )
                    } else if (property.value == ShowEditOnProperty.QUANTITY) {
                        QuantityBottomSheet(
                            onDismiss = remember { ExportIngredientShowEditClose(property) },
                            quantity = (ingredient.quantity.value
                                ?: 0f) * item.quantity.value.toFloat(),
                            unit = ingredient.unit.value.orEmpty(),
                            onSave = remember(ingredient, item) { ExportIngredientsQuantityUnitLambda(ingredient, item, property) }
                        )
                    }
                }

            }
        }
    }
}
