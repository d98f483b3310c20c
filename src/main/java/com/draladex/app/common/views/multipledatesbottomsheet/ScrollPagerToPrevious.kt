/*
 * Animates the pager to the page before currentPage, suspending until it settles.
 */
package com.draladex.app.common.views.multipledatesbottomsheet

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToPrevious(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
