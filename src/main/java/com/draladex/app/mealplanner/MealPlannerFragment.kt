/*
 * Shows one seven-day page of a meal planner as a RecyclerView of date header rows and meal rows,
 * and lets users drag a meal to another day. onResume builds the week's date range, takes the rows
 * from the host callbacks and gives them to MealPlannerAdapter. The ItemTouchHelper callback
 * records where each drag step landed. When the drag ends, it finds that day's header and checks
 * whether the day already has a meal of the same type. On a clash it asks to merge, overwrite or
 * switch; otherwise it reinserts the meal in column order. Server changes are queued on a single
 * cache request, run with doIt, and followed by a network fetch of the meal list.
 */
package com.draladex.app.mealplanner

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.mealplanner.export.ExportIngredientsDialog
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.databinding.FragmentMealplannerBinding
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.DialogMultipleButtons
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.onMessageAdminClicked
import com.draladex.view.extensions.applyElevation
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.MealBean
import com.draladex.app.common.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class MealPlannerFragment : Hilt_MealPlannerFragment<MealplannerActions>() {

    /**
     * Mixed DateItem and Meal rows for the current week, assigned in onResume.
     */
    private lateinit var itemList: ArrayList<Any>

    private var eventInDayDialog: MealplannerEventsDialog? = null

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    /**
     * Set by newInstance and copied to the adapter once in onCreateView, so a later change does
     * not reach the adapter.
     */
    private var isReadOnly = false

    /**
     * Gives the first day of the week for a page position; onResume loads nothing unless both this
     * and position are set.
     */
    var getCalendarForPosition : ((Int) -> Calendar)? = null
    lateinit var firstDay: Calendar
    var position: Int? = null
    lateinit var mAdapter: MealPlannerAdapter
    var mBinding: FragmentMealplannerBinding? = null

    /**
     * Formats and parses the yyyy-MM-dd strings used for the week bounds and for server dates.
     */
    val formater = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Number of Meal rows in the week, recounted on every onResume.
     */
    private var nbMeal = 0
    /**
     * First and seventh day of the week, filled in onResume; addToShoppingList reads both, so it
     * throws if onResume has not run yet.
     */
    private lateinit var firstDate: String
    private lateinit var secondDate: String

    enum class ButtonsState { GONE, VISIBLE }

    /**
     * Admins always pass. Otherwise the fold checks every dish id of the meal against
     * callbacks.dishes, so a single locked dish blocks the whole meal. Example: ids [a, b] where a
     * can update and b cannot gives false. An empty id list gives true, and so does an id with no
     * matching dish, because canUpdateDish returns true for null.
     */
    fun canUpdateMeal(meal: Meal): Boolean =
        if(FamilyAdminRightEnum.isAdmin(callbacks?.adminRights)) true
        else meal.dishesMetaIds.fold(true) { acc, it ->
            canUpdateDish((callbacks as MealplannerActions).dishes?.firstOrNull { dish -> dish.metaId == it }) && acc
        }

    /**
     * A null dish or null rights counts as updatable, but rights whose canUpdate is null count as
     * not updatable, because only an explicit true passes.
     */
    fun canUpdateDish(dish: DishBean?) =
        if(FamilyAdminRightEnum.isAdmin(callbacks?.adminRights)) true
        else dish?.rights?.let { it.canUpdate == true } ?: true

    /**
     * With no conflict, the dialog shows the generic move message. With a conflict, it shows a
     * plural message built from the meal's dish count and its type name. The negative button opens
     * admin messaging, and dismissing the dialog asks the host activity for a cache reload.
     */
    fun noRightsDialog(mealConflict: Meal? = null) {
        // Empty when there is no conflict or no context, or when getNameForType gives null.
        val mealName = if (mealConflict == null) "" else context?.let {
            MealPlannerUtils.Companion.MealCompleteEnum.valueOf(mealConflict.type.name)
                .getNameForType(it, callbacks.mealsSettings) ?: ""
        }
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.mealplanner_noright_move_meal)
            .message(if(mealConflict == null) getString(R.string.mealplanner_noright_move_meal_message)
            else resources.getQuantityString(R.plurals.mealplanner_existing_admin_conflict, mealConflict.dishesMetaIds.size, mealName, mealConflict.dishesMetaIds.size))
            .positiveButton(R.string.common_got_it)
            .negativeButton(R.string.family_detail_btnMessage)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick(input1: String, input2: String) {}
                override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                override fun onPositiveButtonClick() {}
                override fun onNegativeButtonClick() { onMessageAdminClicked(activity as MealPlannerActivity) }
                override fun onDismiss() { (activity as MealPlannerActivity).requestLoadData(CacheControl.CACHE) }
            })
            .show(activity)
    }

    /**
     * Queues the move of all of the meal's dish ids to toDate, keeping the meal type, and then
     * queues a network fetch of the meal list on the same request. The callback runs only on
     * success; errors go to the global handler with the activity cast to BaseActivity.
     */
    fun sendMoveToServer(mealMoved: Meal, toDate: DateItem, callback: () -> Unit = {}) {
        val result = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val accessor = DataAccessFactory.getDataAccess()

        accessor.mealPlannerMoveDishList( mealMoved.dishesMetaIds, formater.format(toDate), mealMoved.type, result, MultiFamilyManager.get().familyScope)
        accessor.getMealPlannerMealList(
            result,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope
        )
        result.addCallback({
            callback()
        }, { throwable ->
            GlobalExceptionHandler.get()
                .handleException(activity as BaseActivity, throwable, false)
        })
        result.doIt()
    }

    @SuppressLint("ResourceType")
    private val _ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        // Set by the touch listener on release or cancel, and consumed once by
        // convertToAbsoluteDirection.
        private var swipeBack: Boolean = false
        // Card elevation captured in getMovementFlags; onChildDraw raises it fivefold while
        // dragging and restores it afterwards.
        private var oldElevation = 0F
        // Action ids given to the conflict dialog. askForMerge passes them back through onEnd, and
        // clearView compares them.
        private val CONFLICT_CANCEL = -1
        private val CONFLICT_MERGE = 0
        private val CONFLICT_OVERWRITE = 1
        private val CONFLICT_SWITCH = 2

        // Walks back from the drop index to the nearest DateItem, which is the header of the day
        // the meal landed in. Example: for [D0, M, D1, M, M] with posLastMove 4, it returns 2. It
        // returns -1 when posLastMove is -1.
        fun getPosFirstDate(): Int {
            var x = posLastMove
            while (x != -1 && mAdapter.items[x] !is DateItem) {
                --x
            }
            return x
        }

        // Scans forward from the header to the next DateItem, skipping the header and the moved
        // row, and returns the first meal whose type equals the moved meal's type. Example: for
        // [D1, Lunch, Dinner(moved), Dinner], with header 0 and posLastMove 2, it returns the row
        // at index 3. If the moved row is a DateItem, the scan stops.
        fun getMoveConflict(posFirstdate: Int): Meal? {
            for (i in posFirstdate..mAdapter.items.size - 1) {
                if ((i != posFirstdate && mAdapter.items[i] is DateItem)) {
                    break
                } else if (i != posFirstdate && i != posLastMove) {
                    if (mAdapter.items[posLastMove] is Meal) {
                        if ((mAdapter.items[posLastMove] as Meal).type == (mAdapter.items[i] as Meal).type)
                            return mAdapter.items[i] as Meal
                    } else if (mAdapter.items[posLastMove] is DateItem) {
                        break
                    }
                }
            }
            return null
        }

        // Uses the same scan as getMoveConflict. On a type match it appends the moved meal's dish
        // text, after a grey separator, to the existing meal, adds its dish ids, and removes the
        // moved row. It returns true only when a merge happened. The change is local, and
        // clearView sends the move afterwards.
        fun fusionCells(posFirstdate: Int): Boolean {
            for (i in posFirstdate..mAdapter.items.size - 1) {
                if ((i != posFirstdate && mAdapter.items[i] is DateItem)) {
                    break
                } else if (i != posFirstdate && i != posLastMove) {
                    if (mAdapter.items[posLastMove] is Meal) {
                        if ((mAdapter.items[posLastMove] as Meal).type == (mAdapter.items[i] as Meal).type) {
                            (mAdapter.items[i] as Meal).dishes += "<font color='#BCBCC8'> | </font>" + (mAdapter.items[posLastMove] as Meal).dishes
                            (mAdapter.items[i] as Meal).dishesMetaIds.addAll((mAdapter.items[posLastMove] as Meal).dishesMetaIds)
                            mAdapter.notifyItemChanged(i)
                            mAdapter.items.removeAt(posLastMove)
                            mAdapter.notifyItemRemoved(posLastMove)
                            return true
                        }
                    } else if (mAdapter.items[posLastMove] is DateItem) {
                        break
                    }
                }
            }
            return false
        }

        // On the first meal of the same type, queues deletion of that meal's dishes and then a
        // network list fetch. Only after the server succeeds does it, on the UI thread, copy the
        // moved dishes and ids into the replaced row and remove the moved row. The loop breaks
        // after the first match, so at most one meal is replaced.
        fun replaceCells(posFirstdate: Int): Int {
            var ref = -1
            for (i in posFirstdate..mAdapter.items.size - 1) {
                if ((i != posFirstdate && mAdapter.items[i] is DateItem)) {
                    break
                } else if (i != posFirstdate && i != posLastMove) {
                    if (mAdapter.items[posLastMove] is Meal &&
                        (mAdapter.items[posLastMove] as Meal).type == (mAdapter.items[i] as Meal).type
                    ) {
                        val moved = mAdapter.items[posLastMove] as Meal
                        val replaced = mAdapter.items[i] as Meal
                        val result = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                        val accessor = DataAccessFactory.getDataAccess()

                        accessor.dishDelete(
                            result,
                            replaced.dishesMetaIds.toTypedArray()
                        )

                        accessor.getMealPlannerMealList(
                            result,
                            CacheControl.NETWORK,
                            MultiFamilyManager.get().familyScope
                        )

                        result.addCallback({
                            (activity as DataActivity).requestLoadData(CacheControl.CACHE)
                            HandlerUtil.runOnUiThread {
                                // change the item
                                replaced.dishes = moved.dishes
                                replaced.dishesMetaIds.clear()
                                replaced.dishesMetaIds.addAll(moved.dishesMetaIds)
                                ref = i
                                mAdapter.notifyItemChanged(ref)

                                mAdapter.items.removeAt(posLastMove)
                                mAdapter.notifyItemRemoved(posLastMove)
                            }
                        }, { throwable ->
                            GlobalExceptionHandler.get()
                                .handleException(activity as BaseActivity, throwable, false)
                        })
                        result.doIt()
                        break
                    } else if (mAdapter.items[posLastMove] is DateItem) {
                        break
                    }
                }
            }

            return ref
        }

        // Adapter index where the latest drag step landed; reset to -1 at drag start, and -1 tells
        // clearView there is nothing to handle.
        var posLastMove: Int = -1

        // Source index of the latest drag step.
        var fromLasMove : Int = -1

        // Set true by onChildDraw during an active drag. clearView acts only when it is true and
        // clears it, so a release with no drag frame is ignored.
        var moving: Boolean = false

        // getMovementFlags never grants swipe directions, so there is no swipe to handle here.
        override fun onSwiped(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder?,
            actionState: Int
        ) {
            super.onSelectedChanged(viewHolder, actionState)
            // A new drag starts with no recorded drop, so a stale index from the previous drag
            // cannot be acted on.
            if (actionState == androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG) posLastMove = -1
            if (actionState == androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE) {
                // After the drag ends, every non-header row is rebound. post defers each notify to
                // the recycler's queue instead of running it inside the touch callback.
                mAdapter.items.forEachIndexed { i, elem ->
                    if (elem !is DateItem) mBinding?.recycler?.post { mAdapter.notifyItemChanged(i) }
                }
            }
        }

        // A move is accepted only when the target row is a DateItem other than the first or last
        // row. The dragged meal therefore steps across one day header at a time. Example: dragging
        // index 1 of [D0, M1, D1, M2] onto D1 gives [D0, D1, M1, M2]. Moves over other meals are
        // refused, and clearView sets the order within the day at drop.
        override fun onMove(
            recyclerView: androidx.recyclerview.widget.RecyclerView,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            target: androidx.recyclerview.widget.RecyclerView.ViewHolder
        ): Boolean {
            if (target.adapterPosition == 0) {
                return false
            }
            val oldPos = viewHolder.adapterPosition
            val newPos = target.adapterPosition

            val d = (mAdapter.items[oldPos])
            if(mAdapter.items[target.adapterPosition] is DateItem && target.adapterPosition != mAdapter.items.size - 1) {
                mAdapter.items.removeAt(oldPos)
                mAdapter.items.add(newPos, d)
                mAdapter.notifyItemMoved(oldPos, newPos)
            } else return false

            return true
        }

        override fun onMoved(
            recyclerView: androidx.recyclerview.widget.RecyclerView,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            fromPos: Int,
            target: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            toPos: Int,
            x: Int,
            y: Int
        ) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            // clearView later relies on toPos as the moved meal's index.
            posLastMove = toPos
            fromLasMove = fromPos
        }

        // Admins get four actions, and the tapped action's id is parsed and passed to onEnd.
        // Non-admins get noRightsDialog instead, and onEnd is never called. The dismiss listener
        // does nothing, so closing the dialog without choosing runs no action.
        private fun askForMerge(mealConflict: Meal, onEnd: (Int)->Unit) {
            val mealName = context?.let {
                MealPlannerUtils.Companion.MealCompleteEnum.valueOf(mealConflict.type.name)
                    .getNameForType(it, callbacks.mealsSettings) ?: ""
            }
            if(FamilyAdminRightEnum.isAdmin(callbacks.adminRights)) {
                DialogMultipleButtons.newInstance()
                    .title(getString(R.string.mealplanner_existing_meal))
                    .message(resources.getQuantityString(R.plurals.mealplanner_existing_meal_explanation, mealConflict.dishesMetaIds.size, mealName, mealConflict.dishesMetaIds.size))
                    .addAction(DialogMultipleButtons.DialogMultipleButtonsAction(getString(R.string.common_merge), R.color.common_primary, CONFLICT_MERGE))
                    .addAction(DialogMultipleButtons.DialogMultipleButtonsAction(getString(R.string.common_overwrite), R.color.black_85, CONFLICT_OVERWRITE))
                    .addAction(DialogMultipleButtons.DialogMultipleButtonsAction(getString(R.string.common_switch), R.color.black_85, CONFLICT_SWITCH))
                    .addAction(DialogMultipleButtons.DialogMultipleButtonsAction(getString(R.string.common_cancel), R.color.draladex_blue, CONFLICT_CANCEL))
                    .setDialogListener {
                        onEnd(it.toInt())
                    }
                    .setOnDismissListener { }
                    .show(activity)
            } else noRightsDialog(mealConflict)
        }

        // Swaps two meals between dates. Each meal gets a MealBean if it lacks one, dated to its
        // current day, and the serves counts are swapped so they follow the dishes. The request
        // then queues both dish moves, both bean saves and a list fetch, and on success asks for a
        // network reload.
        fun sendSwitchToServer(
            mealConflict: Meal,
            mealOldDate: DateItem,
            mealMoved: Meal,
            toDate: DateItem
        ) {
            val result = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val accessor = DataAccessFactory.getDataAccess()

            if (mealConflict.mealBean == null) {
                mealConflict.mealBean = MealBean().also {
                    it.date = formater.format(toDate)
                    it.type = mealConflict.type
                }
            }
            if (mealMoved.mealBean == null) {
                mealMoved.mealBean = MealBean().also {
                    it.date = formater.format(mealOldDate)
                    it.type = mealMoved.type
                }
            }
            // Serves swap with null treated as 0. Example: moved meal 4, conflicting meal 2 gives
            // 4 on the target-date bean and 2 on the old-date bean.
            val server = mealConflict.mealBean?.serves ?: 0
            mealConflict.mealBean?.serves = mealMoved.mealBean?.serves ?: 0
            mealMoved.mealBean?.serves = server
            accessor.mealPlannerMoveDishList( mealMoved.dishesMetaIds, formater.format(toDate), mealMoved.type, result, MultiFamilyManager.get().familyScope)
            accessor.mealPlannerMoveDishList( mealConflict.dishesMetaIds, formater.format(mealOldDate), mealConflict.type, result, MultiFamilyManager.get().familyScope)
            accessor.mealPlannerMealCreateOrUpdate(result, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(context).loggedAccountId, mealConflict.mealBean)
            accessor.mealPlannerMealCreateOrUpdate(result, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(context).loggedAccountId, mealMoved.mealBean)

            accessor.getMealPlannerMealList(
                result,
                CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope
            )
            result.addCallback({
                (activity as DataActivity).requestLoadData(CacheControl.NETWORK)
            }, { throwable ->
                GlobalExceptionHandler.get()
                    .handleException(activity as BaseActivity, throwable, false)
            })
            result.doIt()
        }

        override fun clearView(
            recyclerView: androidx.recyclerview.widget.RecyclerView,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder
        ) {
            super.clearView(recyclerView, viewHolder)
            if (posLastMove < 0 || !moving) return
            moving = false
            // The header found here fixes the day for the conflict check, the date update and the
            // reinsertion.
            var posFirstdate = getPosFirstDate()
            if (mAdapter.items[posLastMove] is Meal) {
                val current = mAdapter.items[posLastMove] as Meal
                val dateMove = (mAdapter.items[posFirstdate] as DateItem)
                val oldDate = current.date
                // The meal's date changes locally before any server reply.
                current.date = dateMove
                // Conflict
                var askUserForInteraction = false
                getMoveConflict(posFirstdate)?.let { conflict ->
                    askUserForInteraction = true

                    askForMerge(conflict, { it ->
                        if (it != CONFLICT_CANCEL) {
                            // Merge and overwrite fall through to sendMoveToServer below, while a
                            // switch sends its own combined request and returns early. Cancel only
                            // asks for a cache reload.
                            when (it) {
                                CONFLICT_MERGE -> fusionCells(posFirstdate)
                                CONFLICT_OVERWRITE -> replaceCells(posFirstdate)
                                CONFLICT_SWITCH -> {
                                    sendSwitchToServer(conflict, oldDate, current, dateMove)
                                    return@askForMerge
                                }
                                else -> {
                                }
                            }
                            sendMoveToServer(current, dateMove) {
                                // Refresh data if Switch
                                if(it == CONFLICT_SWITCH) (activity as DataActivity).requestLoadData(CacheControl.NETWORK)
                            }
                        } else {
                            (activity as DataActivity).requestLoadData(CacheControl.CACHE)
                        }
                    })
                }

                // With no conflict, the row is removed and reinserted after the header at the
                // first slot that is the list end, the next header, or a meal whose column index
                // is greater than the moved meal's. Example: with columns [breakfast, lunch,
                // dinner] and a day holding breakfast and dinner, lunch goes before dinner. A type
                // missing from columns has index -1 and goes right after the header. A drop on the
                // last row is left alone, and nothing is sent.
                if(!askUserForInteraction) {
                    var targetDate = dateMove
                    val from = posLastMove
                    if (posLastMove >= 0 && posLastMove != mAdapter.items.size - 1) {
                        val fromModel = current.copy()
                        mAdapter.items.removeAt(posLastMove)
                        var pos = posFirstdate+1
                        while (pos <= mAdapter.items.size) {
                            if (pos == mAdapter.items.size || mAdapter.items[pos] is DateItem ||
                                callbacks.mealsSettings.columns.indexOfFirst { cols -> cols.type == (mAdapter.items[pos] as Meal).type } >
                                callbacks.mealsSettings.columns.indexOfFirst { cols -> cols.type == current.type }) {
                                mAdapter.items.add(pos, fromModel)
                                mAdapter.notifyItemMoved(from, pos)
                                break
                            }
                            pos++
                        }
                        sendMoveToServer(current, targetDate)
                    }
                }
            }
        }

        // Returning 0 once after a release stops the swipe from completing, then swipeBack is
        // cleared for the next gesture.
        override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
            if (swipeBack) {
                swipeBack = false
                return 0
            }
            return super.convertToAbsoluteDirection(flags, layoutDirection)
        }

        private var buttonShowedState = ButtonsState.GONE

        // While the drag is active, this raises the elevation of group2 and shows the separator.
        // It also expands the bar when the row reaches the top, and collapses it when the row's
        // top plus 300dp comes within 50dp of the window bottom. Example: at density 2 with a
        // 1920px window, the collapse starts once y reaches 1220px. Otherwise it restores the
        // captured elevation and hides the separator.
        override fun onChildDraw(
            c: Canvas, recyclerView: androidx.recyclerview.widget.RecyclerView,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, dX: Float, dY: Float,
            actionState: Int, isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            if (isCurrentlyActive) {
                val newElevation = oldElevation * 5
                viewHolder.itemView.findViewById<Group>(R.id.group2).applyElevation(newElevation)
                viewHolder.itemView.findViewById<View>(R.id.simple_separatorelevated).visibility =
                    View.VISIBLE

                val displayMetrics = DisplayMetrics()
                activity?.let {
                    it.windowManager.defaultDisplay.getMetrics(displayMetrics)

                    val styledAttributes = it.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                    styledAttributes.recycle()
                    if ((viewHolder.itemView.y) <= 0f) {
                        callbacks.expandCollapseBar(true, true)
                    } else if (viewHolder.itemView.y + dpToPx(300f) >= it.window.decorView.height - dpToPx(
                            50f
                        )
                    ) {
                        callbacks.expandCollapseBar(false, true)
                    }
                }
                moving = true
            } else {
                viewHolder.itemView.findViewById<Group>(R.id.group2).applyElevation(oldElevation)
                viewHolder.itemView.findViewById<View>(R.id.simple_separatorelevated).visibility =
                    View.GONE
            }
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                setTouchListener(recyclerView, dX)
            }
        }

        // Every call replaces the recycler's touch listener. The listener returns false, so the
        // recycler still handles each event. A release past 300dp to the left marks the buttons
        // visible.
        @SuppressLint("ClickableViewAccessibility")
        private fun setTouchListener(recyclerView: androidx.recyclerview.widget.RecyclerView, dX: Float) {
            recyclerView.setOnTouchListener { _, event ->
                swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
                if (swipeBack) {
                    if (dX < -dpToPx(300f)) {
                        buttonShowedState = ButtonsState.VISIBLE
                    }
                    if (buttonShowedState != ButtonsState.GONE) {

                    }
                }
                false
            }
        }

        /**
         * Converts dp to pixel
         */
        fun dpToPx(dp: Float): Float {
            // Uses the fragment's display metrics; at density 2.0, 300f becomes 600f. resources
            // needs the fragment to be attached.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.displayMetrics
            )
        }

        // Caches the card elevation, then decides the drag directions. An invalid position gives
        // 0. A header gets makeFlag(DRAG, IDLE), and since IDLE is 0 that grants no directions.
        // Meals get callbacks.dragFlags and no swipe. A meal the user cannot update gets no flags,
        // and the rights dialog is shown.
        override fun getMovementFlags(
            recyclerView: androidx.recyclerview.widget.RecyclerView,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder
        ): Int {
            if(viewHolder.itemView.findViewById<View>(R.id.cardView3) != null)
                oldElevation =
                ViewCompat.getElevation(
                    viewHolder.itemView.findViewById<View>(R.id.cardView3)
                )
            if(viewHolder.adapterPosition < 0) return 0

            // Disable dateItem move
            if  (mAdapter.items[viewHolder.adapterPosition] is DateItem) {
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.ACTION_STATE_IDLE)
            }
            var flag = if (callbacks.dragFlags == 0) makeMovementFlags(0, 0)
            else makeMovementFlags(callbacks.dragFlags, 0)
            if((mAdapter.items[viewHolder.adapterPosition] as? Meal)?.let { !canUpdateMeal(it) } == true) {
                flag = makeMovementFlags(0, 0)
                noRightsDialog()
            }
            return flag
        }
    }

    /**
     * The adapter starts with an empty list that onResume fills. The date event handler first
     * removes any fragment tagged fragmentEvent with commitNow, so the removal is done before the
     * dialog is scheduled. It then shows the day's events dialog after 100 ms and keeps it so that
     * onPause can dismiss it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentMealplannerBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_mealplanner, container, false)
        mBinding = binding
        val list = ArrayList<Any>()
        mAdapter = MealPlannerAdapter(
            list, Day(Calendar.getInstance()), { meal ->
            callbacks.onMealClick(meal)
        }, { date ->
            callbacks.onDateClick(date)
        }, { date ->
            activity?.let {
                val event = it.supportFragmentManager.findFragmentByTag("fragmentEvent")
                if(event != null) { it.supportFragmentManager.beginTransaction().remove(event).commitNow() }
                Handler().postDelayed({
                    eventInDayDialog = MealplannerEventsDialog.newInstance(Day(date), false, false)
                    eventInDayDialog?.show(it.supportFragmentManager, "mpdialog")
                },100)
            }
        })
        mAdapter.isReadOnly = isReadOnly

        // The item decoration gets a transparent drawable.
        val di =
            PlannerItemDecorator(
                requireContext(),
                LinearLayout.VERTICAL
            )
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.transparent)
        drawable?.let(di::setDrawable)

        mBinding?.recycler?.apply {
            layoutManager = LockableLinearLayoutManager(
                requireContext(),
                LinearLayout.VERTICAL,
                false
            )
            addItemDecoration(di)
            ViewCompat.setNestedScrollingEnabled(this, true)
            // Attaching the helper connects _ithCallback to this recycler's touch events.
            val itemTouchHelper = ItemTouchHelper(_ithCallback)
            itemTouchHelper.attachToRecyclerView(this)

            adapter = mAdapter
        }

        return mBinding?.root
    }

    /**
     * The end date given to export is one day after secondDate. For a week starting on day D, the
     * range passed is D to D+7. The LISTS_QUANTITIES flag chooses between the in-app export dialog
     * and AddToShoppingActivity. The method returns true in every case, and does nothing if
     * parsing gives null.
     */
    fun addToShoppingList(): Boolean {
        // Build date to
        formater.parse(secondDate)?.let {
            val calend = Calendar.getInstance()
            calend.time = it
            calend.add(Calendar.DAY_OF_MONTH, +1)

            if(featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.LISTS_QUANTITIES)) {
                ExportIngredientsDialog.newInstance(firstDate, formater.format(calend.time))
                    .setOnAddedToShoppingListListener { nbIngredients, lists ->
                        context?.let {
                            BaseActivity.broadCastSnackBarText(getString(R.string.recipe_ingredient_export_success, nbIngredients, lists.getNameOrSystemName(it)), it, R.color.black_80)
                        }
                    }
                    .show(childFragmentManager, "export")
            } else {
                val intent = Intent(context, AddToShoppingActivity::class.java)
                intent.putExtra("date_from", firstDate)

                intent.putExtra(
                    "date_to",
                    formater.format(calend.time)
                )
                startActivity(intent)
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Needs both position and getCalendarForPosition. The week is seven days inclusive, and
        // secondDate is set six days after the first day.
        position?.let { pos ->
            getCalendarForPosition?.invoke(pos)?.let {
                firstDate = formater.format(it.time)

                val day1 = SerializationUtil.deserialize(SerializationUtil.serialize(it)) as Calendar
                day1.add(Calendar.DAY_OF_MONTH, 6)

                secondDate = formater.format(day1.time)

                itemList = callbacks.getMealsBetween(
                    firstDate,
                    secondDate
                )
                nbMeal = itemList.filterIsInstance<Meal>().count()
                mAdapter.setItems(itemList)
            }
        }
    }

    override fun onPause() {
        // Dismissing here keeps the events dialog from staying open over a paused page.
        eventInDayDialog?.dismiss()
        super.onPause()
    }

    companion object {
        const val ARG_CALENDAR = "CALENDAR"

        /**
         * Sets plain properties rather than fragment arguments; onResume needs position and
         * getCalendarForPosition before it can load the week.
         */
        fun newInstance(
            position: Int,
            isReadOnly: Boolean = false,
            getCalendarForPosition : (Int)-> Calendar
        ): MealPlannerFragment {
            val fragment = MealPlannerFragment()
            fragment.position = position
            fragment.getCalendarForPosition = getCalendarForPosition
            fragment.isReadOnly = isReadOnly

            return fragment
        }
    }
}
