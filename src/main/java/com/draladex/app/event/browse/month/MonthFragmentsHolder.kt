/*
 * Shows months in a swipeable pager. It also keeps the selected day code, the calendar settings,
 * the account filter and the loaded event data, so that each rebuild can give a new adapter
 * everything at once. onDataLoaded, select and filter all call setupFragment, which rebuilds the
 * adapter around the current day; onEventLoaded only stores data and forwards it to the existing
 * adapter. Swiping changes the current day code, the activity title and six week-number binding
 * variables. setupFragment does nothing until the view exists and the fragment is attached, so
 * calls made before that only store state.
 */
package com.draladex.app.event.browse.month

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.EventBrowseFragment
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.draladex.databinding.FragmentMonthsHolderBinding
import com.draladex.util.DateTimeUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar
import java.util.Date

class MonthFragmentsHolder : DataFragment<EventBrowseActivity>(), EventBrowseFragment {
    private var todayDayCode = ""
    private var currentDayCode = ""
    /**
     * Index of the middle month code. Every rebuild selects this page.
     */
    private var defaultMonthlyPage = 0
    
    private var calendarSettings: ISettingsPerFamily? = null
    /**
     * Cached copies of the last loaded data. A rebuilt adapter is seeded from them because no new
     * load is needed to trigger a rebuild.
     */
    private var mRawEvents: List<IEvent>? = null
    private var mFilterAccountId: List<Long>? = null
    
    private var mContacts: Map<MetaId, IContact> = HashMap()
    private var mPlaceNames: Map<String, String> = HashMap()
    private var mCalendarById: Map<String, CalendarBean> = HashMap()
    
    private lateinit var viewPager: ViewPager
    private var monthlyAdapter: MonthPagerAdapter? = null
    
    private var familyList: List<IExtendedFamily>? = null
    
    private lateinit var mBinding: FragmentMonthsHolderBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        todayDayCode = DateTimeUtil.formatDayCode(System.currentTimeMillis())
        // Starts on the "day_code" argument when one is given; otherwise it starts on today.
        currentDayCode = arguments?.getString("day_code") ?: todayDayCode
    }
    
    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_months_holder, container, false)
        mBinding.root.background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.fwSurface))
        viewPager  = mBinding.fragmentMonthsViewpager
        // Takes the current time modulo 100000; for example, 1700000012345 gives 12345.
        // FragmentStatePagerAdapter adds its page fragments to the container with this id.
        viewPager.id = (System.currentTimeMillis() % 100000).toInt()
        setupFragment()
        return mBinding.root
    }
    
    private fun setupFragment() {
        // Without this guard, select or filter called before onCreateView would touch an unset
        // viewPager. The stored values are applied on the later call from onCreateView.
        if(::viewPager.isInitialized && isAdded) {
            val firstDisplayedDay: Day = Day(DateTimeUtil.getDateFromDayCode(currentDayCode))
            val months: List<String> = AppWidgetUtils.getMonths(firstDisplayedDay)
            
            val supportFragmentManager = requireActivity().supportFragmentManager
            // The account filter is a constructor value, so filter can only apply a new filter by
            // building a new adapter here.
            monthlyAdapter = MonthPagerAdapter(supportFragmentManager, months, mFilterAccountId)
            // Seeds the new adapter with data that may have arrived before this rebuild, so its
            // pages do not start empty.
            monthlyAdapter!!.onEventLoaded(mCalendarById, calendarSettings, mRawEvents, familyList, mContacts)
            // For example, 13 codes give page 6, and 12 codes also give page 6.
            defaultMonthlyPage = months.size / 2
            
            viewPager.setAdapter(monthlyAdapter)
            // setupFragment runs on every rebuild. Without this call, each rebuild would add one
            // more listener, and every swipe would run all of them.
            viewPager.clearOnPageChangeListeners()
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position:Int, positionOffset:Float, positionOffsetPixels:Int) {}
                override fun onPageSelected(position:Int) {
                    // Once the swiped month's code is the current day code, getCurrentDay and
                    // getFirstVisibleDay follow the pager.
                    currentDayCode = months[position]
                    Log.d("currentDay " + firstVisibleDay)
                    val firstWeek = MonthlyCalendarDayComputer.getEmptyDays(firstVisibleDay, calendarSettings)
                    // The rows start at the first entry from getEmptyDays when it returns any;
                    // otherwise they start at the first visible day.
                    val day: Day = if(firstWeek.isEmpty()) firstVisibleDay else firstWeek[0].day
                    // Throws if toCalendar returns null.
                    val calUse = day.toCalendar()!!
                    // week numbers of the six displayed rows
                    listOf(155, 156, 157, 158, 159, 160).forEach {
                        // Each pass reads the week of year under the settings' first day of week,
                        // then moves forward one week. Six passes give six consecutive week
                        // numbers.
                        mBinding.setVariable(it, calUse.setFirstDayOfWeekFromCalendarSettings(calendarSettings).get(Calendar.WEEK_OF_YEAR))
                        calUse.add(Calendar.WEEK_OF_YEAR, 1)
                    }
                    
                    // apply changes
                    activity?.runOnUiThread {
                        val monthName = MonthlyCalendarDayComputer.getMonthName(getCurrentDay())
                        activity?.title = monthName
                    }
                    viewPager.adapter?.notifyDataSetChanged()
                }
                
                override fun onPageScrollStateChanged(state:Int) {}
            })
            // Selects the middle page after the listener is attached, so any page-selected event
            // this call fires is handled.
            viewPager.setCurrentItem(defaultMonthlyPage)
            
            //update titles
            activity?.runOnUiThread {
                // Repeats the swipe handler's title and week-number work so they are set even if
                // setCurrentItem fires no page-selected event. It also sets the week column's
                // visibility, which swiping leaves unchanged.
                val monthName = MonthlyCalendarDayComputer.getMonthName(getCurrentDay())
                val firstWeek = MonthlyCalendarDayComputer.getEmptyDays(firstVisibleDay, calendarSettings)
                val day: Day = if(firstWeek.isEmpty()) firstVisibleDay else firstWeek[0].day
                val calUse = day.toCalendar()!!
                listOf(155, 156, 157, 158, 159, 160).forEach {
                    mBinding.setVariable(it, calUse.setFirstDayOfWeekFromCalendarSettings(calendarSettings).get(Calendar.WEEK_OF_YEAR))
                    calUse.add(Calendar.WEEK_OF_YEAR, 1)
                }
                activity?.title = monthName
                
                // Null settings count as false, so the week column is hidden.
                if(calendarSettings?.calendarWeekNb == true) {
                    mBinding.layoutWeeks.visibility = View.VISIBLE
                } else {
                    mBinding.layoutWeeks.visibility = View.GONE
                }
            }
        }
    }
    
    override fun onLoadData(cacheControl: CacheControl?) {
        // no-op
    }
    
    override fun onDataLoaded() {
        // Rebuilds first so the new adapter has the current day and filter. Then it tells that
        // adapter's live pages that the data is loaded.
        setupFragment()
        monthlyAdapter?.onDataLoaded()
    }
    
    override fun onEventLoaded(
        calendarById: MutableMap<String, CalendarBean>,
        calendarSettings: ISettingsPerFamily,
        events: MutableList<IEvent>?,
        familyList: List<IExtendedFamily>?,
        contactMap: MutableMap<MetaId, IContact>,
        placeNames: MutableMap<String, String>
    ) {
        mRawEvents = events
        mCalendarById = calendarById
        this.familyList = familyList
        mContacts = contactMap
        mPlaceNames = placeNames
        // If no adapter exists yet, the cached fields above are used at the next setupFragment.
        monthlyAdapter?.onEventLoaded(calendarById, calendarSettings, events, familyList, contactMap)
        this.calendarSettings = calendarSettings
    }
    
    override fun select(day: Day?) {
        currentDayCode = DateTimeUtil.formatDayCode(day?.toDate())
        setupFragment()
    }
    
    override fun filter(filteredAccountId: List<Long>?) {
        mFilterAccountId = filteredAccountId
        setupFragment()
    }
    
    override fun getFirstVisibleDay(): Day {
        // Returns today when today's code matches the current code after the first three
        // characters. Otherwise it returns the current day.
        if(this.isNotOnTheSameMonthAsCurrentDay(this.todayDayCode)) {
            return getCurrentDay()
        }
        val currentDayDate: Date? = DateTimeUtil.getDateFromDayCode(this.todayDayCode)
        return Day(currentDayDate)
    }
    
    fun getCurrentDay(): Day {
        val currentDayDate: Date? = DateTimeUtil.getDateFromDayCode(currentDayCode)
        return Day(currentDayDate)
    }
    
    private fun isNotOnTheSameMonthAsCurrentDay(day: String?): Boolean {
        // Throws if either code is shorter than three characters. A null day gives a null suffix,
        // so the result is true.
        val currentMonth = currentDayCode.substring(3)
        val dayMonth = day?.substring(3)
        return currentMonth != dayMonth
    }
}
