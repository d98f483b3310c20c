/*
 * A ViewPager whose user swiping can be turned off with setPagingEnabled. While paging is
 * disabled, both touch handlers return false and skip the superclass, so drags neither change
 * pages nor get intercepted from child views.
 */
package com.draladex.app.mealplanner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeViewPager : ViewPager {

    private var mIsPagingEnabled = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent): Boolean = mIsPagingEnabled && super.onTouchEvent(ev)
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = mIsPagingEnabled && super.onInterceptTouchEvent(ev)

    fun setPagingEnabled(enabled: Boolean) {
        mIsPagingEnabled = enabled
    }
}
