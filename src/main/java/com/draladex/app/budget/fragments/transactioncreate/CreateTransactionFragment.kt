package com.draladex.app.budget.fragments.transactioncreate

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.budget.dialogs.TransactionNumpadBottomsheet
import com.draladex.app.budget.fragments.BudgetPeriodFragment
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TransactionCreateFragmentBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.budget.PaymentMethodBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.ReminderBean
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.tools.recur.RecurToolFactory
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.TreeSet

/**
 * Adds, edits or duplicates a transaction (args: id null = new; duplicate = copy of id as a new
 * transaction; occurence = the occurrence the user came from; open = the field focused at launch;
 * idCategory / idPaidBy / idPaymentMethod / transactionType prefill a new transaction).
 * The amount is typed on [TransactionNumpadBottomsheet]; the other fields open a picker on tap.
 * Saving goes through [saveTransaction] (budgettransactionput).
 */
class CreateTransactionFragment : BaseFragment<BudgetActivityActions>(), MenuProvider {

    private lateinit var mBinding: TransactionCreateFragmentBinding
    val args: CreateTransactionFragmentArgs by navArgs()

    /** The transaction as loaded (edit mode only), used to pick the recurrence update options. */
    private var originalTransactionBean: BudgetTransactionBean? = null
    private val newTransactionLiveData = MutableLiveData<BudgetTransactionBean>()
    private var categList: List<BudgetCategoryBean> = ArrayList()
    private var payMethodList: List<PaymentMethodBean> = ArrayList()
    private var profileMap: Map<Long, IExtendedFamilyMember> = HashMap()
    private var initialized = false
    private var focusDone = false
    private var saving = false

    /** Attachments of the transaction once saved: kept ones plus the ones picked here. */
    var photo: ArrayList<MediaLocalOrServer>? = null

    val pickPhoto = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val picked = result.data
                ?.getParcelableArrayListExtra<Parcelable?>(MediaMultiplePickActivity.EXTRA_RESULTS)
                ?.filterIsInstance<Media>()
                ?: emptyList()
            if (picked.isNotEmpty()) {
                val list = photo ?: currentMedias()
                picked.forEach { list.add(MediaLocalOrServer(it)) }
                photo = list
                updatePhotoText()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = TransactionCreateFragmentBinding.inflate(inflater, container, false)
        mBinding.currentUserId = AppPrefsHelper.get(inflater.context).loggedAccountId
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val viewModel = callbacks.budgetViewModel

        viewModel.budgetLiveData.observe(viewLifecycleOwner) {
            mBinding.budgetBean = it
            initTransaction()
        }
        viewModel.budgetAllCategoryListLiveData.observe(viewLifecycleOwner) {
            categList = it ?: ArrayList()
            refreshUi()
        }
        viewModel.allPaymentMethodListLiveData.observe(viewLifecycleOwner) {
            payMethodList = it ?: ArrayList()
            refreshUi()
        }
        viewModel.profileMapLiveData.observe(viewLifecycleOwner) {
            profileMap = it.toMap()
            refreshUi()
        }
        viewModel.budgetTransactionListLiveData.observe(viewLifecycleOwner) {
            initTransaction()
        }
        newTransactionLiveData.observe(viewLifecycleOwner) {
            refreshUi()
            if (!focusDone) {
                focusDone = true
                focusAtLaunch(args.open)
            }
        }

        mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                newTransactionLiveData.value?.title = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mBinding.edtDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                newTransactionLiveData.value?.note = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        mBinding.conAmount.setOnClickListener { showNumpad() }
        mBinding.conExpRev.setOnClickListener { switchTransactionType() }
        mBinding.conCategory.setOnClickListener { chooseCategory() }
        mBinding.conPaidBy.setOnClickListener { choosePaidBy() }
        mBinding.conPaymentMethod.setOnClickListener { choosePaymentMethod() }
        mBinding.conDate.setOnClickListener { chooseDate() }
        mBinding.conRecurrency.setOnClickListener { chooseRecurrency() }
        mBinding.conRecurrencyEnd.setOnClickListener { chooseRecurrencyEnd() }
        mBinding.conReminder.setOnClickListener { chooseReminder() }
        mBinding.btnReminderClear.setOnClickListener {
            updateTransaction { it.reminderList = ArrayList<IReminder>() }
        }
        mBinding.conTitle.setOnClickListener { focusEdit(mBinding.edtTitle) }
        mBinding.conPhotoSelector.setOnClickListener { pickPhoto() }
        mBinding.switchMarkAsPaid.setOnCheckedChangeListener { _, checked ->
            newTransactionLiveData.value?.let { setPaid(it, checked) }
        }
    }

    /**
     * Builds the edited bean once the data it needs is there: a copy of the stored transaction
     * (edit / duplicate) or a new one prefilled from the arguments.
     */
    private fun initTransaction() {
        if (initialized) return
        val viewModel = callbacks.budgetViewModel
        val budget = viewModel.budgetLiveData.value ?: return
        val id = args.id
        val bean: BudgetTransactionBean
        if (id != null) {
            val stored = viewModel.budgetTransactionListLiveData.value?.firstOrNull { it?.metaId == id } ?: return
            bean = SerializationUtil.deserialize(SerializationUtil.serialize(stored)) as BudgetTransactionBean
            // Opened from one occurrence of a recurring transaction: that occurrence's date is shown.
            viewModel.transactionListLiveData.value?.get(BudgetPeriodFragment.DisplayType.ALL)
                ?.firstOrNull { it.id == id && it.occurrenceIdx == args.occurence }
                ?.transaction?.occurrence?.startDate?.let { bean.startDate = it }
            if (args.duplicate) {
                // A copy is a new transaction: no id, not paid yet, without the attachments.
                bean.metaId = null
                bean.paidOccurence = null
                bean.medias = null
            } else {
                originalTransactionBean = stored
            }
        } else {
            bean = BudgetTransactionBean()
            bean.budgetTransactionType = args.transactionType
            bean.budgetCategoryId = args.idCategory
            bean.paymentMethodId = args.idPaymentMethod
                ?: getPrefDefaultPaymentMethod(requireContext(), MultiFamilyManager.get().familyScope.toString())
            bean.relatedAccountId = args.idPaidBy?.ownerId ?: AppPrefsHelper.get(requireContext()).loggedAccountId
            bean.startDate = Date()
            bean.allDay = true
            bean.timeZone = TimeZone.getDefault()
            bean.recurrencyDescriptor = RecurrencyDescriptor(RecurrencyEnum.NONE)
        }
        bean.budgetId = budget.metaId
        initialized = true
        mBinding.edtTitle.setText(bean.title)
        mBinding.edtDescription.setText(bean.note)
        newTransactionLiveData.value = bean
    }

    private fun refreshUi() {
        val bean = newTransactionLiveData.value ?: return
        // The category must be one of the transaction's type; the default one of that type else.
        val category = categList.firstOrNull { it.metaId == bean.budgetCategoryId && it.budgetTransactionType == bean.budgetTransactionType }
            ?: categList.filter { it.budgetTransactionType == bean.budgetTransactionType && !it.isHidden }
                .let { list -> list.firstOrNull { it.isDefault == true } ?: list.minByOrNull { it.sortingIndex ?: 0 } }
        if (category != null && category.metaId != bean.budgetCategoryId) {
            bean.budgetCategoryId = category.metaId
        }
        val payMethod = payMethodList.firstOrNull { it.metaId == bean.paymentMethodId }
            ?: payMethodList.firstOrNull { it.isDefault == true && !it.isHidden }
        if (payMethod != null && payMethod.metaId != bean.paymentMethodId) {
            bean.paymentMethodId = payMethod.metaId
        }
        val member = profileMap[bean.relatedAccountId]
        mBinding.transaction = bean
        mBinding.category = category
        mBinding.emoji = category?.emoji
        mBinding.paymentMethod = payMethod
        mBinding.payMember = member
        member?.let { mBinding.imgPaidBy.fill(it) }
        mBinding.recurrency = CustomRecurrenceBean(
            bean.recurrencyDescriptor ?: RecurrencyDescriptor(RecurrencyEnum.NONE), true, mBinding.root.context, bean.startDate
        )
        mBinding.canMarkAsPaid = true
        mBinding.switchMarkAsPaid.isChecked = isPaid(bean)
        updateReminderText(bean)
        updateRecurrencyEndText(bean)
        updatePhotoText()
    }

    private fun updateTransaction(change: (BudgetTransactionBean) -> Unit) {
        val bean = newTransactionLiveData.value ?: return
        change(bean)
        newTransactionLiveData.value = bean
    }

    private fun occurrenceIndex(): Int = args.occurence ?: 0

    private fun isPaid(bean: BudgetTransactionBean): Boolean =
        bean.paidOccurence?.contains(occurrenceIndex()) == true

    private fun setPaid(bean: BudgetTransactionBean, paid: Boolean) {
        val set = TreeSet<Int>(bean.paidOccurence ?: emptySet())
        if (paid) set.add(occurrenceIndex()) else set.remove(occurrenceIndex())
        bean.paidOccurence = set
    }

    private fun focusAtLaunch(focus: FocusAtLaunch) {
        when (focus) {
            FocusAtLaunch.NONE -> {}
            FocusAtLaunch.AMOUNT -> showNumpad()
            FocusAtLaunch.TITLE -> focusEdit(mBinding.edtTitle)
            FocusAtLaunch.CATEGORY -> chooseCategory()
            FocusAtLaunch.PAID_BY -> choosePaidBy()
            FocusAtLaunch.PAYMENT_METHOD -> choosePaymentMethod()
            FocusAtLaunch.DATE -> chooseDate()
            FocusAtLaunch.REPEAT -> chooseRecurrency()
            FocusAtLaunch.REPEAT_END -> chooseRecurrencyEnd()
            FocusAtLaunch.REMINDER -> chooseReminder()
            FocusAtLaunch.NOTE -> focusEdit(mBinding.edtDescription)
            FocusAtLaunch.PHOTO -> pickPhoto()
        }
    }

    private fun focusEdit(editText: View) {
        editText.requestFocus()
        KeyboardUtil.showKeyboard(editText)
    }

    private fun showNumpad() {
        val activity = activity as? BudgetActivity ?: return
        TransactionNumpadBottomsheet(
            activity,
            onShowCategoryList = { chooseCategory() },
            onSave = { save() }
        ).showForTransaction(childFragmentManager, callbacks.budgetViewModel, newTransactionLiveData)
    }

    private fun switchTransactionType() {
        updateTransaction {
            it.budgetTransactionType =
                if (it.budgetTransactionType == BudgetTransactionType.REVENUE) BudgetTransactionType.EXPENSE else BudgetTransactionType.REVENUE
        }
    }

    /**
     * A single-choice list; picking a row calls [onPick] with its index.
     */
    private fun showChooser(title: String, labels: List<String>, checked: Int, onPick: (Int) -> Unit) {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(labels.toTypedArray(), checked) { dialog, which ->
                onPick(which)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun chooseCategory() {
        val bean = newTransactionLiveData.value ?: return
        val list = categList.filter { it.budgetTransactionType == bean.budgetTransactionType && !it.isHidden }
            .sortedBy { it.sortingIndex ?: 0 }
        showChooser(
            getString(R.string.budget_transaction_pick_category),
            list.map { listOfNotNull(it.emoji, it.name).joinToString(" ") },
            list.indexOfFirst { it.metaId == bean.budgetCategoryId }
        ) { index -> updateTransaction { it.budgetCategoryId = list[index].metaId } }
    }

    private fun choosePaidBy() {
        val bean = newTransactionLiveData.value ?: return
        val members = profileMap.values.sortedBy { it.firstName }
        showChooser(
            getString(
                if (bean.budgetTransactionType == BudgetTransactionType.REVENUE) R.string.budget_new_transaction_field_label_type_receivedby
                else R.string.budget_new_transaction_field_label_type_paidby
            ),
            members.map { it.firstName ?: "" },
            members.indexOfFirst { it.accountId == bean.relatedAccountId }
        ) { index -> updateTransaction { it.relatedAccountId = members[index].accountId } }
    }

    private fun choosePaymentMethod() {
        val bean = newTransactionLiveData.value ?: return
        val list = payMethodList.filter { !it.isHidden }.sortedBy { it.sortingIndex ?: 0 }
        showChooser(
            getString(R.string.budget_transaction_account_edit),
            list.map { listOfNotNull(it.emoji, it.name).joinToString(" ") },
            list.indexOfFirst { it.metaId == bean.paymentMethodId }
        ) { index -> updateTransaction { it.paymentMethodId = list[index].metaId } }
    }

    private fun pickDate(initial: Date?, onPicked: (Date) -> Unit) {
        val activity = activity ?: return
        val calendar = Calendar.getInstance()
        initial?.let { calendar.time = it }
        val dpd = com.draladex.util.DatePickerDialog(
            activity,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                val selected = Calendar.getInstance()
                initial?.let { selected.time = it }
                selected.set(year, monthOfYear, dayOfMonth)
                onPicked(selected.time)
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
            -1
        )
        dpd.setCancelable(true)
        dpd.show()
    }

    private fun chooseDate() {
        val bean = newTransactionLiveData.value ?: return
        pickDate(bean.startDate) { date -> updateTransaction { it.startDate = date } }
    }

    private fun chooseRecurrency() {
        val bean = newTransactionLiveData.value ?: return
        val values = listOf(RecurrencyEnum.NONE, RecurrencyEnum.DAILY, RecurrencyEnum.WEEKLY, RecurrencyEnum.BIWEEKLY, RecurrencyEnum.MONTHLY, RecurrencyEnum.YEARLY)
        val context = mBinding.root.context
        // each period of its kind (two weeks for BIWEEKLY): without an interval every label reads "no recurrence" and no rule can be made
        fun interval(r: RecurrencyEnum) = if (r == RecurrencyEnum.BIWEEKLY) 2 else 1
        showChooser(
            getString(R.string.event_edit_recurrency),
            values.map { CustomRecurrenceBean(RecurrencyDescriptor(it, null, interval(it), null), true, context, bean.startDate).label ?: it.name },
            values.indexOf(bean.recurrencyDescriptor?.recurrency ?: RecurrencyEnum.NONE)
        ) { index ->
            updateTransaction {
                val descriptor = it.recurrencyDescriptor ?: RecurrencyDescriptor()
                descriptor.recurrency = values[index]
                descriptor.interval = interval(values[index])
                if (values[index] == RecurrencyEnum.NONE) {
                    descriptor.endDate = null
                    descriptor.endOccurence = null
                }
                it.recurrencyDescriptor = descriptor
            }
        }
    }

    private fun chooseRecurrencyEnd() {
        val bean = newTransactionLiveData.value ?: return
        if ((bean.recurrencyDescriptor?.recurrency ?: RecurrencyEnum.NONE) == RecurrencyEnum.NONE) return
        pickDate(bean.recurrencyDescriptor?.endDate ?: bean.startDate) { date ->
            updateTransaction {
                it.recurrencyDescriptor.endOccurence = null
                it.recurrencyDescriptor.endDate = date
            }
        }
    }

    /**
     * Reminders of an all-day transaction: on the day, or 1, 2 or 7 days before.
     */
    private fun chooseReminder() {
        val context = context ?: return
        val reminders = listOf(0, 1, 2, 7).map { days ->
            ReminderBean().apply {
                reminderType = ReminderTypeEnum.NONE
                reminderUnit = ReminderUnitEnum.DAY
                reminderValue = days
            }
        }
        showChooser(
            getString(R.string.budget_transaction_add_reminder),
            reminders.map { CustomReminderBean(it, true, context, false, true).reminderLabel ?: "" },
            -1
        ) { index -> updateTransaction { it.reminderList = arrayListOf(reminders[index]) } }
    }

    private fun updateReminderText(bean: BudgetTransactionBean) {
        val context = context ?: return
        val labels = bean.reminderList?.filterNotNull()?.map { CustomReminderBean(it, true, context, false, true) }
            ?.sorted()?.mapNotNull { it.reminderLabel }
        if (labels.isNullOrEmpty()) {
            mBinding.txtEventReminder.setText(R.string.event_edit_reminder_hint)
            mBinding.btnReminderClear.visibility = View.GONE
        } else {
            mBinding.txtEventReminder.text = labels.joinToString("\n")
            mBinding.btnReminderClear.visibility = View.VISIBLE
        }
    }

    private fun updateRecurrencyEndText(bean: BudgetTransactionBean) {
        val descriptor = bean.recurrencyDescriptor
        val recurring = (descriptor?.recurrency ?: RecurrencyEnum.NONE) != RecurrencyEnum.NONE
        mBinding.conRecurrencyEnd.visibility = if (recurring) View.VISIBLE else View.GONE
        val endOccurence = descriptor?.endOccurence
        val endDate = descriptor?.endDate
        mBinding.txtRecurrencyEndDate.text = when {
            endOccurence != null && endOccurence > 1 -> getString(R.string.event_detail_recurrencyEndTimes, endOccurence)
            endDate != null -> getString(
                R.string.event_detail_recurrencyEndDate,
                android.text.format.DateUtils.formatDateTime(
                    mBinding.root.context, endDate.time,
                    android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_ABBREV_MONTH or android.text.format.DateUtils.FORMAT_SHOW_YEAR
                )
            )
            else -> null
        }
    }

    private fun currentMedias(): ArrayList<MediaLocalOrServer> =
        newTransactionLiveData.value?.medias?.map { MediaLocalOrServer(it) }?.toCollection(ArrayList()) ?: ArrayList()

    private fun updatePhotoText() {
        val count = (photo ?: currentMedias()).size
        mBinding.txtPhoto.text = if (count > 0) count.toString() else null
    }

    private fun pickPhoto() {
        val context = context ?: return
        // At most 10 attachments, as on the details screen.
        if ((photo ?: currentMedias()).size >= 10) {
            return
        }
        pickPhoto.launch(Intent(context, MediaMultiplePickActivity::class.java))
    }

    private fun save() {
        val bean = newTransactionLiveData.value ?: return
        val activity = activity as? BudgetActivity ?: return
        // A transaction needs a strictly positive amount.
        if ((bean.amount ?: 0.0) <= 0.0 || saving) {
            if (!saving) showNumpad()
            return
        }
        saving = true
        val edited = SerializationUtil.deserialize(SerializationUtil.serialize(bean)) as BudgetTransactionBean
        saveTransaction(originalTransactionBean, edited, args.occurence, activity, photo = photo ?: currentMedias()) { success, _ ->
            saving = false
            if (success && isAdded) {
                val category = categList.firstOrNull { it.metaId == edited.budgetCategoryId }
                if (edited.metaId == null) {
                    AnalyticsHelperFactory.get().trackEvent(
                        AnalyticEvents.BudgetTransactionCreated(
                            edited.budgetTransactionType?.name ?: "",
                            category?.name ?: ""
                        )
                    )
                }
                KeyboardUtil.hideKeyboard(activity)
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.add(Menu.NONE, R.id.action_validate, Menu.NONE, R.string.common_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_validate) {
            save()
            return true
        }
        return false
    }

    companion object {
        private const val PREF_ID = "BUDGET_TRANSACTION_PREF"
        private const val PREF_PREFIX_DEFAULT_PAYMENT_METHOD = "PREF_PREFIX_DEFAULT_PAYMENT_METHOD"

        /**
         * The payment method preselected on new transactions of that family.
         */
        fun savePrefDefaultPaymentMethod(context: Context, familyScope: String, paymentMethodId: MetaId) {
            context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE).edit()
                .putString(PREF_PREFIX_DEFAULT_PAYMENT_METHOD + familyScope.replace("/", "_"), paymentMethodId.toString())
                .apply()
        }

        fun getPrefDefaultPaymentMethod(context: Context, familyScope: String): MetaId? {
            val value = context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE)
                .getString(PREF_PREFIX_DEFAULT_PAYMENT_METHOD + familyScope.replace("/", "_"), null)
                ?: return null
            return try {
                MetaId.parse(value, false)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Sends [transactionBean] (new when its metaId is null). For a recurring transaction edited
         * from one occurrence, the user picks which occurrences the change applies to when there is
         * more than one option. [photo] is the full attachment list to keep (defaults to the
         * bean's). [onEnd] gets (success, saved bean) on the UI thread.
         */
        fun saveTransaction(
            originalTransactionBean: BudgetTransactionBean?,
            transactionBean: BudgetTransactionBean,
            occurenceId: Int?,
            activity: BudgetActivity,
            photo: List<MediaLocalOrServer>? = null,
            onEnd: (Boolean, BudgetTransactionBean?) -> Unit
        ) {
            activity.budgetViewModel.budgetLiveData.value?.metaId?.let { transactionBean.budgetId = it }
            val possibleOptions: List<RecurrencyActionOptionEnum> =
                if (originalTransactionBean == null || transactionBean.metaId == null) listOf(RecurrencyActionOptionEnum.All)
                else RecurToolFactory.getHasRecurrencyExceptionHelper()
                    .listUpdateOption(occurenceId, transactionBean, originalTransactionBean, TimeZone.getDefault())
            if (possibleOptions.size > 1) {
                val optionsNames = arrayOfNulls<CharSequence>(possibleOptions.size)
                val descriptions = arrayOfNulls<CharSequence>(possibleOptions.size)
                possibleOptions.forEachIndexed { index, optionEnum ->
                    optionsNames[index] = optionEnum.name
                    descriptions[index] = when (optionEnum.name) {
                        "OnlyAfter" -> activity.getString(R.string.budget_transaction_update_recurring_this_and_following)
                        "OnlyOne" -> activity.getString(R.string.budget_transaction_update_recurring_this_only)
                        else -> activity.getString(R.string.budget_transaction_update_recurring_all)
                    }
                }
                val dialog = RecurrenceOptionsDialog.newInstance(
                    optionsNames,
                    descriptions,
                    activity.getString(R.string.recurrency_options_edit_title),
                    ResourcesCompat.getColor(activity.resources, R.color.common_primary, null),
                    R.string.common_save
                ) { option ->
                    return@newInstance continueSave(option, transactionBean, occurenceId, activity, photo, onEnd)
                }
                dialog.show(activity.supportFragmentManager, RecurrenceOptionsDialog.TAG)
            } else {
                continueSave(possibleOptions.firstOrNull() ?: RecurrencyActionOptionEnum.All, transactionBean, occurenceId, activity, photo, onEnd)
            }
        }

        private fun continueSave(
            option: RecurrencyActionOptionEnum?,
            transactionBean: BudgetTransactionBean,
            occurenceId: Int?,
            activity: BudgetActivity,
            photo: List<MediaLocalOrServer>?,
            onEnd: (Boolean, BudgetTransactionBean?) -> Unit
        ) {
            val mediaList = photo ?: transactionBean.medias?.map { MediaLocalOrServer(it) } ?: ArrayList()
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val result = DataAccessFactory.getDataAccess().budgetTransactionCreateOrUpdate(
                request,
                transactionBean,
                mediaList,
                option,
                occurenceId,
                AppPrefsHelper.get(activity).loggedAccountId,
                MultiFamilyManager.get().familyScope
            )
            request.addCallback({
                activity.runOnUiThread { onEnd(true, result.current) }
            }, {
                activity.runOnUiThread { onEnd(false, null) }
            })
            request.doIt()
        }
    }
}
