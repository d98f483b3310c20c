package com.draladex.app.mealplanner.adddish

import android.animation.ValueAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Replaces the change animation between two distinct holders with a 200 ms horizontal slide. The
 * old row moves out by sizewidth in the toLeft direction while the new row enters from the other
 * side. A null holder, or the same holder for both, goes to DefaultItemAnimator.
 */
class DishItemAnimator(val sizewidth: Float, private val toLeft: Boolean) : DefaultItemAnimator() {


    override fun animateChange(oldHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        if (oldHolder != newHolder && oldHolder != null && newHolder != null) {
            val anim = ValueAnimator()
            anim.duration = 200
            // For example, with sizewidth 300 and toLeft true, the old row goes from 0 to -300
            // while the new row goes from 300 to 0.
            anim.setFloatValues(0f, if (toLeft) -sizewidth else sizewidth)
            anim.addUpdateListener {
                oldHolder.itemView.translationX = it.animatedValue as Float
                // The end of the animation is detected by comparing each animated value with the
                // end value. The old view is then reset to 0 so a reused holder is not left
                // shifted off screen.
                if (it.animatedValue == if (toLeft) -sizewidth else sizewidth) {
                    oldHolder.itemView.translationX = 0f
                    dispatchChangeFinished(oldHolder, true)
                }
            }
            anim.start()
            val anim2 = ValueAnimator()
            anim2.duration = 200
            anim2.setFloatValues(if (toLeft) sizewidth else -sizewidth, 0f)
            anim2.addUpdateListener {
                newHolder.itemView.translationX = it.animatedValue as Float
                // The new row's animation ends at 0, so reaching 0 marks it finished.
                if (it.animatedValue == 0f) {
                    dispatchChangeFinished(newHolder, false)
                }
            }
            anim2.start()

            return true
        } else {
            return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)

        }
    }
}
