/*
 * Holds one composable lambda that draws MultiDatePickerInfoSelected with fixed sample text,
 * colours from FWTheme, "None" as the placeholder and a newly remembered scroll state.
 */
package com.draladex.app.common.views.multipledatesbottomsheet

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import com.draladex.app.common.composetheme.theme.FWTheme

/** Singleton lambdas for restartable composables. */
internal object ComposableSingletonsMultipleDatesPickerBottomSheetKt {
    @JvmField internal var lambda: @Composable () -> Unit = {
        MultiDatePickerInfoSelected(FWTheme.colors.textPrimary, "Selected dates",
                FWTheme.colors.textSecondary, "Sept 1, Sept 2",
                "None",
                rememberScrollState()
        )
    }
}
