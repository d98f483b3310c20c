package com.draladex.app.common.views.multipledatesbottomsheet

import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import com.draladex.R
import java.util.Calendar
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultipleDatesPickerBottomSheet {

    companion object {

        @OptIn(ExperimentalMaterial3Api::class)
        fun hide(sheetState: SheetState, coroutineScope: CoroutineScope) {
            // Returns at once; the suspending hide() runs on Main whatever dispatcher the scope
            // uses.
            coroutineScope.launch {
                withContext(Dispatchers.Main){
                    sheetState.hide()
                }
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        fun getInstanceWithCalendarIntervals(
            parent: ViewGroup,
            title: String,
            btnText: String,
            minDate: Calendar? = null,
            maxDate: Calendar? = null,
            onValidate: (datesSelected: List<Triple<Int, Int, Int>>?, sheetState: SheetState, coroutineScope: CoroutineScope) -> Unit = {_,_,_ ->}
        ) {
            MultipleDatesPickerBottomSheetWrapper(
                parent,
                title,
                btnText,
                minDate = minDate?.run { Triple(this.get(Calendar.YEAR), this.get(Calendar.MONTH), this.get(Calendar.DAY_OF_MONTH)) },
                maxDate = maxDate?.run { Triple(this.get(Calendar.YEAR), this.get(Calendar.MONTH), this.get(Calendar.DAY_OF_MONTH)) },
                { datesSelected: List<Triple<Int, Int, Int>>?, sheetState: SheetState, coroutineScope: CoroutineScope ->
                    onValidate(datesSelected, sheetState, coroutineScope)
                }
            )
        }


        @OptIn(ExperimentalMaterial3Api::class)
        fun MultipleDatesPickerBottomSheetWrapper(
            parent: ViewGroup,
            title: String,
            btnText: String,
            minDate: Triple<Int, Int, Int>?,
            maxDate: Triple<Int, Int, Int>?,
            onValidate: (datesSelected: List<Triple<Int, Int, Int>>?, sheetState: SheetState, coroutineScope: CoroutineScope) -> Unit = {_,_, _ ->}
        ) {
            val context = parent.context
            val composeView = ComposeView(context).apply {
                id = R.id.date_picker_actions
                setContent {
                    val coroutineScope: CoroutineScope = rememberCoroutineScope()
                    // Opens straight to full height, and every state change, including dismiss, is
                    // accepted.
                    val sheetState = rememberModalBottomSheetState(
                        skipPartiallyExpanded = true,
                        confirmValueChange = { true }
                    )
                    // Remembered so the lambda is rebuilt only when one of these keys changes.
                    val onSetRemember = remember(parent, this, onValidate, sheetState, coroutineScope) {
                        { datesSelected: HashSet<Triple<Int, Int, Int>>? ->

                            if (datesSelected == null)
                                parent.removeView(this)
                            onValidate(
                                // Sorted chronologically by a year + zero-padded month + zero-padded day key
                                datesSelected?.sortedBy {
                                    // Month 2 and day 5 give the suffix "0205", so string order
                                    // follows date order while every year has four digits.
                                    it.first.toString() + it.second.toString().padStart(2, '0') + it.third.toString().padStart(2, '0')
                                },
                                sheetState,
                                coroutineScope
                            )
                        }
                    }
                    MultipleDatesPickerBottomSheet(
                        sheetState = sheetState,
                        onDateSet = onSetRemember,
                        title = title,
                        btnText = btnText,
                        minDate = minDate,
                        maxDate = maxDate
                    )
                }
            }
            // Each call attaches a new ComposeView, and only the null-selection path above removes
            // it.
            parent.addView(composeView)
        }


    }

}
