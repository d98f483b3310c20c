/*
 * Loads the logged account, the circle list and the invitation list in one cached request. It then
 * builds rows for the members of every circle other than the current family scope. A member is
 * marked invited when their account has a pending invitation token or already belongs to the scope
 * circle. Tapping invite sends a new invitation by account id, invalidates the cached circle and
 * invitation lists, and on success marks that member invited in place. mAdapter is lateinit and is
 * created in onViewCreated, so data must not be bound before the view exists.
 */
package com.draladex.app.invitation.othercircles

import android.os.Bundle
import android.view.View
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.family.list.FamilyListSectionHeader
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.RequestWithDialog
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.account.IFamilyApiFutured
import com.dranero.fiz.api.account.IInvitation
import com.dranero.fiz.core.future.IFutureCallback

class InvitationFromCirclesFragment : DataRecyclerViewFragment<InvitationFromCirclesCallbacks, String>() {

	// MODELS + ADAPTERS
	private var mLoggedAccount: IAccount? = null
	private lateinit var mAdapter: CircleMemberAdapter
	private var mCirclesList: List<IExtendedFamily> = ArrayList()
	private var mInvitationList: List<IInvitation>? = null


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		mAdapter = CircleMemberAdapter(ArrayList<Any>()) { onInviteClick(it) }
		recyclerView.adapter = mAdapter
	}

	override fun onLoadData(cacheControl: CacheControl) {
		//Récupération du compte
		val reqBuilder = ApiClientRequestFactory.newRequest()
		val request = DataAccessFactory.newCacheRequest(reqBuilder)
		val dataAccess = DataAccessFactory.getDataAccess()
		val r01_account = dataAccess.getLoggedAccount(request, cacheControl)
		val r02_circleList = dataAccess.getExtendedFamilyList(request, cacheControl)
		val r03_invitationList = dataAccess.getInvitationList(request, cacheControl)
		// All three fields are assigned before notifyDataLoaded, since onDataLoaded dereferences
		// mInvitationList and mLoggedAccount with !!.
		request.addCallback({
			mLoggedAccount = r01_account.current
			mCirclesList = r02_circleList.current
			mInvitationList = r03_invitationList!!.current
			notifyDataLoaded()
		}, { onLoadDataException(it) })
		request.addObserver(this)
		request.doIt()
	}

	override fun onDataLoaded() {
		//Sections pour les circles
		val items = ArrayList<Any>()
		// Collects every account id that should show as already invited, from two sources:
		// invitation tokens and the members of the current scope circle.
		val alreadyAddedContact = HashSet<Long>(10)
		for (invitation in mInvitationList!!) {
			val accountId = invitation.token?.accountId
			if (accountId != null) {
				alreadyAddedContact.add(accountId)
			}
		}
		for (family in mCirclesList) {
			// metaId is compared as a string with the family scope; only the first matching circle
			// is used because of the break.
			if (family.metaId.toString() == MultiFamilyManager.get().getFamilyScope()) {
				for (member in family.extendedFamilyMembers) alreadyAddedContact.add(member.accountId)
				break
			}
		}
		for (family in mCirclesList) {
			if (family.metaId.toString() != MultiFamilyManager.get().getFamilyScope()) {  //Si le circle est different du family scope, on sait deja que les membres sont dans la famille
				// A header is added only for circles with more than one member. For example, a
				// circle holding the user and one other person gets a header and one row. A
				// one-member circle gets no header, so its member falls under the previous header.
				if (family.extendedFamilyMembers.size > 1) {
					items.add(FamilyListSectionHeader(family.name))
				}
				for (member in family.extendedFamilyMembers) {
					val memberId = member.accountId
					// Skips the logged account, so a circle whose only other entry is the user
					// adds at most its header.
					if (!(mLoggedAccount!!.accountId == memberId)) {
						// Skip the logged account
						items.add(member)
					}
				}
			}
		}
		// The ids are set before setItems, because only setItems triggers the redraw that applies
		// them.
		mAdapter.setAlreadyAddedContactList(alreadyAddedContact)
		mAdapter.setItems(items)
		mAdapter.notifyDataSetChanged()
	}

	private fun onInviteClick(iExtendedFamilyMember: IExtendedFamilyMember) {
		val req = ApiClientRequestFactory.newRequest()
		val dataAccess = DataAccessFactory.getDataAccess()
		// forceNetworkCall plus the two INVALIDATE calls on the same cache request make later
		// loads fetch fresh circle and invitation lists.
		val cache = DataAccessFactory.newCacheRequestBuilder(req).forceNetworkCall().build()
		dataAccess.getExtendedFamilyList(cache, CacheControl.INVALIDATE)
		dataAccess.getInvitationList(cache, CacheControl.INVALIDATE)
		// Only the member's account id is supplied; every other field of the invitation is null or
		// false.
		req.getStub(IFamilyApiFutured::class.java).sendNewInvitation(null, null, iExtendedFamilyMember.accountId, null, null, null, null, null, false, false)
		val cb: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
			override fun onResult(aBoolean: Boolean?) {
				shortToast(R.string.invitation_wizard_send_success)
				//On refresh directement la liste en tant que contact invité
				mAdapter.addAlreadyInvitedContactId(iExtendedFamilyMember.accountId)
			}
			override fun onException(e: Exception) {
				// Failures are logged and shown through the host activity; the cast requires the
				// host to be a BaseActivity.
				Log.w(e, "onException")
				(activity as BaseActivity).errorMessage(e)
			}
		}
		val requestWithDialog = RequestWithDialog.getBuilder()
			.messageOngoing(R.string.invitation_wizard_sending)
			.callback(cb)
			.build()
		// Runs the cache request with a progress dialog showing the sending message; cb receives
		// the result or exception.
		requestWithDialog.doIt(activity as BaseActivity, cache)
	}

}
