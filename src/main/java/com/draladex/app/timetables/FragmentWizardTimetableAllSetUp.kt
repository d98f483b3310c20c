/*
 * Shows the wizard's final screen, where the next button hands control back to the host through
 * callbacks.goNext(). Each time the fragment resumes, it registers a one-shot layout listener that
 * starts a confetti stream once the confetti view has been measured. The emitter spans the full
 * view width plus 50 pixels and sits between 50 pixels above and 50 below the top edge, so pieces
 * enter from the top.
 */
package com.draladex.app.timetables

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.databinding.TimetableWizardAllsetBinding
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class FragmentWizardTimetableAllSetUp : BaseFragment<TimetableWizardActions>() {

    lateinit var mBinding: TimetableWizardAllsetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.timetable_wizard_allset, container, false)

        mBinding.btnNext.setOnClickListener {
            callbacks.goNext()
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Every resume adds a fresh listener, so returning to this screen launches the confetti again.
     */
    override fun onResume() {
        super.onResume()

        // Launch konfetti once laid out, so the konfetti view has its measured width
        val viewTreeObserver = mBinding.viewKonfetti.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes it fire only once per registration;
                    // otherwise every later layout pass would start another stream.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Reading the width inside the layout callback gives the measured size; read
                    // during onResume before layout it can still be 0.
                    val width = mBinding.viewKonfetti.measuredWidth
                    mBinding.viewKonfetti.build()
                            .addColors(Color.parseColor("#4784EC"), Color.parseColor("#FD706C"), Color.parseColor("#FED759"), Color.parseColor("#FF3366"))
                            .setDirection(0.0, 180.0)
                            .setSpeed(4f, 7f)
                            .setFadeOutEnabled(false)
                            .setTimeToLive(5000L)
                            .addShapes(Shape.RECT, Shape.CIRCLE)
                            .addSizes(Size(12, 5f))
                            .setPosition(0f, width.toFloat() + 50f, -50f, 50f)
                            .streamFor(50, 0L)
                }
            })
        }
    }
}
