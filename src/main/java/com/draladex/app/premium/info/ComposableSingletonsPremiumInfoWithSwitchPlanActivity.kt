package com.draladex.app.premium.info

import androidx.compose.runtime.Composable

import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.premium.suggest.PaywallFAQ

internal val paywallFaqContent: @Composable () -> Unit = { PaywallFAQ() }

/**
 * Wraps the same FAQ content in DralaDexTheme so it picks up the app theme.
 */
internal val themedPaywallFaqContent: @Composable () -> Unit = { DralaDexTheme { paywallFaqContent() } }
