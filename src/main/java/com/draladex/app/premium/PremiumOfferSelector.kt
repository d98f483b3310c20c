/*
 * Shows a two-option premium period picker, monthly on the left and yearly on the right, as a
 * custom ConstraintLayout. Each constructor inflates the layout into this view. onFinishInflate
 * then looks up the child views and wires the two click targets. setSelectedButtonProperties
 * repaints prices, the savings badge and tints from shared state: the selected index, the price
 * strings taken from info, and selectedPeriodColor. Changing info, the colour or the selection all
 * ends in that repaint, and the selection paths also call onSelectedChangeListener.
 */
package com.draladex.app.premium

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.draladex.R
import com.draladex.widget.TextView
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum.MONTHLY
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum.YEARLY

class PremiumOfferSelector : ConstraintLayout {

    private var priceMonthly = ""
    private var priceYearly = ""
    var monthly: Long? = -1
    var yearly: Long? = -1
    /**
     * A non-null value copies the formatted price and micro amount for both periods, then
     * repaints; null is stored but keeps the previous prices and skips the repaint.
     */
    var info: PremiumFizInfo? = null
        set(info) {
            field = info
            if (info != null) {
                priceMonthly = info.getBasePriceInfo(MONTHLY).formattedPrice
                priceYearly = info.getBasePriceInfo(YEARLY).formattedPrice
                monthly = info.getBasePriceInfo(MONTHLY).priceAmountMicros
                yearly = info.getBasePriceInfo(YEARLY).priceAmountMicros
                setSelectedButtonProperties()
            }
        }

    /**
     * Index of the chosen option, where 0 is monthly and 1 is yearly, so yearly starts selected.
     */
    private var selectedButton = 1
    private lateinit var monthlyButton: View
    private lateinit var yearlyButton: View

    private lateinit var textPriceMonthly: AppCompatTextView
    private lateinit var textPriceYearly: AppCompatTextView

    private lateinit var textFrequenceMonthly: AppCompatTextView
    private lateinit var textFrequenceYearly: AppCompatTextView

    private lateinit var fabPercent: TextView
    private lateinit var cardPercent: CardView

    private lateinit var borderLeft: CardView
    private lateinit var borderRight: CardView

    /**
     * Tint for the chosen button; every assignment repaints, which is how the binding adapter
     * below takes effect.
     */
    var selectedPeriodColor: Int = ContextCompat.getColor(context, R.color.premium_feature_color)
        set(selectedColor) {
            field = selectedColor
            setSelectedButtonProperties()
        }

    /**
     * Maps the index to and from the enum; values other than MONTHLY and YEARLY fall back to
     * monthly (index 0). The setter notifies the listener on every assignment, even when the
     * period is unchanged.
     */
    var selectedPeriod: CreditTypeOfPeriodEnum
        get() = when (selectedButton) {
            0 -> MONTHLY
            1 -> YEARLY
            else -> MONTHLY
        }
        set(selected) {
            selectedButton = when (selected) {
                MONTHLY -> 0
                YEARLY -> 1
                else -> 0
            }
            setSelectedButtonProperties()
            onSelectedChangeListener(selectedPeriod)
        }

    /**
     * Receives the new period after a click or a selectedPeriod assignment; the default does
     * nothing.
     */
    var onSelectedChangeListener: (selected: CreditTypeOfPeriodEnum) -> Unit = {}

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * Attaching the inflated layout to this view makes its children descendants, so the
     * findViewById calls in onFinishInflate can find them.
     */
    private fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.premium_offer_selector, this, true)
    }

    /**
     * Assigns the lateinit views, then repaints once so the initial selection shows. Each ripple
     * view sets the index directly, then repaints, then notifies, so the listener reads the
     * updated period.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        monthlyButton = findViewById(R.id.leftButton)
        yearlyButton = findViewById(R.id.rightButton)

        textPriceMonthly = findViewById(R.id.textPriceLeft)
        textPriceYearly = findViewById(R.id.textPriceRight)

        textFrequenceMonthly = findViewById(R.id.textFrequenceLeft)
        textFrequenceYearly = findViewById(R.id.textFrequenceRight)


        fabPercent = findViewById(R.id.floatingActionButton)
        cardPercent = findViewById(R.id.cardPercent)

        borderLeft = findViewById(R.id.leftBorder)
        borderRight = findViewById(R.id.rightBorder)

        visibility = View.VISIBLE
        setSelectedButtonProperties()

        findViewById<View>(R.id.leftRipple).setOnClickListener {
            selectedButton = 0
            setSelectedButtonProperties()
            onSelectedChangeListener(selectedPeriod)
        }

        findViewById<View>(R.id.rightRipple).setOnClickListener {
            selectedButton = 1
            setSelectedButtonProperties()
            onSelectedChangeListener(selectedPeriod)
        }
    }

    fun setSelectedButtonProperties() {
        // Repaints that run before onFinishInflate has looked up the views would touch
        // uninitialised lateinit fields, so they return here and only the stored state remains.
        if (::textFrequenceYearly.isInitialized.not())
            return
        textPriceMonthly.text = priceMonthly
        textPriceYearly.text = priceYearly
        // The badge is hidden first and shown again only when both periods report non-negative
        // micro amounts.
        fabPercent.visibility = View.GONE


        val priceYearInfo = info?.getBasePriceInfo(YEARLY)
        val priceMonthInfo = info?.getBasePriceInfo(MONTHLY)
        priceYearInfo?.let { y ->
            priceMonthInfo?.let { m ->
                val yAM = y.priceAmountMicros
                val mAM = m.priceAmountMicros
                if (yAM >= 0 && mAM >= 0) {
                    // yearly saving compared to twelve monthly payments
                    val percent = (mAM * 12 - yAM) / (mAM * 12).toDouble() * 100
                    fabPercent.text = context.getString(R.string.premium_save_xx_percent, percent)
                    fabPercent.visibility = View.VISIBLE
                }
            }
        }

        // The chosen side gets selectedPeriodColor and a common_premium border, while the other
        // button and its border get the light premium colour. The savings card is black_15 when
        // monthly is chosen and common_premium when yearly is. All texts are white either way.
        if (selectedButton == 0) {
            cardPercent.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black_15)))

            monthlyButton.backgroundTintList = ColorStateList.valueOf(selectedPeriodColor)
            textPriceMonthly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
            textFrequenceMonthly.setTextColor(ContextCompat.getColor(context, R.color.common_white))

            yearlyButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.premium_feature_color_light)
            borderRight.backgroundTintList = ContextCompat.getColorStateList(context, R.color.premium_feature_color_light)
            borderLeft.backgroundTintList = ContextCompat.getColorStateList(context, R.color.common_premium)

            textPriceYearly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
            textFrequenceYearly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
        } else if (selectedButton == 1) {
            cardPercent.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.common_premium)))

            yearlyButton.backgroundTintList = ColorStateList.valueOf(selectedPeriodColor)
            textPriceYearly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
            textFrequenceYearly.setTextColor(ContextCompat.getColor(context, R.color.common_white))

            monthlyButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.premium_feature_color_light)
            borderLeft.backgroundTintList = ContextCompat.getColorStateList(context, R.color.premium_feature_color_light)
            borderRight.backgroundTintList = ContextCompat.getColorStateList(context, R.color.common_premium)

            textPriceMonthly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
            textFrequenceMonthly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
        }
    }
}

/**
 * Data-binding setter for app:selectedPeriodColor.
 */
@androidx.databinding.BindingAdapter("selectedPeriodColor")
fun setSelectedPeriodColor(view: PremiumOfferSelector, color: Int) {
    // Goes through the property setter, so the view repaints as soon as the bound colour arrives.
    view.selectedPeriodColor = color
}
