/*
 * Draws a recipe's quantity stepper as one row: a minus icon, the current count and a plus icon.
 * Both icons take clicks only while recipe.checked.value is true, and their clicks go to
 * ExportRecipeQuantityDecrement and ExportRecipeQuantityIncrement, which change recipe.quantity,
 * so the count shown comes straight from that field. The minus step stops at 1: from 2 a click
 * gives 1, and further clicks leave it at 1, while plus has no upper bound.
 */
package com.draladex.app.mealplanner.export

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.view.extensions.dralaDexClickable

/**
 * Content of the right part of the recipe which displays the quantity between a minus and a plus button;
 * the buttons are only enabled when the recipe is checked.
 */
internal class ExportRecipeCheckboxContent(private val recipe: ExportIngredientsDialogViewModel.RecipeAndIngredientsExport) {

    /**
     * Being an extension on BoxScope, this can only be called inside a Box. Each call builds new
     * callback objects bound to the same recipe.
     */
    @Composable
    fun BoxScope.Content() {
        // The minus icon is always drawn at half opacity, whether or not it is enabled, while the
        // plus icon keeps full opacity. The count text is centered and at least 40dp wide between
        // them.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // -
            Icon(
                painterResource(R.drawable.ic_remove_minus_ellipse),
                null,
                Modifier
                    .alpha(0.5f)
                    .dralaDexClickable(recipe.checked.value, onClick = ExportRecipeQuantityDecrement(recipe)),
                FWTheme.colors.primary
            )
            // quantity
            Text(
                "${recipe.quantity.value}",
                Modifier.padding(vertical = 8.dp).defaultMinSize(minWidth = 40.dp),
                FWTheme.colors.primary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.heading
            )
            // +
            Icon(
                painterResource(R.drawable.ic_add_plus_ellipse),
                null,
                Modifier.dralaDexClickable(recipe.checked.value, onClick=ExportRecipeQuantityIncrement(recipe)),
                FWTheme.colors.primary
            )
        }
    }


}
