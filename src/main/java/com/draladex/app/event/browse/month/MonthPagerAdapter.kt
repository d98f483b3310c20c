/*
 * Creates one month page for each code in the list, using a FragmentStatePagerAdapter, and keeps
 * the latest event data so that new pages start with it. A SparseArray keyed by position tracks
 * the live page fragments: getItem and instantiateItem add entries, and destroyItem removes them.
 * This lets onEventLoaded and onDataLoaded reach every registered page. The code list and the
 * account filter stay fixed for the adapter's lifetime.
 */
package com.draladex.app.event.browse.month

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.settings.ISettingsPerFamily

class MonthPagerAdapter(
    fm:           FragmentManager,
    private val mCodes:   List<String>,
    private val mFilterAccountId: List<Long>?
) : FragmentStatePagerAdapter(fm) {

    /**
     * Stays null until the first onEventLoaded. Pages created before then receive nulls.
     */
    private var calendarSettings: ISettingsPerFamily? = null
    private var mRawEvents:    List<IEvent>? = null
    /**
     * Keyed by page position, so later data can be pushed to every page that currently exists.
     */
    private val mFragments = SparseArray<MonthFragment>()
    private var mContacts: Map<MetaId, IContact>? = null
    private var mCalendarById: Map<String, CalendarBean> = HashMap()
    private var familyList: List<IExtendedFamily>? = null

    override fun getCount(): Int {
        return mCodes.size
    }

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("day_code", mCodes[position])
        if (mFilterAccountId != null) {
            // Written only when the filter is non-null. An empty filter list still writes an empty
            // array under the key.
            bundle.putLongArray("filter_id", mFilterAccountId.toLongArray())
        }
        val fragment = MonthFragment()
        // Seeds the page with the current data before returning it, so it does not wait for the
        // next onEventLoaded.
        fragment.onEventLoaded(mCalendarById, calendarSettings, mRawEvents, familyList, mContacts)
        fragment.arguments = bundle
        mFragments.put(position, fragment)

        return fragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass can return a fragment restored from saved state without calling getItem.
        // Registering here makes sure such pages also receive later data.
        val item = super.instantiateItem(container, position)
        if (item is MonthFragment) {
            mFragments.put(position, item)
        }
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Unregisters the page before it is destroyed, so later pushes skip it.
        mFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    fun onEventLoaded(
        calendarById: Map<String, CalendarBean>,
        calendarSettings: ISettingsPerFamily?,
        events: List<IEvent>?,
        familyList: List<IExtendedFamily>?,
        contactMap: Map<MetaId, IContact>) {
        mRawEvents = events
        mCalendarById = calendarById
        this.familyList = familyList
        mContacts = contactMap
        this.calendarSettings = calendarSettings
        // Reaches every fragment that currently exists in the pager, not only the visible pages.
        for (i in 0 until mFragments.size()) {
            // Passes the method's arguments, which are the same values just stored in the fields.
            mFragments.valueAt(i).onEventLoaded(calendarById, calendarSettings, events, familyList, contactMap)
        }
    }

    fun onDataLoaded() {
        // Notifies only the registered pages. Pages created later start from the stored fields
        // instead.
        for (i in 0 until mFragments.size()) {
            mFragments.valueAt(i).onDataLoaded()
        }
    }
}
