/*
 * Shows the completed tasks of one task list as a history in a RecyclerView. The tasks come from
 * the host's TaskHistoryCallbacks. onLoadData maps the category to its server key, keeps only
 * completed tasks and sorts them by completion date, then calls notifyDataLoaded. onDataLoaded
 * turns mTaskList into adapter rows, either under category headers or as a flat list. The profiles
 * map is kept across recreation through the saved-instance bundle, and each load builds a fresh
 * adapter from it.
 */
package com.draladex.app.task.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.databinding.FragmentTaskListHistoryBinding
import com.draladex.util.IntentUtil
import com.draladex.util.TaskUtil
import com.draladex.util.log.Log
import com.draladex.view.extensions.fadeIn
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskCategoryBean

class TaskListHistoryFragment()
    : DataRecyclerViewFragment<TaskHistoryCallbacks, String>() {

    /**
     * Completed tasks in display order, newest completion first; stays null until onLoadData gets
     * a non-null task list.
     */
    private var mTaskList: List<TaskBeanCalculated>? = null

    /**
     * Restored in onCreate, replaced by setProfiles and handed to each new adapter in
     * onDataLoaded.
     */
    private var mProfiles: Map<MetaId, IProfile>? = null

    private var mFamilyPictureUri: String? = null

    private lateinit var mBinding: FragmentTaskListHistoryBinding

    private lateinit var mAdapter: TaskHistoryAdapter

    /**
     * Completed tasks after the category filter, before the completion-date sort.
     */
    private var mAllTasksList: List<TaskBeanCalculated>? = null

    /**
     * Read from the "category" argument; onLoadData may replace it with the server-side list, so
     * later filtering and category ordering use that id.
     */
    var mCategory: ITaskList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            mCategory = requireArguments().getSerializable("category") as ITaskList?
        }

        savedInstanceState?.run {
            // Unchecked cast of what onSaveInstanceState stored under the same key.
            mProfiles = savedInstanceState.getSerializable("mProfiles") as Map<MetaId, IProfile>?
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        mProfiles?.let {
            // The map must be Serializable at runtime, or this cast throws ClassCastException.
            outState.putSerializable("mProfiles", it as java.io.Serializable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The base class's binding is assumed to be this layout's binding; the cast throws if it
        // is not.
        mBinding = binding as FragmentTaskListHistoryBinding
        val vieEmptyView = mBinding.vieEmptyView
        vieEmptyView.hideActionMessage()

        // A vertical, non-reversed list.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        ViewCompat.setNestedScrollingEnabled(recyclerView, true)
    }

    companion object {
        /**
         * ACTION_RELOAD therefore becomes TaskListActivity's fully qualified name followed by
         * ".ACTION_RELOAD".
         */
        private val PREFIX = TaskListActivity::class.java.name as String + "."

        // intent
        val TASK_EDITED = 3

        // action
        val ACTION_RELOAD = PREFIX + "ACTION_RELOAD"

        /**
         * The context must implement TaskHistoryCallbacks, or the cast below throws; index and
         * count only go into the arguments bundle.
         */
        fun newInstance(context: Context, category: ITaskList, index: Int, count: Int): TaskListHistoryFragment {
            val fragment = TaskListHistoryFragment()
            val bundle = Bundle()
            bundle.putSerializable("category", category)
            bundle.putInt("index", index)
            bundle.putInt("count", count)
            fragment.arguments = bundle

            fragment.setCallbacks(context as TaskHistoryCallbacks)
            return fragment
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // A category created on the client may since have been given a server id; the lookup uses
        // the client meta id as a string.
        if (mCategory != null && mCategory!!.metaId != null) {
            // translate previous category to server category
            val categoryClientKey = DataAccessFactory.getDataAccess().getServerKeyFromClientModifId(mCategory?.metaId.toString())
            if (categoryClientKey != null) {
                mCategory = categoryClientKey.current as ITaskList?
                Log.d("starting loading for server translated category=" + mCategory?.metaId.toString())
            } else {
                Log.d("starting loading for TaskListFragment normal=" + mCategory?.metaId.toString())
            }
        }

        // With no callbacks attached, allTasks is null.
        val allTasks = callbacks?.taskList
        val allTasksWithCapitalizedFirstLetter = TaskUtil.capitalizedFirstLetterTaskList(allTasks)

        // When there is no task list, notifyDataLoaded is not called and the previous rows stay on
        // screen.
        if (allTasksWithCapitalizedFirstLetter != null) {
            val allTasksFilteredAndSortedByAlphabeticalOrder = TaskUtil.getFilteredAllTask(allTasksWithCapitalizedFirstLetter, mCategory, null)

            mAllTasksList = allTasksFilteredAndSortedByAlphabeticalOrder?.filter { it.isCompleted }

            // most recently completed first, tasks without completion date last
            mTaskList = mAllTasksList?.sortedWith(
                compareByDescending(nullsLast()) { calculated: TaskBeanCalculated -> calculated.task.complete }
                    .thenBy { it.task.metaId?.toString() }
            )

            // Runs only after both mAllTasksList and mTaskList are set, since onDataLoaded reads
            // mTaskList.
            notifyDataLoaded()
        }
    }

    /**
     * Returns the current adapter's set itself; calling this before the first onDataLoaded throws,
     * because mAdapter is lateinit.
     */
    fun getSelectedItems(): HashSet<TaskBeanCalculated> {
        return mAdapter.selected
    }

    override fun onDataLoaded() {
        // A new adapter is built on every load, so getSelectedItems from then on reads this
        // adapter's set, not the previous one's.
        mAdapter = TaskHistoryAdapter(activity, callbacks, mProfiles, mFamilyPictureUri)

        recyclerView.adapter = mAdapter

        if (mAdapter.profiles == null) {
            mAdapter.profiles = mProfiles
        }
        if (mAdapter.familyPictureUri == null) {
            mAdapter.familyPictureUri = mFamilyPictureUri
        }

        // Rows are rebuilt from scratch on each load.
        mAdapter.clear()

        // An empty list returns before the empty view or notifyDataSetChanged are touched; a null
        // list goes on and ends with no rows.
        if (mTaskList != null && mTaskList!!.isEmpty()) {
            return
        }

        if (callbacks?.isCategoriesShown == true) {
            // small filtering for categories only
            // in the title we gather the category id from the category to get its position
            // in the item we gather the category id to display it only if the category is displayed

            val tasksGroupedByCategory = mTaskList?.groupBy({ it.task.taskCategoryId }, { it })

            if (tasksGroupedByCategory != null) {

                // Categories are ordered by their sorting index for the current list; a category
                // with no index sorts before all indexed ones, because a null compares as smaller.
                val comparator = compareBy<MetaId?> { callbacks?.getTaskCategoriesById()?.get(it)?.sortingIndexByTaskList?.get(mCategory?.metaId) }

                // Tasks with a null category id, or an id the callbacks don't know, are left out
                // here and end up in the uncategorized group below.
                val sortedMetaIdCategories = tasksGroupedByCategory.keys.filter { it != null && callbacks?.getTaskCategoriesById()?.get(it) != null }.sortedWith(comparator)

                sortedMetaIdCategories.forEach { metaId ->
                    val category = callbacks?.getTaskCategoriesById()?.get(metaId)
                    if (category != null) {
                        // A category header row, followed by its tasks, which are wrapped with
                        // false; the flat and uncategorized rows use true.
                        mAdapter.items_2.add(category)

                        val tasks = tasksGroupedByCategory[metaId]
                        if (tasks != null) {
                            val tasksWrapper = tasks.map { TaskHistoryAdapter.TaskViewModel(it, false) }

                            // wrapper never null
                            mAdapter.items_2.addAll(tasksWrapper)
                        }
                    }
                }
            }

            // uncategorized
            val uncategorizedCategory = mTaskList

            if (uncategorizedCategory != null) {
                val tasksUncategorized = mutableListOf<TaskBeanCalculated>()

                // Each task is checked against every row built so far. Example: task A in known
                // category X and task B with no category; A is found under X, so only B is added
                // as uncategorized.
                uncategorizedCategory.forEach { task ->
                    val taskContainedOnTasks = mAdapter.items_2.any { viewModel -> viewModel is TaskHistoryAdapter.TaskViewModel && viewModel.taskBeanCalculated.task.metaId == task.task.metaId }
                    if (!taskContainedOnTasks) tasksUncategorized.add(task)
                }

                val tasksUncategorizedWrapper = tasksUncategorized.map { TaskHistoryAdapter.TaskViewModel(it, true) }

                if (tasksUncategorizedWrapper.isNotEmpty()) {
                    // A header built only from a name, with no meta id, so it isn't one of the
                    // categories the callbacks know.
                    val taskCategoryBean = TaskCategoryBean()
                    taskCategoryBean.name = getString(R.string.common_uncategorized)
                    mAdapter.items_2.add(taskCategoryBean)

                    mAdapter.items_2.addAll(tasksUncategorizedWrapper)
                }
            }
        } else {

            val taskCalculation = mTaskList

            if (taskCalculation != null) {

                val completedTasks = taskCalculation.filter { it.isCompleted }

                val completedTasksWrapper = completedTasks.map { TaskHistoryAdapter.TaskViewModel(it, true) }

                if (completedTasksWrapper.isNotEmpty()) {
                    mAdapter.items_2.addAll(completedTasksWrapper)
                }
            }
        }

        // With no rows the empty view fades in via fadeIn(100L); otherwise it is removed from
        // layout.
        if (mAdapter.items_2.isEmpty()) {
            mBinding.vieEmptyView.fadeIn(100L)
        } else {
            mBinding.vieEmptyView.visibility = View.GONE
        }

        mAdapter.notifyDataSetChanged()
    }

    /**
     * The clicked position is reduced by one to get the adapter index. Tasks with no completion
     * date are ignored; others open TaskDetailActivity with the task id and its list id, and its
     * result comes back under TASK_EDITED (3).
     */
    fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        Log.d("position=$position id=$id")
        if (id != RecyclerView.NO_ID) {
            val task = (mAdapter.getItem(position - 1) as TaskBeanCalculated).task
            if (task.complete == null) {
                return
            }

            val intent = Intent(activity, TaskDetailActivity::class.java)
            IntentUtil.setId(intent, task)
            intent.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, task.taskListId)
            startActivityForResult(intent, TASK_EDITED)
        }

    }

    override fun getViewResId(): Int {
        return R.layout.fragment_task_list_history
    }

    /**
     * Only sets the field; the adapter picks up the map when it is next built in onDataLoaded.
     */
    fun setProfiles(profiles: Map<MetaId, IProfile>?) {
        mProfiles = profiles
    }
}
