/*
 * Lets the user pick an age threshold from a fixed list of periods, shows how many calendar events
 * of four types are that old, and deletes them after a confirmation step. The whole screen is one
 * Compose tree built in onInitViews: a period picker in a modal bottom sheet, a pill-shaped
 * selector that opens it, a clean button, and a loading overlay. The selected index drives both
 * the period list shown and the month count sent to the view model, which reloads events whenever
 * it changes. Cleaning happens only through the confirmation sheet's callback. On success the
 * screen finishes with RESULT_OK and the value returned under the "deleted" extra.
 */
package com.draladex.app.event

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWBottomSheetListItem
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.event.EventTypeEnum

/**
 * Hosts the cleanup screen. All UI state apart from the selected period and sheet visibility comes
 * from EventCleanUpViewModel's LiveData.
 */
class EventCleanUpActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and kept across
     * configuration changes. It supplies eventList, adminRights and loadingCleanup, and handles
     * loadDayEventsToDelete and doClean.
     */
    val viewModel: EventCleanUpViewModel by viewModels()
    override fun onResume() {
        super.onResume()
    }

    /**
     * Opt-in is required because ModalBottomSheet and TopAppBar are experimental Material 3 APIs.
     * The method builds a ComposeView and installs it as the content view, so all rendering below
     * is driven by recomposition rather than by view updates.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        val view = ComposeView(thiz)
        view.setContent {
            // observeAsState turns each LiveData into Compose state, so any new value recomposes
            // the screen. eventList starts as an empty list until the view model emits.
            // adminRights has no initial value and stays null until its LiveData has one.
            // loadingCleanup starts as false.
            val eventList by viewModel.eventList.observeAsState(arrayListOf())
            val adminRights by viewModel.adminRights.observeAsState()
            val loadingCleanup by viewModel.loadingCleanup.observeAsState(false)

            // Held with remember, so it survives recomposition but not a configuration change. An
            // activity recreation closes the sheet.
            var showSheet by remember { mutableStateOf(false) }

            // Each entry pairs a calendar icon with its label. Entry i must describe the same
            // period as numberMonthForItem[i], because both arrays are read with the same
            // currentMonthSelected index.
            val monthTopRightDrawables = arrayOf(
                R.drawable.ic_calendar_nb_one to R.string.common_one_month,
                R.drawable.ic_calendar_nb_three to R.string.common_three_months,
                R.drawable.ic_calendar_nb_six to R.string.common_six_months,
                R.drawable.ic_calendar_nb_nine to R.string.common_nine_months,
                R.drawable.ic_calendar_nb_twelve to R.string.common_one_year,
                R.drawable.ic_calendar_nb_twenty_four to R.string.common_two_years,
                R.drawable.ic_calendar_nb_thirty_six to R.string.common_three_years
            )

            // Month counts sent to loadDayEventsToDelete, in the same order as
            // monthTopRightDrawables. Both lists have seven entries, so valid indices are 0 to 6.
            val numberMonthForItem = arrayListOf(1, 3, 6, 9, 12, 24, 36)
            // The default index 4 maps to 12 months and the common_one_year label with the
            // ic_calendar_nb_twelve icon. Like showSheet, it is kept only with remember.
            var currentMonthSelected by remember { mutableStateOf(4) }

            // Keyed on the selected index, so the load runs on first composition and again after
            // every selection change. A change cancels the running effect before relaunching it.
            // For example, picking index 2 calls loadDayEventsToDelete(6, [BIRTHDAY,
            // BIRTHDAY_ACCOUNT, TASK, EXTERNAL]).
            LaunchedEffect(key1 = currentMonthSelected) {
                viewModel.loadDayEventsToDelete(
                    numberMonthForItem[currentMonthSelected], arrayOf(
                        EventTypeEnum.BIRTHDAY,
                        EventTypeEnum.BIRTHDAY_ACCOUNT,
                        EventTypeEnum.TASK,
                        EventTypeEnum.EXTERNAL
                    )
                )
            }

            DralaDexTheme(darkTheme = false) {
                // The sheet is composed only while showSheet is true. Dismissing it by swipe or by
                // tapping outside resets the flag through onDismissRequest.
                if (showSheet) {
                    ModalBottomSheet(
                        onDismissRequest = { showSheet = false },
                        containerColor = FWTheme.colors.surface
                    ) {
                        Column(
                            modifier = Modifier
                                .navigationBarsPadding()
                                .padding(horizontal = 8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(id = R.string.calendar_settings_cleanup_picker_select_age),
                                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                                color = FWTheme.colors.onSurface,
                                style = FWTheme.typography.headline
                            )

                            // Builds one row per period, so there are seven rows. The row's
                            // clickable and the list item's onClick both set the same two state
                            // values, so a tap on either selects the period and closes the sheet.
                            monthTopRightDrawables.forEachIndexed { index, item ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = ripple()
                                        ) {
                                            // Changing the index relaunches the LaunchedEffect
                                            // above, which reloads the events for the new period.
                                            currentMonthSelected = index
                                            showSheet = false
                                        },
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // weight(1f) gives the item all remaining width, which keeps
                                    // the check icon and trailing spacer at the row's right edge.
                                    FWBottomSheetListItem(
                                        modifier = Modifier.weight(1f),
                                        iconRes = item.first,
                                        labelRes = item.second,
                                        onClick = {
                                            currentMonthSelected = index
                                            showSheet = false
                                        })
                                    // The check mark is hidden with zero alpha rather than left
                                    // out of composition, so every row reserves the same space for
                                    // it and stays aligned.
                                    Icon(
                                        painter = painterResource(id = R.drawable.common_check_24dp),
                                        contentDescription = "",
                                        tint = FWTheme.colors.primary.copy(alpha = if (currentMonthSelected == index) 1f else 0f)
                                    )
                                    Spacer(Modifier.width(16.dp))
                                }
                            }
                        }
                    }
                }

                // The close icon calls finish() without setResult, so the caller receives the
                // default RESULT_CANCELED and no "deleted" extra.
                Scaffold(
                    topBar = {
                        TopAppBar(title = { CleanUpTitleBar() }, navigationIcon = {
                            IconButton(onClick = {
                                finish()
                            }) {
                                Icon(
                                    imageVector = Icons.Rounded.Clear,
                                    contentDescription = stringResource(id = R.string.common_close),
                                    tint = FWTheme.colors.textPrimary
                                )
                            }
                        }, colors = TopAppBarDefaults.topAppBarColors().copy(
                            containerColor = FWTheme.colors.surface,
                            actionIconContentColor = FWTheme.colors.onSurface
                        )
                        )
                    }
                ) {
                    // padding(it) applies the Scaffold's inner padding so the content starts below
                    // the top app bar. The fixed 32dp side padding is added after it.
                    Column(
                        modifier = Modifier
                            .background(FWTheme.colors.surface)
                            .padding(it)
                            .padding(start = 32.dp, end = 32.dp, top = 8.dp, bottom = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            text = stringResource(R.string.calendar_settings_cleanup_calendar_details_title),
                            color = FWTheme.colors.onSurface,
                            style = FWTheme.typography.display,
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = stringResource(id = R.string.calendar_settings_cleanup_calendar_details_description),
                            color = FWTheme.colors.textSecondary,
                            style = FWTheme.typography.body,
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(32.dp))

                        // This is the selector that opens the sheet. RoundedCornerShape(50) rounds
                        // the corners by 50 percent, giving a pill shape. Clipping before
                        // clickable keeps the ripple inside that shape. The padding comes after
                        // clickable, so the padded area is also tappable.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(50))
                                .border(
                                    BorderStroke(1.dp, FWTheme.colors.outline),
                                    RoundedCornerShape(50)
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple()
                                ) { showSheet = true }
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier.size(32.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // The icon and the label below it always show the current
                                // selection, read from the same pair as the sheet rows.
                                Icon(
                                    painter = painterResource(id = monthTopRightDrawables[currentMonthSelected].first),
                                    contentDescription = stringResource(monthTopRightDrawables[currentMonthSelected].second),
                                    tint = FWTheme.colors.onSurface
                                )
                            }

                            Spacer(modifier = Modifier.width(12.dp))

                            Text(
                                text = stringResource(monthTopRightDrawables[currentMonthSelected].second),
                                modifier = Modifier.weight(1f),
                                color = FWTheme.colors.textPrimary,
                                style = FWTheme.typography.title
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_chevron_down_24dp),
                                contentDescription = stringResource(monthTopRightDrawables[currentMonthSelected].second),
                                tint = FWTheme.colors.textSecondary
                            )
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                        Text(
                            text = stringResource(R.string.calendar_settings_cleanup_calendar_details_caption),
                            color = FWTheme.colors.onSurface,
                            style = FWTheme.typography.subtitle,
                            textAlign = TextAlign.Center
                        )

                        // The weighted spacer takes all leftover height, which pushes the clean
                        // button toward the bottom of the column.
                        Spacer(modifier = Modifier.weight(1f))

                        // hasEvents is false both when the list is null and when it is empty.
                        val hasEvents = !eventList.isNullOrEmpty()
                        // canClean is just the loading flag and is passed as isLoading. It does
                        // not take part in the enabled check.
                        val canClean = loadingCleanup

                        // The button is enabled when there are events or when adminRights does not
                        // count as admin. An admin with an empty list sees it disabled. A
                        // non-admin always has it enabled, so their tap reaches the admin-only
                        // branch of onClick. When eventList is null, onDisabledClick returns
                        // without showing the no-event sheet.
                        FWButton(
                            text = stringResource(R.string.common_clean),
                            enabled = hasEvents || !FamilyAdminRightEnum.isAdmin(adminRights),
                            colorScheme = ButtonColorScheme.NEGATIVE,
                            isLoading = canClean,
                            modifier = Modifier.fillMaxWidth(),
                            onDisabledClick = {
                                if (eventList == null) return@FWButton
                                val bottomSheetOption = GenericBottomSheetDialog.GenericBottomSheetOptions(
                                    getString(R.string.error_calendar_clean_up_no_event_title),
                                    getString(R.string.error_calendar_clean_up_no_event_description),
                                    getString(R.string.common_got_it)
                                ).apply { lottieResource = R.raw.anim_fying_saucer }
                                GenericBottomSheetDialog(bottomSheetOption).show(supportFragmentManager, "cleanup")
                            },
                            onClick = {
                                if (FamilyAdminRightEnum.isAdmin(adminRights)) {
                                    // Null is treated as zero events. The count is used twice: as
                                    // the plural quantity and as the first format argument.
                                    val eventsSize = eventList?.size ?: 0
                                    // The description is chosen from the plural resource by
                                    // eventsSize and formatted with the count and the selected
                                    // period's label. For example, 5 events with index 4 formats 5
                                    // and the common_one_year string.
                                    val bottomSheetOption = GenericBottomSheetDialog.GenericBottomSheetOptions(
                                        getString(R.string.calendar_settings_cleanup_calendar_confirmation_request_title),
                                        view.resources.getQuantityString(
                                            R.plurals.calendar_settings_cleanup_calendar_confirmation_request_description,
                                            eventsSize,
                                            eventsSize,
                                            getString(monthTopRightDrawables[currentMonthSelected].second),
                                        ),
                                        getString(R.string.common_delete)
                                    ).apply {
                                        // Marks the confirmation as a warning and adds a cancel
                                        // text. onTopButton is set to start viewModel.doClean, so
                                        // deletion begins only from that callback and never
                                        // directly from the clean button.
                                        isWarning = true
                                        lottieResource = R.raw.anim_face_with_monocle
                                        bottomButtonText = getString(R.string.common_cancel)
                                        onTopButton = {
                                            viewModel.doClean {
                                                // A null result from doClean shows the generic error
                                                // sheet and leaves the screen open, so the user can
                                                // try again.
                                                if (it == null) {
                                                    val bottomSheetOption = GenericBottomSheetDialog.GenericBottomSheetOptions(
                                                        getString(R.string.error_calendar_clean_up_generic_title),
                                                        getString(R.string.error_calendar_clean_up_generic_description),
                                                        getString(R.string.common_got_it)
                                                    ).apply { lottieResource = R.raw.anim_speak_no_evil_monkey }

                                                    GenericBottomSheetDialog(bottomSheetOption).show(supportFragmentManager, "errorcleanup")
                                                } else {

                                                    // The non-null result is converted with toInt() and
                                                    // returned under the "deleted" key.
                                                    val data = Intent().apply { putExtra("deleted", it.toInt()) }

                                                    // The result is set before finish() so the calling
                                                    // screen receives RESULT_OK together with the extra.
                                                    setResult(RESULT_OK, data)
                                                    finish()
                                                }
                                            }
                                        }
                                    }

                                    // This uses the same "cleanup" tag as the no-event sheet shown
                                    // from onDisabledClick.
                                    GenericBottomSheetDialog(bottomSheetOption).show(supportFragmentManager, "cleanup")

                                } else {
                                    // Non-admins get an information sheet only. No load or clean
                                    // call is made from this branch.
                                    val bottomSheetOption = GenericBottomSheetDialog.GenericBottomSheetOptions(
                                        getString(R.string.error_generic_admin_only_action_title),
                                        getString(R.string.error_generic_admin_only_action_description),
                                        DralaDexApplication.getApplication()
                                            .getString(R.string.common_got_it)
                                    ).apply { lottieResource = R.raw.anim_speak_no_evil_monkey }
                                    GenericBottomSheetDialog(bottomSheetOption).show(supportFragmentManager, "syncerrror")
                                }

                            }
                        )

                        Spacer(modifier = Modifier.height(40.dp))
                    }
                }

                // Full-screen overlay that swallows touches while the cleanup is running
                if (loadingCleanup) {
                    // An empty click handler with no indication consumes taps without a visible
                    // ripple. The 0.5 alpha black background dims whatever is drawn underneath.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { }
                            .background(FWTheme.colors.black100.copy(alpha = 0.5f)),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Shows an indeterminate spinner with a "loading" label for as long as
                        // loadingCleanup stays true. The white track and label contrast with the
                        // dimmed background.
                        CircularProgressIndicator(
                            modifier = Modifier.size(42.dp),
                            color = FWTheme.colors.primary,
                            strokeWidth = 2.dp,
                            trackColor = Color.White,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(text = stringResource(id = R.string.common_loading), color = Color.White)
                    }
                }
            }

        }
        // The single ComposeView is the activity's whole content. The same view is also captured
        // by the clean button's onClick, which uses its resources for the plural string.
        setContentView(view)
    }

}
