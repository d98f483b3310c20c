/*
 * Runs the budget-wizard step where the user gives expense categories their own spending limits
 * and sees how much of the overall budget is left to allocate. onCreateView builds the list
 * adapter, fills in defaults on the shared budgetInput, and wires up the scroll header and the
 * next button. onViewCreated then loads the adapter from the category LiveData. Every limit change
 * recalculates the header through setLimitsHeader. The next button either closes the keyboard or
 * checks the summed limits against the budget before goToNext picks the next destination, and the
 * keyboard callback swaps the button label and clears the adapter's selection.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.fragments.TransactionCategoryEditFragment
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.TextAndEmojiBottomsheet
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.BudgetWizardCategoriesLimitBinding
import com.draladex.databinding.DatabindingAdapter
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.animateHeight
import com.draladex.view.extensions.dpToPx
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionType
import java.util.Currency
import java.util.Locale

class FragmentWizardBudgetCategoriesLimit : BudgetWizardParent() {

	companion object {
		@Suppress("unused")
		private const val dateformatflags = 524310
	}

	private lateinit var mBinding: BudgetWizardCategoriesLimitBinding

	private lateinit var adapter: BudgetSetupCategoriesLimitAdapter

	/**
	 * True while the header is expanded to action-bar height, so that scrolling back up collapses
	 * it once instead of on every scroll event.
	 */
	var barShown = false

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.budget_wizard_categories_limit, container, false)

		adapter = BudgetSetupCategoriesLimitAdapter(mBinding.recycler, items = arrayListOf(),
				onNewClicked = {
					TextAndEmojiBottomsheet(getString(R.string.new_category)) { emoji, text ->
						val tcb = BudgetCategoryBean()
						tcb.name = text
						tcb.emoji = emoji
						// The new category is typed as an expense so that it passes the
						// expense-only filter in onViewCreated when the list reloads.
						tcb.budgetTransactionType = BudgetTransactionType.EXPENSE

						// A blank name closes the sheet without saving anything.
						if(!tcb.name.isNullOrBlank()) {
							TransactionCategoryEditFragment.saveCateg(activity as BudgetActivity, childFragmentManager, tcb) {}
						}

					}.show(childFragmentManager, "newcateg")
				},
				onLimitsChanged = { setLimitsHeader() }
		)

		// The limit map and the currency are filled in before binding because setLimitsHeader and
		// the next button read both directly; with a US default locale, for example, the currency
		// becomes USD.
		if (callbacks.budgetInput.budgetCategoryLimits == null) {
			callbacks.budgetInput.budgetCategoryLimits = hashMapOf()
		}

		if (callbacks.budgetInput.currencyCode == null) {
			callbacks.budgetInput.currencyCode = Currency.getInstance(Locale.getDefault()).currencyCode
		}

		mBinding.budget = callbacks.budgetInput

		setLimitsHeader()

		mBinding.nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
			override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

				// Beyond 200 dp of scroll the header grows to the theme's actionBarSize over 300
				// ms; this branch runs again on each scroll event above that point.
				if (mBinding.nestedScrollView.scrollY > dpToPx(200)) {
					barShown = true
					val tv = TypedValue()
					if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
						val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
						mBinding.header.animateHeight(300, actionBarHeight.toFloat()) {}
					}
				} else {
					if (barShown) {
						barShown = false
						mBinding.header.animateHeight(300, 0f) {}
					}
				}
			}
		})

		mBinding.recycler.layoutManager = LinearLayoutManager(mBinding.root.context, RecyclerView.VERTICAL, false)
		mBinding.recycler.adapter = adapter
		mBinding.btnNext.setOnClickListener {
			// While the keyboard is open, a tap only dismisses it; the limits are checked on the
			// next tap.
			if (isKeyboardOpened) {
				KeyboardUtil.hideKeyboard(activity)
			} else {

				val allocated = callbacks.budgetInput.budgetCategoryLimits.values.sum()
				// The category-limit flag is set only when at least one category has a positive
				// limit.
				callbacks.budgetInput.budgetLimitCategoryActive = allocated > 0


				// For example, with a budget of 500 and limits summing to 650, the title reports
				// an overshoot of 150. Proceeding raises the budget to 650 and continues, while
				// cancelling leaves everything unchanged and stays on this step.
				if (allocated > callbacks.budgetInput.budgetLimit) {
					GenericBottomSheetDialog(
							false,
							getString(R.string.error_budget_category_limit_exceeded_title, DatabindingAdapter.getFormatedPrice(allocated - callbacks.budgetInput.budgetLimit, false, callbacks.budgetInput.currencyCode)),
							getString(R.string.error_budget_category_limit_exceeded_description,
									DatabindingAdapter.getFormatedPrice(allocated, false, callbacks.budgetInput.currencyCode),
									DatabindingAdapter.getFormatedPrice(callbacks.budgetInput.budgetLimit, false, callbacks.budgetInput.currencyCode)),
							getString(R.string.common_proceed),
							getString(R.string.common_cancel),
							R.raw.anim_face_with_monocle,
							-1,
							null,
							null,
							{},
							{
								callbacks.budgetInput.budgetLimit = allocated
								// The adapter is refreshed and the bean rebound so that the rows
								// and the header show the raised budget before navigating.
								adapter.notifyDataSetChanged()
								mBinding.budget = callbacks.budgetInput

								setLimitsHeader()

								goToNext()
							}).show(childFragmentManager, "limitexceed")

				} else {
					goToNext()
				}

			}
		}

		return mBinding.root
	}

	fun goToNext() {
		if (callbacks.budgetInput.metaId != null) {
			//if we are editing an existing budget, instead of moving to the Share step, we put a flag and go back.
			findNavController().previousBackStackEntry?.savedStateHandle?.set("leaveCategLimits", true)
			findNavController().navigateUp()
		} else {
			// If the profile map is null or holds no account other than the logged-in one, there
			// is no one to share with, so the share step is skipped and sharing is turned off.
			if ((callbacks as BudgetWizardActions).profileMap?.values?.filter { it.accountId != AppPrefs.get(mBinding.root.context).loggedAccountId }.isNullOrEmpty()) {
				callbacks.budgetInput.isSharedToAll = false
				val action = FragmentWizardBudgetCategoriesLimitDirections.actionFragmentWizardBudgetCategoriesLimitToFragmentWizardBudgetAllSet()
				findNavController().navigate(action)
			} else {
				val action = FragmentWizardBudgetCategoriesLimitDirections.actionFragmentWizardBudgetCategoriesLimitToFragmentWizardBudgetShare()
				findNavController().navigate(action)
			}
		}
	}

	fun scrollToFocusedView() {
		// The 200 ms delay lets the layout settle after the keyboard opens. The view then scrolls
		// 40 dp whenever the selected row is not the last fully visible position.
		mBinding.nestedScrollView.postDelayed({
			if (activity?.let { it.currentFocus } != null) {
				val selected = adapter.selected

				val avis = (mBinding.recycler.layoutManager as LinearLayoutManager?)?.findLastCompletelyVisibleItemPosition()
				if (avis != selected) {
					mBinding.nestedScrollView
							.scrollBy(0, dpToPx(40).toInt())
				}
			}
		}, 200)
	}

	override fun onKeyboardOpenEvent(isOpen: Boolean) {
		super.onKeyboardOpenEvent(isOpen)
		if (!isOpen) {
			// -1 marks that no row is selected once the keyboard closes.
			adapter.selected = -1
			mBinding.btnNext.text = getString(R.string.common_continue)
		} else {
			scrollToFocusedView()
			mBinding.btnNext.text = getString(R.string.common_done)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		callbacks.budgetViewModel.budgetCategoryListLiveData.observe(viewLifecycleOwner, {
			//Init the adapter with the data
			adapter.budgetInputBean = callbacks.budgetInput
			// The list is rebuilt on every emission with visible expense categories only, followed
			// by a trailing bean that carries only the new-category label.
			adapter.items.clear()
			adapter.items.addAll(it.filter { it.budgetTransactionType == BudgetTransactionType.EXPENSE && it.isHidden == false })
			adapter.items.add(BudgetCategoryBean().apply {
				name = getString(R.string.new_category)
			})
			adapter.notifyDataSetChanged()
		})


	}

	private fun setLimitsHeader() {
		val allocated = callbacks.budgetInput.budgetCategoryLimits.values.sum()
		mBinding.totalLimit = allocated
		mBinding.percent = (allocated / callbacks.budgetInput.budgetLimit * 100).toInt()

		// With a budget of 500, limits of 650 show the exceeded text with 150, and limits of 300
		// show 200 left to allocate.
		mBinding.textCategLimit = if (allocated > callbacks.budgetInput.budgetLimit) {
			// Negating (limit minus allocated) turns the overshoot into a positive amount for
			// display.
			getString(R.string.budget_setup_limit_category_indicator_limit_exceeded, DatabindingAdapter.getFormatedPrice(-(callbacks.budgetInput.budgetLimit - allocated), false, callbacks.budgetInput.currencyCode))
		} else {
			getString(R.string.budget_setup_limit_category_indicator_left_to_allocate, DatabindingAdapter.getFormatedPrice(callbacks.budgetInput.budgetLimit - allocated, false, callbacks.budgetInput.currencyCode))
		}
	}


	/**
	 * Pairs one budget with its category list; both start as null.
	 */
	class BudgetAndCategs {
		var budget: BudgetBean? = null
		var categories: List<BudgetCategoryBean>? = null
	}
}
