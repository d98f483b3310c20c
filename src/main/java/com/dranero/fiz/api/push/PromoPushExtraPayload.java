/*
 * Extra data for a promotional push: a screen target, a URL, a campaign tracking name and a
 * launchpad section. Each setter is nullable and encodes under a short key such as ta or sec, so
 * the encoded keys differ from the property names.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.launchpad.SectionEnum;

@EncodableClass(id = PromoPushExtraPayload.FIZ_ID)
public class PromoPushExtraPayload {

	public static final int FIZ_ID = 43;

	/**
	 * The field is named target, while its accessors use screenTarget and its encoded key is ta.
	 */
	private PromoPushScreenTarget target;
	private String url;
	private String campaignTrackingName;
	private SectionEnum launchpadSection;

	public PromoPushScreenTarget getScreenTarget() {
		return target;
	}

	@Encodable(value = "ta", isNullable = true)
	public void setScreenTarget(PromoPushScreenTarget target) {
		this.target = target;
	}

	public String getCampaignTrackingName() {
		return campaignTrackingName;
	}

	@Encodable(value = "ct", isNullable = true)
	public void setCampaignTrackingName(String campaignTrackingName) {
		this.campaignTrackingName = campaignTrackingName;
	}

	public String getUrl() {
		return url;
	}

	@Encodable(value = "url", isNullable = true)
	public void setUrl(String url) {
		this.url = url;
	}

	public SectionEnum getLaunchpadSection() {
		return launchpadSection;
	}

	@Encodable(value = "sec", isNullable = true)
	public void setLaunchpadSection(SectionEnum launchpadSection) {
		this.launchpadSection = launchpadSection;
	}
}
