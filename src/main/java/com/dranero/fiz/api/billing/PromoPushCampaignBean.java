/*
 * Implements IPromoPushCampaign as a plain mutable holder: each interface property has one private
 * field, getters return the field, and setters store the argument as given, with no checks,
 * defaults or copies. The encoding marks live on the interface setters, and this class adds only
 * @EncodableClass, here without an id. No equals, hashCode or toString is declared, so instances
 * compare by identity.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.push.PromoPushScreenTarget;
import com.dranero.fiz.core.codec.impl.FizJSONObject;

import java.util.Date;

@EncodableClass
public class PromoPushCampaignBean implements IPromoPushCampaign {
	
	/**
	 * Needed because the interface extends Serializable; changing it makes previously serialized
	 * forms fail to deserialize.
	 */
	private static final long serialVersionUID = 644867239741390595L;
	private String name;
	/**
	 * The Boolean flags start as null on a new bean and are returned as-is, so isActive, isAndroid
	 * and isIOS can return null.
	 */
	private Boolean active;
	private Boolean isAndroid;
	private Boolean isIOS;
	private PromoPushScreenTarget pushScreenTarget;
	private String url;
	private String pushPremiumFeatureHighlight;
	private String trackingName;
	private PartnerTypeEnum promoPartnerType;
	private PartnerTypeEnum deeplinkPartnerType;
	private Integer deeplinkValidationTimeHour;
	private String deeplinkClassId;
	private Integer deeplinkClickMaxCount;
	private Boolean deeplinkRecycle;
	private SectionEnum launchpadSection;
	private String deeplinkWebUrl;
	/**
	 * The Date is kept by reference in both directions: mutating the one passed to
	 * setCreationDate, or the one returned by getCreationDate, changes this bean.
	 */
	private Date creationDate;
	private FizJSONObject pushJson;
	

	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Stores any date given; the serverinput = false mark on the interface setter is left to the
	 * codec and is not enforced here.
	 */
	@Override
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	
	@Override
	public Boolean isActive() {
		return active;
	}

	@Override
	public void setActive(Boolean active) {
		this.active = active;
	}
	
	public Boolean isAndroid() {
		return isAndroid;
	}

	public void setAndroid(Boolean isAndroid) {
		this.isAndroid = isAndroid;
	}

	public Boolean isIOS() {
		return isIOS;
	}

	public void setIOS(Boolean isIOS) {
		this.isIOS = isIOS;
	}

	public PromoPushScreenTarget getPushScreenTarget() {
		return pushScreenTarget;
	}

	public void setPushScreenTarget(PromoPushScreenTarget pushScreenTarget) {
		this.pushScreenTarget = pushScreenTarget;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPushPremiumFeatureHighlight() {
		return pushPremiumFeatureHighlight;
	}

	public void setPushPremiumFeatureHighlight(String pushPremiumFeatureHighlight) {
		this.pushPremiumFeatureHighlight = pushPremiumFeatureHighlight;
	}
	
	public String getTrackingName() {
		return trackingName;
	}

	public void setTrackingName(String trackingName) {
		this.trackingName = trackingName;
	}

	public PartnerTypeEnum getPromoPartnerType() {
		return promoPartnerType;
	}

	public void setPromoPartnerType(PartnerTypeEnum promoPartnerType) {
		this.promoPartnerType = promoPartnerType;
	}

	public PartnerTypeEnum getDeeplinkPartnerType() {
		return deeplinkPartnerType;
	}

	public void setDeeplinkPartnerType(PartnerTypeEnum deeplinkPartnerType) {
		this.deeplinkPartnerType = deeplinkPartnerType;
	}

	public Integer getDeeplinkValidationTimeHour() {
		return deeplinkValidationTimeHour;
	}

	public void setDeeplinkValidationTimeHour(Integer deeplinkValidationTimeHour) {
		this.deeplinkValidationTimeHour = deeplinkValidationTimeHour;
	}

	public String getDeeplinkClassId() {
		return deeplinkClassId;
	}

	public void setDeeplinkClassId(String deeplinkClassId) {
		this.deeplinkClassId = deeplinkClassId;
	}

	public Boolean isDeeplinkRecycle() {
		return deeplinkRecycle;
	}

	public void setDeeplinkRecycle(Boolean deeplinkRecycle) {
		this.deeplinkRecycle = deeplinkRecycle;
	}

	public Integer getDeeplinkClickMaxCount() {
		return deeplinkClickMaxCount;
	}

	public void setDeeplinkClickMaxCount(Integer deeplinkClickMaxCount) {
		this.deeplinkClickMaxCount = deeplinkClickMaxCount;
	}

	public SectionEnum getLaunchpadSection() {
		return launchpadSection;
	}

	/**
	 * The parameter is named deeplinkLaunchpadSection but fills launchpadSection, the field behind
	 * getLaunchpadSection.
	 */
	public void setLaunchpadSection(SectionEnum deeplinkLaunchpadSection) {
		this.launchpadSection = deeplinkLaunchpadSection;
	}

	public String getDeeplinkWebUrl() {
		return deeplinkWebUrl;
	}

	public void setDeeplinkWebUrl(String deeplinkWebUrl) {
		this.deeplinkWebUrl = deeplinkWebUrl;
	}

	@Override
	public FizJSONObject getPushJson() {
		return pushJson;
	}

	@Override
	public void setPushJson(FizJSONObject pushJson) {
		// Keeps the caller's FizJSONObject itself, so edits made to it afterwards show through
		// getPushJson.
		this.pushJson = pushJson;
	}
	
	
}
