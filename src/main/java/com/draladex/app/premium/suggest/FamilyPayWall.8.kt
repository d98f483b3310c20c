package com.draladex.app.premium.suggest

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

// Lays out the paywall logo, the title and subtitle, and the rating row.
@Composable
private fun PaywallHeader(
    hideAdsPlacement: Boolean = false,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null contentDescription makes accessibility services skip the logo, so it carries no
        // information that the text does not.
        Image(painter = painterResource(id = R.drawable.premium_logo), contentDescription = null)

        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(
                when {
                    // hideAdsPlacement swaps the title to its no-ads variant; the default false
                    // keeps the standard copy, and the subtitle below follows the same flag.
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
            // The stars image is also unlabeled, so the rating text beside it is what screen
            // readers announce.
            Image(painter = painterResource(id = R.drawable.stars_container), contentDescription = null)

            Spacer(Modifier.width(8.dp))

            Text(
                stringResource(R.string.premium_paywall_rating),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.body,
            )
        }

        // This trailing spacer sits inside the column, so the header's own height always includes
        // an 8dp gap below the rating row.
        Spacer(Modifier.height(8.dp))
    }
}
