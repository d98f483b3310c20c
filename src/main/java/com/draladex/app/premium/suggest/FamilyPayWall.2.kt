package com.draladex.app.premium.suggest

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizPurchaseStateEnum
import com.draladex.databinding.DatabindingAdapter
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum

/**
 * With every argument at its default, premiumFizInfo is null, so this shows content only in edit
 * mode.
 */
@Composable
private fun PaywallTablet() {
    PayWall()
}



@Composable
fun PayWall(
    accountState: AccountStateBean? = null,
    hideSpecialOffer: Boolean = true,
    selectedOffer: CreditTypeOfPeriodEnum? = CreditTypeOfPeriodEnum.YEARLY,
    premiumFizInfo: PremiumFizInfo? = null,
    onOfferSelected: (CreditTypeOfPeriodEnum) -> Unit = {},
    onSpecialOfferClick: () -> Unit = {},
    onSubscribeClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
    isCompact: Boolean = false
) {
    // The system back press closes the paywall the same way the close button does.
    BackHandler(onBack = onDismissRequest)

    val isInEditMode = LocalView.current.isInEditMode

    // Outside the layout editor, a missing premiumFizInfo renders an empty themed screen and stops
    // here. Only editor previews reach the fallback below.
    if (premiumFizInfo == null && !isInEditMode) {
        DralaDexTheme {
        }
        return
    }

    // Editor-only placeholder with no price data, so prices ends up null and the offer selector
    // gets no price strings.
    val premiumInfo = premiumFizInfo ?: PremiumFizInfo(
        null, null, null, null,
        PremiumFizPurchaseStateEnum.SUBSCRIPTION_IMMEDIATE
    )


    val yearlyInfoBasePrice = premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)
    val yearlyInfoOfferPrice = premiumInfo.getOfferPriceInfo(CreditTypeOfPeriodEnum.YEARLY)
    val monthlyInfoBasePrice = premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.MONTHLY)
    val trialYearly = premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)
    val trialDays = trialYearly?.trialPeriodNbOfDays ?: 0

    val yearlyPriceMicros = yearlyInfoBasePrice?.priceAmountMicros
    val monthlyPriceMicros = monthlyInfoBasePrice?.priceAmountMicros

    // Both micro amounts must be present and non-negative; otherwise null is passed on as prices.
    val prices = if (yearlyPriceMicros != null && monthlyPriceMicros != null && yearlyPriceMicros >= 0 && monthlyPriceMicros >= 0) {
        // Monthly equivalent of the yearly plan. Long division by 12 happens before the Double
        // conversion, so sub-micro remainders are dropped. Example: 47_990_000 / 12 = 3_999_166,
        // then / 1e6 = 3.999166.
        val montlyPriceForYear = yearlyPriceMicros / 12 / 1000000.toDouble()
        // Twelve months of the monthly plan. Example: 4_990_000 * 12 = 59_880_000, which is 59.88.
        val yearlyPriceForOneYear = monthlyPriceMicros * 12 / 1000000.toDouble()
        // Fill currency symbols
        val yearlyPriceStr = DatabindingAdapter.getFormatedPrice(montlyPriceForYear, false, premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.currencyCode)
        // Both strings use the yearly plan's currency code, including the one computed from the
        // monthly price.
        val yearlyPriceStrWithoutDiscount = DatabindingAdapter.getFormatedPrice(yearlyPriceForOneYear, false, premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.currencyCode)
        // first is the per-month price of the yearly plan; second is the yearly cost when paying
        // monthly.
        yearlyPriceStr to yearlyPriceStrWithoutDiscount
    } else null

    DralaDexTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(FWTheme.colors.surface)
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .background(FWTheme.colors.surface)
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Cover image at the top of the paywall
                    Image(
                        painterResource(R.drawable.premium_cover),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(0.dp, 250.dp),
                        contentScale = ContentScale.FillWidth
                    )
                    // statusBarsPadding keeps the close button clear of the status bar. The offset
                    // then moves it 20dp in from the end edge and 24dp down.
                    Box(
                        modifier = Modifier.statusBarsPadding()
                            .offset(
                                x = (-20).dp,
                                y = 24.dp
                            )
                            .align(Alignment.TopEnd)
                            .clickable(onClick = onDismissRequest)
                            .size(32.dp)
                            .clip(CircleShape)
                            .background(FWTheme.colors.black100.copy(alpha = 0.3f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_common_close),
                            contentDescription = null,
                            tint = FWTheme.colors.onPrimary
                        )
                    }

                }
                Column(
                    modifier = Modifier.padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 45.dp)
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    PaywallHeader(isCompact)
                    Spacer(modifier = Modifier.height(16.dp))
                    PaywallOfferSelector(
                        onOfferSelected,
                        selectedOffer,
                        prices,
                        yearlyPriceMicros,
                        premiumInfo,
                        monthlyPriceMicros
                    )
                    // hideSpecialOffer defaults to true, so the offer appears only when the caller
                    // clears it and the account carries a premiumPopup.
                    if (accountState?.premiumPopup != null && !hideSpecialOffer) {
                        Spacer(modifier = Modifier.height(32.dp))
                        SpecialOffer { onSpecialOfferClick() }
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                    PaywallFeaturesList(isCompact)
                    // The trial explanation shows when either plan has a trial. Missing price info
                    // counts as zero days.
                    if ((premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.trialPeriodNbOfDays
                            ?: 0) > 0 ||
                        (premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.MONTHLY)?.trialPeriodNbOfDays
                            ?: 0) > 0
                    ) {
                        Spacer(modifier = Modifier.height(32.dp))
                        PaywallFreeTrialProcess()
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                    PaywallFAQ()
                }
            }
            // 1dp divider between the scrolling content and the subscribe footer.
            Spacer(modifier = Modifier.height(1.dp).fillMaxWidth().background(FWTheme.colors.outline))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FWTheme.colors.surfaceContainer)
                    .padding(horizontal = 32.dp)
                    .padding(top = 24.dp, bottom = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The trial label follows the same rule as the trial section above: yearly or
                // monthly trial days above zero.
                FWButton(
                    buttonLabel = stringResource(
                        if ((premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.trialPeriodNbOfDays ?: 0) > 0) R.string.premium_paywall_cta_button_trial
                        else if ((premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.MONTHLY)?.trialPeriodNbOfDays ?: 0) > 0) R.string.premium_paywall_cta_button_trial
                        else R.string.premium_paywall_cta_button
                    ),
                    colorScheme = ButtonColorScheme.PREMIUM,
                    containerModifier = Modifier.fillMaxWidth(),
                    onClick = onSubscribeClick
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.premium_paywall_cta_subtitle),
                    style = FWTheme.typography.subtitle,
                    color = FWTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
