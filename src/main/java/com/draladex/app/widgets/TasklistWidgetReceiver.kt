/*
 * Keeps home-screen task list widgets in step with the app's cached task data. An update
 * broadcast, or a call to reloadAllWidgets, restarts a shared job. That job waits 300 ms and then
 * walks every placed widget, reading from saved preferences which family and task list each one
 * shows. For each widget, getTasks loads lists, tasks, recipes, dishes and categories through one
 * cache request. When the request answers, getSortedTasks orders the tasks,
 * getTaskItemsWidgetModelList turns them into header and task rows, and the capped rows are
 * written into the widget's Glance state before the widget is redrawn. The companion job field
 * ties both entry points together, so a newer reload cancels a pending one.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.util.DateTimeUtil
import com.draladex.util.TaskUtil
import com.draladex.util.log.Log
import com.draladex.util.sortTaskListByCreationDate
import com.draladex.util.sortTaskListByDueDate
import com.draladex.util.sortTaskListByName
import com.draladex.util.sortTaskListByRecipeName
import com.draladex.util.taskDefaultSorting
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskSortingEnum
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives widget broadcasts for TasklistWidget. The data refresh it starts runs on a new receiver
 * instance and needs only the context passed along.
 */
class TasklistWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * This is the widget that super.onUpdate redraws at once; getTasks creates a separate
     * TasklistWidget to redraw after writing new state.
     */
    override val glanceAppWidget: GlanceAppWidget = TasklistWidget()

    private val coroutineScope = MainScope()

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Cancelling the previous job first makes rapid broadcasts collapse into one. With calls
        // at 0, 100 and 200 ms, only the job started at 200 ms survives its 300 ms wait, so it
        // reloads at about 500 ms. Once the delay has passed, cancelling no longer stops the work,
        // because observeData launches in its own scope.
        TasklistWidgetReceiver.job?.cancel()
        TasklistWidgetReceiver.job = CoroutineScope(Dispatchers.IO).launch {
            kotlinx.coroutines.delay(300)
            TasklistWidgetReceiver().observeData(context)
        }
        // The default Glance update still runs right away and draws whatever state the widget
        // already holds; fresh rows arrive later through getTasks.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }

    /**
     * Reads the ids of all placed TasklistWidget instances and starts a load for each widget that
     * has a family id and a task list id saved. It returns at once because the work is launched on
     * the IO dispatcher, and each getTasks call only starts a request whose callback does the
     * writing.
     */
    fun observeData(context: Context) {
        Log.d("TASKWIDGET WILL UPDATE FROM LAUNCHED RUNNABLE")
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                var glanceIds: List<GlanceId>
                val manager = GlanceAppWidgetManager(context)
                glanceIds = manager.getGlanceIds(TasklistWidget::class.java)
                glanceIds.forEach { glanceId ->
                    try {
                        // The saved pair holds the list id first and the family id second; the
                        // family id is turned into a string for the data access calls.
                        val listResponse = AppWidgetUtils.loadListPref(context, glanceId)
                        val listFid = listResponse.first
                        val fid = listResponse.second.toString()
                        // Widgets with a blank family id or an empty list id are skipped and keep
                        // their current state.
                        if (fid.isNotBlank() && listFid != null && !listFid.isEmpty()) {
                            getTasks(
                                fid,
                                listFid,
                                glanceId,
                                context = context,
                                cacheControl = CacheControl.CACHE_AND_NETWORK_IF_STALE
                            )
                            Log.d("TASKWIDGET OBSERVE FID (" + fid + ") glanceID : $glanceId $listFid")
                        }
                    } catch (e: Exception) {
                        // Catching per widget means one widget whose preferences or request fail
                        // does not stop the loop over the rest.
                        Log.d("TASKWIDGET EXCEPTION DEFAULT SCOPE " + e.stackTraceToString())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Handle to the pending delayed reload, shared by onUpdate and reloadAllWidgets; each of
         * them cancels it before replacing it.
         */
        var job: Job? = null
        val handlerDataObserve = Handler(Looper.getMainLooper())
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        /**
         * Turns the raw tasks of one list into TaskBeanCalculated items in display order, or
         * returns null when there is no list. It builds recipe and dish maps keyed by metaId,
         * which are read only by the by-recipe sort.
         */
        fun getSortedTasks(
            tasks: List<TaskBean>, iTaskList: ITaskList?,
            recipeList: List<RecipeBean>?, dishBeanList: List<DishBean>?,
        ): List<TaskBeanCalculated>? {
            // A null list counts as showing completed tasks, though the method returns null for it
            // below.
            val isCompletedShown = !(iTaskList != null && iTaskList.isCompletedHidden)
            val taskBeanList =
                TaskUtil.capitalizedFirstLetterTaskList(tasks.map { TaskBeanCalculated(it) })
            // This is isTaskCategoriesHidden, or false when there is no list; false means
            // categories are shown as headers.
            val isSortingByCategories = iTaskList?.isTaskCategoriesHidden ?: false
            val dishesIdToDish = HashMap<MetaId, DishBean>()
            dishBeanList?.forEach { bean -> dishesIdToDish[bean.metaId] = bean }
            val recipesIdToRecip = HashMap<MetaId, RecipeBean>()
            recipeList?.forEach { bean -> recipesIdToRecip[bean.metaId] = bean }
            // This check comes after the maps are built; a null from
            // capitalizedFirstLetterTaskList also ends the method with null.
            if (iTaskList == null || taskBeanList == null) return null
            // When completed tasks are hidden, getFiltered gets false as its third argument;
            // otherwise getFilteredAllTask is used.
            val filteredList = if (isCompletedShown) {
                TaskUtil.getFilteredAllTask(taskBeanList, iTaskList, null)
            } else {
                TaskUtil.getFiltered(taskBeanList, iTaskList, false, null)
            }

            // A list with no taskSorting always gets the default order of the filtered tasks.
            if (iTaskList.taskSorting != null) {
                // With categories shown, the whole capitalized list, not filteredList, goes
                // through the default sort. getTasks then drops completed tasks when the list
                // hides them.
                return if (isSortingByCategories.not()) {
                    return taskDefaultSorting(taskBeanList)
                } else {
                    // Each sort takes the reverse flag from the list's sorting. The byrecipe sort
                    // also needs the recipe and dish maps to look up names, and any other main
                    // sorting falls back to the default order.
                    when (iTaskList.taskSorting?.getMainSorting()) {
                        TaskSortingEnum.alphabetical -> {
                            sortTaskListByName(filteredList, iTaskList.taskSorting?.isReverse())
                        }

                        TaskSortingEnum.duedate -> {
                            sortTaskListByDueDate(filteredList, iTaskList.taskSorting?.isReverse())
                        }

                        TaskSortingEnum.creationdate -> {
                            sortTaskListByCreationDate(filteredList, iTaskList.taskSorting?.isReverse())
                        }

                        TaskSortingEnum.byrecipe -> {
                            sortTaskListByRecipeName(
                                filteredList,
                                recipesIdToRecip,
                                dishesIdToDish,
                                (iTaskList.taskSorting?.isReverse())
                            )
                        }

                        else -> {
                            taskDefaultSorting(filteredList)
                        }
                    }
                }
            } else {
                return taskDefaultSorting(filteredList)
            }
        }

        /**
         * Builds the rows the widget shows. With categories shown, it emits one header for each
         * known category that has tasks, ordered by that category's index for this list, followed
         * by its tasks, then an Uncategorized group. Example: tasks A in cat1, B with no category,
         * C in cat2 and D in cat1, with cat2 indexed before cat1, give cat2, C, cat1, A, D,
         * Uncategorized, B. Each task needs a match in mTaskListCalulated, since first throws
         * otherwise.
         */
        fun getTaskItemsWidgetModelList(
            glanceId: GlanceId, mCategory: ITaskList, mTaskList: List<TaskBean>,
            mTaskListCalulated: List<TaskBeanCalculated>,
            taskCategoriesById: HashMap<MetaId, TaskCategoryBean>,
        ): ArrayList<TasklistWidgetItemViewModel> {
            // True here means the list hides categories, so the flat branch below is taken.
            val isSortingByCategories = mCategory.isTaskCategoriesHidden ?: false

            val items = ArrayList<TasklistWidgetItemViewModel>()

            if (!isSortingByCategories) {
                // groupBy keeps each task's position from mTaskList inside its group, so tasks
                // under a header keep the order getSortedTasks gave them.
                val tasksWithCategory = mTaskList.groupBy { it.taskCategoryId }
                // Only categories present in taskCategoriesById get a header. A category with no
                // index for this list sorts as null, which sortedBy places before any indexed one.
                val sortedTaskCategories =
                    tasksWithCategory.keys.filter { it != null && taskCategoriesById[it] != null }
                        .sortedBy { taskCategoriesById[it]?.sortingIndexByTaskList?.get(mCategory.metaId) }

                // The closed-category set is read from this widget's preferences for this list,
                // once per category.
                sortedTaskCategories.forEach { category ->
                    val tasksMetaIDClosed = AppWidgetUtils.loadClosedCategPref(
                        DralaDexApplication.getApplication().applicationContext,
                        glanceId,
                        mCategory.metaId.toString()
                    )
                    val categoryItem = TasklistWidgetItemViewModel().apply {
                        metaId = taskCategoriesById[category]?.metaId
                        title = taskCategoriesById[category]?.name
                        // A header is marked closed when its category id is in that saved set; a
                        // missing set means open.
                        closedOrChecked =
                            tasksMetaIDClosed?.contains(taskCategoriesById[category]?.metaId.toString())
                                ?: false
                        isHeader = true
                        emoji = taskCategoriesById[category]?.emoji
                    }

                    items.add(categoryItem)

                    // Rows under a category carry taskCategMetaId, which getTasks uses to regroup
                    // them under their header, but they get no due, overdue or repeat text.
                    tasksWithCategory[category]?.map { bean ->
                        TasklistWidgetItemViewModel().apply {
                            metaId = bean.metaId
                            title = bean.text
                            desc = bean.description
                            taskCategMetaId = bean.taskCategoryId
                            val calculatedBean = mTaskListCalulated.first {
                                bean == it.task
                            }
                            // Completion comes from the calculated bean rather than the raw task.
                            closedOrChecked = calculatedBean.isCompleted
                            hasPhoto = bean.medias.isNullOrEmpty().not()
                        }
                    }?.let { items.addAll(it) }
                }

                // Every task whose id is not already a row lands here: tasks with a null category
                // id and tasks whose category is missing from taskCategoriesById. The check scans
                // all rows for each task.
                val tasksWithoutCategories = mTaskList.filter { task ->
                    items.none { item -> item.metaId == task.metaId }
                }

                val tasksWithoutCategoriesBeans = tasksWithoutCategories.map { bean ->
                    TasklistWidgetItemViewModel().apply {
                        val calculatedBean = mTaskListCalulated.first {
                            bean == it.task
                        }
                        metaId = bean.metaId
                        title = bean.text
                        desc = bean.description
                        // Due text is set only for a due date that is not overdue, and overdueDate
                        // only for an overdue one, so at most one of the two is filled.
                        dueDate = if (calculatedBean?.isWithDueDate == true && !calculatedBean.isOverdue
                        ) calculatedBean?.displayDate?.time?.let {
                            DateTimeUtil.formatRelativeDateTime(
                                DralaDexApplication.getApplication(),
                                it
                            )
                        } else null
                        overdueDate =
                            if (calculatedBean?.isWithDueDate == true && calculatedBean.isOverdue) calculatedBean.displayDate?.time?.let {
                                DateTimeUtil.formatRelativeDateTime(
                                    DralaDexApplication.getApplication(),
                                    it
                                )
                            } else null
                        repeat =
                            if (calculatedBean?.isRecurrent == true) calculatedBean.getRecurrenceText(
                                DralaDexApplication.getApplication()
                            ) else null
                        // Unlike the categorized rows, these rows take completion from the raw
                        // task's complete flag.
                        closedOrChecked = bean.complete
                        hasPhoto = bean.medias.isNullOrEmpty().not()
                    }
                }.toList()

                // The Uncategorized header has no metaId and is added only when at least one such
                // task exists, always after all category groups.
                if (tasksWithoutCategoriesBeans.isNotEmpty()) {
                    val categoryItem = TasklistWidgetItemViewModel().apply {
                        isHeader = true
                        title =
                            DralaDexApplication.getApplication().applicationContext.getString(R.string.common_uncategorized)
                        emoji =
                            DralaDexApplication.getApplication().applicationContext.getString(R.string.common_emoji_uncategorized)
                    }
                    items.add(categoryItem)
                    items.addAll(tasksWithoutCategoriesBeans)
                }
            } else {
                // In the flat branch, each task becomes one row in the given order, with the same
                // date, recurrence and photo fields as uncategorized rows, but completion comes
                // from the calculated bean.
                items.addAll(mTaskList.map { bean ->
                    TasklistWidgetItemViewModel().apply {
                        val calculatedBean = mTaskListCalulated.first {
                            bean == it.task
                        }
                        metaId = bean.metaId
                        title = bean.text
                        desc = bean.description
                        dueDate = if (calculatedBean?.isWithDueDate == true && !calculatedBean.isOverdue
                        ) calculatedBean?.displayDate?.time?.let {
                            DateTimeUtil.formatRelativeDateTime(
                                DralaDexApplication.getApplication(),
                                it
                            )
                        } else null
                        overdueDate =
                            if (calculatedBean?.isWithDueDate == true && calculatedBean.isOverdue) calculatedBean.displayDate?.time?.let {
                                DateTimeUtil.formatRelativeDateTime(
                                    DralaDexApplication.getApplication(),
                                    it
                                )
                            } else null
                        repeat =
                            if (calculatedBean?.isRecurrent == true) calculatedBean.getRecurrenceText(
                                DralaDexApplication.getApplication()
                            ) else null
                        closedOrChecked = calculatedBean.isCompleted
                        hasPhoto = bean.medias.isNullOrEmpty().not()
                    }
                }.toList())
            }
            return items
        }

        /**
         * Runs the same debounced reload as onUpdate for callers outside a widget broadcast; it
         * does not run the default Glance update.
         */
        fun reloadAllWidgets(context: Context) {
            TasklistWidgetReceiver.job?.cancel()
            TasklistWidgetReceiver.job = CoroutineScope(Dispatchers.IO).launch {
                kotlinx.coroutines.delay(300)
                TasklistWidgetReceiver().observeData(context)
            }
        }

        /**
         * Starts one cache request that fetches the family's task lists, tasks, meal planner
         * recipes, dishes and task categories. It registers a callback that turns the requested
         * list into widget rows and stores them in the widget's state. Errors passed to the error
         * callback are ignored, and exceptions thrown while building or starting the request are
         * only logged.
         */
        fun getTasks(
            familyId: String, listMetaId: MetaId, glanceId: GlanceId, context: Context,
            cacheControl: CacheControl = CacheControl.CACHE_AND_NETWORK_IF_STALE,
        ) {
            if (familyId.isNotBlank()) {
                try {
                    Log.d("TASKWIDGET ENTER " + familyId)
                    // All five data accesses share this request, so the single callback below
                    // reads each result from its current value once the request answers.
                    val request = DataAccessFactory.newCacheRequest(
                        ApiClientRequestFactory.newRequest(
                            familyId
                        )
                    )
                    val dataAccess = DataAccessFactory.getDataAccess()
                    val taskListLiveData =
                        dataAccess.getListOfTaskList(request, cacheControl, familyId)
                    val taskListLiveDataList =
                        dataAccess.getTaskList(request, cacheControl, familyId)
                    val taskListLiveDataListRecipe =
                        dataAccess.getMealPlannerRecipeList(request, cacheControl, familyId)
                    val taskListLiveDataListDish =
                        dataAccess.getMealPlannerDishList(request, cacheControl, familyId)
                    val taskcategoriesListLiveData =
                        dataAccess.getTaskCategoriesList(request, cacheControl, familyId, null, null, null)
                    Log.d("TASKWIDGET getting " + listMetaId + " " + glanceId + ":" + Calendar.getInstance().time)
                    request.addCallback(
                        {
                            // The callback does nothing until the list of task lists is available,
                            // and nothing if the widget's list id is not among them, so the widget
                            // keeps its old state.
                            if (taskListLiveData.current != null) {
                                val taskCategoriesById = HashMap<MetaId, TaskCategoryBean>()
                                val taskCatsList = taskcategoriesListLiveData.current

                                val tasks = ArrayList<TaskBean>()
                                val taskCalculatedList = ArrayList<TaskBeanCalculated>()

                                val list = taskListLiveData.current?.firstOrNull { it.metaId == listMetaId }
                                if (list != null) {
                                    // Only tasks of this list are passed on. The sorted result is
                                    // filtered again so completed tasks drop out when the list
                                    // hides them.
                                    val sortedTasks = getSortedTasks(
                                        taskListLiveDataList.current?.filter { it.taskListId == listMetaId }!!,
                                        list,
                                        taskListLiveDataListRecipe.current,
                                        taskListLiveDataListDish.current
                                    )
                                    sortedTasks?.filter { taskBean ->
                                        when {
                                            list.isCompletedHidden -> taskBean.isCompleted.not()
                                            else -> true
                                        }
                                    }?.let {
                                        taskCalculatedList.addAll(it)
                                    }

                                    // tasks mirrors taskCalculatedList in the same order, which
                                    // lets getTaskItemsWidgetModelList find each task's calculated
                                    // bean.
                                    taskCalculatedList.forEach { calculatedTaskBean ->
                                        tasks.add(calculatedTaskBean.task)
                                    }

                                    // Categories are indexed by metaId so header lookups in
                                    // getTaskItemsWidgetModelList are direct.
                                    taskCatsList.forEach { taskCat -> taskCategoriesById[taskCat.metaId] = taskCat }

                                    val taskList = getTaskItemsWidgetModelList(
                                        glanceId, list, tasks, taskCalculatedList,
                                        taskCategoriesById
                                    )

                                    // Headers count toward the cap. For example, 150 items keep
                                    // the first 99 and set needsToScroll, since 150 > 99.
                                    val taskListNoIsAtFav =
                                        if (taskList.isNotEmpty()) taskList.subList(0, min(99, taskList.size))
                                        else ArrayList()

                                    val taskListFull = taskListNoIsAtFav
                                    // Each header followed by the tasks of its category
                                    val taskListHeaderOrganizer = ArrayList<List<TasklistWidgetItemViewModel>>()
                                    // Groups are built from the headers kept within the cap, while
                                    // their tasks are taken from the whole row list by
                                    // taskCategMetaId.
                                    val taskListOnlyHeaders = taskListFull.filter { it.isHeader }
                                    for (header in taskListOnlyHeaders) {
                                        val temporalTasks = arrayListOf(header)
                                        temporalTasks.addAll(taskList.filter { !it.isHeader && it.taskCategMetaId == header.metaId })
                                        taskListHeaderOrganizer.add(temporalTasks)
                                    }
                                    // Writing state and redrawing are posted to the main looper
                                    // and run in a Main dispatcher coroutine.
                                    Handler(Looper.getMainLooper()).post {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            withContext(Dispatchers.Main) {
                                                val bgManager = DralaDexApplication.getApplication().applicationContext
                                                // updateAppWidgetState suspends until the new state
                                                // is stored, so the update call after this block
                                                // draws the new rows.
                                                updateAppWidgetState(
                                                    bgManager,
                                                    TasklistWidgetStateDefinition,
                                                    glanceId
                                                ) { prefs ->
                                                    Log.d("TASKWIDGET OBSERVE FID UPDATE  " + glanceId + " " + list + " " + taskListFull)
                                                    // Rows go to exactly one of the two fields: grouped
                                                    // when any header exists, flat otherwise, and the
                                                    // other field is set to null. hasMoreItems is true
                                                    // only when the rows exceed the 99 cap.
                                                    prefs.copy(
                                                        familyId = familyId,
                                                        syncedTasklist = list as TaskListBean,
                                                        items = if (taskListFull.any {it.isHeader}) null
                                                        else taskListFull,
                                                        itemsGrouped = if (taskListFull.any {it.isHeader}) taskListHeaderOrganizer
                                                        else null,
                                                        hasMoreItems = taskList.size > taskListNoIsAtFav.size
                                                    )
                                                }
                                            }
                                            // The redraw reads the state just written, using a new
                                            // TasklistWidget instance.
                                            val glanceAppWidget: GlanceAppWidget = TasklistWidget()
                                            glanceAppWidget.update(context, glanceId)
                                        }
                                    }
                                }
                            }
                        },
                        fun(throwable: Throwable) {
                        }
                    )
                    // Sends the request; the rows are written later from the callback, not before
                    // this call returns.
                    request.doIt()
                    Log.d("TASKWIDGET gettingEND :" + Calendar.getInstance().time)
                } catch (e: Exception) {
                    Log.d("TASKWIDGET EXCEPTION GET TASKS " + e.stackTraceToString())
                }
            }
        }
    }
}
