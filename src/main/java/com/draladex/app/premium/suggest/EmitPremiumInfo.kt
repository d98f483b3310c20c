/*
 * Emits a non-null premium info into the activity's fizInfo; a null argument emits nothing.
 */
package com.draladex.app.premium.suggest

import com.draladex.app.premium.PremiumFizInfo

private suspend fun emitPremiumInfo(
  premiumFizInfo: PremiumFizInfo?,
  activity: PremiumSuggestSinglePageActivity
) {
  premiumFizInfo?.let {
    activity.fizInfo.emit(it)
  }
}
