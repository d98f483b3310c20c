package com.draladex.app.mealplanner.export

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.draladex.R
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.mealplanner.export.ExportIngredientsDialogViewModel.LoadingErrors
import com.draladex.app.task.category.list.CategListViewModel
import com.draladex.app.task.category.list.CategToDisplay
import com.draladex.app.task.category.list.CategoryCreateDialog
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import `j$`.time.LocalDate
import `j$`.time.format.DateTimeFormatter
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
                    createSlideInOutHorizontalNavigation(route = "daterange") {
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
                    createSlideInOutHorizontalNavigation(route = "home") {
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
                    createSlideInOutHorizontalNavigation(route = "reviewingredients") {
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
                                            viewModel.loadData(type, firstDateParam.value, secondDateParam.value, recipeId)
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
