/*
 * Builds the sharing step of the timetable wizard, where the user picks which profiles see the
 * timetable, and stores the chosen account ids in the timetableInput reached through
 * getCallbacks(). A new timetable, one with no metaId, starts shared with every profile key. An
 * existing one keeps its saved selection. The next button passes control back through goNext.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.task.category.list.CategoryShareMembersAdapter
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.FragmentContentShareBinding

class FragmentWizardTimetableShare : BaseFragment<TimetableWizardActions>() {
	private lateinit var mBinding: FragmentContentShareBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding: FragmentContentShareBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_content_share, container, false)
		mBinding = binding
		binding.textView15.setText(R.string.timetable_wizard_sharing_title)
		binding.textView16.setText(R.string.timetable_wizard_sharing_description)
		binding.recycler.apply {
			val context = context
			layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			// Sharing is tracked per member on this screen, so the share-to-all flag is cleared
			// every time the view is built.
			getCallbacks().timetableInput.setSharedToAll(false)
			// authorId also drives the sort below: false sorts before true, so the owner comes
			// first and the others follow by first name.
			val authorId = getCallbacks().timetable.accountId
			// the timetable owner comes first, then members by first name
			val sharedMembers = getCallbacks().profileMap?.values?.filter { it.accountId != AppPrefs.get(binding.root.context).getLoggedAccountId() }?.sortedWith(compareBy({ it.accountId != authorId }, { it.firstName }))?.toMutableList()
			if (getCallbacks().timetableInput.metaId == null) {
				// non editing mode => shared to all as default
				getCallbacks().timetableInput.sharedMemberIds = mutableSetOf()
				// This preselects every profile key, including the logged-in user, whom the
				// visible list leaves out.
				getCallbacks().timetableInput.sharedMemberIds.addAll(getCallbacks().profileMap!!.keys)
				mBinding.btnNext.text = getString(R.string.common_finish)
			}
			else {
				mBinding.btnNext.text = getString(R.string.common_save)
			}
			adapter = sharedMembers?.let {
				// The adapter receives copies: a list of the members and a set of the selected ids
				// with nulls dropped. The third set holds only authorId, or -100 when authorId is
				// null. If profileMap is null, no adapter is set.
				CategoryShareMembersAdapter(ArrayList(it),
						getCallbacks().timetableInput.sharedMemberIds?.filterNotNull()?.toHashSet(),
						hashSetOf(authorId ?: -100)) { selectedMembers: Set<Long> -> val shareMembers = HashSet(selectedMembers)
					// always share with the logged-in user
					AppPrefs.get(mBinding.root.context).loggedAccountId?.let(shareMembers::add)
					// The whole set is replaced rather than merged, so deselected members drop
					// out.
					getCallbacks().timetableInput.sharedMemberIds = shareMembers
				}
			}
		}
		mBinding.btnNext.setOnClickListener {
			getCallbacks().goNext()
		}
		return mBinding.root
	}

	override fun onResume() {
		super.onResume()
	}
}
