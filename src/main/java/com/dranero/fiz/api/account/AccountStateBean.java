/*
 * Serializable, encodable snapshot of an account's state: its id, premium rights, credits, device
 * and locale settings, popups, ad settings and an OrangeStateBean. Each field has a plain getter
 * and an @Encodable setter; only accountId, premium, purchaselyActivated and programmaticAds are
 * declared without isNullable, and the rest are marked nullable. Java serialization of the bean
 * needs every non-null field value, including the credit list and its elements, to be Serializable
 * at runtime.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.orange.OrangeStateBean;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

/**
 * Bean containing all informations you need to know about the current state of user's account.
 * 
 *
 */
@EncodableClass
public class AccountStateBean implements Serializable {
	private static final long serialVersionUID = 4363695802438644512L;

	private MetaId accountId;
	private PartnerTypeEnum partnerType;
	private PremiumRightBean premium;
	/**
	 * The wildcard lets setCredits take a list of any ICredit subtype; callers of getCredits can
	 * read elements as ICredit but cannot add anything except null.
	 */
	private List<? extends ICredit> credits;

	private String deviceId;
	private TimeZone timeZone;
	private String locale;
	private PartnerTypeEnum sourceIpType;
	private ApplicationBlockedPopupBean blockedPopup;
	private PremiumPopupBean premiumPopupBean;

	/**
	 * Primitive, so it is false until setPurchaselyActivated(true) runs.
	 */
	private boolean purchaselyActivated;
	private ProgrammaticAdsBean programmaticAds;
	private OrangeStateBean orangeState;

	public MetaId getAccountId() {
		return accountId;
	}

	@Encodable
	public void setAccountId(MetaId accountId) {
		this.accountId = accountId;
	}

	/**
	 * @deprecated since 2020/09/22
	 */
	@Deprecated(since = "2020/09/22")
	public PartnerTypeEnum getPartnerTypeOfAccount() {
		return partnerType;
	}

	/**
	 * @deprecated since 2020/09/22
	 */
	@Deprecated(since = "2020/09/22")
	@Encodable(value = "partnerType", isNullable = true)
	public void setPartnerTypeOfAccount(PartnerTypeEnum partnerType) {
		this.partnerType = partnerType;
	}

	public PremiumRightBean getPremium() {
		return premium;
	}

	@Encodable
	public void setPremium(PremiumRightBean premium) {
		this.premium = premium;
	}

	/**
	 * Returns the same list reference setCredits stored, so changes to that list show through
	 * here.
	 */
	public List<? extends ICredit> getCredits() {
		return credits;
	}

	@Encodable(isNullable = true)
	public void setCredits(List<? extends ICredit> credits) {
		this.credits = credits;
	}

	public String getDeviceId() {
		return deviceId;
	}

	@Encodable(isNullable = true)
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * TimeZone implements Serializable, so this field does not block Java serialization.
	 */
	public TimeZone getTimeZone() {
		return timeZone;
	}

	@Encodable(isNullable = true)
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public String getLocale() {
		return locale;
	}

	@Encodable(isNullable = true)
	public void setLocale(String locale) {
		this.locale = locale;
	}

	public PartnerTypeEnum getSourceIpType() {
		return sourceIpType;
	}

	@Encodable(isNullable = true)
	public void setSourceIpType(PartnerTypeEnum sourceIpType) {
		this.sourceIpType = sourceIpType;
	}

	public ApplicationBlockedPopupBean getBlockedPopup() {
		return blockedPopup;
	}

	@Encodable(isNullable = true)
	public void setBlockedPopup(ApplicationBlockedPopupBean blockedPopup) {
		this.blockedPopup = blockedPopup;
	}

	/**
	 * Backed by the premiumPopupBean field despite the shorter accessor name.
	 */
	public PremiumPopupBean getPremiumPopup() {
		return premiumPopupBean;
	}

	@Encodable(isNullable = true)
	public void setPremiumPopup(PremiumPopupBean premiumPopupBean) {
		this.premiumPopupBean = premiumPopupBean;
	}

	public boolean isPurchaselyActivated() {
		return purchaselyActivated;
	}

	@Encodable
	public void setPurchaselyActivated(boolean purchaselyActivated) {
		this.purchaselyActivated = purchaselyActivated;
	}

	public ProgrammaticAdsBean getProgrammaticAds() {
		return programmaticAds;
	}

	@Encodable
	public void setProgrammaticAds(ProgrammaticAdsBean programmaticAds) {
		this.programmaticAds = programmaticAds;
	}

	/**
	 * Orange integration state of the account; null when the account has none.
	 */
	public OrangeStateBean getOrangeState() {
		return orangeState;
	}

	@Encodable(isNullable = true)
	public void setOrangeState(OrangeStateBean orangeState) {
		this.orangeState = orangeState;
	}
}
