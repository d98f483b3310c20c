package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;
import java.util.Date;

/**
 * A promo push of a campaign sent (or to send) to one account. PromoPushBean implements it.
 */
@EncodableClass
public interface IPromoPush extends Serializable {

	Long getAccountId();

	@Encodable(isNullable = true)
	void setAccountId(Long accountId);

	Date getCreationDate();

	@Encodable(isNullable = true)
	void setCreationDate(Date creationDate);

	Date getSendDate();

	@Encodable(isNullable = true)
	void setSendDate(Date sendDate);

	IPromoPushCampaign getPromoPushCampaign();

	@Encodable(isNullable = true)
	void setPromoPushCampaign(IPromoPushCampaign promoPushCampaign);
}
