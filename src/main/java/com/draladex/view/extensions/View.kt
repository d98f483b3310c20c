/*
 * Extension functions and data-binding adapters for Android views: haptic feedback on touch, alpha
 * fades, animated size and tint changes, and window-inset handling. The inset helpers share one
 * pattern. Each snapshots the view's current padding or margins, installs a window-insets listener
 * that rebuilds the layout from that snapshot plus the current system-bar or keyboard insets, and
 * then requests an insets pass once the view is attached. The binding adapters read XML attribute
 * values and delegate to these extensions. A view holds a single insets listener, so a later inset
 * helper called on the same view replaces the earlier one.
 */
package com.draladex.view.extensions

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.BindingAdapter

fun View.hapticClick() {
    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

@BindingAdapter("hapticclick")
fun setHaptickClick(view: View, active: Boolean) {
    // setOnTouchListener replaces any touch listener already on the view; with active false the
    // listener is still installed but does nothing.
    view.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Only ACTION_DOWN triggers feedback, so each press buzzes once regardless of the move
            // and up events that follow.
            if (active && event?.action == MotionEvent.ACTION_DOWN) view.hapticClick()
            // Returning false leaves the event unconsumed, so normal press and click handling
            // still runs.
            return false
        }
    })
}

fun View.fadeOut(duration: Long) {
    with(AlphaAnimation(1f, 0f)) {
        interpolator = AccelerateInterpolator()
        this.duration = duration
        startAnimation(this)
    }
    // Visibility is set in the same call that starts the animation, not from an end callback, so a
    // GONE view gives up its layout space at once.
    visibility = View.GONE
}

fun View.fadeIn(duration: Long) {
    with(AlphaAnimation(0f, 1f)) {
        interpolator = DecelerateInterpolator()
        this.duration = duration
        startAnimation(this)
    }
    visibility = View.VISIBLE
}

fun View.fadeOutToInvisible(duration: Long) {
    with(AlphaAnimation(1f, 0f)) {
        interpolator = AccelerateInterpolator()
        this.duration = duration
        startAnimation(this)
    }
    // INVISIBLE keeps the view's layout space, unlike the GONE used by fadeOut.
    visibility = View.INVISIBLE
}

fun View.animateWidth(duration: Long, widthTo: Float, onEnd: () -> Unit = {}) {
    // Animation starts from the current laid-out width. The update listener below does the
    // resizing by writing each frame's value into layoutParams.width.
    ObjectAnimator.ofFloat(this, "width", width.toFloat(), widthTo).apply {
        this.duration = duration
        // A factor of 2 gives fraction 1-(1-t)^4. From 100 to 300 at half the duration, that is
        // 0.9375, so 100+0.9375*200=287.5, truncated to 287.
        interpolator = DecelerateInterpolator(2f)
        addUpdateListener {
            (it.animatedValue as Float)
                .let { f ->
                    layoutParams = layoutParams?.apply {
                        width = f.toInt()
                    }
                }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // onEnd runs from onAnimationEnd, which Android also calls after a cancel.
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        start()
    }
}

fun View.animateHeight(duration: Long, heightTo: Float, onEnd: () -> Unit = {}) {
    // Same as animateWidth but drives layoutParams.height.
    ObjectAnimator.ofFloat(this, "height", height.toFloat(), heightTo).apply {
        this.duration = duration
        interpolator = DecelerateInterpolator(2f)
        addUpdateListener {
            (it.animatedValue as Float)
                .let { f ->
                    layoutParams = layoutParams?.apply {
                        height = f.toInt()
                    }
                }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        start()
    }
}


fun View.animateBackgroundTint(duration: Long, fromColor: Int, toColor: Int) {
    ObjectAnimator
        .ofInt(this, "backgroundTint", fromColor, toColor)
        .apply {
            this.duration = duration
            // ArgbEvaluator blends the A, R, G and B channels separately instead of treating the
            // color as one integer. At half time a channel going from 0 to 255 is about 239 under
            // this interpolator.
            setEvaluator(ArgbEvaluator())
            interpolator = DecelerateInterpolator(2f)
            addUpdateListener {
                (it.animatedValue as Int)
                    .let { i ->
                        ViewCompat.setBackgroundTintList(this@animateBackgroundTint, ColorStateList.valueOf(i))
                    }
            }
            start()
        }
}

// Requests insets right away if attached, otherwise once the view gets attached
private fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself before requesting, so only the first attach triggers
                // a request.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

// ==== Padding ====

fun View.addSystemWindowInsetToPadding(left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) {
    // Padding is captured once at call time. Each dispatch adds insets to this base, so repeated
    // dispatches never accumulate: top padding 8 with a 24px status bar stays 32.
    val (initialLeftPadding, initialTopPadding, initialRightPadding, initialBottomPadding) = listOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(
            initialLeftPadding + if (left) insets.getInsets(WindowInsetsCompat.Type.systemBars()).left else 0,
            initialTopPadding + if (top) insets.getInsets(WindowInsetsCompat.Type.systemBars()).top else 0,
            initialRightPadding + if (right) insets.getInsets(WindowInsetsCompat.Type.systemBars()).right else 0,
            initialBottomPadding + if (bottom) insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom else 0
        )
        // Insets are returned unconsumed, so child views still receive them.
        insets
    }
    requestApplyInsetsWhenAttached()
}


// ==== Margin ====

fun View.addSystemWindowInsetToMargin(left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) {
    // If the params are not MarginLayoutParams, every base margin defaults to 0.
    val (initialLeftMargin, initialTopMargin, initialRightMargin, initialBottomMargin) = listOf(
        (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        (view.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"))
            .let {
                if (it is ViewGroup.MarginLayoutParams) {
                    (view.layoutParams as ViewGroup.MarginLayoutParams)
                        .setMargins(
                            initialLeftMargin + if (left) insets.getInsets(WindowInsetsCompat.Type.systemBars()).left else 0,
                            initialTopMargin + if (top) insets.getInsets(WindowInsetsCompat.Type.systemBars()).top else 0,
                            initialRightMargin + if (right) insets.getInsets(WindowInsetsCompat.Type.systemBars()).right else 0,
                            initialBottomMargin + if (bottom) insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom else 0
                        )

                }
                // Reassigning the same params object triggers a relayout with the new margins.
                view.layoutParams = it
            }
        insets
    }
    requestApplyInsetsWhenAttached()
}

// Guidelines move to the top while the keyboard is shown; other views get the keyboard height added to their bottom margin
fun View.addKeyBordWindowInsetToMargin(above: Boolean = false) {
    // Base margins are captured once, so the keyboard height is added to the original bottom
    // margin rather than stacking on each dispatch.
    val (initialLeftMargin, initialTopMargin, initialRightMargin, initialBottomMargin) = listOf(
        (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        if (view is Guideline) {
            // Any nonzero IME bottom inset counts as the keyboard being shown. The Guideline
            // branch ignores the captured margins.
            if (insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0) {
                view.setGuidelinePercent(0f)
            } else {
                view.setGuidelinePercent(0.4f)
            }
        } else {
            (view.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"))
                .let {
                    if (it is ViewGroup.MarginLayoutParams) {
                        (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                            initialLeftMargin,
                            initialTopMargin,
                            initialRightMargin,
                            initialBottomMargin +
                                    if (above)
                                        (if (insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0) 0 else insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom) +
                                                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                                    else 0

                        )
                    }
                    view.layoutParams = it
                }
        }
        insets
    }
    requestApplyInsetsWhenAttached()
}


@BindingAdapter("addSystemWindowInsetToPadding")
fun addSystemWindowInsetToPadding(view: View, to: String) {
    to.apply {
        // contains is a substring test, so "top|bottom" enables top and bottom. A value with none
        // of the four words installs no listener at all.
        if (contains("left")
            || contains("top")
            || contains("right")
            || contains("bottom")
        ) {
            view.addSystemWindowInsetToPadding(
                contains("left"),
                contains("top"),
                contains("right"),
                contains("bottom"),
            )
        }
    }
}

@BindingAdapter("addSystemWindowInsetToMargin")
fun addSystemWindowInsetToMargin(view: View, to: String) {
    to.apply {
        // Parsed the same way as the padding adapter, but the sides go to
        // addSystemWindowInsetToMargin.
        if (contains("left")
            || contains("top")
            || contains("right")
            || contains("bottom")
        ) {
            view.addSystemWindowInsetToMargin(
                contains("left"),
                contains("top"),
                contains("right"),
                contains("bottom"),
            )
        }
    }
}

@BindingAdapter("putAboveKeyBoard")
fun putAboveKeyBoard(view: View, above: Boolean) {
    // A false value installs nothing and leaves any existing insets listener in place.
    if (above) {
        view.addKeyBordWindowInsetToMargin(true)
    }
}

@BindingAdapter("layoutMarginBottom")
fun setLayoutMarginBottom(view: View, dimen: Float) {
    (view.layoutParams as ViewGroup.MarginLayoutParams).let {
        // toInt truncates, so 12.7 becomes 12 pixels.
        it.bottomMargin = dimen.toInt()
        view.layoutParams = it
    }
}
