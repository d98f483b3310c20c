package com.draladex.app.mealplanner.export

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.bdaytracker.screens.FWDatePickerShowYearSelection
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.view.extensions.dralaDexClickable

import `j$`.time.LocalDate

@Composable
private fun ExportIngredientsSelectDateRangeScreen(
    errors: ExportIngredientsDialogViewModel.LoadingErrors?,
    startDateText: String,
    endDateText: String,
    enabled: Boolean,
    onRangeSelected: (String, String) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val startPickerVisibleState = remember { mutableStateOf(false) }
    var isStartPickerVisible by startPickerVisibleState
    val endPickerVisibleState = remember { mutableStateOf(false) }
    var isEndPickerVisible by endPickerVisibleState
    val startDateState = remember { mutableStateOf(LocalDate.parse(startDateText)) }
    var startDate by startDateState
    // The end date is kept exclusive: the picker shows the day before it.
    val endDateState = remember { mutableStateOf(LocalDate.parse(endDateText)) }
    var endDate by endDateState
    DralaDexTheme {
        if (isStartPickerVisible) {
            val previouslySelectedDate = startDate
            FWDatePickerShowYearSelection(
                previouslySelectedDate,
                isSelectableDate = true,
                includePreselectedDateInSelectableDates = false,
                onDismiss = { isStartPickerVisible = false },
                onDateSelected = { selectedDate, _ ->
                    startDate = selectedDate.toLocalDate()
                    isStartPickerVisible = false
                },
            )
        }
        if (isEndPickerVisible) {
            val previouslySelectedDate = endDate.plusDays(-1)
            FWDatePickerShowYearSelection(
                previouslySelectedDate,
                isSelectableDate = true,
                includePreselectedDateInSelectableDates = false,
                onDismiss = { isEndPickerVisible = false },
                onDateSelected = { selectedDate, _ ->
                    endDate = selectedDate.toLocalDate().plusDays(1)
                    isEndPickerVisible = false
                },
            )
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { ExportIngredientsDialogTitle() },
                    modifier = Modifier,
                    navigationIcon = {
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            Spacer(modifier = Modifier.width(16.dp))
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(FWTheme.colors.outline)
                                    .dralaDexClickable { onBack() },
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.common_close_24dp),
                                    contentDescription = stringResource(R.string.common_back),
                                    tint = FWTheme.colors.onSurface,
                                )
                            }
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                    ),
                )
            },
            containerColor = FWTheme.colors.surface,

        ) { contentPadding ->
            selectDateRangeContent(
                errors,
                startPickerVisibleState,
                startDateState,
                endPickerVisibleState,
                endDateState,
                enabled,
                onRangeSelected,
                context,
                contentPadding,
            )
        }
    }
}
