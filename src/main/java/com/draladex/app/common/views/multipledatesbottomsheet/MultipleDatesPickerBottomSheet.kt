/*
 * Shows a Material 3 modal bottom sheet where the user pages through months and picks several
 * dates, each held as a Triple of year, zero-based Calendar month and day of month. View-based
 * callers go through the companion. getInstanceWithCalendarIntervals turns Calendar bounds into
 * triples, and MultipleDatesPickerBottomSheetWrapper adds a ComposeView to the parent to host the
 * sheet. The sheet composable handles back presses, dismissal and sheet-state changes.
 * MultipleDatesPickerBottomSheetView keeps the selected set, the summary text and the month pager.
 * Confirmed dates go back through onValidate as a sorted list, together with the sheet state and
 * coroutine scope, so the caller can close the sheet with hide.
 */
package com.draladex.app.common.views.multipledatesbottomsheet

import android.text.format.DateUtils
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import java.util.Calendar
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultipleDatesPickerBottomSheet {

    companion object {

        /**
         * SheetState.hide suspends while the sheet animates, so it runs in a coroutine launched in
         * the given scope on the main dispatcher. This function returns at once, before the sheet
         * has finished hiding.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        fun hide(sheetState: SheetState, coroutineScope: CoroutineScope) {
            coroutineScope.launch {
                withContext(Dispatchers.Main){
                    sheetState.hide()
                }
            }
        }

        /**
         * Each optional Calendar bound becomes a (year, zero-based month, day) triple, so 5 March
         * 2024 becomes (2024, 2, 5). A null bound stays null.
         */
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
            // The view gets a fixed resource id and is attached to parent only at the end of this
            // method. Its content composes once it is in the window.
            val composeView = ComposeView(context).apply {
                id = R.id.date_picker_actions
                setContent {
                    val coroutineScope: CoroutineScope = rememberCoroutineScope()
                    // skipPartiallyExpanded opens the sheet straight to full height. Because
                    // confirmValueChange accepts every change, no state transition is vetoed.
                    val sheetState = rememberModalBottomSheetState(
                        skipPartiallyExpanded = true,
                        confirmValueChange = { true }
                    )
                    // The lambda is remembered against parent, view, callback, sheet state and
                    // scope, so the same instance is passed down across recompositions. It is
                    // rebuilt only when one of these keys changes.
                    val onSetRemember = remember(parent, this, onValidate, sheetState, coroutineScope) {
                        { datesSelected: HashSet<Triple<Int, Int, Int>>? ->

                            if (datesSelected == null)
                                // A null set removes this ComposeView from parent, and onValidate
                                // is still called afterwards with null. A non-null set leaves the
                                // view attached.
                                parent.removeView(this)
                            onValidate(
                                // Sorted chronologically by a year + zero-padded month + zero-padded day key
                                datesSelected?.sortedBy {
                                    // (2023, 11, 3) gives "20231103" and (2024, 0, 1) gives
                                    // "20240001", so string order matches date order as long as
                                    // every year has the same number of digits.
                                    it.first.toString() + it.second.toString().padStart(2, '0') + it.third.toString().padStart(2, '0')
                                },
                                sheetState,
                                coroutineScope
                            )
                        }
                    }
                    MultipleDatesPickerBottomSheet(
                        modalSheetState = sheetState,
                        onValidate = onSetRemember,
                        title = title,
                        btnText = btnText,
                        minDate = minDate,
                        maxDate = maxDate
                    )
                }
            }
            // Adding the view is what brings the sheet up. Calling this method again adds a
            // second, independent ComposeView with its own sheet.
            parent.addView(composeView)
        }


    }

}

/**
 * Modal bottom sheet displaying a multiple dates picker.
 * You can choose dates in this calendar.
 * Will return a set with all the selected dates.
 *
 * @param modalSheetState the state of the bottom sheet
 * @param onValidate the function called when the set is validated.
 * @param title the title of the bottom sheet
 * @param btnText the text of the button to confirm the dates set.
 * @param minDate the minimum date that the user can choose
 * @param maxDate the maximum date that the user can choose
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultipleDatesPickerBottomSheet(
    modalSheetState: SheetState,
    onValidate: (HashSet<Triple<Int, Int, Int>>?) -> Unit,
    title: String,
    btnText: String,
    minDate: Triple<Int, Int, Int>?,
    maxDate: Triple<Int, Int, Int>?,
) {
    val coroutineScope = rememberCoroutineScope()
    // isFirstRun starts false. Because it is remembered, whatever value validateOrMarkSheetOpened
    // leaves in it survives recompositions and restarts of the effect below.
    val isFirstRun = remember { mutableStateOf(false) }
    // Back presses are intercepted only while the sheet is visible. Closing then goes through
    // hideSheetAndValidate, which also receives onValidate.
    BackHandler(
        enabled = modalSheetState.isVisible,
        onBack = {
            coroutineScope.launch { hideSheetAndValidate(modalSheetState, onValidate) }
        },
    )

    // In light mode the surface colour is forced to white, while dark mode keeps the stock dark
    // scheme. The sheet's containerColor below reads this surface.
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme().copy(surface = Color.White)) {
        // A dismiss request, such as swiping the sheet down or tapping the scrim, goes through
        // hideSheetAndValidateSecond, which is a different helper from the back-press path above.
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch { hideSheetAndValidateSecond(modalSheetState, onValidate) }
            },
            sheetState = modalSheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = MaterialTheme.colorScheme.surface,
        ) {
            MultipleDatesPickerBottomSheetView(title = title, btnText = btnText, minDate = minDate, maxDate = maxDate, onValidate = onValidate)
        }

        // The effect is keyed on currentValue, so it runs on first composition and is cancelled
        // and relaunched each time the sheet settles in a new state.
        LaunchedEffect(modalSheetState.currentValue) {
            validateOrMarkSheetOpened(modalSheetState, onValidate, isFirstRun)
        }
    }
}

/**
 * The default title and button text come from string resources. onValidate is called from here
 * only by the confirm button, and always with the current non-null set.
 */
@Composable
fun MultipleDatesPickerBottomSheetView(
    title: String = stringResource(id = R.string.calendar_copy_multiple_dates_picker_title),
    btnText: String = stringResource(id = R.string.common_ok),
    minDate: Triple<Int, Int, Int>? = null,
    maxDate: Triple<Int, Int, Int>? = null,
    onValidate: (HashSet<Triple<Int, Int, Int>>) -> Unit = {},
) {
    // The set is never mutated in place: add and remove below copy it into a new HashSet and
    // assign that. The state then compares a different value and recomposes. Adding a date that is
    // already present yields an equal set, so nothing recomposes.
    val selectedDatesSet = remember { mutableStateOf<HashSet<Triple<Int, Int, Int>>>(HashSet()) }
    val selectedText = remember { mutableStateOf<String>("") }
    // This flag is set on the first confirm tap and is not cleared anywhere in this view. From
    // then on the button shows a spinner and ignores clicks.
    val isBtnLoading = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Page p shows the month p - 5000 from today, giving about 416 years in each direction. For
    // example, page 4999 is last month and page 5012 is the same month next year.
    val selectedMonthIndex = 5000
    val totalPages = 10000
    val pagerState = rememberPagerState(initialPage = selectedMonthIndex, pageCount = { totalPages })
    val sheetScrollState = rememberScrollState()
    val textScrollState = rememberScrollState()

    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
        Column(
            Modifier
                .padding(horizontal = 24.dp)
                .verticalScroll(sheetScrollState)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The summary has its own scroll state, so the add and remove handlers can animate it
            // without moving the outer sheet column.
            MultiDatePickerInfoSelected(
                labelColor = MaterialTheme.colorScheme.onBackground,
                label = stringResource(id = R.string.calendar_copy_multiple_dates_picker_selected_dates),
                valueColor = colorResource(id = R.color.black_40),
                value = selectedText.value,
                placeholder = stringResource(id = R.string.task_category_all_spinner),
                scrollState = textScrollState,
            )
            Spacer(modifier = Modifier.height(8.dp))
            MultipleDatesPickerHeader(pagerState, totalPages, coroutineScope)
            Spacer(modifier = Modifier.height(12.dp))

            // One page on each side of the visible month stays composed. Because pages are keyed
            // by index, a page number always maps to the same month.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                beyondViewportPageCount = 1,
                key = { page -> page },
            ) { page ->
                // The middle page is the current month
                val calendar = Calendar.getInstance()
                // Calendar.add starts from today's date and clamps the day when the target month
                // is shorter. For example, 31 January plus one month becomes the last day of
                // February, but the month itself is still right.
                calendar.add(Calendar.MONTH, page - totalPages / 2)

                // Every page receives a list copy of the shared set, so dates picked while on
                // another month show as selected here too.
                MultipleDatesPickerMonthView(
                    startMonth = calendar,
                    initialSelect = selectedDatesSet.value.toList(),
                    startDate = minDate,
                    endDate = maxDate,
                    onAddDate = { date ->
                        selectedDatesSet.value = HashSet(selectedDatesSet.value).apply { add(date) }
                        val datesArray = selectedDatesSet.value.toList().sortedByDescending { item -> item.first * 10000 + item.second * 100 + item.third }
                        selectedText.value = datesArray.joinToString(", ") { item ->
                            val cal = Calendar.getInstance().apply { set(item.first, item.second, item.third) }
                            // Dates are listed newest first using the key year*10000 + month*100 +
                            // day, so (2024, 2, 5) gives 20240205. Each date is then formatted by
                            // DateUtils with an abbreviated month in the device locale.
                            DateUtils.formatDateTime(context, cal.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
                        }
                        coroutineScope.launch {
                            // After an add, the summary animates over 500 ms to the scroll offset
                            // maxValue had when this coroutine read it.
                            textScrollState.animateScrollTo(textScrollState.maxValue, TweenSpec(500))
                        }
                    },
                    onRemoveDate = { date ->
                        selectedDatesSet.value = HashSet(selectedDatesSet.value).apply { remove(date) }
                        val datesArray = selectedDatesSet.value.toList().sortedByDescending { item -> item.first * 10000 + item.second * 100 + item.third }
                        selectedText.value = datesArray.joinToString(", ") { item ->
                            val cal = Calendar.getInstance().apply { set(item.first, item.second, item.third) }
                            // Removing the last date joins an empty list into an empty string,
                            // which disables the confirm button below.
                            DateUtils.formatDateTime(context, cal.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
                        }
                        coroutineScope.launch {
                            // animateScrollBy works in pixels, so 62 is a fixed pixel distance
                            // whatever the screen density. Scrolling up stops at the top of the
                            // text.
                            textScrollState.animateScrollBy(-62f, TweenSpec(500))
                        }
                    },
                )
            }
            Spacer(modifier = Modifier.height(24.dp))

            // Having a selection is judged by non-blank summary text. With no dates, the button is
            // drawn at half opacity and cannot be clicked.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .clip(RoundedCornerShape(50))
                    .background(colorResource(id = R.color.common_primary).copy(alpha = if (selectedText.value.isNotBlank()) 1f else 0.5f), RoundedCornerShape(50))
                    .clickable(
                        enabled = !isBtnLoading.value && selectedText.value.isNotBlank(),
                        onClick = {
                            isBtnLoading.value = true
                            onValidate(selectedDatesSet.value)
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                if (isBtnLoading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = btnText,
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Preview
@Composable
fun MultiDatePickerInfoSelectedPreview() {
    DralaDexTheme {
        MultiDatePickerInfoSelected(
            labelColor = MaterialTheme.colorScheme.onBackground,
            label = "Selected dates: ",
            valueColor = colorResource(id = R.color.black_40),
            value = "01/01/2023, 13/01/2023",
            placeholder = "",
            scrollState = rememberScrollState(),
        )
    }
}

/**
 * Draws the label in medium weight followed by one space, then the value in valueColor, or the
 * placeholder when the value is blank. The text box is fixed at 60dp and scrolls vertically with
 * the given state, so a long list scrolls inside it rather than growing the sheet.
 */
@Composable
internal fun MultiDatePickerInfoSelected(
    labelColor: Color,
    label: String,
    valueColor: Color,
    value: String,
    placeholder: String,
    scrollState: ScrollState,
) {
    val text = buildAnnotatedString {
        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
            withStyle(style = SpanStyle(color = labelColor, fontWeight = FontWeight.Medium)) {
                append("$label ")
            }
            withStyle(style = SpanStyle(color = valueColor)) {
                if (value.isNotBlank()) {
                    append(value)
                } else {
                    append(placeholder)
                }
            }
        }
    }
    Text(
        text = text,
        modifier = Modifier
            .height(60.dp)
            .fillMaxWidth()
            .verticalScroll(scrollState),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * The title and both chevrons read and drive the same pagerState as the month pager, so they
 * always show the same month.
 */
@Composable
private fun MultipleDatesPickerHeader(pagerState: PagerState, totalPages: Int, coroutineScope: CoroutineScope) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val context = LocalContext.current
        // The month offset matches the pager's, but the day is set to 1 first so adding months
        // never clamps the day. FORMAT_NO_MONTH_DAY with FORMAT_SHOW_YEAR gives month and year
        // only.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, pagerState.currentPage - totalPages / 2)
        }
        val month = DateUtils.formatDateTime(context, calendar.timeInMillis, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
        // Only the first character is upper-cased, and only when it is lower case, so month names
        // that some locales write in lower case start with a capital.
        val capitalizedMonth = month.replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
        }
        Text(
            text = capitalizedMonth,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each chevron launches an animated scroll one page back or forward from the current
            // page.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(50))
                    .clickable(onClick = { coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } }),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_left_24dp),
                    contentDescription = "Left",
                    tint = colorResource(id = R.color.common_primary),
                    modifier = Modifier.size(24.dp),
                )
            }
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(50))
                    .clickable(onClick = { coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } }),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right_24dp),
                    contentDescription = "Right",
                    tint = colorResource(id = R.color.common_primary),
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }
}
