package com.draladex.app.mealplanner.export

/**
 * Empty click callback for the recipe name.
 */
internal val ExportRecipeNameClickNoOp: () -> Unit = {}
