package com.draladex.app.premium.suggest;

/**
 * Dagger entry point through which the component injects members into
 * PremiumSuggestSinglePageActivity.
 */
public interface PremiumSuggestSinglePageActivity_GeneratedInjector {
  void injectPremiumSuggestSinglePageActivity(
      PremiumSuggestSinglePageActivity premiumSuggestSinglePageActivity);
}
