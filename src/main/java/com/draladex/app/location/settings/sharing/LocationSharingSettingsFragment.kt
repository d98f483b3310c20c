/*
 * Lists each other extended-family member who has a location entry, and forwards header,
 * empty-pane and row clicks to the callbacks. On resume, onLoadData queries the location and
 * family lists. The Runnable it returns stores them in fields, which onDataLoaded then reads to
 * build rows and pick the intro text. updateSharingAuthorization edits a stored location in place
 * and calls notifyDataLoaded without issuing new queries.
 */
package com.draladex.app.location.settings.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.common.data.SimpleDataRecyclerViewFragment
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.util.FamilyUtil
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.place.ILocation
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.GeolocSharingEnum

class LocationSharingSettingsFragment : SimpleDataRecyclerViewFragment<LocationSharingSettingsCallbacks, Item>() {

    override fun getViewResId(): Int =
        R.layout.location_map_sharing_settings

    /**
     * mFamily and mLocationList stay null until the Runnable from onLoadData has run, and
     * onDataLoaded and updateSharingAuthorization dereference them with !!, so those calls must
     * come after a load.
     */
    private var mFamily: ExtendedFamilyBean? = null
    private var mLocationList: List<ILocation>? = null
    private var mTxtIntro: TextView? = null

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_RESUME
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val result = super.onCreateView(inflater, container, savedInstanceState)!!

        result.findViewById<View>(R.id.conHeader).setOnClickListener { callbacks!!.onLocationSharingSettingsHeaderClick() }

        mTxtIntro = result.findViewById<View>(R.id.txtIntro) as TextView

        // Return the result
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emptyPane?.setOnClickListener { callbacks!!.onInviteClick() }
    }

    override fun onLoadData(
        dataAccess: DataAccess,
        cacheRequest: CacheRequest,
        cacheControl: CacheControl
    ): Runnable {
        // Both cache queries are issued here, but their current results are read only when the
        // returned Runnable runs, which copies the location list into a new ArrayList.
        val cLocationList: CacheResultList<ILocation, List<ILocation>> =
            dataAccess.getLocationList(cacheRequest, cacheControl)
        val cFamilyList: CacheResultList<IExtendedFamily, List<IExtendedFamily>> =
            dataAccess.getExtendedFamilyList(cacheRequest, cacheControl)

        return Runnable {
            mLocationList = ArrayList(cLocationList.current)
            mFamily = FamilyUtil.getCurrentExtendedFamily(cFamilyList.current)
        }
    }

    override fun onDataLoaded() {
        // The layout manager and adapter are created only on the first call; later calls reuse the
        // same adapter.
        var adapter = recyclerView.adapter as LocationSharingSettingsAdapter?
        if (adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(context)

            adapter = LocationSharingSettingsAdapter(context, this)
            recyclerView.adapter = adapter
        }

        val items = ArrayList<Item>()
        val loggedAccountId: Long = AppPrefsHelper.get(context).loggedAccountId!!
        // Rows keep the family member order, and the logged account gets no row. A member gets a
        // row only if some location has the same accountId, using the first match. For example,
        // members A (logged in), B and C with locations only for B give one row, for B.
        for (extendedFamilyMember in mFamily?.extendedFamilyMembers!!) {
            // Ignore logged account
            if (loggedAccountId == extendedFamilyMember.accountId) continue

            // Find if member is currently sharing location
            val location =
                mLocationList!!.firstOrNull { it.accountId == extendedFamilyMember.accountId }
            if (location != null) {
                items.add(
                    Item(
                        context,
                        location,
                        extendedFamilyMember
                    )
                )
            }
        }
        setEmpty(items.isEmpty())

        // The adapter's items are replaced only when at least one row exists. Otherwise the empty
        // pane and the empty intro text are shown.
        if (items.isEmpty()) {
            mTxtIntro!!.setText(R.string.location_map_sharingSettings_intro_empty)
        } else {
            mTxtIntro!!.setText(R.string.location_map_sharingSettings_intro)

            adapter.setItems(items)
        }
    }

    override fun onListItemClick(item: Item?) {
        if (item == null) return

        callbacks!!.onLocationSharingSettingsClick(item.member, item.location)
    }

    /**
     * Updates the first location whose accountId matches, setting the new sharing value and
     * copying the end date from the passed location, then calls notifyDataLoaded. If no accountId
     * matches, nothing is changed before that call.
     */
    fun updateSharingAuthorization(location: ILocation, sharing: GeolocSharingEnum) {
        // Modify data locally
        for (l in mLocationList!!) {
            if (l.accountId == location.accountId) {
                l.authorized = sharing
                l.authorizedEndDate = location.authorizedEndDate
                break
            }
        }

        notifyDataLoaded()
    }

    fun resetScroll() {
        recyclerView.smoothScrollToPosition(0)
    }

    companion object {
        @JvmStatic
        fun newInstance(): LocationSharingSettingsFragment {
            // The arguments bundle is empty, and the shown code reads no arguments.
            val args = Bundle()

            val fragment = LocationSharingSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
