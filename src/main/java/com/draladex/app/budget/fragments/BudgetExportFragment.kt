/*
 * Builds a screen where the user picks a budget and a date range, sees how many transactions fall
 * in that range, and exports them as a CSV file to share. The screen reads budget, interval and
 * transaction data from the view model that the host supplies through `callbacks`. The date
 * buttons open one shared picker that writes back into the remembered start and end states, and
 * those writes recompose the count. Export runs in a coroutine in five steps: ask the budget API
 * for a download URL, fetch it with OkHttp on the IO dispatcher, write it under the cache
 * directory, and hand it to a share chooser through a FileProvider URI. The `progression` state
 * drives the button's loading display and is reset after a finished download and after a failure.
 */
package com.draladex.app.budget.fragments

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWButtonWithIcon
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetChooser
import com.draladex.app.common.views.GenericBottomSheetChooserDialogEvents
import com.draladex.app.common.views.GenericChooserItem
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.event.RecurrencyManager
import com.draladex.util.IoUtil
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.IBudgetApiFutured
import com.dranero.fiz.api.task.RecurrencyEnum
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fragment that hosts the export screen; `callbacks` provides the budget view model and the
 * actions for selecting a budget and creating a new one.
 */
class BudgetExportFragment : BaseFragment<BudgetActivityActions>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Tying disposal to the view tree's lifecycle makes the composition follow the
            // fragment's view, which can be destroyed while the fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { DralaDexTheme { BudgetExportScreen() } }
        }
    }

    override fun onResume() {
        super.onResume()
        // On each resume the host's up indicator becomes a close icon; this requires the host to
        // be a BudgetActivity that has a support action bar.
        val itemIconCloseDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_icon_with_background_dark)
        (activity as BudgetActivity?)?.supportActionBar!!.setHomeAsUpIndicator(itemIconCloseDrawable)
    }

    @Composable
    fun BudgetExportScreen() {
        val context = LocalContext.current
        val budgetViewModel = callbacks.budgetViewModel
        val budgetLiveData by budgetViewModel.budgetLiveData.observeAsState()
        // Seeded once from the view model's current interval, or from the current time if there is
        // none; `remember` keeps later picker choices across recompositions.
        val startDate = remember { mutableStateOf(budgetViewModel.intervalLiveData.value?.startDate ?: Date()) }
        val budgetTransactionListLiveData by budgetViewModel.budgetTransactionListLiveData.observeAsState()
        // Fallback end date: the latest end date among this budget's transactions, else now. It is
        // recomputed on every recomposition, but only the first composition's value reaches the
        // `remember` below.
        val rawEndDate = Calendar.getInstance()
        budgetTransactionListLiveData?.let {
            it.filter { it.budgetId == budgetLiveData?.metaId }.maxByOrNull { it.endDate.time }?.let { rawEndDate.time = it.endDate }
        }
        val endDate = remember {
            mutableStateOf(
                if (budgetViewModel.intervalLiveData.value != null) {
                    // A null budget gives a null recurrency, which is not NONE, so the interval's
                    // end is used then too; only a loaded non-recurring budget takes the latest
                    // transaction end.
                    if (budgetLiveData?.recurrencyDescriptor?.recurrency != RecurrencyEnum.NONE) {
                        budgetViewModel.intervalLiveData.value?.endDate
                    } else {
                        rawEndDate.time
                    }
                } else {
                    rawEndDate.time
                }
            )
        }
        // Tells the shared picker which date it edits: true for the start, false for the end.
        val isOpenForStartDate = remember { mutableStateOf(false) }
        // Fallback timestamp for the date labels when a date state holds null.
        val now = Date().time
        val coroutineScope = rememberCoroutineScope()
        // 0 means idle. Any value above 0 puts the export button into its loading state, and it is
        // set to 1 once the download URL arrives.
        val progression = remember { mutableStateOf(0f) }
        // `currentTransaction` holds the latest count; `animationTransaction` is the target the
        // count text animates toward.
        val currentTransaction = remember { mutableStateOf(0) }
        val animationTransaction = remember { mutableStateOf(currentTransaction.value) }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(FWTheme.colors.surface)
                .padding(start = 32.dp, top = 82.dp, end = 32.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.width(85.dp))
            Text(
                text = stringResource(R.string.budget_settings_export_budget),
                color = FWTheme.colors.textPrimary,
                fontSize = 28.sp,
                style = FWTheme.typography.heading,
            )
            Text(
                text = stringResource(R.string.budget_export_budget_title),
                modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 24.dp),
                color = FWTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.body,
            )

            // Shows the selected budget's emoji and name, with fixed fallbacks until the budget
            // loads; a tap opens the budget chooser sheet.
            FWButtonWithIcon(
                iconEmoji = budgetLiveData?.emoji ?: "🧐",
                trailingIcon = R.drawable.ic_chevron_down_24dp,
                text = budgetLiveData?.name ?: "Budget",
                onClick = {
                    onSwitchBudget(budgetViewModel)
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The label shows the start date with abbreviated weekday and month plus the year,
            // formatted by the device's locale settings.
            FWButtonWithIcon(
                iconRes = R.drawable.ic_date_start,
                text = stringResource(R.string.budget_export_budget_from, DateUtils.formatDateTime(context, startDate.value?.time ?: now, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH)),
                onClick = {
                    coroutineScope.launch {
                        // Set before the picker opens, because both the picker's initial date and
                        // its result callback read this flag.
                        isOpenForStartDate.value = true
                        showDatePicker(isOpenForStartDate, startDate, endDate, -1)
                    }
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            FWButtonWithIcon(
                iconRes = R.drawable.ic_date_end,
                text = stringResource(R.string.budget_export_budget_to, DateUtils.formatDateTime(context, endDate.value?.time ?: now, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH)),
                onClick = {
                    coroutineScope.launch {
                        // False routes the picker's initial date and its result to the end date.
                        isOpenForStartDate.value = false
                        showDatePicker(isOpenForStartDate, startDate, endDate, -1)
                    }
                }
            )

            // Keyed on the count itself, so the effect reruns only when a recomposition computes a
            // different count. For example, a date change that moves the count from 12 to 15
            // relaunches it, and it then writes 15 into both states.
            LaunchedEffect(countTransactions(budgetViewModel, startDate, endDate)) {
                currentTransaction.value = countTransactions(budgetViewModel, startDate, endDate)
                animationTransaction.value = countTransactions(budgetViewModel, startDate, endDate)
            }

            // animateIntAsState counts from the previously shown number to the new target over 300
            // ms, so the displayed figure ticks rather than jumps.
            Text(
                text = stringResource(
                    R.string.budget_export_transactions_found,
                    animateIntAsState(
                        targetValue = animationTransaction.value,
                        animationSpec = tween(durationMillis = 300),
                        label = ""
                    ).value
                ),
                modifier = Modifier.padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 48.dp),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.body,
            )

            // The weighted spacer takes the leftover height, pushing the export button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // Enabled only while at least one transaction or occurrence lies in the range.
            FWButton(
                text = stringResource(R.string.budget_export_budget_button),
                isLoading = progression.value > 0,
                progress = { progression.value },
                enabled = countTransactions(budgetViewModel, startDate, endDate) > 0,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 1.dp),
            ) {
                // Tracked before any network work, so the tap is counted even when the export
                // fails.
                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.BudgetExportTapped)

                coroutineScope.launch {
                    // Nothing happens while no budget is loaded.
                    if (budgetLiveData != null) {
                        try {
                        // The stub call registers the export request for the selected budget's
                        // metaId between the two dates and returns a future. `doRequestAsync`
                        // sends the request, and `future.get()` blocks, so it waits on the IO
                        // dispatcher instead of the main thread.
                        val uri = ApiClientRequestFactory.newRequest().let { request ->
                            val future = request.getStub(IBudgetApiFutured::class.java).exportcsvurl(listOf(budgetLiveData!!.metaId), startDate.value, endDate.value)
                            request.doRequestAsync()
                            withContext(Dispatchers.IO) { future.get() }
                        }
                        progression.value = 1f

                        // The file is fetched from the returned URL on the IO dispatcher, with the
                        // factory's OAuth token and session cookie as headers.
                        withContext(Dispatchers.IO) {
                            val factory = ApiClientRequestFactory.get()
                            val request = Request.Builder()
                                .url(uri.toString())
                                .addHeader("Content-Type", "application/json")
                                .addHeader("Authorization", " Bearer " + factory.oAuthAccessToken)
                                .addHeader("Cookie", "JSESSIONID=" + factory.sessionId)
                                .build()
                            // `use` closes the response, and with it the body stream, after the
                            // copy finishes or throws.
                            OkHttpClient().newCall(request).execute().use { result ->
                            val inputStream = if (result.isSuccessful && result.body != null) result.body!!.byteStream() else null

                            if (inputStream == null) {
                                // Toasts must be shown from the main thread, so this switches back
                                // from IO.
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(context, ContextCompat.getString(context, R.string.common_error), Toast.LENGTH_SHORT).show()
                                }
                            }
                            if (inputStream != null) {

                                // Path separators in the budget name become underscores, and both
                                // dates use yyyy-MM-dd. For example, a budget named "Home/Food"
                                // gives "Home_Food_<start>_<end>.csv".
                                val standardDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                val filename = "${budgetLiveData!!.name.replace(File.separatorChar, '_')}_${standardDateFormat.format(startDate.value?.time)}_${standardDateFormat.format(endDate.value?.time)}.csv"
                                val cacheDir = DralaDexApplication.getApplication().cacheDir
                                val cacheDirMime = File(cacheDir, "filer/tmp/")
                                // Deletes earlier exports in this folder, so only the newest file
                                // remains. `listFiles` returns null while the folder does not
                                // exist yet, and `mkdirs` then creates it.
                                cacheDirMime.listFiles()?.forEach { it.delete() }
                                cacheDirMime.mkdirs()
                                val file = File(cacheDirMime, filename)
                                // Because the folder was just emptied, the file starts empty
                                // before the body is copied into it.
                                FileOutputStream(file, true).use { output ->
                                    IoUtil.copy(inputStream, output)
                                }
                                // The authority is the package name plus ".file.provider" and must
                                // match the app's declared FileProvider; `getUriForFile` throws
                                // for a file outside the provider's configured paths.
                                val contentUri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".file.provider", file)
                                val shareIntent = Intent(Intent.ACTION_SEND)
                                val mimeType = "text/csv"
                                shareIntent.type = mimeType
                                // The URI travels both as ClipData and as EXTRA_STREAM, and
                                // FLAG_GRANT_READ_URI_PERMISSION gives the receiving app temporary
                                // read access to it.
                                shareIntent.clipData = ClipData(budgetLiveData!!.name, arrayOf(mimeType), ClipData.Item(contentUri))
                                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                ContextCompat.startActivity(context, Intent.createChooser(shareIntent, requireContext().getString(R.string.common_share)), null)
                            }
                            }
                            // Reached after a shared file and after a failed download alike, so
                            // the button leaves its loading state in both cases.
                            progression.value = 0f
                        }
                        } catch (e: Exception) {
                            // Offline, a failed download or copy, or a file the provider can't
                            // share: the error toast, and the button leaves its loading state.
                            if (e is CancellationException) throw e
                            Toast.makeText(context, ContextCompat.getString(context, R.string.common_error), Toast.LENGTH_SHORT).show()
                            progression.value = 0f
                        }
                    }
                }

            }
        }
    }

    /**
     * Counts items for the currently selected budget only. A one-off transaction adds 1 when its
     * start date lies in the range. A recurring one adds the number of occurrences
     * RecurrencyManager finds between the dates in the default time zone. Example: two one-offs in
     * range plus a weekly item with 4 occurrences gives 6. The result is 0 while the list is not
     * loaded.
     */
    private fun countTransactions(budgetViewModel: BudgetViewModel, startDate: MutableState<Date>, endDate: MutableState<Date?>): Int {
        val recurrencyManager = RecurrencyManager.get()
        return budgetViewModel.budgetTransactionListLiveData.value?.filter { it.budgetId == budgetViewModel.budgetLiveData.value?.metaId }?.sumOf {
            if (it.recurrencyDescriptor.recurrency == RecurrencyEnum.NONE) {
                // A one-off transaction counts when its start date lies within the range, both ends included
                if ((it.startDate == startDate.value || it.startDate.after(startDate.value)) && (it.startDate == endDate.value || it.startDate.before(endDate.value))) 1 else 0
            } else {
                recurrencyManager.collectOccurrence(it, startDate.value, endDate.value, TimeZone.getDefault()).size
            }
        } ?: 0
    }

    /**
     * Opens the picker on the date currently chosen for the side being edited, so the end date
     * must be non-null when editing the end. A picked start is cleared to midnight; a picked end
     * keeps the time of day at which it was picked.
     */
    fun showDatePicker(isOpenForStartDate: MutableState<Boolean>, startDate: MutableState<Date>, endDate: MutableState<Date?>, firstDayOfWeek: Int) {
        val currentDate = Calendar.getInstance().apply {
            time = if (isOpenForStartDate.value) startDate.value else endDate.value!!
        }
        val picker = com.draladex.util.DatePickerDialog(
            activity!!,
            { _, year, monthOfYear, dayOfMonth ->
                val newDate = Calendar.getInstance()
                // This sets year, zero-based month and day, and keeps the current time of day from
                // getInstance, which a start date then clears to midnight.
                newDate[year, monthOfYear] = dayOfMonth
                if (isOpenForStartDate.value) {
                    BudgetBean.initToMidnight(newDate)
                    startDate.value = newDate.time
                } else {
                    endDate.value = newDate.time
                }
            },
            currentDate[Calendar.YEAR],
            currentDate[Calendar.MONTH],
            currentDate[Calendar.DAY_OF_MONTH],
            firstDayOfWeek
        )
        // A cancelled picker leaves both date states as they were, since only the result callback
        // writes them.
        picker.setCancelable(true)
        picker.show()
    }

    /**
     * Lists every budget in a bottom sheet with the current one preselected. A chosen budget goes
     * to `callbacks.onSelectBudget` and "create new" goes to `callbacks.onNewBudget`.
     */
    private fun onSwitchBudget(budget: BudgetViewModel) {
        val listBudgets = budget.budgetListLiveData.value
        val items = ArrayList<GenericChooserItem<BudgetBean>>()
        listBudgets?.forEach { items.add(GenericChooserItem(it.name, it.emoji, it)) }
        // Null when no budget is selected, -1 when the selected budget's metaId is not in the
        // list, and 0 only when the list itself is null.
        val idx: Int? = budget.budgetLiveData.value?.let { listBudgets?.indexOfFirst { b -> b.metaId == it.metaId } ?: 0 }
        val budgetCF = object : GenericBottomSheetChooserDialogEvents<BudgetBean> {
            override fun onItemSelected(item: BudgetBean?) {
                // A null selection is ignored, so dismissing the sheet without a choice keeps the
                // current budget.
                item?.let {
                    callbacks.onSelectBudget(it)
                }
            }

            override fun onCreateNewClicked() {
                callbacks.onNewBudget()
            }
        }
        val newFragment = GenericBottomSheetChooser<BudgetBean>(budgetCF, null, false, true, null, false, false)
        newFragment.showForList(childFragmentManager, items, idx)
    }
}
