/*
 * Shows a family's task categories in a grid RecyclerView, lets the user drag full-width items
 * into a new order, and offers a suggested category in a dialog. Loading is split in two steps:
 * onLoadData queues cache/network reads and returns a Runnable that copies the results into fields
 * and sorts the categories by the sort setting. onDataLoaded then counts tasks per category,
 * rebuilds the CategoryAdapter, reorders the items and reveals the list one second later.
 * Accepting or refusing the suggestion sends a new request. Accepting also re-fetches the lists
 * and runs onDataLoaded again on the UI thread.
 */
package com.draladex.app.task.category.list

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.common.data.SimpleDataRecyclerViewFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.TaskUtil
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskListSortingEnum
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Collections
import java.util.Locale
import java.util.TreeMap

class CategoryListFragment : SimpleDataRecyclerViewFragment<CategoryListCallbacks, ITaskList>(), NewDialogUtil.DialogListener {

	/**
	 * Set by the Runnable from onLoadData or by the accept callback, and read by onDataLoaded, so
	 * onDataLoaded must not run before one of them has assigned it.
	 */
	private lateinit var mCategoryList: List<ITaskList>

	private var mTaskListOrderSettings: TaskListSortingEnum? = null
	private var mTaskList: List<TaskBean>? = null
	private var mSuggestedCategory: ITaskList? = null
	private var mProfileMap: Map<MetaId, IProfile>? = null
	/**
	 * Task count per category, keyed by the category's metaId string. It is rebuilt on each
	 * onDataLoaded and handed to the adapter.
	 */
	private var mTasksInCategories: MutableMap<String, Int>? = null

	lateinit var mAdapter: CategoryAdapter
	private var isPremium = false

	/**
	 * Drag-only reordering: swipe is a no-op and only items of view type 1 get up/down drag flags.
	 */
	private var ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
		// Target of the most recent onMoved during a drag. It is reset to NO_POSITION once the
		// drop has been handed to PositionMoveTask.
		var posLastMove = RecyclerView.NO_POSITION

		override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
		}

		// When the drag ends (state returns to IDLE), a single PositionMoveTask is started with
		// the final position, not one task per intermediate move.
		override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
			super.onSelectedChanged(viewHolder, actionState)
			if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
				if (posLastMove != RecyclerView.NO_POSITION) {
					// The value is copied before the reset so that the task gets the drop
					// position.
					val to = posLastMove
					posLastMove = RecyclerView.NO_POSITION
					PositionMoveTask(this@CategoryListFragment, to).start()
				}
			}
		}

		override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
			super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
			// Called for each intermediate swap, so after a drag from 5 to 2 this ends up holding
			// 2.
			posLastMove = toPos
		}

		override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
			// Only swap items of the same view type, except onto the first position.
			val targetPos = target.adapterPosition
			// At target position 0 the view-type check is skipped, so any dragged item may land at
			// the top.
			if (targetPos != 0) {
				val vtype1 = mAdapter.getItemViewType(viewHolder.adapterPosition)
				val vtype2 = mAdapter.getItemViewType(target.adapterPosition)
				if (vtype1 != vtype2) return false
			}
			// Swaps the adapter's backing list directly and notifies the move so the UI and the
			// data stay aligned.
			Collections.swap(mAdapter.items, viewHolder.adapterPosition, target.adapterPosition)
			mAdapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
			return true
		}

		override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
			// no movement for swiping
			return if (mAdapter.getItemViewType(viewHolder.adapterPosition) == 1) {
				makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
			} else {
				makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0)
			}
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		registerForContextMenu(recyclerView)
	}

	override fun getLoadDataControl(): LoadDataControl {
		return LoadDataControl.ON_RESUME
	}

	override fun getViewResId(): Int {
		return R.layout.fragment_categ_list
	}

	override fun getInitialCacheControl(): CacheControl {
		return CacheControl.CACHE_AND_NETWORK_IF_STALE
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Kept hidden until the delayed reveal posted at the end of onDataLoaded.
		recyclerView.visibility = View.GONE

		val root: View = view.findViewById(R.id.conFooter)

		root.setOnClickListener { v: View? ->
			if (callbacks != null) {
				callbacks!!.onAdd()
			}
		}

		ItemTouchHelper(ithCallback).attachToRecyclerView(recyclerView)

		// View type 1 spans the whole row (the grid size) and view type 2 takes one column.
		val glm = GridLayoutManager(activity, resources.getInteger(R.integer.tasklist_grid_size))
		glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position: Int): Int {
				when (mAdapter.getItemViewType(position)) {
					1 -> return resources.getInteger(R.integer.tasklist_grid_size)
					2 -> return 1
				}
				return -1
			}
		}
		recyclerView.layoutManager = glm


		val cols = resources.getInteger(R.integer.tasklist_grid_size)
		val spacing_dp = 10
		// 10dp is converted to pixels for the current screen density and used as the gap between
		// grid items.
		val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing_dp.toFloat(), resources.displayMetrics).toInt()
		recyclerView.addItemDecoration(SpacingItemDecoration(cols, spacing, true))

		recyclerView.setHasFixedSize(false)
	}

	/**
	 * Every read shares one cacheRequest. Only the results kept in locals are consumed by the
	 * returned Runnable. The other reads are issued but their results are not read here.
	 */
	override fun onLoadData(dataAccess: DataAccess, cacheRequest: CacheRequest, cacheControl: CacheControl): Runnable {
		val familyScope = MultiFamilyManager.get().familyScope

		// Get tasklist of family
		val categListResult = dataAccess.getListOfTaskList(cacheRequest, cacheControl, familyScope)
		val taskListResult = dataAccess.getTaskList(cacheRequest, cacheControl, familyScope)
		// get order setting information
		val taskListSettings = dataAccess.getTaskListSettings(cacheRequest, cacheControl, familyScope)

		// get suggested tasklist
		val taskSuggestion = dataAccess.getSuggestedTaskList(cacheRequest, cacheControl, familyScope)

		// Get profiles of family
		val profileResult = dataAccess.getProfileMap(cacheRequest, cacheControl)

		val accountStateResult = dataAccess.getAccountState(cacheRequest, cacheControl)
		dataAccess.getExtendedFamilyList(cacheRequest, cacheControl)
		dataAccess.getLoggedAccount(cacheRequest, cacheControl)
		dataAccess.getLoggedAdminRight(cacheRequest, cacheControl)
		dataAccess.getIMThreadsAndMessages(cacheRequest, cacheControl)
		dataAccess.getMealPlannerRecipeList(cacheRequest, cacheControl, familyScope)
		dataAccess.getMealPlannerDishList(cacheRequest, cacheControl, familyScope)
		// Suggestions are requested for every list type except SOMETHING_ELSE.
		for (tlte in TaskListTypeEnum.values()) {
			if (tlte == TaskListTypeEnum.SOMETHING_ELSE) {
				continue
			}
			dataAccess.getTaskSuggestions(cacheRequest, cacheControl, tlte)
		}
		dataAccess.getTaskCategoriesList(cacheRequest, cacheControl, MultiFamilyManager.get().familyScope, null, Locale.getDefault().language, null)

		// The fragment observes the request. The returned Runnable reads each result's current
		// value, and the !! calls throw if the category list, the settings or the account state is
		// absent.
		cacheRequest.addObserver(this)
		return Runnable {
			mTaskListOrderSettings = taskListSettings.current!!.taskListSorting

			// sort tasklists based on order setting
			val sortedTaskList: java.util.Comparator<ITaskList> = when (mTaskListOrderSettings) {
				TaskListSortingEnum.custom -> {
					// sort descending with nulls last
					CustomDescendingComparator(nullsLast(naturalOrder()))
				}
				TaskListSortingEnum.modif_date -> {
					// sort by modification date with nulls last
					ModifDateComparator(nullsLast(naturalOrder()))
				}
				else -> {
					// sort descending with nulls last
					DefaultDescendingComparator(nullsLast(naturalOrder()))
				}
			}
			mCategoryList = categListResult.current!!.sortedWith(sortedTaskList)
			mTaskList = taskListResult.current
			mSuggestedCategory = taskSuggestion.current
			mProfileMap = profileResult.current

			// Premium means the account's recurringTask right is exactly OK.
			isPremium = accountStateResult.current!!.premium.recurringTask == PremiumRightFlagEnum.OK
		}
	}

	/**
	 * Reuses the existing TreeMap by clearing it. If no tasks were loaded, the map stays empty
	 * instead of keeping stale counts.
	 */
	private fun setNumberOfTasksPerCategory() {
		if (mTasksInCategories == null)
			mTasksInCategories = TreeMap<String, Int>()
		else mTasksInCategories!!.clear()
		if (mTaskList != null) {
			// Each TaskBean is wrapped once, and then the same wrapped list is filtered per
			// category. Three categories and ten tasks give three filter passes over ten items.
			val mTaskListCalculated = mTaskList!!.map { t: TaskBean -> TaskBeanCalculated(t) }
			for (tlMB in mCategoryList) {
				val filteredTaskList = TaskUtil.getFiltered(mTaskListCalculated, tlMB, false, null)
				mTasksInCategories!![tlMB.metaId.toString()] = filteredTaskList.size
			}
		}
	}

	override fun onDataLoaded() {
		// The suggestion dialog opens at most once per fragment instance, because nothing here
		// sets suggestedShowing back to false.
		if (mSuggestedCategory != null && !suggestedShowing) {
			suggestedShowing = true
			dialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)
					.cover(if ((mSuggestedCategory!!.medias != null) && (mSuggestedCategory!!.medias.size > 0)) mSuggestedCategory!!.medias[0].pictureUrl!!.toString() else "")
					.title(R.string.category_list_suggested_dialog_title)
					.message(mSuggestedCategory!!.description)
					.setDialogListener(this)
					.negativeButton(this.getString(R.string.category_list_suggested_dialog_no))
					.positiveButton(this.getString(R.string.category_list_suggested_dialog_create))
					.positiveIsCritical(false)
					.show(this)
		}
		// Counts must be computed before the adapter is built, because the map is passed to its
		// constructor.
		setNumberOfTasksPerCategory()
		mAdapter = CategoryAdapter(activity,
				mTasksInCategories,
				callbacks,
				mProfileMap)

		val rv = recyclerView
		rv.adapter = mAdapter

		val listTop: MutableList<ITaskList?> = ArrayList<ITaskList?>()
		val listTodo: MutableList<ITaskList?> = ArrayList<ITaskList?>()

		// Categories with a systemId go into listTodo and all others into listTop. listTop is
		// appended afterwards, so system categories always come first.
		for (tlMB in mCategoryList) {
			if (tlMB.systemId != null) {
				listTodo.add(tlMB)
			} else {
				listTop.add(tlMB)
			}
		}
		val sortedComparator: Comparator<ITaskList?>
		// Only the non-system categories get the setting-dependent order. The custom setting uses
		// CustomComparator and everything else uses DefaultComparator.
		if (mTaskListOrderSettings == TaskListSortingEnum.custom) {
			val customComparator: CustomComparator<ITaskList?> = CustomComparator(java.util.Comparator.nullsLast(java.util.Comparator.naturalOrder()))
			sortedComparator = customComparator
		} else {
			val defaultComparator: DefaultComparator<ITaskList?> = DefaultComparator(java.util.Comparator.nullsLast(java.util.Comparator.naturalOrder()))
			sortedComparator = defaultComparator
		}
		listTop.sortWith(sortedComparator)

		// System categories are sorted separately with their own descending comparator, and only
		// when there are two or more.
		if (listTodo.size > 1) {
			listTodo.sortWith(SortByDescendingComparator())
		}
		listTodo.addAll(listTop)
		// The adapter is emptied and refilled in the merged order. The full refresh is posted so
		// it runs after the current layout pass.
		mAdapter.clear()
		for (tlMB in listTodo) {
			mAdapter.add(tlMB!!)
		}
		rv.post { mAdapter.notifyDataSetChanged() }


		// Reveal the list one second after the adapter has been filled
		Handler().postDelayed({
			// Any exception thrown while showing the list is swallowed, so a late callback does
			// not crash the fragment.
			try {
				recyclerView.visibility = View.VISIBLE
			} catch (e: Exception) {
			}
		}, 1000)
	}

	override fun onPositiveButtonClick() {
		if (mSuggestedCategory != null) {
			// A fresh request accepts the suggestion (true) and re-reads categories and suggestion
			// from the network, so the refresh reflects the server state after creation.
			val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
			val selectedDataAccess = DataAccessFactory.getDataAccess()

			selectedDataAccess.tasklistSuggestedCreateOrRefuse(request, mSuggestedCategory!!.suggestedId, true, MultiFamilyManager.get().familyScope)
			val categList = selectedDataAccess.getListOfTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
			val suggestedTaskList = selectedDataAccess.getSuggestedTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

			request.addCallback(object : IFutureCallback<Boolean> {
				// On success the new lists replace the fields and onDataLoaded rebuilds the grid
				// on the UI thread, but only while the activity exists and is not finishing.
				override fun onResult(data: Boolean?) {
					mCategoryList = categList.current!!
					mSuggestedCategory = suggestedTaskList.current
					val activity = activity
					if (activity != null && !activity.isFinishing) {
						activity.runOnUiThread(Runnable { onDataLoaded() })
					}
				}

				override fun onException(exception: Exception) {
					// Failures are forwarded to the host activity, which is cast to DataActivity.
					val activity = activity as DataActivity?
					activity?.onLoadDataException(exception)
				}
			})

			val task: PositiveButtonTask = PositiveButtonTask(request)
			task.start()
		}
	}

	override fun onNegativeButtonClick() {
		if (mSuggestedCategory != null) {
			val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
			val selectedDataAccess = DataAccessFactory.getDataAccess()

			// Refusing passes false and only re-reads the suggestion. No callback is attached, so
			// the grid is not rebuilt here.
			selectedDataAccess.tasklistSuggestedCreateOrRefuse(request, mSuggestedCategory!!.suggestedId, false, MultiFamilyManager.get().familyScope)
			selectedDataAccess.getSuggestedTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

			val task: NegativeButtonTask = NegativeButtonTask(request)
			task.start()
		}
	}

	/**
	 * Adds gaps around small grid items and paints a white band behind each full row of them.
	 * Full-width items (type 1) get no offsets.
	 */
	inner class SpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

		private val mPaint: Paint = Paint()
		private val border: Int
		private var mPaint2: Paint? = null

		init {
			// One density-independent pixel in pixels. The bottom edge of each painted band stops
			// this far short of the gap.
			border = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()

			mPaint.strokeWidth = 2f
			mPaint.color = Color.WHITE
		}


		override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
			super.onDraw(c, parent, state)
			if (mAdapter.smallItemCount > 0)
			{
				// Paint a band behind each full row of small items
				var i = 0
				// Integer division counts full rows only. With 7 small items and a grid size of 3,
				// two bands are drawn and the seventh item gets none.
				val nbrec = mAdapter.smallItemCount / resources.getInteger(R.integer.tasklist_grid_size)
				while (i < nbrec) {
					// Uses the first child of each row by child index, so the band spans from one
					// spacing above that child to one spacing below it, minus the border.
					val cv = parent.getChildAt(i * resources.getInteger(R.integer.tasklist_grid_size))
					if (cv != null) {
						val t = cv.top
						val b = cv.bottom
						val y1 = t.toFloat() - spacing
						val x2 = parent.width.toFloat()
						val y2 = (b + spacing).toFloat() - border
						c.drawRect(0f, y1, x2, y2, mPaint)
					}
					i++
				}
			}
		}

		override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
			val position = parent.getChildAdapterPosition(view) // item position
			// The column is derived from the adapter position modulo spanCount.
			val column = position % spanCount // item column

			if (mAdapter.getItemViewType(position) != 1) {
				if (includeEdge) {
					// Shares the edge gap across columns. With spanCount 3 and spacing 30, columns
					// 0, 1 and 2 get left/right of 30/10, 20/20 and 10/30, so every gap totals 40
					// and both outer edges get 30.
					outRect.left = spacing - column * spacing / spanCount
					outRect.right = (column + 1) * spacing / spanCount

					outRect.top = spacing
					outRect.bottom = spacing // item bottom
				} else {
					// Without edges, gaps go only between columns, and the top gap is skipped for
					// the first spanCount positions.
					outRect.left = column * spacing / spanCount
					outRect.right = spacing - (column + 1) * spacing / spanCount
					if (position >= spanCount) {
						outRect.top = spacing // item top
					}
				}
			}
		}
	}

	override fun onPause() {
		super.onPause()
		// Closes the suggestion dialog when the fragment leaves the foreground.
		if (dialog != null) dialog!!.dismiss()
	}

	override fun onDismiss() {
	}

	override fun onPositiveButtonClick(selectedAvatarURL: String) {
	}

	override fun onPositiveButtonClick(input1: String, input2: String) {
	}

	private var dialog: NewDialogUtil? = null

	/**
	 * Guards onDataLoaded so the suggestion dialog is not reopened on later loads.
	 */
	private var suggestedShowing: Boolean = false
}
