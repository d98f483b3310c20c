/*
 * Shows a recipe's name as title-styled text inside a Column. A null name is shown as an empty
 * string.
 */
package com.draladex.app.mealplanner.export

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.view.extensions.dralaDexClickable

/**
 * Content of the left part of the recipe which displays the recipe name.
 */
internal class ExportRecipeNameContent(private val recipe: ExportIngredientsDialogViewModel.RecipeAndIngredientsExport) {

    @Composable
    fun ColumnScope.Content() {
        // The text is made clickable, but its handler, ExportRecipeNameClickNoOp, does nothing.
        Text(
            recipe.recipe.name ?: "",
            Modifier.dralaDexClickable(onClick = ExportRecipeNameClickNoOp),
            FWTheme.colors.textPrimary,
            style = FWTheme.typography.title
        )
    }
}
