package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.util.Date;

/**
 * A promo code of a campaign, with its validity and how often it was used. PromoCodeBean implements it.
 */
@EncodableClass(id = -1323621123)
public interface IPromoCode extends Serializable {

	String getValue();

	@Encodable(isNullable = true)
	void setValue(String value);

	Date getCreationDate();

	@Encodable(isNullable = true)
	void setCreationDate(Date creationDate);

	Date getExpirationDate();

	@Encodable(isNullable = true)
	void setExpirationDate(Date expirationDate);

	Date getLastUsageDate();

	@Encodable(isNullable = true)
	void setLastUsageDate(Date lastUsageDate);

	Integer getMaxUsageNumber();

	@Encodable(isNullable = true)
	void setMaxUsageNumber(Integer maxUsageNumber);

	Integer getUsageNumber();

	@Encodable(isNullable = true)
	void setUsageNumber(Integer usageNumber);

	IPromoCodeCampaign getPromoCodeCampaign();

	@Encodable(isNullable = true)
	void setPromoCodeCampaign(IPromoCodeCampaign promoCodeCampaign);
}
