/*
 * Shows the selected budget: a horizontal pager kept in sync with a filter strip, a headline
 * amount that animates between KPIs, the period label, the spending-limit indicator and an options
 * menu. The binding is built once in onCreateView and then kept. onViewCreated calls initViews,
 * which takes the view model from the host callbacks and attaches every LiveData observer to the
 * view lifecycle. Budget, interval, totals and transaction lists all come from that shared view
 * model; the fragment reads them, stores the chosen KPI per budget in BudgetLocalPref, and sends
 * writes and deletes as DataAccessFactory requests that run with doIt() once their calls are
 * queued. onPrepareMenu recomputes menu visibility whenever the budget or the budget list changes.
 */
package com.draladex.app.budget.fragments

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.draladex.BudgetNavgraphDirections
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.budget.BudgetLocalPref
import com.draladex.app.budget.adapters.BudgetFilterAdapter
import com.draladex.app.budget.adapters.BudgetPagerAdapter
import com.draladex.app.budget.dialogs.ResetBudgetDialogCallbacks
import com.draladex.app.budget.dialogs.ResetBudgetDialogFragment
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.app.budget.viewmodels.TransactionListModelView
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.views.GenericBottomSheetChooser
import com.draladex.app.common.views.GenericBottomSheetChooserDialogEvents
import com.draladex.app.common.views.GenericChooserItem
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment
import com.draladex.app.welcomesectionscreen.WelcomeDialogCallbacks
import com.draladex.app.welcomesectionscreen.WelcomeDialogFragment
import com.draladex.app.welcomesectionscreen.WelcomeScreenModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.ICacheRequestNet
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.BudgetHomeFragmentBinding
import com.draladex.databinding.DatabindingAdapter
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.budget.IBudgetApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IConsumer
import java.util.Calendar
import java.util.Currency
import java.util.Locale

class BudgetHome : BaseFragment<BudgetActivityActions>(), MenuProvider {

    /**
     * Main-thread handler that debounces budget changes before deciding whether to show the
     * welcome dialog; each new budget value clears its pending posts.
     */
    val handlerWelcomeBudget: Handler = Handler(Looper.getMainLooper())
    /**
     * Keeps the welcome dialog to one opening while the budget has no metaId; it is reset to false
     * as soon as a budget with an id arrives.
     */
    var hasLaunchedWelcomeBudget = false

    /**
     * Assigned in initViews from the host callbacks; any method that reads it before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BudgetViewModel

    /**
     * Root view that is kept to avoid recreating this view everytime
     */
    private lateinit var rootView: View

    /**
     * Amount the headline currently shows. animateValue starts each animation from here, and its
     * update listener keeps it equal to the last drawn frame.
     */
    private var currentBalance: Double = 0.0
    /**
     * One animator is reused for every headline change, so a new value cancels the running
     * animation instead of running a second one beside it.
     */
    var va: ValueAnimator = ValueAnimator.ofFloat()

    /**
     * Last page selected in the pager, written 20 ms after the page change together with the
     * filter highlight.
     */
    var currentPage = 0

    /**
     * Tapping a filter entry moves the pager to that position; the pager's page callback then
     * moves the filter highlight, which closes the loop in the other direction.
     */
    val filterAdapter = BudgetFilterAdapter {
        mBinding.recyclerview.currentItem = it.toInt()
    }

    /**
     * MotionLayout state id captured in onPause; null until the fragment has been paused once.
     */
    private var currentState: Int? = null

    /**
     * Created on the first onCreateView and kept for the fragment's lifetime, so the pager adapter
     * and click listeners stay bound to the same views when the view is recreated.
     */
    lateinit var mBinding: BudgetHomeFragmentBinding

    private fun getPersistentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        if (!::rootView.isInitialized) {
            mBinding = BudgetHomeFragmentBinding.inflate(inflater, container, false)
            rootView = mBinding.root
        } else {
            val parent = rootView.parent as? ViewGroup
            parent?.removeView(rootView)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Because the provider is tied to viewLifecycleOwner with RESUMED, its items appear only
        // while this fragment is resumed, and the provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only the first call builds the views and wires the listeners. Later calls return the
        // kept root unchanged, so setup code added here never runs again for a returning fragment.
        if (!::mBinding.isInitialized) {
            mBinding = BudgetHomeFragmentBinding.inflate(inflater, container, false)

            mBinding.recyclerFilter.adapter = filterAdapter

            // Page changes drive the filter strip: the selected position is applied after a 20 ms
            // delay posted on the filter list.
            mBinding.recyclerview.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    mBinding.recyclerFilter.postDelayed({
                        filterAdapter.selected = position
                        currentPage = position
                    }, 20)

                }
            })

            // viewpager
            mBinding.recyclerview.adapter = BudgetPagerAdapter(requireActivity() as BudgetActivity, showSnackBar = { message, snackTime, actionMessage, action ->

                Snackbar.make(mBinding.root, message, snackTime)
                    .setAnchorView(mBinding.btnGoToday)
                    .apply {
                        // When the caller passes an action label, the snackbar gets a button that
                        // runs the optional action. Without a label no button is added, even if an
                        // action is given.
                        actionMessage?.let {
                            setAction(it) {
                                action?.invoke()
                            }
                        }
                    }
                    .show()

                mBinding.root
            })

            // Uses the fragment itself, not viewLifecycleOwner, as the owner for LiveData read by
            // the layout's binding expressions.
            mBinding.lifecycleOwner = this
            // The pager keeps no saved instance state of its own, so its page is not restored from
            // the saved bundle.
            mBinding.recyclerview.isSaveEnabled = false

            mBinding.root.visibility = View.VISIBLE

            // recyclerview
            mBinding.recyclerview.orientation = ViewPager2.ORIENTATION_HORIZONTAL

            mBinding.btnAdd.setOnClickListener {
                findNavController().navigate(
                    BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                        null,
                        null,
                        false,
                        FocusAtLaunch.NONE
                    )
                )
            }

            mBinding.headerBudgetName.setOnClickListener {
                onSwitchBudget()
            }

            mBinding.btnGoToday.setOnClickListener {
                // The interval observer hides this button again once the shown period contains the
                // current time.
                viewModel.goToDate()
            }
        }

        return mBinding.root
    }

    /**
     * Persists the activity's budgetInput through budgetCreateOrUpdate. The scope comes from the
     * family scope in the activity intent, falling back to MultiFamilyManager's current scope. The
     * call only queues work on dataPusher, and nothing is sent until doIt().
     */
    private fun saveBudgetInput() {
        val d = activity as BudgetActivity
        val budgetScopeParam = IntentUtil.getFamilyScope(d.intent) ?: MultiFamilyManager.get().familyScope
        val dataPusher = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess()
            .budgetCreateOrUpdate(
                dataPusher,
                (activity as BudgetActivity?)?.budgetInput,
                AppPrefsHelper.get(mBinding.root.context).loggedAccountId, budgetScopeParam

            )
        dataPusher.doIt()
    }

    private fun initViews() {
        // Must stay first: every observer below, and the menu code, read viewModel.
        viewModel = callbacks.budgetViewModel

        // Saves the budget input when the "leaveOverallLimits" result is set to true
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("leaveOverallLimits")
            ?.observe(viewLifecycleOwner, Observer {
                // The flag goes back to false after saving. Otherwise a redelivered true, for
                // example when a new observer attaches to the same back stack entry, would save
                // the budget a second time.
                if (it == true) {
                    saveBudgetInput()
                    findNavController().currentBackStackEntry?.savedStateHandle?.set("leaveOverallLimits", false)
                }
            })



        mBinding.budgetViewModel = viewModel

        viewModel.intervalLiveData.observe(
            viewLifecycleOwner
        ) { interval ->

            mBinding.showPrevious = viewModel.hasPreviousInterval()
            val recurrency = viewModel.budgetLiveData.value?.recurrencyDescriptor?.recurrency
            // With no recurrency, the go-today button and the period label keep whatever they
            // showed before.
            if (recurrency == null) {
                // do nothing
            } else {
                val startC = Calendar.getInstance()
                startC.time = interval.startDate
                val endC = Calendar.getInstance()
                endC.time = interval.endDate
                // MONTHS is indexed with Calendar.MONTH, which counts from 0, so the first month
                // of the year maps to MONTHS[0].
                val shortMonthName = WeekListRecyclerFragment.MONTHS[startC[Calendar.MONTH]]
                val nowCal = Calendar.getInstance()

                // Strict before/after test: the button hides only when the current time lies
                // inside the interval. It shows when the interval starts or ends exactly now, or
                // lies wholly in the past or future.
                if (startC.before(nowCal) && endC.after(nowCal)) {
                    mBinding.btnGoToday.hide()
                } else {
                    mBinding.btnGoToday.show()
                }

                // Month-and-year label used for calendar-aligned monthly budgets, for example
                // MONTHS[2] followed by a space and the start year.
                val monthYear =
                    String.format(Locale.FRANCE, "%s %d", shortMonthName, startC[Calendar.YEAR])

                val year = "" + startC[Calendar.YEAR]

                // Range label for periods that do not start on day 1: both ends are formatted with
                // abbreviated date fields in the device locale and joined by " - ".
                val date = DateUtils.formatDateTime(
                    mBinding.root.context,
                    startC.timeInMillis,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                ) + " - " +
                        DateUtils.formatDateTime(
                            mBinding.root.context,
                            endC.timeInMillis,
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                        )

                when (recurrency) {
                    RecurrencyEnum.MONTHLY -> {
                        // Monthly budgets whose start day is unset or 1 get the month-and-year
                        // label. Any other start day, for example 15, gets the explicit date range
                        // instead.
                        if (viewModel.budgetLiveData.value?.recurrencyStartDay != null) {
                            if (viewModel.budgetLiveData.value == null ||
                                viewModel.budgetLiveData.value?.recurrencyStartDay != 1
                            ) {
                                mBinding.periodName.text = date
                            } else {
                                mBinding.periodName.text = monthYear
                            }
                        } else {
                            mBinding.periodName.text = monthYear
                        }
                    }
                    // Same rule as monthly: a start day that is unset or 1 shows only the year,
                    // and any other start day shows the date range.
                    RecurrencyEnum.YEARLY -> {
                        if (viewModel.budgetLiveData.value?.recurrencyStartDay != null) {
                            if (viewModel.budgetLiveData.value == null ||
                                viewModel.budgetLiveData.value?.recurrencyStartDay != 1
                            ) {
                                mBinding.periodName.text = date
                            } else {
                                mBinding.periodName.text = year
                            }
                        } else {
                            mBinding.periodName.text = year
                        }
                    }
                    // Weekly, biweekly and semi-monthly periods always show the date range,
                    // whatever the start day.
                    RecurrencyEnum.WEEKLY -> {
                        mBinding.periodName.text = date
                    }

                    RecurrencyEnum.BIWEEKLY -> {
                        mBinding.periodName.text = date
                    }

                    RecurrencyEnum.SEMI_MONTHLY -> {
                        mBinding.periodName.text = date
                    }

                    else -> {
                        // Any other recurrency value, NONE included, clears the label.
                        mBinding.periodName.text = ""
                    }
                }
            }
        }

        // Each of the four total observers animates the headline only when this budget's saved KPI
        // matches its own total, so updates to the other totals do not change what is shown.
        viewModel.balanceLiveData.observe(viewLifecycleOwner) {
            viewModel.budgetLiveData.value?.metaId?.let { metaId ->
                if (BudgetLocalPref.loadPrefView(
                        mBinding.root.context,
                        metaId.toString()
                    ) == BudgetLocalPref.Companion.BudgetKPI.BALANCE
                ) {
                    // The !! requires the view model never to post null here while a budget with a
                    // metaId is loaded.
                    animateValue(it!!)
                }
            }
        }

        viewModel.todayBalanceLiveData.observe(viewLifecycleOwner) {
            viewModel.budgetLiveData.value?.metaId?.let { metaId ->
                if (BudgetLocalPref.loadPrefView(
                        mBinding.root.context,
                        metaId.toString()
                    ) == BudgetLocalPref.Companion.BudgetKPI.TODAY_BALANCE
                ) {
                    animateValue(it!!)
                }
            }
        }

        viewModel.revenuesLiveData.observe(viewLifecycleOwner) {
            // Unlike the other total observers, this one does not stop on a missing metaId: a null
            // id becomes the string "null" and is looked up under that key.
            val metaId = viewModel.budgetLiveData.value?.metaId

            if (BudgetLocalPref.loadPrefView(
                    mBinding.root.context,
                    metaId.toString()
                ) == BudgetLocalPref.Companion.BudgetKPI.TOTAL_REVENUES
            ) {
                animateValue(it!!)
            }
        }

        viewModel.expensesLiveData.observe(viewLifecycleOwner) {
            viewModel.budgetLiveData.value?.metaId?.let { metaId ->
                if (BudgetLocalPref.loadPrefView(
                        mBinding.root.context,
                        metaId.toString()
                    ) == BudgetLocalPref.Companion.BudgetKPI.TOTAL_EXPENSES
                ) {
                    // Expenses are shown as a magnitude: -120.0 animates to 120.0, which matches
                    // what toogleKpi shows for TOTAL_EXPENSES.
                    animateValue(Math.abs(it!!))
                }
            }

        }

        viewModel.budgetLiveData.observe(viewLifecycleOwner) {
            // Clearing pending posts debounces rapid emissions, so only a value that stays current
            // for 400 ms runs the block below.
            handlerWelcomeBudget.removeCallbacksAndMessages(null)

            handlerWelcomeBudget.postDelayed({
                // A budget without a metaId means no budget is selected. The dialog also waits for
                // budgetLiveData.loaded, so an empty value emitted before loading finishes does
                // not open it.
                if (it.metaId == null) {
                    if (!hasLaunchedWelcomeBudget && viewModel.budgetLiveData.loaded) {
                        hasLaunchedWelcomeBudget = true
                        launchNewBudget()
                    }
                } else {
                    hasLaunchedWelcomeBudget = false
                }
                mBinding.budgetViewModel = viewModel
            }, 400)


            // Runs at once rather than after the delay, so onPrepareMenu recomputes rights and
            // recurrence-dependent titles for the new budget.
            activity?.invalidateOptionsMenu()
        }

        viewModel.transactionListLiveData.observe(viewLifecycleOwner) {


            // Elvis binds tighter than ==, so this reads (size ?: 0) == 0: true when the ALL list
            // is missing or empty.
            mBinding.isEmpty = it[BudgetPeriodFragment.DisplayType.ALL]?.size ?: 0 == 0

            val totalExpense =
                it[BudgetPeriodFragment.DisplayType.ALL]?.mapNotNull {
                    // Every row of the ALL list must be a TransactionListModelView; any other type
                    // makes this cast throw ClassCastException.
                    val transactionType = (it as TransactionListModelView).transaction?.transaction?.budgetTransactionType
                    if (transactionType == BudgetTransactionType.EXPENSE) {

                        // Parses as (paidUsage ?: NONE) == PAID, so it is true only for budgets
                        // whose paidUsage is PAID; a null paidUsage counts as NONE.
                        val isPaid = viewModel.budgetLiveData.value?.paidUsage ?: BudgetPaidUsageEnum.NONE == BudgetPaidUsageEnum.PAID

                        // In PAID mode only rows marked paid count toward the total. Otherwise
                        // every expense row counts, and non-expense rows never do.
                        if (!isPaid || it.isPaid == true) {
                            it
                        } else {
                            null
                        }

                    } else {
                        null
                    }
                }?.sumOf {
                    // Rows with a null amount add 0.0. The sum is null only when the ALL list
                    // itself is missing.
                    it?.amount ?: 0.0
                }

            // Without a budget limit, the indicator text and percent keep their previous values,
            // and only totalExpenses is updated below.
            viewModel.budgetLiveData.value?.budgetLimit?.let { limit ->

                totalExpense?.let {
                    // The comparison uses magnitudes, so the sign of expense amounts does not
                    // matter. With a limit of 500, a total of -620 gives 120 overspent and a total
                    // of -380 gives 120 left.
                    if (Math.abs(it) > limit) {
                        mBinding.expenseIndicator.text = getString(
                            R.string.budget_limit_indicator_amount_overspent,
                            DatabindingAdapter.getFormatedPrice(
                                Math.abs(it) - limit,
                                false,
                                viewModel.budgetLiveData.value?.currencyCode
                            )
                        )
                    } else {
                        mBinding.expenseIndicator.text = getString(
                            R.string.budget_limit_indicator_amount_left,
                            DatabindingAdapter.getFormatedPrice(
                                limit - Math.abs(it),
                                false,
                                viewModel.budgetLiveData.value?.currencyCode
                            )
                        )
                    }
                    // The same magnitudes give the truncated fill percent: 620 / 500 * 100 = 124
                    // and 380 / 500 * 100 = 76. A limit of 0 makes the quotient infinite, which
                    // toInt() turns into Int.MAX_VALUE, or NaN, which becomes 0, when the total is
                    // also 0.
                    mBinding.percent = (Math.abs(it) / limit * 100.0).toInt()

                }
            }


            // The first transaction-list emission opens the pending transaction detail, using the
            // pair's first and second values. The field is then cleared so later emissions do not
            // navigate again.
            callbacks.transactionToOpenAtLaunch?.let {
                findNavController().navigate(
                    BudgetNavgraphDirections.gotoToDetailTransactionFragment(
                        it.first,
                        it.second
                    )
                )
                (callbacks as BudgetActivityActions).transactionToOpenAtLaunch = null
            }

            // Set on every emission, with or without a limit; a null total shows as 0.
            mBinding.totalExpenses = Math.abs(totalExpense ?: 0.0)
        }

        // The number of budgets decides whether the menu offers create or switch, so the menu is
        // rebuilt whenever the list changes.
        viewModel.budgetListLiveData.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
        }


        mBinding.budgetLimitCard.setOnClickListener {
            findNavController().navigate(BudgetHomeDirections.actionBudgetHomeToBudgetingViewFragment())
        }

        // Tapping either the headline amount or the balance label moves on to the next KPI.
        mBinding.title.setOnClickListener {
            toogleKpi()
        }
        mBinding.txtBalance.setOnClickListener {
            toogleKpi()
        }
    }

    /**
     * Advances this budget's saved KPI to the next BudgetKPI constant in declaration order,
     * wrapping from the last to the first. A saved value not found gives indexOf -1, so the first
     * constant is chosen. The choice is saved before the headline animates to the matching total.
     * Nothing happens when no budget with a metaId is loaded.
     */
    private fun toogleKpi() {
        viewModel.budgetLiveData.value?.metaId?.let { metaId ->
            val newKpi = BudgetLocalPref.Companion.BudgetKPI.values().let { kpis ->

                val index = kpis.indexOf(BudgetLocalPref.loadPrefView(mBinding.root.context, metaId.toString())) + 1

                if (index >= kpis.size) kpis[0] else kpis[index]
            }
            BudgetLocalPref.savePrefView(mBinding.root.context, metaId.toString(), newKpi)

            // Any KPI not listed here, BALANCE included, shows the overall balance. A total that
            // has not loaded yet leaves the headline unchanged.
            val newValue = when (newKpi) {
                BudgetLocalPref.Companion.BudgetKPI.TOTAL_REVENUES -> {
                    viewModel.revenuesLiveData.value
                }
                BudgetLocalPref.Companion.BudgetKPI.TOTAL_EXPENSES -> {
                    viewModel.expensesLiveData.value?.let {
                        Math.abs(it)
                    }
                }
                BudgetLocalPref.Companion.BudgetKPI.TODAY_BALANCE -> {
                    viewModel.todayBalanceLiveData.value
                }
                else -> {
                    viewModel.balanceLiveData.value
                }

            }
            // Rebinding re-runs the layout's binding expressions against the same view model after
            // the preference change.
            mBinding.budgetViewModel = viewModel

            newValue?.let {
                animateValue(it)
            }
        }
    }

    /**
     * Animates the headline from the amount shown now to newValue over 300 ms. Each frame is
     * formatted with the budget's currency or, if the budget has none, the default locale's
     * currency. Amounts pass through Float, so the frames show float-rounded values.
     */
    fun animateValue(newValue: Double) {
        val currencyCode =
            viewModel.budgetLiveData.value?.currencyCode ?: Currency.getInstance(Locale.getDefault()).currencyCode

        if (currencyCode != null) {
            // Cancelling first and dropping the old listeners means an interrupted animation
            // leaves currentBalance at its last frame, so the next animation continues from the
            // value on screen.
            va.cancel()
            va.removeAllUpdateListeners()
            va.setFloatValues(currentBalance.toFloat(), newValue.toFloat())
            va.duration = 300
            va.addUpdateListener { animation ->
                mBinding.title.text = DatabindingAdapter.getFormatedPrice(
                    (animation.animatedValue as Float).toDouble(),
                    false,
                    currencyCode
                )
                currentBalance = (animation.animatedValue as Float).toDouble()
            }
            va.start()
            // Set after start(), so a call arriving before the next frame starts from this target.
            // Each later frame overwrites it, ending at newValue.
            currentBalance = newValue
        }
    }

    /**
     * Shows a bottom-sheet chooser of the loaded budgets with the current one preselected by
     * metaId, and does nothing until the budget list has loaded. The preselection is -1 when the
     * current budget is not in the list, and null when no budget is loaded.
     */
    private fun onSwitchBudget() {
        viewModel.budgetListLiveData.value?.let { list ->

            val items = list.map {
                GenericChooserItem(it.name, it.emoji, it)
            }

            GenericBottomSheetChooser<BudgetBean>(object : GenericBottomSheetChooserDialogEvents<BudgetBean> {
                override fun onItemSelected(selected: BudgetBean?) {
                    // A null selection is ignored; any other selection is passed to the host to
                    // switch budgets.
                    selected?.let { callbacks.onSelectBudget(it) }
                }

                override fun onCreateNewClicked() {
                    // Same order as the create menu action: the host is told first, then the
                    // wizard opens.
                    callbacks.onNewBudget()
                    findNavController().navigate(BudgetHomeDirections.actionBudgetHomeToFragmentWizardBudgetTitle())
                }
            },
                getString(R.string.budget_settings_switch_budget),
                false,
                true,
                getString(R.string.budget_settings_create_budget),
                false,
                false,
            ).showForList(
                childFragmentManager,
                items,
                viewModel.budgetLiveData.value?.let { input ->
                    list.indexOfFirst { it.metaId == input.metaId }
                }
            )
        }
    }

    private fun onExportBudget() {
        Log.w("TODO export")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreateView because it uses findNavController() and
        // viewLifecycleOwner, and the view lifecycle exists only after onCreateView has returned a
        // view.
        initViews()
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.budget, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // Offer budget switching instead of creation when there are several budgets
        val budgets = viewModel.budgetListLiveData.value
        if (budgets != null && budgets.size > 1) {
            menu.findItem(R.id.action_createbudget).isVisible = false
            menu.findItem(R.id.action_switchbudget).isVisible = true
        } else {
            menu.findItem(R.id.action_createbudget).isVisible = true
            menu.findItem(R.id.action_switchbudget).isVisible = false
        }

        // Hide budget delete and settings without update rights
        val budget = viewModel.budgetLiveData.value ?: return
        // Reached only with a loaded budget. With none, the return above leaves delete, settings,
        // submenu styling and the home indicator as inflated. A null rights counts as no update
        // right.
        if (budget.rights?.canUpdate == true) {
            menu.findItem(R.id.action_delete).isVisible = true
            menu.findItem(R.id.action_settings).isVisible = true

        } else {
            menu.findItem(R.id.action_delete).isVisible = false
            menu.findItem(R.id.action_settings).isVisible = false
        }
        var mi: MenuItem?

        for (i in 0 until menu.size()) {
            // Each top-level item's icon gets the action-bar tint, and only the action_menu and
            // group items have their submenu entries restyled.
            mi = menu.getItem(i)
            if (mi.itemId == R.id.action_menu || mi.itemId == R.id.group) {
                val numSubMenuItems = mi.subMenu?.size() ?: 0
                for (j in 0 until numSubMenuItems) {
                    val subMenuItem = mi.subMenu?.getItem(j)

                    // Assigned on every branch below before it is used.
                    lateinit var titem: String

                    subMenuItem?.let {
                        // For recurring budgets, delete and reset keep their own titles. For a
                        // budget without recurrence, or with NONE, both read as the delete label,
                        // which matches doSelectedAction going straight to the delete
                        // confirmation.
                        if (it.itemId == R.id.action_delete || it.itemId == R.id.action_reset) {
                            if (viewModel.budgetLiveData.value?.recurrencyDescriptor != null && viewModel.budgetLiveData.value?.recurrencyDescriptor?.recurrency != RecurrencyEnum.NONE) {
                                titem = subMenuItem.title.toString()
                            } else {
                                titem = getString(R.string.budget_settings_erase_data_delete)
                            }
                        } else {
                            titem = subMenuItem.title.toString()
                        }


                        val spanString = SpannableString(titem)
                        // Each submenu title is rebuilt at 16 dp (the true flag means dip). Delete
                        // and reset are red with red icons; other entries use the primary text
                        // color with black_40 icons.
                        spanString.setSpan(AbsoluteSizeSpan(16, true), 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        if (subMenuItem.itemId == R.id.action_delete || subMenuItem.itemId == R.id.action_reset) {
                            spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mBinding.root.context, R.color.common_red)), 0, spanString.length, 0)
                            subMenuItem.icon?.setTint(ContextCompat.getColor(mBinding.root.context, R.color.common_red))
                        } else {
                            spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mBinding.root.context, R.color.fwTextPrimary)), 0, spanString.length, 0)
                            subMenuItem.icon?.setTint(ContextCompat.getColor(mBinding.root.context, R.color.black_40))
                        }

                        subMenuItem.title = spanString
                    }
                }
            }
            mi.icon?.setTint(ContextCompat.getColor(mBinding.root.context, R.color.actionBar_button_icon_rounded))
        }

        ContextCompat.getDrawable(mBinding.root.context, R.drawable.ic_navigation_drawer)
        val drawableResIdHome = ContextCompat.getDrawable(mBinding.root.context, R.drawable.ic_home_icon_with_background)

        // Requires a BudgetActivity host with a support action bar; the !! throws when there is
        // none or the fragment is detached.
        val supportActionBar = activity?.let { act -> (act as BudgetActivity).supportActionBar }

        supportActionBar!!.setHomeAsUpIndicator(drawableResIdHome)
    }

    override fun onPause() {
        super.onPause()
        currentState = mBinding.motionLayout.currentState
    }

    /**
     * Welcome dialog for a user without a budget. Going back closes the whole activity; starting
     * tells the host about a new budget and opens the creation wizard.
     */
    private fun launchNewBudget() {
        val welcomeDialog = WelcomeDialogFragment(
            welcomeScreenModel = WelcomeScreenModel(
                title = getString(R.string.budget_setup_introduction_title),
                description = getString(R.string.budget_setup_introduction_description),
                startButtonText = getString(R.string.budget_setup_introduction_button_label_start),
                backButtonText = getString(R.string.budget_setup_introduction_button_label_back),
                cover = R.drawable.budget_welcome_dialog_top
            ),
            object : WelcomeDialogCallbacks {
                override fun onGoBack() {
                    activity?.finish()
                }

                override fun onGetStarted() {
                    callbacks.onNewBudget()
                    findNavController().navigate(BudgetHomeDirections.actionBudgetHomeToFragmentWizardBudgetTitle())
                }
            },
        )

        welcomeDialog.show(childFragmentManager)
    }

    private fun saveCurrentBudget() {
        val d = activity as BudgetActivity
        val budgetScopeParam = IntentUtil.getFamilyScope(d.intent) ?: MultiFamilyManager.get().familyScope
        val dataPusher = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess()
            .budgetCreateOrUpdate(
                dataPusher,
                viewModel.budgetLiveData.value ?: return, AppPrefsHelper.get(mBinding.root.context).loggedAccountId,
                budgetScopeParam
            )

        dataPusher.doIt()
    }

    /**
     * In this confirmation the positive button is Cancel and does nothing; deletion runs from the
     * negative button, which carries the delete label.
     */
    private fun askDeleteBudget() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.budget_settings_erase_data_delete)
            .message(R.string.budget_settings_delete_budget_confirmation_description)
            .positiveButton(R.string.common_cancel)
            .positiveIsCritical(false)
            .negativeButton(R.string.budget_settings_erase_data_delete)
            .cancelIsNegative(false)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {}

                override fun onNegativeButtonClick() {
                    val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                    DataAccessFactory.getDataAccess().apply {
                        // The return leaves the click handler without sending anything when no
                        // budget is loaded.
                        val budget = viewModel.budgetLiveData.value ?: return

                        val d = activity as BudgetActivity
                        // The scope is read now, while the activity is attached, and reused later
                        // by the reload callback.
                        val budgetScopeParam = IntentUtil.getFamilyScope(d.intent) ?: MultiFamilyManager.get().familyScope

                        // The delete is only queued here. The callbacks are registered below
                        // before doIt(), so they are in place when the result arrives.
                        budgetDelete(cacheRequest, budget.metaId)

                        cacheRequest.apply {

                            addCallback(IConsumer<Boolean> {
                                // Reload budgets, transactions and calendars once the budget is deleted

                                HandlerUtil.runOnUiThread {

                                    // The three reloads share one request and go out together with
                                    // a single doIt(): budgets and transactions come from the
                                    // network, and the calendars are invalidated.
                                    val dataPusher = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                                    DataAccessFactory.getDataAccess().apply {
                                        getBudgetList(
                                            dataPusher,
                                            CacheControl.NETWORK,
                                            budgetScopeParam
                                        )

                                        getBudgetTransactionList(
                                            dataPusher,
                                            CacheControl.NETWORK,
                                            budgetScopeParam
                                        )

                                        getCalendarList(
                                            dataPusher,
                                            CacheControl.INVALIDATE,
                                            budgetScopeParam
                                        )
                                    }
                                    // After the reloads are sent, a reload broadcast asks other
                                    // data screens to refresh from cache, or from the network if
                                    // stale. requireContext() needs the fragment to still be
                                    // attached when the callback runs.
                                    dataPusher.doIt()

                                    (DataActivity.sendReloadBroadcast(
                                        requireContext(),
                                        CacheControl.CACHE_AND_NETWORK_IF_STALE
                                    ))

                                }
                            }, {
                                // On failure only the broadcast is sent, which again needs the
                                // fragment to be attached for requireContext().
                                HandlerUtil.runOnUiThread {

                                    (DataActivity.sendReloadBroadcast(
                                        requireContext(),
                                        CacheControl.CACHE_AND_NETWORK_IF_STALE
                                    ))

                                }

                            })

                            doIt()
                        }
                    }
                }

                override fun onPositiveButtonClick(input1: String?, input2: String?) {
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                }

                override fun onDismiss() {
                }
            })
            .show(childFragmentManager, "deleteBudget")
    }

    /**
     * Runs the action for a menu item and reports whether it consumed it. Notifications, export,
     * create and settings return true. Category and payment management, switch and delete act but
     * return false, so onMenuItemSelected also passes them to the superclass handler.
     */
    private fun doSelectedAction(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionManageCateg -> {
                findNavController().navigate(BudgetNavgraphDirections.gotoToTransactionCategManagementFragment())
            }
            R.id.actionManagePayment -> {
                findNavController().navigate(BudgetNavgraphDirections.gotoToTransactionPaymentManagementFragment())
            }
            R.id.action_notifications -> {
                findNavController().navigate(BudgetHomeDirections.actionBudgetHomeToFragmentBudgetNotifications())
                return true
            }

            R.id.action_exportbudget -> {
                // With no budget id loaded, the item still returns true without navigating.
                viewModel.budgetLiveData.value?.metaId?.let {
                    findNavController().navigate(
                        BudgetHomeDirections.actionBudgetHomeToBudgetExportFragment(
                            it
                        )
                    )
                }
                return true

            }

            R.id.action_switchbudget -> {
                onSwitchBudget()
            }

            R.id.action_createbudget -> {
                callbacks.onNewBudget()
                findNavController().navigate(BudgetHomeDirections.actionBudgetHomeToFragmentWizardBudgetTitle())
                return true
            }

            R.id.action_settings -> {
                viewModel.budgetLiveData.value?.metaId?.let {
                    findNavController().navigate(
                        BudgetHomeDirections.actionBudgetHomeToFragmentBudgetSettings(
                            it
                        )
                    )
                }
                return true
            }

            R.id.action_delete -> {
                // Recurring budgets (descriptor present and not NONE) first get the reset dialog
                // to choose between resetting the period and deleting. Other budgets go straight
                // to the delete confirmation. With no budget loaded, nothing happens.
                viewModel.budgetLiveData.value?.let { budget ->
                    if (budget.recurrencyDescriptor != null && budget.recurrencyDescriptor?.recurrency != RecurrencyEnum.NONE) {
                        val resetBudgetDialogFragment = ResetBudgetDialogFragment(budget, object : ResetBudgetDialogCallbacks {
                            override fun onResetOptionSelected(option: Int) {
                                when (option) {
                                    1 -> { //Reset this period
                                        // As with the delete dialog, the positive button is Cancel
                                        // and the reset runs from the negative button.
                                        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                                            .title(R.string.budget_settings_erase_data_reset_period)
                                            .message(R.string.budget_settings_reset_period_confirmation_description)
                                            .positiveButton(R.string.common_cancel)
                                            .positiveIsCritical(false)
                                            .negativeButton(R.string.budget_settings_erase_data_reset_period)
                                            .cancelIsNegative(false)
                                            .setDialogListener(object : NewDialogUtil.DialogListener {
                                                override fun onPositiveButtonClick() {}

                                                override fun onNegativeButtonClick() {
                                                    // Ids of the listed transactions, with their occurrence index when there is one
                                                    val metaIds = viewModel.transactionListLiveData.value?.get(BudgetPeriodFragment.DisplayType.LIST)?.mapNotNull { row ->
                                                        if (row.occurrenceIdx == null) {
                                                            row.transaction?.transaction?.metaId
                                                        } else {
                                                            row.transaction?.transaction?.metaId?.let {
                                                                // The !! re-reads occurrenceIdx after the null check
                                                                // above. The occurrence index goes into MetaId's
                                                                // fourth field as a Long, so the id names that
                                                                // single occurrence.
                                                                MetaId(it.type, it.ownerId, it.objectId, row.occurrenceIdx!!.toLong())
                                                            }
                                                        }
                                                    }
                                                    // metaIds is null only when the LIST rows are not
                                                    // loaded. An empty list still sends a delete call
                                                    // with an empty array.
                                                    if (metaIds != null) {
                                                        val d = activity as BudgetActivity
                                                        val budgetScopeParam = IntentUtil.getFamilyScope(d.intent) ?: MultiFamilyManager.get().familyScope
                                                        val request = ApiClientRequestFactory.newRequest()
                                                        val builder: ICacheRequestNet<*> = DataAccessFactory.newCacheRequestBuilder(request).build()
                                                        val dataAccess = DataAccessFactory.getDataAccess()
                                                        // The delete is recorded on the request stub with
                                                        // the OnlyOne option for every collected id.
                                                        request.getStub(IBudgetApiFutured::class.java)
                                                            .deleteTransaction(RecurrencyActionOptionEnum.OnlyOne, metaIds.toTypedArray())
                                                        builder.forceDeduplicatorDisabled() // To avoid deduplicate the requests, we disable the deduplicator
                                                        // The transaction list reload is queued on the same
                                                        // builder after the delete, so both go out with the
                                                        // single doIt() below.
                                                        dataAccess.getBudgetTransactionList(
                                                            builder as CacheRequest,
                                                            CacheControl.NETWORK,
                                                            budgetScopeParam
                                                        )

                                                        builder.onComplete {
                                                        }
                                                        builder.doIt()
                                                    }
                                                }

                                                override fun onPositiveButtonClick(input1: String?, input2: String?) {
                                                }

                                                override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                                                }

                                                override fun onDismiss() {
                                                }
                                            })
                                            .show(childFragmentManager, "deleteBudget")
                                    }
                                    2 -> { //Delete the budget
                                        askDeleteBudget()
                                    }
                                }
                            }
                        })
                        // Returns false even though the dialog was shown.
                        resetBudgetDialogFragment.show(childFragmentManager, budget)
                        return false
                    } else {
                        askDeleteBudget()
                    }
                }
            }
        }
        return false
    }

    /**
     * Unhandled items go to Fragment.onContextItemSelected, which returns false by default.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (doSelectedAction(menuItem)) {
            return true
        }

        return super.onContextItemSelected(menuItem)
    }
}
