/*
 * Animates the pager one page forward and suspends until the scroll is done.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
