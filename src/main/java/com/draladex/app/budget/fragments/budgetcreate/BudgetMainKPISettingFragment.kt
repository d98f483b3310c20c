/*
 * Lets the user choose which of four BudgetKPI values (TOTAL_REVENUES, TOTAL_EXPENSES, BALANCE,
 * TODAY_BALANCE) is selected for a budget, and whether its paid usage is PAID or NONE. The screen
 * is a Compose tree inside a ComposeView and keeps two MutableStates: the KPI, which a
 * LaunchedEffect writes to BudgetLocalPref under the budget's metaId, and the paid usage, which a
 * second LaunchedEffect copies into callbacks.budgetInput. Controls only change those states
 * through private helpers; recomposition then updates the radio buttons and switch, and the
 * effects persist the new value. Marking past transactions as paid goes through
 * callbacks.budgetViewModel, and its result is shown in a snackbar on a composition-bound
 * coroutine scope.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuProvider
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.budget.BudgetLocalPref
import com.draladex.app.budget.BudgetLocalPref.Companion.BudgetKPI.BALANCE
import com.draladex.app.budget.BudgetLocalPref.Companion.BudgetKPI.TODAY_BALANCE
import com.draladex.app.budget.BudgetLocalPref.Companion.BudgetKPI.TOTAL_EXPENSES
import com.draladex.app.budget.BudgetLocalPref.Companion.BudgetKPI.TOTAL_REVENUES
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.composetheme.components.FWCheckboxSwitchFieldExtras
import com.draladex.app.common.composetheme.components.FWFieldCheckboxSwitch
import com.draladex.app.common.composetheme.components.FWFieldClickable
import com.draladex.app.common.composetheme.components.FWFieldClickableExtras
import com.draladex.app.common.composetheme.components.FWFormHeader
import com.draladex.app.common.composetheme.components.FWRadioButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum.NONE
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum.PAID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The BudgetWizardActions type parameter is what gives this fragment access to
 * callbacks.budgetInput and callbacks.budgetViewModel, which all the reads and writes below depend
 * on.
 */
class BudgetMainKPISettingFragment : BaseFragment<BudgetWizardActions>(), MenuProvider {

    /**
     * The opt-in is needed for TopAppBar, which Material3 marks as experimental.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireContext throws if the fragment is not attached, which cannot happen during
        // onCreateView; the whole UI is composed into this single view, so no layout XML is
        // involved.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // remember keeps the loaded KPI only for the life of this composition; when the view
            // is recreated, the value is read again from BudgetLocalPref, which the effect below
            // keeps up to date. Every budget whose metaId is null reads and writes under the same
            // fallback key.
            val currentKpiState = remember { mutableStateOf(BudgetLocalPref.loadPrefView(DralaDexApplication.getApplication(), callbacks.budgetInput.metaId?.toString() ?: "")) }
            // Until the LiveData emits, this reads 0, so the switch handler below skips the
            // confirmation sheet and sets PAID directly.
            val countUnpaidPastTransactions = callbacks.budgetViewModel.countUnpaidPastTransactions.observeAsState(0)

            // Seeded once from the budget being edited; after this, the state is the source of
            // truth and budgetInput only receives copies of it.
            val paidBudgetPaidUsage = remember { mutableStateOf(callbacks.budgetInput.paidUsage) }

            // Remembered so the same host survives recomposition; markPastTransactionPaid shows
            // its result through it.
            val snackbarHostState = remember { SnackbarHostState() }
            // This scope is cancelled when the composition leaves, so snackbar work launched on it
            // cannot outlive the screen.
            val coroutineScope: CoroutineScope = rememberCoroutineScope()

            // Persist the selected KPI for this budget
            LaunchedEffect(currentKpi(currentKpiState)) {
                // Keyed on the KPI value, so it runs once on first composition, writing back the
                // loaded value, and again on every change made through setKpi.
                BudgetLocalPref.savePrefView(
                    DralaDexApplication.getApplication(),
                    callbacks.budgetInput.metaId?.toString() ?: "",
                    currentKpi(currentKpiState)
                )
            }

            // Propagate the paid usage to the budget being edited
            LaunchedEffect(currentPaidUsage(paidBudgetPaidUsage)) {
                // Also runs on first composition, writing back the same value that seeded the
                // state, then once per change; the pref file is not touched for paid usage.
                callbacks.budgetInput.paidUsage = currentPaidUsage(paidBudgetPaidUsage)
            }

            // The theme must wrap everything that reads FWTheme colors and typography below.
            DralaDexTheme {
                // The top bar carries no title and serves only as a bar; the snackbar host is the
                // one markPastTransactionPaid reports to.
                Scaffold(topBar = {
                                TopAppBar(title = {  }) // Empty title
                }, snackbarHost = {
                    SnackbarHost(snackbarHostState)
                },
                    containerColor = FWTheme.colors.screenBackground) { contentPadding ->

                        Column(
                            modifier = Modifier
                                .padding(contentPadding),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Top gap that separates the first row from the app bar.
                            Spacer(modifier = Modifier.height(24.dp))

                            // No click handler is passed, so this row acts as a descriptive header
                            // for the radio group below.
                            FWFieldClickable(
                                title = stringResource(id = R.string.budget_settings_edit_analytics_available),
                                description = stringResource(id = R.string.budget_settings_edit_analytics_tip),
                                startIcon = R.drawable.ic_budget_settings_main_kpi,
                                extras = FWFieldClickableExtras().apply {
                                    // Tints the start icon with a muted colour.
                                    leftDrawableColor = FWTheme.colors.black50
                                }
                            )

                            // Each 1dp gap lets the screen background show between the
                            // surface-coloured rows, acting as a divider.
                            Spacer(modifier = Modifier.height(1.dp))

                            // The four radio buttons form a single-choice group only because each
                            // compares the one KPI state against its own constant; exactly one
                            // comparison can be true, and clicking any of them replaces the state
                            // value.
                            FWRadioButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(FWTheme.colors.surface),
                                checked = currentKpi(currentKpiState) == TOTAL_REVENUES,
                                onClick = {
                                    setKpi(currentKpiState, TOTAL_REVENUES)
                                },
                            ) {
                                 // Label for the TOTAL_REVENUES option.
                                 Text(
                                    text = stringResource(id = R.string.budget_home_info_type_creditonly),
                                    color = FWTheme.colors.onSurface,
                                    style = FWTheme.typography.body
                                )
                            }

                            // Divider gap between the revenue and expense rows.
                            Spacer(modifier = Modifier.height(1.dp))

                            FWRadioButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(FWTheme.colors.surface),
                                checked = currentKpi(currentKpiState) == TOTAL_EXPENSES,
                                onClick = {
                                    setKpi(currentKpiState, TOTAL_EXPENSES)
                                },
                            ) {
                                // Label for the TOTAL_EXPENSES option.
                                Text(
                                    text =stringResource(id = R.string.budget_home_info_type_debitonly),
                                    color = FWTheme.colors.onSurface,
                                    style = FWTheme.typography.body
                                )
                            }

                            // Divider gap before the balance row.
                            Spacer(modifier = Modifier.height(1.dp))

                            FWRadioButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(FWTheme.colors.surface),
                                checked = currentKpi(currentKpiState) == BALANCE,
                                onClick = {
                                    setKpi(currentKpiState, BALANCE)
                                },
                            ) {
                                // A Row instead of plain Text, so an info icon can sit to the
                                // right of the label.
                                Row(
                                    modifier = Modifier,
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Label for the BALANCE option.
                                    Text(
                                        text = stringResource(id = R.string.budget_home_info_type_balance),
                                        color = FWTheme.colors.onSurface,
                                        style = FWTheme.typography.body
                                    )

                                    // Horizontal gap between the label and the info icon.
                                    Spacer(modifier = Modifier.width(8.dp))

                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_info_outline_20dp),
                                        contentDescription = "info",
                                        modifier = Modifier.clickable {
                                            // Opens an explanatory sheet whose title reuses the
                                            // BALANCE row label; it is attached to
                                            // childFragmentManager so it belongs to this
                                            // fragment's lifecycle, and it does not change the KPI
                                            // state.
                                            GenericBottomSheetDialog(
                                            false,
                                            getString(R.string.budget_home_info_type_balance),
                                            getString(R.string.educational_message_budget_balance_description),
                                            getString(R.string.common_got_it),
                                            null,
                                            R.raw.anim_face_with_monocle,
                                            -1,
                                            null,
                                            null,
                                            null,
                                            {}).show(childFragmentManager, "infobalance")
                                        },
                                        tint = FWTheme.colors.primary,
                                    )
                                }
                            }

                            // Divider gap before the today-balance row.
                            Spacer(modifier = Modifier.height(1.dp))

                            // Same pattern as the other options, selecting TODAY_BALANCE.
                            FWRadioButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(FWTheme.colors.surface),
                                checked = currentKpi(currentKpiState) == TODAY_BALANCE,
                                onClick = {
                                    setKpi(currentKpiState, TODAY_BALANCE)
                                },
                            ) {
                                // Row layout matching the BALANCE option, to hold the label and
                                // info icon.
                                Row(
                                    modifier = Modifier,
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Label for the TODAY_BALANCE option.
                                    Text(
                                        text = stringResource(id = R.string.budget_home_info_type_today_balance),
                                        color = FWTheme.colors.onSurface,
                                        style = FWTheme.typography.body
                                    )

                                    // Horizontal gap between the label and the info icon.
                                    Spacer(modifier = Modifier.width(8.dp))

                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_info_outline_20dp),
                                        contentDescription = "info",
                                        modifier = Modifier.clickable {
                                            // Same sheet as for BALANCE, but with its own
                                            // dedicated title string and today-balance
                                            // description.
                                            GenericBottomSheetDialog(
                                                false,
                                                getString(R.string.educational_message_budget_today_balance_title),
                                                getString(R.string.educational_message_budget_today_balance_description),
                                                getString(R.string.common_got_it),
                                                null,
                                                R.raw.anim_face_with_monocle,
                                                -1,
                                                null,
                                                null,
                                                null,
                                                {}).show(childFragmentManager, "infobalance")
                                        },
                                        tint = FWTheme.colors.primary,
                                    )
                                }
                            }

                            // Starts the second section, which controls paid usage instead of the
                            // KPI.
                            FWFormHeader(text = stringResource(id = R.string.budget_settings_main_analytics_calculation_preferences))

                            // checked is derived from state, so the switch only moves when
                            // setPaidUsage runs; toggling alone changes nothing until the handler
                            // below writes PAID or NONE.
                            FWFieldCheckboxSwitch(
                                modifier = Modifier.background(FWTheme.colors.surface),
                                checked = currentPaidUsage(paidBudgetPaidUsage) == PAID,
                                title = stringResource(id = R.string.budget_settings_main_analytics_paid_transaction_only_title),
                                description = stringResource(id = R.string.budget_settings_main_analytics_paid_transaction_only_description),
                                icon = R.drawable.ic_paid,
                                extras = FWCheckboxSwitchFieldExtras().apply {
                                    // Tints the switch row's icon with the secondary text colour.
                                    drawableColor = FWTheme.colors.textSecondary
                                    // Extra content under the switch offering a one-tap "mark all
                                    // as paid" action, independent of the toggle handler.
                                    contentBelow = {
                                        val interactionSource = remember {
                                            MutableInteractionSource()
                                        }
                                        val indication = ripple(bounded = true)

                                        Text(
                                            text = stringResource(id = R.string.budget_settings_mark_all_as_paid),
                                            modifier = Modifier
                                                .padding(top = 4.dp)
                                                .clickable(indication = indication,
                                                interactionSource = interactionSource) {
                                                    // Confirmation sheet: confirming both starts the
                                                    // bulk marking and selects PAID, while cancelling
                                                    // leaves everything untouched.
                                                    GenericBottomSheetDialog(
                                                        GenericBottomSheetDialog.GenericBottomSheetOptions(
                                                            title = getString(R.string.budget_settings_mark_all_as_paid_confirmation_title),
                                                            description = getString(R.string.budget_settings_mark_all_as_paid_confirmation_description),
                                                            topButtonText = getString(R.string.common_confirm),
                                                        ).apply {
                                                            // Illustration shown at the top of the confirmation
                                                            // sheet.
                                                            drawableRes = R.drawable.budget_highlight_feature_mark_as_paid
                                                            // markPastTransactionPaid only starts the
                                                            // asynchronous marking; setPaidUsage runs right
                                                            // away, so the switch turns on before the view model
                                                            // reports back.
                                                            onTopButton = {
                                                                markPastTransactionPaid(
                                                                    coroutineScope,
                                                                    snackbarHostState
                                                                )

                                                                setPaidUsage(
                                                                    paidBudgetPaidUsage,
                                                                    PAID
                                                                )
                                                            }
                                                            // Cancel leaves both the transactions and the
                                                            // paid-usage state as they are.
                                                            onBottomButton = {
                                                                // Do nothing
                                                            }
                                                            // Label of the cancel button.
                                                            bottomButtonText = getString(R.string.common_cancel)
                                                        }
                                                    ).show(childFragmentManager, "markaspaidall")
                                                },
                                            color = FWTheme.colors.primary,
                                            style = FWTheme.typography.heading
                                        )
                                    }
                                }
                            ) {
                                // it is the switch's requested new value. For example, turning on
                                // with 3 unpaid past transactions opens this sheet, while turning
                                // on with 0, or turning off, goes straight to the else branch.
                                // Until a button handler in the sheet sets PAID, the state stays
                                // NONE and the switch still shows unchecked.
                                if(it && countUnpaidPastTransactions.value > 0) {
                                    // Analytics should take only paid transaction
                                    GenericBottomSheetDialog(
                                        GenericBottomSheetDialog.GenericBottomSheetOptions(
                                            title = getString(R.string.budget_settings_main_analytics_update_all_transaction_trigger_title),
                                            description = getString(R.string.budget_settings_main_analytics_update_all_transaction_trigger_description),
                                            topButtonText = getString(R.string.budget_settings_mark_all_as_paid),
                                        ).apply {
                                            // Same illustration as the mark-all confirmation
                                            // sheet.
                                            drawableRes = R.drawable.budget_highlight_feature_mark_as_paid
                                            // Chooses PAID and marks the unpaid past transactions
                                            // as paid.
                                            onTopButton = {
                                                markPastTransactionPaid(
                                                    coroutineScope,
                                                    snackbarHostState
                                                )

                                                setPaidUsage(
                                                    paidBudgetPaidUsage,
                                                    PAID
                                                )
                                            }
                                            // Chooses PAID without changing any transaction, so
                                            // the unpaid past ones remain unpaid.
                                            onBottomButton = {
                                                setPaidUsage(
                                                    paidBudgetPaidUsage,
                                                    PAID
                                                )
                                            }
                                            // Label for the keep-as-is choice.
                                            bottomButtonText = getString(R.string.common_no_keep_as_is)
                                        }
                                    ).show(childFragmentManager, "markaspaidall")
                                } else {
                                    // Covers turning the switch off (NONE) and turning it on when
                                    // the count is 0 (PAID); no confirmation is needed in either
                                    // case.
                                    setPaidUsage(paidBudgetPaidUsage, if(it) PAID else NONE)
                                }
                            }
                        }
                    }
            }

        }
        // The fragment's view is just the ComposeView; everything above runs when it is composed.
        return composeView
    }

    /**
     * Reading .value during composition subscribes the calling composable, so each radio button's
     * checked flag and the LaunchedEffect key follow every setKpi.
     */
    private fun currentKpi(currentKpiState: MutableState<BudgetLocalPref.Companion.BudgetKPI>): BudgetLocalPref.Companion.BudgetKPI {
        return currentKpiState.value
    }

    /**
     * Same read-and-subscribe role as currentKpi, for the paid-usage state behind the switch and
     * the second LaunchedEffect.
     */
    private fun currentPaidUsage(paidBudgetPaidUsage: MutableState<BudgetPaidUsageEnum>): BudgetPaidUsageEnum {
        return paidBudgetPaidUsage.value
    }

    /**
     * Needs the composition's scope and snackbar host as arguments because the fragment itself
     * holds neither; both come from the remembered values in onCreateView.
     */
    private fun markPastTransactionPaid(
        coroutineScope: CoroutineScope,
        snackbarHostState: SnackbarHostState
    ) {
        // The view model calls back with its result; the snackbar is launched on the composition's
        // scope, so it is cancelled if the screen's composition has gone by then.
        callbacks.budgetViewModel.markPastTansactionsAsPaid(true) { marked ->

            coroutineScope.launch {
                markPastTransactionPaidSnackbar(
                    snackbarHostState,
                    this@BudgetMainKPISettingFragment,
                    marked
                )
            }
        }
    }

    /**
     * Writing the state triggers recomposition of the radio group and changes the first
     * LaunchedEffect's key, which then saves the KPI to BudgetLocalPref.
     */
    private fun setKpi(currentKpiState: MutableState<BudgetLocalPref.Companion.BudgetKPI>, kpi: BudgetLocalPref.Companion.BudgetKPI) {
        currentKpiState.value = kpi
    }

    /**
     * The second LaunchedEffect observes this value and copies it into callbacks.budgetInput.
     */
    private fun setPaidUsage(paidBudgetPaidUsage: MutableState<BudgetPaidUsageEnum>, paidUsage: BudgetPaidUsageEnum) {
        // Not yet saved, only state
        paidBudgetPaidUsage.value = paidUsage
    }

    /**
     * Adds no items to the menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Nothing
    }

    /**
     * Returning true reports every menu item as handled, so no other handler receives the
     * selection.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }
}
