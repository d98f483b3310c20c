package com.draladex.app.mealplanner.export

/**
 * Indicate if we show the editing properties on the name or on the quantity
 */
enum class ShowEditOnProperty {
    NAME, QUANTITY
}
