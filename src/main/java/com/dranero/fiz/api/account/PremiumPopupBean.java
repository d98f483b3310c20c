/*
 * Describes one premium offer popup: an id, a popup type, store product identifiers for iOS and
 * Android, a reset date and a nested content bean for what the popup displays. Values arrive
 * through setters annotated Encodable; the five store identifier setters are marked isNullable,
 * while id, type, reset date and content are not.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.Date;

@EncodableClass(id = 76)
public class PremiumPopupBean implements Serializable {

	private String id;
	private PremiumPopupTypeEnum type;
	private String iosYearlySku;
	/**
	 * The iOS fields and the three Android fields are independent; nothing here requires either
	 * group to be filled when the other is.
	 */
	private String iosYearlyRedeemCode;
	private String androidYearlySku;
	private String androidYearlyBasePlanId;
	private String androidYearlyOfferId;
	private Date atLaunchResetDate;
	/**
	 * The content bean is held by reference, so changes made through the object returned by
	 * getContent affect this popup.
	 */
	private PremiumPopupConfigurableContentBean content;

	public String getId() {
		return this.id;
	}

	@Encodable
	public void setId(String id) {
		this.id = id;
	}

	public PremiumPopupTypeEnum getType() {
		return this.type;
	}

	@Encodable
	public void setType(PremiumPopupTypeEnum type) {
		this.type = type;
	}

	public Date getAtLaunchResetDate() {
		return this.atLaunchResetDate;
	}

	@Encodable
	public void setAtLaunchResetDate(Date atLaunchResetDate) {
		this.atLaunchResetDate = atLaunchResetDate;
	}

	public PremiumPopupConfigurableContentBean getContent() {
		return this.content;
	}

	@Encodable
	public void setContent(PremiumPopupConfigurableContentBean content) {
		this.content = content;
	}

	public String getIosYearlySku() {
		return this.iosYearlySku;
	}

	@Encodable(isNullable = true)
	public void setIosYearlySku(String iosYearlySku) {
		this.iosYearlySku = iosYearlySku;
	}

	public String getIosYearlyRedeemCode() {
		return this.iosYearlyRedeemCode;
	}

	@Encodable(isNullable = true)
	public void setIosYearlyRedeemCode(String iosYearlyRedeemCode) {
		this.iosYearlyRedeemCode = iosYearlyRedeemCode;
	}

	public String getAndroidYearlySku() {
		return this.androidYearlySku;
	}

	@Encodable(isNullable = true)
	public void setAndroidYearlySku(String androidYearlySku) {
		this.androidYearlySku = androidYearlySku;
	}

	public String getAndroidYearlyBasePlanId() {
		return this.androidYearlyBasePlanId;
	}

	@Encodable(isNullable = true)
	public void setAndroidYearlyBasePlanId(String androidYearlyBasePlanId) {
		this.androidYearlyBasePlanId = androidYearlyBasePlanId;
	}

	public String getAndroidYearlyOfferId() {
		return this.androidYearlyOfferId;
	}

	@Encodable(isNullable = true)
	public void setAndroidYearlyOfferId(String androidYearlyOfferId) {
		this.androidYearlyOfferId = androidYearlyOfferId;
	}

}
