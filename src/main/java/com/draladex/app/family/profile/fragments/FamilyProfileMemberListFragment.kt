/*
 * Shows the members and pending invitations of the family in the current scope as one vertical
 * list. onLoadData requests the extended family list and, when the request answers, picks the
 * family for the current scope, sorts its members and invitations, and builds the adapter once.
 * onDataLoaded attaches that adapter to the recycler the first time and afterwards pushes the
 * fresh lists into it. It relies on onCreateView having set the binding. A missing family is
 * reported as a load exception, and every resume asks for a forced network reload.
 */
package com.draladex.app.family.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.DralaDexApplication
import com.draladex.app.common.data.DataFragment
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.family.profile.ProfileMemberAdapter
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.FamilyProfileMembersFragmentBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.account.IInvitation
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.core.future.IFutureCallback

class FamilyProfileMemberListFragment : DataFragment<Any>() {
    var mBinding: FamilyProfileMembersFragmentBinding? = null
    var adapter: ProfileMemberAdapter? = null
    private var mFamily: ExtendedFamilyBean? = null
    /**
     * The same list object goes to the adapter, so each load empties and refills it rather than
     * replacing it.
     */
    private val invitations: MutableList<IInvitation> = ArrayList()
    /**
     * Replaced with a newly sorted list on each load and handed to the adapter through setAll.
     */
    private var members: List<IExtendedFamilyMember> = ArrayList()
    private var canInviteFromCircles = false
    /**
     * Becomes true once the first request has been made, and stays true.
     */
    private var loadRequested = false

    override fun onLoadData(cacheControl: CacheControl) {
        // get data
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        // The first load may serve cached data; every later load forces a network fetch, even one
        // asked for before the first has answered (the resume right after the first load).
        val extendedFamilyResult = DataAccessFactory.getDataAccess().getExtendedFamilyList(cr,
                if (!loadRequested) CacheControl.CACHE_AND_NETWORK_IF_STALE else CacheControl.CACHE_AND_NETWORK_FORCE)
        loadRequested = true
        cr.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                // A null result is dropped, leaving the previous lists as they were.
                isNetwork ?: return
                canInviteFromCircles = FamilyUtil.canInviteOtherMembers(extendedFamilyResult.current, MultiFamilyManager.get().familyScope)
                mFamily = FamilyUtil.getExtendedFamily(extendedFamilyResult.current, MultiFamilyManager.get().familyScope)
                // No family for the current scope is routed through this callback's own
                // onException, so it reaches onLoadDataException.
                if (mFamily == null) {
                    onException(FizFamilyDoesNotExistException())
                    return
                }

                // Copies the family's members into a list for sorting.
                val members = mFamily!!.extendedFamilyMembers.toList()

                invitations.clear()

                // logged-in user first, then super admins, admins, members who have logged in, then by first name
                this@FamilyProfileMemberListFragment.members = members.sortedWith(compareByDescending<IExtendedFamilyMember> { AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId == it.accountId }
                        .thenByDescending { it.adminRight == FamilyAdminRightEnum.SuperAdmin }
                        .thenByDescending { it.adminRight == FamilyAdminRightEnum.Admin }
                        .thenBy { it.lastLoginDate == null }
                        .thenBy { it.firstName }).toList()

                // Invitations are sorted on their own by first name.
                invitations.addAll(mFamily!!.invitations.sortedBy { it -> it.firstname })

                // The adapter is built only on the first successful load, and later loads update
                // it through setAll in onDataLoaded.
                if (adapter == null) {
                    adapter = ProfileMemberAdapter(this@FamilyProfileMemberListFragment.members, invitations, mFamily, canInviteFromCircles)
                }
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        // The callback is registered before the request is started.
        cr.doIt()
    }

    override fun getInitialCacheControl(): CacheControl =
        CacheControl.CACHE_AND_NETWORK_FORCE

    override fun getLoadDataControl(): LoadDataControl =
        LoadDataControl.ON_CREATE

    override fun onDataLoaded() {
        // Throws if the view has not been created yet, because the binding is only set in
        // onCreateView.
        if (mBinding!!.recycler.adapter == null) {
            mBinding!!.recycler.adapter = adapter
        } else {
            adapter!!.setAll(members, invitations, mFamily, canInviteFromCircles)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached to the container here, because the fragment returns it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.family_profile_members_fragment, container, false)
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set as soon as the view exists, before any adapter is attached.
        mBinding!!.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first one, asks for a forced network reload.
        requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE)
    }
}
