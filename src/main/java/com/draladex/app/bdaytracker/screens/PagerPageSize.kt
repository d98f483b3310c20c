/*
 * With two or more pages, each page is the available space minus twice the spacing (1000 and 16
 * give 968). A single page fills all of it.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.unit.Density

internal class PagerPageSize(private val pagerState: PagerState) : PageSize {
    override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int {
        return if (pagerState.pageCount > 1) {
            availableSpace - pageSpacing * 2
        } else {
            availableSpace
        }
    }
}
