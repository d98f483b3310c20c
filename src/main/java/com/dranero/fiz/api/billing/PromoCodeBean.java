package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.util.Date;

/**
 * Bean form of IPromoCode; the wire annotations live on IPromoCode.
 */
@EncodableClass(id = 1013138786)
public class PromoCodeBean implements IPromoCode, Serializable {

	private static final long serialVersionUID = 2671521945691753783L;

	private String value;
	private Date creationDate;
	private Date expirationDate;
	private Date lastUsageDate;
	private Integer maxUsageNumber;
	private Integer usageNumber;
	private IPromoCodeCampaign promoCodeCampaign;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public Date getLastUsageDate() {
		return lastUsageDate;
	}

	public void setLastUsageDate(Date lastUsageDate) {
		this.lastUsageDate = lastUsageDate;
	}

	public Integer getMaxUsageNumber() {
		return maxUsageNumber;
	}

	public void setMaxUsageNumber(Integer maxUsageNumber) {
		this.maxUsageNumber = maxUsageNumber;
	}

	public Integer getUsageNumber() {
		return usageNumber;
	}

	public void setUsageNumber(Integer usageNumber) {
		this.usageNumber = usageNumber;
	}

	public IPromoCodeCampaign getPromoCodeCampaign() {
		return promoCodeCampaign;
	}

	public void setPromoCodeCampaign(IPromoCodeCampaign promoCodeCampaign) {
		this.promoCodeCampaign = promoCodeCampaign;
	}
}
