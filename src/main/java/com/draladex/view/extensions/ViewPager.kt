/*
 * Animates a ViewPager2 to another page over a set duration by driving a fake drag from a
 * ValueAnimator instead of the pager's own smooth scroll. The two shorter overloads fill in an
 * AccelerateDecelerateInterpolator and the pager's current width. Each animator frame feeds only
 * the pixels moved since the last frame to fakeDragBy. The drag begins when the animation starts
 * and ends when it finishes, so the pager settles on a page.
 */
package com.draladex.view.extensions

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.setCurrentItem(item: Int, duration: Long) {
    setCurrentItem(item, duration, AccelerateDecelerateInterpolator(), width)
}
fun ViewPager2.setCurrentItem(item: Int, duration: Long, interpolator: TimeInterpolator) {
    setCurrentItem(item, duration, interpolator, width)
}
fun ViewPager2.setCurrentItem(item: Int, duration: Long, interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(), pagePxWidth: Int = width) {
    // For example, width 1080, currentItem 1 and item 3 give 2160 px; a lower target gives a
    // negative distance.
    val pxToDrag: Int = pagePxWidth * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0

    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        // Only the change since the last frame is passed, because fakeDragBy is relative.
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        // Negated because dragging left advances to later pages.
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) { /* Ignored */
        }

        override fun onAnimationRepeat(animation: Animator) { /* Ignored */
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}
