package com.draladex.app.dashboard

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.max

class SliderTransformer(private val offscreenPageLimit: Int) : ViewPager2.PageTransformer {
    private val MIN_SCALE = 0.85f
    /**
     * With MIN_ALPHA at 1, the alpha formula below always gives 1, so pages in [-1,1] stay fully
     * opaque.
     */
    private val MIN_ALPHA = 1f

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        val pageHeight = page.height

        // Off-screen pages are only hidden through alpha. Their scale and translation keep their
        // last values.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.alpha = 0f
        } else if (position <= 1) { // [-1,1]
            // For example, position 0.1 gives scale 0.9, and any |position| of 0.15 or more gives
            // the 0.85 floor.
            val scaleFactor = max(MIN_SCALE, 1 - abs(position))
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2

            if (position < 0) {
                // This shifts the page toward the centre. For a 1000x1000 page at scale 0.85, the
                // shift is 75 - 37.5 = 37.5px.
                page.translationX = (horzMargin - vertMargin / 2)
            } else {
                page.translationX = (-horzMargin + vertMargin / 2)
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor

            // Fade the page relative to its size.
            page.alpha = (MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA))
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.alpha = 0f
        }
    }
}
