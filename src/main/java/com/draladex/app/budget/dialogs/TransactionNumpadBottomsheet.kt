/*
 * A bottom sheet numpad for entering a budget transaction's amount, date, income or expense type,
 * and category. Every edit goes into a MutableLiveData the caller passes to showForTransaction,
 * which must run instead of a plain show so the view model and live data exist before
 * onViewCreated. Each change sets a field on the bean in place, then assigns the same bean back to
 * the live data so its observers run. The transaction observer then makes the category match the
 * type and refreshes the bindings. Saving and choosing a category are left to the constructor
 * callbacks.
 */
package com.draladex.app.budget.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import com.alamkanak.weekview.WeekViewUtil
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.databinding.TransactionNumpadBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.BudgetTransactionType

import java.util.Calendar
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * an instance built that way has a null activity and callbacks that do nothing.
 */
class TransactionNumpadBottomsheet(
    val budgetActivity: BudgetActivity? = null,
    val onShowCategoryList: () -> Unit = {},
    val onSave: () -> Unit = {},
) : BottomSheetDialogFragment() {

    lateinit var mBinding: TransactionNumpadBottomsheetBinding
    lateinit var budgetViewModel: BudgetViewModel
    lateinit var newTransactionLiveData: MutableLiveData<BudgetTransactionBean>

    private lateinit var selectedCategory: BudgetCategoryBean
    private var categList: List<BudgetCategoryBean> = ArrayList()

    // Holds the typed text apart from the bean's double, so input such as "12." or "3.40" survives
    // between key presses; it stays empty until the transaction observer first fills it.
    var amountString = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    // Makes the sheet's parent container transparent so only the sheet's own background is drawn.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = TransactionNumpadBottomsheetBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    // Once shown, the sheet opens fully expanded, and with skipCollapsed a downward drag hides it
    // instead of stopping at a half height.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.skipCollapsed = true
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    // Formats the bean's amount without a trailing ".0": 12.0 becomes "12.0" and then "12", 12.5
    // stays "12.5", and a missing bean or amount gives "".
    fun getAmountAsString(): String {
        return (newTransactionLiveData.value?.amount?.toDouble()?.let {
            if (it.toString().endsWith(".0")) it.toString().replace(".0", "") else it.toString()
        } ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet rebuilt by the fragment manager has no view model or transaction
        // (showForTransaction never ran) and closes from onCreate.
        if (!this::budgetViewModel.isInitialized) return

        budgetViewModel.budgetLiveData.observe(viewLifecycleOwner) { budget ->
            mBinding.budgetBean = budget
        }

        budgetViewModel.budgetCategoryListLiveData.observe(viewLifecycleOwner) { categList ->
            this.categList = categList
            // Runs only the first time the list arrives: it picks the category whose id the
            // transaction already holds, or else the first in the list, then writes that id back
            // and reassigns the bean to notify observers.
            if (!this::selectedCategory.isInitialized) {
                selectedCategory = categList.find { it.metaId == newTransactionLiveData.value?.budgetCategoryId } ?: categList.first()
                newTransactionLiveData.value?.budgetCategoryId = selectedCategory.metaId
                newTransactionLiveData.value = newTransactionLiveData.value
            }
        }

        // Keeps the category in step with the transaction type. If the current id matches a
        // category of the same type, that category is used. Otherwise the first category of the
        // type is taken, and its id is written back. That write runs this observer again, and on
        // the second pass the id matches, so it stops.
        newTransactionLiveData.observe(viewLifecycleOwner) { transaction ->
            val foundCateg = categList.find { it.metaId == transaction.budgetCategoryId && it.budgetTransactionType == transaction.budgetTransactionType }
            if (foundCateg != null) {
                selectedCategory = foundCateg
            } else {
                // No category of this type, or the list is not loaded yet: the category stays.
                categList.firstOrNull { it.budgetTransactionType == transaction.budgetTransactionType }?.let {
                    selectedCategory = it
                    newTransactionLiveData.value?.budgetCategoryId = selectedCategory.metaId
                    newTransactionLiveData.value = newTransactionLiveData.value
                }
            }
            val today = Calendar.getInstance()
            val selectedDate = Calendar.getInstance()
            selectedDate.time = newTransactionLiveData.value?.startDate ?: Date()
            // isNotToday compares calendar days only, ignoring the time of day.
            mBinding.isNotToday = !WeekViewUtil.isSameDay(today, selectedDate)

            if (this::selectedCategory.isInitialized) {
                mBinding.category = selectedCategory
            }
            mBinding.transaction = transaction
            // The amount text is taken from the bean only once, so later notifications cannot turn
            // typed input like "12." back into "12".
            if (amountString.isEmpty()) {
                amountString = getAmountAsString()
            }
        }

        mBinding.conDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            // The picker always opens on today's date, not the transaction's. The picked date
            // keeps the current time of day, because the Calendar is only given a new year, month
            // and day.
            val dpd = com.draladex.util.DatePickerDialog(
                budgetActivity,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val selectedDate = Calendar.getInstance()
                    selectedDate.set(year, monthOfYear, dayOfMonth)
                    newTransactionLiveData.value?.startDate = selectedDate.time
                    newTransactionLiveData.value = newTransactionLiveData.value
                },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH],
                -1
            )
            dpd.setCancelable(true)
            dpd.show()
        }
        // Saves without closing the sheet. A tap on txtLater closes it without saving, and a long
        // press on txtLater does both.
        mBinding.bottomButton.setOnClickListener {
            onSave()
        }
        mBinding.txtLater.setOnClickListener {
            dismiss()
        }
        mBinding.txtLater.setOnLongClickListener {
            onSave()
            dismiss()
            true
        }
        mBinding.txtTitle.setOnClickListener {
            switchTransactionType()
        }
        mBinding.btnSwitchType.setOnClickListener {
            switchTransactionType()
        }
        mBinding.btn0.setOnClickListener {
            clickButton('0')
        }
        mBinding.btn1.setOnClickListener {
            clickButton('1')
        }
        mBinding.btn2.setOnClickListener {
            clickButton('2')
        }
        mBinding.btn3.setOnClickListener {
            clickButton('3')
        }
        mBinding.btn4.setOnClickListener {
            clickButton('4')
        }
        mBinding.btn5.setOnClickListener {
            clickButton('5')
        }
        mBinding.btn6.setOnClickListener {
            clickButton('6')
        }
        mBinding.btn7.setOnClickListener {
            clickButton('7')
        }
        mBinding.btn8.setOnClickListener {
            clickButton('8')
        }
        mBinding.btn9.setOnClickListener {
            clickButton('9')
        }
        mBinding.btnDot.setOnClickListener {
            clickButton('.')
        }
        mBinding.btnDelete.setOnClickListener {
            // The character 'u' is the delete key for clickButton.
            clickButton('u')
        }
        mBinding.conCategory.setOnClickListener {
            onShowCategoryList()
        }
    }

    // Applies one key press to amountString, then writes the parsed value to the transaction.
    private fun clickButton(button: Char) {
        if (button in ('0'..'9')) {
            // Allows at most two decimals: a third replaces the last one, so "3.45" with '9'
            // becomes "3.4" and then "3.49".
            if (amountString.contains(".") && amountString.substringAfter(".").length == 2) {
                amountString = amountString.dropLast(1)
            } else if (amountString.contains(".") == false && amountString.length == 7) {
                mBinding.txtTitle.startAnimation(
                    AnimationUtils.loadAnimation(mBinding.root.context, R.anim.field_bounce).apply {
                        repeatMode = Animation.REVERSE
                        duration = 150L
                        repeatCount = 1
                        interpolator = AccelerateDecelerateInterpolator()
                    }
                )
                return
            }
            amountString += button
        } else if (button == '.') {
            // A dot on empty input gives "0.", and any further dot is ignored.
            if (amountString.isEmpty()) {
                amountString = "0"
            }
            if (!amountString.contains(".")) {
                amountString += button
            }
        } else if (button == 'u') {
            if (amountString.isNotEmpty()) {
                amountString = amountString.dropLast(1)
            }
        }
        // dotIfZero is set before an empty string turns into "0", so it shows whether the typed
        // text holds a dot.
        mBinding.dotIfZero = amountString.contains(".")
        if (amountString.isEmpty()) amountString = "0"
        newTransactionLiveData.value?.amount = amountString.toDouble()
        newTransactionLiveData.value = newTransactionLiveData.value
    }


    // EXPENSE becomes REVENUE and any other type becomes EXPENSE. Reassigning the bean lets the
    // transaction observer switch to a category of the new type.
    private fun switchTransactionType() {
        newTransactionLiveData.value?.budgetTransactionType = if (newTransactionLiveData.value?.budgetTransactionType == BudgetTransactionType.EXPENSE) BudgetTransactionType.REVENUE else BudgetTransactionType.EXPENSE
        newTransactionLiveData.value = newTransactionLiveData.value
        val btnSwitch: View = mBinding.btnSwitchType
        // The switch button turns half a circle around its centre, counter-clockwise when the type
        // becomes EXPENSE and clockwise when it becomes REVENUE. It runs for 300 ms and then
        // returns to its resting position.
        val toDegrees = if (newTransactionLiveData.value?.budgetTransactionType == BudgetTransactionType.EXPENSE) {
            -180.0f
        } else {
            180.0f
        }
        RotateAnimation(
            0f,
            toDegrees,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 300
            interpolator = LinearInterpolator()
            btnSwitch.startAnimation(this)
        }
    }

    // Sets the lateinit fields that onViewCreated needs and then shows the sheet, using the
    // fragment's current tag as its tag.
    fun showForTransaction(
        fragmentManager: FragmentManager,
        budgetViewModel: BudgetViewModel,
        newTransactionLiveData: MutableLiveData<BudgetTransactionBean>
    ) {
        this.newTransactionLiveData = newTransactionLiveData
        this.budgetViewModel = budgetViewModel
        show(fragmentManager, tag)
    }
}
