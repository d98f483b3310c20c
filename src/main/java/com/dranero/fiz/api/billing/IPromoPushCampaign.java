/*
 * Describes a promo push campaign for the codec: which platforms it targets, what opening the push
 * leads to (a screen target or a URL), tracking and partner settings, deeplink rules, a launchpad
 * section and raw push JSON. Getters and setters come in pairs, with the @Encodable marks on the
 * setters. setName and setCreationDate are the only setters not marked nullable.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.push.PromoPushScreenTarget;
import com.dranero.fiz.core.codec.impl.FizJSONObject;

import java.io.Serializable;
import java.util.Date;

@EncodableClass(id = 44)
public interface IPromoPushCampaign extends Serializable {

	String getName();

	Date getCreationDate();

	/**
	 * The flag getters return a boxed Boolean that may be null, and using such a value directly in
	 * an if or as a boolean throws NullPointerException.
	 */
	Boolean isActive();

	Boolean isAndroid();

	Boolean isIOS();

	/**
	 * @return The screen to reach on openPushNotification
	 */
	PromoPushScreenTarget getPushScreenTarget();

	/**
	 * @return URL to reach on openPushNotification
	 */
	String getUrl();

	String getPushPremiumFeatureHighlight();

	String getTrackingName();

	PartnerTypeEnum getPromoPartnerType();

	PartnerTypeEnum getDeeplinkPartnerType();

	/**
	 * The deeplink numbers are boxed Integers, so null is a possible value distinct from zero.
	 */
	Integer getDeeplinkValidationTimeHour();

	String getDeeplinkClassId();

	Integer getDeeplinkClickMaxCount();

	Boolean isDeeplinkRecycle();

	SectionEnum getLaunchpadSection();

	String getDeeplinkWebUrl();

	/**
	 * Returns a FizJSONObject rather than typed fields, so this interface puts no constraint on
	 * its content.
	 */
	FizJSONObject getPushJson();

	@Encodable
	void setName(String name);

	@Encodable(serverinput = false) // Ignored in set
	void setCreationDate(Date creationDate);

	@Encodable(isNullable = true)
	void setActive(Boolean active);

	@Encodable(isNullable = true)
	void setAndroid(Boolean isAndroid);

	@Encodable(isNullable = true)
	void setIOS(Boolean isIOS);

    @Encodable(isNullable = true)
    void setPushScreenTarget(PromoPushScreenTarget pushScreenTarget);

    @Encodable(isNullable = true)
    void setUrl(String url);

    @Encodable(isNullable = true)
	void setPushPremiumFeatureHighlight(String pushPremiumFeatureHighlight);

	@Encodable(isNullable = true)
	void setTrackingName(String trackingName);

	@Encodable(isNullable = true)
	void setPromoPartnerType(PartnerTypeEnum promoPartnerType);

	@Encodable(isNullable = true)
	void setDeeplinkPartnerType(PartnerTypeEnum deeplinkPartnerType);

	@Encodable(isNullable = true)
	void setDeeplinkValidationTimeHour(Integer deeplinkValidationTimeHour);

	@Encodable(isNullable = true)
	void setDeeplinkClassId(String deeplinkClassId);

	@Encodable(isNullable = true)
	void setDeeplinkRecycle(Boolean deeplinkRecycle);

	@Encodable(isNullable = true)
	void setDeeplinkClickMaxCount(Integer deeplinkClickMaxCount);

	@Encodable(isNullable = true)
	void setLaunchpadSection(SectionEnum section);

	@Encodable(isNullable = true)
	void setDeeplinkWebUrl(String deeplinkWebUrl);

	@Encodable(isNullable = true)
	void setPushJson(FizJSONObject pushJson);
}
