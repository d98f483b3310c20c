package com.draladex.app.mealplanner.export

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ExportIngredientsSelectDateRangeScreenPreview() {
    // Fixed dates and no-op callbacks let the screen render without any live state.
    ExportIngredientsSelectDateRangeScreen(
        modifier = null,
        dateStart = "2026-01-12",
        dateEnd = "2026-01-13",
        enabled = true,
        onRangeChange = { _, _ -> },
        onConfirm = {}
    )
}
