/*
 * Runs the overall spending-limit step of a budget wizard by editing the shared budgetInput from
 * the parent class's callbacks. The Next button parses the field into budgetLimit. goToNext then
 * continues to the category-limits step, or, for a zero limit, shows a bottom sheet whose lambda
 * either returns upward when an existing budget is being edited (metaId set) or moves on to
 * sharing or all-set. Skip sets the limit to zero and inactive, then picks sharing or all-set by
 * whether profileMap holds any member besides the logged-in account. A "leaveCategLimits" flag
 * from the next step is passed upward as "leaveOverallLimits".
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.draladex.R
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.BudgetWizardOverallLimitBinding

class FragmentWizardBudgetOverallLimit : BudgetWizardParent() {

    private lateinit var mBinding: BudgetWizardOverallLimitBinding
    private var mCalendarFirstDayOfWeek = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate<BudgetWizardOverallLimitBinding>(
            inflater, R.layout.budget_wizard_overall_limit,
            container, false
        )

        // The layout is bound to the same budgetInput object the other wizard steps edit.
        mBinding.budget = callbacks.budgetInput

        mBinding.editNameEmoji.editTextView?.inputType = InputType.TYPE_CLASS_NUMBER
        mBinding.editNameEmoji.setNormalOrBig(true)

        // Pre-fills a stored limit as a Double string, so a stored 50 appears as "50.0".
        callbacks.budgetInput.budgetLimit?.toDouble()?.let {
            mBinding.editNameEmoji.text = it.toString()
        }

        mBinding.btnNext.setOnClickListener {
            // The run block gives true for non-empty text and false for empty text. The safe calls
            // give null when the view or its text is null. For example, "120" stores 120.0, ""
            // stores 0.0, and null leaves budgetLimit as it was.
            when (mBinding.editNameEmoji.editTextView?.text?.toString()?.run {
                if (isNotEmpty())
                    true
                else
                    false
            }) {
                true -> callbacks.budgetInput.budgetLimit =
                    mBinding.editNameEmoji.editTextView?.text?.toString()?.toDouble()

                false -> callbacks.budgetInput.budgetLimit = 0.0

                null -> {}
            }
            // goToNext runs after every branch, including the null one.
            goToNext()
        }
        // Skipping is only offered when creating a new budget
        mBinding.btnSkip.visibility = if (callbacks.budgetInput.metaId != null) View.GONE else View.VISIBLE
        // Skip sets the values directly and navigates without the zero-limit confirmation sheet.
        mBinding.btnSkip.setOnClickListener {
            callbacks.budgetInput.budgetLimit = 0.0
            callbacks.budgetInput.budgetLimitActive = false
            (callbacks as BudgetWizardActions).profileMap?.values?.filter { member -> member.accountId != AppPrefs.get(mBinding.root.context).loggedAccountId }
                .let {
                    // isNullOrEmpty covers both a null profileMap and a map holding only the
                    // logged-in account. For example, with {me, partner} the filter keeps partner,
                    // so the share step opens.
                    when (it.isNullOrEmpty()) {
                        false -> {
                            findNavController().navigate(
                                FragmentWizardBudgetOverallLimitDirections.actionFragmentWizardBudgetOverallLimitToFragmentWizardBudgetShare()
                            )
                        }
                        else -> {
                            // With nobody else to share with, isSharedToAll is cleared before
                            // jumping to the all-set screen.
                            callbacks.budgetInput.isSharedToAll = false
                            findNavController().navigate(
                                FragmentWizardBudgetOverallLimitDirections.actionFragmentWizardBudgetOverallLimitToFragmentWizardBudgetAllSet()
                            )
                        }
                    }
                }
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the categories step asks to leave, pass the request on to the previous step
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("leaveCategLimits")
            ?.observe(viewLifecycleOwner) {
                // The observer fires for each value posted under the key, but only true hands the
                // leave request on. Setting the flag on the previous entry lets that step react
                // once this one is popped.
                if (it == true) {
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("leaveOverallLimits", true)
                    findNavController().navigateUp()
                }
            }
    }

    private fun goToNext() {
        // The limit counts as active only when it is strictly positive, so 0.0 gives inactive and
        // 120.0 gives active.
        callbacks.budgetInput.budgetLimitActive = callbacks.budgetInput.budgetLimit!! > 0.0

        when (callbacks.budgetInput.budgetLimit == 0.0) {
            true -> {
                // The arguments are positional: titles, texts, button labels and an animation,
                // then two lambdas. The first lambda is empty and the second carries the
                // navigation below.
                GenericBottomSheetDialog(
                    true,
                    getString(R.string.error_budget_spend_limit_zero_title),
                    getString(R.string.error_budget_spend_limit_zero_description),
                    getString(R.string.common_disable),
                    getString(R.string.common_cancel),
                    R.raw.anim_face_with_monocle,
                    -1,
                    null,
                    null,
                    {},
                    {
                        // When an existing budget is edited, the sheet leaves through the same
                        // "leaveOverallLimits" hand-off used in onViewCreated instead of going
                        // forward.
                        when (callbacks.budgetInput.metaId != null) {
                            true -> {
                                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                                    "leaveOverallLimits",
                                    true
                                )
                                findNavController().navigateUp()
                            }
                            else -> {
                                (callbacks as BudgetWizardActions).profileMap?.values?.filter { member -> member.accountId != AppPrefs.get(mBinding.root.context).loggedAccountId }
                                    .let {
                                        // This is the same share-or-all-set choice as Skip, based
                                        // on whether any profile other than the logged-in account
                                        // remains.
                                        when (it.isNullOrEmpty()) {
                                            false -> {
                                                findNavController().navigate(
                                                    FragmentWizardBudgetOverallLimitDirections.actionFragmentWizardBudgetOverallLimitToFragmentWizardBudgetShare()
                                                )
                                            }
                                            else -> {
                                                callbacks.budgetInput.isSharedToAll = false
                                                findNavController().navigate(
                                                    FragmentWizardBudgetOverallLimitDirections.actionFragmentWizardBudgetOverallLimitToFragmentWizardBudgetAllSet()
                                                )
                                            }
                                        }
                                    }
                            }
                        }
                    },
                )
                    .show(childFragmentManager, "limit0")
            }
            else -> {
                // A non-zero limit goes on to per-category limits without any confirmation.
                findNavController().navigate(
                    FragmentWizardBudgetOverallLimitDirections.actionFragmentWizardBudgetOverallLimitToFragmentWizardBudgetCategoriesLimit()
                )
            }
        }
    }

    companion object {
        private const val dateformatflags = 524310
    }
}
