package com.draladex.app.mealplanner.export

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.mealplanner.export.ExportIngredientsDialogViewModel.LoadingErrors
import com.draladex.view.extensions.dralaDexClickable

import `j$`.time.LocalDate
import `j$`.time.format.DateTimeFormatter

@Composable
private fun ExportIngredientsDateRangeContent(
    errors: LoadingErrors?,
    startPickerOpen: MutableState<Boolean>,
    startDate: MutableState<LocalDate>,
    endPickerOpen: MutableState<Boolean>,
    endDate: MutableState<LocalDate>,
    nextEnabled: Boolean,
    onNext: Function2<*, *, *>,
    context: Context,
    padding: PaddingValues,
) {
    Column(
        Modifier.padding(padding).fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.recipe_ingredient_export_dates_title),
            style = FWTheme.typography.display,
            color = FWTheme.colors.textPrimary
        )
        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.recipe_ingredient_export_dates_subtitle),
            color = FWTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = FWTheme.typography.body,
            modifier = Modifier.padding(horizontal = 32.dp),
        )
        Spacer(Modifier.height(32.dp))

        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.dralaDexClickable {
                    startPickerOpen.value = true
                }.fillMaxWidth().clip(
                    RoundedCornerShape(30.dp)
                ).border(1.dp, FWTheme.colors.outline, shape = RoundedCornerShape(30.dp)).padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painter = painterResource(R.drawable.ic_date_start),
                    contentDescription = stringResource(R.string.event_edit_startDate),
                    modifier = Modifier.clip(CircleShape).border(1.dp,
                        FWTheme.colors.outline,
                        CircleShape
                    ),
                    tint = FWTheme.colors.onSurface)
                val startDateText = startDate.value.format(DateTimeFormatter.ofPattern("d MMM yyyy"))
                Text(stringResource(R.string.recipe_ingredient_export_date_start, startDateText),
                    color =  FWTheme.colors.textPrimary)
            }
            Row(
                modifier = Modifier.dralaDexClickable {
                    endPickerOpen.value = true
                }.fillMaxWidth().clip(
                    RoundedCornerShape(30.dp)
                ).border(1.dp, FWTheme.colors.outline, shape = RoundedCornerShape(30.dp)).padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painter = painterResource(R.drawable.ic_date_start),
                    contentDescription = stringResource(R.string.event_edit_endDate),
                    modifier = Modifier.clip(CircleShape).border(1.dp,
                        FWTheme.colors.outline,
                        CircleShape
                    ),
                    tint = FWTheme.colors.onSurface)
                // endDate is held one day past the last day shown
                val endDateText = endDate.value.plusDays(-1).format(DateTimeFormatter.ofPattern("d MMM yyyy"))
                Text(stringResource(R.string.recipe_ingredient_export_date_end, endDateText),
                    color =  FWTheme.colors.textPrimary)
            }
            if (errors ==  LoadingErrors.ERROR_NO_MEALS) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.recipe_ingredient_export_no_meals),
                    color = FWTheme.colors.negative,
                    textAlign = TextAlign.Center,
                )
            }
        }

        Row(
            Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FWButton(
                stringResource(R.string.common_next),
                modifier = Modifier.fillMaxWidth(),
                enable = nextEnabled,
                onClick = {
                    onNextClicked(onNext, context, startDate, endDate)
                }
            )

        }
    }
}
