/*
 * Carries promotional monthly and yearly prices as strings, together with one shared percentage
 * and one shared end date.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Date;

/**
 *  Bean to transfer promotion prices for monthly and yearly subscriptions
 */
@EncodableClass
public class TwoCheckoutPromotionBean {

	// promotions prices
	String monthlyPrice;
	/**
	 * Yearly counterpart of monthlyPrice; both are plain strings with no numeric form.
	 */
	String yearlyPrice;
	/**
	 * Primitive float, so it reads 0 when never set.
	 */
	float promoPercent;
	
	// end date of promotions
	Date endDate;

	public String getMonthlyPrice() {
		return monthlyPrice;
	}

	@Encodable
	public void setMonthlyPrice(String monthlyPrice) {
		this.monthlyPrice = monthlyPrice;
	}

	public String getYearlyPrice() {
		return yearlyPrice;
	}

	@Encodable
	public void setYearlyPrice(String yearlyPrice) {
		this.yearlyPrice = yearlyPrice;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * The only setter in this bean declared nullable, so a promotion may have no end date.
	 */
	@Encodable(isNullable = true)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public float getPromoPercent() {
		return promoPercent;
	}

	@Encodable
	public void setPromoPercent(float promoPercent) {
		this.promoPercent = promoPercent;
	}

}
