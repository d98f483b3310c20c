/*
 * A bottom sheet dialog fragment fills a fixed layout with a title, description, up to three
 * buttons, a clickable line of text, a Lottie animation or image and an optional cover, then opens
 * fully expanded. Settings come either from primary constructor arguments or from a
 * GenericBottomSheetOptions object. The secondary constructor copies some options into the primary
 * parameters and keeps the whole object in `options`, which onCreateDialog reads for the rest.
 * Each button tap dismisses the sheet and then runs its callback. A composable wrapper shows the
 * fragment once and dismisses it when it leaves composition.
 */
package com.draladex.app.common.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.draladex.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Values are fixed at construction. With this primary constructor alone, `options` stays null, so
 * the cover, middle button, drawable size, bottom button color and pre-dismiss hooks are not
 * applied.
 */
open class GenericBottomSheetDialog(
    private val isWarning: Boolean = false,
    private val title: String = "",
    private val description: String = "",
    private val topButtonText: String = "",
    private val bottomButtonText: String? = null,
    private val lottieResource: Int? = null,
    private val lottieAnimateCount: Int = -1,
    private val drawableRes: Int? = null,
    private val linkify: Int? = null,
    private val onBottomButton: (() -> Unit)? = null,
    private val onTopButton: () -> Unit = {}
) : BottomSheetDialogFragment() {

    // Image sizes as fractions of screen width. IMAGE_DEFAULT maps to 0, which the caller treats
    // as "keep the layout's own size".
    enum class DrawableSize {
        IMAGE_DEFAULT,
        SMALL,
        MEDIUM,
        LARGE;

        /**
         * Uses the full display width in pixels. On a 1080 px wide screen: SMALL 270, MEDIUM 432,
         * LARGE 648, IMAGE_DEFAULT 0.
         */
        fun getSizeInPx(context: Context): Int {
            val metrics = context.resources.displayMetrics
            return when (this) {
                SMALL -> (metrics.widthPixels * 0.25).toInt()
                MEDIUM -> (metrics.widthPixels * 0.4).toInt()
                LARGE -> (metrics.widthPixels * 0.6).toInt()
                else -> 0 // IMAGE_DEFAULT
            }
        }
    }

    // Set only through setOnDismiss. While null, a dismissal runs nothing extra.
    private var mOnDismiss: (() -> Unit)? = null
    // Assigned only by the options constructor. When null and isWarning is false, the top button
    // keeps its layout styling.
    private var topButtonColor: Int? = null

    private var belowClickableText: String? = null
    private var onBelowClickableTextClick: (() -> Unit)? = null

    // Null when the primary constructor is used. Every `options?.` read in onCreateDialog then
    // falls back to hiding the element or leaving its layout default.
    private var options: GenericBottomSheetOptions? = null

    // The three constructor values are required. Everything else defaults to off or null, and the
    // fields can be changed until the dialog is built.
    class GenericBottomSheetOptions(var title: String, var description: String, var topButtonText: String) {
        var isWarning: Boolean = false
        var bottomButtonText: String? = null
        var cover: Int? = null

        var lottieResource: Int? = null
        /**
         * Passed to LottieAnimationView.setRepeatCount, where -1 means repeat forever.
         */
        var lottieAnimateCount: Int = -1

        var belowClickableText: String? = null

        var drawableRes: Int? = null
        var drawableSize: DrawableSize? = null

        var linkify: Int? = null

        var onBelowClickableTextClick: (() -> Unit)? = null

        var onBottomButton: (() -> Unit)? = null
        var onTopButton: () -> Unit = {}

        var topButtonColor: Int? = null
        var isTopButtonLoading: Boolean = false

        var middleButtonColor: Int? = null
        var isMiddleButtonWarning: Boolean = false
        var middlebuttonText: String? = null
        var onMiddleButton: (() -> Unit)? = null

        var isBottomButtonGhost: Boolean = false
        var bottomButtonColor: Int? = null

        /**
         * These hooks run before dismiss(), while the sheet is still showing. onTopButton and
         * onBottomButton run after dismiss() has been requested.
         */
        var bottomButtonPreDismiss: (() -> Unit)? = null
        var topButtonPreDismiss: (() -> Unit)? = null
    }

    // Constructor using the options class
    constructor(options: GenericBottomSheetOptions) : this(
        options.isWarning,
        options.title,
        options.description,
        options.topButtonText,
        options.bottomButtonText,
        options.lottieResource,
        options.lottieAnimateCount,
        options.drawableRes,
        options.linkify,
        options.onBottomButton,
        options.onTopButton
    ) {
        // Only these fields are copied into the fragment's own properties. The other option fields
        // are read directly from `options` when the dialog view is built.
        this.topButtonColor = options.topButtonColor

        this.belowClickableText = options.belowClickableText

        this.onBelowClickableTextClick = options.onBelowClickableTextClick

        this.options = options
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called before onCreateDialog so that the custom theme is applied to the created
        // dialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    // Returns the same instance so the call can be chained before show().
    fun setOnDismiss(dismiss: () -> Unit): GenericBottomSheetDialog {
        this.mOnDismiss = dismiss
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal: button taps, the dismiss in onCreate after a restore, and the
        // composable's dispose.
        mOnDismiss?.invoke()
    }

    @Suppress("UsePropertyAccessSyntax")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val view = View.inflate(context, R.layout.generic_bottomsheet, null)
        val buttonBottom = view.findViewById<TextView>(R.id.bottomButton)
        val buttonTop = view.findViewById<TextView>(R.id.topButton)
        val buttonMiddle = view.findViewById<TextView>(R.id.middleButton)
        val textViewTitle = view.findViewById<TextView>(R.id.txtTitle)
        val belowClickableTextView = view.findViewById<TextView>(R.id.txtBottomClickableText)
        val textViewDescription = view.findViewById<TextView>(R.id.txtDescription)
        val animationView = view.findViewById<LottieAnimationView>(R.id.animationView)
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val coverImageView = view.findViewById<ImageView>(R.id.coverImage)
        val topLoading = view.findViewById<View>(R.id.topLoading)
        // Any non-null value turns on link clicks in the description. The number itself is not
        // read here.
        linkify?.let {
            textViewDescription.linksClickable = true
            textViewDescription.movementMethod = LinkMovementMethod.getInstance()
        }
        textViewTitle.text = title
        textViewDescription.text = description
        buttonTop.text = topButtonText
        // The cover view is changed only when options supply a cover. Otherwise it keeps the
        // visibility set in the layout.
        options?.cover?.let { cover ->
            coverImageView.visibility = View.VISIBLE
            coverImageView.setImageResource(cover)
        }

        // A null text hides the button. An empty string still shows a blank button.
        bottomButtonText?.let {
            buttonBottom.visibility = View.VISIBLE
            buttonBottom.text = it
        } ?: run {
            buttonBottom.visibility = View.GONE
        }

        options?.middlebuttonText?.let {
            buttonMiddle.visibility = View.VISIBLE
            buttonMiddle.text = it
        } ?: run {
            buttonMiddle.visibility = View.GONE
        }

        belowClickableText?.let {
            belowClickableTextView.visibility = View.VISIBLE
            belowClickableTextView.text = it
        } ?: run {
            belowClickableTextView.visibility = View.GONE
        }

        // The listener is attached even when the text is hidden. A null callback makes a tap do
        // nothing.
        belowClickableTextView.setOnClickListener {
            onBelowClickableTextClick?.invoke()
        }

        // A Lottie resource takes priority and hides the image. If both are null, the image view
        // is shown with whatever the layout gives it.
        if (lottieResource != null) {
            animationView.setAnimation(lottieResource)
            animationView.setRepeatCount(lottieAnimateCount)
            imageView.visibility = View.GONE // Hide ImageView
        } else {
            imageView.visibility = View.VISIBLE // Show ImageView
            drawableRes?.let { resId ->
                imageView.setImageResource(resId)
                val targetSize = options?.drawableSize ?: DrawableSize.IMAGE_DEFAULT
                val sizeInPx = targetSize.getSizeInPx(requireContext())
                // A non-zero size sets both width and height, so the image becomes a square. For
                // example, MEDIUM on a 720 px wide screen gives 288 × 288.
                if (sizeInPx > 0) { // If not IMAGE_DEFAULT
                    imageView.layoutParams.width = sizeInPx
                    imageView.layoutParams.height = sizeInPx
                }
            }
        }

        // Set button color
        if (isWarning) {
            buttonTop.setTextColor(ContextCompat.getColor(buttonTop.context, R.color.common_white))
            buttonTop.backgroundTintList = ContextCompat.getColorStateList(buttonTop.context, R.color.budget_limit_progress_track_exceeded)
        } else {
            // Reached only when isWarning is false, so the warning color always overrides
            // topButtonColor. Either way the text turns white.
            topButtonColor?.let {
                buttonTop.setTextColor(ContextCompat.getColor(buttonTop.context, R.color.common_white))
                buttonTop.backgroundTintList = ContextCompat.getColorStateList(buttonTop.context, it)
            }
        }

        // Same precedence as the top button: the warning flag wins over middleButtonColor.
        if (options?.isMiddleButtonWarning == true) {
            buttonMiddle.setTextColor(ContextCompat.getColor(buttonMiddle.context, R.color.common_white))
            buttonMiddle.backgroundTintList = ContextCompat.getColorStateList(buttonMiddle.context, R.color.budget_limit_progress_track_exceeded)
        } else {
            options?.let { options ->
                options.middleButtonColor?.let {
                    buttonMiddle.setTextColor(ContextCompat.getColor(buttonMiddle.context, R.color.common_white))
                    buttonMiddle.backgroundTintList = ContextCompat.getColorStateList(buttonMiddle.context, it)
                }
            }
        }

        options?.let { options ->
            options.bottomButtonColor?.let {
                // A ghost button uses the color for its text on a transparent background.
                // Otherwise the text is white on that color. Without bottomButtonColor the ghost
                // flag has no effect.
                if (options.isBottomButtonGhost) {
                    buttonBottom.setTextColor(ContextCompat.getColor(buttonBottom.context, it))
                    buttonBottom.backgroundTintList = ContextCompat.getColorStateList(buttonBottom.context, android.R.color.transparent)
                } else {
                    buttonBottom.setTextColor(ContextCompat.getColor(buttonBottom.context, R.color.common_white))
                    buttonBottom.backgroundTintList = ContextCompat.getColorStateList(buttonBottom.context, it)
                }
            }
        }

        // The middle button has no pre-dismiss hook. It dismisses first, then calls
        // onMiddleButton.
        buttonMiddle.setOnClickListener {
            dismiss()
            options?.let { options ->
                options.onMiddleButton?.invoke()
            }
        }

        // The order is pre-dismiss hook, dismiss, then the callback.
        buttonBottom.setOnClickListener {
            options?.bottomButtonPreDismiss?.invoke()
            dismiss()
            onBottomButton?.invoke()
        }

        buttonTop.setOnClickListener {
            options?.topButtonPreDismiss?.invoke()
            dismiss()
            onTopButton.invoke()
        }
        dialog.setContentView(view)

        // Runs once the dialog is displayed. design_bottom_sheet is the Material sheet container,
        // and the `!!` throws if it is absent.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheetInternal =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)

            // skipCollapsed makes a swipe down hide the sheet instead of stopping at peek height.
            // Setting STATE_EXPANDED opens it at full height straight away.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

}

/**
 * Both effects are keyed on a constant, so each runs once per entry into composition. With null
 * options nothing is shown, and onDismissRequest never fires.
 */
@Composable
fun GenericBottomSheetDialogV2(modifier: Modifier = Modifier, options: GenericBottomSheetDialog.GenericBottomSheetOptions? = null, fragmentManager: FragmentManager, onDismissRequest: () -> Unit = {}) {
    val tag = "GenericBottomSheetDialog"

    // Both effect lambdas are created in the first composition, so they capture this same
    // variable. That lets onDispose reach the dialog that LaunchedEffect stored.
    var dialog: GenericBottomSheetDialog? = null

    LaunchedEffect(key1 = null) {
        options?.let {
            fragmentManager.let {
                val newDialog = GenericBottomSheetDialog(options)
                newDialog.setOnDismiss {
                    onDismissRequest()
                }
                // Uses the fixed tag, so every instance shown by this composable shares the same
                // fragment tag.
                newDialog.show(fragmentManager, tag)
                dialog = newDialog
            }
        }
    }

    DisposableEffect(key1 = null) {
        onDispose {
            // Still null if disposal happens before the launched effect has run, and then nothing
            // is dismissed. Otherwise dismissal also triggers onDismissRequest through
            // setOnDismiss.
            dialog?.dismiss()
        }
    }
}
