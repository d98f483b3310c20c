/*
 * Lists the screens that can show a banner ad, each paired with the ad unit id string it requests.
 */
package com.draladex.app.ads

enum class AdLocation(val adUnitId: String) {
    LAUNCHPAD("/AD_NETWORK_CODE/app.example/launchpad"),
    LISTS("/AD_NETWORK_CODE/app.example/lists"),
    GALLERY("/AD_NETWORK_CODE/app.example/gallery"),
    CONTACTS("/AD_NETWORK_CODE/app.example/contacts"),
}
