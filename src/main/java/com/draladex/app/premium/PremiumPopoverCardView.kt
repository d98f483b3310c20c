/*
 * Builds the premium offer card by inflating its layout and asking PremiumPricesObject for the
 * discount, account state and price info. It then fills the title, description and cover image on
 * the view's queue. Text from the account's popup content replaces the default title when present.
 * Placeholders in that text are filled from the discount and the yearly promo price.
 */
package com.draladex.app.premium

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.premium.suggest.toTemplateSpannable
import com.draladex.util.PremiumPricesObject
import com.draladex.util.log.Log
import com.draladex.widget.TextView
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum

class PremiumPopoverCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation must come first so the findViewById lookups inside the callback find the card's
     * child views.
     */
    init {
        inflate(context, R.layout.premium_popver_card, this)

        PremiumPricesObject.getDiscountPercent { percentage, accountState, PurchaselyPrice ->
            val percentageInt = percentage.toInt()
            // The thread the callback runs on isn't shown, so all view updates are posted to run
            // on the view's UI thread.
            post {
                val pop = accountState?.getPremiumPopup()
                // Default title from a string resource with the percentage inserted; it stays
                // unless the popup supplies a non-blank bannerTitle.
                findViewById<TextView>(R.id.premiumPopupBannerTitleTextView).text = String.format(context.getString(R.string.premium_special_offer_promo_banner_50_off_title),percentageInt.toString())
                // Without popup content only the default title is set; the description and cover
                // keep what the layout gives them.
                if (pop != null) {
                        Log.d("SettingsAdapter getHeaderView popup not null ${pop}")


                    val content = pop.content

                    Log.d("SettingsAdapter getHeaderView popup not null text ${content?.bannerTitle}")

                    val mode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()
                    val isTablet = context.resources.getBoolean(R.bool.isTablet);
                    // The isTablet resource picks the tablet or phone cover; each cover holds a
                    // dark-mode and a light-mode image.
                    val imagePair = if(isTablet) {
                        content?.bannerCover?.tablet
                    } else content?.bannerCover?.phone

                            if (!content?.bannerTitle.isNullOrBlank()) {


                                val bannerText = content?.bannerTitle
                                // Both placeholder spellings map to the same text, e.g. a
                                // percentage of 30 gives "30%". The price is the yearly offer's
                                // formatted promo price, or an empty string when any step of that
                                // chain is null. colorAccent is parsed for the highlight color.
                                val msg = bannerText?.toTemplateSpannable(
                                    hashMapOf(
                                        "precentReduc" to "$percentageInt%",
                                        "percentReduc" to "$percentageInt%",
                                        "price" to PurchaselyPrice?.getOfferPriceInfo(
                                            CreditTypeOfPeriodEnum.YEARLY
                                        )
                                            ?.formattedPromoPrice?.toString().orEmpty()
                                    ), Color.parseColor(content?.colorAccent))

                                findViewById<TextView>(R.id.premiumPopupBannerTitleTextView).text = msg

                            }
                            // Same substitution as the title, applied to the description text and
                            // written to the description view.
                            if (!content?.bannerText.isNullOrBlank()) {
                                val msg = content?.bannerText
                                    ?.toTemplateSpannable(
                                        hashMapOf(
                                            "precentReduc" to "$percentageInt%",
                                            "percentReduc" to "$percentageInt%",
                                            "price" to PurchaselyPrice?.getOfferPriceInfo(
                                                CreditTypeOfPeriodEnum.YEARLY
                                            )
                                                ?.formattedPromoPrice?.toString().orEmpty()
                                        ),
                                        Color.parseColor(content?.colorAccent)
                                    )

                                findViewById<TextView>(R.id.premiumPopupBannerDescriptionTextView).text = msg
                            }

                            // With no cover for this device class, the card falls back to the
                            // bundled drawable and leaves the posted block.
                            if (imagePair == null) {
                                findViewById<ImageView>(R.id.premiumPopupCover)
                                    .setImageResource(R.drawable.premium_popover_card_bg)
                                return@post
                            } else {
                                // A new loader is built for each card with the SVG decoder added,
                                // so SVG cover URLs can be decoded.
                                val imageLoader = ImageLoader.Builder(context)
                                    .components { add(SvgDecoder.Factory()) }
                                    .build()

                                // The application's dark mode selects the dark image, otherwise
                                // the light one; the result crossfades over 500 ms into
                                // premiumPopupCover.
                                val request = ImageRequest.Builder(context)
                                    .data(if (mode) imagePair.darkMode.toString() else imagePair.lightMode.toString())
                                    .crossfade(500)
                                    .target(findViewById<ImageView>(R.id.premiumPopupCover))
                                    .build()

                                imageLoader.enqueue(request)

                            }
                }
            }
        }
    }

}
