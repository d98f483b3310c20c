package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.util.Date;

/**
 * A promo code campaign: which credit its codes give and for how many days. PromoCodeCampaignBean implements it.
 */
@EncodableClass(id = -1998832339)
public interface IPromoCodeCampaign extends Serializable {

	String getName();

	@Encodable(isNullable = true)
	void setName(String name);

	Date getCreationDate();

	@Encodable(isNullable = true)
	void setCreationDate(Date creationDate);

	CreditTypeEnum getCreditType();

	@Encodable(isNullable = true)
	void setCreditType(CreditTypeEnum creditType);

	Integer getCreditDurationInDays();

	@Encodable(isNullable = true)
	void setCreditDurationInDays(Integer creditDurationInDays);
}
