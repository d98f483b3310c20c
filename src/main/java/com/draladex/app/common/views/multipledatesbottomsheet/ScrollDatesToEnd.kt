/*
 * Waits 300 ms, then animates the dates scroll to maxValue as read after that wait.
 */
package com.draladex.app.common.views.multipledatesbottomsheet

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.delay

suspend fun scrollDatesToEnd(datesScrollStete: ScrollState) {
    delay(300)
    datesScrollStete.animateScrollTo(datesScrollStete.maxValue)
}
