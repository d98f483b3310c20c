/*
 * A full-screen coach-mark overlay that dims everything and cuts rounded transparent holes over
 * chosen views. addHighLightedView puts an invisible button over each target through the shared
 * ConstraintSet, can add an arrow and a bubble beside it, and stores the hole rectangle in
 * viewList. onDraw fills the canvas with translucent black and erases each stored hole. show fades
 * the overlay in and keeps the onHide callback. hide and a click-through tap clear the holes and
 * children, then fade out. checkOffset runs on each measure and sets topOffset, which both
 * placement and drawing subtract from window coordinates.
 */
package com.draladex.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.draladex.R
import com.draladex.util.log.Log
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut

class TutorialViewer : ConstraintLayout {
    companion object {
        /**
         * The bubble is inflated with no parent, so addView supplies its layout params later; its
         * close icon hides the whole overlay.
         */
        fun makeBubbleIconTitleText(tutorialViewer: TutorialViewer, iconRes: Int, title: Int, text: Int): View {
            val view = LayoutInflater.from(tutorialViewer.context).inflate(R.layout.coach_mark_bubble, null, false)
            view.findViewById<ImageView>(R.id.coachmarkImg).setImageResource(iconRes)
            view.findViewById<TextView>(R.id.coachmarkTitle).setText(title)
            view.findViewById<TextView>(R.id.coachmarkText).setText(text)
            view.findViewById<View>(R.id.icoClose).setOnClickListener { tutorialViewer.hide() }
            return view
        }
    }

    /**
     * Reused across calls and re-cloned from the current children before each round of edits.
     */
    var set = ConstraintSet()
    var path: Path? = null
    var xfermode: Xfermode? = null
    var dm: DisplayMetrics? = null
    /**
     * Stays 0 unless needsOffsetMoves is true and the decor view has insets.
     */
    private var topOffset: Int = 0
    var needsOffsetMoves = false

    /**
     * Holds a hole in window coordinates, already grown by padding, plus its corner radius.
     */
    inner class RectAndRadius(var rect: RectF, var radius: Float)

    var viewList: ArrayList<RectAndRadius> = ArrayList<RectAndRadius>()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Hidden until show fades it in.
        visibility = View.GONE
        // A software layer gives the view its own bitmap, so CLEAR erases only the overlay's dim
        // fill and leaves the holes see-through.
        this@TutorialViewer.setLayerType(LAYER_TYPE_SOFTWARE, null)
        // ViewGroups skip onDraw by default; the overlay needs it to paint the dimming.
        this@TutorialViewer.setWillNotDraw(false)
        path = Path()
        dm = DisplayMetrics()
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    fun checkOffset() {
        // Requires the context to be an Activity, or the cast throws.
        val activity = context as Activity
        activity.windowManager.defaultDisplay.getMetrics(dm)
        if (needsOffsetMoves) {
            if (activity.window.decorView.rootWindowInsets != null)
                // Typically the status bar height, which window coordinates include but this
                // overlay's layout may not.
                topOffset = activity.window.decorView.rootWindowInsets.stableInsetTop
            Log.d(("topOffset " + topOffset).toString())
        }
    }

    /**
     * Returns this so several highlights can be chained before show.
     */
    fun addHighLightedView(highlightedView: View, radius: Float, padding: Int = 0, bubbleView: View? = null, bubblePosition: BubblePosition = BubblePosition.ON_TOP, clickThrough: Boolean = true, onClickListener: View.OnClickListener? = null): TutorialViewer {
        val windowLocation = IntArray(2)
        val v = IntArray(2)
        highlightedView.getLocationInWindow(windowLocation)
        highlightedView.getLocationOnScreen(v)
        Log.d(("POSITION " + windowLocation[1] + " " + v[1]).toString())
        // Cloning captures the constraints of children already added, so earlier buttons and
        // bubbles keep their places when the set is applied again.
        set.clone(this)
        // A fully transparent button the size of the target sits over the hole and catches taps
        // meant for it.
        var button = Button(context).apply {
            id = View.generateViewId()
            alpha = 0f
            setBackgroundColor(Color.parseColor("#00000000"))
            setOnClickListener {
                // Click-through forwards the tap to the real view, dismisses the overlay and
                // reports that view to onHide; otherwise only onClickListener runs and the overlay
                // stays.
                if (clickThrough) {
                    highlightedView.performClick()
                    this@TutorialViewer.clear()
                    this@TutorialViewer.fadeOut(300)
                    onHide?.invoke(highlightedView)
                } else {
                    onClickListener?.onClick(highlightedView)
                }
            }

            this@TutorialViewer.addView(this)
        }


        Log.d(("topOffset " + topOffset).toString())
        // For example, a target at window y 300 with topOffset 72 gets a top margin of 228.
        set.connect(button.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, windowLocation[1] - topOffset)
        set.connect(button.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, windowLocation[0])
        set.constrainHeight(button.id, highlightedView.height)
        set.constrainWidth(button.id, highlightedView.width)

        set.applyTo(this@TutorialViewer)

        if (bubbleView != null) {
            // ON_TOP puts the bubble above the target, so the arrow points down and the chain runs
            // bubble bottom to arrow top to button top; ON_BOTTOM reverses it.
            val upperArrow = bubblePosition == BubblePosition.ON_TOP

            val arrowView = LayoutInflater.from(context).inflate(if (upperArrow) R.layout.coach_mark_arrow_down else R.layout.coach_mark_arrow_up, this, false).apply {
                id = View.generateViewId()
                this@TutorialViewer.addView(this)
            }

            if (arrowView != null) {
                set.connect(arrowView.id, if (upperArrow) ConstraintSet.BOTTOM else ConstraintSet.TOP, button.id, if (upperArrow) ConstraintSet.TOP else ConstraintSet.BOTTOM, 0)
                set.constrainHeight(arrowView.id, ConstraintSet.WRAP_CONTENT)
                set.connect(arrowView.id, ConstraintSet.START, button.id, ConstraintSet.START, 0)
                set.connect(arrowView.id, ConstraintSet.END, button.id, ConstraintSet.END, 0)
            }

            // The constraints below use bubbleView.id, so the bubble needs an id of its own.
            this@TutorialViewer.addView(bubbleView)

            if (arrowView != null) {
                set.connect(bubbleView.id, if (upperArrow) ConstraintSet.BOTTOM else ConstraintSet.TOP, arrowView.id, if (upperArrow) ConstraintSet.TOP else ConstraintSet.BOTTOM, 0)
                set.constrainHeight(bubbleView.id, ConstraintSet.WRAP_CONTENT)
                // Constraining both edges with 20 px margins centres the bubble horizontally.
                set.connect(bubbleView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 20)
                set.connect(bubbleView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 20)
            }

            set.applyTo(this@TutorialViewer)
        }

        // For example, a view at (40, 300) sized 200 by 100 with padding 8 gives the hole (32,
        // 292, 248, 408).
        val borderRect = RectF((windowLocation[0] - padding).toFloat(), (windowLocation[1] - padding).toFloat(),
                (windowLocation[0] + highlightedView.width + padding).toFloat(),
                (windowLocation[1] + highlightedView.height + padding).toFloat()
        )
        viewList.add(RectAndRadius(borderRect, radius))

        invalidate()

        return this
    }

    /**
     * Receives the target view when a click-through closes the overlay, and null when hide is
     * called.
     */
    var onHide: ((View?) -> Unit)? = null
    fun show(onHide: ((View?) -> Unit)? = null) {
        this@TutorialViewer.onHide = onHide
        this@TutorialViewer.fadeIn(300)
    }

    fun hide() {
        this@TutorialViewer.clear()
        this@TutorialViewer.fadeOut(300)
        onHide?.invoke(null)
    }

    fun clear() {
        viewList.clear()
        // Removes every button, arrow and bubble; the next addHighLightedView re-clones the set
        // from whatever children remain.
        removeAllViews()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The inset is read again on each measure, and invalidate redraws the holes with the new
        // offset.
        checkOffset()
        invalidate()
    }

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CC000000")
        style = Paint.Style.FILL
    }

    val paintRect = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // CLEAR sets every pixel it covers to transparent, whatever the paint's colour.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onDraw(canvas: Canvas) {

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.parseColor("#CC000000")
        paint.style = Paint.Style.FILL
        // Covers the whole canvas with about 80% opaque black before the holes are cut.
        canvas.drawPaint(paint)
        val decorViewHeight = (context as Activity).window?.peekDecorView()?.measuredHeight
        val canvasHeight = canvas.height
        Log.d("POSITIONC", "$decorViewHeight $canvasHeight")
        paint.xfermode = xfermode
        // Clear a rounded hole in the dimmed overlay for each highlighted area, shifted by the top inset
        for (rectAndRadius in viewList) {
            Log.d("POSITIONCA", rectAndRadius.rect.top.toString() + "")
            // The shift is undone after drawing, so the stored rectangle stays in window
            // coordinates and repeated draws do not pile up the offset.
            rectAndRadius.rect.top -= topOffset.toFloat()
            rectAndRadius.rect.bottom -= topOffset.toFloat()
            canvas.drawRoundRect(
                    rectAndRadius.rect,
                    rectAndRadius.radius,
                    rectAndRadius.radius,
                    paintRect
            )
            rectAndRadius.rect.top += topOffset.toFloat()
            rectAndRadius.rect.bottom += topOffset.toFloat()
        }

        super.onDraw(canvas)
    }

    /**
     * Chooses whether the bubble and arrow go above or below the highlighted view.
     */
    enum class BubblePosition {
        ON_TOP,
        ON_BOTTOM
    }
}
