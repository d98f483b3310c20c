package com.draladex.app.premium.suggest

import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizPurchaseStateEnum
import com.draladex.databinding.DatabindingAdapter
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum

/*
 * Displayed to show premium offers
 */
@Composable
private fun PaywallOfferSelector(
    onSelect: (CreditTypeOfPeriodEnum) -> Unit = {},
    creditType: CreditTypeOfPeriodEnum? = CreditTypeOfPeriodEnum.YEARLY,
    prices: Pair<String?, String?>? = null,
    yearlyPriceMicros: Long? = null,
    premiumInfo: PremiumFizInfo = PremiumFizInfo(
        PremiumFizInfo.PriceInfo(),
        PremiumFizInfo.PriceInfo(),
        PremiumFizInfo.PriceInfo(),
        PremiumFizInfo.PriceInfo(),
        PremiumFizPurchaseStateEnum.SUBSCRIPTION_IMMEDIATE
    ),
    monthlyPriceMicros: Long? = null
) {
    // Highlighting compares creditType with YEARLY or MONTHLY. A null creditType therefore leaves
    // both cards and the badge in the outline style.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Box stacks its children in order, so the "best offer" badge Row below is drawn over the
        // yearly card rather than beside it.
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Pushes the card down by 11dp so the badge, which is anchored at the Box top,
                // overlaps the card's upper border.
                Spacer(modifier = Modifier.height(11.dp))
                val yearlyCornerRadius = 16.dp
                // Modifier order matters here. Clipping comes first so the border, tint and ripple
                // follow the rounded corners. Padding comes last so the whole card, padding
                // included, is clickable.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(yearlyCornerRadius))
                        .border(
                            width = 2.dp,
                            color = if (creditType == CreditTypeOfPeriodEnum.YEARLY) FWTheme.colors.premium else FWTheme.colors.outline,
                            shape = RoundedCornerShape(yearlyCornerRadius),
                        )
                        .background(
                            color = if (creditType == CreditTypeOfPeriodEnum.YEARLY) FWTheme.colors.premium.copy(
                                alpha = 0.16f
                            ) else FWTheme.colors.outline.copy(
                                alpha = 0.16f
                            )
                        )
                        .clickable { onSelect(CreditTypeOfPeriodEnum.YEARLY) }
                        .padding(
                            start = 16.dp,
                            end = 24.dp,
                            top = 24.dp,
                            bottom = 20.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Weight takes all the remaining width, which keeps the 24dp check circle
                    // pinned to the end edge.
                    Column(modifier = Modifier.weight(1f)) {
                        // Display prices
                        val yearlyMonthlyPrice: String = prices?.second ?: "---"
                        // The trial wording is used only when the yearly offer price info exists
                        // and has more than zero trial days. The second format argument is the
                        // yearly total from micros, e.g. 29990000 / 1000000.0 = 29.99. Null micros
                        // format as 0.0, and a missing currency code is passed as "".
                        val billingPrice = stringResource(
                            id =
                                if (premiumInfo.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY) != null
                                    && premiumInfo.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY).trialPeriodNbOfDays > 0
                                ) {
                                    R.string.premium_paywall_annual_plan_billing_trial
                                } else {
                                    R.string.premium_paywall_annual_plan_billing
                                },
                            yearlyMonthlyPrice,
                            DatabindingAdapter.getFormatedPrice(
                                (yearlyPriceMicros ?: 0) / 1000000.0,
                                false,
                                premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.currencyCode ?: ""
                            )
                        )
                        // Strike-through covers the first match of the per-month text inside the
                        // billing sentence. When prices or its second element is null, the "---"
                        // placeholder is what gets searched for and struck.
                        val startIndexNoCommission = billingPrice.indexOf(yearlyMonthlyPrice)
                        val billingWithStyle = buildAnnotatedString {
                            append(billingPrice)
                            addStyle(
                                SpanStyle(textDecoration = TextDecoration.LineThrough),
                                startIndexNoCommission,
                                startIndexNoCommission + yearlyMonthlyPrice.length
                            )
                        }
                        Text(
                            text = stringResource(id = R.string.premium_paywall_annual_plan_title),
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.title,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // Shows prices.first as the annual price. If it is null, an empty string
                        // is substituted into the resource.
                        Text(
                            text = stringResource(
                                id = R.string.premium_paywall_annual_plan_price,
                                prices?.first ?: ""
                            ),
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.title.copy(fontWeight = FontWeight(500)),
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = billingWithStyle,
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.subtitle,
                        )
                    }
                    // Checkbox
                    Box(
                        modifier = Modifier.size(24.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The circle is filled with the premium color only for the selected
                        // period. Otherwise it shows an outline on the surface color.
                        Box(
                            modifier = Modifier
                                .size(22.dp)
                                .clip(RoundedCornerShape(50))
                                .border(
                                    2.dp,
                                    if (creditType == CreditTypeOfPeriodEnum.YEARLY) FWTheme.colors.premium else FWTheme.colors.outline,
                                    shape = RoundedCornerShape(50)
                                )
                                .background(
                                    color = if (creditType == CreditTypeOfPeriodEnum.YEARLY) FWTheme.colors.premium else FWTheme.colors.surfaceContainer
                                )
                        )
                        // The checkmark is always laid out and only made fully transparent when
                        // not selected. This keeps the row size identical in both states.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checkmark_16dp),
                            contentDescription = null,
                            tint = if (creditType == CreditTypeOfPeriodEnum.YEARLY) FWTheme.colors.onPremium else FWTheme.colors.onPremium.copy(
                                alpha = 0f
                            )
                        )
                    }
                }
            }

            // Declared after the card Column so it is drawn on top of the card's border.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Insets the badge 10dp from the card's start edge.
                Spacer(modifier = Modifier.width(10.dp))
                // The badge background switches with the yearly selection, staying premium-colored
                // only while the yearly plan is chosen.
                Text(
                    text = stringResource(id = R.string.premium_paywall_best_offer),
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(color = if (creditType == CreditTypeOfPeriodEnum.YEARLY) FWTheme.colors.premium else FWTheme.colors.outline)
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    color = FWTheme.colors.onPrimary,
                    style = FWTheme.typography.heading,
                )
            }
        }

        // Fixed 8dp gap between the yearly card and the monthly card.
        Spacer(modifier = Modifier.height(8.dp))

        val monthlyCornerRadius = 16.dp
        Box(modifier = Modifier.fillMaxWidth()) {
            // remember keeps the same interaction source across recompositions, so the ripple
            // state survives redraws triggered by selection changes.
            val interactionSource = remember { MutableInteractionSource() }
            val indication = rememberRipple()
            // Same modifier order as the yearly card: clip, border, tint, click, then padding. The
            // vertical padding is 16dp here instead of 24/20dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(monthlyCornerRadius))
                    .border(
                        width = 2.dp,
                        color = if (creditType == CreditTypeOfPeriodEnum.MONTHLY) FWTheme.colors.premium else FWTheme.colors.outline,
                        shape = RoundedCornerShape(monthlyCornerRadius),
                    )
                    .background(
                        color = if (creditType == CreditTypeOfPeriodEnum.MONTHLY) FWTheme.colors.premium.copy(
                            alpha = 0.16f
                        ) else FWTheme.colors.outline.copy(
                            alpha = 0.16f
                        )
                    )
                    .clickable(
                        indication = indication, interactionSource = interactionSource,
                        onClick = {
                            onSelect(CreditTypeOfPeriodEnum.MONTHLY)
                        })
                    .padding(
                        start = 16.dp,
                        end = 24.dp,
                        top = 16.dp,
                        bottom = 16.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = stringResource(id = R.string.premium_paywall_monthly_plan_title),
                        color = FWTheme.colors.textPrimary,
                        style = FWTheme.typography.title,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // Monthly price comes from micros, e.g. 4990000 / 1000000.0 = 4.99. Null
                    // micros show as 0.0, and a missing currency code is passed as "".
                    Text(
                        text = stringResource(
                            id = R.string.premium_paywall_monthly_plan_price,
                            DatabindingAdapter.getFormatedPrice(
                                (monthlyPriceMicros ?: 0) / 1000000.0,
                                false,
                                premiumInfo.getBasePriceInfo(
                                    CreditTypeOfPeriodEnum.MONTHLY
                                )?.currencyCode ?: ""
                            )
                        ),
                        color = FWTheme.colors.textPrimary,
                        style = FWTheme.typography.title.copy(fontWeight = FontWeight(500)),
                    )
                }
                //Checkbox
                Box(
                    modifier = Modifier.size(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .size(22.dp)
                            .clip(RoundedCornerShape(50))
                            .border(
                                2.dp,
                                if (creditType == CreditTypeOfPeriodEnum.MONTHLY) FWTheme.colors.premium else FWTheme.colors.outline,
                                shape = RoundedCornerShape(50)
                            )
                            .background(
                                color = if (creditType == CreditTypeOfPeriodEnum.MONTHLY) FWTheme.colors.premium else FWTheme.colors.surfaceContainer
                            )
                    )
                    // Same transparent-checkmark approach as the yearly card, so the monthly row
                    // does not shift when it is selected.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_checkmark_16dp),
                        contentDescription = null,
                        tint = if (creditType == CreditTypeOfPeriodEnum.MONTHLY) FWTheme.colors.onPremium else FWTheme.colors.onPremium.copy(
                            alpha = 0f
                        )
                    )
                }
            }
        }
    }
}
