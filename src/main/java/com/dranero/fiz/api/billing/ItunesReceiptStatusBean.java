/*
 * Carries the result of the itunesreceiptstatus call: whether a trial is possible, and a map from
 * String keys to Integer durations.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.StringJoiner;

import java.io.Serializable;
import java.util.Map;

@EncodableClass(id = 64)
public class ItunesReceiptStatusBean implements Serializable {

	private static final long serialVersionUID = 4972486214330703398L;

	/**
	 * Primitive, so a bean whose flag was never set reports false rather than null.
	 */
	private boolean isTrialPossible;

	private Map<String, Integer> trialDurations;

	public ItunesReceiptStatusBean() {

	}

	public boolean isTrialPossible() {
		return isTrialPossible;
	}

	@Encodable
	public void setTrialPossible(boolean isTrialPossible) {
		this.isTrialPossible = isTrialPossible;
	}

	public Map<String, Integer> getTrialDurations() {
		return trialDurations;
	}

	@Encodable
	public void setTrialDurations(Map<String, Integer> trialDurations) {
		// Stores the map by reference, so later changes to the caller's map show in this bean.
		this.trialDurations = trialDurations;
	}

	@Override
	public String toString() {
		// A fresh bean prints as ItunesReceiptStatusBean[isTrialPossible=false,
		// trialDurations=null].
		return new StringJoiner(", ", "ItunesReceiptStatusBean[", "]").add("isTrialPossible=" + isTrialPossible)
				.add("trialDurations=" + trialDurations).toString();
	}

}
