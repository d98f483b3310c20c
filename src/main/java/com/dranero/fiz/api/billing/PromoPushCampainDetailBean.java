/*
 * Wraps another promo push campaign and forwards every campaign property read and write to it,
 * while keeping three account counts of its own. The wrapped campaign is fixed when the object is
 * built. The no-argument constructor creates a fresh PromoPushCampaignBean, so the wrapper can be
 * built empty and then filled through its setters. The given campaign object is kept, not copied,
 * so a change made through the wrapper or through the wrapped object shows in both. Only the three
 * count setters are marked @Encodable in this class; every other accessor just calls the same
 * method on the wrapped campaign.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.push.PromoPushScreenTarget;
import com.dranero.fiz.core.codec.impl.FizJSONObject;

import java.util.Date;

@EncodableClass(id = 50)
public class PromoPushCampainDetailBean implements IPromoPushCampaign {
	private static final long serialVersionUID = 3439025000189984681L;

	/**
	 * Stored only in the wrapper, never in the wrapped campaign, so it starts at 0 and is lost if
	 * only the wrapped object is kept; the same holds for the next two counts.
	 */
	private int accountNb;

	private int accountSentNb;

	private int accountWithTokenNb;

	/**
	 * Receives every forwarded call; if null is passed to the one-argument constructor, the first
	 * forwarded getter or setter throws NullPointerException.
	 */
	private final IPromoPushCampaign delegate;

	@Override
	public PartnerTypeEnum getPromoPartnerType() {
		return delegate.getPromoPartnerType();
	}

	@Override
	public void setPromoPartnerType(PartnerTypeEnum partnerType) {
		delegate.setPromoPartnerType(partnerType);
	}

	public PromoPushCampainDetailBean() {
		// Gives the codec and other callers a usable instance with an empty PromoPushCampaignBean
		// behind it.
		this(new PromoPushCampaignBean());
	}

	/**
	 * Keeps the caller's object itself, so later writes through either reference change the same
	 * state.
	 */
	public PromoPushCampainDetailBean(IPromoPushCampaign delegate) {
		this.delegate = delegate;
	}

	@Override
	public String getName() {
		return delegate.getName();
	}

	@Override
	public void setName(String name) {
		delegate.setName(name);
	}

	@Override
	public Date getCreationDate() {
		return delegate.getCreationDate();
	}

	@Override
	public void setCreationDate(Date creationDate) {
		delegate.setCreationDate(creationDate);
	}

	@Override
	public Boolean isActive() {
		return delegate.isActive();
	}

	@Override
	public void setActive(Boolean active) {
		delegate.setActive(active);
	}

	@Override
	public Boolean isAndroid() {
		return delegate.isAndroid();
	}

	@Override
	public void setAndroid(Boolean android) {
		delegate.setAndroid(android);
	}

	@Override
	public Boolean isIOS() {
		return delegate.isIOS();
	}

	@Override
	public void setIOS(Boolean iOS) {
		delegate.setIOS(iOS);
	}

	@Override
	public PromoPushScreenTarget getPushScreenTarget() {
		return delegate.getPushScreenTarget();
	}

	@Override
	public void setPushScreenTarget(PromoPushScreenTarget target) {
		delegate.setPushScreenTarget(target);
	}

	@Override
	public String getUrl() {
		return delegate.getUrl();
	}

	@Override
	public void setUrl(String url) {
		delegate.setUrl(url);
	}

	@Override
	public String getPushPremiumFeatureHighlight() {
		return delegate.getPushPremiumFeatureHighlight();
	}

	@Override
	public void setPushPremiumFeatureHighlight(String pushPremiumFeatureHighlight) {
		delegate.setPushPremiumFeatureHighlight(pushPremiumFeatureHighlight);
	}

	@Override
	public String getTrackingName() {
		return delegate.getTrackingName();
	}

	@Override
	public void setTrackingName(String trackingName) {
		delegate.setTrackingName(trackingName);
	}

	@Override
	public PartnerTypeEnum getDeeplinkPartnerType() {
		return delegate.getDeeplinkPartnerType();
	}

	@Override
	public void setDeeplinkPartnerType(PartnerTypeEnum deeplinkPartnerType) {
		delegate.setDeeplinkPartnerType(deeplinkPartnerType);
	}

	@Override
	public Integer getDeeplinkValidationTimeHour() {
		return delegate.getDeeplinkValidationTimeHour();
	}

	@Override
	public void setDeeplinkValidationTimeHour(Integer deeplinkValidationTimeHour) {
		delegate.setDeeplinkValidationTimeHour(deeplinkValidationTimeHour);
	}

	@Override
	public String getDeeplinkClassId() {
		return delegate.getDeeplinkClassId();
	}

	@Override
	public void setDeeplinkClassId(String deeplinkClassId) {
		delegate.setDeeplinkClassId(deeplinkClassId);
	}

	@Override
	public Boolean isDeeplinkRecycle() {
		return delegate.isDeeplinkRecycle();
	}

	@Override
	public void setDeeplinkRecycle(Boolean deeplinkRecycle) {
		delegate.setDeeplinkRecycle(deeplinkRecycle);
	}

	@Override
	public Integer getDeeplinkClickMaxCount() {
		return delegate.getDeeplinkClickMaxCount();
	}

	@Override
	public void setDeeplinkClickMaxCount(Integer deeplinkClickMaxCount) {
		delegate.setDeeplinkClickMaxCount(deeplinkClickMaxCount);
	}

	/**
	 * The three counts use primitive int, so they can never be null and read as 0 until set.
	 */
	public int getAccountNb() {
		return accountNb;
	}

	/**
	 * Unlike the forwarded setters, these three count setters carry their encoding annotation in
	 * this class.
	 */
	@Encodable
	public void setAccountNb(int accountNb) {
		this.accountNb = accountNb;
	}

	public int getAccountSentNb() {
		return accountSentNb;
	}

	@Encodable
	public void setAccountSentNb(int accountSentNb) {
		this.accountSentNb = accountSentNb;
	}

	public int getAccountWithTokenNb() {
		return accountWithTokenNb;
	}

	@Encodable
	public void setAccountWithTokenNb(int accountWithTokenNb) {
		this.accountWithTokenNb = accountWithTokenNb;
	}

	@Override
	public SectionEnum getLaunchpadSection() {
		return delegate.getLaunchpadSection();
	}

	@Override
	public void setLaunchpadSection(SectionEnum launchpadSection) {
		delegate.setLaunchpadSection(launchpadSection);
	}

	@Override
	public String getDeeplinkWebUrl() {
		return delegate.getDeeplinkWebUrl();
	}

	@Override
	public void setDeeplinkWebUrl(String deeplinkWebUrl) {
		delegate.setDeeplinkWebUrl(deeplinkWebUrl);
	}

	@Override
	public FizJSONObject getPushJson() {
		return delegate.getPushJson();
	}

	@Override
	public void setPushJson(FizJSONObject pushJson) {
		delegate.setPushJson(pushJson);
	}
}
