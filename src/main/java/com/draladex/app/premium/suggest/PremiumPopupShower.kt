/*
 * A callable that shows the activity's premium popup, if one is set, through its support fragment
 * manager.
 */
package com.draladex.app.premium.suggest

private class PremiumPopupShower(private val activity: PremiumSuggestSinglePageActivity) :
  () -> Unit {
  override fun invoke() {
    activity.premiumPopupActivity?.show(activity.supportFragmentManager, "PremiumPopupActivity")
  }
}
