/*
 * Suspends while animating the pager to the page before the current one.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollPagerBack(pagerState: PagerState) {
  pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
