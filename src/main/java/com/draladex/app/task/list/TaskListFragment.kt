/*
 * Shows the tasks of one task list in a RecyclerView whose first row is a header with a quick-add
 * field, an autocomplete list and sorting controls. onLoadData resolves the current list through
 * the callbacks and the data access layer, fetches its tasks on the IO dispatcher and rebuilds
 * suggestionListClean on the Default dispatcher. onDataLoaded turns mTaskList into adapter rows (a
 * null header row, then category header rows and task rows) and diffs them against the previous
 * rows. Typing filters the suggestions through mHeaderTextWatcher, and dragging a row reorders it
 * locally and sends a single order change when the drag ends. An ACTION_RELOAD broadcast requests
 * a reload for as long as the fragment is attached.
 */
package com.draladex.app.task.list

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.app.task.list.TaskAdapter.TaskItemViewModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.event.TaskManager
import com.draladex.databinding.TaskListBinding
import com.draladex.databinding.TaskListItemHeaderBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.log.Log
import com.draladex.util.normalize
import com.draladex.view.extensions.animateHeight
import com.draladex.view.extensions.dpToPx
import com.draladex.widget.EditText
import com.draladex.widget.EmptyScreenViews
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.api.task.TaskSortingEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale

/**
 * Passes itself to the autocomplete adapter as its TaskAutoCompleteAdapterInterface, so a tapped
 * suggestion comes back through onAutocompleteItemClicked.
 */
class TaskListFragment : DataRecyclerViewFragment<TaskCallbacks, String>(), TaskAutoCompleteAdapter.TaskAutoCompleteAdapterInterface {


    /**
     * Handed to TaskAdapter when the adapter is created in onDataLoaded; nothing in this class
     * adds to it or removes from it.
     */
    val closedCategs = HashSet<MetaId>()

    /**
     * Replaced during onLoadData: first by the server-side list the client id maps to, then, on
     * the IO dispatcher, by the private task list fetched for its id.
     */
    var mCategory: ITaskList? = null
    /**
     * Tasks shown as rows; getTaskItemsList, hasRecipeItems, hasDueDateItems and softlyReload read
     * it, and softlyReload does nothing while it is null.
     */
    var mTaskList: List<TaskBeanCalculated>? = null
    /**
     * Full task set behind the completed-item counts, the empty-screen choice and the autocomplete
     * lookup in onAutocompleteItemClicked.
     */
    var mAllTasksList: List<TaskBeanCalculated>? = null
    private lateinit var mBinding: TaskListBinding
    /**
     * Set when a suggestion is picked and cleared by the next softlyReload, which then scrolls
     * once to the task with the latest modifDate.
     */
    var scrollToLastCreated = false

    /**
     * Restored in onCreate and saved in onSaveInstanceState, and passed to the adapter either at
     * creation or later once the adapter has no profiles.
     */
    private var mProfiles: Map<MetaId, IProfile>? = null

    /**
     * Keeps onAttach from registering the receiver twice and onDetach from unregistering one that
     * was never registered.
     */
    private var mReloadBroadcastReceiverRegistered = false

    private lateinit var headerView: TaskListItemHeaderBinding
    /**
     * Zero means no color has been set; a nonzero value is applied to the sorting bar when the
     * adapter is first created.
     */
    private var headerColor = 0

    private lateinit var mEdtNewItem: EditText

    private var mAdapter: TaskAdapter? = null
    private lateinit var smoothScroller: RecyclerView.SmoothScroller
    private var sortingOptionsContainer: View? = null
    /**
     * Starts empty; the text watcher and hideAutoComplete fill and clear its tasklist, and
     * onViewCreated attaches it to the autocomplete RecyclerView.
     */
    private val autoCompleteAdapter = TaskAutoCompleteAdapter(arrayListOf(), this)
    /**
     * Any broadcast matching ACTION_RELOAD triggers requestLoadData(null); the intent's contents
     * are not read.
     */
    private val mReloadBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            requestLoadData(null)
        }
    }

    /**
     * Defaults to true and is overwritten from the "isShared" argument in onCreate.
     */
    private var mIsShared: Boolean? = true
    /**
     * Sorted, de-duplicated suggestion pool. computeSuggestionList replaces it with a new list
     * from the Default dispatcher rather than mutating it, while the text watcher and
     * getExactMatchCategory read it on the main thread.
     */
    private var suggestionListClean: ArrayList<SuggestValue> = ArrayList()
    /**
     * Drag-and-drop handling for task rows. onMove reorders the adapter's list right away, onMoved
     * records the final position, and onSelectedChanged persists the order once the drag returns
     * to idle.
     */
    private val _ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        // True while a drag is being drawn, false again once clearView runs.
        var moving = false
        // Target position of the latest move, or -1 when nothing has moved since the last drop;
        // only the last move of a drag is kept.
        var posLastMove = -1
        // getMovementFlags below only ever grants drag directions, so no swipe is offered.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        }

        // On return to idle after a move, sends one taskChangeOrder carrying the moved task id,
        // its previous and next task neighbours and, when categories are shown, its new category.
        // Example: a row dropped at 5 gets row 4 as previous and row 6 as next, and takes its
        // category from row 4.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                // posLastMove is reset before the request is sent, so a second idle event for the
                // same drop sends nothing.
                if (posLastMove != -1) {
                    val pos = posLastMove
                    posLastMove = -1
                    var taskCategoryId: MetaId? = null
                    // With categories hidden, or with no current list, taskCategoryId stays null.
                    if (mCategory?.isTaskCategoriesHidden() == false) {
                        taskCategoryId = mAdapter?.getItem(pos - 1)?.task?.task?.taskCategoryId
                        if (taskCategoryId == null)
                            taskCategoryId = mAdapter?.getItem(pos - 1)?.taskCategory?.metaId
                        // Falls back to $EMPTY when the row above yields neither a task category
                        // nor a category header id.
                        if (taskCategoryId == null) taskCategoryId = MetaId.`$EMPTY`
                    }
                    // taskChangeOrder is registered on this request, and the request is only
                    // executed by doIt below.
                    val rvlCacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                    val dataAccess = DataAccessFactory.getDataAccess()
                    mAdapter?.let { adapter ->
                        dataAccess.taskChangeOrder(
                            rvlCacheRequest, adapter.getItem(pos)?.task?.task?.metaId,
                            if (pos == 0) null else mAdapter?.getItem(pos - 1)?.task?.task,
                            if (pos + 1 < adapter.itemCount) mAdapter?.getItem(pos + 1)?.task?.task else null, taskCategoryId, (MultiFamilyManager.get().familyScope)
                        )
                    }
                    rvlCacheRequest.doIt()

                    // Rebinds every row on the next frame so the rows reflect the persisted order.
                    recyclerView.post { mAdapter?.notifyDataSetChanged() }
                }
            }
        }

        // Lifts the dragged row to elevation 50 while the user is actively moving it.
        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            if (isCurrentlyActive) {
                ViewCompat.setElevation(viewHolder.itemView, 50f)
                val displaymetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
                val styledAttributes = context!!.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                styledAttributes.getDimension(0, 0f)
                styledAttributes.recycle()
                moving = true
            }
        }

        // Clears the adapter's dragging state when the drag ends and redraws all rows 300 ms
        // later.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            moving = false
            mAdapter?.setDragging(false)
            mAdapter?.setDraggingItem(null)

            recyclerView.postDelayed({ mAdapter?.notifyDataSetChanged() }, 300)
        }

        // Only records the position; the adapter's list was already reordered in onMove.
        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            posLastMove = toPos
        }

        // Decides whether a row may be dropped on the target. With categories shown, targets 0 and
        // 1 are refused. With categories hidden, the header row at 0, completed targets, and any
        // sorting other than custom are refused. The completion and sorting checks apply only in
        // the hidden-categories branch.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

            if (mAdapter != null) {
                if (mCategory?.isTaskCategoriesHidden() == false) {
                    if (target.absoluteAdapterPosition <= 1)
                        return false
                } else if (target.absoluteAdapterPosition == 0)
                    return false
                else if (mAdapter?.getItem(target.absoluteAdapterPosition)?.task?.isCompleted == true)
                    return false
                else if (mCategory?.taskSorting !== TaskSortingEnum.custom)
                    return false

                val model = mAdapter?.items!![viewHolder.absoluteAdapterPosition]
                if (mCategory?.isTaskCategoriesHidden() == false) {
                    val item = mAdapter?.items!![target.absoluteAdapterPosition - 1]
                    // The moved task takes the category of the row just above the target: that
                    // row's category id if it is a category header, otherwise its task's category,
                    // otherwise null. The bean itself is changed.
                    model?.task?.task?.taskCategoryId = if (item?.taskCategory?.metaId != null) item.taskCategory!!.metaId else if (item?.task?.task != null) item.task!!.task.taskCategoryId else null
                }
                // Remove first and then insert at the target index. Example: moving row 3 to 5 in
                // [a0..a6] gives [a0,a1,a2,a4,a5,a3,a6], so the row lands just after the one it
                // was dropped on.
                mAdapter?.items?.removeAt(viewHolder.absoluteAdapterPosition)
                mAdapter?.items?.add(target.absoluteAdapterPosition, model)
                mAdapter?.notifyItemMoved(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
            }


            return true
        }

        // With categories shown, only task rows past position 1 can be dragged up or down, and the
        // adapter is told which task is being dragged. With categories hidden, the header row,
        // rows out of range and rows whose completion is null cannot be dragged. Completed tasks
        // get the drag state with no direction, so they cannot move.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val curPosition = viewHolder.absoluteAdapterPosition
            val size = mAdapter?.items?.size ?: 0
            return if (mCategory?.isTaskCategoriesHidden() == false) {
                if (curPosition > 1 && mAdapter?.items?.get(curPosition)?.taskCategory == null) {
                    if (mAdapter != null) {
                        mAdapter!!.setDraggingItem(mAdapter?.items?.get(curPosition)?.task?.task?.metaId)
                    }
                    return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
                }
                0
            } else if (curPosition < 1 || mAdapter?.getItem(curPosition) == null || curPosition >= size || mAdapter?.getItem(curPosition)?.task?.isCompleted == null)
                0
            else
                return if (mAdapter?.getItem(curPosition)?.task?.isCompleted == true) makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0)
                else makeFlag(
                    ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                )

        }
    }
    /**
     * Rebuilds the autocomplete list on each edit. Empty text hides the add button and clears the
     * suggestions. Otherwise, suggestions where the trimmed, normalised, lowercased input starts
     * at a word boundary are ranked and the first 8 are shown.
     */
    private val mHeaderTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            if (editable.isEmpty()) {
                callbacks?.showAddButton(false)
                autoCompleteAdapter.taskCategoryDisplayed = true
                autoCompleteAdapter.uncategorizedText = context?.getString(R.string.common_uncategorized)!!
                autoCompleteAdapter.tasklist.clear()
                autoCompleteAdapter.notifyDataSetChanged()
                return
            } else {
                callbacks?.showAddButton(true)
            }
            val tempSuggestList: java.util.ArrayList<SuggestValue> = arrayListOf()
            if (editable.isNotEmpty()) {
                // The stored keys were normalised and lowercased in computeSuggestionList, so the
                // input gets the same treatment before matching.
                val lowerInput = editable.toString().trim().normalize().lowercase(Locale.getDefault())
                // Escaped so that characters such as '.' or '+' typed by the user match literally
                // inside the pattern.
                val input = Regex.escape(lowerInput)

                suggestionListClean.filter { Regex(".*\\b$input.*").matches(it.normalised) }.toCollection(tempSuggestList)


                // Sort order: containing the input comes first; then entries without the input
                // after a space rank before those with it; then entries starting with the input;
                // then alphabetical. Example: for "mil", "milk" ranks before "soy milk" because
                // the latter contains " mil".
                val containsInput: Comparator<SuggestValue> = compareByDescending { it.normalised.contains(lowerInput) }
                val containsWholeWordInput: Comparator<SuggestValue> = containsInput.thenBy { it.normalised.contains(" $lowerInput") }
                val startWithInput: Comparator<SuggestValue> = containsWholeWordInput.thenByDescending { it.normalised.startsWith(lowerInput) }

                tempSuggestList.sortWith(startWithInput.thenBy { it.normalised })
            }

            // take returns a new list, so the posted update below does not depend on
            // tempSuggestList afterwards.
            val finalList = tempSuggestList.take(8)
            // The adapter update is posted to the autocomplete view's message queue, not applied
            // inside the watcher callback.
            mBinding.completedTaskAutocomplete.post {
                autoCompleteAdapter.taskCategoryDisplayed = true
                autoCompleteAdapter.uncategorizedText = context?.getString(R.string.common_uncategorized)!!
                autoCompleteAdapter.tasklist.clear()
                autoCompleteAdapter.tasklist.addAll(finalList)
                autoCompleteAdapter.notifyDataSetChanged()
            }

        }
    }


    /**
     * Only reads the field and leaves both the field and the list unchanged; returns the text
     * trimmed of spaces and control characters.
     */
    fun getNewTaskDescriptionAndAddTempItem(): String? {
        // trim left and right
        val newTaskDescriptionTrimmed = mEdtNewItem.text.toString().trim { it <= ' ' }

        // Whitespace-only input gives null.
        return if (newTaskDescriptionTrimmed.isNotEmpty()) newTaskDescriptionTrimmed else null
    }

    /**
     * Looks for the first suggestion, in suggestionListClean's alphabetical order, whose key
     * equals the lowercased, normalised text, then the first whose alternates contain it, and
     * returns its category. The field is cleared on every path. A match whose suggestion has no
     * category also returns null.
     */
    fun getExactMatchCategory(text: String): TaskCategoryBean? {
        for (value in suggestionListClean) {
            if (value.normalised == text.lowercase(Locale.getDefault()).normalize()) {
                mEdtNewItem.setText("")
                return value.taskCategory
            }
        }
        for (value in suggestionListClean) {
            for (s in value.normalizedAlternates) {
                if (s == text.lowercase(Locale.getDefault()).normalize()) {
                    mEdtNewItem.setText("")
                    return value.taskCategory
                }
            }
        }
        mEdtNewItem.setText("")
        return null
    }


    /**
     * Acts only when suggestions are showing, so the keyboard is hidden only if there was
     * something to clear.
     */
    fun hideAutoComplete(hideKeyboard: Boolean) {


        if (autoCompleteAdapter.tasklist.size > 0) {
            autoCompleteAdapter.tasklist.clear()
            autoCompleteAdapter.notifyDataSetChanged()
            if (hideKeyboard) KeyboardUtil.hideKeyboard(activity)
        }
    }

    /**
     * Matches a picked suggestion against mAllTasksList by text and category id, taking only tasks
     * without a refId (a null category matches a null category). When found, the task goes through
     * TaskManager.markAs and callbacks.setComplete with false. In every case the field is cleared
     * and the suggestions hidden.
     */
    override fun onAutocompleteItemClicked(task: String, taskCategoryBean: TaskCategoryBean?) {

        val item = mAllTasksList?.find { it.task.text == task && it.task.taskCategoryId == taskCategoryBean?.metaId && it.task.refId == null }
        if (item != null) {
            TaskManager.get().markAs(item.task, false)
            mEdtNewItem.setText("")
            hideAutoComplete(false)
            scrollToLastCreated = true
            // Making this task the most recently modified is what lets softlyReload, triggered by
            // scrollToLastCreated, find it as the scroll target.
            item.task.modifDate = Date()
            callbacks?.let {
                it.setComplete(item.task, false, false)
                return
            }
        }
        mEdtNewItem.setText("")
        hideAutoComplete(false)
    }

    /**
     * normalised is the lowercase, normalised search key, realValue the text as entered, and
     * normalizedAlternates the extra keys from built-in suggestions. isFromUserList is true for
     * entries built from existing tasks and false for built-in suggestions.
     */
    data class SuggestValue(val normalised: String, val realValue: String, val normalizedAlternates: List<String>, val taskCategory: TaskCategoryBean? = null, val isFromUserList: Boolean)

    /**
     * Builds task rows without the header row. With categories hidden, it is one row per task in
     * mTaskList order. Otherwise tasks are grouped by category id, and each group gets a category
     * row followed by its tasks, incomplete first and then newest modifDate first.
     */
    fun getTaskItemsList(): ArrayList<TaskItemViewModel> {
        val categoriesHidden = mCategory?.isTaskCategoriesHidden() ?: false

        val tasklist = ArrayList<TaskItemViewModel>()
        if (categoriesHidden) mTaskList?.forEach { tasklist.add(TaskItemViewModel(null, it)) }
        else {
            // Categories are ordered by their sortingIndexByTaskList entry for this list, then by
            // name, and a missing index or name sorts last. Example: B with index 1, A with index
            // 2 and an unknown category give B, A, then the unknown one.
            mTaskList?.let { taskList ->
                val groups: Map<MetaId?, List<TaskBeanCalculated>> = taskList.groupBy { it.task.taskCategoryId }

                // categories by their sorting index in this list, then by name
                val listCat = groups.keys.sortedWith(
                    compareBy(nullsLast<Long>()) { metaid: MetaId? -> callbacks?.taskCategoriesById?.get(metaid)?.sortingIndexByTaskList?.get(mCategory?.metaId) }
                        .thenBy(nullsLast<String>()) { metaid: MetaId? -> callbacks?.taskCategoriesById?.get(metaid)?.name }
                )
                callbacks?.taskCategoriesById

                listCat.forEach { metaid ->


                    val sortIndex = callbacks?.taskCategoriesById?.get(metaid)?.sortingIndexByTaskList?.get(mCategory?.metaId)

                    Log.d("Sorting index : $sortIndex")

                    // The category row may hold null when the id is not in taskCategoriesById, for
                    // example for uncategorized tasks.
                    tasklist.add(TaskItemViewModel(callbacks?.taskCategoriesById?.get(metaid), null))
                    groups[metaid]?.map { TaskItemViewModel(null, it) }
                        ?.sortedWith(compareBy<TaskItemViewModel> { it.task?.isCompleted }.thenByDescending { it.task?.task?.modifDate })
                        ?.let { tasklist.addAll(it) }

                }
            }
        }

        return tasklist
    }

    /**
     * True as soon as one task references a dish whose recipe is in recipeBeanMap, or references a
     * recipe that is in it directly.
     */
    fun hasRecipeItems(): Boolean {
        mTaskList?.forEach {
            if (it.task.refId?.type == MetaIdTypeEnum.dish) {
                val recipe = callbacks?.recipeBeanMap?.get(callbacks?.dishBeanMap?.get(it.task.refId)?.recipeId)
                if (recipe != null)
                    return true
            } else if (it.task.refId?.type == MetaIdTypeEnum.recipe) {
                val recipe = callbacks?.recipeBeanMap?.get(it.task.refId)
                if (recipe != null)
                    return true
            }
        }
        return false
    }

    /**
     * True if any shown task has a due date; false for a null or empty list.
     */
    fun hasDueDateItems(): Boolean {
        mTaskList?.forEach {
            if (it.isWithDueDate)
                return true
        }
        return false
    }

    fun setProfiles(profiles: Map<MetaId, IProfile>) {
        mProfiles = profiles
    }

    /**
     * If the binding is not ready yet, the stored color is applied in onDataLoaded when the
     * adapter is first created.
     */
    fun setHeaderColor(color: Int) {
        headerColor = color
        if (::mBinding.isInitialized) mBinding.header.sortingOptions.setBackgroundColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "isShared" argument counts as true.
        if (arguments != null) mIsShared = requireArguments().getBoolean("isShared", true)
        if (savedInstanceState != null) {
            @Suppress("UNCHECKED_CAST") // deserialized from saved state
            mProfiles = savedInstanceState.getSerializable("mProfiles") as Map<MetaId, IProfile>?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-null map is saved, so a restore without it leaves mProfiles null.
        if (mProfiles != null) outState.putSerializable("mProfiles", mProfiles as Serializable?)
    }

    /**
     * Animates the sorting bar to 42 dp to show it or to 0 to hide it, with a callback that sets
     * it to VISIBLE or GONE; without an activity the target height is 0.
     */
    private fun showHideSortingOptions(show: Boolean) {


        if (show) {
            if (sortingOptionsContainer != null)
                sortingOptionsContainer?.animateHeight(1000, if (activity != null) (activity as Activity).dpToPx(42).toFloat() else 0F, {
                    sortingOptionsContainer?.visibility = View.VISIBLE

                })
        } else {
            if (sortingOptionsContainer != null)
                sortingOptionsContainer?.animateHeight(1000, if (activity != null) (activity as Activity).dpToPx(0).toFloat() else 0F, {
                    sortingOptionsContainer?.visibility = View.GONE

                })
        }
    }

    /**
     * Binds the header views, the history and sorting controls, the RecyclerView with its drag
     * helper, and the quick-add field's listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = binding as TaskListBinding
        headerView = mBinding.header
        mEdtNewItem = headerView.edtNewItem
        mBinding.completedTaskAutocomplete.adapter = autoCompleteAdapter
        val context = requireContext()

        // SNAP_TO_START puts the scroll target at the top of the list rather than just making it
        // visible.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

        }

        mBinding.header.viewHistory.setOnClickListener {
            val activity = Intent(getContext(), ListHistoryActivity::class.java)
            // The history screen receives the current list under TaskListActivity.CATEGORY_EXTRA.
            activity.putExtra(TaskListActivity.CATEGORY_EXTRA, mCategory as Serializable?)
            startActivity(activity)
        }

        mBinding.completedTaskAutocomplete.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        sortingOptionsContainer = mBinding.header.sortingOptions

        mBinding.header.txtTypeSorting.setOnClickListener {

            callbacks?.askSortingOrder()
        }

        mBinding.header.arrowSorting.setOnClickListener {

            // Flips the direction while keeping the main sorting: not reversed becomes reversed
            // and reversed becomes not reversed.
            mCategory?.taskSorting = TaskSortingEnum.create(mCategory?.taskSorting?.mainSorting, mCategory?.taskSorting?.isReverse == false)
            callbacks?.saveSortingOrder(mCategory)
        }

        mBinding.header.btnCloseSorting.setOnClickListener {

            // Closing the sorting bar goes back to custom order, not reversed.
            mCategory?.taskSorting = TaskSortingEnum.create(TaskSortingEnum.custom, false)
            callbacks?.saveSortingOrder(mCategory)
        }



        val vieEmptyView = getView()?.findViewById<EmptyScreenViews>(R.id.vieEmptyView)
        vieEmptyView?.hideActionMessage()
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        // Reattaches an adapter that already exists when the view is recreated; otherwise
        // onDataLoaded creates and attaches one.
        mAdapter?.let { recyclerView.adapter = it }
        ViewCompat.setNestedScrollingEnabled(recyclerView, true)
        ItemTouchHelper(_ithCallback).attachToRecyclerView(recyclerView)

        mEdtNewItem.addTextChangedListener(mHeaderTextWatcher)
        // While the field has focus the checkbox image replaces the add icon, and the add icon
        // returns when focus leaves.
        mEdtNewItem.onFocusChangeListener = View.OnFocusChangeListener { view1: View?, b: Boolean ->
            if (b) {
                headerView.icoAddTask.visibility = View.INVISIBLE
                headerView.checkboxImage.visibility = View.VISIBLE
            } else {
                headerView.icoAddTask.visibility = View.VISIBLE
                headerView.checkboxImage.visibility = View.INVISIBLE
            }
        }
        // With text entered, it hands off to callbacks.quickAdd; with an empty field, it focuses
        // the field and opens the keyboard.
        headerView.checkboxImage.setOnClickListener { view1: View? ->
            if (mEdtNewItem.text.toString().isNotEmpty()) {
                callbacks?.quickAdd()
            } else {
                mEdtNewItem.requestFocus()
                KeyboardUtil.showKeyboard(mEdtNewItem)
            }
        }
        // Same behaviour as the checkbox image.
        headerView.icoAddTask.setOnClickListener { view1: View? ->
            if (mEdtNewItem.text.toString().isNotEmpty()) {
                callbacks?.quickAdd()
            } else {
                mEdtNewItem.requestFocus()
                KeyboardUtil.showKeyboard(mEdtNewItem)
            }
        }
        // Consumes Done only when there is text to add; otherwise returning false leaves the
        // action to the default handling.
        mEdtNewItem.setOnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mEdtNewItem.text.toString().isNotEmpty()) {

                    callbacks?.quickAdd()

                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }

    /**
     * Registers the reload receiver on the host activity, using the three-argument overload with
     * RECEIVER_EXPORTED on API 26 and above.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (!mReloadBroadcastReceiverRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                activity?.registerReceiver(mReloadBroadcastReceiver, IntentFilter(ACTION_RELOAD), Context.RECEIVER_EXPORTED)
            else {
                activity?.registerReceiver(mReloadBroadcastReceiver, IntentFilter(ACTION_RELOAD))
            }
            mReloadBroadcastReceiverRegistered = true
        }
    }

    /**
     * Picks up the current list from the callbacks and swaps in the server-side list when its
     * client id has been mapped to a server key. Then, on the IO dispatcher, it fetches the
     * private list and its tasks, and afterwards rebuilds the suggestions on the Default
     * dispatcher.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        mCategory = callbacks?.currentCategory
        if (mCategory != null && mCategory?.metaId != null) {
            val server =
                DataAccessFactory.getDataAccess().getServerKeyFromClientModifId(mCategory?.metaId.toString())
            if (server != null) {
                mCategory = server.current as ITaskList?
                Log.d("starting loading for server translated category=" + mCategory?.metaId.toString())
            } else Log.d("starting loading for TaskListFragment normal=" + mCategory?.metaId.toString())
        }

        lifecycleScope.launch {

            // With no list id, the IO step is skipped but the suggestions are still rebuilt.
            mCategory?.metaId?.let { id ->
                withContext(Dispatchers.IO) {
                    // The age passed to getTasks is 5 for the aggregated list id and 60 for any
                    // other list.
                    var age: Long = 5
                    if (id != TaskManager.TASKLIST_NOTAGGREGATED_METAID) {
                        age = 60
                        val task: ITaskList? = DataAccessFactory.getDataAccess().getPrivateTaskList(request, id)
                        // mCategory is reassigned here from the IO dispatcher.
                        if (task != null) mCategory = task
                    }
                    DataAccessFactory.getDataAccess().getTasks(request, mCategory!!, MultiFamilyManager.get().getFamilyScope(), age, false, callbacks?.getCurrentDate())
                }
            }
            withContext(Dispatchers.Default) {
                computeSuggestionList()
            }
        }

    }


    /**
     * Builds the suggestion pool from the user's existing tasks and the built-in suggestions. It
     * then sorts the pool by key and keeps the first entry for each key and category pair.
     */
    internal fun computeSuggestionList() {

        val mapCateg: HashMap<MetaId, TaskCategoryBean>? = callbacks?.taskCategoriesById


        val suggestionList = mutableListOf<SuggestValue>()
        callbacks?.rawTasks?.let {

            val taskListMap = callbacks!!.taskListMap

            val filteredTasks = it.filter { if (mCategory?.taskListType != TaskListTypeEnum.SHOPPING_LIST && mCategory?.taskListType != TaskListTypeEnum.TODOS) it.taskListId == mCategory!!.metaId else taskListMap[it.taskListId]?.taskListType == mCategory?.taskListType }.filter { it.refId == null }.filter { it.text != null }.map {
                SuggestValue(it.text.normalize().lowercase(Locale.getDefault()), it.text.toString(), emptyList(), mapCateg?.get(it.taskCategoryId), true)
            }

            suggestionList.addAll(filteredTasks)
        }
        // Built-in suggestions carry their alternates and resolve their category with the current
        // family's owner id.
        callbacks?.getTaskSuggestionsList()?.filterNotNull()?.takeIf { it.isNotEmpty() }?.map { taskSuggestionBean -> SuggestValue(taskSuggestionBean.value.normalize().lowercase(Locale.getDefault()), taskSuggestionBean.value.toString(), taskSuggestionBean.alternates.map { it.normalize().lowercase(Locale.getDefault()) }, mapCateg?.get(taskSuggestionBean.getCategoryMetaId(MultiFamilyManager.get().familyScopeAsMetaId.ownerId)), false) }?.toCollection(suggestionList)

        if (suggestionList.size > 1)
            // sortBy is stable, so for equal keys the user-task entries, which were added first,
            // stay ahead of built-in ones.
            suggestionList.sortBy { it.normalised }
        // keep one suggestion per normalized text and category
        val included = HashSet<String>()

        // The key collapses runs of whitespace and appends the category id, or "null". Example: a
        // user task "milk" and a built-in "milk" in the same category keep only the user task,
        // while "milk" in two categories keeps both.
        suggestionListClean = ArrayList(suggestionList.filter { included.add(it.normalised.replace("\\s+".toRegex(), " ") + it.taskCategory?.metaId.toString()) })


    }

    /**
     * Shows the sorting bar only when categories are hidden (or their state is unknown) and the
     * list is sorted alphabetically, by due date, by creation date or by recipe. Any other
     * sorting, shown categories or no sorting hide the bar. The animation runs only when the
     * visibility actually changes.
     */
    private fun fillSortingOptions() {
        var isFiltered = false
        if (mCategory != null && mCategory?.taskSorting != null)
            if (mCategory?.isTaskCategoriesHidden() != false) {
                var sortingText: String?
                when (mCategory?.taskSorting?.mainSorting) {
                    TaskSortingEnum.alphabetical -> {
                        isFiltered = true
                        sortingText = getString(R.string.task_sorted_by_alpha)
                        mBinding.sorting = sortingText

                    }
                    TaskSortingEnum.duedate -> {
                        isFiltered = true
                        sortingText = getString(R.string.task_sorted_by_duedate)
                        mBinding.sorting = sortingText

                    }
                    TaskSortingEnum.creationdate -> {
                        isFiltered = true
                        sortingText = getString(R.string.task_sorted_by_creationdate)

                        mBinding.sorting = sortingText

                    }
                    TaskSortingEnum.byrecipe -> {
                        isFiltered = true
                        sortingText = getString(R.string.task_sorted_by_recipe)

                        mBinding.sorting = sortingText


                    }
                    else -> {}
                }
                mBinding.reverse = mCategory?.taskSorting?.isReverse
                if (isFiltered && sortingOptionsContainer?.visibility != View.VISIBLE)
                    showHideSortingOptions(true)
                else if (!isFiltered && sortingOptionsContainer != null && sortingOptionsContainer?.visibility == View.VISIBLE)
                    showHideSortingOptions(false)

                return
            }

        showHideSortingOptions(false)

    }

    /**
     * Rebuilds the rows from the loaded data. On the first call it creates the adapter and
     * installs the header listeners. Later calls only supply profiles if the adapter has none, and
     * the new rows are diffed against the old ones.
     */
    override fun onDataLoaded() {
        try {
            val oldValues = mAdapter?.items

            fillSortingOptions()

            if (mAdapter == null) {
                if (headerColor != 0) mBinding.header.sortingOptions.setBackgroundColor(headerColor)

                mEdtNewItem.addTextChangedListener(mHeaderTextWatcher)
                mEdtNewItem.onFocusChangeListener = View.OnFocusChangeListener { view1: View?, b: Boolean ->
                    if (b) {
                        headerView.icoAddTask.visibility = View.INVISIBLE
                        headerView.checkboxImage.visibility = View.VISIBLE
                    } else {
                        headerView.icoAddTask.visibility = View.VISIBLE
                        headerView.checkboxImage.visibility = View.INVISIBLE
                    }
                }
                headerView.checkboxImage.setOnClickListener { view1: View? ->
                    if (mEdtNewItem.text.toString().isNotEmpty()) {
                        callbacks?.quickAdd()
                    } else {
                        mEdtNewItem.requestFocus()
                        KeyboardUtil.showKeyboard(mEdtNewItem)
                    }
                }
                headerView.icoAddTask.setOnClickListener { view1: View? ->
                    if (mEdtNewItem.text.toString().isNotEmpty()) {
                        callbacks?.quickAdd()
                    } else {
                        mEdtNewItem.requestFocus()
                        KeyboardUtil.showKeyboard(mEdtNewItem)
                    }
                }
                mEdtNewItem.setOnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (mEdtNewItem.text.toString().isNotEmpty()) {

                            callbacks?.quickAdd()

                            return@setOnEditorActionListener true
                        }
                    }
                    false
                }
                mAdapter = TaskAdapter(activity, callbacks, mProfiles, closedCategs)
                recyclerView.adapter = mAdapter
            } else {
                // Need to update profiles?
                if (mAdapter?.profiles == null) {
                    mAdapter?.setProfiles(mProfiles)
                }
            }

            // Assigning a new list rather than clearing the current one is what lets oldValues
            // keep the previous rows for the diff below.
            mAdapter?.items = ArrayList()

            // first row is the header
            mAdapter?.items?.add(null)
            mAdapter?.items?.addAll(getTaskItemsList())

            val newValues = mAdapter?.items
            if (oldValues != null && newValues != null) {
                // TaskListDiffCallBack takes the new rows first; since its areContentsTheSame is
                // always false, every matched row is also reported as changed.
                val calculateDiff = DiffUtil.calculateDiff(TaskListDiffCallBack(newValues, oldValues))
                calculateDiff.dispatchUpdatesTo(TaskAdapter.TaskListCallBack().apply { bind(mAdapter!!) })
            } else {
                // Without previous rows (first load), all rows are refreshed at once.
                mAdapter?.notifyDataSetChanged()
            }


        } catch (e: Exception) {

            // Any exception while rebuilding is only logged; the empty-screen update and menu
            // refresh below still run.
            Log.d(e, e.message)
        }

        softlyReload(callbacks?.getShowEveryTasks())

        activity?.invalidateOptionsMenu()
    }


    fun clearAddFocus() {
        mEdtNewItem.clearFocus()
    }

    /**
     * Unregisters from the same activity it was registered on in onAttach, before the fragment
     * loses it.
     */
    override fun onDetach() {
        if (mReloadBroadcastReceiverRegistered) {
            activity?.unregisterReceiver(mReloadBroadcastReceiver)
            mReloadBroadcastReceiverRegistered = false
        }
        super.onDetach()
    }

    /**
     * Opens the detail screen for the task, passing its list id; a null task or one with null
     * completion is ignored.
     */
    fun itemTextClicked(task: TaskBeanCalculated?) {
        if (task?.isCompleted == null) return
        val taskDetail = Intent(activity, TaskDetailActivity::class.java)
        IntentUtil.setId(taskDetail, task.task)
        taskDetail.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, task.task.taskListId as Serializable?)
        startActivityForResult(taskDetail, TASK_EDITED)
    }

    /**
     * Id -1 is ignored, and position - 1 skips the header row to reach the adapter item.
     */
    fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        if (id == -1L) {
            return
        }

        if (mAdapter != null) {
            val task = mAdapter!!.getItem(position - 1)?.task?.task
            if (task?.complete == null) return
            val taskDetail = Intent(activity, TaskDetailActivity::class.java)
            IntentUtil.setId(taskDetail, task)
            taskDetail.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, task.taskListId as Serializable?)
            startActivityForResult(taskDetail, TASK_EDITED)
        }
    }

    /**
     * Needs both mTaskList and a view. When scrollToLastCreated is set, it finds the first task
     * with the latest modifDate and, with categories hidden, smooth-scrolls to that task's index
     * in mTaskList. It then shows or hides the empty screen.
     */
    fun softlyReload(mShowEveryTask: Boolean?) {


        if (mTaskList == null || view == null)
            return
        if (scrollToLastCreated) {
            scrollToLastCreated = false
            var posLastTaskCreated = 0
            var maxCreation: Date? = null
            for (i in mTaskList!!.indices) {
                if (maxCreation == null || mTaskList!![i].task.modifDate.after(maxCreation)) {
                    maxCreation = mTaskList!![i].task.modifDate
                    posLastTaskCreated = i
                }
            }
            if (mCategory?.isTaskCategoriesHidden() == true) {
                val finalLastPost = posLastTaskCreated
                recyclerView.postDelayed({
                    smoothScroller.targetPosition = finalLastPost
                    (recyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
                }, 0)
            }
        }

        // The empty screen is hidden when tasks are shown and either some are open or every task
        // is to be shown. Example: three tasks all completed and mShowEveryTask false show the
        // all-completed screen.
        val everyItemsCompleted = isEveryItemsCompleted
        if (!mTaskList!!.isEmpty() && (!everyItemsCompleted || mShowEveryTask!!)) {
            mBinding.vieEmptyViewContainer.visibility = View.GONE
        } else {
            val vieEmptyView = requireView().findViewById<EmptyScreenViews>(R.id.vieEmptyView)
            mBinding.vieEmptyViewContainer.visibility = View.VISIBLE
            vieEmptyView!!.hideActionMessage()
            if (everyItemsCompleted) {
                vieEmptyView.setTextTitle(R.string.task_list_all_items_completed_title)
                vieEmptyView.setTextMessage(R.string.task_list_all_items_completed_text)
                vieEmptyView.setImageResource(R.drawable.all_completed_empty_screen_list)
            }
            // An empty mAllTasksList also counts as all completed, since 0 equals 0, so the
            // type-specific empty message here replaces the all-completed one.
            if (mAllTasksList!!.isEmpty()) when (mCategory?.taskListType) {
                TaskListTypeEnum.SHOPPING_LIST -> {
                    vieEmptyView.setTextTitle(R.string.empty_shopping_title)
                    vieEmptyView.setTextMessage(getString(R.string.empty_shopping_desc))
                    vieEmptyView.setImageResource(R.drawable.ic_empty_list_shopping)
                }
                TaskListTypeEnum.TODOS -> {
                    vieEmptyView.setTextTitle(R.string.empty_todo_title)
                    vieEmptyView.setTextMessage(R.string.empty_todo_desc)
                    vieEmptyView.setImageResource(R.drawable.ic_empty_list_todo)
                }
                else -> {
                    vieEmptyView.setTextTitle(R.string.empty_other_title)
                    vieEmptyView.setTextMessage(getString(R.string.empty_other_desc))
                    vieEmptyView.setImageResource(R.drawable.ic_empty_list_other)
                }
            }
        }

    }

    /**
     * Counts over mAllTasksList, not the shown list; a null list gives 0.
     */
    fun countCompletedItems(): Int {
        if (mAllTasksList == null) return 0
        var countCompleted = 0
        for (i in mAllTasksList!!.indices) {
            if (mAllTasksList!![i].isCompleted) countCompleted++
        }
        return countCompleted
    }

    private fun countNOTCompletedItems(): Int {
        if (mAllTasksList == null) return 0
        var countNOTCompleted = 0
        for (i in mAllTasksList!!.indices) {
            if (!mAllTasksList!![i].isCompleted) countNOTCompleted++
        }
        return countNOTCompleted
    }

    /**
     * Ids of completed tasks in mAllTasksList order, empty when the list is null.
     */
    val completedItems: Array<MetaId?>
        get() {
            val completed = ArrayList<MetaId?>()
            if (mAllTasksList != null) {
                for (i in mAllTasksList!!.indices) {
                    if (mAllTasksList!![i].isCompleted) completed.add(mAllTasksList!![i].task.metaId)
                }
            }
            return completed.toTypedArray()
        }



    fun hasCompletedItems(): Boolean {
        if (mAllTasksList != null) {
            for (i in mAllTasksList!!.indices) {
                if (mAllTasksList!![i].isCompleted) return true
            }
        }
        return false
    }

    /**
     * True for an empty list, because 0 completed equals size 0, but false while the list is null.
     */
    val isEveryItemsCompleted: Boolean
        get() {
            return mAllTasksList != null && (countCompletedItems() == mAllTasksList!!.size)
        }
    /**
     * Also true for an empty list and false while it is null.
     */
    val isEveryItemsNOTCompleted: Boolean
        get() {
            return mAllTasksList != null && (countNOTCompletedItems() == mAllTasksList!!.size)
        }

    /**
     * Jumps without animation, unlike the smooth scroll used in softlyReload.
     */
    fun scrollTo(pos: Int) {
        recyclerView.scrollToPosition(pos)


    }

    override fun startActivity(intent: Intent) {
        // Marks the navigation as internal before leaving for another screen.
        TaskListActivity.setInternalNavigation(true)
        super.startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        TaskListActivity.setInternalNavigation(true)
        // Routes through the three-argument overload with null options after marking the
        // navigation as internal.
        startActivityForResult(intent, requestCode, null)
    }

    override fun getViewResId(): Int {
        return R.layout.task_list
    }

    /**
     * The constructor takes the new rows first, then the old ones.
     */
    class TaskListDiffCallBack(private var newTaskList: ArrayList<TaskItemViewModel?>, private var oldTaskList: ArrayList<TaskItemViewModel?>) : DiffUtil.Callback() {

        /**
         * The header row (null on both sides) matches itself. A row never matches an old row that
         * had a task or category it lacks. Rows with different metaIds still match when their
         * clientOpIds are equal after every "coid-" is removed, so "coid-42" matches "42".
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old: TaskItemViewModel? = oldTaskList[oldItemPosition]
            val new: TaskItemViewModel? = newTaskList[newItemPosition]
            if ((new?.task == null && old?.task != null) || (new?.taskCategory == null && old?.taskCategory != null)) return false

            if (new?.task?.task?.metaId != old?.task?.task?.metaId)
                if (new?.task?.task?.clientOpId?.replace("coid-", "") != old?.task?.task?.clientOpId?.replace("coid-", "")) return false

            return true
        }

        override fun getOldListSize(): Int {
            return oldTaskList.size
        }

        override fun getNewListSize(): Int {
            return newTaskList.size
        }

        /**
         * Always false, so DiffUtil reports every matched row as changed and it is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old: TaskItemViewModel? = oldTaskList[oldItemPosition]
            val new: TaskItemViewModel? = newTaskList[newItemPosition]
            Calendar.getInstance().add(Calendar.SECOND, -100)

            return false
        }
    }


    companion object {
        /**
         * ACTION_RELOAD is prefixed with TaskListActivity's class name, and a sender must use this
         * exact string for the receiver to react.
         */
        private val PREFIX = TaskListActivity::class.java.name + "."
        val ACTION_RELOAD: String = PREFIX + "ACTION_RELOAD"
        /**
         * Request code used for the task detail screen.
         */
        const val TASK_EDITED = 3
        val TASK_CREATED = 9

        /**
         * Puts the list, index, count and sharing flag in the arguments. The context must
         * implement TaskCallbacks, because it is cast and set as the callbacks before the fragment
         * is attached.
         */
        fun newInstance(context: Context, category: ITaskList, index: Int, count: Int, isShared: Boolean): TaskListFragment {
            val tasklistFragment = TaskListFragment()

            val args = Bundle()
            args.putSerializable("category", category as Serializable?)
            args.putInt("index", index)
            args.putInt("count", count)
            args.putBoolean("isShared", isShared)
            tasklistFragment.arguments = args
            tasklistFragment.setCallbacks(context as TaskCallbacks)
            return tasklistFragment
        }
    }
}
