package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.task.category.list.CategoryShareMembersAdapter
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.FragmentContentShareBinding

/**
 * Wizard step 5: the members the budget is shared with. The logged-in user is always in the
 * shared set and is not listed. A new budget starts shared with every member and goes on to the
 * all-set screen; an existing one (opened from the settings) goes back with the new selection.
 */
class FragmentWizardBudgetShare : BudgetWizardParent() {
    private lateinit var mBinding: FragmentContentShareBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_content_share, container, false)
        mBinding.textView15.setText(R.string.budget_wizard_sharing_title)
        mBinding.textView16.setText(R.string.budget_wizard_sharing_description)

        val budgetInput = callbacks.budgetInput
        val loggedAccountId = AppPrefs.get(mBinding.root.context).loggedAccountId
        val profileMap = callbacks.profileMap ?: emptyMap()

        // Shared to all (or not set yet) is shown as every member checked; from here on the sharing
        // is carried by sharedMemberIds only.
        if ((budgetInput.metaId == null && budgetInput.isSharedToAll != false) || budgetInput.isSharedToAll == true || budgetInput.sharedMemberIds == null) {
            budgetInput.sharedMemberIds = profileMap.keys.toMutableSet()
        }
        budgetInput.isSharedToAll = false
        loggedAccountId?.let { budgetInput.sharedMemberIds.add(it) }

        mBinding.btnNext.text = getString(if (budgetInput.metaId == null) R.string.common_continue else R.string.common_save)

        val members = ArrayList(profileMap.values.filter { it.accountId != loggedAccountId }.sortedBy { it.firstName })
        mBinding.recycler.layoutManager = LinearLayoutManager(mBinding.root.context, RecyclerView.VERTICAL, false)
        mBinding.recycler.adapter = CategoryShareMembersAdapter(
            members,
            budgetInput.sharedMemberIds?.filterNotNull()?.toHashSet()
        ) { shareMembers: Set<Long> ->
            // always shared with the logged-in user
            val ids = HashSet(shareMembers)
            loggedAccountId?.let(ids::add)
            budgetInput.sharedMemberIds = ids
        }

        mBinding.btnNext.setOnClickListener {
            if (budgetInput.metaId != null) {
                findNavController().navigateUp()
            } else {
                findNavController().navigate(FragmentWizardBudgetShareDirections.actionFragmentWizardBudgetShareToFragmentWizardBudgetAllSet())
            }
        }
        return mBinding.root
    }
}
