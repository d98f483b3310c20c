package com.draladex.app.premium.suggest

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.premium.PremiumPopoverCardView

/**
 * Shows the switch-plan title above the premium banner card; onClick defaults to a no-op, so the
 * card only ripples when no handler is passed.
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
        // Remembered so clicks and ripple state keep one source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // factory runs only when the view is created, while update runs on each recomposition, so
        // the banner is set visible again every time.
        AndroidView(
            factory = {
                val view = PremiumPopoverCardView(it)
                // remove the margins of the banner view
                (view.findViewById<View>(R.id.premiumPopupBanner).layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The cast requires the banner's parent to give it MarginLayoutParams,
                    // otherwise it throws ClassCastException.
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
                    indication = rememberRipple(),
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
