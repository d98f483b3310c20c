/*
 * Supplies the rows of a task list app widget: category headers and task rows, built as
 * RemoteViews. onDataSetChanged reads the widget's family and list from preferences and loads the
 * list settings, its tasks, profiles, meal planner recipes and dishes, then task categories in a
 * second request. It then filters and sorts the tasks and flattens them into mTaskListItems, with
 * one header per category followed by that category's open tasks. getCount and getViewAt only read
 * what the latest onDataSetChanged stored, and getViewAt fills a few shared RemoteViews templates
 * per row. onCreate must run first, because it names the fallback category bean used for headers.
 */
package com.draladex.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.content.res.ResourcesCompat
import com.draladex.DralaDexApplication
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.task.list.TaskAdapter.TaskItemViewModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.PictureUtil
import com.draladex.util.TaskUtil
import com.draladex.util.log.Log
import com.draladex.util.sortTaskListByCreationDate
import com.draladex.util.sortTaskListByDueDate
import com.draladex.util.sortTaskListByName
import com.draladex.util.sortTaskListByRecipeName
import com.draladex.util.taskDefaultSorting
import com.dranero.fiz.api.FizApiModelDoesNotExistException
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.api.task.TaskSortingEnum
import java.io.IOException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.comparisons.compareValues
import kotlin.comparisons.nullsLast

/**
 * RemoteViewsFactory is used as an adapter to put items in the ListView in AppWidget
 */
class TasksViewsFactory(
    context: Context,
    intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {

    val mContext: Context = context
    /**
     * The widget id comes from the launching intent and is 0 when the extra is absent. The intent
     * itself must not be null, because of the !! operator.
     */
    val mAppWidgetId = intent!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
    /**
     * When no family id is stored for this widget, onDataSetChanged clears all rows and loads
     * nothing.
     */
    val mFamilyId: String? = AppWidgetUtils.loadPref(context, mAppWidgetId, false)
    /**
     * Holds the list settings from the last load: hidden completed tasks, hidden categories,
     * sorting, list type and metaId. It stays null when that list could not be read.
     */
    var iTaskList: ITaskList? = null

    /**
     * This is a var because onDataSetChanged compares it with the stored preference and drops the
     * old rows when the user has picked another list.
     */
    private var mListId: MetaId? = AppWidgetUtils.loadListPref(context, mAppWidgetId)

    /**
     * These templates are created once and reused for every row of their kind. Settings applied
     * for one row remain on the object for the next, so getViewAt sets each visibility explicitly
     * in both branches.
     */
    private val rvLoading = RemoteViews(context.packageName, R.layout.loading_pane_tiny)
    private val rvLoadingDark = RemoteViews(context.packageName, R.layout.loading_pane_invert)
    private val rvCategory = RemoteViews(context.packageName, R.layout.tasks_widget_categ_header)
    private val rvItem = RemoteViews(context.packageName, R.layout.tasks_widget_item)

    /**
     * Holds the filtered and sorted tasks. getViewAt looks up each task row here by equality.
     */
    private var mTaskList: List<TaskBeanCalculated> = emptyList()

    /**
     * Holds the flat rows that getCount counts. A header row carries a category and a null task,
     * and a task row carries a task.
     */
    private var mTaskListItems: ArrayList<TaskItemViewModel> = ArrayList()

    /**
     * These lookup maps are keyed by metaId. Recipes and dishes resolve the recipe label and the
     * byrecipe sorting, and profiles resolve assignee avatars.
     */
    private var mRecipesMap: Map<MetaId, RecipeBean>? = null
    private var mProfileMap: Map<MetaId, IProfile>? = null
    private var mDishesMap: Map<MetaId, DishBean>? = null

    /**
     * Holds the string ids of the collapsed categories, stored per widget id and list id. It is
     * read again on every onDataSetChanged.
     */
    private var closedCategs = AppWidgetUtils.loadClosedCategPref(mContext, mAppWidgetId, mListId.toString())

    /**
     * This fallback header stands for every task whose category id is not found among the loaded
     * categories.
     */
    private val mCategUncategorized = TaskCategoryBean()

    /**
     * Sets the fallback header's display name and id. onDataSetChanged adds this bean as a header,
     * so onCreate must run before it.
     */
    override fun onCreate() {
        mCategUncategorized.name = mContext.resources.getString(R.string.common_uncategorized)
        mCategUncategorized.metaId = MetaId.parse("taskCategory/0", true)
    }

    /**
     * Picks the loading template that matches dark mode. It gives both templates the same text
     * color and an indeterminate progress bar (max 0, progress 0, indeterminate true).
     */
    override fun getLoadingView(): RemoteViews? {
        val isDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode

        val rvLoading = if (isDarkMode) {
            rvLoadingDark
        } else {
            rvLoading
        }

        rvLoading.setTextColor(
            R.id.emptyText,
            ResourcesCompat.getColor(mContext.resources, R.color.black_50, null)
        )

        rvLoading.setProgressBar(R.id.pgbProgress, 0, 0, true)

        return rvLoading
    }

    /**
     * Called when notifyDataSetChanged() is triggered on the remote adapter. This allows a
     * RemoteViewsFactory to respond to data changes by updating any internal references.
     * Note: expensive tasks can be safely performed synchronously within this method. In the
     * interim, the old data will be displayed within the widget.
     */
    override fun onDataSetChanged() {

        // If the stored list id differs from the one in memory, the old list, tasks and rows are
        // dropped, so rows from the previous list are not shown while the new one loads.
        if (mListId != AppWidgetUtils.loadListPref(mContext, mAppWidgetId)) {
            mListId = AppWidgetUtils.loadListPref(mContext, mAppWidgetId)
            iTaskList = null
            mTaskList = emptyList()

            mTaskListItems = ArrayList()
        }

        Log.d(
            "Widget " + mAppWidgetId + " " +
                    "FamilyId " + mFamilyId + " " +
                    "ListId " + mListId + " " +
                    "at " + System.currentTimeMillis()
        )

        // With no family or no list there is nothing to load, so getCount returns 0.
        if (mFamilyId == null || mListId == null) {
            mTaskList = emptyList()
            mTaskListItems = ArrayList()
            return
        }

        // All five reads are registered on one request and run together by doItAndGet below. The
        // getTaskList overload that takes mListId yields the list settings, while the one without
        // it yields the tasks.
        val req: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(mFamilyId))
        val cacheReq: DataAccess = DataAccessFactory.getDataAccess()
        val taskListCache = cacheReq.getTaskList(req, CacheControl.CACHE_AND_NETWORK_IF_STALE, mListId, mFamilyId)
        val taskListTodoCache = cacheReq.getTaskList(req, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId)
        val profileListCache = cacheReq.getProfileMap(req, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        val mealPlannerRecipeList = cacheReq.getMealPlannerRecipeList(req, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId)
        val mealPlannerDishList = cacheReq.getMealPlannerDishList(req, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId)

        try {

            // This call blocks until every read registered on req has finished. An exception here
            // lands in the catch at the end.
            req.doItAndGet()// run requests


            // Missing data becomes an empty map, so later lookups return null instead of failing.
            // If two beans share a metaId, associateBy keeps the last one.
            mDishesMap = mealPlannerDishList.getCurrent()?.associateBy{it.metaId} ?: HashMap()
            mRecipesMap = mealPlannerRecipeList.getCurrent()?.associateBy{it.metaId} ?: HashMap()

            mProfileMap = profileListCache.current

            iTaskList = taskListCache.current
            // When the list settings are missing or isCompletedHidden is false, removeCompleted is
            // true and getFilteredAllTask is used. Otherwise getFiltered is called with false.
            var removeCompleted = true
            val iTaskListTmp = iTaskList
            if (iTaskListTmp != null) {
                removeCompleted = !iTaskListTmp.isCompletedHidden
            }

            // With no tasks, the rows are emptied and the category request is skipped.
            if (taskListTodoCache.current == null) {
                mTaskList = ArrayList()
                mTaskListItems = ArrayList()
                return
            }
            var taskCalculatedList: List<TaskBeanCalculated>? = taskListTodoCache.getCurrent().map {
                TaskBeanCalculated(it)
            }
            taskCalculatedList = TaskUtil.capitalizedFirstLetterTaskList(taskCalculatedList)
            val isTaskCategoriesHidden = this.iTaskList?.isTaskCategoriesHidden ?: false
            if (taskCalculatedList != null) {
                if (removeCompleted) {
                    mTaskList = TaskUtil.getFilteredAllTask(taskCalculatedList, this.iTaskList, null)
                } else {
                    mTaskList = TaskUtil.getFiltered(taskCalculatedList, this.iTaskList, false, null)
                }

                // With no sorting settings, the default order is used. With categories hidden, the
                // main sorting and its reverse flag apply. For example, duedate with isReverse
                // true calls sortTaskListByDueDate(list, true). With categories shown, the default
                // order is used inside each category, and category order comes later from the
                // grouping.
                mTaskList = if (iTaskList?.taskSorting == null) {
                    taskDefaultSorting(mTaskList)
                } else if (isTaskCategoriesHidden) {
                    when (iTaskList?.taskSorting?.mainSorting) {
                        TaskSortingEnum.duedate -> sortTaskListByDueDate(mTaskList, iTaskList?.taskSorting?.isReverse)
                        TaskSortingEnum.alphabetical -> sortTaskListByName(mTaskList, iTaskList?.taskSorting?.isReverse)
                        // For byrecipe, the recipe and dish maps built above are passed as mutable
                        // maps.
                        TaskSortingEnum.byrecipe -> sortTaskListByRecipeName(
                            mTaskList,
                            mRecipesMap as MutableMap<MetaId, RecipeBean>,
                            mDishesMap as MutableMap<MetaId, DishBean>,
                            iTaskList?.taskSorting?.isReverse
                        )
                        TaskSortingEnum.creationdate -> sortTaskListByCreationDate(mTaskList, iTaskList?.taskSorting?.isReverse)
                        TaskSortingEnum.custom -> taskDefaultSorting(mTaskList)
                        else -> taskDefaultSorting(mTaskList)
                    }
                } else {
                    taskDefaultSorting(mTaskList)
                }
            }

            // The list type defaults to SHOPPING_LIST when the settings are missing. The
            // categories depend on this type, which is why they need a second request after the
            // first one has finished.
            var tlte: TaskListTypeEnum? = TaskListTypeEnum.SHOPPING_LIST
            if (iTaskList != null) {
                tlte = iTaskList!!.taskListType
            }
            val req: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(mFamilyId))

            // The list's own metaId is passed only for OTHER type lists, and null is passed for
            // every other type.
            val taskCategoriesListCache =
                cacheReq.getTaskCategoriesList(
                    req, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId, tlte, Locale.getDefault().language,
                    if (tlte == TaskListTypeEnum.OTHER) iTaskList?.metaId else null
                )
            req.doItAndGet() // run requests
            val taskCategoriesMap = taskCategoriesListCache.getCurrent()?.associateBy {
                it.metaId
            } ?: HashMap()

            // Re-read here so that collapse states saved since the last load apply to this build.
            closedCategs = AppWidgetUtils.loadClosedCategPref(mContext, mAppWidgetId, mListId.toString())
            val categItems = ArrayList<TaskItemViewModel>()
            // With categories hidden, each task becomes one row and no headers are added.
            if (isTaskCategoriesHidden) {
                for (task in mTaskList) {
                    categItems.add(TaskItemViewModel(null, task))
                }
            } else {
                // Group by category Id
                val taskItemMap = mutableMapOf<MetaId?, ArrayList<TaskBeanCalculated>>()
                for (task in mTaskList) {
                    // Tasks whose category id is missing from the loaded map all share the null
                    // key. For example, a task pointing to an unknown category X ends up in the
                    // null group with the uncategorized tasks.
                    val categoryId = if (taskCategoriesMap[task.task.taskCategoryId] == null) null else task.task.taskCategoryId

                    // This gets the group's list or creates and stores it on first use. Tasks keep
                    // their mTaskList order inside each group.
                    val taskItemList = taskItemMap[categoryId] ?: ArrayList<TaskBeanCalculated>().apply {
                        taskItemMap[categoryId] = this
                    }

                    taskItemList.add(task)
                }
                // Categories are ordered by their sorting index for this list. nullsLast puts the
                // null key last. A category with no index compares as null in compareValues, which
                // ranks null before any number. For example, with A=2, B=0, C without an index,
                // and the null key, the order is C, B, A, then the null group.
                val sortedCategIds: List<MetaId?> = taskItemMap.keys.sortedWith(nullsLast(Comparator { categId1, categId2 ->
                    val categIndex1 = taskCategoriesMap[categId1]?.sortingIndexByTaskList?.get(this.iTaskList?.metaId)
                    val categIndex2 = taskCategoriesMap[categId2]?.sortingIndexByTaskList?.get(this.iTaskList?.metaId)
                    compareValues(categIndex1, categIndex2)
                }))

                for (categId in sortedCategIds) {
                    // A header is added for every group, even a collapsed one. The null key, or an
                    // id with no loaded category, uses the uncategorized bean.
                    val isUncategorized = taskCategoriesMap[categId] == null
                    val taskCategory = if (isUncategorized) mCategUncategorized else taskCategoriesMap[categId]!!
                    categItems.add(TaskItemViewModel(taskCategory, null))

                    // Check if categ is closed
                    if (closedCategs != null && !closedCategs!!.contains(taskCategory.metaId.toString())) {
                        taskItemMap[categId]?.map {
                            categItems.add(TaskItemViewModel(null, it, isUncategorized))
                        }
                    }
                }
            }
            // The rows are replaced only once the whole build has succeeded. On an exception, the
            // previous mTaskListItems stays in place.
            this.mTaskListItems = categItems
        } catch (e: Exception) {
            // On IOException or UnknownHostException, the method returns and keeps the rows
            // already held.
            if (e is IOException || e is UnknownHostException) {
                // No internet
                // If data are loaded from cache, it's not empty
                if (taskListTodoCache.getCurrent() != null) {
                    taskListCache.getCurrent()
                }
                return
            } else if (e is FizApiModelDoesNotExistException) {
                // API Exception, we cannot load TaskList anymore, delete settings
                AppWidgetUtils.saveListPref(mContext, mAppWidgetId, null)
                return
            } else if (e is FizFamilyDoesNotExistException) {
                // Family does not exist anymore. Delete the settings
                AppWidgetUtils.deletePref(mContext, mAppWidgetId)
                return
            } else {
                // Any other exception is only logged, and the earlier rows stay.
                Log.e(e, "widget data loading error")
            }
        }
    }

    /**
     * Drops the tasks and rows, so getCount returns 0 afterwards.
     */
    override fun onDestroy() {
        mTaskList = emptyList()
        mTaskListItems = ArrayList()
    }

    /**
     * This count includes both the header rows and the task rows.
     */
    override fun getCount(): Int {
        return mTaskListItems.size
    }

    /**
     * Similar to getView of Adapter where instead of View
     * we return RemoteViews
     */
    override fun getViewAt(position: Int): RemoteViews? {
        val isDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode

        // A position at or past the row count gets the loading template that matches dark mode.
        if (position >= count) {
            return if (isDarkMode) rvLoadingDark else rvLoading
        }

        val resources = mContext.resources

        val mTaskListItem = mTaskListItems[position]
        // A row with no task is a category header.
        if (mTaskListItem.task == null) {
            val rv = rvCategory

            rv.setInt(
                R.id.categName,
                "setTextColor",
                ResourcesCompat.getColor(resources, if (isDarkMode) R.color.black_5 else R.color.black_80, null)
            )

            // Emoji
            val emoji = mTaskListItem.taskCategory?.emoji
            // The emoji view is hidden explicitly when there is no emoji, so a previous header's
            // emoji does not stay visible on the reused template.
            if (emoji != null) {
                rv.setViewVisibility(R.id.categEmoji, View.VISIBLE)
                rv.setTextViewText(R.id.categEmoji, emoji)
            } else {
                rv.setViewVisibility(R.id.categEmoji, View.GONE)
            }

            val name = mTaskListItem.taskCategory?.name
            rv.setTextViewText(R.id.categName, name)

            // Arrow
            val categId = mTaskListItem.taskCategory?.metaId.toString()
            val categoryIsClosed = closedCategs != null && closedCategs!!.contains(categId)
            val resImage = if (categoryIsClosed) R.drawable.ic_chevron_top_16dp else R.drawable.ic_chevron_down_16dp
            val tintColorRes = if (isDarkMode) R.color.black_5 else R.color.black_80
            rv.setImageViewBitmap(R.id.icDrop, BitmapUtil.getTintedBitmap(mContext, resImage, tintColorRes))

            // Fill-in intents are merged into the collection's pending intent template, as the
            // RemoteViews API works. This one adds only the widget id.
            val fillInIntent = Intent()
            val extras = Bundle()
            extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            fillInIntent.putExtras(extras)
            rv.setOnClickFillInIntent(R.id.conCategory, fillInIntent)

            return rv
        } else {
            val rv = rvItem

            // Traverse original list to find good item
            val task = mTaskList.first { it == mTaskListItem.task }

            val taskBean = task.task

            val completed = task.isCompleted
            val greyLight =
                ResourcesCompat.getColor(mContext.resources, R.color.common_text_light, null)
            val greyDark = ResourcesCompat.getColor(mContext.resources, R.color.black_30, null)
            val textColor = if (completed) greyLight else greyDark
            val tintColorRes = if (completed) R.color.widget_tertiary else R.color.black_30
            // A completed task gets the filled checkbox, and its whole text gets a strikethrough
            // span and a light grey color span. An open task gets the outline checkbox and a text
            // color that depends on the theme.
            if (completed) {
                rv.setImageViewResource(R.id.btnComplete, R.drawable.ic_common_checkbox_24dp)

                val sbTxtSp = SpannableStringBuilder()
                sbTxtSp.append(taskBean.text)
                sbTxtSp.setSpan(StrikethroughSpan(), 0, sbTxtSp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sbTxtSp.setSpan(ForegroundColorSpan(textColor), 0, sbTxtSp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                rv.setTextViewText(R.id.txtText, sbTxtSp)
            } else {
                rv.setImageViewResource(R.id.btnComplete, R.drawable.ic_common_checkbox_outline_24dp)
                rv.setInt(
                    R.id.txtText,
                    "setTextColor",
                    ResourcesCompat.getColor(resources, if (isDarkMode) R.color.black_5 else R.color.black_85, null)
                )

                rv.setTextViewText(R.id.txtText, taskBean.text)
            }

            // Add intent to check box
            var fillInIntent = Intent()
            var extras = Bundle()
            extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            fillInIntent.putExtras(extras)
            rv.setOnClickFillInIntent(R.id.btnComplete, fillInIntent)

            // Add intent on task
            fillInIntent = Intent()
            extras = Bundle()
            extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            fillInIntent.putExtras(extras)
            rv.setOnClickFillInIntent(R.id.conNormalItem, fillInIntent)

            // Date
            if (task.isWithDueDate) {
                val date = task.displayDate
                if (date != null) {
                    val dateText = DateTimeUtil.formatRelativeDateTime(mContext, date.time)
                    rv.setTextViewText(R.id.txtDueDate, dateText)
                }
                if (task.isCompleted) {
                    rv.setInt(R.id.txtDueDate, "setTextColor", greyLight)
                    rv.setImageViewBitmap(
                        R.id.imgDueDateIcon,
                        BitmapUtil.getTintedBitmap(
                            mContext,
                            R.drawable.common_event_16dp,
                            R.color.common_text_light
                        )
                    )
                } else {
                    if (task.isOverdue) {
                        rv.setInt(
                            R.id.txtDueDate,
                            "setTextColor",
                            ResourcesCompat.getColor(mContext.resources, R.color.task_overdue_date, null)
                        )
                        rv.setImageViewBitmap(
                            R.id.imgDueDateIcon,
                            BitmapUtil.getTintedBitmap(
                                mContext,
                                R.drawable.common_event_16dp,
                                R.color.task_overdue_date
                            )
                        )
                    } else {
                        rv.setInt(R.id.txtDueDate, "setTextColor", greyDark)
                        rv.setImageViewBitmap(
                            R.id.imgDueDateIcon,
                            BitmapUtil.getTintedBitmap(mContext, R.drawable.common_event_16dp, R.color.black_30)
                        )
                    }
                }
                rv.setViewVisibility(R.id.txtDueDate, View.VISIBLE)
                rv.setViewVisibility(R.id.imgDueDateIcon, View.VISIBLE)
            } else {
                rv.setViewVisibility(R.id.txtDueDate, View.GONE)
                rv.setViewVisibility(R.id.imgDueDateIcon, View.GONE)
            }

            // Recurrence
            if (task.isRecurrent) {
                rv.setViewVisibility(R.id.imgRecurrenceIcon, View.VISIBLE)
                rv.setViewVisibility(R.id.txtRecurrence, View.VISIBLE)

                rv.setTextViewText(R.id.txtRecurrence, task.getRecurrenceText(mContext))

                rv.setImageViewBitmap(
                    R.id.imgRecurrenceIcon,
                    BitmapUtil.getTintedBitmap(mContext, R.drawable.ic_repeat_16dp, tintColorRes)
                )
                rv.setInt(R.id.txtRecurrence, "setTextColor", textColor)
            } else {
                rv.setViewVisibility(R.id.imgRecurrenceIcon, View.GONE)
                rv.setViewVisibility(R.id.txtRecurrence, View.GONE)
            }

            // Photo
            if (showsMedias(taskBean)) {
                rv.setViewVisibility(R.id.imgPhotoIcon, View.VISIBLE)
                rv.setViewVisibility(R.id.separatorPhotoIcon, getSeparatorVisibility(task, "photo"))
                rv.setImageViewBitmap(
                    R.id.imgPhotoIcon,
                    BitmapUtil.getTintedBitmap(mContext, R.drawable.ic_photo_black_24dp, tintColorRes)
                )
            } else {
                rv.setViewVisibility(R.id.imgPhotoIcon, View.GONE)
                rv.setViewVisibility(R.id.separatorPhotoIcon, View.GONE)
            }

            // Description
            if (showsDescription(taskBean)) {
                rv.setViewVisibility(R.id.imgDescriptionIcon, View.VISIBLE)
                rv.setViewVisibility(R.id.separatorDescriptionIcon, getSeparatorVisibility(task, "description"))
                rv.setImageViewBitmap(
                    R.id.imgDescriptionIcon,
                    BitmapUtil.getTintedBitmap(mContext, R.drawable.ic_note, tintColorRes)
                )
            } else {
                rv.setViewVisibility(R.id.imgDescriptionIcon, View.GONE)
                rv.setViewVisibility(R.id.separatorDescriptionIcon, View.GONE)
            }

            // Recipe
            rv.setViewVisibility(R.id.separatorRecipe, View.GONE)
            rv.setViewVisibility(R.id.imgRecipeIcon, View.GONE)
            rv.setViewVisibility(R.id.txtRecipe, View.GONE)
            if (taskBean.refId != null) {

                var recipe: RecipeBean? = null
                // A dish reference goes through the dish's recipeId to reach the recipe, while a
                // recipe reference is looked up directly.
                if (taskBean.refId.type == MetaIdTypeEnum.dish) {
                    val dish = mDishesMap?.get(taskBean.refId)
                    if (dish != null) {
                        recipe = mRecipesMap?.get(dish.recipeId)
                        if (recipe != null) {
                            rv.setViewVisibility(R.id.imgRecipeIcon, View.VISIBLE)
                            rv.setTextViewText(R.id.txtRecipe, recipe.name)
                            rv.setViewVisibility(R.id.txtRecipe, View.VISIBLE)
                        }
                    }
                } else if (taskBean.refId.type == MetaIdTypeEnum.recipe) {
                    recipe = mRecipesMap?.get(taskBean.refId)
                    if (recipe != null) {
                        rv.setViewVisibility(R.id.imgRecipeIcon, View.VISIBLE)
                        rv.setTextViewText(R.id.txtRecipe, recipe.name)
                        rv.setViewVisibility(R.id.txtRecipe, View.VISIBLE)
                    }
                }

                // The icon tint, text color and separator are set whenever refId is present, even
                // when no recipe was found.
                rv.setImageViewBitmap(
                    R.id.imgRecipeIcon,
                    BitmapUtil.getTintedBitmap(mContext, R.drawable.ic_recipe_16dp, tintColorRes)
                )
                rv.setInt(R.id.txtRecipe, "setTextColor", ResourcesCompat.getColor(resources, tintColorRes, null))

                rv.setViewVisibility(R.id.separatorRecipe, getSeparatorVisibility(task, "recipe"))
            }

            // Assignees
            if (taskBean.assignee.isEmpty()) {
                rv.setViewVisibility(R.id.layAssignees, View.GONE)
            } else {
                rv.setViewVisibility(R.id.layAssignees, View.VISIBLE)

                // The avatars already in the layout are removed first, so avatars from the
                // previous row do not pile up on the reused template.
                rv.removeAllViews(R.id.layAssignees)
                for (assignee in taskBean.assignee) {
                    // Each assignee is looked up as an account MetaId built from its accountId.
                    // Assignees with no loaded profile are skipped.
                    val profileMetaId = MetaId(MetaIdTypeEnum.account, assignee.accountId)
                    val profileBean = mProfileMap?.get(profileMetaId)
                    if (profileBean != null) {
                        rv.addView(R.id.layAssignees, computeAssigneeView(profileBean))
                    }
                }
            }

            return rv
        }
    }

    /**
     * Loads the avatar synchronously: submit().get() blocks the calling thread until Glide
     * delivers a circle-cropped bitmap. Corners with radius 180 are then rounded on all four
     * sides. If the load is interrupted or fails, the avatar layout is returned without a bitmap.
     */
    private fun computeAssigneeView(profileBean: IProfile): RemoteViews {

        val rv = RemoteViews(mContext.packageName, R.layout.task_widget_avatar)
        val imageUrl = PictureUtil.getPictureUrlStr(profileBean)

        try {
            val bitmap = GlideApp.with(mContext.applicationContext)
                .asBitmap()
                .circleCrop()
                .load(imageUrl)
                .submit()
                .get()
            val roundedBm = BitmapUtil.getRoundedCorners(
                bitmap, true, true, true, true,
                180
            )
            rv.setImageViewBitmap(R.id.imgAvatar, roundedBm)
        } catch (e: InterruptedException) {
            Log.e(e, "interrupted")
        } catch (e2: ExecutionException) {
            Log.w("api execution error", e2)
        }
        return rv
    }

    private fun showsDate(item: TaskBeanCalculated): Boolean {
        return item.isWithDueDate
    }

    private fun showsMedias(item: TaskBean): Boolean {
        return item.medias != null && item.medias!!.isNotEmpty()
    }

    /**
     * A description counts as shown only if something remains after trimming every character at or
     * below a space. For example, " \n\t" trims to empty and gives false.
     */
    private fun showsDescription(item: TaskBean): Boolean {
        if (item.description == null) {
            return false
        }
        return item.description!!.trim { it <= ' ' }.isNotEmpty()
    }

    /**
     * The rule uses the elements checked before this one in getViewAt: date, then media, then
     * description. The photo separator shows only with a date, the description separator with a
     * date or media, and the recipe separator with any of the three. For example, a task with a
     * photo and no due date gets no photo separator but does get a description separator. Any
     * other type gets GONE.
     */
    private fun getSeparatorVisibility(item: TaskBeanCalculated, type: String): Int {
        when (type) {
            "photo" -> return if (showsDate(item)) View.VISIBLE else View.GONE
            "recipe" -> return if (showsDate(item) || showsMedias(item.task) || showsDescription(item.task)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            "description" -> return if (showsDate(item) || showsMedias(item.task)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            else -> return View.GONE
        }
    }

    /**
     * The two view types are the category header layout and the task item layout.
     */
    override fun getViewTypeCount(): Int {

        // Category headers and task items
        return 2
    }

    /**
     * The id is the position itself, matching hasStableIds returning true.
     */
    override fun getItemId(position: Int): Long {
        // Since we set stable, we can just ignore this
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
