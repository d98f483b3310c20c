/*
 * Holds optional extras for a checkbox or switch field: a drawable color, content shown below it
 * and an alignment flag, all unset by default.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class FWCheckboxSwitchFieldExtras {

    var drawableColor: Color? = null
    var contentBelow: @Composable (() -> Unit)? = null
    var contentBelowAlignToParent: Boolean = false
}
