/*
 * Holds optional extras for a clickable field: left, right and content colors, composable slots at
 * the start, end and below, and an alignment flag, all starting null or false.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class FWFieldClickableExtras {

    var leftDrawableColor: Color? = null
    var rightDrawableColor: Color? = null
    var contentStart: @Composable (() -> Unit)? = null
    var contentEnd: @Composable (() -> Unit)? = null
    var contentBelow: @Composable (() -> Unit)? = null
    var contentBelowAlignToParent: Boolean = false
    var contentColor: Color? = null
}
