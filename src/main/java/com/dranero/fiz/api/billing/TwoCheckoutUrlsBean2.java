/*
 * Groups the monthly and yearly checkout prices, each with an optional promotional version. The
 * regular prices are encoded as required values, while both promo slots may be null.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class TwoCheckoutUrlsBean2 {

	TwoCheckoutPriceBean monthly;
	/**
	 * The promo type extends TwoCheckoutPriceBean, so each promo slot carries the full price plus
	 * a percentage and an end date.
	 */
	TwoCheckoutPricePromoBean monthlyPromo;
	TwoCheckoutPriceBean yearly;
	TwoCheckoutPricePromoBean yearlyPromo;

	public TwoCheckoutPriceBean getMonthly() {
		return monthly;
	}

	@Encodable
	public void setMonthly(TwoCheckoutPriceBean monthly) {
		this.monthly = monthly;
	}

	public TwoCheckoutPricePromoBean getMonthlyPromo() {
		return monthlyPromo;
	}

	/**
	 * Nullable, so readers of getMonthlyPromo must handle null; the same holds for yearlyPromo.
	 */
	@Encodable(isNullable = true)
	public void setMonthlyPromo(TwoCheckoutPricePromoBean monthlyPromo) {
		this.monthlyPromo = monthlyPromo;
	}

	public TwoCheckoutPriceBean getYearly() {
		return yearly;
	}

	@Encodable
	public void setYearly(TwoCheckoutPriceBean yearly) {
		this.yearly = yearly;
	}

	public TwoCheckoutPricePromoBean getYearlyPromo() {
		return yearlyPromo;
	}

	@Encodable(isNullable = true)
	public void setYearlyPromo(TwoCheckoutPricePromoBean yearlyPromo) {
		this.yearlyPromo = yearlyPromo;
	}

}
