/*
 * Embeds the view-based banner ad in Compose. The factory builds the view, translates the location
 * enum and requests an ad for the account; the caller's modifier then gets horizontal and bottom
 * padding.
 */
package com.draladex.app.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dranero.fiz.api.account.AccountStateBean

@Composable
fun DralaDexBannerAdKt(
    location: AdLocation,
    account: AccountStateBean,
    modifier: Modifier = Modifier
) {
    // The factory runs only when the view is first created, so later changes to location or
    // account do not call loadAd again.
    AndroidView(
        factory = { context ->
            DralaDexBannerAd(context).apply {
                // Maps the Compose-side location onto the view's own location enum
                loadAd(
                    when (location) {
                        AdLocation.LAUNCHPAD -> DralaDexBannerAd.AdLocation.LAUNCHPAD
                        AdLocation.LISTS -> DralaDexBannerAd.AdLocation.LISTS
                        AdLocation.GALLERY -> DralaDexBannerAd.AdLocation.GALLERY
                        AdLocation.CONTACTS -> DralaDexBannerAd.AdLocation.CONTACTS
                    },
                    account
                )
            }
        },
        modifier = modifier
            .padding(horizontal = 12.dp)
            .padding(bottom = 8.dp)
    )
}
