package com.draladex.app.mealplanner

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * Scroller for a ViewPager whose scrolls all last [mDuration] ms, whatever the duration asked.
 */
class FixedSpeedScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    var mDuration = 300

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }
}
