package com.draladex.app.mealplanner.export

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
private fun ExportIngredientsSelectListScreenPreview() {
    // Null ids and empty callbacks let the IDE preview render without real data.
    ExportIngredientsSelectListScreen(
        categId = null,
        ingrIds = null,
        onPressBack = { },
        onSaveCategClick = { },
        onSaveAllClick = { },
        onSave = { },
    )
}
