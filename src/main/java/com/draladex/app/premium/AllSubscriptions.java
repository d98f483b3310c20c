/*
 * Indexes subscription details in a three-level tree, product id to base plan id to offer id, and
 * answers lookups either by exact ids or by default choices. The outer put creates a product node
 * the first time it sees a product and passes the detail down, where each level checks that the
 * ids match its own and records defaults. At each level the first entry added is the default until
 * a flagged put replaces it. A null base plan id in a lookup resolves to the product's default
 * base plan. Only the outer put is synchronized; lookups and log read the maps without locking.
 */
package com.draladex.app.premium;

import androidx.annotation.Nullable;

import com.draladex.app.premium.GooglePlayStorePremiumGlue.SubscriptionDetail;
import com.draladex.app.premium.PremiumFizInterface.SubscriptionId;
import com.draladex.util.log.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AllSubscriptions {

	/**
	 * Keyed by product id; product nodes are created lazily by put and never removed by this
	 * class.
	 */
	private final Map<String, SubscriptionProduct> allSubscriptionsByProductId = new HashMap<>();

	/**
	 * Order matters for defaults: a later flagged put overrides the first-inserted default. For
	 * example, offers A then B with B flagged leaves B as the default, and B flagged then A
	 * unflagged also keeps B.
	 */
	synchronized void put(final SubscriptionDetail subscription, final boolean isTheDefaultSubscriptionOfTheBasePlan, final boolean isTheOnlySubscriptionOfferOfTheBasePlanAndIsTheSubscriptionProductTagAsDefault) {
		SubscriptionProduct subscriptionProduct = allSubscriptionsByProductId.get(subscription.subscriptionId.productId);
		if (subscriptionProduct == null) {
			subscriptionProduct = new SubscriptionProduct(subscription.subscriptionId.productId);
			allSubscriptionsByProductId.put(subscriptionProduct.productId, subscriptionProduct);
		}
		subscriptionProduct.put(subscription, isTheDefaultSubscriptionOfTheBasePlan, isTheOnlySubscriptionOfferOfTheBasePlanAndIsTheSubscriptionProductTagAsDefault);
	}

	@Nullable
	SubscriptionDetail get(String productId, @Nullable String basePlanId, @Nullable String offerId) {
		final SubscriptionProduct subscriptionProduct = allSubscriptionsByProductId.get(productId);
		if (subscriptionProduct == null) {
			return null;
		}
		return subscriptionProduct.get(basePlanId, offerId);
	}

	@Nullable
	SubscriptionDetail get(SubscriptionId subscriptionId) {
		return get(subscriptionId.productId, subscriptionId.basePlanId, subscriptionId.offerId);
	}

	@Nullable
	SubscriptionDetail getDefaultOffer(final String productId, final @Nullable String basePlanId) {
		final SubscriptionProduct subscriptionProduct = allSubscriptionsByProductId.get(productId);
		if (subscriptionProduct == null) {
			return null;
		}
		return subscriptionProduct.getDefaultOffer(basePlanId);
	}

	/**
	 * Flattens every offer of every base plan into a new list, in HashMap iteration order, which
	 * is unspecified.
	 */
	private Collection<SubscriptionDetail> getAllSubscriptionDetails() {
		final List<SubscriptionDetail> all = new ArrayList<>();
		for (final SubscriptionProduct subscriptionProduct : allSubscriptionsByProductId.values()) {
			for (final SubscriptionBasePlan subscriptionBasePlan : subscriptionProduct.subscriptionByBasePlanId.values()) {
				all.addAll(subscriptionBasePlan.getOffers().values());
			}
		}
		return all;
	}

	/**
	 * Builds one debug message with a line per product, base plan and offer, marking the defaults,
	 * and sends it in a single Log.d call.
	 */
	void log() {
		final StringBuilder msg = new StringBuilder();

		for (final Map.Entry<String, AllSubscriptions.SubscriptionProduct> subscriptionProductEntry : allSubscriptionsByProductId.entrySet()) {
			msg.append("ProductID:").append(subscriptionProductEntry.getKey()).append("\n\r");
			final SubscriptionProduct subscriptionProduct = subscriptionProductEntry.getValue();
			for (final Map.Entry<String, AllSubscriptions.SubscriptionBasePlan> subscriptionBasePlanEntry : subscriptionProduct.getSubscriptionBasePlans().entrySet()) {

				msg.append("  basePlanId:").append(subscriptionBasePlanEntry.getKey());
				if (subscriptionProduct.getDefaultSubscriptionBasePlan() == null) {
					msg.append(" no default base plan \n\r");
				} else {
					if (subscriptionProduct.getDefaultSubscriptionBasePlan().basePlanId.equals(subscriptionBasePlanEntry.getKey())) {
						msg.append(" default");
					}
					msg.append("\n\r");
				}

				for (final Map.Entry<String, SubscriptionDetail> subscriptionEntry : subscriptionBasePlanEntry.getValue().getOffers().entrySet()) {
					msg.append("    offerId ").append(subscriptionEntry.getKey());
					// The text "(no default offer)" appears both when no default is set and when
					// the default's offer id is null, so a null-keyed offer is never marked
					// "(default)".
					if (subscriptionBasePlanEntry.getValue().getDefaultOffer() == null || subscriptionBasePlanEntry.getValue().getDefaultOffer().subscriptionId.offerId == null) {
						msg.append(" (no default offer) : ");
					} else {
						if (subscriptionBasePlanEntry.getValue().getDefaultOffer().subscriptionId.offerId.equals(subscriptionEntry.getKey())) {
							msg.append(" (default)");
						}
						msg.append(" : ");
					}
					msg.append(subscriptionEntry.getValue().toString());
					msg.append("\n\r");
				}
			}
		}
		Log.d("ALL SUBSCRIPTION DETAILS:\n\r" + msg);
	}

	private static class SubscriptionProduct {
		private final Map<String, SubscriptionBasePlan> subscriptionByBasePlanId = new HashMap<>();
		/**
		 * Set by the first putBasePlan, then replaced by each put flagged as the base plan
		 * default, so the last flagged put wins.
		 */
		private SubscriptionBasePlan defaultBasePlan = null;
		private final String productId;

		SubscriptionProduct(String productId) {
			this.productId = productId;
		}

		void put(final SubscriptionDetail subscription, boolean isTheDefaultSubscriptionOfTheBasePlan, final boolean isTheOnlySubscriptionOfferOfTheBasePlanAndIsTheSubscriptionProductTagAsDefault) {
			// Keeps the invariant that every detail under this node carries this node's product
			// id.
			if (!productId.equals(subscription.subscriptionId.productId)) {
				throw new IllegalArgumentException("productid " + subscription.subscriptionId.productId + " is not " + productId + " of the container");
			}
			SubscriptionBasePlan subscriptionBasePlan = subscriptionByBasePlanId.get(subscription.subscriptionId.basePlanId);
			if (subscriptionBasePlan == null) {
				subscriptionBasePlan = new SubscriptionBasePlan(subscription.subscriptionId.basePlanId);
				putBasePlan(subscriptionBasePlan);
			}
			subscriptionBasePlan.put(subscription, isTheOnlySubscriptionOfferOfTheBasePlanAndIsTheSubscriptionProductTagAsDefault);
			// Applied after the base plan is stored, so a flagged put on a brand-new base plan
			// still becomes the default.
			if (isTheDefaultSubscriptionOfTheBasePlan) {
				defaultBasePlan = subscriptionBasePlan;
			}
		}

		@Nullable
		SubscriptionDetail get(@Nullable String basePlanId, @Nullable String offerId) {
			final SubscriptionBasePlan subscriptionBasePlan = getSubscriptionBasePlan(basePlanId);
			if (subscriptionBasePlan == null) {
				return null;
			}
			return subscriptionBasePlan.getOffer(offerId);
		}

		@Nullable
		SubscriptionDetail getDefaultOffer(@Nullable String basePlanId) {
			final SubscriptionBasePlan subscriptionBasePlan = getSubscriptionBasePlan(basePlanId);
			if (subscriptionBasePlan == null) {
				return null;
			}
			return subscriptionBasePlan.getDefaultOffer();
		}

		void putBasePlan(SubscriptionBasePlan subscriptionBasePlan) {
			// The first base plan added is the default until another one is flagged as default
			if (subscriptionByBasePlanId.isEmpty()) {
				defaultBasePlan = subscriptionBasePlan;
			}
			subscriptionByBasePlanId.put(subscriptionBasePlan.basePlanId, subscriptionBasePlan);
		}

		Map<String, SubscriptionBasePlan> getSubscriptionBasePlans() {
			// Read-only view backed by the live map, so later puts show through it.
			return Collections.unmodifiableMap(subscriptionByBasePlanId);
		}

		// A null base plan id stands for the default base plan
		@Nullable
		SubscriptionBasePlan getSubscriptionBasePlan(@Nullable String basePlanId) {
			if (basePlanId == null) {
				return getDefaultSubscriptionBasePlan();
			} else {
				return subscriptionByBasePlanId.get(basePlanId);
			}
		}

		@Nullable
		SubscriptionBasePlan getDefaultSubscriptionBasePlan() {
			return defaultBasePlan;
		}
	}

	private static class SubscriptionBasePlan {
		/**
		 * Offer ids map to details; a null offer id is an accepted key, since HashMap allows null
		 * keys.
		 */
		private final Map<String, SubscriptionDetail> subscriptionByOfferId = new HashMap<>();
		private SubscriptionDetail defaultOffer = null;
		private final String basePlanId;

		SubscriptionBasePlan(final String basePlanId) {
			this.basePlanId = basePlanId;
		}

		void put(final SubscriptionDetail subscription, final boolean isTheOnlySubscriptionOfferOfTheBasePlanAndIsTheSubscriptionProductTagAsDefault) {
			if (!basePlanId.equals(subscription.subscriptionId.basePlanId)) {
				throw new IllegalArgumentException("base plan id " + subscription.subscriptionId.basePlanId + " is not " + basePlanId + " of the container");
			}
			// The first offer added is the default until another one is flagged as default
			if (subscriptionByOfferId.isEmpty()) {
				defaultOffer = subscription;
			}
			// A second put with the same offer id replaces the stored detail, but if this put is
			// unflagged and the old detail was the default, defaultOffer still refers to the old
			// object.
			subscriptionByOfferId.put(subscription.subscriptionId.offerId, subscription);
			if (isTheOnlySubscriptionOfferOfTheBasePlanAndIsTheSubscriptionProductTagAsDefault) {
				defaultOffer = subscription;
			}
		}

		Map<String, SubscriptionDetail> getOffers() {
			return Collections.unmodifiableMap(subscriptionByOfferId);
		}

		@Nullable
		SubscriptionDetail getOffer(final @Nullable String offerId) {
			return subscriptionByOfferId.get(offerId);
		}

		@Nullable
		SubscriptionDetail getDefaultOffer() {
			return defaultOffer;
		}
	}

}
