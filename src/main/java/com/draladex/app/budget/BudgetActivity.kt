/*
 * Hosts the budget section. It reads an optional budget id and transaction id from the launching
 * intent, stores the budget id as the current budget in AppPrefs, and creates a BudgetViewModel
 * keyed by the family scope. Observers on the view model keep the stored current budget in step
 * with the loaded budget, and recompute whether the displayed interval contains the present
 * moment. The budget screens reach the activity through BudgetActivityActions and
 * BudgetWizardActions, which expose the shared view model, the pending transaction to open and the
 * BudgetInputBean wizard draft. Home and back first pop the nav host's back stack, and only report
 * the BUDGET section closed once that stack is empty.
 */
package com.draladex.app.budget

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.draladex.ApplicationLifecycleManager
import com.draladex.R
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.ActivityBudgetBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.widget.EditText
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetInputBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar

class BudgetActivity : DataActivity(), BudgetActivityActions, BudgetWizardActions, EditText.ImageKeyboardListener {
    lateinit var mBinding: ActivityBudgetBinding
    /**
     * The transaction to open once the budget screens show, paired with its occurrence index;
     * onInitViews fills it from the intent, and transactionToOpenAtLaunch reads and writes it.
     */
    var mTransactionToOpenAtLaunch: Pair<MetaId, Int>? = null
    lateinit var viewModel: BudgetViewModel

    // Budget Creation data holder
    var newBudgetBean = BudgetInputBean()
    /**
     * True only when the displayed interval strictly contains the current time. It is recomputed
     * on each interval change, but only for budgets with a recurrency, so other budgets keep the
     * last value.
     */
    var isCurrentPeriodActive : Boolean = false
    private var currentBalance: Double = 0.0

    override val budgetViewModel: BudgetViewModel
        get() = viewModel

    override fun getIsCurrentPeriodDisplayed(): Boolean {
        return isCurrentPeriodActive
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // TIRAMISU adds a typed getSerializableExtra. Older versions use the untyped call with a
        // safe cast, so an extra of another type gives null.
        val budgetIdExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_BUDGET_ID, MetaId::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_BUDGET_ID) as? MetaId
        }
        // Only an intent that carries a budget id overrides the stored current budget; without
        // one, the id saved earlier stays.
        if (budgetIdExtra != null) {
            AppPrefs.get(this).currentBudget = budgetIdExtra?.toString()
        }
        val transactionIdExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_TRANSACTION_ID, MetaId::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_TRANSACTION_ID) as? MetaId
        }
        // A transaction opened from the intent starts at the occurrence index it carries, or 0.
        transactionIdExtra?.let {
            mTransactionToOpenAtLaunch = Pair(it, intent.getIntExtra(EXTRA_TRANSACTION_OCCURENCE, 0))
        }

        // The view model is created once per activity instance, and ViewModelProvider stores it
        // under the family scope key, so each family gets its own instance.
        if (!this::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this)[MultiFamilyManager.get().familyScope, BudgetViewModel::class.java]
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_budget)
        // Each loaded budget that has a metaId becomes the stored current budget, so a later
        // launch without the extra finds it in AppPrefs.
        viewModel.budgetLiveData.observe(this) {
            if (it.metaId != null) {
                AppPrefs.get(this).currentBudget = (it.metaId.toString())
            }
        }

        viewModel.intervalLiveData.observe(this) { interval ->
            viewModel.budgetLiveData.value?.recurrencyDescriptor?.recurrency?.let {
                val currentDisplayedTStart = Calendar.getInstance().apply { time = interval.startDate }
                val currentDisplayedTEnd = Calendar.getInstance().apply { time = interval.endDate }
                val actualDate = Calendar.getInstance()
                // Example: for an interval from March 1 to March 31, a current time of March 15
                // gives true. At exactly the start instant, before() is false, so the result is
                // false.
                isCurrentPeriodActive = currentDisplayedTStart.before(actualDate) && currentDisplayedTEnd.after(actualDate)
            }
        }
    }

    override fun onContentClick(contentsUri: String?) {}

    override fun onHomePressed() {
        // Home acts like back while the nav graph has a previous entry; only at the start
        // destination does it report BUDGET closed and defer to the base home handling.
        if (mBinding.budgetNavhost.findNavController().previousBackStackEntry != null) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            ApplicationLifecycleManager.notifySectionClosed(SectionEnum.BUDGET)
            super.onHomePressed()
        }
    }

    override fun onBackPressedCompat() {
        // Same rule as onHomePressed, except that an empty back stack finishes the activity
        // directly.
        if (mBinding.budgetNavhost.findNavController().previousBackStackEntry != null) {
            mBinding.budgetNavhost.findNavController().navigateUp()
        } else {
            ApplicationLifecycleManager.notifySectionClosed(SectionEnum.BUDGET)
            finish()
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // The menu is invalidated here and again in onDataLoaded, so menu items are rebuilt both
        // before and after a load.
        invalidateOptionsMenu()
        viewModel.refreshData(intent, cacheControl, this)
        // notifyDataLoaded is called as soon as refreshData returns.
        notifyDataLoaded()
    }

    override fun onDataLoaded() {
        invalidateOptionsMenu()
        title = null
    }

    override fun getNotTintedMenuItemIds(): Set<Int> {
        // Only the validate action keeps its own colours; every other menu item gets the default
        // tint.
        val notColored = HashSet<Int>()
        notColored.add(R.id.action_validate)
        return notColored
    }

    override fun getLoadDataControl(): LoadDataControl {
        // Data is reloaded on every resume; the first load uses the cache and goes to the network
        // only if the cache is stale.
        return LoadDataControl.ON_RESUME
    }

    override fun getInitialCacheControl(): CacheControl {
        return CacheControl.CACHE_AND_NETWORK_IF_STALE
    }

    override fun onNewBudget() {
        // Starting a new budget replaces the wizard draft, so values entered for an earlier budget
        // are discarded.
        newBudgetBean = BudgetInputBean()
    }

    override fun onSelectBudget(budgetBean: BudgetBean) {
        viewModel.selectBudget(budgetBean.metaId)
    }


    override var transactionToOpenAtLaunch: Pair<MetaId, Int>?
        get() = mTransactionToOpenAtLaunch
        set(value) {
            mTransactionToOpenAtLaunch = value
        }

    override val profileMap: Map<Long, IExtendedFamilyMember>?
        get() = viewModel.profileMapLiveData.value?.toMap()

    // No budget screen reads the calendar settings (the interface allows null), and this activity loads none.
    override val calendarSettings: ISettingsPerFamily?
        get() = null

    override var budgetInput: BudgetInputBean
        get() = newBudgetBean
        set(value) {
            newBudgetBean = value
        }

    override fun isFlightmodeIndicatorAtBottom(): Boolean = true

    override fun isHomeDrawer(): Boolean = true

    override fun showHidePages(show: Boolean) {
        mBinding.pageSelector.isVisible = show
    }

    override fun selectPage(position: Int) {
        // Setting the binding variable selectedPage marks which page indicator the layout shows as
        // current.
        mBinding.selectedPage = position
    }

    override fun showHideOnePage(position: Int, show: Boolean) {
        // Page views are looked up by the tag "page<position>", e.g. "page2". A position with no
        // matching view is ignored.
        mBinding.pageSelector.findViewWithTag<View>("page${position}")?.isVisible = show
    }

    companion object {
        /**
         * Extra keys are prefixed with the class name, e.g.
         * "com.draladex.app.budget.BudgetActivity.BUDGET_ID".
         */
        @JvmField
        val EXTRA_BUDGET_ID: String = (BudgetActivity::class.java.name + ".").toString() + "BUDGET_ID"
        @JvmField
        val EXTRA_TRANSACTION_ID: String = (BudgetActivity::class.java.name + ".").toString() + "TRANSACTION_ID"
        @JvmField
        val EXTRA_TRANSACTION_OCCURENCE: String = (BudgetActivity::class.java.name + ".").toString() + "EXTRA_TRANSACTION__OCCURENCE"
    }
}
