/*
 * A bottom sheet that shows a yearly-plan promo offer. onCreate reads an optional serialized popup
 * bean from the arguments, onCreateView inflates a data-bound layout, and onStart forces the sheet
 * fully open. onViewCreated fills the title, description and prices from premiumFizzInfo's yearly
 * base and offer prices. When a bean is present, its content overrides the accent color, texts and
 * tag, starts a once-per-second countdown on a main-thread Handler that closes the sheet at the
 * deadline, and loads a cover image. Two String extensions expand templates with highlighted
 * [[...]] segments and {{key}} variables, one into a Compose AnnotatedString and one into an
 * Android SpannableString.
 */
package com.draladex.app.premium.suggest

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.databinding.ActivityPremiumPopupBinding
import com.draladex.util.PremiumPricesObject
import com.draladex.util.log.Log
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranero.fiz.api.account.PremiumPopupBean
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum

import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

import kotlinx.coroutines.launch

/**
 * Create it through newInstance so the bean travels in the arguments. mListener and
 * premiumFizzInfo are plain vars that are not read from the arguments, so the caller assigns them.
 */
class PremiumPopupActivity : BottomSheetDialogFragment() {
    /**
     * Told about close and claim taps. If it is left null, those taps still dismiss the sheet.
     */
    var mListener: PremiumPopupBottomSheetListener? = null
    /**
     * Read only in onViewCreated, so it has to be set before the view is created. If it is null,
     * or either yearly price info is null, no offer text, countdown or cover is applied.
     */
    var premiumFizzInfo: PremiumFizInfo? = null
    lateinit var binding: ActivityPremiumPopupBinding
    /**
     * Bound to the main looper so the countdown runnable can touch views directly. It is cleared
     * in onDismiss and before each new countdown is posted.
     */
    val handlerCountDownTimer = Handler(Looper.getMainLooper())
    /**
     * Server-driven content. When it is null, the colors, texts, countdown and cover overrides are
     * all skipped.
     */
    var premiumPopupBean: PremiumPopupBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getSerializable overload. Older versions use the untyped
        // call with a safe cast, so a value of another type becomes null.
        premiumPopupBean = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(ARG_PARAM1, PremiumPopupBean::class.java)
            } else {
                it.getSerializable(ARG_PARAM1) as? PremiumPopupBean
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Removing all callbacks stops the self-reposting countdown runnable once the sheet goes
        // away.
        handlerCountDownTimer.removeCallbacksAndMessages(null)
        super.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Applies the default accent color before any bean color is known. onViewCreated later
        // sets it again.
        DataBindingUtil.inflate<ActivityPremiumPopupBinding>(inflater, R.layout.activity_premium_popup, container, false)?.let {
            binding = it
            binding.setAccentColor(ContextCompat.getColor(requireContext(), R.color.fwPremiumPrimary))
            return binding.root
        }
        return null
    }

    override fun onStart() {
        super.onStart()

        //Force sheet to fill all screen
        BottomSheetBehavior.from(requireView().parent as View).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged before any price check, so it fires even when no offer text is filled.
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PremiumPromoOfferViewed("promo_popup"))

        view.findViewById<View>(R.id.iconClose).setOnClickListener {
            mListener?.onDismissClicked()
            this.dismiss()
        }

        // Both this button and the close icon notify the listener and then dismiss, but only this
        // one logs a tap event.
        view.findViewById<View>(R.id.txtStart).setOnClickListener {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PremiumPromoOfferTapped)
            mListener?.onClaimClicked()
            this.dismiss()
        }

        premiumFizzInfo?.let {
            it.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.let { priceInfo ->
                it.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.let { offer ->
                    val discountPercent = PremiumPricesObject.calculateDiscountPercent(priceInfo.priceAmountMicros, offer.promoPriceAmountMicros)

                    //Set main title
                    val spannable = SpannableString(getString(R.string.premium_special_offer_promo_banner_50_off_title).format(discountPercent.toString()))
                    // Colors the title from the first occurrence of the percentage digits to the
                    // end of the string. For example, with a discount of 50 and a formatted title
                    // "Get 50% off", the text "50% off" is colored.
                    spannable.setSpan(
                        // Span to set text color to some RGB value
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.fwPremiumPrimary)),
                        // Start and end points of the span
                        spannable.indexOf(discountPercent.toString()), spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    view.findViewById<TextView>(R.id.upgradeText).text = spannable

                    //Set description
                    view.findViewById<TextView>(R.id.offerDescription).text =
                        getString(R.string.premium_special_offer_popover_50_off_description).format(offer.formattedPromoPrice)

                    //Set last and new price and percentage
                    val spannablePrice = SpannableString(priceInfo.formattedPrice)
                    // Strikethrough and secondary color both cover the whole old price string,
                    // from 0 to its length.
                    spannablePrice.setSpan(
                        StrikethroughSpan(),
                        0,
                        priceInfo.formattedPrice.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannablePrice.setSpan(
                        // Span to set text color to some RGB value
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.fwTextSecondary)),
                        // Start and end points of the span
                        0, priceInfo.formattedPrice.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    view.findViewById<TextView>(R.id.priceTextOld).text = spannablePrice
                    // The format string receives the promo price first and the discount number
                    // second.
                    view.findViewById<TextView>(R.id.priceTextNew).text =
                        getString(R.string.premium_special_offer_popover_50_off_supporting_text_1).format(
                            offer.formattedPromoPrice,
                            discountPercent.toString()
                        )

                    // Sets the default accent again; a bean's colorAccent replaces it further
                    // down.
                    binding.setAccentColor(ContextCompat.getColor(requireContext(), R.color.fwPremiumPrimary))

                    premiumPopupBean?.let { bean ->
                        val isDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()
                        // colorAccent is a color string handed to Color.parseColor. When it is
                        // absent, the app's primary premium color is used.
                        val accentColor = bean.content?.colorAccent?.let { Color.parseColor(it) } ?: ContextCompat.getColor(requireContext(), R.color.fwPremiumPrimary)

                        binding.setAccentColor(accentColor)

                        // The bean title replaces the resource title only when it is non-blank.
                        // Both key spellings map to the same value. For example, "Save
                        // [[{{percentReduc}}]]" with a discount of 40 becomes "Save 40%" with
                        // "40%" in the accent color.
                        if (bean.content?.title.isNullOrBlank().not()) {
                            view.findViewById<TextView>(R.id.upgradeText).text = bean.content?.title?.toTemplateSpannable(
                                variables = hashMapOf(
                                    "precentReduc" to "$discountPercent%",
                                    "percentReduc" to "$discountPercent%",
                                    "price" to "${offer.formattedPromoPrice}"
                                ),
                                highlightColor = accentColor
                            )
                        }

                        if (bean.content?.description.isNullOrBlank().not()) {
                            view.findViewById<TextView>(R.id.offerDescription).text = bean.content.description.toTemplateSpannable(
                                variables = hashMapOf(
                                    "precentReduc" to "$discountPercent%",
                                    "percentReduc" to "$discountPercent%",
                                    "price" to "${offer.formattedPromoPrice}"
                                ),
                                highlightColor = accentColor
                            )
                        }

                        // Shown at first, but the countdown's first run overwrites it whenever
                        // countdownDate is set.
                        if (bean.content?.tagText.isNullOrBlank().not()) {
                            view.findViewById<TextView>(R.id.tagText).text = bean.content.tagText
                        }

                        // Clears any earlier runnable so that creating the view again does not
                        // leave two countdowns running.
                        handlerCountDownTimer.removeCallbacksAndMessages(null)
                        // post runs the runnable on the next main-loop turn, and it then reposts
                        // itself every 1000 ms. If countdownDate is null, it neither updates nor
                        // reposts, so the loop ends after one pass.
                        handlerCountDownTimer.post(object : Runnable {
                            override fun run() {
                                // Converts the deadline's instant to local time in the system
                                // zone, so both ends of Duration.between use the same zone.
                                bean.content?.countdownDate?.let { countdownDate ->
                                    Log.d("PremiumPopupActivity run: $countdownDate")
                                    //Time left until deadline
                                    val diff = Duration.between(
                                        LocalDateTime.now(),
                                        LocalDateTime.ofInstant(countdownDate.toInstant(), ZoneId.systemDefault())
                                    )
                                    // At zero or negative seconds, the dismiss runs inside
                                    // withResumed, which waits until the fragment is at least
                                    // RESUMED before running the block.
                                    if (diff.toSeconds() <= 0) {//Deadline passed, close the popup
                                        handlerCountDownTimer.removeCallbacksAndMessages(null)
                                        lifecycleScope.launch {
                                            withResumed {
                                                dismiss()
                                            }
                                        }

                                        // Returning without reposting ends the countdown loop.
                                        return
                                    }

                                    // Three days or more shows a whole-day count; for example, 3
                                    // days and 20 hours shows 3.
                                    if (diff.toDays() >= 3) {//Show countdown in days
                                        view.findViewById<TextView>(R.id.tagText).text = getString(R.string.premium_promo_countdown_days_left, diff.toDays().toInt())
                                    } else {
                                        // Under three days the format is HH:MM:SS, with whole days
                                        // folded into the hours. For example, 2 days 4 h 7 m 9 s
                                        // gives 24*2+4 = 52, shown as "52:07:09". padStart only
                                        // pads short values, so hours are never cut.
                                        view.findViewById<TextView>(R.id.tagText).text = "${24 * diff.toDaysPart() + diff.toHoursPart()}".padStart(2, '0') +
                                            ":" +
                                            "${diff.toMinutesPart()}".padStart(2, '0') +
                                            ":" +
                                            "${diff.toSecondsPart()}".padStart(2, '0')
                                    }
                                    handlerCountDownTimer.postDelayed(this, 1000)
                                }
                            }
                        })


                        //Generate background banner
                        val loader = ImageLoader.Builder(requireContext())
                            .components {
                                add(SvgDecoder.Factory())
                            }
                            .build()
                        Log.d("popupbanner ${bean.content?.cover?.phone?.lightMode}")

                        // With no cover, the bundled illustration is shown. Otherwise the dark or
                        // light phone URL is chosen by the app's dark-mode flag, and the same
                        // illustration appears if the load fails.
                        if (bean.content?.cover == null) {
                            view.findViewById<ImageView>(R.id.backgroundImageWebView).setImageResource(R.drawable.illustration_premium_gift_promo_offer)
                        } else {
                            val request = ImageRequest.Builder(requireContext())
                                .data(if (isDarkMode) "${bean.content?.cover?.phone?.darkMode}" else "${bean.content?.cover?.phone?.lightMode}")
                                .crossfade(500)
                                .target(view.findViewById<ImageView>(R.id.backgroundImageWebView))
                                .error(R.drawable.illustration_premium_gift_promo_offer)
                                .build()


                            // enqueue loads in the background and delivers the image to the
                            // ImageView target with a 500 ms crossfade.
                            loader.enqueue(request)
                        }

                    }
                }


            }
        }
    }

    /**
     * Implemented by the host so it can react to the two buttons.
     */
    interface PremiumPopupBottomSheetListener {
        fun onDismissClicked()
        fun onClaimClicked()
    }

    companion object {
        private const val ARG_PARAM1 = "premiumPopupBean"
        /**
         * The bean may be null; putSerializable then stores null, and onCreate reads back null.
         */
        fun newInstance(premiumPopupBean: PremiumPopupBean?) = PremiumPopupActivity().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PARAM1, premiumPopupBean)
            }
        }
    }
}

/**
 * Walks the string one position at a time into a Compose builder. [[...]] segments get
 * highlightColor, {{key}} tokens become values from variables, and any other character is copied
 * as is.
 */
fun String.toTemplateAnnotated(
    variables: Map<String, String>,
    highlightColor: ComposeColor
): AnnotatedString {
    val annotatedString = buildAnnotatedString {
        var i = 0
        while (i < this@toTemplateAnnotated.length) {
            when {
                // Inside a segment, each {{key}} is replaced with a non-greedy regex, and unknown
                // keys become empty text. For example, "[[{{price}} only]]" with price "$9"
                // appends "$9 only" in highlightColor.
                this@toTemplateAnnotated.startsWith("[[", i) -> {
                    val endHighlight = this@toTemplateAnnotated.indexOf("]]", i + 2)
                    // Without a closing "]]", control falls through to the fallback, which copies
                    // a single "[".
                    if (endHighlight != -1) {
                        val rawSubtext = this@toTemplateAnnotated.substring(i + 2, endHighlight)
                        val replaceSubtextBraces = Regex("""\{\{(.*?)\}\}""").replace(rawSubtext) {
                            variables[it.groupValues[1].trim()] ?: ""
                        }
                        withStyle(SpanStyle(color = highlightColor)) {
                            append(replaceSubtextBraces)
                        }
                        i = endHighlight + 2
                        continue
                    }
                }

                // A bare token's trimmed key is looked up, and a missing key appends nothing. For
                // example, "{{ price }}" looks up "price".
                this@toTemplateAnnotated.startsWith("{{", i) -> {
                    val end = this@toTemplateAnnotated.indexOf("}}", i + 2)
                    if (end != -1) {
                        val key = this@toTemplateAnnotated.substring(i + 2, end).trim()
                        append(variables[key] ?: "")
                        i = end + 2
                        continue
                    }
                }
            }

            // Reached when no marker starts here or its closing marker is missing. It copies one
            // character, so an unclosed "{{" comes out as literal text.
            append(this@toTemplateAnnotated[i]) // fallback
            i++
        }
    }
    return annotatedString
}

/**
 * View-system counterpart of toTemplateAnnotated that gives the same text, with highlighting done
 * through ForegroundColorSpan. onViewCreated uses it for the bean's title and description.
 */
fun String.toTemplateSpannable(
    variables: Map<String, String>,
    highlightColor: Int
): SpannableString {
    val builder = SpannableStringBuilder()
    var index = 0

    while (index < this.length) {
        when {
            // Colored segment: [[ ... ]]
            this.startsWith("[[", index) -> {
                // The search takes the first "]]" after the opener, so a "[[" inside a segment is
                // copied as plain text.
                val end = this.indexOf("]]", index + 2)
                if (end != -1) {
                    val rawSubtext = this.substring(index + 2, end)
                    val replaced = rawSubtext.replace(Regex("""\{\{(.*?)\}\}""")) {
                        variables[it.groupValues[1].trim()].orEmpty()
                    }
                    // The start is taken before the append, so the span covers exactly the
                    // inserted text. An empty replacement gives a zero-length span.
                    val start = builder.length
                    builder.append(replaced)
                    builder.setSpan(
                        ForegroundColorSpan(highlightColor),
                        start,
                        builder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    index = end + 2
                } else {
                    // An unclosed "[[" copies its first "[" and moves on one position.
                    builder.append(this[index])
                    index += 1
                }
            }

            // Template variable: {{ ... }}
            this.startsWith("{{", index) -> {
                // "}}" is searched from the token's own start, so "{{a}} {{b}}" reads key "a"
                // first.
                val end = this.indexOf("}}", index + 2)
                if (end != -1) {
                    val key = this.substring(index + 2, end).trim()
                    builder.append(variables[key].orEmpty())
                    index = end + 2
                } else {
                    builder.append(this[index])
                    index += 1
                }
            }

            else -> {
                builder.append(this[index])
                index += 1
            }
        }
    }

    // Wraps the builder into a SpannableString, keeping the highlight spans.
    return SpannableString(builder)
}
