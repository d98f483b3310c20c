/*
 * Shows a budget's current period as a screen: the period title, the expense totals, an animated
 * progress bar and safe-to-spend amount, and a list of per-category limits sorted by how much of
 * each limit is used. The budget with its categories, the transaction lists and the period
 * interval come from the shared BudgetViewModel. They are merged into one holder through a
 * MediatorLiveData, and nothing is drawn until all three have arrived. Popup menus either open the
 * limit wizards with a copy of the budget, or disable a limit and save the budget at once. Returns
 * from the wizards are signalled through saved-state flags on the back stack entry, and these
 * trigger saveBudgetInput.
 */
package com.draladex.app.budget.fragments.limits

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import com.draladex.BudgetNavgraphDirections
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.budget.adapters.BudgetingCategoryLimitsAdapter
import com.draladex.app.budget.fragments.BudgetPeriodFragment
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.app.budget.viewmodels.BudgetWithCategoryLiveData
import com.draladex.app.budget.viewmodels.BudgetWithCategoryModelView
import com.draladex.app.budget.viewmodels.CategoryLimitsViewModel
import com.draladex.app.budget.viewmodels.TransactionListModelView
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.DatabindingAdapter
import com.draladex.databinding.FragmentBudgetingViewBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.DateTimeUtil
import com.draladex.util.IntentUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.budget.BudgetInputBean
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.tools.recur.IHasDate
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Fragment whose host activity supplies the BudgetViewModel through callbacks and is cast to
 * BudgetActivity for the wizard's budgetInput, the intent and the action bar.
 */
class BudgetingViewFragment : BaseFragment<BudgetActivityActions>() {
    /**
     * Assigned in onCreateView. saveBudgetInput and onResume read its root context, so they must
     * not run before the view exists.
     */
    lateinit var mBinding: FragmentBudgetingViewBinding
    private lateinit var viewModel: BudgetViewModel
    /**
     * Latest budget-with-categories seen by the observer in onViewCreated. It stays null until the
     * first emission, and the menu actions and launchManageCategs return early while it is null.
     */
    var mBudgetWithCategories: BudgetWithCategoryModelView? = null

    /**
     * Created with the fragment and starts empty. Tapping a row navigates to the category detail
     * screen using that row's metaId.
     */
    val adapter = BudgetingCategoryLimitsAdapter(ArrayList()) {
        findNavController()
            .navigate(BudgetNavgraphDirections.gotoToDetailCategoryFragment(it.metaId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken here so that viewModel is set before onViewCreated builds its LiveData sources
        // from it.
        viewModel = callbacks.budgetViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_budgeting_view, container, false
        )
        return mBinding.root
    }

    /**
     * Mutable holder that the MediatorLiveData re-emits as a whole. Each field stays null until
     * its own source has emitted at least once.
     */
    class BudgetCategsAndTransactions {
        var budgetAndCategs: BudgetWithCategoryModelView? = null
        var interval: IHasDate? = null
        var transactions: HashMap<BudgetPeriodFragment.DisplayType, List<TransactionListModelView>>? = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Another screen can set "leaveOverallLimits" to true on this entry's saved state. The
        // flag is reset to false before saving because LiveData hands its last value to each new
        // observer, so a true value left in place would save again every time the view is
        // recreated.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("leaveOverallLimits")?.observe(
            viewLifecycleOwner
        ) { backFromWizard ->
            if (backFromWizard == true) {
                findNavController().currentBackStackEntry?.savedStateHandle?.set("leaveOverallLimits", false)
                // Called with no argument, so it saves the activity's current budgetInput.
                saveBudgetInput()
            }

        }
        // Same handshake as above, with the key used when returning from the category limits
        // wizard.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
            "leaveCategLimits"
        )?.observe(
            viewLifecycleOwner
        ) { backFromWizard ->
            if (backFromWizard == true) {
                findNavController().currentBackStackEntry?.savedStateHandle?.set("leaveCategLimits", false)
                saveBudgetInput()
            }

        }


        // Combines the budget and its category list into one stream of
        // BudgetWithCategoryModelView.
        val budgetWithCategoryData = BudgetWithCategoryLiveData(
            viewModel.budgetLiveData,
            viewModel.budgetCategoryListLiveData
        )

        val budgetCategsAndTransactions = MediatorLiveData<BudgetCategsAndTransactions>()
        // Starts with an empty holder so that the addSource callbacks can fill fields through
        // value?. without a null value.
        budgetCategsAndTransactions.value = BudgetCategsAndTransactions()

        budgetCategsAndTransactions.addSource(budgetWithCategoryData) {
            budgetCategsAndTransactions.value?.budgetAndCategs = it
            // Reassigning the same holder object is what notifies observers. Changing a field
            // alone would not trigger a new emission.
            budgetCategsAndTransactions.value = budgetCategsAndTransactions.value
        }
        budgetCategsAndTransactions.addSource(viewModel.transactionListLiveData) {
            budgetCategsAndTransactions.value?.transactions = it
            budgetCategsAndTransactions.value = budgetCategsAndTransactions.value
        }
        budgetCategsAndTransactions.addSource(viewModel.intervalLiveData) {
            budgetCategsAndTransactions.value?.interval = it
            budgetCategsAndTransactions.value = budgetCategsAndTransactions.value
        }

        // The adapter is attached before observing, so the first DiffUtil dispatch reaches an
        // attached RecyclerView.
        mBinding.recyclerCategs.adapter = adapter

        budgetCategsAndTransactions.observe(viewLifecycleOwner) {
            // Stored even when the render below is skipped, so the menus act on the newest budget.
            mBudgetWithCategories = it.budgetAndCategs
            val budgetWithCategory: BudgetWithCategoryModelView? = it.budgetAndCategs
            val interval = it.interval
            val allTransactions = it.transactions
            // Draws only when budget, interval and transactions are all present. A partial holder
            // is ignored until the missing source emits.
            if (it != null && budgetWithCategory != null && interval != null && allTransactions != null) {
                val budget = budgetWithCategory.budget
                // A budget whose limit is zero or inactive has nothing to show here, so the screen
                // pops itself. For example, once a budget with budgetLimitActive set to false is
                // emitted after the disable action below, the user leaves this screen.
                if (budget.budgetLimit == 0.0 || budget.budgetLimitActive == false) {
                    findNavController().navigateUp()
                    return@observe
                }

                mBinding.budget = budget

                // set period
                if ((budget.recurrencyDescriptor?.recurrency ?: RecurrencyEnum.NONE) == RecurrencyEnum.NONE) {
                    mBinding.periodName.text = getString(R.string.budget_budgeting_view_overall_budget_title)
                } else {
                    val cStart = (Calendar.getInstance())
                    cStart.time = (interval.startDate)

                    val cEnd = (Calendar.getInstance())
                    cEnd.time = (interval.endDate)
                    // These flags are recomputed for each interval in this method.
                    mBinding.isFuturePeriod = cStart.time.after(Date())
                    mBinding.isPastPeriod = cEnd.time.before(Date())
                    // Calendar.MONTH is 0-based, so it indexes MONTHS directly.
                    val monthName =
                        WeekListRecyclerFragment.MONTHS[cStart[Calendar.MONTH]]
                    // The year is appended only when the period starts in a year other than the
                    // current one. For example, a period starting in March 2023 viewed in 2024
                    // shows the month name followed by 2023.
                    val monthName2 = if (Calendar.getInstance()[Calendar.YEAR] != cStart[Calendar.YEAR]) {
                        String.format(Locale.FRANCE, "%s %d", monthName, cStart[Calendar.YEAR])
                    } else {
                        String.format(Locale.FRANCE, "%s", monthName)
                    }

                    val year = "" + cStart[Calendar.YEAR]

                    // Builds the weekly title as the abbreviated start date, a dash and the
                    // abbreviated end date, both formatted with the view's context.
                    val titreWeek = DateUtils.formatDateTime(
                        mBinding.root.context,
                        cStart.timeInMillis,
                        DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE
                    ) + " - " + DateUtils.formatDateTime(
                        mBinding.root.context,
                        cEnd.timeInMillis,
                        DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE
                    )
                    // Chooses the title by recurrency. Any value other than yearly, monthly or
                    // weekly clears the text.
                    when (budget.recurrencyDescriptor?.recurrency) {
                        RecurrencyEnum.YEARLY -> mBinding.periodName.text = (year)
                        RecurrencyEnum.MONTHLY -> mBinding.periodName.text = (monthName2)
                        RecurrencyEnum.WEEKLY -> mBinding.periodName.text = (titreWeek)
                        else -> mBinding.periodName.text = ""
                    }
                }


                // set amounts
                val expenses1 = allTransactions[BudgetPeriodFragment.DisplayType.ALL]?.filter {
                    // Keeps rows of the ALL list that are not headers and whose transaction type
                    // is EXPENSE. When the budget counts only paid usage, unpaid rows are dropped
                    // as well. A row with a null transaction never matches EXPENSE.
                    !((budget.paidUsage == BudgetPaidUsageEnum.PAID && !it.isPaid) || it.isHeader)
                            && it.transaction?.transaction?.budgetTransactionType == BudgetTransactionType.EXPENSE
                }

                // Sums only the filtered expenses flagged isPast. A missing list or missing
                // amounts count as 0.0.
                val expensesToDate =
                    expenses1?.filter { it.isPast }?.sumOf { (it?.amount ?: 0.0) }
                        ?: 0.0

                // Sums every filtered expense in the period, past or not.
                val totalExpenses = expenses1?.sumOf { it?.amount ?: 0.0 } ?: 0.0

                // Unlike expenses1, this ignores the paid-usage setting and takes every non-header
                // EXPENSE row.
                val upcomingExpenses = allTransactions[BudgetPeriodFragment.DisplayType.ALL]?.filter {
                    !it.isHeader && it.transaction?.transaction?.budgetTransactionType == BudgetTransactionType.EXPENSE
                }
                    ?.filter {
                        // Only occurrences starting after today count. A missing start date falls
                        // back to now, which is the same day, so such a row is excluded.
                        val startTransactionDate =
                            (it.transaction?.occurrence?.startDate ?: Date())
                        !DateTimeUtil.isSameDay(Date().time, startTransactionDate.time, false) &&
                                startTransactionDate.after(
                                    Date()
                                )
                    }
                    ?.sumOf { it?.amount ?: 0.0 } ?: 0.0

                // Bound as the absolute total minus the absolute past sum. For example, a total of
                // -300 and a past sum of -120 give 300 - 120 = 180.
                mBinding.expensesToDate = (kotlin.math.abs(totalExpenses) - kotlin.math.abs(expensesToDate))
                mBinding.totalExpenses =  kotlin.math.abs(totalExpenses)
                mBinding.upcomingExpenses = kotlin.math.abs(upcomingExpenses)

                // update progress bar with animation
                ValueAnimator.ofInt(
                    0,
                    ((abs(totalExpenses) / (budget.budgetLimit ?: 1.0) * 100).toInt())
                ).apply {
                    duration = 500
                    addUpdateListener { animation ->
                        mBinding.progressBudget.setProgress(animation.animatedValue as Int)
                    }
                }.start()

                //safe to spend
                val s =
                    (budget.budgetLimit ?: 0.0) - abs(totalExpenses)
                val safeToSpend: Float = if (s >= 0) s.toFloat() else 0f

                ValueAnimator.ofFloat(0f, safeToSpend).apply {
                    setFloatValues(0.0f, safeToSpend)
                    duration = 500
                    // Each animation frame reformats the current value as a price in the budget's
                    // currency.
                    addUpdateListener { animation ->
                        mBinding.txtSafeToSpend.text =
                            DatabindingAdapter.getFormatedPrice(
                                (animation.animatedValue as Float).toDouble(),
                                false,
                                budget.currencyCode
                            )
                    }
                }.start()

                // limit category
                val start = viewModel.intervalLiveData.value?.startDate
                val end = viewModel.intervalLiveData.value?.endDate
                // The period length in days, counting both ends, read directly from the ViewModel
                // rather than the holder. TimeUnit truncates, so start at day 1 00:00 and end at
                // day 31 23:59 gives 30 + 1 = 31. It is null when there is no recurrency or no
                // interval dates.
                val nbDay = if (viewModel.budgetLiveData.value?.recurrencyDescriptor?.recurrency == null
                    || start == null
                    || end == null) {
                    null
                } else {
                    TimeUnit.DAYS.convert(end.time - start.time, TimeUnit.MILLISECONDS) + 1
                }
                val cateogryLimits: MutableList<CategoryLimitsViewModel> =
                    mutableListOf()
                // Only categories with a non-null, non-zero limit get a row, so the percent
                // division below never divides by zero.
                budgetWithCategory.categoryList.filter { it.limit != null && it.limit != 0.0 }
                    .forEach {
                        // Adds up the already-filtered period expenses whose budgetCategoryId
                        // matches this category. It is null only when expenses1 is null.
                        val paid =
                            expenses1?.filter { transaction ->
                                transaction.transaction?.transaction?.budgetCategoryId == it.id
                            }
                                ?.sumOf { i -> i.amount ?: 0.0 }
                        cateogryLimits.add(
                            CategoryLimitsViewModel(
                                it.id,
                                ((kotlin.math.abs(paid ?: 0.0) / (it.limit ?: 1.0)) * 100).toInt(),
                                budget.currencyCode ?: "",
                                it.category.name ?: "",
                                it.category.emoji ?: "",
                                it.limit ?: 0.0,
                                kotlin.math.abs(paid ?: 0.0),
                                nbDay?.let { x -> kotlin.math.abs(it.limit ?: 0.0) / x }
                            )
                        )
                    }
                // The most-used limits come first.
                val limits = cateogryLimits.sortedByDescending { it.percent }
                // The category section is shown only when rows exist, the overall limit is active
                // and positive, and category limits are enabled.
                mBinding.limitCategoriesActive = !limits.isEmpty() && budget.budgetLimitActive
                        && budget.budgetLimit > 0 && budget.budgetLimitCategoryActive

                // Flushes the binding values set above right away instead of waiting for the next
                // frame.
                mBinding.executePendingBindings()

                // An empty result leaves the adapter's current items untouched.
                if (limits.isNotEmpty()) {
                    // The diff reads adapter.items as the old list, so items is replaced only
                    // after the diff has been computed.
                    val result =
                        DiffUtil.calculateDiff(BudgetingViewCategLimitsDiffCallback(limits, adapter.items))
                    result.dispatchUpdatesTo(adapter)
                    adapter.items = limits
                }
            }
        }

        // Menu for the overall budget. The delete entry has its title and icon tinted red before
        // the menu is shown.
        mBinding.btnManageBudget.setOnClickListener was@{
            val popup = PopupMenu(mBinding.root.context, it)
            popup.inflate(R.menu.popup_budgetingview_manage_budget)
            // The span covers the whole title, from 0 to its length.
            val s = SpannableString(popup.menu.findItem(R.id.action_delete).title)
            s.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        it.context,
                        R.color.common_red
                    )
                ), 0, s.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            popup.menu.findItem(R.id.action_delete).icon?.setTintList(
                ContextCompat.getColorStateList(
                    it.context,
                    R.color.common_red
                )
            )
            popup.menu.findItem(R.id.action_delete).title = s
            popup.setOnMenuItemClickListener {
                // Edit hands a serialize/deserialize round trip of the current budget to the
                // activity as budgetInput, then opens the overall limit wizard.
                if (it?.itemId == R.id.action_edit) {

                    if (activity != null) {
                        if(mBudgetWithCategories == null) {
                            // Returning true still marks the click as handled when no budget has
                            // arrived yet.
                            return@setOnMenuItemClickListener true
                        }
                        val beanTmp = SerializationUtil.deserialize(
                            SerializationUtil.serialize(
                                mBudgetWithCategories!!.budget
                            )
                        ) as BudgetInputBean
                        (activity as BudgetActivity).budgetInput = beanTmp
                        findNavController().navigate(
                            BudgetingViewFragmentDirections.actionBudgetingViewFragmentToFragmentWizardBudgetOverallLimit()
                        )
                    }

                } else if (it?.itemId == R.id.action_delete) {

                    val newDialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.budget_budgeting_view_manage_options_disable_overall_limit)
                        .message(R.string.budget_budgeting_view_disable_overall_limit_confirmation_description)
                        .positiveButton(R.string.common_disable)
                        .positiveIsCritical(true)
                        .negativeButton(R.string.common_cancel)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                            override fun onPositiveButtonClick() {
                                // Changes the held budget in place, then saves it explicitly
                                // instead of the activity's budgetInput.
                                mBudgetWithCategories?.budget?.budgetLimitActive = false
                                saveBudgetInput(mBudgetWithCategories?.budget as BudgetInputBean?)
                            }

                            override fun onPositiveButtonClick(selectedAvatarURL: String) {
                                //nothing on for this dialog
                            }

                            override fun onPositiveButtonClick(
                                input1: String,
                                input2: String
                            ) {
                                //nothing on for this dialog
                            }

                            override fun onNegativeButtonClick() {
                            }

                            override fun onDismiss() {}
                        })
                    newDialog.show(
                        childFragmentManager,
                        "disableoverral"
                    )
                }
                // Every item click is reported as handled.
                true
            }
            // Without forcing icons, the popup would not show the tinted delete icon.
            popup.setForceShowIcon(true)
            popup.show()
        }


        // Each indicator and its text label open the same explanation sheet.
        mBinding.leftOfBudgetIndicator.setOnClickListener {
            showEducationalBottomSheet(
                R.string.educational_message_budget_left_of_budget_title,
                R.string.educational_message_budget_left_of_budget_description
            )
        }
        mBinding.txtLeftOfBudget.setOnClickListener {
            showEducationalBottomSheet(
                R.string.educational_message_budget_left_of_budget_title,
                R.string.educational_message_budget_left_of_budget_description
            )
        }

        mBinding.safeToSpendIndicator.setOnClickListener {
            showEducationalBottomSheet(
                R.string.educational_message_budget_safe_to_spend_title,
                R.string.educational_message_budget_safe_to_spend_description
            )
        }

        mBinding.upcomingPaymentsIndicator.setOnClickListener {
            showEducationalBottomSheet(
                R.string.educational_message_budget_upcoming_transactions_title,
                R.string.educational_message_budget_upcoming_transactions_description
            )
        }
        mBinding.txtLeftUpcomingPayments.setOnClickListener {
            showEducationalBottomSheet(
                R.string.educational_message_budget_upcoming_transactions_title,
                R.string.educational_message_budget_upcoming_transactions_description
            )
        }

        // Tapping the empty state opens the category limits wizard directly, the same as the edit
        // menu item.
        mBinding.emptyCategLimits.setOnClickListener {
            launchManageCategs()
        }


        // Same red styling as the budget menu, applied to the category menu's delete entry.
        mBinding.btnManageCategs.setOnClickListener was@{
            val popup = PopupMenu(mBinding.root.context, it)
            popup.inflate(R.menu.popup_budgetingview_manage_categories)
            val s = SpannableString(popup.menu.findItem(R.id.action_delete).title)
            s.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        it.context,
                        R.color.common_red
                    )
                ), 0, s.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            popup.menu.findItem(R.id.action_delete).icon?.setTintList(
                ContextCompat.getColorStateList(
                    it.context,
                    R.color.common_red
                )
            )
            popup.menu.findItem(R.id.action_delete).title = s

            // Only an explicit false hides the delete entry. A null budget or a null flag leaves
            // it visible.
            val budgetLimitcategoriesDisabled =
                mBudgetWithCategories?.budget?.budgetLimitCategoryActive == false
            if (budgetLimitcategoriesDisabled) {
                popup.menu.findItem(R.id.action_delete).isVisible = false
            }
            popup.setOnMenuItemClickListener {
                if (it?.itemId == R.id.action_edit) {
                    launchManageCategs()
                } else if (it?.itemId == R.id.action_delete) {

                    val newDialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.budget_budgeting_view_manage_options_disable_category_limit)
                        .message(R.string.budget_budgeting_view_disable_category_limit_confirmation_description)
                        .positiveButton(R.string.common_disable)
                        .positiveIsCritical(true)
                        .negativeButton(R.string.common_cancel)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                            override fun onPositiveButtonClick() {
                                // Turns off category limits on the held budget and saves that same
                                // object.
                                mBudgetWithCategories?.budget?.budgetLimitCategoryActive = false
                                saveBudgetInput(mBudgetWithCategories?.budget as BudgetInputBean?)
                            }

                            override fun onPositiveButtonClick(selectedAvatarURL: String) {
                                //nothing on for this dialog
                            }

                            override fun onPositiveButtonClick(
                                input1: String,
                                input2: String
                            ) {
                                //nothing on for this dialog
                            }

                            override fun onNegativeButtonClick() {
                            }

                            override fun onDismiss() {}
                        })
                    newDialog.show(
                        childFragmentManager,
                        "disableoverral"
                    )
                }
                true
            }
            popup.setForceShowIcon(true)
            popup.show()
        }
    }

    /**
     * Shows a one-button bottom sheet with the given title and description strings and a fixed
     * animation. Its dismiss callback does nothing.
     */
    fun showEducationalBottomSheet(@StringRes title: Int, @StringRes desc: Int) {
        val newFragment = GenericBottomSheetDialog(
            false,
            getString(title),
            getString(desc),
            getString(R.string.common_got_it),
            null,
            R.raw.anim_face_with_monocle,
            -1,
            null,
            null,
            null
        ) {

        }
        newFragment.show(
            childFragmentManager,
            "educational"
        )
    }


    /**
     * Does nothing when the fragment is detached or no budget has been observed yet. Otherwise it
     * copies the budget into the activity's budgetInput the same way as the edit action, then
     * opens the category limits wizard.
     */
    fun launchManageCategs() {
        if (activity != null) {
            if(mBudgetWithCategories == null) {
                return
            }
            val beanTmp = SerializationUtil.deserialize(
                SerializationUtil.serialize(
                    mBudgetWithCategories!!.budget
                )
            ) as BudgetInputBean
            (activity as BudgetActivity).budgetInput = beanTmp
            findNavController().navigate(
                BudgetingViewFragmentDirections.actionBudgetingViewFragmentToFragmentWizardBudgetCategoriesLimit()
            )
        }
    }

    /**
     * The default argument is evaluated at each call, so calls without an argument save whatever
     * budgetInput the activity holds at that moment.
     */
    fun saveBudgetInput(
        bean: BudgetInputBean? = (activity as BudgetActivity?)?.budgetInput
    ) {
        // The family scope from the launching intent takes priority, and the MultiFamilyManager
        // scope is used only when the intent has none. This cast requires a BudgetActivity host
        // even when bean is null.
        val familyScope =
            IntentUtil.getFamilyScope((activity as BudgetActivity).intent) ?: MultiFamilyManager.get().familyScope
        val request = DataAccessFactory.newCacheRequest(
            ApiClientRequestFactory.newRequest()
        )
        val dataAccess = DataAccessFactory.getDataAccess()
        // With no bean, the request built above is never run.
        if (bean == null)
            return
        // Queues the create-or-update for the logged-in account and family scope on the request.
        // The request is sent only when doIt runs next.
        dataAccess.budgetCreateOrUpdate(
            request,
            bean,
            AppPrefsHelper.get(mBinding.root.context).getLoggedAccountId(),
            familyScope
        )
        request.doIt()
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, so this screen always shows its own back icon. The !! throws
        // if the host activity has no support action bar.
        val upArrow =
            ContextCompat.getDrawable(mBinding.root.context, R.drawable.ic_back_icon_with_background)
        (activity as BudgetActivity?)?.supportActionBar!!.setHomeAsUpIndicator(upArrow)
    }


}
