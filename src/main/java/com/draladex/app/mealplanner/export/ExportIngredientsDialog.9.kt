package com.draladex.app.mealplanner.export

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.mealplanner.export.ExportIngredientsDialogViewModel.RecipeAndIngredientsExport
import com.draladex.app.task.category.list.CategToDisplay
import com.draladex.dataextensions.getNameOrSystemName

/**
 * Shows the recipe list, or an error card with a retry button when errors is non-null, and in both
 * cases the add button.
 */
@Composable
private fun ExportIngredientsSelectIngredientsContent(
    display: CategToDisplay,
    context: Context,
    errors: ExportIngredientsDialogViewModel.LoadingErrors?,
    list: List<RecipeAndIngredientsExport>,
    enabled: Boolean,
    onRetry: () -> Unit,
    onAdd: () -> Unit,
    paddingValues: PaddingValues,
) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.recipe_ingredient_export_review_title),
            modifier = Modifier,
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.display,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(
                R.string.recipe_ingredient_export_review_subtitle,
                display.categ.getNameOrSystemName(context)
            ),
            modifier = Modifier
                .padding(horizontal = 32.dp),
            color = FWTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = FWTheme.typography.body
        )

        Spacer(modifier = Modifier.height(32.dp))

        // list of recipes selectable with ingredients inside to uncheck
        if (errors == null) {
            // weight(1f) gives the list all the height left over, so it scrolls inside that space
            // and the add button stays at the bottom. The error card has no weight, so the button
            // sits right under it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Keys must be unique across the list, since LazyColumn rejects duplicate
                    // keys. Keying by uniqueId keeps each row's state with its recipe if the list
                    // changes order.
                    items(
                        count = list.size,
                        key = { list[it].uniqueId },
                    ) { index ->
                        ExportIngredientsItem(list, index)
                    }
                }
            }
        } else {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(horizontal = 32.dp)
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(16.dp))
                        .padding(24.dp)
                ) {
                    // A null contentDescription marks the image as decorative for accessibility
                    // services.
                    Image(
                        painter = painterResource(com.draladex.R.drawable.list_full),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(R.string.recipe_ingredient_export_error_title),
                        color = FWTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = FWTheme.typography.title
                    )
                    Text(
                        text = stringResource(R.string.recipe_ingredient_export_error_description),
                        color = FWTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = FWTheme.typography.body
                    )
                    // Retry is disabled together with the add button whenever enabled is false.
                    FWButton(
                        text = stringResource(R.string.recipe_ingredient_export_error_cta),
                        type = ButtonTypes.GHOST,
                        onClick = { onRetry() },
                        enabled2 = enabled,
                    )
                }
            }
        }

        // bottom button "add {x} ingredients"
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 24.dp, bottom = 32.dp)
        ) {
            // a checked recipe counts its checked ingredients, or 1 when none of them is checked
            val selectedCount = list.sumOf {
                // An unchecked recipe adds nothing, whatever the state of its own ingredients.
                if (!it.checked.value) {
                    return@sumOf 0
                }
                // Example: recipe A checked with 3 of 5 ingredients checked, recipe B checked with
                // none checked, recipe C unchecked gives 3 + 1 + 0 = 4.
                it.ingredients.count { ing -> ing.isChecked.value }.takeIf { c -> c > 0 }
                    ?: 1
            }
            // The button needs at least one checked recipe, so an empty list gives 0 and disables
            // it. The count still comes from the list when the error card is shown, and enabled2
            // disables it on its own.
            FWButton(
                stringResource(R.string.recipe_ingredient_export_add_cta, selectedCount),
                enabled = selectedCount > 0,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onAdd() },
                enabled2 = enabled,
            )
        }
    }
}
