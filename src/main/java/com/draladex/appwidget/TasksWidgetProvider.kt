/*
 * Draws and drives a home-screen widget that shows one task list of one family, and handles the
 * broadcasts its rows and header send back. onReceive reads the widget id, family, category and
 * item extras and dispatches. Update broadcasts go through refreshWidgets to updateAppWidget,
 * which picks a case from the family and list preferences stored per widget. With both set,
 * showTheContent loads the list through a cache request and pushes the header and list RemoteViews
 * on the main thread. Without a list, UpdateAppWidgetCallback first loads the family's lists and
 * passes the first one on, while row clicks toggle categories, open details or complete tasks,
 * then refresh.
 */
package com.draladex.appwidget

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.dataextensions.getBackgroundColorOrSystemBackgroundColor
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.widget.setBackgroundColor
import com.draladex.widget.setVisibleIf
import com.dranero.fiz.api.FizApiModelDoesNotExistException
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.core.future.IFutureCallback

import java.io.IOException
import java.util.HashSet
import java.util.Random
import java.util.concurrent.ExecutionException

/**
 * Widget containing Tasks
 *
 * [TaskListActivity] for sharing status
 */
class TasksWidgetProvider : AppWidgetProvider() {
    /**
     * Bound to the main looper; the cache callbacks post their RemoteViews work through it so
     * those updates run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Just convenience to update the semantic of the call to Widget Update.
     */
    companion object Refresh {
        /**
         * Extra: FamilyId (String)
         */
        const val FAMILY_ID = "FAMILY_ID"

        /**
         * Extra: MetaId (String)
         */
        const val EXTRA_ITEM = "com.draladex.appwidget.EXTRA_ITEM"

        /**
         * Extra: Row clicked (boolean), false when the checkbox was clicked.
         */
        const val EXTRA_ITEM_ROW = "com.draladex.appwidget.EXTRA_ITEM_ROW"

        /**
         * Extra: Item boolean state (checked/unchecked) for checkboxes.
         */
        const val EXTRA_ITEM_STATE = "com.draladex.appwidget.EXTRA_ITEM_STATE"

        /**
         * Extra: Shopping category name.
         */
        const val EXTRA_CATEGORY = "com.draladex.appwidget.EXTRA_CATEGORY"

        /**
         * Action called when a task is clicked.
         */
        private const val TASK_CLICKED_ACTION = "com.draladex.appwidget.TASK_CLICKED_ACTION"

        /**
         * Action called when the user want to change the list in the Widget
         */
        private const val CHANGE_LIST_ACTION = "com.draladex.appwidget.CHANGE_LIST_ACTION"

        /**
         * Broadcast a request to update a widget with a familyScope passed as an Extra.
         *
         * @param appWidgetId Widget id or -1 for all
         * @param famId       family id or null (use preference)
         */
        fun refreshWidget(context: Context, appWidgetId: Int, famId: String?) {
            // The broadcast is explicit, so it reaches only this provider; onReceive sends it to
            // refreshWidgets, which redraws every widget of this provider whose stored family
            // matches, not only appWidgetId.
            val request = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, TasksWidgetProvider::class.java)
            // -1 leaves the id out, so onReceive reads INVALID_APPWIDGET_ID.
            if (appWidgetId != -1) {
                request.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            // Without FAMILY_ID, onReceive uses the family stored for the widget id; with no
            // extras at all the intent has a null extras bundle and the current family scope is
            // used, e.g. refreshWidget(ctx, -1, null) refreshes the widgets of the current scope.
            if (famId != null) {
                request.putExtra(FAMILY_ID, famId)
            }
            context.sendBroadcast(request)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (widgetId in appWidgetIds) {
            // Redraws each id the system passes, with no family filter.
            updateAppWidget(context, appWidgetManager, widgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Drops the preferences saved through AppWidgetUtils for each removed widget, keyed by
            // its id.
            AppWidgetUtils.deletePref(context, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null || intent.action == null) {
            return
        }
        // These defaults apply when the intent has no extras: a click then counts as a row click
        // (isTitle true) on a checked item.
        var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        val data = intent.extras
        var familyId = MultiFamilyManager.get().familyScope
        var categoryName: String? = null
        var itemId: String? = null
        var itemChecked = true
        var isTitle = true
        if (data != null) {
            try {
                // A ClassCastException stops reading at the extra that failed; values read before
                // it are kept and the rest keep their defaults.
                appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                // The FAMILY_ID extra wins over the widget's stored family; the stored value may
                // be null, and refreshWidgets then treats null as all families.
                familyId = data.getString(FAMILY_ID) ?: AppWidgetUtils.loadPref(context, appWidgetId, false)
                categoryName = data.getString(EXTRA_CATEGORY)
                itemId = data.getString(EXTRA_ITEM)
                // A missing state reads as checked, so a checkbox click without it marks the task
                // not complete.
                itemChecked = data.getBoolean(EXTRA_ITEM_STATE, true)
                isTitle = data.getBoolean(EXTRA_ITEM_ROW, true)
            } catch (ignored: ClassCastException) {
            }
        }
        when (intent.action) {
            // Options changes and update requests both redraw every widget of the resolved family.
            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED, AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                refreshWidgets(context, familyId)
            }
            // A category extra takes priority, which toggles that category; otherwise a row click
            // opens the task and a checkbox click sets completion to the opposite of the current
            // state, e.g. EXTRA_ITEM_ROW false with EXTRA_ITEM_STATE false calls
            // internalSetComplete with complete true.
            TASK_CLICKED_ACTION -> if (categoryName != null && familyId != null) {
                expandCollapseCateg(context, appWidgetId, familyId, categoryName)
            } else if (isTitle) {
                val taskDetailsIntent = Intent(context, TaskDetailActivity::class.java)
                // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK.
                taskDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                IntentUtil.setId(taskDetailsIntent, itemId)
                // The detail screen gets the list id stored for this widget, which may be null.
                taskDetailsIntent.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, AppWidgetUtils.loadListPref(context, appWidgetId))
                context.startActivity(taskDetailsIntent)
            } else if (itemId != null && familyId != null) {
                internalSetComplete(context, MetaId.parse(itemId, false), !itemChecked, familyId, appWidgetId)
            }
            CHANGE_LIST_ACTION -> {
                // Opens the dialog that lets the user pick another list for this widget; it gets
                // the widget id through the extra.
                val intent = Intent(context, ChangeListDialogWidgetActivity::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Random().nextInt(100).toString() + "_action"
                context.startActivity(intent)
            }
        }
        // The base class then dispatches its standard callbacks, such as onUpdate for update
        // broadcasts carrying EXTRA_APPWIDGET_IDS and onDeleted, after the handling above.
        super.onReceive(context, intent)
    }

    /**
     * Only closed categories are stored, per widget and per list, so a click toggles membership:
     * stored {A, B} and a click on A saves {B}, a click on C saves {A, B, C}; an empty or missing
     * set saves just the clicked one.
     */
    private fun expandCollapseCateg(context: Context, appWidgetId: Int, famId: String, shoppingCategory: String) {
        // With no list stored, Kotlin's toString on null gives "null", which then serves as the
        // key.
        val currentListId = AppWidgetUtils.loadListPref(context, appWidgetId).toString()
        var currentCategories = AppWidgetUtils.loadClosedCategPref(context, appWidgetId, currentListId)
        if (currentCategories != null && !currentCategories.isEmpty()) {
            // We only save close categories, remove from the list or add if not present
            currentCategories = HashSet(currentCategories)
            if (currentCategories.contains(shoppingCategory)) {
                currentCategories.remove(shoppingCategory)
            } else {
                currentCategories.add(shoppingCategory)
            }
            AppWidgetUtils.saveClosedCategPref(context, appWidgetId, currentListId, currentCategories.filterNotNull().toSet())
        } else {
            AppWidgetUtils.saveClosedCategPref(context, appWidgetId, currentListId, setOf(shoppingCategory))
        }
        // Redraws the widgets of this family so the list service rebuilds the rows with the new
        // closed set.
        Refresh.refreshWidget(context, appWidgetId, famId)
    }

    /**
     * Queues the completion change on a cache request, attaches the refresh to its completion
     * before doIt starts it, and redraws the family's widgets on the UI thread once the request
     * completes.
     */
    fun internalSetComplete(context: Context, taskId: MetaId, complete: Boolean, famId: String, appWidgetId: Int) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().taskMarkComplete(cacheRequest, taskId, complete, famId)
        cacheRequest.onComplete {
            HandlerUtil.runOnUiThread({
                Refresh.refreshWidget(context, appWidgetId, famId)
            })
        }
        cacheRequest.doIt()
    }

    /**
     * Redraws every widget of this provider whose stored family equals familyId ignoring case,
     * e.g. "AbC" matches a stored "abc"; a null familyId redraws them all, and a widget with no
     * stored family is redrawn only in that case.
     */
    private fun refreshWidgets(context: Context, familyId: String?) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisAppWidget = ComponentName(context, TasksWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget)
        // An empty id array means no widget of this provider is placed, so nothing is drawn.
        if (appWidgetIds != null && appWidgetIds.size > 0) {
            for (widgetId in appWidgetIds) {
                val famIdWidget = AppWidgetUtils.loadPref(context, widgetId, false)
                // We refresh if no specific family set or family match the widget family
                if (familyId == null || familyId.equals(famIdWidget, ignoreCase = true)) {
                    updateAppWidget(context, appWidgetManager, widgetId)
                }
            }
        }
    }

    /**
     * Chooses one of three cases from the stored preferences: no family shows a reset prompt, no
     * list loads the family's lists first, otherwise the list content is loaded.
     */
    private fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Construct the RemoteViews object
        val remoteViews = RemoteViews(context.packageName, R.layout.tasks_widget)

        // Set background color
        val app = DralaDexApplication.getApplication() as DralaDexApplication
        if (app.isDarkMode()) {
            // The background and the empty text color below both follow the app's dark mode, not
            // the system setting.
            remoteViews.setInt(R.id.conWidget, "setBackgroundResource", R.drawable.widget_month_background_dark)
        } else {
            remoteViews.setInt(R.id.conWidget, "setBackgroundResource", R.drawable.widget_month_background)
        }

        // Set empty text color.
        @ColorInt val emptyTextColor= ResourcesCompat.getColor(
            context.resources,
            if (app.isDarkMode()) R.color.black_5 else R.color.black_50,
            null
        )
        remoteViews.setInt(R.id.empty_view, "setTextColor", emptyTextColor)

        // Get FamilyId and MetaId
        val familyId = AppWidgetUtils.loadPref(context, appWidgetId, false)
        val mListId = AppWidgetUtils.loadListPref(context, appWidgetId)

        Log.d("Widget $appWidgetId FamilyId $familyId ListId $mListId ")

        // With no stored family the widget shows only the reset text, and tapping it opens the
        // configure activity for this widget id.
        if (familyId == null) {
            // case family doesn't exit or was delete
            remoteViews.setViewVisibility(R.id.appwidget_title, View.GONE)
            remoteViews.setViewVisibility(R.id.btn_add_task, View.GONE)
            remoteViews.setTextViewText(R.id.empty_view, context.getString(R.string.appwidget_reset))
            remoteViews.setOnClickPendingIntent(R.id.empty_view, getNewCircleIntent(context, appWidgetId))
            remoteViews.setViewVisibility(R.id.empty_view, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.list_tasks, View.GONE)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            // Tells the collection view its data changed so the list service rebuilds the rows.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_tasks)
        } else if (mListId == null) {
            // case no list set yet for this widget
            val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            // The family's lists are loaded; UpdateAppWidgetCallback takes the first and calls
            // showTheContent, and if the family has no list nothing is pushed, so the widget keeps
            // its previous views.
            val taskLists = DataAccessFactory.getDataAccess().getListOfTaskList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            cacheRequest.addCallback(UpdateAppWidgetCallback(
                mListId,
                taskLists,
                context,
                appWidgetId,
                this,
                remoteViews,
                familyId
            ))
            cacheRequest.doIt()
        } else {
            // Case normal , refresh the content
            showTheContent(remoteViews, context, appWidgetId, mListId, familyId)
        }
    }

    /**
     * Loads the task list through a cache request; a non-null result fills the header and list and
     * pushes them, while an error with no cached value shows an offline message on IOException or
     * clears the list or all preferences when the list or family no longer exists, without
     * redrawing in those two cases. ExecutionException from doIt is handled like the IOException
     * case unless content was already loaded.
     */
    internal fun showTheContent(remoteViewsLayout: RemoteViews, context: Context, appWidgetId: Int, mListId: MetaId, mFamilyId: String) {
        // Set in onResult so the catch block after doIt does not replace loaded content with the
        // error view.
        var contentLoaded = false
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        // Only a handle: its current value is read in the callbacks once the request has a result.
        val tasks = DataAccessFactory.getDataAccess().getTaskList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mListId, mFamilyId)
        // prepare the result.
        cacheRequest.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                // null we are still waiting
                if (isNetwork == null) {
                    return
                }
                // Cast to ITaskList because the fill methods below need the list, not the raw
                // cached value.
                val tasksList = tasks.current as ITaskList
                contentLoaded = true
                handler.post {
                    HandlerUtil.runOnUiThread({
                        fillInHeader(remoteViewsLayout, context, appWidgetId, mListId, tasksList)
                        // The header first, then the list, both change the same RemoteViews, which
                        // is then pushed as one update.
                        fillInList(remoteViewsLayout, context, appWidgetId, mListId, tasksList)
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        try {
                            // A failure while pushing is logged, not rethrown, so the callback
                            // returns normally.
                            appWidgetManager.updateAppWidget(appWidgetId, remoteViewsLayout)
                            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_tasks)
                        } catch (e: RuntimeException) {
                            Log.e(e.toString())
                        }
                    })
                }
            }

            override fun onException(e: Exception) {
                // Don't do anything until cache is resolved or we know for sure we cannot have a result.
                if (tasks.current != null) {
                    // Will be handled by onResult
                    return
                }
                // Connection errors replace the list with an offline message and make the title
                // and message tap targets for a refresh.
                if (e is IOException) {
                    handler.post {
                        HandlerUtil.runOnUiThread({
                            remoteViewsLayout.setTextViewText(R.id.empty_view, context.getString(R.string.common_exception_io))
                            remoteViewsLayout.setViewVisibility(R.id.empty_view, View.VISIBLE)
                            remoteViewsLayout.setViewVisibility(R.id.list_tasks, View.GONE)
                            remoteViewsLayout.setTextViewText(R.id.appwidget_title, context.getString(R.string.no_connection))
                            // Use an intent to refresh the widget
                            val intent = Intent(context, TasksWidgetProvider::class.java)
                            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                            // The refresh broadcast carries no extras, so onReceive uses the
                            // current family scope and redraws all its widgets; request code
                            // appWidgetId keeps one PendingIntent per widget, and
                            // FLAG_UPDATE_CURRENT replaces its contents.
                            val refreshIntent = PendingIntent.getBroadcast(
                                context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                            remoteViewsLayout.setOnClickPendingIntent(R.id.appwidget_title, refreshIntent)
                            remoteViewsLayout.setOnClickPendingIntent(R.id.empty_view, refreshIntent)
                            val appWidgetMgr = AppWidgetManager.getInstance(context)
                            try {
                                appWidgetMgr.updateAppWidget(appWidgetId, remoteViewsLayout)
                                appWidgetMgr.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_tasks)
                            } catch (re: RuntimeException) {
                                Log.e(re.toString())
                            }
                        })
                    }
                } else if (e is FizApiModelDoesNotExistException) {
                    /* The list no longer exists, forget it */
                    AppWidgetUtils.saveListPref(context, appWidgetId, null)
                } else if (e is FizFamilyDoesNotExistException) {
                    /* The family no longer exists, reset the widget preferences */
                    AppWidgetUtils.deletePref(context, appWidgetId)
                }
            }
        })
        try {
            // doIt can throw ExecutionException; its cause decides whether the offline view is
            // shown.
            cacheRequest.doIt()
        } catch (e: ExecutionException) {
            // we are already handling the error in callback/main user interface.
            if (contentLoaded) {
                return
            }
            // Only an IOException cause changes the widget; other causes leave it as it was.
            if (e.cause is IOException) {
                handler.post {
                    HandlerUtil.runOnUiThread({
                        remoteViewsLayout.setTextViewText(R.id.empty_view, context.getString(R.string.common_exception_io))
                        remoteViewsLayout.setViewVisibility(R.id.empty_view, View.VISIBLE)
                        remoteViewsLayout.setViewVisibility(R.id.list_tasks, View.GONE)
                        remoteViewsLayout.setTextViewText(R.id.appwidget_title, context.getString(R.string.no_connection))
                        // Use an intent to refresh the widget
                        val intent = Intent(context, TasksWidgetProvider::class.java)
                        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        val refreshIntent = PendingIntent.getBroadcast(
                            context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                        remoteViewsLayout.setOnClickPendingIntent(R.id.appwidget_title, refreshIntent)
                        remoteViewsLayout.setOnClickPendingIntent(R.id.empty_view, refreshIntent)
                        val appWidgetMgr = AppWidgetManager.getInstance(context)
                        try {
                            appWidgetMgr.updateAppWidget(appWidgetId, remoteViewsLayout)
                            appWidgetMgr.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_tasks)
                        } catch (re: RuntimeException) {
                            Log.e(re.toString())
                        }
                    })
                }
            }
        }
    }

    /**
     * Sets the list's title and color in the header, makes the title open the change-list dialog
     * through a CHANGE_LIST_ACTION broadcast with this widget id, and makes the add button open
     * the list screen.
     */
    internal fun fillInHeader(remoteViewsLayout: RemoteViews, context: Context, appWidgetId: Int, listId: MetaId?, tasksList: ITaskList) {
        val title = tasksList.getNameOrSystemName(context)
        val color = tasksList.getBackgroundColorOrSystemBackgroundColor(context)

        remoteViewsLayout.setTextViewText(R.id.appwidget_title, title)
        remoteViewsLayout.setBackgroundColor(R.id.conHeader, color)
        val intent = Intent(context, TasksWidgetProvider::class.java)
        intent.action = CHANGE_LIST_ACTION
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Immutable because nothing fills in this intent; request code appWidgetId keeps one per
        // widget.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, flags)
        remoteViewsLayout.setOnClickPendingIntent(R.id.appwidget_title, pendingIntent)

        remoteViewsLayout.setViewVisibility(R.id.appwidget_title, View.VISIBLE)
        remoteViewsLayout.setImageViewResource(R.id.btn_add_task, R.drawable.common_add_24dp_white)
        remoteViewsLayout.setOnClickPendingIntent(R.id.btn_add_task, launchTaskListActivityIntent(context, appWidgetId, listId, tasksList))
        remoteViewsLayout.setViewVisibility(R.id.btn_add_task, View.VISIBLE)
    }

    /**
     * Binds the collection view to TasksWidgetService for this widget, sets the empty view and
     * installs the click template that row fill-in intents complete.
     */
    internal fun fillInList(remoteViewsLayout: RemoteViews, context: Context, appWidgetId: Int, listId: MetaId?, tasksList: ITaskList) {
        val svcIntent = Intent(context, TasksWidgetService::class.java)
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Intent.filterEquals ignores extras, so encoding the intent into its own data URI makes
        // each widget's adapter intent distinct, and each widget gets its own row factory.
        svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))
        svcIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        remoteViewsLayout.setRemoteAdapter(R.id.list_tasks, svcIntent)
        remoteViewsLayout.setEmptyView(R.id.list_tasks, R.id.empty_view)
        remoteViewsLayout.setOnClickPendingIntent(R.id.empty_view, launchTaskListActivityIntent(context, appWidgetId, listId, tasksList))
        remoteViewsLayout.setTextViewText(R.id.empty_view, context.resources.getString(R.string.task_list_empty_title))
        // Callers here pass a non-null id, so the list is shown and the empty view appears only
        // through setEmptyView when the adapter has no rows.
        remoteViewsLayout.setVisibleIf(R.id.empty_view, listId == null)
        remoteViewsLayout.setVisibleIf(R.id.list_tasks, listId != null)

        // Row clicks come back to onReceive as TASK_CLICKED_ACTION with the extras each row adds.
        val clickIntent = Intent(context, TasksWidgetProvider::class.java)
        clickIntent.action = TASK_CLICKED_ACTION
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))
        // Mutable so the fill-in intents of the rows can merge their item, state, row and category
        // extras into this template.
        remoteViewsLayout.setPendingIntentTemplate(R.id.list_tasks, PendingIntent.getBroadcast(context, appWidgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
    }

    /**
     * Returns the [PendingIntent] opening the configuration of the widget.
     */
    private fun getNewCircleIntent(context: Context, appWidgetId: Int): PendingIntent {
        // Opens the configure activity for this widget; the data URI makes the intent differ per
        // widget id.
        val editIntent = Intent(context, TasksWidgetConfigureActivity::class.java)
        editIntent.action = AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
        editIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        editIntent.data = Uri.parse(editIntent.toUri(Intent.URI_INTENT_SCHEME))
        // we always return the same id to really reference the widget
        return PendingIntent.getActivity(context, appWidgetId, editIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    /**
     * Returns [PendingIntent] opening [TaskListActivity] for the list of the widget.
     */
    private fun launchTaskListActivityIntent(context: Context, appWidgetId: Int, mListId: MetaId?, taskListBean: ITaskList): PendingIntent {
        // Builds the intent for TaskListActivity with the list, its editability, its sharing
        // status and its id; both the add button and the empty view use it.
        val listIntent = Intent(context, TaskListActivity::class.java)
        listIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        listIntent.putExtra(TaskListActivity.CATEGORY_EXTRA, taskListBean)
        // Only lists without a systemId are marked editable.
        listIntent.putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, taskListBean.systemId == null)

        // Calculate the sharing status
        val status: TaskListActivity.SharingStatus
        // Shared-to-all wins, then more than one member gives SPECIFIED_MEMBERS, else PRIVATE;
        // e.g. one member id gives PRIVATE and two give SPECIFIED_MEMBERS.
        if (taskListBean.isSharedToAll) {
            status = TaskListActivity.SharingStatus.TO_ALL
        } else if (taskListBean.sharedMemberIds.size > 1) {
            status = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
        } else {
            status = TaskListActivity.SharingStatus.PRIVATE
        }
        listIntent.putExtra(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA, status)
        listIntent.putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, mListId)
        // Merge backStack to make sure activity that claim the parent will go back
        // to right activities.
        val stackBuilder = TaskStackBuilder.create(context)
        // Adds the parent activities declared for TaskListActivity below it, so Back from the list
        // goes to them rather than leaving the app.
        stackBuilder.addNextIntentWithParentStack(listIntent)
        // Request code appWidgetId keeps one PendingIntent per widget, and FLAG_UPDATE_CURRENT
        // refreshes its extras on each redraw.
        return stackBuilder.getPendingIntent(appWidgetId,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

}

// Callback loading the lists of the family when the widget has no list yet
private class UpdateAppWidgetCallback(var taskId: MetaId?, val taskListCache: CacheResultList<ITaskList, List<ITaskList>>, val context: Context, val appWidgetId: Int, val tasksWidgetProvider: TasksWidgetProvider, val remoteViewsLayout: RemoteViews, val familyId: String) : IFutureCallback<Boolean?> {

    /**
     * A null flag means the request has no result yet, so nothing is done until a later call.
     */
    override fun onResult(isNetwork: Boolean?) {
        if (isNetwork == null) {
            return
        }
        val taskLists = taskListCache.current
        // We just need to take the first one
        if (taskLists.isNotEmpty()) {
            // Takes the first list of the family and passes its id to showTheContent; an empty
            // family list does nothing.
            taskId = taskLists[0].metaId
            tasksWidgetProvider.showTheContent(remoteViewsLayout, context, appWidgetId, taskId!!, familyId)
        }
    }

    /**
     * Errors are ignored, so the widget keeps what it showed before.
     */
    override fun onException(e: Exception) {}
}
