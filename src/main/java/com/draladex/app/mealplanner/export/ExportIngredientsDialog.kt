package com.draladex.app.mealplanner.export

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.draladex.R
import com.draladex.app.bdaytracker.screens.FWDatePickerShowYearSelection
import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWFieldCheckbox
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.mealplanner.export.ExportIngredientsDialogViewModel.LoadingErrors
import com.draladex.app.mealplanner.export.ExportIngredientsDialogViewModel.RecipeAndIngredientsExport
import com.draladex.app.mealplanner.model.IngredientToListV2
import com.draladex.app.task.category.list.CategListViewModel
import com.draladex.app.task.category.list.CategToDisplay
import com.draladex.app.task.category.list.CategoryCreateDialog
import com.draladex.app.task.list.clearFocusOnKeyboardDismiss
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.view.extensions.dralaDexClickable
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.launch

/**
 * Dialog to export ingredients of a recipe or of planned meals and add them to a shopping list.
 * Can be constructed with a single recipe id, or with start/end dates (and optionally a type) of the meal planning.
 */
class ExportIngredientsDialog: DialogFragment() {

    companion object {

        fun newInstance(recipeMetaId: MetaId): ExportIngredientsDialog = ExportIngredientsDialog().apply {
            arguments = Bundle().apply {
                putSerializable("recipeId", recipeMetaId)
            }
        }

        fun newInstance(firstDate: String, secondDate: String): ExportIngredientsDialog = ExportIngredientsDialog().apply {
            arguments = Bundle().apply {
                putString("firstDate", firstDate)
                putString("secondDate", secondDate)
            }
        }

        fun newInstance(firstDate: String, secondDate: String, type: String): ExportIngredientsDialog = ExportIngredientsDialog().apply {
            arguments = Bundle().apply {
                putString("firstDate", firstDate)
                putString("secondDate", secondDate)
                putString("type", type)
            }
        }
    }

    val recipeId: MetaId? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("recipeId", MetaId::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("recipeId") as? MetaId
            }
        }
    }

    val firstDate: String? by lazy {
        arguments?.getString("firstDate")
    }

    val secondDate: String? by lazy {
        arguments?.getString("secondDate")
    }

    val type: String? by lazy {
        arguments?.getString("type")
    }

    val categListViewModel: CategListViewModel by viewModels()
    val viewModel: ExportIngredientsDialogViewModel by viewModels()
    private var onAdded: ((Int, ITaskList) -> Unit)? = null

    fun setOnAddedToShoppingListListener(onAdded: ((Int, ITaskList) -> Unit)): ExportIngredientsDialog {
        this.onAdded = onAdded
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val snackbarHostState = remember { SnackbarHostState() }
                val navController = rememberNavController()
                val taskLists = categListViewModel.taskListsLiveData.observeAsState()
                val existingShoppingLists = remember { derivedStateOf {
                    taskLists.value?.filter { it.categ.taskListType == TaskListTypeEnum.SHOPPING_LIST }
                } }
                val selectedListIdOrClientTaskListId = remember { mutableStateOf<MetaId?>(null) }
                val selectedShoppingList = remember { derivedStateOf {
                    existingShoppingLists.value?.firstOrNull {
                        it.categ.metaId == selectedListIdOrClientTaskListId.value ||
                        it.categ.clientOpId?.contains(selectedListIdOrClientTaskListId.value?.objectId.toString()) == true
                    }
                        ?: existingShoppingLists.value?.firstOrNull { it.categ.systemId != null && it.categ.taskListType == TaskListTypeEnum.SHOPPING_LIST }
                } }
                val recipesAndDishes = viewModel.recipesAndDishes.observeAsState()
                val firstDateParam = remember { mutableStateOf(firstDate) }
                val secondDateParam = remember { mutableStateOf(secondDate) }
                val loadingError = remember { mutableStateOf<LoadingErrors?>(null) }
                val isLoading = remember { mutableStateOf(false) }
                val coroutineScope = rememberCoroutineScope()
                val hasInitializedData = viewModel.hasInitializedData.observeAsState(false)
                val defaultRoute = if (this@ExportIngredientsDialog.recipeId != null || this@ExportIngredientsDialog.type != null) {
                    "home"
                } else {
                    "daterange"
                }

                NavHost(
                    navController,
                    startDestination = defaultRoute
                ) {
                    createSlideInOutHorizontalNavigation("daterange") {
                        ExportIngredientsSelectDateRangeScreen(
                            loadingError.value,
                            firstDateParam.value ?: LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                            secondDateParam.value ?: LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                            isLoading.value,
                            { start, end ->
                                firstDateParam.value = start
                                secondDateParam.value = end
                                coroutineScope.launch {
                                    loadingError.value = null
                                    isLoading.value = true
                                    val error = viewModel.loadData(type, start, end, recipeId)
                                    isLoading.value = false
                                    loadingError.value = error
                                    if (error != LoadingErrors.ERROR_NO_MEALS) {
                                        navController.navigate("home")
                                    }
                                }
                            },
                            { this@ExportIngredientsDialog.dismiss() },
                        )
                    }
                    createSlideInOutHorizontalNavigation("home") {
                        LaunchedEffect(hasInitializedData.value) {
                            if (!hasInitializedData.value) {
                                viewModel.loadData(type, firstDateParam.value, secondDateParam.value, recipeId)
                            }
                        }
                        if (!hasInitializedData.value) {
                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(42.dp),
                                    color = FWTheme.colors.primary,
                                    strokeWidth = 2.dp,
                                    trackColor = Color.White
                                )
                            }
                        } else {
                            ExportIngredientsSelectListScreen(
                                existingShoppingLists.value,
                                selectedShoppingList.value,
                                {
                                    // new shopping list
                                    val taskList = TaskListBean().apply {
                                        isSharedToAll = true
                                        taskListType = TaskListTypeEnum.SHOPPING_LIST
                                    }
                                    CategoryCreateDialog.display(childFragmentManager, taskList, false, false) {
                                        selectedListIdOrClientTaskListId.value = it?.metaId
                                    }
                                },
                                { selectedListIdOrClientTaskListId.value = it?.categ?.metaId }, {
                                    if (selectedShoppingList.value != null) {
                                        navController.navigate("reviewingredients")
                                    }
                                },
                                { this@ExportIngredientsDialog.dismiss() },
                            )
                        }
                    }
                    createSlideInOutHorizontalNavigation("reviewingredients") {
                        val isAddingToShoppingList = remember { mutableStateOf(false) }
                        selectedShoppingList.value?.let { shoppingList ->
                            recipesAndDishes.value?.let { recipesAndDishes ->
                                ExportIngredientsSelectIngredientsScreen(
                                    shoppingList,
                                    recipesAndDishes,
                                    snackbarHostState,
                                    isAddingToShoppingList.value,
                                    loadingError.value,
                                    {
                                        coroutineScope.launch {
                                            loadingError.value = viewModel.loadData(type, firstDateParam.value, secondDateParam.value, recipeId)
                                        }
                                    },
                                    {
                                        isAddingToShoppingList.value = true
                                        viewModel.addToList(shoppingList.categ.metaId) { numberOfItems, err ->
                                            isAddingToShoppingList.value = false
                                            if (err == null && numberOfItems != 0) {
                                                onAdded?.invoke(numberOfItems, shoppingList.categ)
                                                this@ExportIngredientsDialog.dismiss()
                                            } else {
                                                coroutineScope.launch {
                                                    snackbarHostState.showSnackbar(getString(R.string.recipe_ingredient_export_error_description))
                                                }
                                            }
                                        }
                                    },
                                    {
                                        navController.navigateUp()
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.Theme_Filer
}

@Composable
@Preview
private fun ExportIngredientsSelectListScreenPreview() {
    // Null ids and empty callbacks let the IDE preview render without real data.
    ExportIngredientsSelectListScreen(
        list = null,
        display = null,
        onEmptyListCtaClick = { },
        onItemClick = { },
        onNextClick = { },
        onBackClick = { },
    )
}

// Screen for picking the list the ingredients are exported to: a top bar with a close button,
// the available lists or an empty state, and a next button enabled once a list is selected.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExportIngredientsSelectListScreen(
  list: List<CategToDisplay>?,
  display: CategToDisplay?,
  onEmptyListCtaClick: () -> Unit,
  onItemClick: (CategToDisplay) -> Unit,
  onNextClick: () -> Unit,
  onBackClick: () -> Unit,
) {
  DralaDexTheme {
    Scaffold(
      topBar = {
        TopAppBar(
          title = {},
          navigationIcon = {
            Row(
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top
            ) {
              Spacer(
                modifier = Modifier.width(16.dp)
              )
              // Clipping comes before the background, so both the fill and the click area are
              // circular.
              Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                  .size(36.dp)
                  .clip(CircleShape)
                  .background(FWTheme.colors.outline)
                  .dralaDexClickable(onClick = { onBackClick() })
              ) {
                Icon(
                  painter = painterResource(id = R.drawable.common_close_24dp),
                  contentDescription = stringResource(id = R.string.common_back),
                  tint = FWTheme.colors.onSurface
                )
              }
            }
          },
          modifier = Modifier,
          colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
      },
      containerColor = FWTheme.colors.surface,
      content = { innerPadding ->
        Column(
          modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          Text(
            text = stringResource(id = R.string.recipe_ingredient_export_select_list_title),
            style = FWTheme.typography.display,
            color = FWTheme.colors.textPrimary,
          )
          Spacer(modifier = Modifier.height(8.dp))
          Text(
            text = stringResource(R.string.recipe_ingredient_export_select_list_subtitle),
            style = FWTheme.typography.body,
            textAlign = TextAlign.Center,
            color = FWTheme.colors.textSecondary,
            modifier = Modifier.padding(horizontal = 32.dp)
          )
          Spacer(modifier = Modifier.height(32.dp))

          // weight(1f) gives this block all height left over after the texts and the button row.
          // The list scrolls inside it and the next button stays pinned at the bottom.
          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
              .weight(1f)
              .fillMaxWidth()
              .padding(horizontal = 32.dp)
          ) {
            // An empty list shows the empty state and its call to action instead of the picker, so
            // the user is never left with an empty bordered box.
            if (!list.isNullOrEmpty()) {
              // Clipping to the same 16dp shape as the border keeps row backgrounds inside the
              // rounded corners.
              LazyColumn(
                modifier = Modifier
                  .clip(RoundedCornerShape(16.dp))
                  .border(
                    width = 1.dp,
                    color = FWTheme.colors.outline,
                    shape = RoundedCornerShape(16.dp)
                  )
              ) {
                // Keys must be unique within the LazyColumn, so two lists sharing a metaId fail at
                // runtime. Stable keys also keep each row's state tied to its list when entries
                // move.
                items(
                  list.size,
                  key = {
                    list[it].categ.metaId
                  }
                ) {
                  // Each row receives its index and the whole list along with its own item, plus
                  // the current selection to compare against.
                  ExportIngredientsCategoryItem(
                    items = list,
                    categsToDisplay = list,
                    selectedCategory = display,
                    onSelectCategory = onItemClick,
                  )(this, it)
                }
              }
            } else {
              Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                  .fillMaxWidth()
                  .border(
                    width = 1.dp,
                    color = FWTheme.colors.outline,
                    shape = RoundedCornerShape(16.dp)
                  )
                  .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)
              ) {
                // The picture is decorative, so a null description lets screen readers skip it.
                Image(
                  painter = painterResource(id = R.drawable.list_counter),
                  contentDescription = null
                )
                Text(
                  text = stringResource(R.string.recipe_ingredient_export_empty_list_title),
                  style = FWTheme.typography.title,
                  color = FWTheme.colors.textPrimary,
                )
                Text(
                  text = stringResource(R.string.recipe_ingredient_export_empty_list_description),
                  style = FWTheme.typography.body,
                  textAlign = TextAlign.Center,
                  color = FWTheme.colors.textSecondary,
                )
                FWButton(
                  buttonType = ButtonTypes.GHOST,
                  text = stringResource(R.string.recipe_ingredient_export_empty_list_cta),
                  onClick = { onEmptyListCtaClick() }
                )
              }
            }
          }
          // Placed after the weighted column, this row takes only its own height and sits below
          // the list.
          Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 32.dp)
          ) {
            // The next button stays disabled until the selected entry has a metaId, so a null
            // selection or one without a metaId cannot move the flow on.
            FWButton(
              enabled = display?.categ?.metaId != null,
              text = stringResource(R.string.common_next),
              onClick = { onNextClick() },
              modifier = Modifier.fillMaxWidth(),
            )
          }
        }
      }
    )
  }
}

@Preview
@Composable
private fun ExportIngredientsSelectDateRangeScreenPreview() {
    // Fixed dates and no-op callbacks let the screen render without any live state.
    ExportIngredientsSelectDateRangeScreen(
        errors = null,
        startDateText = "2026-01-12",
        endDateText = "2026-01-13",
        enabled = true,
        onRangeSelected = { _, _ -> },
        onBack = {}
    )
}

@Composable
private fun ExportIngredientsSelectDateRangeScreen(
    errors: ExportIngredientsDialogViewModel.LoadingErrors?,
    startDateText: String,
    endDateText: String,
    enabled: Boolean,
    onRangeSelected: (String, String) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val startPickerVisibleState = remember { mutableStateOf(false) }
    var isStartPickerVisible by startPickerVisibleState
    val endPickerVisibleState = remember { mutableStateOf(false) }
    var isEndPickerVisible by endPickerVisibleState
    val startDateState = remember { mutableStateOf(LocalDate.parse(startDateText)) }
    var startDate by startDateState
    // The end date is kept exclusive: the picker shows the day before it.
    val endDateState = remember { mutableStateOf(LocalDate.parse(endDateText)) }
    var endDate by endDateState
    DralaDexTheme {
        if (isStartPickerVisible) {
            val previouslySelectedDate = startDate
            FWDatePickerShowYearSelection(
                previouslySelectedDate,
                isSelectableDate = true,
                includePreselectedDateInSelectableDates = false,
                onDismiss = { isStartPickerVisible = false },
                onDateSelected = { selectedDate, _ ->
                    startDate = selectedDate.toLocalDate()
                    isStartPickerVisible = false
                },
            )
        }
        if (isEndPickerVisible) {
            val previouslySelectedDate = endDate.plusDays(-1)
            FWDatePickerShowYearSelection(
                previouslySelectedDate,
                isSelectableDate = true,
                includePreselectedDateInSelectableDates = false,
                onDismiss = { isEndPickerVisible = false },
                onDateSelected = { selectedDate, _ ->
                    endDate = selectedDate.toLocalDate().plusDays(1)
                    isEndPickerVisible = false
                },
            )
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    modifier = Modifier,
                    navigationIcon = {
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            Spacer(modifier = Modifier.width(16.dp))
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(FWTheme.colors.outline)
                                    .dralaDexClickable { onBack() },
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.common_close_24dp),
                                    contentDescription = stringResource(R.string.common_back),
                                    tint = FWTheme.colors.onSurface,
                                )
                            }
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                    ),
                )
            },
            containerColor = FWTheme.colors.surface,

        ) { contentPadding ->
            ExportIngredientsDateRangeContent(
                errors,
                startPickerVisibleState,
                startDateState,
                endPickerVisibleState,
                endDateState,
                enabled,
                onRangeSelected,
                context,
                contentPadding,
            )
        }
    }
}

@Composable
private fun ExportIngredientsDateRangeContent(
    errors: LoadingErrors?,
    startPickerOpen: MutableState<Boolean>,
    startDate: MutableState<LocalDate>,
    endPickerOpen: MutableState<Boolean>,
    endDate: MutableState<LocalDate>,
    nextEnabled: Boolean,
    onNext: (String, String) -> Unit,
    context: Context,
    padding: PaddingValues,
) {
    Column(
        Modifier.padding(padding).fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.recipe_ingredient_export_dates_title),
            style = FWTheme.typography.display,
            color = FWTheme.colors.textPrimary
        )
        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.recipe_ingredient_export_dates_subtitle),
            color = FWTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = FWTheme.typography.body,
            modifier = Modifier.padding(horizontal = 32.dp),
        )
        Spacer(Modifier.height(32.dp))

        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.dralaDexClickable {
                    startPickerOpen.value = true
                }.fillMaxWidth().clip(
                    RoundedCornerShape(30.dp)
                ).border(1.dp, FWTheme.colors.outline, shape = RoundedCornerShape(30.dp)).padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painter = painterResource(R.drawable.ic_date_start),
                    contentDescription = stringResource(R.string.event_edit_startDate),
                    modifier = Modifier.clip(CircleShape).border(1.dp,
                        FWTheme.colors.outline,
                        CircleShape
                    ),
                    tint = FWTheme.colors.onSurface)
                val startDateText = startDate.value.format(DateTimeFormatter.ofPattern("d MMM yyyy"))
                Text(stringResource(R.string.recipe_ingredient_export_date_start, startDateText),
                    color =  FWTheme.colors.textPrimary)
            }
            Row(
                modifier = Modifier.dralaDexClickable {
                    endPickerOpen.value = true
                }.fillMaxWidth().clip(
                    RoundedCornerShape(30.dp)
                ).border(1.dp, FWTheme.colors.outline, shape = RoundedCornerShape(30.dp)).padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painter = painterResource(R.drawable.ic_date_start),
                    contentDescription = stringResource(R.string.event_edit_endDate),
                    modifier = Modifier.clip(CircleShape).border(1.dp,
                        FWTheme.colors.outline,
                        CircleShape
                    ),
                    tint = FWTheme.colors.onSurface)
                // endDate is held one day past the last day shown
                val endDateText = endDate.value.plusDays(-1).format(DateTimeFormatter.ofPattern("d MMM yyyy"))
                Text(stringResource(R.string.recipe_ingredient_export_date_end, endDateText),
                    color =  FWTheme.colors.textPrimary)
            }
            if (errors ==  LoadingErrors.ERROR_NO_MEALS) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.recipe_ingredient_export_no_meals),
                    color = FWTheme.colors.negative,
                    textAlign = TextAlign.Center,
                )
            }
        }

        Row(
            Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FWButton(
                stringResource(R.string.common_next),
                modifier = Modifier.fillMaxWidth(),
                enabled = nextEnabled,
                onClick = {
                    exportDateRangeClick(onNext, context, startDate, endDate)
                }
            )

        }
    }
}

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
        checked = checked,
        onValueChange = onValueChange,
        trailing = {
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
        content = {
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


// Select-ingredients screen: transparent top bar with a round back button,
// a snackbar host and the ingredients content.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExportIngredientsSelectIngredientsScreen(
    display: CategToDisplay,
    recipeIngredientsExports: List<ExportIngredientsDialogViewModel.RecipeAndIngredientsExport>,
    snackbarHostState: SnackbarHostState,
    loading: Boolean,
    errors: ExportIngredientsDialogViewModel.LoadingErrors?,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onBack: () -> Unit,
) {
    // Read here in composable scope and passed down to the content as a plain parameter.
    val context = LocalContext.current
    DralaDexTheme {
        // The content receives the Scaffold's paddingValues unchanged, so the layout below can be
        // offset from the top bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    modifier = Modifier,
                    navigationIcon = {
                        Row {
                            // This 16dp gap moves the round back button in from the start edge of
                            // the bar.
                            Spacer(Modifier.width(16.dp))
                            // Modifier order matters: clip comes before background so the fill is
                            // drawn as a 36dp circle rather than a square, and the click handler
                            // is attached to that same clipped box.
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(FWTheme.colors.outline)
                                    .dralaDexClickable { onBack() },
                            ) {
                                // A 24dp icon centred in the 36dp circle leaves a 6dp ring of
                                // outline colour on each side. The string resource gives screen
                                // readers a label for this icon-only back control.
                                Icon(
                                    painter = painterResource(R.drawable.abc_ic_ab_back_mtrl_am_alpha),
                                    contentDescription = stringResource(R.string.common_back),
                                    modifier = Modifier.size(24.dp),
                                    tint = FWTheme.colors.onSurface,
                                )
                            }
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                )
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = FWTheme.colors.surface,
        ) { paddingValues ->
            ExportIngredientsSelectIngredientsContent(
                display,
                context,
                errors,
                recipeIngredientsExports,
                !loading,
                onPrimaryClick,
                onSecondaryClick,
                paddingValues,
            )
        }
    }
}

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
                        ExportIngredientsSelectIngredientsItemContent(list)(this, index)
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
                        buttonType = ButtonTypes.GHOST,
                        onClick = { onRetry() },
                        enabled = enabled,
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
            // it. The count still comes from the list when the error card is shown, and enabled
            // disables it on its own.
            FWButton(
                stringResource(R.string.recipe_ingredient_export_add_cta, selectedCount),
                enabled = selectedCount > 0 && enabled,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onAdd() },
            )
        }
    }
}

@Composable
internal fun IngredientEditContent(focusRequester: FocusRequester, initState: TextFieldState, onValidate: (ingredient: String) -> Unit) {

    Column(
        Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.recipe_ingredient_export_edit_title),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.headline
        )
        Spacer(Modifier.height(24.dp))
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start)
        {
            BasicTextField(
                state = initState,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 12.dp)
                    .focusRequester(focusRequester) // Allow parent to request focus
                    .clearFocusOnKeyboardDismiss(),
                readOnly = false,
                textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.Done),
                onKeyboardAction = remember(initState, onValidate) {
                    // The Done key is ignored while the text is empty or whitespace only, matching
                    // the disabled check button. Text is passed untrimmed.
                    KeyboardActionHandler { if (initState.text.isNotBlank()) onValidate(initState.text.toString()) }
                },
                lineLimits = TextFieldLineLimits.MultiLine(1, 15),
                cursorBrush = SolidColor(FWTheme.colors.onSurface),
                decorator = IngredientEditContentDecorator,
            )

            // The click is disabled and the background switches to the outline colour while the
            // text is blank, so only non-blank text reaches onValidate.
            Icon(
                painter = painterResource(R.drawable.common_check_24dp),
                contentDescription = stringResource(R.string.common_save),
                modifier = Modifier
                    .clip(CircleShape)
                    .dralaDexClickable(isEnabled = initState.text.isNotBlank(), onClick = remember(initState, onValidate) {{ onValidate(initState.text.toString()) }} )
                    .background(if (initState.text.isBlank()) FWTheme.colors.outline else FWTheme.colors.primary),
                tint = FWTheme.colors.onPrimary,
            )
        }

    }
}

/**
 * Draws only the inner field, with no placeholder, border or label.
 */
private val IngredientEditContentDecorator = TextFieldDecorator { innerTextField -> innerTextField() }
/**
 * Given a state, returns a setter that stores the picked date; null is stored as is.
 */
private val exportIngredientsSelectDateRangeScreenLambda45 = { showPickDateRangeDialog: MutableState<LocalDate?> ->
    { pickedDate: LocalDate? ->
        showPickDateRangeDialog.value = pickedDate
    }
}
private val exportIngredientsSelectDateRangeScreenLambda48 = { showPickDateRangeDialog: MutableState<LocalDate?> ->
    { pickedDate: LocalDate? ->
        showPickDateRangeDialog.value = pickedDate
    }
}
/**
 * Given a state, returns a setter that replaces its value with the picked property.
 */
private val exportIngredientsSelectIngredientsScreenLambda116 = { showEditDialog: MutableState<ShowEditOnProperty> ->
    { picked: ShowEditOnProperty ->
        showEditDialog.value = picked
    }
}
