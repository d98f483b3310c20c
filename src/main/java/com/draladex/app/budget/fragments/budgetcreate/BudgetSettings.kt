/*
 * Edits a budget's settings, including its name, emoji, sharing, period, currency, sorting and
 * upcoming-transaction display. It works on callbacks.budgetInput, the bean shared with the other
 * destinations it navigates to, so those screens edit the same object. When this screen resumes,
 * it renders the text values again from that bean. A back press hands the bean to the view model
 * to create or update the budget, and the screen navigates up once that call completes. The
 * transaction sorting choice lives in AppPrefs, not in the bean.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.format.DateUtils.FORMAT_NO_YEAR
import android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetLocalPref.Companion.BudgetKPI
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericRadioChooserCallbacks
import com.draladex.app.common.views.GenericRadioChooserDialogFragment
import com.draladex.app.common.views.GenericRadioChooserDialogFragment.GenericRadioChooserItem
import com.draladex.app.event.extensions.moveDownToDralaDexDay
import com.draladex.backend.preferences.AppPrefs
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.BudgetSettingsFragmentBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.StringUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setIndentedText
import com.draladex.view.extensions.setIndentedTextResource
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.budget.BudgetInputBean
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.Calendar

/**
 * Must be hosted by a BudgetActivity, because saveBudget and onPrepareMenu cast the activity to
 * it.
 */
open class BudgetSettings : BaseFragment<BudgetWizardActions>(), MenuProvider {
    private var backButtonCallback: OnBackPressedCallback? = null
    val args: BudgetSettingsArgs by navArgs()
    /**
     * Holds the emoji the budget had when it was first copied from the loaded data. It is set only
     * once per fragment instance.
     */
    private var previousEmoji: String? = null

    /**
     * The back callback is registered with this fragment as its lifecycle owner, so it is active
     * only while the fragment is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A back press saves the budget's edits, then leaves the settings.
        backButtonCallback = requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            saveBudget()
        }
    }

    /**
     * The family scope comes from the activity's intent first, then from MultiFamilyManager when
     * the intent has none. Navigation up runs only in the completion lambda, so a back press stays
     * on this screen until the create/update call calls back.
     */
    private fun saveBudget() {
        val familyScope = IntentUtil.getFamilyScope((activity as BudgetActivity).intent)
            ?: MultiFamilyManager.get().familyScope
        callbacks.budgetViewModel.budgetCreateOrUpdate(callbacks.budgetInput, familyScope) {
            findNavController().navigateUp()
        }
    }

    lateinit var mBinding: BudgetSettingsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set up in onCreateView; any earlier access to mBinding throws, since it is lateinit.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.budget_settings_fragment, container, false)
        // A picked emoji is written to the bean and the binding is refreshed, then the emoji panel
        // is closed.
        mBinding.conEmojiKeyboard.setOnEmojiPickedListener { emojicon ->
            callbacks.budgetInput.emoji = emojicon.emoji
            mBinding.budget = callbacks.budgetInput
            showHideEmojiKeyBoard(false)
        }
        mBinding.imgName.setOnClickListener { v: View? -> showHideEmojiKeyBoard(true) }
        mBinding.edtTitle.setOnClickListener { v: View? -> showHideEmojiKeyBoard(false) }
        // Every title edit copies the text into the bean's name and hides the emoji panel.
        mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                callbacks.budgetInput.name = s.toString()
                showHideEmojiKeyBoard(false)
            }
        })
        // Runs only when the working bean is not for the budget id passed in the navigation
        // arguments. In that case the loaded budget is copied into budgetInput by serializing and
        // deserializing it. If budgetLiveData has no value yet, the old bean is left in place.
        if (callbacks.budgetInput.metaId != args.id) {
            callbacks.budgetViewModel.budgetLiveData.value?.let {
                callbacks.budgetInput = SerializationUtil.deserialize(SerializationUtil.serialize(it)) as BudgetInputBean
                if (previousEmoji == null) previousEmoji = callbacks.budgetInput.emoji
                mBinding.budget = callbacks.budgetInput
            }
        }
        // Any touch on this container hides both the soft keyboard and the emoji panel. Returning
        // false lets the touch continue to the normal handling.
        mBinding.relativeLayout2.setOnTouchListener { v: View?, event: MotionEvent? ->
            KeyboardUtil.hideKeyboard(activity)
            showHideEmojiKeyBoard(false)
            false
        }
        return mBinding.root
    }

    /**
     * Fades in or out only when the visibility would change, so repeated calls do not restart the
     * 300 ms animation. Showing the panel also hides the soft keyboard.
     */
    private fun showHideEmojiKeyBoard(show: Boolean) {
        if (show) {
            if (mBinding.conEmojiKeyboard.visibility != View.VISIBLE) {
                mBinding.conEmojiKeyboard.fadeIn(300)
            }
            KeyboardUtil.hideKeyboard(activity)
        } else {
            if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE) {
                mBinding.conEmojiKeyboard.fadeOut(300)
            }
        }
    }

    /**
     * Reverse sorting true is shown as "oldest first" and false as "most recent first". This
     * method is also called after the sorting chooser saves a new value.
     */
    fun displaySortingMethod() {
        if (AppPrefs.get(mBinding.root.context).prefTransactionsReverseSorting) {
            mBinding.txtSortingValue.setText(R.string.budget_settings_transactions_sorting_options_oldest_first)
        } else {
            mBinding.txtSortingValue.setText(R.string.budget_settings_transactions_sorting_options_most_recent_first)
        }
    }

    /**
     * The entry order (revenues, expenses, balance, today balance) matches the indices 0..3 mapped
     * in BudgetKpiChooserCallbacks.
     */
    var kpis = ArrayList<Pair<BudgetKPI, String>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built in onViewCreated because getString needs the fragment attached.
        kpis = arrayListOf(
            Pair(BudgetKPI.TOTAL_REVENUES, getString(R.string.budget_home_info_type_revenue)),
            Pair(BudgetKPI.TOTAL_EXPENSES, getString(R.string.budget_home_info_type_expense)),
            Pair(BudgetKPI.BALANCE, getString(R.string.budget_home_info_type_balance)),
            Pair(
                BudgetKPI.TODAY_BALANCE,
                getString(R.string.budget_home_info_type_today_balance)
            ),
        )
        (requireActivity() as MenuHost).addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        super.onViewCreated(view, savedInstanceState)
        mBinding.budgetViewModel = callbacks.budgetViewModel
        displaySortingMethod()
        mBinding.conUpcoming.setOnClickListener { v: View? ->
            findNavController().navigate(
                BudgetSettingsDirections.gotoToUpcomingTransactionSettingsFragment(callbacks.budgetInput.metaId)
            )
        }
        // Option 0 is "most recent first" and option 1 is "oldest first". The preselected index
        // comes from the stored flag: true gives 1, false gives 0.
        mBinding.conSorting.setOnClickListener { v: View? ->
            val options: MutableList<GenericRadioChooserItem> = ArrayList()
            options.add(GenericRadioChooserItem(getString(R.string.budget_settings_transactions_sorting_options_most_recent_first)))
            options.add(GenericRadioChooserItem(getString(R.string.budget_settings_transactions_sorting_options_oldest_first)))
            val emptyBottomSheetDialog = GenericRadioChooserDialogFragment(
                title = getString(R.string.budget_settings_transactions_sorting_title),
                object : GenericRadioChooserCallbacks {
                    override fun onOnItemSelected(selected: Int) {
                        // Selecting index 1 stores reverse sorting as true; any other index stores
                        // false.
                        AppPrefs.get(mBinding.root.context).prefTransactionsReverseSorting = selected == 1
                        displaySortingMethod()
                    }

                    override fun onOnItemInfoIcon(selected: Int) {}
                })
            emptyBottomSheetDialog.show(
                childFragmentManager, options,
                if (AppPrefs.get(mBinding.root.context).prefTransactionsReverseSorting) 1 else 0
            )
        }
        // Unlike the period, type and limit destinations, the currency chooser receives the bean
        // itself as a navigation argument.
        mBinding.conCurrency.setOnClickListener { v: View? ->
            findNavController().navigate(
                BudgetSettingsDirections.actionBudgetSettingsFragmentToCurrencyChooserFragment(
                    callbacks.budgetInput
                )
            )
        }
        mBinding.conPeriod.setOnClickListener { v: View? ->
            findNavController().navigate(
                BudgetSettingsDirections.actionBudgetSettingsFragmentToFragmentWizardBudgetPeriod()
            )
        }
        mBinding.conOneTime.setOnClickListener { v: View? ->
            findNavController().navigate(
                BudgetSettingsDirections.actionBudgetSettingsFragmentToFragmentWizardBudgetType()
            )
        }
        mBinding.conLimit.setOnClickListener { v: View? ->
            findNavController().navigate(
                BudgetSettingsDirections.actionBudgetSettingsFragmentToFragmentWizardBudgetOverallLimit()
            )
        }
        // This second watcher also writes the name, in onTextChanged, and keeps focus on the title
        // field after each change.
        mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                mBinding.edtTitle.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                callbacks.budgetInput.name = s.toString()
            }
        })
        // Opens the share wizard only if the profile map has at least one member besides the
        // logged-in account. A null or empty map, or one holding only the current user, shows a
        // snackbar instead.
        mBinding.memberSelectorContainer.setOnClickListener {
            val profileMap = callbacks.profileMap
            val list = profileMap?.values?.filter { member ->
                member.accountId != AppPrefs.get(mBinding.root.context).loggedAccountId
            }
            if (list?.isNotEmpty() == true) {
                findNavController().navigate(BudgetSettingsDirections.actionBudgetSettingsFragmentToFragmentWizardBudgetShare())
            } else {
                BaseActivity.broadCastSnackBarText(
                    getString(R.string.common_no_other_members),
                    activity,
                    R.color.black_80
                )
            }
        }
        mBinding.conMainAnalytics.setOnClickListener { v: View? ->
            findNavController().navigate(
                BudgetSettingsDirections.actionBudgetSettingsFragmentToMainKPISettingsFragment()
            )
        }
    }

    /**
     * Renders the bean's values again on every resume, so edits made on the destinations opened
     * from here appear once the user returns.
     */
    override fun onResume() {
        super.onResume()
        mBinding.budget = callbacks.budgetInput
        showParticipants(callbacks.budgetInput, callbacks?.profileMap)
        showPeriod(callbacks.budgetInput)
        showUpcomingMode(callbacks.budgetInput)
    }

    /**
     * The upcoming display mode is read from the view model for this budget's metaId; true shows
     * "displayed" and false shows "collapsed".
     */
    private fun showUpcomingMode(budgetInput: BudgetInputBean) {
        if (callbacks.budgetViewModel.getBudgetUpcompingDisplayed(
                mBinding.root.context,
                budgetInput.metaId
            )
        ) {
            mBinding.txtUpcomingValue.setText(R.string.budget_settings_upcoming_transactions_option_displayed_title)
        } else {
            mBinding.txtUpcomingValue.setText(R.string.budget_settings_upcoming_transactions_option_collapsed_title)
        }
    }

    /**
     * Builds the period label from the recurrency type and recurrencyStartDay on a calendar pinned
     * to a fixed year. Types not listed here produce an empty label.
     */
    private fun showPeriod(budgetInput: BudgetInputBean) {
        val instance = Calendar.getInstance()
        instance[Calendar.YEAR] = 2023
        mBinding.periodValue.setText(
            when (budgetInput.recurrencyDescriptor.recurrency) {
                RecurrencyEnum.WEEKLY -> {
                    // Moves the calendar using the stored start day, then shows only the weekday
                    // name with its first letter capitalized.
                    instance.moveDownToDralaDexDay(budgetInput.recurrencyStartDay)
                    instance.time
                    getString(
                        R.string.budget_settings_period_weekly,
                        StringUtil.capitalizeFirstLetter(
                            DateUtils.formatDateTime(
                                context,
                                instance.timeInMillis,
                                FORMAT_SHOW_WEEKDAY
                            )
                        )
                    )
                }

                RecurrencyEnum.BIWEEKLY -> {
                    val prevStart = budgetInput.recurrencyStartDay
                    // Walk back day by day until the biweekly start matches the stored one
                    while (FragmentWizardBudgetPeriod.getBiweeklyRecurrencyStart(instance) != prevStart) {
                        instance.add(Calendar.DAY_OF_MONTH, -1)
                    }
                    StringUtil.capitalizeFirstLetter(
                        DateUtils.formatDateTime(
                            context,
                            instance.timeInMillis,
                            FORMAT_SHOW_WEEKDAY
                        )
                    )
                    getString(
                        R.string.budget_settings_period_biweekly,
                        StringUtil.capitalizeFirstLetter(
                            DateUtils.formatDateTime(
                                context,
                                instance.timeInMillis,
                                FORMAT_SHOW_WEEKDAY
                            )
                        )
                    )
                }

                // Passes the recurrency descriptor's byMonthDay and the start day as the two
                // format arguments.
                RecurrencyEnum.SEMI_MONTHLY -> {
                    getString(
                        R.string.budget_settings_period_semimonthly,
                        budgetInput.recurrencyDescriptor?.byMonthDay,
                        budgetInput.recurrencyStartDay.toString()
                    )
                }

                RecurrencyEnum.MONTHLY -> {
                    // A start day of -1 selects the "last day of the month" label; any other value
                    // is shown as a day number.
                    if (budgetInput.recurrencyStartDay == -1) {
                        getString(R.string.budget_settings_period_monthly_last)
                    } else {
                        getString(
                            R.string.budget_settings_period_monthly,
                            budgetInput.recurrencyStartDay.toString()
                        )
                    }
                }

                RecurrencyEnum.YEARLY -> {
                    // The start day is used as a day of the year. For example, 32 becomes the
                    // calendar's February 1, formatted without the year.
                    instance[Calendar.DAY_OF_YEAR] = budgetInput.recurrencyStartDay
                    getString(
                        R.string.budget_settings_period_yearly,
                        DateUtils.formatDateTime(context, instance.timeInMillis, FORMAT_NO_YEAR)
                    )
                }

                else -> ""
            }
        )
    }

    /**
     * Open so subclasses can swap the close icon for another navigation icon.
     */
    open val backIcon: Int
        get() = R.drawable.ic_common_close

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Tints the back icon and sets it as the action bar's home-as-up indicator. It returns without
     * changes when the view is already gone.
     */
    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        val context = view?.context ?: return
        val icon = ContextCompat.getDrawable(context, backIcon)
        icon?.setTint(ContextCompat.getColor(context, R.color.actionBar_button_icon))
        val budgetActivity = activity as BudgetActivity?
        budgetActivity?.supportActionBar!!.setHomeAsUpIndicator(icon)
    }

    /**
     * Returns true for every item, so this provider consumes all menu item selections while it is
     * active.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Normalises sharedMemberIds and chooses among three states, "all members", "only me" or a
     * list of member names, each with its own icon and explanation.
     */
    private fun showParticipants(
        budgetBean: BudgetInputBean,
        mProfileMap: Map<Long, IExtendedFamilyMember>?
    ) {
        // A null member set is replaced by an empty one before any size check.
        if (budgetBean.sharedMemberIds == null) {
            budgetBean.sharedMemberIds = HashSet()
        }
        // Counts as shared to all when the flag is already true or the member count equals the
        // profile map size. For example, 3 ids with 3 profiles gives "all". An empty set with an
        // empty map also gives "all", since 0 equals 0. A null map never matches by size.
        if (budgetBean.isSharedToAll == true
            || budgetBean.sharedMemberIds?.size == mProfileMap?.size
        ) {
            budgetBean.isSharedToAll = true
            mBinding.memberSelectorText.setIndentedTextResource(
                R.string.common_assignee_all,
                mBinding.visibleForLabel.width,
                0
            )
            mBinding.memberSelectorIcon.setImageResource(R.drawable.common_members_24dp)
            mBinding.sharebaseline.setText(R.string.budget_settings_edit_sharing_explanation_all)
        } else {
            // An empty set, or a set holding only the logged-in account, is reset to a set
            // containing just that account and shown as "only me".
            if (budgetBean.sharedMemberIds == null
                || budgetBean.sharedMemberIds?.size== 0
                || budgetBean.sharedMemberIds?.size == 1
                && budgetBean.sharedMemberIds?.contains(AppPrefsHelper.get(activity).loggedAccountId)!!
            ) {
                budgetBean.sharedMemberIds = HashSet()
                budgetBean.sharedMemberIds!!.add(AppPrefsHelper.get(activity).loggedAccountId)
                mBinding.memberSelectorText.setIndentedTextResource(
                    R.string.share_only_me,
                    mBinding.visibleForLabel.width,
                    0
                )
                mBinding.memberSelectorIcon.setImageResource(R.drawable.ic_select_list_sharing_state_private)
                mBinding.sharebaseline.setText(R.string.budget_settings_edit_sharing_explanation_some)
            } else {
                val list = budgetBean.sharedMemberIds?.let { sharedMemberIds ->
                    val names = mutableListOf<String?>()
                    // The logged-in account is added to the shared set before the names are
                    // collected. Ids missing from the profile map, and members without a first
                    // name, are skipped.
                    budgetBean.sharedMemberIds!!.add(AppPrefsHelper.get(activity).loggedAccountId)
                    for (sharedMemberId in sharedMemberIds) {
                        val member = mProfileMap?.get(sharedMemberId)
                        member?.firstName?.let(names::add)
                    }
                    names
                }
                // The first names are joined with ", ". For example, members Ana and Tom give
                // "Ana, Tom".
                list?.joinToString(", ")?.let {
                    mBinding.memberSelectorText.setIndentedText(
                        it, mBinding.visibleForLabel.width, 0
                    )
                }
                mBinding.memberSelectorIcon.setImageResource(R.drawable.ic_select_list_sharing_state_specific_members)
                mBinding.sharebaseline.setText(R.string.budget_settings_edit_sharing_explanation_some)
            }
        }
    }
}
