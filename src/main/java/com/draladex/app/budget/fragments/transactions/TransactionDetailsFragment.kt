/*
 * Shows one budget transaction, or one occurrence of a recurring transaction, as a read-only
 * detail screen, and sends paid, unpaid and delete actions to the server. Observers on the
 * activity's budget view model collect the transaction, categories, payment methods and member
 * profiles. A deep copy of the transaction goes into newTransactionLiveData, whose observer
 * renders every field once all the lists are present. Tapping a field does not edit it here: it
 * checks update rights and opens the create-transaction screen focused on that field. The
 * companion holds the delete and mark-paid requests, which take an activity instead of the
 * fragment.
 */
package com.draladex.app.budget.fragments.transactions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.VibratorManager
import android.provider.Settings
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
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.net.toUri
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.draladex.BudgetNavgraphDirections
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.budget.fragments.BudgetPeriodFragment
import com.draladex.app.budget.fragments.transactioncreate.CreateTransactionFragment
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch
import com.draladex.app.budget.viewmodels.BudgetTransactionOccurrence
import com.draladex.app.budget.viewmodels.TransactionListModelView
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerActivity
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TransactionDetailsFragmentBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.draladex.util.validation.Validator
import com.draladex.util.validation.ValidatorListener
import com.draladex.util.validation.Validators
import com.draladex.widget.IconView
import com.draladex.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.PaymentMethodBean
import com.dranero.fiz.api.common.FizRightBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.tools.recur.RecurToolFactory
import java.util.Objects
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

class TransactionDetailsFragment : BaseFragment<BudgetActivityActions>(), MenuProvider,
    ValidatorListener {
    /**
     * Makes sure the "transaction viewed" analytics event is sent at most once per fragment
     * instance, even though the render observer runs many times.
     */
    private var hasTrackedTransactionView = false

    private lateinit var mBinding: TransactionDetailsFragmentBinding
    /**
     * Starts empty and is filled by the view-model observer; while it is empty, rendering is
     * skipped.
     */
    private var payMethodList: List<PaymentMethodBean> = ArrayList()
    /**
     * Holds every category of every transaction type; lookups match on both metaId and
     * budgetTransactionType.
     */
    private var categList: List<BudgetCategoryBean> = ArrayList()
    /**
     * Maps relatedAccountId to the family member shown as payer.
     */
    private var profileMap: Map<Long, IExtendedFamilyMember> = HashMap()

    /*
     * Set when the user picked a new photo
     * */
    private var modified = false
    /**
     * Assigned only inside the render observer; the render guard checks isInitialized so this
     * field is never read before it is set.
     */
    private lateinit var selectedProfile: IExtendedFamilyMember
    private lateinit var selectedPayMethod: PaymentMethodBean
    private lateinit var selectedCategory: BudgetCategoryBean
    /**
     * The unmodified bean found in the view-model list; deleteAttachment passes it to
     * saveTransaction next to an edited copy.
     */
    private lateinit var originalTransactionBean: BudgetTransactionBean
    /**
     * The working copy that the screen renders; setting its value, even to the same object,
     * re-runs the render observer.
     */
    private val newTransactionLiveData = MutableLiveData(BudgetTransactionBean())
    val args by navArgs<TransactionDetailsFragmentArgs>()
    private lateinit var mValidators: Validators
    /**
     * Updated by onValidChanged; true only while the amount validator passes.
     */
    var isFormValid = false

    /*
     * Property used in external view to retrieve the local saved photo, if any
     */
    var photo: ArrayList<MediaLocalOrServer>? = null

    /**
     * The occurrence index stored in the back stack entry's saved state takes priority over the
     * navigation argument, so a value placed there after navigation overrides the one the screen
     * was opened with.
     */
    fun getOccurenceId(): Int? {
        return findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Int>("occurrence")?.value
            ?: args.occurence
    }

    /**
     * Same lookup order as getOccurenceId: a transactionMetaId in the current entry's saved state
     * wins over args.id.
     */
    fun getTransactionMetaId(): MetaId {
        return findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<MetaId>("transactionMetaId")?.value
            ?: args.id
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false; the fragment manager attaches the returned root
        // itself.
        mBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.transaction_details_fragment,
                container,
                false
            )

        mBinding.txttitle.text = getString(R.string.budget_new_transaction_title)

        // Passes the logged-in account id to the layout binding.
        mBinding.currentUserId = AppPrefsHelper.get(mBinding.root.context).loggedAccountId
        return mBinding.root
    }

    /**
     * Runs callback only when rights say canUpdate is true; null rights count as no rights.
     * Without rights, a bottom sheet is shown only if showPopup is set, otherwise nothing happens.
     */
    private fun doIfCanUpdate(rights: FizRightBean?, showPopup: Boolean, callback: () -> Unit) {
        if (rights?.canUpdate == true) {
            callback()
        } else if (showPopup) {
            val title = getString(R.string.error_generic_admin_only_action_title)
            val description = getString(R.string.error_generic_admin_only_action_description)
            val buttonText = getString(R.string.common_got_it)
            val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                title,
                description,
                buttonText,
            ).apply {
                lottieResource = R.raw.anim_face_with_monocle
            }
            GenericBottomSheetDialog(options).show(
                childFragmentManager,
                "norights"
            )

        }
    }

    /**
     * The inverse check with no popup: callback runs when rights are null or canUpdate is not
     * true.
     */
    fun doIfCannotUpdate(rights: FizRightBean?, callback : () -> Unit) {
        if (rights?.canUpdate != true) {
            callback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle at RESUMED, so the menu is present only while the view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(
            this,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // A fresh validator set per view; the fragment registers itself so onValidChanged gets
        // validity changes.
        mValidators = Validators.newValidators()
        mValidators.addListener(this)

        // Only logs changes to the saved-state transaction id; the actual lookup happens in
        // getTransactionMetaId.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<MetaId?>("transactionMetaId")?.observe(viewLifecycleOwner) { result ->
            Log.d("onViewCreated: " + result)
        }

        callbacks.budgetViewModel.budgetLiveData.observe(viewLifecycleOwner) {
            mBinding.budgetBean = it
        }
        callbacks.budgetViewModel.budgetTransactionListLiveData.observe(viewLifecycleOwner) {
            // First looks for the matching occurrence in the ALL display list, matching both the
            // transaction id and occurrenceIdx; that gives the occurrence's own dates for
            // recurring transactions.
            val transactionOccurence: BudgetTransactionOccurrence? = callbacks.budgetViewModel.transactionListLiveData.value?.get(
                BudgetPeriodFragment.DisplayType.ALL
            )
                ?.firstOrNull { transactionListModelView -> (transactionListModelView as TransactionListModelView).id == getTransactionMetaId() && transactionListModelView.occurrenceIdx == getOccurenceId() }
                ?.let { (it as TransactionListModelView).transaction }
            // Falls back to the raw transaction list matched by metaId alone; if neither list has
            // the transaction, the observer returns and nothing is rendered.
            val transactionBean = transactionOccurence?.transaction ?: it!!.firstOrNull { transaction ->
                transaction.metaId == getTransactionMetaId()
            } ?: return@observe
            originalTransactionBean = transactionBean
            // A serialize and deserialize round trip gives a deep copy, so changes to the working
            // bean do not reach the bean held in the view-model list.
            val cloneNewTransactionBean =
                SerializationUtil.deserialize(SerializationUtil.serialize(transactionBean)) as BudgetTransactionBean
            // For an occurrence, the copy shows that occurrence's start date instead of the series
            // start date.
            if (transactionOccurence != null) {
                cloneNewTransactionBean.startDate = transactionOccurence.occurrence.startDate
            }
            // End occurrence, end date and reminders are set from the original bean after the copy
            // is made.
            cloneNewTransactionBean.recurrencyDescriptor
                ?.setEndOccurence(originalTransactionBean.recurrencyDescriptor.endOccurence)
            cloneNewTransactionBean.recurrencyDescriptor
                ?.setEndDate(originalTransactionBean.recurrencyDescriptor.endDate)
            cloneNewTransactionBean.reminderList = originalTransactionBean.reminderList
            newTransactionLiveData.value = cloneNewTransactionBean
            // The paid switch is enabled only after a transaction has been found.
            mBinding.switchMarkAsPaid.isEnabled = true
        }
        // a list that loads after the transaction shows it again (opened from a notification, the lists may come last)
        callbacks.budgetViewModel.budgetAllCategoryListLiveData.observe(viewLifecycleOwner) {
            // Each list observer stores its list and then re-posts the current transaction.
            categList = it
            newTransactionLiveData.value = newTransactionLiveData.value
        }
        callbacks.budgetViewModel.paymentMethodListLiveData.observe(viewLifecycleOwner) {
            payMethodList = it
            newTransactionLiveData.value = newTransactionLiveData.value
        }
        callbacks.budgetViewModel.profileMapLiveData.observe(viewLifecycleOwner) {
            profileMap = it.toMap()
            newTransactionLiveData.value = newTransactionLiveData.value
        }
        newTransactionLiveData.observe(viewLifecycleOwner) {
            // nothing to show until the transaction and the lists it is read with are loaded
            if (it.metaId == null || payMethodList.isEmpty() || categList.isEmpty() || !this::selectedProfile.isInitialized && profileMap[it.relatedAccountId] == null) return@observe
            if (!hasTrackedTransactionView && it.metaId != null) {
                hasTrackedTransactionView = true
                AnalyticsHelperFactory.get().trackEvent(
                    AnalyticEvents.BudgetTransactionViewed
                )
            }
            // If the map has no entry, selectedProfile keeps its earlier value.
            profileMap[it.relatedAccountId]?.let { member ->
                selectedProfile = member
            }
            // The let returns Unit, so the elvis branch runs only when no payment method matches
            // paymentMethodId.
            payMethodList.firstOrNull { payMethod -> payMethod.metaId == it.paymentMethodId }?.let { res ->
                selectedPayMethod = res
            }
                ?: payMethodList.first { tmpPayMethod -> (tmpPayMethod as PaymentMethodBean).isDefault == true }
                    .let { res ->
                        selectedPayMethod = res
                        newTransactionLiveData.value?.paymentMethodId = selectedPayMethod.metaId
                        // Re-posting from inside the observer re-runs it with the default id now
                        // set; the current pass still finishes rendering with selectedPayMethod.
                        newTransactionLiveData.value = newTransactionLiveData.value
                    }
            // Category must match both id and transaction type; for example, an expense bean
            // pointing at an income category falls through to the default category of the expense
            // type.
            categList.firstOrNull { category ->
                category.metaId == it.budgetCategoryId && category.budgetTransactionType == it.budgetTransactionType
            }?.let { res ->
                selectedCategory = res
            }
                ?: categList.first { category ->
                    category.isDefault == true && category.budgetTransactionType == it.budgetTransactionType
                }.let { res ->
                    selectedCategory = res
                    newTransactionLiveData.value?.budgetCategoryId = selectedCategory.metaId
                    newTransactionLiveData.value = newTransactionLiveData.value
                }

            // Reuses an existing CustomRecurrenceBean, otherwise wraps the descriptor with the
            // transaction's start date to produce display text.
            val custRec =
                if (it.recurrencyDescriptor is CustomRecurrenceBean) it.recurrencyDescriptor as CustomRecurrenceBean
                else CustomRecurrenceBean(
                    it.recurrencyDescriptor, true,
                    mBinding.root.context, it.startDate
                )

            // Runs after the bean is set so the amount validator sees the current amount.
            mValidators.dispatchToListeners()

            mBinding.recurrency = custRec
            mBinding.imgPaidBy.fill(selectedProfile)
            mBinding.payMember = selectedProfile
            mBinding.paymentMethod = selectedPayMethod
            mBinding.category = selectedCategory
            mBinding.transaction = it
            mBinding.conReminder.visibility = View.VISIBLE


            // Without an occurrence id, index 0 is checked. For example, paidOccurence [0, 2]
            // shows paid for occurrence 2 and for a non-recurring view, but not for occurrence 1.
            mBinding.paid = it.paidOccurence?.contains(getOccurenceId() ?: 0) == true

            // Forces onPrepareMenu to run again so the mark paid or mark unpaid item matches the
            // new state.
            activity?.invalidateMenu()
            updateDates()
            updateMediaListUI()
            setReminderText()
        }
        mBinding.infoMarkAsPaid.setOnClickListener {
            // isPaid is read when the sheet opens; the top button sends the opposite state.
            val transaction = newTransactionLiveData.value ?: return@setOnClickListener
            val isPaid = transaction.paidOccurence?.contains(getOccurenceId() ?: 0) == true
            val title = getString(R.string.budget_transaction_mark_as_paid_info_title)
            val description = getString(R.string.budget_transaction_mark_as_paid_info_description)
            val buttonText = getString(
                if (isPaid) R.string.budget_transaction_mark_as_unpaid else R.string.budget_transaction_mark_as_paid
            )
            val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                title,
                description,
                buttonText,
            ).apply {
                drawableRes = R.drawable.budget_highlight_feature_mark_as_paid
                bottomButtonText = getString(R.string.common_close)
                // Builds a copy of the transaction id that also carries the occurrence index, so
                // only that occurrence is marked.
                onTopButton = {
                    val transactionMetaId = MetaId(
                        transaction.metaId.type,
                        transaction.metaId.ownerId,
                        transaction.metaId.objectId,
                        getOccurenceId()?.toLong()
                    )
                    doMarkTransactionAsPaidOrUnpaid(transactionMetaId, !isPaid)
                }
            }
            GenericBottomSheetDialog(options).show(
                childFragmentManager,
                "markpaid"
            )
        }
        // Binding sets the switch from stored data; the early return when isChecked already equals
        // the stored state keeps those updates from sending a request.
        mBinding.switchMarkAsPaid.setOnCheckedChangeListener { _, isChecked ->
            val transaction = newTransactionLiveData.value ?: return@setOnCheckedChangeListener
            val isPaid = transaction.paidOccurence?.contains(getOccurenceId() ?: 0) ?: false
            if (isChecked == isPaid) return@setOnCheckedChangeListener
            val transactionMetaId = MetaId(
                transaction.metaId.type,
                transaction.metaId.ownerId,
                transaction.metaId.objectId,
                getOccurenceId()?.toLong()
            )
            doMarkTransactionAsPaidOrUnpaid(transactionMetaId, isChecked)
        }
        mBinding.conDate.setOnClickListener {
            // Every field row below follows the same pattern: without canUpdate a popup is shown;
            // otherwise it opens the create-transaction screen in edit mode (third argument false,
            // while copy passes true) with focus on the tapped field.
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.DATE
                )
            findNavController().navigate(dir)
        }
        // The form is valid only for a positive amount; a null amount counts as 0.0 and fails.
        mValidators.addValidator(object : Validator() {
            override fun isValid(): Boolean {
                return (newTransactionLiveData.value?.amount ?: 0.0) > 0.0
            }

            override fun showErrors(): Boolean {
                return true
            }
        })
        mBinding.conTitle.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.TITLE
                )
            findNavController().navigate(dir)
        }
        mBinding.conRecurrency.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.REPEAT
                )
            findNavController().navigate(dir)
        }
        mBinding.conRecurrencyEnd.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir = BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                newTransactionLiveData.value?.metaId,
                getOccurenceId(),
                false,
                FocusAtLaunch.REPEAT_END
            )
            findNavController().navigate(dir)
        }
        mBinding.conNote.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.NOTE
                )
            findNavController().navigate(dir)
        }
        mBinding.conCategory.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.CATEGORY
                )
            findNavController().navigate(dir)
        }
        mBinding.conAmount.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.AMOUNT
                )
            findNavController().navigate(dir)
        }
        mBinding.conPhotoSelector.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            // At most 10 attachments: with 10 or more already on the transaction, a snackbar is
            // shown instead of opening the picker screen.
            val mediaCount = newTransactionLiveData.value?.medias?.size ?: 0

            if (mediaCount >= 10) {
                showMaxAttachmentsSnackbar()
                return@setOnClickListener
            }

            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.PHOTO
                )
            findNavController().navigate(dir)
        }
        mBinding.conPaidBy.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.PAID_BY
                )
            findNavController().navigate(dir)
        }
        // Tapping the member name opens the same PAID_BY focus as the row around it.
        mBinding.txtPaidByMember.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.PAID_BY
                )
            findNavController().navigate(dir)
        }
        mBinding.conPaymentMethod.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.PAYMENT_METHOD
                )
            findNavController().navigate(dir)
        }
        mBinding.conReminder.setOnClickListener {
            if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                showNoRightsPopup()
                return@setOnClickListener
            }
            val dir =
                BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                    newTransactionLiveData.value?.metaId,
                    getOccurenceId(),
                    false,
                    FocusAtLaunch.REMINDER
                )
            findNavController().navigate(dir)
        }
    }

    private fun showNoRightsPopup() {
        val title = getString(R.string.error_generic_admin_only_edit_action_title)
        val description = getString(R.string.error_generic_admin_only_edit_action_description)
        val buttonText = getString(R.string.common_got_it)
        val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
            title,
            description,
            buttonText,
        ).apply {
            lottieResource = R.raw.anim_face_with_monocle
        }
        GenericBottomSheetDialog(options).show(
            childFragmentManager,
            "norights"
        )
    }

    /**
     * The confirmation snackbar appears only after the server call succeeds. Its undo action sends
     * the opposite state for the same id, with no follow-up in the UI.
     */
    private fun doMarkTransactionAsPaidOrUnpaid(metaId: MetaId, isPaid: Boolean) {
        val familyScope = MultiFamilyManager.get().familyScope
        markTransactionPaidOrUnpaid(metaId, isPaid, familyScope) {
            // The reply can arrive after the user has left the screen; without this check
            // getString and mBinding.root would be used on a detached fragment.
            if (!isAdded || view == null) return@markTransactionPaidOrUnpaid
            val cachedMessage =
                if (isPaid) getString(R.string.budget_transaction_mark_as_paid_confirmation)
                else getString(R.string.budget_transaction_mark_as_unpaid_confirmation)
            Snackbar.make(
                mBinding.root,
                cachedMessage,
                Snackbar.LENGTH_SHORT
            )
                .setAction(getString(R.string.common_undo)) {
                    Snackbar.make(
                        mBinding.root,
                        getString(R.string.common_undoing), Snackbar.LENGTH_SHORT
                    ).show()
                    // The family scope is read again when undo is tapped rather than reused from
                    // the first call.
                    val familyScope = MultiFamilyManager.get().familyScope

                    markTransactionPaidOrUnpaid(
                        metaId,
                        !isPaid,
                        familyScope
                    ) {

                    }
                }
                .show()
        }
    }

    // Check haptics settings for the user:
    @Throws(Settings.SettingNotFoundException::class)
    fun getHapticEnabled(): Boolean {
        val hasVibrator: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val vibratorManager = requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            val vibrator = vibratorManager.defaultVibrator
            hasVibrator = vibrator.hasVibrator()
        } else {
            hasVibrator = Settings.System.getInt(
                requireContext().contentResolver,
                Settings.System.HAPTIC_FEEDBACK_ENABLED
            ) == 1
        }
        return hasVibrator
    }

    private fun setReminderText() {
        // The hint is set first, so it stays when the reminder list is null.
        mBinding.txtReminder.setText(R.string.event_edit_reminder_hint)

        val reminderList: List<IReminder?>? = newTransactionLiveData.getValue()?.reminderList
        if (reminderList != null) {
            // Each reminder is wrapped in a CustomReminderBean to get its label; the wrappers are
            // then sorted by their own comparison before joining.
            val aboutReminderList: MutableList<CustomReminderBean> = ArrayList(
                reminderList.size
            )
            for (reminderBean in reminderList) {
                aboutReminderList.add(
                    CustomReminderBean(
                        reminderBean,
                        true,
                        requireContext(),
                        false,
                        true
                    )
                )
            }

            aboutReminderList.sort()
            val description = StringBuilder()
            var isFirst = true
            // Joins the labels with newlines and no trailing separator; a null label makes
            // requireNonNull throw.
            for (reminderBean in aboutReminderList) {
                if (isFirst) {
                    isFirst = false
                } else {
                    description.append("\n")
                }
                description.append(Objects.requireNonNull<String?>(reminderBean.reminderLabel))
            }

            // An empty list produces an empty string, which falls back to the hint.
            if (!description.toString().isBlank()) {
                mBinding.txtReminder.setText(description.toString())
            } else {
                mBinding.txtReminder.setText(R.string.event_edit_reminder_hint)
            }
        }
    }

    /**
     * The end count has priority over the end date, but only above 1. For example, endOccurence 5
     * shows the times text with 5; endOccurence 1 with an end date shows the date; endOccurence 1
     * without one clears the text.
     */
    fun updateDates() {
        val endOccurence: Int? = newTransactionLiveData.value?.recurrencyDescriptor?.endOccurence
        val endDate: Date? = newTransactionLiveData.value?.recurrencyDescriptor?.endDate
        if (endOccurence != null && endOccurence > 1) {
            mBinding.txtRecurrencyEndDate.setText(
                getString(
                    R.string.event_detail_recurrencyEndTimes,
                    endOccurence
                )
            )
        } else if (endDate != null) {
            val endDateString = DateUtils.formatDateTime(
                mBinding.root.context,
                endDate.time,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR
            )
            mBinding.txtRecurrencyEndDate.setText(
                getString(
                    R.string.event_detail_recurrencyEndDate,
                    endDateString
                )
            )
        } else {
            mBinding.txtRecurrencyEndDate.setText(null)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.detail_transaction, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        val view: View? = getView()
        if (view != null) {
            val context = view.context
            if (context != null) {
                // Tints the back arrow; requires the host to be a BudgetActivity with a support
                // action bar, since both casts are asserted with !!.
                val upArrow = ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_mtrl_am_alpha)

                upArrow?.setTint(ContextCompat.getColor(context, R.color.actionBar_button_icon))

                val actionBar = (activity as BudgetActivity?)!!.supportActionBar
                actionBar!!.setHomeAsUpIndicator(upArrow)
            }
        }
        // Uses the same occurrence-or-0 test as the paid switch, so exactly one of the two paid
        // items is visible.
        val hasPaidDate =
            newTransactionLiveData.value?.paidOccurence?.contains(getOccurenceId() ?: 0)
        menu.findItem(R.id.action_mark_paid).isVisible = hasPaidDate != true
        menu.findItem(R.id.action_mark_unpaid).isVisible = hasPaidDate == true

        // Always colorize menu items
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Only items inside the action_menu or group submenus get restyled titles: 16 dp text,
            // red for delete and reset, primary text color with a secondary icon tint for the
            // others.
            if (item.itemId == R.id.action_menu || item.itemId == R.id.group) {
                for (j in 0 until (item.subMenu?.size() ?: 0)) {
                    val subItem = item.subMenu?.getItem(j)
                    if (subItem != null) {
                        val titleText = SpannableString(subItem.title.toString())
                        titleText.setSpan(AbsoluteSizeSpan(16, true), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        if (subItem.itemId == R.id.action_delete || subItem.itemId == R.id.action_reset) {
                            // Set red color for delete and reset items
                            titleText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mBinding.root.context, R.color.common_red)), 0, titleText.length, 0)
                            subItem.icon?.setTint(ContextCompat.getColor(mBinding.root.context, R.color.common_red))
                        } else {
                            // Set text color and apply secondary icon tint for other items
                            subItem.icon?.setTint(ContextCompat.getColor(mBinding.root.context, R.color.fwTextSecondary))
                            titleText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mBinding.root.context, R.color.fwTextPrimary)), 0, titleText.length, 0)
                        }

                        subItem.title = titleText
                    }
                }
            }
            // Apply tint to all menu icons
            item.icon?.setTint(ContextCompat.getColor(mBinding.root.context, R.color.actionBar_button_icon_rounded))
        }
    }

    /**
     * Returns false only when a rights check fails; every other path, including unknown items,
     * reports the item as handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_edit -> {
                if (newTransactionLiveData.value?.rights?.canUpdate != true) {
                    showNoRightsPopup()
                    return false
                }
                findNavController().navigate(
                    BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                        newTransactionLiveData.value?.metaId,
                        getOccurenceId(),
                        false,
                        FocusAtLaunch.NONE
                    )
                )
            }

            // Mark paid and mark unpaid build the occurrence id the same way the switch does and
            // reuse doMarkTransactionAsPaidOrUnpaid.
            R.id.action_mark_paid -> {
                val transaction =
                    newTransactionLiveData.value ?: return true
                val transactionMetaId = MetaId(
                    transaction.metaId.type,
                    transaction.metaId.ownerId,
                    transaction.metaId.objectId,
                    getOccurenceId()?.toLong()
                )
                doMarkTransactionAsPaidOrUnpaid(metaId = transactionMetaId, true)
            }

            R.id.action_mark_unpaid -> {
                val transaction =
                    newTransactionLiveData.value ?: return true
                val transactionMetaId = MetaId(
                    transaction.metaId.type,
                    transaction.metaId.ownerId,
                    transaction.metaId.objectId,
                    getOccurenceId()?.toLong()
                )
                doMarkTransactionAsPaidOrUnpaid(metaId = transactionMetaId, false)
            }

            // Copy has no rights check and passes true as the third argument, unlike the edit
            // paths.
            R.id.action_copy -> {
                val dir =
                    BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                        newTransactionLiveData.value?.metaId,
                        getOccurenceId(),
                        true,
                        FocusAtLaunch.NONE
                    )
                findNavController().navigate(dir)
            }

            // Delete checks canDelete, not canUpdate, and asks for confirmation in a dialog whose
            // listener gets the activity, the working bean and this fragment.
            R.id.action_delete -> {
                val activity: FragmentActivity? = activity
                if (activity != null) {
                    newTransactionLiveData.value?.let { bean ->
                        if (bean.rights.canDelete != true) {
                            showNoRightsPopup()
                            return false
                        }

                        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                            .title(R.string.common_delete)
                            .message(R.string.budget_transaction_delete_confirmation)
                            .positiveButton(R.string.common_delete)
                            .negativeButton(R.string.common_cancel)
                            .positiveIsCritical(true)
                            .setDialogListener(DeleteTransactionDialogListener(activity, bean, this@TransactionDetailsFragment))
                            .show(childFragmentManager, "deletetransaction")
                    }
                }
            }

            else -> {}
        }
        return true
    }

    /**
     * Views are removed first, so a null bean or a null media list leaves the attachment area
     * empty.
     */
    private fun updateMediaListUI() {
        val container = mBinding.conAttachmentsContainer
        container.removeAllViews()
        val bean = newTransactionLiveData.value ?: return
        val medias = bean.medias ?: return

        mBinding.conPhotoSelector.visibility = View.VISIBLE
        val conAttachmentsLayoutParams =
            container.layoutParams as MarginLayoutParams
        // Both margins come from 1 dp rounded to pixels. At density 2.625, 2.625 + 0.5 = 3.125
        // gives 3 px. It goes on the attachment list when there are attachments, otherwise on the
        // photo selector row.
        conAttachmentsLayoutParams.topMargin =
            if (medias.isNotEmpty()) (1 * resources.displayMetrics.density + 0.5f).toInt() else 0
        container.layoutParams = conAttachmentsLayoutParams
        val conLayoutParams =
            mBinding.conPhotoSelector.layoutParams as MarginLayoutParams
        conLayoutParams.topMargin =
            if (medias.isNotEmpty()) 0 else (1 * resources.displayMetrics.density + 0.5f).toInt()
        mBinding.conPhotoSelector.layoutParams = conLayoutParams

        // The selector has just been made visible, so in practice the divider shows whenever there
        // is at least one attachment.
        mBinding.dividerAttachmentsAdd.visibility =
            if (medias.isNotEmpty() && mBinding.conPhotoSelector.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // A single image gets a large preview; any other case, including one non-image file or
        // several files, gets one row per file.
        if (medias.size == 1 && isImage(medias[0])) {
            val image = medias[0]
            val itemView = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_attached_image_large, container, false)
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.fwSurface
                )
            )
            val layoutParams =
                itemView.findViewById<View>(R.id.cardViewLargePreview).layoutParams as MarginLayoutParams
            layoutParams.topMargin =
                resources.getDimensionPixelSize(R.dimen.event_edit_item_margin_top)
            layoutParams.bottomMargin =
                resources.getDimensionPixelSize(R.dimen.event_edit_item_margin_top)
            itemView.findViewById<View>(R.id.cardViewLargePreview).layoutParams = layoutParams
            GlideApp.with(this)
                .load(image.pictureUrl.toString().toUri())
                .into(itemView.findViewById<ImageView>(R.id.imgLargePreview))
            // Rights are read at tap time, so the dialog offers removal only if the transaction
            // can be updated then.
            itemView.findViewById<View>(R.id.imgLargePreview)?.setOnClickListener {
                val model = FileManagerFolderItemViewModel.FileManagerFileViewModel(image)
                val rights = newTransactionLiveData.value?.rights
                val removeCallback: (() -> Unit)? =
                    if (rights?.canUpdate == true) ({ deleteAttachment(image) })
                    else null
                MediaDetailsDialog(model, removeCallback).show(childFragmentManager, "showMedia")
            }
            itemView.findViewById<ImageView>(R.id.icoPhoto).visibility = View.GONE
            itemView.findViewById<IconView>(R.id.btnRemoveLarge).visibility = View.GONE

            container.addView(itemView)
        } else {
            for (media: IMedia in medias) {
                val itemView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_budget_attached_file_row, container, false)
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.fwSurface
                    )
                )
                // The inline remove button is hidden in every row; removal is only offered through
                // the media details dialog.
                itemView.findViewById<IconView>(R.id.btnRemove).visibility = View.GONE
                // Icon and tint come from the file type looked up from the MIME type.
                itemView.findViewById<ImageView>(R.id.fileIcon).setImageResource(
                    FileManagerFolderItemViewModel.FileManagerFileViewModel.Companion.getFileTypeFromMime(
                        media.mimeType
                    ).icon
                )
                itemView.findViewById<ImageView>(R.id.fileIcon).setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            FileManagerFolderItemViewModel.FileManagerFileViewModel.Companion.getFileTypeFromMime(
                                media.mimeType
                            ).defaultColor
                        )
                    )
                )
                itemView.findViewById<TextView>(R.id.fileName)
                    .setText(if (media.name != null) media.name else "Unnamed file")
                // A null size shows "-" instead of a formatted size.
                val dataSize = media.dataSize
                if (dataSize != null) {
                    itemView.findViewById<TextView>(R.id.fileSize)
                        .setText(FilerActivity.Companion.formatSize(dataSize))
                } else {
                    itemView.findViewById<TextView>(R.id.fileSize).setText("-")
                }
                itemView.setOnClickListener {
                    val model = FileManagerFolderItemViewModel.FileManagerFileViewModel(media)
                    val rights = newTransactionLiveData.value?.rights
                    val removeCallback: (() -> Unit)? =
                        if (rights?.canUpdate == true) ({ deleteAttachment(media) })
                        else null
                    MediaDetailsDialog(model, removeCallback).show(childFragmentManager, "showMedia")
                }

                container.addView(itemView)
            }
        }
    }


    /**
     * Drops the tapped media by identity (===), not equality, so only that exact object is
     * removed. The rest are wrapped as MediaLocalOrServer, and a null media list becomes an empty
     * list. The save is given the original bean and a deep copy of the working bean, and its
     * completion is ignored.
     */
    private fun deleteAttachment(image: IMedia) {
        val bean = newTransactionLiveData.value ?: return
        val mediaList = bean.medias?.filterNot { m ->
            m === image
        }?.map { media: IMedia -> MediaLocalOrServer(media) }
            ?.toCollection(ArrayList()) ?: ArrayList()
        val transactionBeanCloned =
            SerializationUtil.deserialize(SerializationUtil.serialize(bean)) as BudgetTransactionBean
        CreateTransactionFragment.Companion.saveTransaction(
            originalTransactionBean,
            transactionBeanCloned,
            getOccurenceId(),
            (requireActivity() as BudgetActivity),
            photo = mediaList
        ) { _, _ -> }
    }

    /**
     * A null MIME type gives null, which never equals IMAGE, so such media counts as not an image.
     */
    private fun isImage(m: IMedia): Boolean {
        return m.mimeType?.let {
            FileManagerFolderItemViewModel.FileManagerFileViewModel.Companion.getFileTypeFromMime(
                it
            )
        } == FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE
    }

    /**
     * Called through the validator listener; the menu is refreshed with the new validity.
     */
    override fun onValidChanged(valid: Boolean) {
        this.isFormValid = valid
        activity?.invalidateMenu()
    }

    private fun showMaxAttachmentsSnackbar() {
        val errorMessage = getString(R.string.error_message_max_limit_attachment_reached)

        // Stays on screen for 6000 ms unless closed.
        val snackbar = Snackbar.make(
            mBinding.relativeLayout2,
            errorMessage,
            6000
        )
        // The single-space action label makes the snackbar create its action button, which then
        // shows a close icon instead of text.
        snackbar.setAction(" ") {
            snackbar.dismiss()
        }
        snackbar.show()
        // The views are looked up after show, once the snackbar has inflated them.
        val actionButton = snackbar.view.findViewById<android.widget.TextView>(com.draladex.R.id.snackbar_action)
        val messageTextView = snackbar.view.findViewById<android.widget.TextView>(com.draladex.R.id.snackbar_text)
        // Get the text color from the message TextView
        val snackbarTextColor = messageTextView?.currentTextColor ?: (ContextCompat.getColor(requireContext(),R.color.common_white))


        // Set X icon on the action button using the same color
        actionButton?.let {
            // mutate keeps the tint from changing other users of the same drawable.
            val closeIcon = ContextCompat.getDrawable(requireContext(),R.drawable.common_close_24dp)?.mutate()
            if (closeIcon != null) {
                DrawableCompat.setTint(closeIcon, snackbarTextColor)
                it.setCompoundDrawablesWithIntrinsicBounds(closeIcon, null, null, null)
            }
        }
    }

    companion object {
        /**
         * Does nothing if the budget has not been loaded. The helper lists which delete choices
         * apply to this occurrence. With more than one, the user picks one in a dialog; with
         * exactly one, it is used directly. An empty list fails on possibleOptions[0].
         */
        fun deleteTransaction(activity: BudgetActivity, transactionBean: BudgetTransactionBean, occurenceId: Int?, onEnd: () -> Unit){
            activity.budgetViewModel.budgetLiveData.value?.let { budget ->
                transactionBean.budgetId = budget.metaId
                val possibleOptions: List<RecurrencyActionOptionEnum> = RecurToolFactory
                    .getHasRecurrencyExceptionHelper()
                    .listDeleteOption(occurenceId, transactionBean, TimeZone.getDefault())
                if (possibleOptions.size > 1) {
                    // Option names are the enum names; descriptions are chosen by matching those
                    // names, and any name not matched gets the "delete all" text.
                    val optionsNames = arrayOfNulls<CharSequence>(possibleOptions.size)
                    val descriptions = arrayOfNulls<CharSequence>(possibleOptions.size)
                    var index = 0
                    for (optionEnum in possibleOptions) {
                        optionsNames[index] = optionEnum.name

                        when (optionEnum.name) {
                            "OnlyAfter" -> descriptions[index] =
                                activity.getString(R.string.budget_transaction_delete_recurring_this_and_following)
                            "OnlyOne" -> descriptions[index] =
                                activity.getString(R.string.budget_transaction_delete_recurring_this_only)
                            else -> descriptions[index] =
                                activity.getString(R.string.budget_transaction_delete_recurring_all)
                        }
                        index++
                    }
                    // The choice callback rebuilds the occurrence-carrying id and passes the
                    // chosen option on to continueDelete.
                    val dialog = RecurrenceOptionsDialog.newInstance(
                        optionsNames,
                        descriptions,
                        activity.getString(R.string.recurrency_options_delete_title),
                        ResourcesCompat.getColor(activity.getResources(), R.color.common_primary, null),
                        R.string.common_delete
                    ) { option ->
                        return@newInstance continueDelete(
                            option, activity, MetaId(
                                transactionBean.metaId.type,
                                transactionBean.metaId.ownerId,
                                transactionBean.metaId.objectId,
                                occurenceId?.toLong()
                            ), transactionBean, onEnd
                        )
                    }

                    // Simple condition to avoid crashes
                    val fm = activity.supportFragmentManager ?: return
                    dialog.show(fm, RecurrenceOptionsDialog.TAG)
                } else {
                    continueDelete(
                        possibleOptions[0], activity, MetaId(
                            transactionBean.metaId.type,
                            transactionBean.metaId.ownerId,
                            transactionBean.metaId.objectId,
                            occurenceId?.toLong()
                        ), transactionBean, onEnd
                    )
                }
            }
        }

        /**
         * Marks the delete as pending in the view model first and stops if that is refused. The
         * server delete is then set up, both callbacks are attached, and only then is the request
         * started. Success tracks analytics and calls onEnd on the UI thread; failure removes the
         * pending-delete tombstone so the transaction is kept.
         */
        private fun continueDelete(recurType: RecurrencyActionOptionEnum?, activity: BudgetActivity, transactionMetaId: MetaId, transactionBean: BudgetTransactionBean, onEnd: () -> Unit) {
            val task = activity.budgetViewModel.markTransactionDeletePending(
                transactionMetaId, transactionBean
            )
            // Stop if the delete could not be marked as pending
            if (!task) return

            // Delete the transaction on the server
            val request = DataAccessFactory.newCacheRequest(
                ApiClientRequestFactory.newRequest()
            )
            DataAccessFactory.getDataAccess().budgetTransactionDelete(
                request,
                transactionMetaId,
                recurType
            )
            request.addCallback({
                activity.runOnUiThread {
                    AnalyticsHelperFactory.get().trackEvent(
                        AnalyticEvents.BudgetTransactionDeleted
                    )
                    onEnd()
                }
            }, {
                activity.runOnUiThread {
                    activity.budgetViewModel.removeTransactionDeleteTombstone(
                        transactionMetaId, transactionBean
                    )
                }
            })

            request.doIt()
        }

        /**
         * Wraps a single id in a one-element list for the collection overload.
         */
        fun markTransactionPaidOrUnpaid(transactionMetaId: MetaId, paid: Boolean, familyScope: String, callback: (Collection<MetaId>) -> Unit){
            markTransactionPaidOrUnpaid(listOf(transactionMetaId), paid,familyScope, callback)
        }
        /**
         * Builds a cached request, sets up the mark-paid call for all ids at once and starts it.
         */
        fun markTransactionPaidOrUnpaid(
            transactionMetaId: Collection<MetaId>,
            paid: Boolean,
            familyScope: String,
            callback: (Collection<MetaId>) -> Unit
        ) {
            val request = DataAccessFactory.newCacheRequest(
                ApiClientRequestFactory.newRequest()
            )
            DataAccessFactory.getDataAccess().budgetTransactionMarkAsPaid(
                request,
                transactionMetaId,
                paid,
                familyScope,
                1L
            )
            // callback runs only on success, on the UI thread, and receives the same collection
            // that was sent. Failure is silently ignored.
            request.addCallback({
                HandlerUtil.runOnUiThread { callback(transactionMetaId) }
            }, {})
            request.doIt()
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is started,
     * as the activity result API requires.
     */
    val pickPhoto = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            // Only the first picked media is kept; it replaces any earlier local photo with a
            // one-element list and sets modified.
            val snapPhoto = intent
                ?.getParcelableArrayListExtra<Parcelable?>(MediaMultiplePickActivity.EXTRA_RESULTS)
                ?.get(0) as Media?

            if (snapPhoto != null) {
                photo = arrayListOf(MediaLocalOrServer(snapPhoto))
                updateMediaListUI()
                modified = true
            }
        }
    }
}
