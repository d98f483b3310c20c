/*
 * Shows a Compose premium paywall with a cover image, plan selector, optional special offer,
 * feature comparison, free-trial steps, FAQ and a subscribe button. FamilyPayWall is the host
 * activity. It registers itself with the premium provider, receives price info through
 * setPurchaseFizInfo and re-emits it on a shared flow. setContent collects that flow, together
 * with two view-model LiveData values, and passes them to PayWall. PayWall shows nothing until
 * price info arrives. It then works out per-period price strings from micros and hands them to the
 * private section composables, which take their colours and fonts from FWTheme.
 */
package com.draladex.app.premium.suggest

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope

import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterface
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.app.premium.PremiumFizPurchaseStateEnum
import com.draladex.app.premium.PremiumPopoverCardView
import com.draladex.databinding.DatabindingAdapter
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Acts as both the screen and the callback that receives price data from the premium provider.
 */
class FamilyPayWall : BaseActivity(), PremiumFizInterfaceCallback {

    private val mPremiumFizInterface: PremiumFizInterface = PremiumFizFactory.get()

    private var mLoggedAccount: IAccount? = null
    private var mAccountState: AccountStateBean? = null

    private var premiumPopupActivity: PremiumPopupActivity? = null

    private var mPremiumInfo: PremiumFizInfo? = null

    /**
     * Carries each non-null PremiumFizInfo from the callback into the Compose tree, where
     * setContent reads it with collectAsState.
     */
    val fizInfo = MutableSharedFlow<PremiumFizInfo>()

    /**
     * A null info is ignored, so the screen keeps whatever it last showed. A non-null info is kept
     * in mPremiumInfo and also emitted from a coroutine, because emit suspends and this callback
     * does not.
     */
    override fun setPurchaseFizInfo(info: PremiumFizInfo?) {
        info?.let {
            mPremiumInfo = it
            Log.d("setPurchaseFizInfo")
            lifecycleScope.launch {
                fizInfo.emit(it)
            }
        }
    }

    override fun setPurchaseResult(purchaseResult: PremiumFizPurchaseResult) {
    }

    /**
     * The status bar is coloured with the premium colour and given light icons (light appearance
     * turned off), so it matches the dark cover image drawn under it with edge-to-edge.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.statusBarColor = ContextCompat.getColor(this, R.color.premium_feature_color)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        setContent {
            val vm: FamilyPayWallViewModel by viewModels()
            // Starts as null, which makes PayWall draw nothing until the first info is emitted.
            val mPurchaseInfo = fizInfo.collectAsState(initial = null)
            val mAccountState = vm.accountState.observeAsState()
            // A null value is treated as false below, so the special offer is not hidden while the
            // counter has no value yet.
            val specialOfferCounter = vm.specialOfferCounterExpired.observeAsState()

            DralaDexTheme {
                // Only account state, the special-offer flag and price info are passed, so the
                // selected offer and every click callback keep PayWall's defaults.
                PayWall(mAccountState.value, specialOfferCounter.value ?: false, premiumFizInfo = mPurchaseInfo.value)
            }
        }
        // The activity is handed to the provider before purchase info is requested. It implements
        // PremiumFizInterfaceCallback, and that callback is how the requested info comes back
        // through setPurchaseFizInfo.
        mPremiumFizInterface.onActivityInit(this)
        mPremiumFizInterface?.initPurchaseInfo()
    }
}

/**
 * Renders PayWall with every default argument.
 */
@Composable
private fun PaywallTablet() {
    PayWall()
}



/**
 * Builds the full paywall from the given account state and price info. The long middle section
 * scrolls, and the subscribe button is drawn below it.
 */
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
    // The back gesture is routed to onDismissRequest instead of the default back handling.
    BackHandler(onBack = onDismissRequest)

    // In the layout preview there is no price info, so edit mode falls through to a placeholder
    // below instead of returning empty.
    val isInEditMode = LocalView.current.isInEditMode

    // Outside edit mode, a missing price info draws an empty themed block and stops. This is the
    // state before the first emission.
    if (premiumFizInfo == null && !isInEditMode) {
        DralaDexTheme {
        }
        return
    }

    // Placeholder used in edit mode only: four null price slots and the SUBSCRIPTION_IMMEDIATE
    // state, so every price lookup below returns null.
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

    // Both prices must be present and non-negative. Otherwise prices is null, and the offer
    // selector falls back to "---" and an empty string. The division by 12 is on Long micros
    // before converting to units. For example, yearly 47,990,000 micros gives 3,999,166 /
    // 1,000,000 = 3.999166, and monthly 4,990,000 micros × 12 gives 59.88.
    val prices = if (yearlyPriceMicros != null && monthlyPriceMicros != null && yearlyPriceMicros >= 0 && monthlyPriceMicros >= 0) {
        val montlyPriceForYear = yearlyPriceMicros / 12 / 1000000.toDouble()
        val yearlyPriceForOneYear = monthlyPriceMicros * 12 / 1000000.toDouble()
        // Fill currency symbols
        val yearlyPriceStr = DatabindingAdapter.getFormatedPrice(montlyPriceForYear, false, premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.currencyCode)
        // This second string is the monthly price multiplied by twelve, still formatted with the
        // yearly currency code. The first string is the yearly price divided by twelve.
        val yearlyPriceStrWithoutDiscount = DatabindingAdapter.getFormatedPrice(yearlyPriceForOneYear, false, premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.currencyCode)
        // first is the yearly price per month and second is the monthly price over a year.
        // PaywallOfferSelector reads them in that order.
        yearlyPriceStr to yearlyPriceStrWithoutDiscount
    } else null

    DralaDexTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(FWTheme.colors.surface)
        ) {
            // The inner weighted column takes all height left over after the divider and the
            // button footer below it, so the footer stays at the bottom.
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
                    // Close button drawn over the top-end corner of the cover. statusBarsPadding
                    // keeps it below the status bar in edge-to-edge mode, and the offset moves it
                    // 20dp in from the edge and 24dp down.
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
                    // isCompact is passed as hideAdsPlacement, which switches the title and
                    // subtitle to their no-ads variants.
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
                    // The special offer appears only when the account has a premiumPopup and the
                    // caller has not asked to hide it.
                    if (accountState?.premiumPopup != null && !hideSpecialOffer) {
                        Spacer(modifier = Modifier.height(32.dp))
                        SpecialOffer { onSpecialOfferClick() }
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                    // isCompact is passed as showNoAds, which adds a no-ads row to the feature
                    // table.
                    PaywallFeaturesList(isCompact)
                    // The trial steps are shown when either the yearly or the monthly base price
                    // has a trial period longer than zero days.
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
            // A 1dp divider between the scrolling content and the fixed footer.
            Spacer(modifier = Modifier.height(1.dp).fillMaxWidth().background(FWTheme.colors.outline))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FWTheme.colors.surfaceContainer)
                    .padding(horizontal = 32.dp)
                    .padding(top = 24.dp, bottom = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The trial label is used when either plan has a trial, which is the same
                // condition that shows the trial steps above. Otherwise the plain subscribe label
                // is used.
                FWButton(
                    text = stringResource(
                        if ((premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.YEARLY)?.trialPeriodNbOfDays ?: 0) > 0) R.string.premium_paywall_cta_button_trial
                        else if ((premiumInfo.getBasePriceInfo(CreditTypeOfPeriodEnum.MONTHLY)?.trialPeriodNbOfDays ?: 0) > 0) R.string.premium_paywall_cta_button_trial
                        else R.string.premium_paywall_cta_button
                    ),
                    colorScheme = ButtonColorScheme.PREMIUM,
                    modifier = Modifier.fillMaxWidth(),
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

/**
 * Shows the switch-plan title above a PremiumPopoverCardView, which is a classic View embedded
 * through AndroidView, and makes the whole card clickable.
 */
@Composable
private fun SpecialOffer(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.premium_switchplan_title),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.headline,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Remembered so the ripple's interaction state survives recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // The factory runs once per view. It clears the banner's margins so Compose controls the
        // spacing, makes the banner visible, and asks for a new layout pass so the margin change
        // takes effect.
        AndroidView(
            factory = {
                val view = PremiumPopoverCardView(it)
                // remove the margins of the banner view
                (view.findViewById<View>(R.id.premiumPopupBanner).layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The cast assumes the banner's layout params are MarginLayoutParams. Other
                    // params would throw a ClassCastException here.
                    topMargin = 0
                    bottomMargin = 0
                    leftMargin = 0
                    rightMargin = 0
                }
                view.findViewById<View>(R.id.premiumPopupBanner).requestLayout()
                view.findViewById<View>(R.id.premiumPopupBanner).visibility = View.VISIBLE
                return@AndroidView view
            },
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = { onClick() },
                )
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp)),
            update = {
                it.findViewById<View>(R.id.premiumPopupBanner).visibility = View.VISIBLE
            },
        )
    }
}

// FAQ section of the premium paywall, followed by a contact line whose
// e-mail address opens the mail app when tapped.
@Composable
fun PaywallFAQ(
) {
    // Kept for starting the mail intent from the tap handler, where composition locals cannot be
    // read.
    val context = LocalContext.current

    // Three expandable questions come first, then the additional-questions text, in which the
    // contact address is styled and annotated.
    Column() {
        Text(
            stringResource(R.string.premium_paywall_faq_title),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.headline
        )
        Spacer(Modifier.height(16.dp))
        TitleDescriptionOpenable(
            stringResource(R.string.premium_paywall_faq_cancel_question),
            stringResource(R.string.premium_paywall_faq_cancel_answer)
        )
        Spacer(Modifier.height(8.dp))
        TitleDescriptionOpenable(
            stringResource(R.string.premium_paywall_faq_family_benefit_question),
            stringResource(R.string.premium_paywall_faq_family_benefit_answer)
        )
        Spacer(Modifier.height(8.dp))
        TitleDescriptionOpenable(
            stringResource(R.string.premium_paywall_faq_multiple_devices_question),
            stringResource(R.string.premium_paywall_faq_multiple_devices_answer)
        )

        Spacer(Modifier.height(32.dp))
        Text(
            stringResource(R.string.premium_paywall_additional_questions),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.headline
        )
        Spacer(Modifier.height(16.dp))
        // The resource string is filled with the contact address and parsed as HTML. Only its
        // plain text is kept below, so any HTML styling is dropped.
        val description = HtmlCompat.fromHtml(
            stringResource(
                R.string.premium_additional_questions_desc,
                stringResource(R.string.contact_mail)
            ), 0
        )
        val annotatedDescription = buildAnnotatedString {
            append(description.toString())

            // The address is searched for in the parsed text. If it is not found, the text is
            // shown without the link style and without the annotation, so taps do nothing.
            val startIndex = description.toString().indexOf(stringResource(R.string.contact_mail))
            if (startIndex != -1) {
                addStyle(
                    style = SpanStyle(
                        color = colorResource(R.color.premium_feature_color),
                        textDecoration = TextDecoration.Underline,
                    ),
                    start = startIndex,
                    end = startIndex + stringResource(R.string.contact_mail).length
                )
                // The annotation covers the same range as the underline style. The tap handler
                // looks it up by the tag "EMAIL".
                addStringAnnotation(
                    tag = "EMAIL",
                    annotation = stringResource(R.string.contact_mail),
                    start = startIndex,
                    end = startIndex + stringResource(R.string.contact_mail).length
                )
            }
        }
        Text(
            annotatedDescription,
            color = FWTheme.colors.textSecondary,
            style = FWTheme.typography.title,
            modifier = Modifier.pointerInput(Unit) {
                // tapOffset is not mapped to a character. The handler looks for any EMAIL
                // annotation across the whole text, so a tap anywhere on this text opens the mail
                // app when the address was found.
                detectTapGestures { tapOffset ->
                    annotatedDescription.getStringAnnotations(
                        tag = "EMAIL",
                        start = 0,
                        end = annotatedDescription.length
                    ).firstOrNull()?.let { annotation ->
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            // An ACTION_SENDTO intent with a mailto URI is used so that only mail
                            // apps handle it.
                            data = Uri.parse("mailto:${annotation.item}")
                        }
                        context.startActivity(intent)
                    }
                }
            }
        )
    }
}

// Free-trial process section of the paywall, built from its title and three step rows.
@Composable
private fun PaywallFreeTrialProcess() {
    // Three steps are stacked with no gap between them. Their left icon columns share a
    // translucent premium background, so together they form one continuous track.
    Column {
        Text(
            text = stringResource(R.string.premium_paywall_trial_process_title),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.headline,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // IntrinsicSize.Min gives the row the height of its tallest child. fillMaxHeight on
            // the icon column can then stretch the track to the height of the step's text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                // Two backgrounds are stacked: a translucent one with rounded top corners, then a
                // solid one rounded on all corners. This marks the first step as the current one
                // and starts the track with a rounded top.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(
                            color = FWTheme.colors.premium.copy(alpha = 0.3f),
                            shape = RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp,
                            ),
                        )
                        .background(
                            color = FWTheme.colors.premium,
                            shape = RoundedCornerShape(
                                16.dp,
                            ),
                        )
                        .padding(4.dp),
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_lock_closed_24dp),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = FWTheme.colors.onPrimary,
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                Column(
                    modifier = Modifier
                        .weight(
                            weight = 1f,
                        ),
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_1_title),
                        color = FWTheme.colors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = FWTheme.typography.title,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_1_description),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.subtitle,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                // The middle step has an unrounded translucent background, which joins the first
                // and last segments.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(
                            color = FWTheme.colors.premium.copy(alpha = 0.3f),
                        )
                        .padding(4.dp),
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_heart),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = FWTheme.colors.premium,
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                Column(
                    modifier = Modifier
                        .weight(
                            weight = 1f,
                        ),
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_2_title),
                        color = FWTheme.colors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = FWTheme.typography.title,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_2_description),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.subtitle,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                // Only the bottom corners are rounded, which closes the track.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(
                            color = FWTheme.colors.premium.copy(alpha = 0.3f),
                            shape = RoundedCornerShape(
                                bottomEnd = 16.dp,
                                bottomStart = 16.dp,
                            ),
                        )
                        .padding(4.dp),
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_premium_crown),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = FWTheme.colors.premium,
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                Column(
                    modifier = Modifier
                        .weight(
                            weight = 1f,
                        ),
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_3_title),
                        color = FWTheme.colors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = FWTheme.typography.title,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.premium_paywall_trial_process_step_3_description),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.subtitle,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

// Feature list with Free / Premium columns
@Composable
private fun PaywallFeaturesList(
    showNoAds: Boolean = false,
) {
    // Rebuilt only when showNoAds changes. Each Triple is (label resource, available in Free,
    // available in Premium). With the flag off there are 12 rows and with it on there are 13.
    val featureRows = remember(showNoAds) {
        buildList {
            add(Triple(R.string.premium_paywall_feature_shared_calendar, true, true))
            add(Triple(R.string.premium_paywall_feature_shared_task_lists, true, true))
            add(Triple(R.string.premium_paywall_feature_calendar_sync, false, true))
            add(Triple(R.string.launchpad_tile_special_days_title, false, true))
            add(Triple(R.string.premium_paywall_feature_meal_planner, false, true))
            add(Triple(R.string.premium_paywall_feature_digital_safe, false, true))
            add(Triple(R.string.premium_paywall_feature_timetable, false, true))
            add(Triple(R.string.premium_paywall_feature_repeating_tasks, false, true))
            add(Triple(R.string.premium_paywall_feature_recipe_book, false, true))
            add(Triple(R.string.premium_paywall_feature_file_attachment, false, true))
            add(Triple(R.string.premium_paywall_feature_location_sharing, false, true))
            add(Triple(R.string.premium_paywall_feature_premium_support, false, true))
            if (showNoAds) {
                // Inserted at index 2, after the two rows available in both plans and before
                // calendar sync.
                add(2, Triple(R.string.premium_paywall_feature_no_ads, false, true))
            }
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.premium_paywall_whats_included),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.headline
        )
        Spacer(Modifier.height(16.dp))
        // Both backgrounds are translucent and drawn one over the other, so the box tint mixes the
        // premium and onPremium colours.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .border(
                    2.dp,
                    color = FWTheme.colors.premium.copy(alpha = 0.08f),
                    shape = RoundedCornerShape(16.dp)
                )
                .background(
                    FWTheme.colors.premium.copy(alpha = 0.08f * 2f)
                )
                .background(
                    color = FWTheme.colors.onPremium.copy(alpha = 0.08f),
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An empty cell with weight 0.44 reserves the label column, so the header's Free
                // and Premium cells line up with the icon columns in the rows below.
                Text(
                    "",
                    modifier = Modifier.weight(0.44f),
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.subtitle
                )
                Text(
                    stringResource(R.string.premium_paywall_features_free),
                    modifier = Modifier.weight(0.28f),
                    color = FWTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FWTheme.typography.heading
                )
                Box(
                    modifier = Modifier.weight(0.28f),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stringResource(R.string.premium_paywall_features_premium),
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(FWTheme.colors.premium)
                            .padding(horizontal = 6.dp, vertical = 1.dp),
                        color = FWTheme.colors.onPremium,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FWTheme.typography.heading
                    )
                }
            }
            // Each Triple is destructured into the row's label and its two flags. Each flag picks
            // a tinted checkmark or a greyed lock for its column.
            for ((stringResId, inFree, inPremium) in featureRows) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        stringResource(stringResId),
                        modifier = Modifier
                            .weight(0.44f)
                            .align(Alignment.CenterVertically),
                        color = FWTheme.colors.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = FWTheme.typography.subtitle
                    )
                    // fillMaxHeight together with the row's IntrinsicSize.Min centres the icon
                    // against a label that wraps to two lines.
                    Box(
                        modifier = Modifier
                            .weight(0.28f)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (inFree) {
                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(
                                        FWTheme.colors.premium.copy(alpha = 0.18f),
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_checkmark_16dp),
                                    contentDescription = null,
                                    tint = FWTheme.colors.premium,
                                )
                            }
                        } else {
                            Icon(
                                painter = painterResource(R.drawable.ic_lock_closed_filled_24dp),
                                contentDescription = null,
                                tint = FWTheme.colors.onSurface.copy(alpha = 0.45f),
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .weight(0.28f)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (inPremium) {
                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(
                                        FWTheme.colors.premium.copy(alpha = 0.18f),
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_checkmark_16dp),
                                    contentDescription = null,
                                    tint = FWTheme.colors.premium,
                                )
                            }
                        } else {
                            Icon(
                                painter = painterResource(R.drawable.ic_lock_closed_filled_24dp),
                                contentDescription = null,
                                tint = FWTheme.colors.onSurface.copy(alpha = 0.45f),
                            )
                        }
                    }
                }
            }
        }

    }
}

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
    // Draws the yearly card with a "best offer" badge over its top edge, then the monthly card.
    // Each card's border, tint, checkbox and badge colour follow whether creditType matches its
    // period, and a tap passes that period to onSelect.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The badge Row is declared after the card column in the same Box, so it is drawn on top.
        // The 11dp spacer pushes the card down, leaving the badge across the card's top border.
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(11.dp))
                val yearlyCornerRadius = 16.dp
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
                    // prices.second (the monthly price over a year) is the struck-through amount.
                    // "---" takes its place when prices could not be computed.
                    Column(modifier = Modifier.weight(1f)) {
                        // Display prices
                        val yearlyMonthlyPrice: String = prices?.second ?: "---"
                        // The trial billing text is chosen when the yearly offer price exists and
                        // has trial days. The string gets the struck-through amount and the full
                        // yearly price. A missing yearly price is formatted as 0.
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
                        // The strike-through is placed on the first place the substituted amount
                        // appears in the finished string. The style's range depends on the amount
                        // being found there.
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
                        // prices.first is the yearly price divided by twelve. An empty string is
                        // substituted when prices is null.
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
                        // A 22dp circle inside a 24dp box forms the checkbox. When the plan is
                        // selected it is filled with the premium colour, and otherwise it is only
                        // outlined.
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
                        // When the card is not selected the checkmark is kept but made fully
                        // transparent, so the checkbox stays the same size.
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

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(10.dp))
                // The badge follows the yearly selection colour, so it turns grey along with the
                // card when monthly is chosen.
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

        Spacer(modifier = Modifier.height(8.dp))

        val monthlyCornerRadius = 16.dp
        Box(modifier = Modifier.fillMaxWidth()) {
            // Remembered so the ripple state persists across recompositions, as on the
            // special-offer card.
            val interactionSource = remember { MutableInteractionSource() }
            val indication = ripple()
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
                    // The monthly price is formatted from micros, with 0 used when it is missing.
                    // An empty currency code is used when the monthly base price has none.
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

// Lays out the paywall logo, the title and subtitle, and the rating row.
@Composable
private fun PaywallHeader(
    hideAdsPlacement: Boolean = false,
) {
    // hideAdsPlacement swaps both the title and the subtitle for their no-ads variants. The logo
    // and the rating row stay the same either way.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(painter = painterResource(id = R.drawable.premium_logo), contentDescription = null)

        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(
                when {
                    hideAdsPlacement -> R.string.premium_paywall_title_variant_no_ads
                    else -> R.string.premium_paywall_title
                },
            ),
            color = FWTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = FWTheme.typography.display,
        )

        Spacer(Modifier.height(12.dp))

        Text(
            text = stringResource(
                when {
                    hideAdsPlacement -> R.string.premium_paywall_subtitle_variant_no_ads
                    else -> R.string.premium_paywall_subtitle
                },
            ),
            color = FWTheme.colors.textSecondary,
            style = FWTheme.typography.headline,
        )

        Spacer(Modifier.height(12.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(painter = painterResource(id = R.drawable.stars_container), contentDescription = null)

            Spacer(Modifier.width(8.dp))

            Text(
                stringResource(R.string.premium_paywall_rating),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.body,
            )
        }

        Spacer(Modifier.height(8.dp))
    }
}

/*
 * Shows a title with a chevron; tapping it expands or collapses a secondary description.
 */

@Composable
private fun TitleDescriptionOpenable(title: String, description: String) {
    // Each item keeps its own expanded flag. It starts collapsed and is lost when the item leaves
    // composition.
    val (open, setOpen) = remember { mutableStateOf(false) }
    // The whole row, including the chevron, is the tap target.
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start, modifier = Modifier
        .clickable {
            setOpen(!open)
        }
        .fillMaxWidth()
        .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(16.dp))
        .background(FWTheme.colors.surfaceContainer, RoundedCornerShape(16.dp))
        .padding(16.dp)) {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f)) {
            Text(text = title, color = FWTheme.colors.textPrimary, style = FWTheme.typography.title)
            // The description is removed from the layout while closed and expands or shrinks
            // vertically when toggled.
            AnimatedVisibility(visible = open, enter = expandVertically(), exit = shrinkVertically()) {
                Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top,) {
                    Spacer(Modifier.height(8.dp))
                    Text(text = description, color = FWTheme.colors.textSecondary, style = FWTheme.typography.subtitle)
                }
            }
        }
        // The chevron points up (no rotation) while open and is turned 180 degrees to point down
        // while closed.
        Icon(painter = painterResource(R.drawable.ic_chevron_top_24dp), contentDescription = null, tint = FWTheme.colors.onSurface, modifier = Modifier.rotate(if (open) 0f else 180f))
    }
}
