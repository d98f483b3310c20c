package com.draladex.app.mealplanner.export

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWFieldCheckbox
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.mealplanner.model.IngredientToListV2
import com.draladex.app.task.category.list.CategToDisplay
import com.draladex.view.extensions.dralaDexClickable
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.task.TaskListBean
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

// The end date is exclusive, so the last day sent is the one before it.
private fun exportDateRangeClick(
    onSelected: (String, String) -> Unit,
    context: Context,
    startDate: MutableState<LocalDate>,
    endDate: MutableState<LocalDate>
) {
    // Start must be strictly before the exclusive end, so equal dates are rejected. Starting on
    // the 1st with an end on the 8th sends the 1st through the 7th.
    if (startDate.value.isBefore(endDate.value)) {
        // Both dates are sent as ISO "yyyy-MM-dd" strings, and the end is moved back one day to
        // make it inclusive.
        onSelected(
            startDate.value.format(
                DateTimeFormatter.ofPattern("yyyy-MM-dd")
            ),
            endDate.value.plusDays(-1).format(
                DateTimeFormatter.ofPattern("yyyy-MM-dd")
            )
        )
    } else {
        // Nothing is sent on an invalid range; the user only sees this toast.
        Toast.makeText(
            context,
            R.string.timetable_invalidEndDate,
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * A checkbox row whose quantity chip and name each open their own editor through onEditClick.
 */
@Composable
fun IngredientItemCheckable(
    checked: Boolean = false,
    servingCurrent : Int,
    modifier: Modifier = Modifier,
    recipeIngredientBean: IngredientToListV2,
    onEditClick: (ShowEditOnProperty) -> Unit,
    onValueChange : (Boolean) -> Unit,
) {
    // The quantity is per serving and is scaled by the current serving count. A null quantity
    // leaves this null, and the label then shows the add-quantity prompt instead.
    val quantityText = recipeIngredientBean.quantity.value?.let {
        val total = it * servingCurrent
        // toInt() truncates, so it equals the total only for whole numbers. 1.5 × 2 = 3.0 shows
        // "3", while 0.25 × 3 = 0.75 shows "0.8".
        val totalInt = total.toInt()
        // Whole totals are shown without decimals
        if (totalInt.toFloat() == total) totalInt.toString() else "%.1f".format(Locale.US, total)
    }
    // Locale.US above keeps a dot as the decimal separator whatever the device locale is.
    FWFieldCheckbox(
        modifier = modifier,
        isChecked = checked,
        onValueChange = onValueChange,
        fieldLabel = {
            Text(
                modifier = Modifier
                    .dralaDexClickable { onEditClick(ShowEditOnProperty.QUANTITY) }
                    .clip(RoundedCornerShape(20.dp))
                    .background(FWTheme.colors.primaryContainer)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                text = recipeIngredientBean.quantity.value?.let { "$quantityText ${recipeIngredientBean.unit.value ?: ""}" } ?: stringResource(
                    R.string.recipe_ingredient_export_add_qty
                ),
                color = FWTheme.colors.primary,
                style = FWTheme.typography.heading
            )
        },
        descriptionLabel = {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .dralaDexClickable { onEditClick(ShowEditOnProperty.NAME) },
                text = recipeIngredientBean.name.value,
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.title
            )
        }
    )
}

/**
 * The unchecked casts retype the remembered states to the nullable types that IngredientToListV2
 * takes.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun ExportIngredientsSelectIngredientsScreenPreview() {
    val serving = remember { mutableStateOf(1) }
    val isOpen = remember { mutableStateOf(true) }
    val list =
        ArrayList<IngredientToListV2>().apply{
            // The loop always runs ten times, so the remember calls inside it stay in the same
            // order on every recomposition.
            for (i in 0..9) {
                this.add(
                    IngredientToListV2(
                        metaIdRecipe = MetaId(MetaIdTypeEnum.recipe, 546456),
                        selectedForBasket = remember { mutableStateOf(Random.nextBoolean()) },
                        newlyAdded = true,
                        name = mutableStateOf("Ingredient $i"),
                        quantity = remember { mutableStateOf(i) } as MutableState<Float?>,
                        unit = remember { mutableStateOf("unit $i") } as MutableState<String?>,
                        ingredientBean = RecipeIngredientBean().apply {
                            metaId = MetaId(MetaIdTypeEnum.recipe, 546456)
                            name = "fdsdf"
                            quantityF = 34f
                        }
                    )
                )

            }
        }
    val listCateg = CategToDisplay(listOf = TaskListBean().apply {
        name = "My List"
        metaId = MetaId(MetaIdTypeEnum.recipe, 546456)
    },
                                   numberTaskForAnnotation = 1,
                                   numberTaskForValidation = 3,
                                   subListsSorted = null,
                                   categoriesSorted = null,
                                   expanded = false
    )
    ExportIngredientsSelectIngredientsScreen(
        tasksListCateg = listCateg,
        listAllRecipesAndIngredients = arrayListOf(
            ExportIngredientsDialogViewModel.RecipeAndIngredientsExport(
            UUID.randomUUID(),
            RecipeBean().apply {
                name = "My Recipe"
                MetaId(MetaIdTypeEnum.recipe, 546456)
            },
            isOpen = isOpen,
            servingCurrent = serving,
            ingredientListToDisplay = mutableListOf(),
        )),
        errorSnackbarHostState = remember { SnackbarHostState() },
        spinnerLoading = false,
        loadingErrors = ExportIngredientsDialogViewModel.LoadingErrors.ERROR_IN_LOAD_DISHES,
        onCheckedChanged = {},
        onUpdateEndDate = {},
        onCloseDialog = {},
    )
}
