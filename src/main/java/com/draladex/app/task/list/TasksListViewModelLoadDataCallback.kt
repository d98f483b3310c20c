/*
 * Turns a batch of finished cache lookups into the task-list screen state. onResult reads each
 * CacheResult's current value, finds the task list being shown, filters and sorts its tasks, and
 * builds a flat list of header and task rows. It then posts that list and the derived flags to the
 * view model's LiveData through HandlerUtil.runOnUiThread. Work before those posts, including the
 * Room lookup of closed categories, runs on whatever thread invokes the callback. The view model's
 * categMetaId, closedCategs, calculatedList and justAddedTask are read and rewritten on every
 * load.
 */
package com.draladex.app.task.list

import androidx.lifecycle.viewModelScope
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.roomdatabase.FWAppDatabase
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes.HeaderToDisplay
import com.draladex.app.task.list.TasksListViewModel.ListDisplayTypes.TaskToDisplay
import com.draladex.app.task.list.TasksListViewModel.TasklistToDisplay
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.TaskUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.sortTaskListByCreationDate
import com.draladex.util.sortTaskListByDueDate
import com.draladex.util.sortTaskListByName
import com.draladex.util.sortTaskListByRecipeName
import com.draladex.util.taskDefaultSorting
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskSortingEnum
import com.dranero.fiz.api.task.TaskSuggestionBean
import com.dranero.fiz.api.task.TaskSuggestionSyncBeanWCategory
import com.dranero.fiz.core.future.IFutureCallback
import java.util.ArrayList
import java.util.HashMap
import java.util.stream.Collectors
import kotlinx.coroutines.launch

/**
 * Every constructor value is a cache result whose current value is read only when the callback
 * fires, so each one must be filled by then; several are dereferenced with !! and throw if empty.
 */
class TasksListViewModelLoadDataCallback(
    private val suggestionsList: CacheResult<TaskSuggestionSyncBeanWCategory?>,
    private val dishBeanList: CacheResultList<DishBean?, MutableList<DishBean?>>,
    private val recipeBeanList: CacheResultList<RecipeBean?, MutableList<RecipeBean?>>,
    private val accountStateResult: CacheResult<AccountStateBean>,
    private val newCategory: CacheResult<ITaskList?>?,
    private val categList: CacheResultList<ITaskList?, MutableList<ITaskList?>>,
    private val viewModel: TasksListViewModel,
    private val taskCategoriesFuture: CacheResultList<TaskCategoryBean?, MutableList<TaskCategoryBean?>>,
    private val taskList: CacheResult<MutableList<TaskBean?>>,
    private val extendedFamilyList: CacheResult<MutableList<IExtendedFamily?>?>,
    private val loggedAccount: CacheResult<IAccount?>,
    private val mediaQuota: CacheResult<MediaQuota?>,
    private val adminRights: CacheResult<FamilyAdminRightEnum>,
    private val profileMap: CacheResult<Map<MetaId?, IProfile?>?>,
    private val settings: CacheResult<ISettingsPerFamily?>,
    private val onSuccess: (() -> Unit)?,
    private val onError: (() -> Unit)?
) : IFutureCallback<Boolean?> {
    /**
     * The Boolean argument is ignored; the whole result comes from the cached values captured in
     * the constructor.
     */
    override fun onResult(data: Boolean?) {
        val displayList = ArrayList<ListDisplayTypes>()

        val suggestionBeans: MutableList<TaskSuggestionBean?> =
            suggestionsList.current!!.suggestions
        val dishBeans = dishBeanList.current
        val recipeBeans = recipeBeanList.current
        // A dish or recipe that shares a metaId with an earlier one replaces it in the map, and a
        // null element throws here.
        val dishMap = HashMap<MetaId?, DishBean?>()
        for (dish in dishBeans) {
            dishMap[dish!!.metaId] = dish
        }
        val recipeMap = HashMap<MetaId?, RecipeBean?>()
        for (recipe in recipeBeans) {
            recipeMap.put(recipe!!.metaId, recipe)
        }
        val accountStateBean = accountStateResult.current
        val premiumRight = accountStateBean.premium
        // Account data is posted before the task list is resolved, so observers receive it even if
        // the method returns early below.
        HandlerUtil.runOnUiThread({
            viewModel._accountStateBean.setValue(accountStateResult.current)
            viewModel._loggedAccount.setValue(loggedAccount.current)
            viewModel._mediaQuota.setValue(mediaQuota.current)
            viewModel._adminRights.setValue(adminRights.current)
        })
        // A non-null newCategory wins. Otherwise the list is looked up in categList by the view
        // model's current categMetaId.
        val categTmp = newCategory?.current ?: categList.current.stream()
            .filter { x: ITaskList? -> x!!.metaId == viewModel.categMetaId }.findFirst().orElse(null)
        // With no matching list, nothing past this point runs: tasks, flags and sorting text stay
        // unchanged and onSuccess is not invoked.
        if (null == categTmp) {
            return
        }
        // Storing the resolved id lets the next load find the same list through the categList
        // lookup when newCategory is absent.
        viewModel.categMetaId = categTmp.metaId
        // Task categories are ordered by a comparator built from the current list, with nullsLast
        // natural order as its base; this order feeds row building, grouping and suggestions.
        val tcsComparatorCateg: Comparator<TaskCategoryBean?> =
            CategoryThenBy(CategoryCompareBy(nullsLast(naturalOrder()), categTmp))
        val taskCategoryBeans1: List<TaskCategoryBean?> =
            taskCategoriesFuture.current.stream().sorted(tcsComparatorCateg).collect(Collectors.toList())

        var uncheckedCount: Int
        var hasRecipe = false
        var displayHasDueDate = false
        var hasFinishedTaskToShow = false
        var hasNotFinishedTaskToShow = false
        // Get closed categories
        viewModel.closedCategs.clear()
        val taskListClosedDAO = FWAppDatabase.getDatabase(DralaDexApplication.getApplication())
            .taskListClosedDAO()
        val taskListClosed = taskListClosedDAO.getByMetaId(categTmp.metaId.toString())
        if (taskListClosed != null) {
            viewModel.closedCategs.addAll(taskListClosed.closedCategs.stream()
                .map { x: MetaId? -> if (x != null) x else MetaId.`$EMPTY` }.collect(Collectors.toList()))
        }
        // filter depending of category
        viewModel.calculatedList = TaskUtil.getFilteredAllTaskOfCategory(taskList.current, categTmp).stream()
            .map { x: TaskBean? -> TaskBeanCalculated(x!!) }.collect(Collectors.toList())
        // if we have choose to display only on member, then filter them
        if (viewModel._filterProfile.getValue() != null) {
            // When a profile filter is set, the list is narrowed further to tasks matching that
            // profile's accountId.
            viewModel.calculatedList = TaskUtil.getFilteredAllTask(
                viewModel.calculatedList, categTmp, viewModel._filterProfile.getValue()!!.accountId
            )
        }


        // The member map stays empty unless a family's metaId matches the active family scope. The
        // first match also becomes currentFamily.
        var extendedFamilyMemberById: MutableMap<Long?, IExtendedFamilyMember?>? = HashMap<Long?, IExtendedFamilyMember?>()
        for (extendedFamily in extendedFamilyList.current!!) {
            if (MultiFamilyManager.get().familyScope == extendedFamily!!.metaId.toString()) {
                extendedFamilyMemberById = extendedFamily.extendedFamilyMemberById
                viewModel.currentFamily.setValue(extendedFamily)
                break
            }

        }

        // A null taskSorting or mainSorting falls to the else branch and taskDefaultSorting.
        // isReverse is passed through even when null.
        val mainSorting = categTmp.taskSorting?.mainSorting


        val sortedList =  when (mainSorting) {
            TaskSortingEnum.alphabetical ->sortTaskListByName(viewModel.calculatedList, categTmp.taskSorting?.isReverse)
            TaskSortingEnum.duedate ->sortTaskListByDueDate(viewModel.calculatedList, categTmp.taskSorting?.isReverse)
            TaskSortingEnum.creationdate ->sortTaskListByCreationDate(viewModel.calculatedList, categTmp.taskSorting?.isReverse)
            TaskSortingEnum.byrecipe ->sortTaskListByRecipeName(viewModel.calculatedList, recipeMap, dishMap, categTmp.taskSorting?.isReverse)
            else ->taskDefaultSorting(viewModel.calculatedList)
        }

        viewModel.calculatedList=sortedList
        // badge calculation
        uncheckedCount = viewModel.calculatedList?.stream()?.filter { x: TaskBeanCalculated? -> !x!!.isCompleted }
            ?.count()?.toInt() ?: 0


        // Every task list is indexed by metaId so that task rows and the suggestion computation
        // can resolve references to other lists.
        val taskCategoriesMap = HashMap<MetaId?, ITaskList?>()
        for (uncheckedCountFiltred in categList.current) {
            taskCategoriesMap.put(uncheckedCountFiltred!!.metaId, uncheckedCountFiltred)
        }

        val viewListToShow = viewModel.calculatedList

        // These flags are computed over every filtered task, before the completed or hidden
        // filtering that decides which rows appear.
        if (viewListToShow != null) {
            for (task in viewListToShow) {
                if (task.isWithDueDate()) {
                    displayHasDueDate = true
                }
                // A completed task counts as finished only for Admin or SuperAdmin. For any other
                // rights, it sets hasNotFinishedTaskToShow, just as an uncompleted task does.
                if (task.isCompleted  && (adminRights.current===FamilyAdminRightEnum.Admin ||adminRights.current===FamilyAdminRightEnum.SuperAdmin) ) {
                    hasFinishedTaskToShow = true

                } else {
                    hasNotFinishedTaskToShow = true

                }
            }

            // With task categories hidden, rows are added without headers. With onlyCompleted,
            // only completed tasks appear. Otherwise completed tasks are dropped only if
            // isCompletedHidden: with isCompletedHidden true, a completed task gives !true ||
            // !true = false and is excluded.
            if (categTmp.isTaskCategoriesHidden) {
                for (task in viewListToShow.stream().filter { x: TaskBeanCalculated? ->
                    if (viewModel.onlyCompleted) x!!.isCompleted else !categTmp.isCompletedHidden || !x!!.isCompleted
                }.collect(Collectors.toList())) {
                    displayList.add(
                        TaskToDisplay(
                            task,
                            taskCategoriesMap,
                            profileMap.getCurrent() as Map<MetaId?, IProfile?>,
                            taskCategoryBeans1,
                            dishMap,
                            recipeMap
                        )
                    )
                }
            } else {
                // Tasks are grouped by taskCategoryId after the same completed filter. groupBy
                // keeps encounter order, so each group stays in the sort order chosen above.
                val map = viewListToShow.stream().filter { x: TaskBeanCalculated? ->
                    if (viewModel.onlyCompleted) x!!.isCompleted else !categTmp.isCompletedHidden || !x!!.isCompleted
                }.collect(Collectors.toList()).groupBy { task23: TaskBeanCalculated? -> task23!!.task.taskCategoryId }
                // Each group always gets a header, built with a null bean when no TaskCategoryBean
                // matches its key. The group's task rows follow only when the header's metaId is
                // not in closedCategs.
                map.entries.stream().sorted(CategorySortedBy(taskCategoryBeans1,categTmp)).forEach { (k, v): Map.Entry<MetaId?, List<TaskBeanCalculated?>> ->
                    val filter = taskCategoryBeans1.stream().filter { uncheckedCountFiltred: TaskCategoryBean? -> uncheckedCountFiltred!!.metaId == k }.findFirst()
                    val headerToDisplay = HeaderToDisplay(
                        filter.orElse(null),
                        viewModel.closedCategs,
                        v
                    )
                    displayList.add(headerToDisplay)
                    if (!viewModel.closedCategs.contains(headerToDisplay.metaId)) {
                        displayList.addAll(v.stream().map { task233: TaskBeanCalculated? ->
                            TaskToDisplay(
                                task233!!,
                                taskCategoriesMap,
                                profileMap.getCurrent() as Map<MetaId?, IProfile?>,
                                taskCategoryBeans1,
                                dishMap,
                                recipeMap
                            )
                        }.collect(Collectors.toList()))
                    }
                }
            }
        }
        // justAddedIndex stays -1 unless a displayed row matches justAddedTask. A match clears
        // justAddedTask, so a later load does not act on it again.
        var justAddedIndex = -1
        for (i in displayList.indices) {
            val type = displayList.get(i)
            if (type is TaskToDisplay) {
                val taskToDisplay = type as TaskToDisplay?
                if (taskToDisplay!!.task!!.task!!.metaId == viewModel.justAddedTask) {
                    justAddedIndex = i
                    viewModel.justAddedTask = null
                }
                // hasRecipe becomes true when a displayed row references a dish whose recipeId is
                // in recipeMap, or references a recipe that is in recipeMap. Tasks inside closed
                // categories add no rows, so they are never checked.
                if (taskToDisplay!!.task!!.task!!.getRefId() != null) {
                    if (taskToDisplay!!.task!!.task!!.getRefId()!!.type == MetaIdTypeEnum.dish) {
                        val dishBean = dishMap.get(taskToDisplay!!.task!!.task!!.getRefId())
                        if (recipeMap.get(dishBean?.recipeId) != null) {
                            hasRecipe = true
                        }
                    } else if (taskToDisplay!!.task!!.task!!.getRefId()!!.type == MetaIdTypeEnum.recipe) {
                        if (recipeMap.get(taskToDisplay!!.task!!.task!!.getRefId()) != null) {
                            hasRecipe = true
                        }
                    }
                }
            }
        }
        // compute the suggestions
        val subList: List<TaskBean?> = taskList.current
        viewModel.computeSuggestionList(
            subList,
            taskCategoriesMap,
            categTmp,
            taskCategoryBeans1,
            suggestionBeans
        )
        val success = onSuccess
        HandlerUtil.runOnUiThread({
            viewModel._adminRights.setValue(adminRights.current)
            viewModel._uncheckedCount.setValue(uncheckedCount)
            // The repeating-tasks feature is enabled only when the premium recurringTask flag
            // equals OK.
            viewModel._hasRepeatingTasksFeature.setValue(premiumRight.recurringTask == PremiumRightFlagEnum.OK)
            // categTmp was checked non-null before this post, so the !! here cannot fail.
            // profileMap's current value, however, must be non-null.
            viewModel._categ.setValue(
                TasklistToDisplay(
                    categTmp!!,
                    hasRecipe,
                    displayHasDueDate,
                    hasFinishedTaskToShow,
                    hasNotFinishedTaskToShow,
                    settings.current,
                    taskCategoryBeans1,
                    null,
                    profileMap.getCurrent()!!,
                    extendedFamilyMemberById
                )
            )
            // The label follows the same mainSorting switch used for sorting; default sorting
            // clears it to null.
            when (categTmp!!.taskSorting?.mainSorting) {
                TaskSortingEnum.alphabetical->viewModel._sortingText.setValue(DralaDexApplication.getApplication().getString(R.string.task_sorted_by_alpha))
                TaskSortingEnum.duedate-> viewModel._sortingText.setValue(DralaDexApplication.getApplication().getString(R.string.task_sorted_by_duedate))
                TaskSortingEnum.creationdate-> viewModel._sortingText.setValue(DralaDexApplication.getApplication().getString(R.string.task_sorted_by_creationdate))
                TaskSortingEnum.byrecipe-> viewModel._sortingText.setValue(DralaDexApplication.getApplication().getString(R.string.task_sorted_by_recipe))
                else-> viewModel._sortingText.setValue(null)
            }

            // distinctBy keeps the first row for each metaId and drops later rows with the same
            // id.
            viewModel._tasksToDisplay.value = displayList.distinctBy { it.metaId }
            if (justAddedIndex >= 0) {
                // A coroutine is started in viewModelScope with the found index, only when the
                // just-added task was located among the rows.
                viewModel.viewModelScope.launch(block = TasksListViewModelLoadDataOnResult7(viewModel,justAddedIndex ))
            }
            success?.invoke()
        })
    }

    /**
     * The exception is not passed on. Only the onError callback runs, on the UI thread, and no
     * LiveData is updated.
     */
    public override fun onException(exception: Exception) {
        val error = onError
        HandlerUtil.runOnUiThread({
            error?.invoke()
        })
    }
}
