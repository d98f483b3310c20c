/*
 * Adds a promotion percentage and an end date to a checkout price, inheriting currency, amount,
 * trial and URL from TwoCheckoutPriceBean.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Date;

@EncodableClass
public class TwoCheckoutPricePromoBean extends TwoCheckoutPriceBean {

	/**
	 * Starts at 0 unless set.
	 */
	float percent = 0;
	Date endDate;

	public TwoCheckoutPricePromoBean() {

	}

	public TwoCheckoutPricePromoBean(String currency, float priceFloat, String price, int trialDays, String buyUrl,
			float percent, Date endDate) {
		// Fills the five inherited fields before the two promotion fields.
		super(currency, priceFloat, price, trialDays, buyUrl);
		this.percent = percent;
		this.endDate = endDate;
	}

	public float getPercent() {
		return percent;
	}

	@Encodable
	public void setPercent(float percent) {
		this.percent = percent;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * End date is declared nullable; the percentage setter is not.
	 */
	@Encodable(isNullable = true)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
