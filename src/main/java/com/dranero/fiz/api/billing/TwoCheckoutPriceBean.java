/*
 * Holds one checkout price: currency, numeric amount, an optional formatted amount, trial length
 * and purchase URL. The fields are package-private, so TwoCheckoutPricePromoBean in the same
 * package reads them directly.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class TwoCheckoutPriceBean {

	String currency;
	float priceFloat;
	// price in the currency
	String price;
	/**
	 * Defaults to 0, so a bean built with the no-argument constructor reports no trial until set.
	 */
	int trialDays = 0;
	String buyUrl;

	public TwoCheckoutPriceBean() {

	}

	/**
	 * Sets all five fields; when this constructor is used, trialDays takes the argument instead of
	 * the 0 default.
	 */
	public TwoCheckoutPriceBean(String currency, float priceFloat, String price, int trialDays, String buyUrl) {
		this.currency = currency;
		this.priceFloat = priceFloat;
		this.buyUrl = buyUrl;
		this.trialDays = trialDays;
		this.price = price;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	@Encodable
	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public int getTrialDays() {
		return trialDays;
	}

	@Encodable
	public void setTrialDays(int trialDays) {
		this.trialDays = trialDays;
	}

	@Deprecated(since = "2025/09/30")
	public String getPrice() {
		return price;
	}

	/**
	 * The only setter here marked nullable, so price may be left unset while the other fields are
	 * expected.
	 */
	@Encodable(isNullable = true)
	@Deprecated(since = "2025/09/30")
	public void setPrice(String price) {
		this.price = price;
	}

	public float getPriceFloat() {
		return priceFloat;
	}

	@Encodable
	public void setPriceFloat(float priceFloat) {
		this.priceFloat = priceFloat;
	}

	public String getCurrency() {
		return currency;
	}

	@Encodable
	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
