/*
 * Shows one week of timetable events as a RecyclerView of date headers and event rows, and lets
 * the user drag an event under another date. The host, either the parent fragment or the activity,
 * implements TimeTableActions and supplies the events, week data, drag flags and click handling.
 * onCreateView builds the list and attaches the ItemTouchHelper callback, and onResume fills the
 * adapter from the host. When a drag ends, clearView rewrites the event's dates to the date header
 * it landed under and removes the row. It then calls sendMoveToServer, which on success starts a
 * calendar sync and asks TimeTableActivity to reload.
 */
package com.draladex.app.timetables

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.mealplanner.LockableLinearLayoutManager
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.timetables.model.DateItemTimeTable
import com.draladex.app.timetables.model.TimeTableModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TimetableWithEvents
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.FragmentMealplannerBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.SyncAdapter
import com.draladex.util.SerializationUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.applyElevation
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import java.text.SimpleDateFormat
import java.util.Calendar

class TimeTableFragment : Fragment() {
    /**
     * Set in onCreateView; the adapter getter checks isInitialized before attaching itself to the
     * recycler.
     */
    lateinit var mBinding: FragmentMealplannerBinding
    lateinit var firstDay: Calendar

    private var callbacks: TimeTableActions? = null
    /**
     * Start of the shown week in yyyy-MM-dd form; secondDate is the same date plus seven days.
     */
    private var firstDate: String = String()
    private var secondDate: String? = null
    /**
     * Passed to the host with every event click; null until loadDatatFromCallbacks finds a week.
     */
    private var timetableWeek: TimetableWithEvents.TimetableWeek? = null
    private lateinit var itemList: ArrayList<Any>
    private val formater = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Index of this page, read from the arguments on each load; -1 when absent.
     */
    private var position=-1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements TimeTableActions takes precedence over the host
        // context, and attaching fails with an exception when neither implements it.
        callbacks = (parentFragment as? TimeTableActions) ?:
        ((context as? TimeTableActions) ?: throw IllegalArgumentException("Parent must implement TimeTableActions"))
    }

    override fun onDetach() {
        // Cleared so that any later host call through the safe calls below does nothing.
        callbacks = null
        super.onDetach()
    }

    companion object {

        private const val ARG_CALENDAR = "CALENDAR"
        private const val ARG_POSITION = "POSITION"

        /**
         * The day and position go into the arguments bundle so they survive recreation;
         * loadDatatFromCallbacks reads them back.
         */
        fun newInstance(day: Calendar, position:Int, callbacks: TimeTableActions): TimeTableFragment {
            val args = Bundle().apply {
                putSerializable(ARG_CALENDAR, day)
                putInt(ARG_POSITION, position)
            }
            return TimeTableFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Copies the event's fields into an EventInputBean and saves it for all occurrences
     * (RecurrencyActionOptionEnum.All). With a null event, isPrivate becomes false and isToAll
     * true. Both callbacks are attached before doIt is called.
     */
    private fun sendMoveToServer(event: IEvent?, callback: ()-> Unit = {}) {
        val apiClientRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(MultiFamilyManager.get().familyScope))
        val dataAccess = DataAccessFactory.getDataAccess()
        val eventInputBean=EventInputBean().apply {
            isPrivate=event?.isPrivate==true
            isToAll=event?.isToAll?:true
            calendarId=event?.calendarId
            metaId=event?.metaId
            startDate=event?.startDate
            endDate=event?.endDate
            text=event?.text
        }
        dataAccess.eventCreateOrUpdate(apiClientRequest, RecurrencyActionOptionEnum.All, eventInputBean, AppPrefsHelper.get(this.context).loggedAccountId, null, null)
        apiClientRequest.addCallback({
            // Success work runs on the UI thread; if the fragment has no activity by then, neither
            // the sync nor the callback runs.
            activity?.runOnUiThread {
                SyncAdapter.requestCalendarSync(mBinding.root.context, MultiFamilyManager.get().familyScope, false)
                callback.invoke()
            }
        }, { e ->
            activity?.let { GlobalExceptionHandler.get().handleException(it as BaseActivity, e, false) }
        })
        apiClientRequest.doIt()
    }

    /**
     * Becomes VISIBLE once a swipe is released more than 300dp to the left.
     */
    enum class ButtonsState {
        GONE,
        VISIBLE
    }

    private val _ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {

        private var swipeBack: Boolean = false
        private var buttonShowedState: ButtonsState = ButtonsState.GONE
        // Set while a row is being dragged and consumed by clearView, so only a real drag leads to
        // a server update.
        var moving = false
        // Elevation of the touched row's cardView3, captured in getMovementFlags and restored when
        // the drag ends.
        private var oldElevation: Float = 0.toFloat()
        var fromLasMove = -1
        // Source and target positions of the most recent onMoved step; -1 means no move happened
        // during this gesture.
        var posLastMove = -1

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)

            // When the gesture goes idle, each row that is not a DateItem is rebound. The notify
            // calls are posted so they run outside the current touch handling.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                adapter.items.forEachIndexed { index, any ->
                    if (any !is DateItem)
                        mBinding.recycler.post {
                            adapter.notifyItemChanged(index)
                        }
                }
            }
        }

        // Converts dp to pixels using the screen density, e.g. 300dp at density 2 gives 600px.
        fun dpToPx(dp: Float): Float {
            val r = resources
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics)
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            // While the finger is down, group2 is raised to five times the card's elevation and
            // the elevated separator is shown, e.g. a card at 2 gets 10.
            if (isCurrentlyActive) {
                val newElevation = oldElevation
                val groupV2 = viewHolder.itemView.findViewById<Group>(R.id.group2)
                groupV2?.applyElevation(newElevation * 5)
                viewHolder.itemView.findViewById<View>(R.id.simple_separatorelevated)?.visibility = View.VISIBLE

                val displayMetrics = DisplayMetrics()
                activity?.let {
                    it.windowManager
                        .defaultDisplay
                        .getMetrics(displayMetrics)

                    val touchSlopArray = it.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                    touchSlopArray.recycle()
                }

                moving = true
            } else {
                // After release, both are put back to the saved elevation and the separator is
                // hidden.
                val groupV2 = viewHolder.itemView.findViewById<Group>(R.id.group2)
                groupV2.applyElevation(oldElevation)
                viewHolder.itemView.findViewById<View>(R.id.simple_separatorelevated).visibility = View.GONE
            }
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                setTouchListener(recyclerView, dX)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun setTouchListener(recyclerView: RecyclerView, dX: Float) {
            // Returning false leaves the touch for the RecyclerView to handle as usual.
            recyclerView.setOnTouchListener { _, event ->
                swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
                if (swipeBack) {
                    // A negative dX is a leftward swipe; the threshold is 300dp converted to
                    // pixels.
                    if (dX < -dpToPx(300f)) {
                        buttonShowedState = ButtonsState.VISIBLE
                    }

                    if (buttonShowedState != ButtonsState.GONE) {

                    }
                }
                false
            }
        }


        // Walks up from the drop position to the nearest date header, e.g. for [date, event, date,
        // event] with posLastMove 3 it returns 2; -1 if no header lies above.
        fun getPosFirstDate(): Int {
            for (pos in posLastMove downTo 0) {
                if (adapter.items[pos] is DateItemTimeTable) {
                    return pos
                }
            }
            return -1
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Acts only after a drag that both moved and reached onMoved; posLastMove is reset at
            // the end either way.
            if (posLastMove >= 0 && moving) {
                moving = false
                val posFirstDate = getPosFirstDate()
                if (adapter.items[posLastMove] is TimeTableModel) {
                    val recipe = adapter.items[posLastMove] as TimeTableModel
                    val oldEvent = SerializationUtil.deserialize(SerializationUtil.serialize(recipe.event?.originalEvent)) as IEvent?
                    val dateItem: DateItemTimeTable = adapter.items[posFirstDate] as DateItemTimeTable

                    // A drop onto the last row is not sent.
                    if (posLastMove >= 0 && posLastMove != adapter.items.size - 1) { // check is not the last line
                        val cs = Calendar.getInstance()
                        val ce = Calendar.getInstance()
                        oldEvent?.startDate?.let { cs.timeInMillis = it.time }
                        oldEvent?.endDate?.let { ce.timeInMillis = it.time }
                        // Compares only the day of month, so an event from 23:00 to 01:00 the next
                        // day counts as spanning two days.
                        val isSameDay = cs.get(Calendar.DAY_OF_MONTH) == ce.get(Calendar.DAY_OF_MONTH)

                        // Calendar.set(year, month, date) replaces the date but keeps the original
                        // time of day.
                        cs.set(dateItem.referenceDay.year, dateItem.referenceDay.month, dateItem.referenceDay.day)
                        ce.set(dateItem.referenceDay.year, dateItem.referenceDay.month, dateItem.referenceDay.day)
                        // For a two-day event dropped on day D at 23:00–01:00, both calendars
                        // first land on D. If the model's start is after the original start, the
                        // start moves back to D-1; otherwise the end moves forward to D+1.
                        if (!isSameDay) {
                            if (recipe.event?.startDate?.after(oldEvent?.startDate) == true) cs.add(Calendar.DATE, -1)
                            else ce.add(Calendar.DATE, 1)
                        }
                        oldEvent?.startDate?.time = cs.timeInMillis
                        oldEvent?.endDate?.time = ce.timeInMillis

                        val orginDate = oldEvent?.startDate?.time
                        // The row leaves the list right away; the reload after a successful save
                        // brings the list back in line with the server.
                        adapter.items.removeAt(posLastMove)
                        adapter.notifyItemRemoved(posLastMove)
                        // On success the host is cast to TimeTableActivity and asked to reload,
                        // using cached data unless it is stale.
                        sendMoveToServer(oldEvent) {
                            (activity!! as TimeTableActivity).requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
                        }
                    }
                }
            }
            posLastMove = -1
        }

        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            // Only the last step is kept, so posLastMove is where the row finally sits when
            // clearView runs.
            posLastMove = toPos
            fromLasMove = fromPos
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Row 0 can never be a drop target.
            if (target.adapterPosition == 0) {
                return false
            }
            val migrating = adapter.items[viewHolder.adapterPosition]

            // Moving to dateItemTimeTable
            if (adapter.items[target.adapterPosition] is DateItemTimeTable && target.adapterPosition != adapter.items.size - 1) {
                adapter.items.removeAt(viewHolder.adapterPosition)

                adapter.items.add(target.adapterPosition, migrating)

                adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }
            return false
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            if (viewHolder.itemView.findViewById<View>(R.id.cardView3) != null)
                // The elevation is recorded here because this runs when a drag starts, before
                // onChildDraw changes it.
                oldElevation = ViewCompat.getElevation(viewHolder.itemView.findViewById<View>(R.id.cardView3))
            // A row without an adapter position (for example, one being removed) cannot be moved.
            if (viewHolder.adapterPosition < 0)
                return 0
            // date items, and all items when dragging is disabled, get no movement directions
            return when (adapter.items[viewHolder.adapterPosition] is DateItemTimeTable) {
                true -> ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0)
                else -> {

                    if(callbacks?.getDragFlags()==0){
                        ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0)
                    }else{
                        // Drag directions for event rows come from the host; swipe directions are
                        // always 0.
                        ItemTouchHelper.Callback.makeMovementFlags(callbacks?.getDragFlags() ?: 0, 0)
                    }

                }
            }
        }

        override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
            // After a swipe is released, the next direction check returns 0 once, which stops the
            // swipe from completing; the flag is cleared so later checks work normally.
            if (swipeBack) {
                swipeBack = false
                return 0
            }
            return super.convertToAbsoluteDirection(flags, layoutDirection)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }
    private var mAdapter: TimeTableAdapter? = null
    private val adapter: TimeTableAdapter
        get() {
            // Created once with an empty list. If the view already exists, the adapter attaches
            // itself to the recycler; otherwise onCreateView attaches it.
            if (mAdapter == null) {
                mAdapter = TimeTableAdapter(ArrayList(), onEventClick = {
                    callbacks?.onEventClick(it.event, timetableWeek)
                }, onDateClick = {
                    callbacks?.onDateClick(it.referenceDay.toCalendar())
                })
                if (::mBinding.isInitialized) mBinding.recycler.adapter = mAdapter
            }
            return mAdapter!!
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mealplanner, container, false)
        // Read after inflating so the getter can attach the adapter to the new binding.
        val timeTableAdapter = adapter
        val dividerItemDecoration = TimeTableItemDecorator(requireContext(), DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(requireContext(), R.drawable.transparent)?.let { this.setDrawable(it) }
        }
        mBinding.recycler.apply {
            // Vertical and not reversed, so the first item (the protected row 0) is at the top.
            layoutManager = LockableLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
        mBinding.recycler.addItemDecoration(dividerItemDecoration)
        mBinding.recycler.isNestedScrollingEnabled = true

        // The helper is attached after the adapter is set so it works with the current items.
        val touchHelper = ItemTouchHelper(_ithCallback)
        (mBinding.recycler).adapter = timeTableAdapter
        touchHelper.attachToRecyclerView(mBinding.recycler)

        return mBinding.root
    }
    fun loadDatatFromCallbacks(adapter: TimeTableAdapter) {
        callbacks?.let {
            // Needs ARG_CALENDAR in the arguments, and the host must already be attached; with no
            // host, nothing loads.
            val calendar = arguments!!.getSerializable(ARG_CALENDAR) as Calendar
            position = arguments?.getInt(ARG_POSITION)?: -1

            // The add button is shown only when the current timetable has no iCal subscription
            // URL.
            adapter.showAddButton = it.getCurrentTimetable()?.icalSubscriptionUrl.isNullOrBlank()

            firstDate = formater.format(calendar.time)!!
            // Seven days are added to a separate Calendar from the round trip, e.g. a week
            // starting on the 1st gives the 8th.
            secondDate = formater.format((SerializationUtil.deserialize(SerializationUtil.serialize(calendar)) as Calendar).apply { add(Calendar.DATE, 7) }.time)!!

            itemList=it.getEventsForPosition(position) ?: ArrayList()
            // The week is found through the week index of firstDate, so it follows the calendar
            // stored in the arguments.
            timetableWeek = it.getTimetableWeekForWeekIndex(it.getWeekindexForDate(firstDate))
            adapter.setItems(itemList)
            it.getCurrentTimetableCalendar()?.let { it1 -> adapter.setTimetableCalendar(it1) }
        }
    }


    override fun onResume() {
        super.onResume()
        // Reloads every time the page becomes visible, so changes made by the host show up.
        loadDatatFromCallbacks(adapter)
    }
    fun onResume(calendar: Calendar) {
        // Replaces the stored start day, so the next load uses the new week.
        arguments?.putSerializable(ARG_CALENDAR, calendar)
        super.onResume()
    }
}
